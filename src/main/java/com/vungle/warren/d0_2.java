/*
 * Groups three AtomicReference slots, each starting null, whose values can be read and replaced
 * atomically across threads.
 */
package com.vungle.warren;

import java.util.concurrent.atomic.AtomicReference;

public final class d0_2 {

    public final AtomicReference a = new AtomicReference<>();
    public final AtomicReference b = new AtomicReference<>();
    public final AtomicReference c = new AtomicReference<>();
}
