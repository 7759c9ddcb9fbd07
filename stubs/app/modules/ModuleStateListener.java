// Stand-in for Play Core's split install state listener as CopyVideoTask's listener implements
// it: told each state of an install session.
package app.modules;

public interface ModuleStateListener {
    void onStateUpdate(ModuleInfo state);
}
