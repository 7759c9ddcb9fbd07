package billing.ui;

/** Thread group named after the work its threads do (e.g. "restorePurchasesThreadGroup"). */
public final class NamedThreadGroup extends ThreadGroup {
    public NamedThreadGroup(String name) {
        super(name);
    }
}
