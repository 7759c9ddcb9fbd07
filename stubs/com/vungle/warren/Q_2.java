// Stand-in for the Vungle SDK's native ad (obfuscated name com.vungle.warren.Q_2): its placement id
// (b), its ad markup (c) and the executor (l) on which image results reach its views. The stand-in
// SDK fills no ads, so none is ever made.
package com.vungle.warren;

import java.util.concurrent.Executor;

public abstract class Q_2 {
    public String b;
    public String c;
    public Executor l;
}
