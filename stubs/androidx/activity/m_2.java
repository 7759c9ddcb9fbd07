// Stand-in for an obfuscated androidx.activity executor holder that no release holds under this
// name: b is the Runnable waiting to run on the next frame.
package androidx.activity;

public class m_2 {
    public Runnable b;
}
