// Stand-in for the no-op InvocationHandler the app's copied crash-report setup (under the name
// E7.f_2) puts behind a configuration builder it couldn't find: every call is ignored. A builder
// call returns the builder itself so chains go on; other calls return null, false or zero.
package E7;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class f_2 implements InvocationHandler {
    public final int a;

    public f_2(int kind) {
        this.a = kind;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        Class<?> type = method.getReturnType();
        if (type.isInstance(proxy)) {
            return proxy;
        }
        if (type == boolean.class) {
            return false;
        }
        if (type == char.class) {
            return '\0';
        }
        if (type == byte.class) {
            return (byte) 0;
        }
        if (type == short.class) {
            return (short) 0;
        }
        if (type == int.class) {
            return 0;
        }
        if (type == long.class) {
            return 0L;
        }
        if (type == float.class) {
            return 0f;
        }
        if (type == double.class) {
            return 0d;
        }
        return null;
    }
}
