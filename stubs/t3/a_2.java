// Stand-in for Play Core's ReviewException (copied into the app under the name t3.a_2): a failed
// review request, carrying its Status.
package t3;

import com.google.android.gms.common.api.Status;

public final class a_2 extends Exception {
    public final Status a;

    public a_2(Status status) {
        super(status.getStatusMessage());
        this.a = status;
    }

    public Status getStatus() {
        return a;
    }
}
