/*
 * Shows the files of the app's storage directory as a grid of thumbnails, topped by a header row
 * that holds a menu button, a corner button and two text views bound in a ButtonGroup. onCreate
 * sets the layout, builds the static image cache once per process, restores the saved scroll
 * position and then calls loadGallery. loadGallery runs again whenever a result with request code
 * 1 comes back. It lists and sorts the files, finishes with a toast if there are none, adds the
 * header once and installs a new ThumbnailAdapter sized to one grid cell. Deletion goes through
 * dialog 11, whose yes button is rebound to the current thumb each time the dialog is shown.
 */
package com.mobile.bizo.videolibrary;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.Toast;

import ads.AdSlotConfig;
import ads.AdsEnvironment;

import app.dispatch.CacheMap;
import app.dispatch.TrackAdapter;
import app.media.TaskHolder;
import app.player.ActionHandler;
import app.player.SampleSizeCalculator;
import app.player.ThumbnailAdapter;
import app.player.ThumbnailItem;
import app.player.VideoLibraryApp;
import app.player.ViewClickDispatcher;
import app.ui.DialogClickHandler;

import sorting.FileComparator;

import sizing.SizeCalculator;

import com.google.android.gms.ads.AdSize;
import com.mobile.bizo.widget.GridViewWithHeaderAndFooter;
import com.mobile.bizo.widget.TextFitTextView;

import helpers.AdCallbacks;

import app.click.ClickTarget;

import storage.StorageDirs;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

import app.meta.DateExtractor;

import views.ButtonGroup;
import widgets.FullWidthLayout;
import widgets.HeaderFooterAdapter;
import widgets.HeaderInfo;

/**
 * GUI widok listy szczegółów wszystkich nagrań.
 * 
 */
public class GalleryActivity extends BaseMusicActivity implements ClickTarget {
    /**
     * Root view that setupBilling draws its background into; it is set in onCreate before super.onCreate runs.
     */
    public ViewGroup containerView;
    /**
     * Directory listing from the last loadGallery, sorted in place with FileComparator; it is an
     * empty array when listFiles returns null.
     */
    public File[] files;
    /**
     * First visible grid position. onCreate restores it from saved state, onSaveInstanceState
     * writes it back, and loadGallery applies it only when it is below the item count.
     */
    public int listScrollPosition;
    /**
     * Adapter installed by the latest loadGallery; the next loadGallery and onDestroy call
     * removeEmptyItems on it.
     */
    public ThumbnailAdapter adapter;
    /**
     * Created with 6 in onCreate and handed to every ThumbnailAdapter as its dateParser.
     */
    public DateExtractor requestManager;

    public GridViewWithHeaderAndFooter gridView;
    public View headerView;

    /**
     * Static, so one cache, executor and size calculator serve every instance of this activity,
     * built by the first onCreate that finds it null.
     */
    public static TaskHolder imageCache;

    @Override
    public final void setupBilling() {
        VideoLibraryApp app = (VideoLibraryApp) getApplication();
        app.showRecentBackground(containerView, R.drawable.gallery_background);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 rebuilds the grid so it shows the directory as it is now.
        if (requestCode == 1) {
            loadGallery();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The layout is set and containerView looked up before super.onCreate, so setupBilling
        // can use containerView as soon as it is called.
        setContentView(R.layout.gallery2);
        containerView = (ViewGroup) findViewById(R.id.gallery_container);
        super.onCreate(savedInstanceState);
        requestManager = new DateExtractor(6);

        // The memory class is the per-app heap limit in MB, and an eighth of it, but at least 9,
        // becomes the cache size in MiB. For example, 128 gives 16 MiB, while 48 gives 6, which is
        // raised to 9 MiB.
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        int memClass = manager.getMemoryClass();
        memClass = Math.max(9, memClass / 8);
        int cacheSize = 1024 * 1024 * memClass;

        if (imageCache == null) {
            imageCache = new TaskHolder(19);

            imageCache.tertiary = new CacheMap(cacheSize, 1);
            imageCache.primary = Executors.newSingleThreadExecutor();
            imageCache.secondary = new SizeCalculator(6);

            // Built from one cell's width and a fifteenth of the cache size, for example about
            // 1,118,481 with a 16 MiB cache. Because the cache is static, the width comes from the
            // orientation at the first onCreate only.
            Point itemSize = computeItemSize();
            imageCache.secondary = new SampleSizeCalculator(itemSize.x, cacheSize * 1.0f / 15);

        }

        // Only a recreated activity has a saved position; a fresh start keeps 0, the top.
        if (savedInstanceState != null) {
            listScrollPosition = savedInstanceState.getInt("listScrollPosition", 0);
        }

        LinearLayout adsLayout = (LinearLayout) findViewById(R.id.ads_layout);
        adsLayout.setVisibility(View.GONE);

        loadGallery();
    }

    @Override
    public final Dialog onCreateDialog(int id, Bundle args) {
        switch (id) {
        case 11:
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The yes button gets no listener here because onPrepareDialog sets one bound to the
            // thumb being deleted.
            builder.setTitle(R.string.CONFIRM_DELETE_NAME).setMessage(R.string.CONFIRM_DELETE_NAME_MSG).setPositiveButton(android.R.string.yes, null).setNegativeButton(android.R.string.no, null);
            final AlertDialog dialog = builder.create();
            return dialog;
        default:
            break;
        }

        return super.onCreateDialog(id, args);
    }

    @Override
    public final void onDestroy() {
        if (adapter != null) {
            adapter.removeEmptyItems();
        }

        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onPrepareDialog(int id, Dialog dialog, Bundle args) {
        switch (id) {
        case 11:
            // The thumb comes from the args given to showDialog. Rebinding the positive button on
            // every prepare keeps a reused dialog from acting on the previous thumb.
            final String thumb = args.getString("thumb");
            ((AlertDialog) dialog).setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(android.R.string.yes), new DialogClickHandler(4, this, thumb));
            break;
        default:
            super.onPrepareDialog(id, dialog, args);
            break;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // gridView is still null when loadGallery finished the activity on an empty directory, so
        // in that case nothing is saved.
        if (gridView != null) {
            outState.putInt("listScrollPosition", gridView != null ? gridView.getFirstVisiblePosition() : 0);
        }
    }

    @Override
    public final void refreshCornerButton() {
        super.refreshCornerButton();
        // The header row is visible only while the corner button is; otherwise it is collapsed
        // with GONE.
        if (cornerButton != null && gridView != null && headerView != null) {
            headerView.setVisibility(cornerButton.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The header's menu button (ViewClickDispatcher 13) leaves the gallery for the menu that opened
     * it.
     */
    public final void handleHeaderButtonClick() {
        finish();
    }

    /**
     * Cell size is 85% of the display width split across 2 columns in portrait or 3 otherwise,
     * with a 4:3 width to height ratio. For example, 1080 px in portrait gives 0.425 × 1080 = 459
     * wide and 344 high.
     */
    public final Point computeItemSize() {
        // Get the default display.
        Display display = getWindowManager().getDefaultDisplay();

        // Calculate the grid geometry.
        int columnsPerRow = isPortrait() ? 2 : 3;
        int size = (int) ((0.85f / columnsPerRow) * display.getWidth());

        return new Point(size, (int) (size * 0.75f));
    }

    /**
     * Can run more than once: the header is built only on the first pass, and each call installs a
     * fresh adapter.
     */
    public final void loadGallery() {
        if (adapter != null) {
            adapter.removeEmptyItems();
        }

        File dir = StorageDirs.getDirectory(this);

        files = dir.listFiles();
        if (files == null) {
            files = new File[0];
        }

        // Arrays.asList is backed by files, so sorting the list sorts the array itself.
        Collections.sort(Arrays.asList(files), new FileComparator(this, 1));
        final int length = files.length;
        ArrayList<ThumbnailItem> thumbnails = new ArrayList<ThumbnailItem>(length);
        for (File file : files) {
            thumbnails.add(new ThumbnailItem(file));
        }

        // With no files the activity shows a toast and finishes, and gridView and adapter are left
        // as they were.
        if (thumbnails.size() <= 0) {
            final String message = getString(R.string.no_items, getString(R.string.empty_list1), getString(R.string.empty_list2));
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        gridView = (GridViewWithHeaderAndFooter) findViewById(R.id.grid);
        gridView.setNumColumns(isPortrait() ? 2 : 3);
        // Row spacing is a tenth of the cell height, for example 34 px for a 344 px cell.
        gridView.setVerticalSpacing((int) (0.1f * computeItemSize().y));

        gridView.setOnItemClickListener(new TrackAdapter(this, 3));

        // headerView is null only on the first pass, so the header is inflated and added to the
        // grid once even though loadGallery repeats.
        if (headerView == null) {
            headerView = LayoutInflater.from(this).inflate(R.layout.gallery_settings, null);

            View buttonView = headerView.findViewById(R.id.btMenu);
            buttonView.setOnClickListener(new ViewClickDispatcher(this, 13));

            // Once cornerButton points into the header, refreshCornerButton can show or hide the
            // header together with it.
            cornerButton = headerView.findViewById(R.id.btCorner);
            if (cornerButton != null) {
                cornerButton.setOnClickListener(new ViewClickDispatcher(this, 0));

                refreshCornerButton();
            }
            TextFitTextView first = (TextFitTextView) headerView.findViewById(R.id.first);
            TextFitTextView second = (TextFitTextView) headerView.findViewById(R.id.second);

            ButtonGroup group = new ButtonGroup(50f);
            group.bind(first, second);

            // Add the settings view as a non-selectable grid header
            ListAdapter currentAdapter = gridView.getAdapter();
            // A header can only be added before a non-header adapter is set, because only
            // HeaderFooterAdapter wraps the header rows.
            if (currentAdapter != null && !(currentAdapter instanceof HeaderFooterAdapter)) {
                throw new IllegalStateException("Cannot add header view to grid -- setAdapter has already been called.");
            }
            // A view inflated with a null root has no LayoutParams, so the copy below runs only
            // when the view has its own.
            ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
            HeaderInfo headerInfo = new HeaderInfo();
            FullWidthLayout headerContainer = new FullWidthLayout(gridView, gridView.getContext());
            if (layoutParams != null) {
                headerView.setLayoutParams(new FrameLayout.LayoutParams(layoutParams.width, layoutParams.height));
                headerContainer.setLayoutParams(new AbsListView.LayoutParams(layoutParams.width, layoutParams.height));
            }
            headerContainer.addView(headerView);
            headerInfo.view = headerView;
            headerInfo.viewContainer = headerContainer;
            headerInfo.data = null;
            headerInfo.isSelectable = false;
            gridView.headers.add(headerInfo);
            // An existing HeaderFooterAdapter is notified so the grid picks up the new header.
            if (currentAdapter != null) {
                ((HeaderFooterAdapter) currentAdapter).dataSetObservable.notifyChanged();
            }
        }

        ActionHandler.isFullVersion(this);

        // AdSize takes dp, so the cell size is converted from pixels first.
        Point size = computeItemSize();
        int width = (int) AdCallbacks.pxToDp(getApplicationContext(), size.x);
        int height = (int) AdCallbacks.pxToDp(getApplicationContext(), size.y);
        AdSize screenItemSize = new AdSize(width, height);
        AdSlotConfig config = new AdSlotConfig(screenItemSize);
        VideoLibraryApp app = (VideoLibraryApp) getApplication();
        AdsEnvironment nativeAds = app.getNativeAds();

        final ClickTarget imageConfig = this;
        // The activity serves as both context and ClickTarget, and the adapter's activity,
        // imageSize, inflater and dateParser are filled in before setAdapter.
        final ThumbnailAdapter baseAdapter = new ThumbnailAdapter(this, thumbnails, config, nativeAds, imageConfig);
        baseAdapter.activity = this;
        baseAdapter.imageSize = size;
        baseAdapter.inflater = LayoutInflater.from(this);
        baseAdapter.dateParser = requestManager;

        // This comes after the header block because a header can be added only while the grid has
        // no non-header adapter.
        gridView.setAdapter(baseAdapter);
        this.adapter = baseAdapter;

        refreshCornerButton();

        // A saved position at or past the new item count, for example 12 with 10 files, is ignored
        // and the grid stays at the top.
        if (listScrollPosition < thumbnails.size()) { // jezeli przewijanie jest mozliwe to je przewin
            gridView.setSelection(listScrollPosition);
        }
    }
}
