// Stand-in for an obfuscated copy of ProcessLifecycleOwner's state that no lifecycle release holds
// under this name: a counts started activities, b resumed ones, c says ON_PAUSE was sent, d says
// ON_STOP was sent, and f is the process's lifecycle.
package androidx.lifecycle;

public class I_2 implements LifecycleOwner {
    public int a;
    public int b;
    public boolean c = true;
    public boolean d = true;
    public final LifecycleRegistry f = new LifecycleRegistry(this);

    @Override
    public Lifecycle getLifecycle() {
        return f;
    }
}
