/*
 * Runnable that looks at d's a field as a G_2 and, when that decorator's delegate is set, submits
 * a new F_2 with the same key, tag and mode to the decorator's executor. Mode 0 and every other
 * mode take the same steps.
 */
package com.vungle.warren;

public final class F_2 implements Runnable {
  public final String c;
  public final G_2 d;
  public final String b;
  public final int a;

  public F_2(G_2 owner, String key, String tag, int mode) {
    this.a = mode;
    this.d = owner;
    this.b = key;
    this.c = tag;
  }

  @Override
  public final void run() {
    switch (a) {
      case 0:
        G_2 decorator = (G_2) d.a;
        E_2 delegate = decorator.a;
        if (delegate != null) {
          F_2 task = new F_2(decorator, b, c, 0);
          decorator.b.execute(task);
        }
        break;
      default:
        decorator = (G_2) d.a;
        delegate = decorator.a;
        if (delegate != null) {
          F_2 task = new F_2(decorator, b, c, 1);
          decorator.b.execute(task);
        }
    }
  }
}
