/*
 * IOException subclass carrying only a message.
 */
package com.vungle.warren;

import java.io.IOException;

public final class C0_2 extends IOException {
  public C0_2(String message) {
    super(message);
  }
}
