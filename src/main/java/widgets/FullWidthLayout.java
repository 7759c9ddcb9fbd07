package widgets;

import android.content.Context;
import android.widget.FrameLayout;

import com.mobile.bizo.widget.GridViewWithHeaderAndFooter;

/**
 * Container of a header or footer row: it measures to the grid's full inner width, so the row
 * spans every column.
 */
public final class FullWidthLayout extends FrameLayout {
    public final GridViewWithHeaderAndFooter grid;

    public FullWidthLayout(GridViewWithHeaderAndFooter grid, Context context) {
        super(context);
        this.grid = grid;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = grid.getMeasuredWidth() - grid.getPaddingLeft() - grid.getPaddingRight();
        if (width > 0) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? MeasureSpec.EXACTLY : MeasureSpec.getMode(widthMeasureSpec));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
