package app.consent;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.bizo.trim.R;
import com.mobile.bizo.widget.TextFitTextView;

import java.util.Arrays;

import app.load.LoadContext;
import app.load.LoadRequest;
import paging.PageCallback;

/**
 * BaseConsentActivity's full-screen region picker: a sideways-paging list of countries with a dot
 * indicator, and two buttons choosing between the United States (region 0) and the rest of the
 * world (region 1). CountryPickerInitializer builds the content once the layout is inflated.
 */
public class FullscreenDialog extends Dialog {
    public E7.g_2[] countries;
    public RecyclerView recyclerView;
    public CountryPickerAdapter adapter;
    public TextFitTextView btnUs;
    public TextFitTextView btnWorld;
    /** Set by BaseConsentActivity each time the dialog is prepared. */
    public PageCallback onClickNextCountry;
    /** 0 for the United States, 1 for the rest of the world. */
    public int selectedRegion;

    public FullscreenDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(getContext());
        setContentView(container);
        new LoadRequest(new LoadContext(getContext()), R.layout.dialog_country_picker, null,
                new CountryPickerInitializer(this, container, savedInstanceState), null).run();
    }

    /** Puts the current countries into the list. */
    public void loadCountries() {
        if (adapter == null) {
            return;
        }
        adapter.items.clear();
        if (countries != null) {
            adapter.items.addAll(Arrays.asList(countries));
        }
        adapter.notifyDataSetChanged();
    }

    /** Marks the button of the chosen region. */
    public void updateButtons() {
        if (btnUs != null) {
            btnUs.setSelected(selectedRegion == 0);
        }
        if (btnWorld != null) {
            btnWorld.setSelected(selectedRegion == 1);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /** Keeps the list's scroll state under the keys CountryPickerInitializer restores. */
    @Override
    public Bundle onSaveInstanceState() {
        Bundle state = super.onSaveInstanceState();
        if (recyclerView != null && recyclerView.getLayoutManager() != null) {
            state.putParcelable("recyclerLayoutSave", recyclerView.getLayoutManager().onSaveInstanceState());
            state.putInt("recyclerPositionSave", adapter == null ? 0 : Math.max(0, adapter.selectedPosition));
        }
        return state;
    }
}
