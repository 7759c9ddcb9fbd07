// Stand-in for the Vungle SDK: the play options of an ad (the callers pass none).
package com.vungle.warren;

public class AdConfig {
}
