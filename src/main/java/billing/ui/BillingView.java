package billing.ui;

/**
 * A screen part that shows billing state and redraws it when that state changes.
 */
public interface BillingView {
    void refresh();
}
