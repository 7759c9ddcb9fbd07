/*
 * Shows the user's saved videos in a grid, split into example and trick tabs, sorted by a spinner
 * choice, with ad slots sized like the thumbnails. onCreate restores the saved mode, sort and
 * scroll position, loads the list from the users database and calls updateTabs, which calls
 * updateGrid. updateGrid sorts contentList in place, filters it by contentType and installs a
 * fresh VideoListAdapter2. The lifecycle methods pass resume and destroy on to every ad manager in
 * activeItems, and onActivityResult falls back to the web watch page when a video could not be
 * played.
 */
package com.mobile.bizo.videolibrary;

import errors.NotConfiguredException;

import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

import helpers.AdCallbacks;

import app.click.ClickTarget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.AdSize;
import com.mobile.bizo.widget.TextFitButton;

import ads.AdSlotConfig;
import ads.AdsEnvironment;
import ads.BaseAdManager;

import app.consent.BaseApplication;
import app.dispatch.ActionRunnable;
import app.dispatch.FrameInfo;
import app.dispatch.TrackAdapter;
import app.player.ActionHandler;
import app.player.ContentItem;
import app.player.ContentMode;
import app.player.ModeSwitchClickListener;
import app.player.SortOrder;
import app.player.StateHolder;
import app.player.VideoLibraryApp;
import app.player.VideoListAdapter2;
import app.player.VideosDatabase;

import app.share.ShareIntents;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import sorting.SortComparator;

import widget.ButtonGroup;

import logging.Logger2;

public class UsersContentActivity extends BaseMusicActivity implements ClickTarget {
	public LinearLayout adContainer;
	public LinearLayout emptyStateLayout;
	public GridView gridView;
	public ContentMode contentType = ContentMode.EXAMPLE;
	public AbstractList<ContentItem> contentList;
	public Spinner sortSpinner;
	public SortOrder[] sortOrders;
	public int sortOrderIndex;
	public VideoListAdapter2 adapter;
	public int listScrollPosition;
	public ViewGroup contentContainer;
	public Bitmap placeholderBitmap;
	public String lastYoutubeVideoId;
	public final ArrayList<BaseAdManager> activeItems =
			new ArrayList<BaseAdManager>();

	/**
	 * Keeps list order and returns a new list: EXAMPLE keeps items whose isTrick is false, TRICK
	 * keeps items whose isTrick is true, and any other mode gives an empty list.
	 */
	public static ArrayList<ContentItem> filterByType(List<ContentItem> list, ContentMode type) {
		ArrayList<ContentItem> result = new ArrayList<ContentItem>();
		for (ContentItem item : list) {
			if (type == ContentMode.EXAMPLE ? !item.isTrick : type == ContentMode.TRICK && item.isTrick) {
				result.add(item);
			}
		}
		return result;
	}

	public TextFitButton exampleButton;

	public TextFitButton trickButton;

	/**
	 * The button matching contentType is marked selected, then the grid is rebuilt for that mode.
	 */
	public final void updateTabs() {
		exampleButton.setSelected(contentType == ContentMode.EXAMPLE);
		trickButton.setSelected(contentType == ContentMode.TRICK);

		updateGrid();
	}

	/**
	 * Returns true only when the item is premium, the app is not the full version, the stored
	 * marker does not match, and no per-item unlock flag is stored under "exampleUnlocked_" plus
	 * the item id.
	 */
	public static boolean isContentLocked(Activity activity, ContentItem item) {
		boolean isContentLocked = false;
		// all examples count as unlocked when the stored value equals this marker
		if (item.isPremium && !ActionHandler.isFullVersion(activity)
				&& activity.getSharedPreferences("UsagePreferences", 0)
						.getInt("examplesUnlocked", 32189748) != 1084218419) {
			boolean unlocked;
			// The per-item flag is read while holding the lock on the ActionHandler class object,
			// so it is serialized with any other code that locks on that class.
			synchronized (ActionHandler.class) {
				unlocked = activity.getSharedPreferences("UsagePreferences", 0)
						.getBoolean("exampleUnlocked_" + item.id, false);
			}
			if (!unlocked) {
				isContentLocked = true;
			}
		}
		return isContentLocked;
	}

	/**
	 * Passes false to sortContent because sortContent(true) calls back into this method. Each call
	 * builds a new adapter, so filter, sort and thumbnail size are all applied afresh.
	 */
	public final void updateGrid() {
		sortContent(false);

		ArrayList<ContentItem> filtered = filterByType(contentList, contentType);
		ArrayList<StateHolder> stateHolders = new ArrayList<StateHolder>(filtered.size());
		for (ContentItem filteredItem : filtered) {
			stateHolders.add(new StateHolder(filteredItem));
		}

		Point thumbSize = getThumbnailSize();
		// The ad size is the thumbnail size converted from pixels to dp, so ad cells take the same
		// space as video cells.
		AdSize adSize =
				new AdSize((int) AdCallbacks.pxToDp(getApplicationContext(),
						thumbSize.x), (int) AdCallbacks.pxToDp(getApplicationContext(), thumbSize.y));
		((VideoLibraryApp) getApplication()).getClass();
		AdSlotConfig basicAdConfig = new AdSlotConfig(adSize);
		AdsEnvironment adsEnv = ((VideoLibraryApp) (getApplication())).getNativeAds();
		VideoLibraryApp application = (VideoLibraryApp) getApplication();
		// shared image loader, created lazily on first use
		if (application.imageLoader == null) {
			Context applicationContext = application.getApplicationContext();
			// A 6 MB memory cache; downloader, three loader threads, request transformer and stats
			// are Picasso's defaults.
			LruCache cache = new LruCache(6291456);
			application.imageLoader =
					new Picasso.Builder(applicationContext).memoryCache(cache).build();
		}
		Picasso loaderHelper = application.imageLoader;
		VideoListAdapter2 listAdapter =
				new VideoListAdapter2(this, stateHolders, basicAdConfig, adsEnv, this);
		// These fields are set before setAdapter, because the grid can ask the adapter for views
		// as soon as it is attached.
		listAdapter.thumbViews = new HashSet<>();
		listAdapter.activity = this;
		listAdapter.thumbSize = thumbSize;
		listAdapter.placeholderBitmap = placeholderBitmap;
		listAdapter.imageLoader = loaderHelper;
		listAdapter.inflater = LayoutInflater.from(this);
		adapter = listAdapter;
		gridView.setAdapter(listAdapter);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// The layout and contentContainer are set before super.onCreate runs, so base-class code
		// run there that reaches contentContainer, such as setupBilling, finds it already set.
		setContentView(R.layout.activity_users_layout);
		contentContainer = (ViewGroup) findViewById(R.id.content_container);

		super.onCreate(savedInstanceState);

		if (savedInstanceState != null) {
			listScrollPosition = savedInstanceState.getInt("listScrollPosition", 0);
			sortOrderIndex = savedInstanceState.getInt("sortOrderIndex", 0);
			lastYoutubeVideoId = savedInstanceState.getString("lastYoutubeVideoId");
			String typeName = savedInstanceState.getString("contentTypeName", "");
			// An empty or unknown name makes valueOf throw IllegalArgumentException, which is
			// swallowed, so contentType keeps its EXAMPLE default.
			try {
				contentType = ContentMode.valueOf(typeName);
			} catch (Exception e) {
			}
		}

		emptyStateLayout = findViewById(R.id.users_empty_state_layout);

		exampleButton = (TextFitButton) findViewById(R.id.example_button_content);
		exampleButton.setOnClickListener(new ModeSwitchClickListener(this, 0));

		trickButton = (TextFitButton) findViewById(R.id.trick_button_content);
		trickButton.setOnClickListener(new ModeSwitchClickListener(this, 1));

		{
			ButtonGroup bg = new ButtonGroup();
			bg.addButtons(exampleButton, trickButton);
		}

		sortOrders = SortOrder.values();
		sortSpinner = (Spinner) findViewById(R.id.content_sort_spinner);

		// populate labels for sort orders
		for (SortOrder v : SortOrder.values()) {
			v.label = getString(v.labelRes);
		}

		// The labels are filled in just above, before this adapter is built, and they are read
		// again from resources on every create.
		ArrayAdapter spinnerAdapter =
				new ArrayAdapter(this, android.R.layout.simple_spinner_item, sortOrders);
		spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sortSpinner.setSelection(sortOrderIndex);
		sortSpinner.setOnItemSelectedListener(new FrameInfo(this, 2));
		sortSpinner.setAdapter(spinnerAdapter);

		gridView = (GridView) findViewById(R.id.content_grid_view);
		// Uses two columns in portrait and three in landscape. The row gap is 10% of the thumbnail
		// height, for example 34 px for a 344 px thumbnail.
		gridView.setNumColumns(isPortrait() ? 2 : 3);
		gridView.setVerticalSpacing((int) (getThumbnailSize().y * 0.1f));
		gridView.setOnItemClickListener(new TrackAdapter(this, 4));

		placeholderBitmap =
				BitmapFactory.decodeResource(getResources(), R.drawable.elevation_dummy_bitmap);

		VideosDatabase vdb = ((VideoLibraryApp) getApplication()).getUsersDatabase();
		AbstractList<ContentItem> videos = null;
		if (vdb != null) {
			try {
				videos = vdb.getVideos(false, false);
			} catch (SQLiteException e) {
				Logger2.logError("UsersContentActivity", "Error creating data",
						e);
				videos = null;
			}
		}
		// A null database, a SQLiteException or an empty result all leave contentList as an empty
		// LinkedList, so the code below never sees null.
		if (videos == null || videos.isEmpty()) {
			((VideoLibraryApp) getApplication()).getClass();
			videos = new LinkedList<ContentItem>();
		}
		contentList = videos;

		// hide the mode tabs when all content is of a single mode
		for (ContentMode more : ContentMode.values()) {
			if (filterByType(contentList, more).size() == contentList.size()) {
				contentType = more;
				emptyStateLayout.setVisibility(View.GONE);
				break;
			}
		}

		updateTabs();

		// A restored position is used only if it still falls inside the rebuilt list. For example,
		// position 12 is ignored when only 8 items remain.
		if (listScrollPosition < adapter.getCount()) {
			gridView.setSelection(listScrollPosition);
		}

		adContainer = (LinearLayout) findViewById(R.id.main_ad_container);

		SharedPreferences prefs = getSharedPreferences("exampleVideosPreferences", Context.MODE_PRIVATE);
		// Clears this flag every time the activity is created.
		prefs.edit().putBoolean("showExampleVideosDownloadedDialog", false).commit();
	}

	/**
	 * Sorting changes contentList itself, so the next filterByType sees the new order. An index
	 * outside sortOrders falls back to MOST_POPULAR, and RANDOM_ORDER reshuffles on every call.
	 */
	public final void sortContent(boolean update) {
		SortOrder current =
				(sortOrderIndex >= 0 && sortOrderIndex < sortOrders.length ? sortOrders[sortOrderIndex]
						: SortOrder.MOST_POPULAR);

		if (current == SortOrder.RANDOM_ORDER) {
			Collections.shuffle(contentList);
		} else {
			Collections.sort(contentList, new SortComparator(current, 2));
		}
		if (update) {
			updateGrid();
		}
	}

	/**
	 * The width is 85% of the screen width split across the column count. For example, 1080 px in
	 * portrait gives 0.425 × 1080 = 459 wide and 344 high (459 × 0.75 = 344.25, truncated).
	 */
	public final Point getThumbnailSize() {
		Display display = getWindowManager().getDefaultDisplay();
		int w =
				(int) (0.85F / (isPortrait() ? 2 : 3) * display.getWidth());
		int h = (int) (w * 0.75F);
		return new Point(w, h);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();

		// Images are cleared from every thumbnail view before the adapter is released and the
		// placeholder is recycled, so no view is left holding the bitmap that is about to be
		// recycled.
		if (adapter != null) {
			for (YoutubeThumbImageView thumb : adapter.thumbViews) {
				thumb.setImageDrawable(null);
			}
			adapter.release();
		}

		if (placeholderBitmap != null) {
			placeholderBitmap.recycle();
			placeholderBitmap = null;
		}

		for (BaseAdManager item : activeItems) {
			item.releaseActivity();
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Each ad manager in activeItems is given a chance to reload an ad that has expired while
		// the activity was in the background.
		for (BaseAdManager item : activeItems) {
			item.reloadIfExpired();
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
		for (BaseAdManager item : activeItems) {
			item.getClass();
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The video id, content mode, sort order index and scroll position are written here.
		if (outState != null) {
			outState.putString("lastYoutubeVideoId", lastYoutubeVideoId);
			outState.putString("contentTypeName", contentType.name());
			outState.putInt("sortOrderIndex", sortOrderIndex);
			// Saves the grid's first visible item, or the previously restored value if the grid
			// was never created.
			outState.putInt("listScrollPosition",
					gridView != null ? gridView.getFirstVisiblePosition() : listScrollPosition);
		}
	}

	@Override
	public final void onBackPressed() {
		// If the superclass throws IllegalArgumentException or IllegalStateException while
		// handling back, the error is logged and the activity is finished instead of crashing.
		try {
			super.onBackPressed();
		} catch (IllegalArgumentException e) {
			Logger2.logError("UsersContentActivity", "onBackPressed exception",
					e);
			finish();
		} catch (IllegalStateException e) {
			Logger2.logError("UsersContentActivity", "onBackPressed exception",
					e);
			finish();
		}
	}

	@Override
	public final void initAdLoading() {
		// Sets up a banner only when a container exists and the screen is portrait or the empty
		// state is hidden. Because adId stays null, this branch ends in NotConfiguredException
		// before initBannerAd is reached.
		if (adContainer != null
				&& (isPortrait() || emptyStateLayout.getVisibility() == View.GONE)) {
			((BaseApplication) getApplicationContext()).getClass();
			String adId = null;
			// no banner ad unit id is configured
			if (TextUtils.isEmpty(adId)) {
				((VideoLibraryApp) getApplication()).getClass();
				throw new NotConfiguredException(0);
			}
			AdSize bannerSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,
					(int) AdCallbacks.pxToDp(this,
							getResources().getDisplayMetrics().widthPixels));
			initBannerAd(adId, bannerSize, adContainer, true);
		}

		((VideoLibraryApp) getApplication()).getClass();
		// Returns without throwing only when isEmptyString reports true; only then does the base
		// ad setup run.
		if (!VideoLibraryApp.isEmptyString()) {
			List<BaseAdManager> banners = new ArrayList<BaseAdManager>();
			((VideoLibraryApp) getApplication()).getClass();
			throw new NotConfiguredException(0);
		}

		super.initAdLoading();
	}

	@Override
	public final void setupBilling() {
		((VideoLibraryApp) getApplication()).showRecentBackground(
				contentContainer, R.drawable.recent_icon_landscape);
	}

	@Override
	public final void resetProPurchase() {
		super.resetProPurchase();
		// Redraws the visible cells so they reflect the reset purchase state without rebuilding
		// the adapter.
		if (gridView != null) {
			gridView.invalidateViews();
		}
	}

	@Override
	public final void onPurchaseComplete(boolean playExamples, boolean delay) {
		super.onPurchaseComplete(playExamples, delay);
		// The follow-up action runs on the UI thread, whatever thread this callback arrives on.
		runOnUiThread(new ActionRunnable(this, 7));
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A request 4213 that returns anything other than RESULT_OK retries on the web watch page
		// for lastYoutubeVideoId. The method returns only if that start succeeds. A
		// SecurityException shows the restricted toast and then also the long no-player toast, and
		// a null id or no handler shows only the long toast.
		if (requestCode == 4213 && resultCode != RESULT_OK) {
			// fall back to opening the video on the web
			if (lastYoutubeVideoId != null) {
				Uri webUri =
						Uri.parse("http://www.youtube.com/watch?v=" + lastYoutubeVideoId);
				Intent webIntent = new Intent(Intent.ACTION_VIEW, webUri);
				if (ShareIntents.canHandle(this, webIntent)) {
					try {
						startActivity(webIntent);
						return;
					} catch (SecurityException e) {
						Toast.makeText(this, R.string.showOnYoutube_errorRestricted,
								Toast.LENGTH_SHORT).show();
					}
				}
			}
			Toast.makeText(this, R.string.showOnYoutube_errorNoPlayerOrWeb,
					Toast.LENGTH_LONG).show();
		}
	}

}
