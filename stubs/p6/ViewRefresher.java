// Stand-in for a Vungle web-view step run on the UI thread (named p6.ViewRefresher by app code):
// refresh(r) runs the step the refresher was made with.
package p6;

public final class ViewRefresher {
    private final Runnable step;

    public ViewRefresher(Runnable step) {
        this.step = step;
    }

    public static void refresh(ViewRefresher refresher) {
        refresher.step.run();
    }
}
