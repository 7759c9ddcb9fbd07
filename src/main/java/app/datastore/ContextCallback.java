/*
 * A one-argument function object that only checks its argument is a non-null Context and returns
 * Unit; INSTANCE is the shared copy built with arity 1.
 */
package app.datastore;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import android.content.Context;

import kotlin.Unit;

public final class ContextCallback extends Lambda implements Function1 {
    public static final ContextCallback INSTANCE = new ContextCallback(1);

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((Context) obj, "");
        return Unit.INSTANCE;
    }

    public ContextCallback(int i) {
        super(i);
    }
}
