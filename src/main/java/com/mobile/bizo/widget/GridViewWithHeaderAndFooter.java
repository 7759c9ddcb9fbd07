/*
 * A GridView that, when header or footer views are registered in its lists, wraps the adapter in a
 * HeaderFooterAdapter and keeps that wrapper's column count and row height in step with the grid's
 * own layout. setAdapter, onMeasure and setNumColumns each push the current column count into the
 * wrapper and notify its observers when it changes. The row height comes from measureItemHeight,
 * which measures the first non-header item once and caches it. Click and long-click listeners are
 * kept in fields, and a single shared ClickDispatcher is registered with the grid in their place.
 */
package com.mobile.bizo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

import widgets.ClickDispatcher;
import widgets.HeaderFooterAdapter;

public class GridViewWithHeaderAndFooter extends GridView {
  public static final int NONE = 0;

  public OnItemClickListener onItemClickListener;
  public OnItemLongClickListener onItemLongClickListener;
  public ClickDispatcher clickDispatcher;
  /**
   * Recycled view handed back to adapter.getView as its convert view on each measurement; cleared
   * on detach so the grid does not keep it.
   */
  public View measureView = null;

  /**
   * -1 means not measured yet; only a positive value is returned as cached, so a zero height is
   * measured again on the next call.
   */
  public int measuredItemHeight = -1;

  public final ArrayList headers = new ArrayList();
  public final ArrayList footers = new ArrayList();

  public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public static int superNumColumns(GridViewWithHeaderAndFooter grid) {
    return grid.getNumColumns();
  }

  // Measures the first real item once and caches its height.
  public final int measureItemHeight() {
    int height = measuredItemHeight;
    if (height > 0) return height;
    ListAdapter adapter = getAdapter();
    int numColumns = super.getNumColumns();
    // Each header and footer fills a whole row of numColumns positions, so real items exist only
    // past those rows: with 1 header, 1 footer and 3 columns the count must exceed 6, and the item
    // at position 3 is measured.
    if (adapter != null && adapter.getCount() > (headers.size() + footers.size()) * numColumns) {
      int columnWidth = super.getColumnWidth();
      View child = adapter.getView(headers.size() * numColumns, measureView, this);
      AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) child.getLayoutParams();
      if (layoutParams == null) {
        layoutParams = new AbsListView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, 0);
        child.setLayoutParams(layoutParams);
      }

      // Height is left unspecified so the child reports its natural height, while width is fixed
      // to the column width.
      int childHeightSpec = getChildMeasureSpec(
          MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, layoutParams.height);
      int childWidthSpec = getChildMeasureSpec(
          MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY), 0, layoutParams.width);
      child.measure(childWidthSpec, childHeightSpec);
      measureView = child;
      return measuredItemHeight = child.getMeasuredHeight();
    }
    // Nothing is cached here, so a later call tries again once items exist.
    return -1;
  }

  @Override
  public final int getHorizontalSpacing() {
    int result = 0;
    // If the superclass call throws, the spacing is reported as 0.
    try {
      result = super.getHorizontalSpacing();
    } catch (Exception e) {
    }
    return result;
  }

  @Override
  public final int getVerticalSpacing() {
    int result = 0;
    try {
      result = super.getVerticalSpacing();
    } catch (Exception e) {
    }
    return result;
  }

  @Override
  public final void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    measureView = null;
  }

  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The superclass measures first so getNumColumns reflects the column count it has just
    // computed.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    ListAdapter tmpAdapter = getAdapter();
    if (tmpAdapter != null && tmpAdapter instanceof HeaderFooterAdapter) {
      HeaderFooterAdapter adapter = (HeaderFooterAdapter) tmpAdapter;
      int numColumns = super.getNumColumns();
      // Counts below 1 are ignored, and observers are only notified when the count actually
      // changes.
      if (numColumns >= 1 && adapter.numColumns != numColumns) {
        adapter.numColumns = numColumns;
        adapter.dataSetObservable.notifyChanged();
      }
      adapter.rowHeight = measureItemHeight();
    }
  }

  @Override
  public final void setNumColumns(int numColumns) {
    super.setNumColumns(numColumns);
    ListAdapter tmpAdapter = getAdapter();
    if (tmpAdapter != null && tmpAdapter instanceof HeaderFooterAdapter) {
      HeaderFooterAdapter adapter = (HeaderFooterAdapter) tmpAdapter;
      if (numColumns >= 1 && adapter.numColumns != numColumns) {
        adapter.numColumns = numColumns;
        adapter.dataSetObservable.notifyChanged();
      }
    }
  }

  @Override
  public final void setOnItemClickListener(OnItemClickListener listener) {
    // The caller's listener is only stored; the grid itself always receives the shared dispatcher,
    // created once and reused for both click kinds.
    this.onItemClickListener = listener;
    if (clickDispatcher == null) {
      clickDispatcher = new ClickDispatcher(this);
    }
    super.setOnItemClickListener(clickDispatcher);
  }

  @Override
  public final void setOnItemLongClickListener(OnItemLongClickListener listener) {
    this.onItemLongClickListener = listener;
    if (clickDispatcher == null) {
      clickDispatcher = new ClickDispatcher(this);
    }
    super.setOnItemLongClickListener(clickDispatcher);
  }

  @Override
  public final void setAdapter(ListAdapter adapter) {
    if (headers.size() > 0 || footers.size() > 0) {
      HeaderFooterAdapter wrapped = new HeaderFooterAdapter(headers, footers, adapter);
      int numColumns = super.getNumColumns();
      // At this point only counts greater than one are pushed into the new wrapper.
      if (numColumns > 1 && numColumns >= 1 && wrapped.numColumns != numColumns) {
        wrapped.numColumns = numColumns;
        wrapped.dataSetObservable.notifyChanged();
      }
      wrapped.rowHeight = measureItemHeight();
      super.setAdapter(wrapped);
    } else {
      // With no headers or footers the adapter is used unwrapped, so headers added later take
      // effect only after setAdapter is called again.
      super.setAdapter(adapter);
    }
  }

  /**
   * Calls are ignored, so the grid's clipping setting never changes through this method.
   */
  @Override
  public final void setClipChildren(boolean clipChildren) {
    // no-op
  }
}
