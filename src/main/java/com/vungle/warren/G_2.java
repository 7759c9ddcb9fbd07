/*
 * Pairs a delegate E_2 with the executor that F_2 tasks are submitted to.
 */
package com.vungle.warren;

import java.util.concurrent.ExecutorService;

public final class G_2 implements E_2 {
  public final E_2 a;
  public final ExecutorService b;

  public G_2(ExecutorService executor, E_2 delegate) {
    this.a = delegate;
    this.b = executor;
  }
}
