/*
 * Builds the horizontal country picker inside a FullscreenDialog when the dialog's content view is
 * bound. invoke adds the inflated view to the container, creates the adapter from a copy of the
 * host's country array, restores the previous scroll state, and attaches one-page snapping, a page
 * listener and a dot indicator. It then wires the two region buttons into one group and refreshes
 * them. If no countries were available, loading is retried once after 10 ms, so the host's
 * loadCountries must tolerate repeated calls.
 */
package app.consent;

import binding.ViewBinder;
import paging.PageCallback;
import runnables.TaskRunnable;
import app.player.ViewState;
import widget.ButtonGroup;
import widgets.SnapPageListener;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.bizo.widget.TextFitTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import me.relex.circleindicator.CircleIndicator2;
import com.mobile.bizo.videolibrary.R;

public final class CountryPickerInitializer implements ViewBinder {

    public final FullscreenDialog host;
    public final View container;
    /**
     * State saved by a previous instance of the picker, or null on first display.
     */
    public final Bundle savedState;

    public CountryPickerInitializer(final FullscreenDialog host, final View container, final Bundle savedState) {
        this.host = host;
        this.container = container;
        this.savedState = savedState;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        final View child = (View) o;
        final ViewState viewState = (ViewState) o1;
        ((ViewGroup) container).addView(child);
        final FullscreenDialog host = this.host;
        host.recyclerView = (RecyclerView) host.findViewById(R.id.country_picker_list);
        E7.g_2[] countries = host.countries;
        // A null country array is treated as empty; the ArrayList copy lets the adapter's list
        // grow independently of the array.
        List countryList = Arrays.asList(countries != null ? countries : new E7.g_2[0]);
        ArrayList items = new ArrayList<>(countryList);
        Context context = host.getContext();
        CountryPickerAdapter adapter = new CountryPickerAdapter();
        int snapPosition = -1;
        // -1 means no country is selected yet.
        adapter.selectedPosition = -1;
        adapter.context = context;
        adapter.items = items;
        adapter.itemCache = new HashMap<>();
        host.adapter = adapter;
        adapter.onClickCallback = host;
        // Country loading starts before the adapter is attached to the list.
        host.loadCountries();
        host.recyclerView.setAdapter(host.adapter);
        host.getContext();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        host.recyclerView.setLayoutManager(layoutManager);

        // restore the previous scroll state
        final Bundle savedState = this.savedState;
        // A saved layout state wins over the bare position; without saved state the list starts at
        // position 0.
        final Parcelable layoutState = (savedState != null ? savedState.getParcelable("recyclerLayoutSave") : null);
        int position = (savedState != null ? savedState.getInt("recyclerPositionSave") : 0);

        if(layoutState != null) {
            layoutManager.onRestoreInstanceState(layoutState);
        } else {
            layoutManager.scrollToPosition(position);
        }

        // Snapping makes each fling settle on one whole item, which the page listener and the
        // indicator both follow.
        final PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(host.recyclerView);

        final PageCallback pageCallback = new PageCallback(host);
        SnapPageListener pageListener = new SnapPageListener();
        // Starting at -1 makes the first snapped page count as a change, so it is reported too.
        pageListener.lastPosition = -1;
        pageListener.snapHelper = snapHelper;
        pageListener.mode = 1;
        pageListener.callback = pageCallback;
        host.recyclerView.addOnScrollListener(pageListener);

        final CircleIndicator2 circleIndicator = (CircleIndicator2) host.findViewById(R.id.country_picker_indicator);
        final RecyclerView recycler = host.recyclerView;
        // Draws one dot per item and follows the snapped page; attaching again keeps one listener.
        circleIndicator.attachToRecyclerView(recycler, snapHelper);

        (host.btnUs = (TextFitTextView) host.findViewById(R.id.country_picker_us)).setOnClickListener(new ButtonClickListener(host, 0));
        (host.btnWorld = (TextFitTextView) host.findViewById(R.id.country_picker_world)).setOnClickListener(new ButtonClickListener(host, 1));
        new ButtonGroup().bind(host.btnUs, host.btnWorld);
        host.updateButtons();
        // Retries once on the handler of the current thread, 10 ms later, when the country array
        // was null or empty at bind time.
        if (countries == null || countries.length == 0) {
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    host.loadCountries();
                }
            }, 10L);
        }

        // The binder has no result to return.
        return null;
    }
}
