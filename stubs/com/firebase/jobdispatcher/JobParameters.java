// Stand-in for Firebase JobDispatcher's JobParameters (com.firebase:firebase-jobdispatcher, which
// no longer resolves): the extras a job was scheduled with.
package com.firebase.jobdispatcher;

import android.os.Bundle;

public interface JobParameters {
    Bundle getExtras();
}
