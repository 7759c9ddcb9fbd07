// Stand-in for the action-click state of the nispok Snackbar, copied into the app under the name
// w5.c_2 (the real Snackbar keeps these fields private): C is the action listener, H whether the
// bar is being dismissed, D whether its action was already clicked, E whether an action click
// dismisses the bar, A whether dismissing is animated; b(animated) dismisses the bar.
package w5;

public abstract class c_2 {
    public Object C;
    public boolean H;
    public boolean D;
    public boolean E = true;
    public boolean A = true;

    public abstract void b(boolean animated);
}
