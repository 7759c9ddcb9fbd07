/*
 * Request body that replays a buffer already filled with content. It reports the buffer's byte
 * count as its length and takes its content type from the wrapped body.
 */
package com.vungle.warren;

public final class D0_2 extends d7.F_2 {
  public final d7.F_2 a;
  public final o7.e_2 b;

  public D0_2(d7.F_2 delegate, o7.e_2 buffer) {
    this.a = delegate;
    this.b = buffer;
  }

  @Override
  public final long a() {
    return b.b;
  }

  @Override
  public final d7.x_2 b() {
    return a.b();
  }

  @Override
  public final void d(o7.r_2 bufferedSink) {
    bufferedSink.l(b.M());
  }
}
