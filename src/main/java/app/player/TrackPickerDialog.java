/*
 * Presents a dialog for browsing track collections, searching tracks and picking music stored on
 * the device, all fed by a shared WorkStore. Collections and search results are fetched through
 * the store and shown in one RecyclerView, and a playback controller previews tracks. onCreate
 * must run after trackRepository is set, because it uses the store without a null check. State
 * survives recreation through the keys written in onSaveInstanceState and read back in onCreate.
 * The store also reports playback and errors back to the dialog through the listener objects that
 * onCreate installs on it.
 */
package app.player;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.mobile.bizo.videolibrary.FrameChooser;
import com.mobile.bizo.widget.TextFitTextView;

import net.openid.appauth.EndSessionRequest;
import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationService;
import app.callbacks.ConsentCallback;
import app.epidemic.EpidemicCollection;
import app.epidemic.EpidemicTrack;
import app.epidemic.LocalMusicItem;
import app.epidemic.UserIdCallback;
import app.epidemic.work.PlaybackController;
import app.epidemic.work.WorkStore;
import app.layout.TextFitLayoutListener;
import app.media.TaskHolder;
import state.AppState;

import net.openid.appauth.AuthorizationServiceConfiguration;
import app.tasks.CrashReportSender;

import helpers.AdCallbacks;
import app.util.AppUtils;
import net.openid.appauth.Preconditions;
import app.widget.ButtonGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import net.openid.appauth.AuthorizationManagementActivity;

/**
 * Dialog for browsing music collections, searching tracks and picking local music.
 */
public final class TrackPickerDialog extends Dialog {

    /**
     * Shown while a fetch runs; setLoading hides resultsContainer whenever this becomes visible.
     */
    public ProgressBar loadingIndicator;
    public RecyclerView trackList;
    public ViewGroup resultsContainer;
    /**
     * Part of resultsContainer, shown when a load returns nothing or fails.
     */
    public View emptyView;
    // Inside emptyView; a failed load sets both to retry it.
    public View retryButton;
    public View retryText;

    /**
     * Dialog heading; onCreate fills it from a string resource.
     */
    public TextFitTextView titleView;

    /**
     * listContainer and searchContainer are switched by resetToCollections and showSearch, so only
     * one of them is visible at a time.
     */
    public ViewGroup listContainer;
    public ViewGroup searchContainer;

    /**
     * Source of collections, tracks, auth state and downloads; it must be assigned before
     * onCreate, which dereferences it unconditionally.
     */
    public WorkStore trackRepository;
    /**
     * Created in onCreate, started in onStart and released in onStop and resetState; it also
     * records the track currently playing.
     */
    public CrashReportSender playbackController;

    /**
     * May be null; the login and download hand-off paths do nothing when it is.
     */
    public AppState authSession;

    /**
     * Indexed by tab position: getSelectedCollection and resetToCollections read the entry at the
     * selected tab's index.
     */
    public List collections;
    public SearchView searchView;
    public View searchBackButton;
    public View searchToggle;

    /**
     * Set when a saved query is re-run and cleared on a reload; it is saved only while search is
     * showing.
     */
    public String searchTerm;

    public ImageView toggleButton;
    public ViewGroup playerBar;
    public boolean collapsed;
    /**
     * Static, so each new message cancels the one shown before it, even one from another dialog
     * instance.
     */
    public static Toast toast;

    /**
     * Shows the track whose download is pending, with its progress bar and link.
     */
    public ViewGroup pendingPanel;
    /**
     * Non-null while a download is pending; the first back press clears it instead of closing the
     * dialog.
     */
    public EpidemicTrack pendingTrack;
    public ProgressBar downloadBar;
    public TextView downloadPercent;
    public TextView linkText;
    /**
     * Set when a back press cancels the pending track.
     */
    public boolean backPending;
    /**
     * Read by updateDownloadProgress; an AtomicInteger gives it atomic reads and writes.
     */
    public AtomicInteger downloadProgress;

    public Handler downloadHandler;
    public TextFitTextView pendingTitle;
    public AlertDialog downloadPromptDialog;
    public AlertDialog promptDialog;

    public TextFitTextView collectionsTab;
    public TextFitTextView localMusicTab;
    public ViewGroup localMusicContainer;
    public ViewGroup localMusicRow;
    /**
     * Drives tab selection, toggle and player bar visibility, and is saved across recreation.
     */
    public boolean localMusicShowing;
    /**
     * Resolved local music entries built by loadSources; showLocalMusic hands a copy of it to
     * setTracks.
     */
    public ArrayList sources;
    /**
     * When true, loadCollections fetches nothing, both tabs are hidden and show opens local music.
     */
    public boolean offlineMode;
    /**
     * Created lazily on the first loadCollections call, so later calls do not add a second tab
     * listener.
     */
    public TabLayout tabLayout;

    /**
     * Restored from saved state and cleared by resumeLockedLogin once it has run, so the logout
     * flow starts at most once per saved flag.
     */
    public boolean lockedTrackLoginPending;

    public TrackPickerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Returns false without showing anything when context is null. With append set, a space and
     * the login suffix string are joined to the message. Duration 1 is Toast.LENGTH_LONG.
     */
    public static boolean showToast(Context context, int messageResId, boolean append) {
        if (context != null) {
            if (toast != null) {
                toast.cancel();
            }
            String message = context.getString(messageResId);
            if (append) {
                message = new StringBuilder(message).append(" ").append(context.getString(R.string.epidemic_login_required_suffix)).toString();
            }
            toast = Toast.makeText(context, message, 1);
            toast.show();
            return true;
        }
        return false;
    }

    /**
     * Turning loading off only hides the spinner and leaves resultsContainer as it was, so callers
     * must show results themselves.
     */
    public final void setLoading(boolean loading) {
        loadingIndicator.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (loading) {
            resultsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Stops any preview and drops the current adapter before loading, so stale rows never show
     * under a new collection. A cache hit calls the callback at once with no spinner; otherwise
     * the store fetches up to 100 tracks and the spinner is shown until the callback runs.
     */
    public final void loadCollection(EpidemicCollection collection, Bundle args) {
        playbackController.setPlayingTrack(null);
        detachAdapter();
        String collectionId = collection.id;
        TaskHolder callback = new TaskHolder(21, this, args, collection, false);
        WorkStore store = trackRepository;
        UserIdCallback wrapped = new UserIdCallback(1, store, callback);
        EpidemicCollection cachedCollection = (EpidemicCollection) ((LinkedHashMap) store.sdkUserAgent).get(collectionId);
        // Use the cached collection when it already holds enough tracks
        if (cachedCollection != null && cachedCollection.tracks.size() >= Math.min(cachedCollection.availableTracks, 100)) {
            wrapped.onSuccess(cachedCollection);
        } else {
            store.fetchTokenWithType(collectionId, 100, wrapped, true);
            setLoading(true);
        }
    }

    /**
     * A value in the bundle overrides the field; when the key is absent the current field value is
     * kept. The flow runs only with a pending flag, stored auth state and a session.
     */
    public final void resumeLockedLogin(Bundle bundle) {
        if (bundle != null) {
            lockedTrackLoginPending = bundle.getBoolean("lockedTrackLoginInProgress", lockedTrackLoginPending);
        }
        // Builds an AppAuth end-session request that carries the stored access and refresh tokens
        // as extra parameters. It targets a configuration that reuses the default authorization
        // and token endpoints with a fixed web page as its end-session endpoint, and opens it in a
        // Custom Tab.
        if (lockedTrackLoginPending && trackRepository.hasAuthState() && authSession != null) {
            WorkStore store = trackRepository;
            HashMap params = new HashMap();
            params.put("client_id", null);
            params.put("access_token", ((AuthState) store.exceptionClass).getAccessToken());
            params.put("refresh_token", ((AuthState) store.exceptionClass).getRefreshToken());
            AuthorizationServiceConfiguration defaultConfig = WorkStore.createAuthConfiguration();
            Uri pricingUri = Uri.parse("https://www.epidemicsound.com/pricing/?utm_source=YOUR_PARTNER_ID&utm_medium=partner&utm_campaign=epidemic_everywhere&_us=partner&_usx=epidemic_everywhere");
            Uri authEndpoint = (Uri) defaultConfig.authorizationEndpoint;
            Uri tokenEndpoint = (Uri) defaultConfig.tokenEndpoint;
            AuthorizationServiceConfiguration config = new AuthorizationServiceConfiguration(authEndpoint, tokenEndpoint, null, pricingUri);
            String state = AuthHelper.newState();
            // A null state skips the emptiness check; only a non-null state must be non-empty.
            if (state != null) {
                Preconditions.checkNotEmpty(state, "state must not be empty");
            }
            // Removes every null value, so client_id is always dropped and a missing token is left
            // out rather than sent empty.
            params.values().removeAll(Collections.singleton(null));
            Map additionalParams = Collections.unmodifiableMap(new HashMap(params));
            EndSessionRequest request = new EndSessionRequest.Builder(config).setState(state).setAdditionalParameters(additionalParams).build();
            // No candidate browser URIs are passed when building the Custom Tabs intent.
            Uri[] uris = new Uri[0];
            AuthorizationService authService = (AuthorizationService) store.customData;
            Intent authIntent = authService.getEndSessionRequestIntent(request, authService.createCustomTabsIntentBuilder(uris).build());
            ((FrameChooser) authSession.activity).startActivityForResult(authIntent, 9392);
        }
        lockedTrackLoginPending = false;
    }

    /**
     * Only hides the panel; it does not cancel any download held by the store.
     */
    public final void clearPendingTrack() {
        pendingTrack = null;
        pendingPanel.setVisibility(View.GONE);
    }

    /**
     * Returns null when there is no tab layout, no selected tab, or the tab index is past the end
     * of collections, for example tab 2 with only 2 collections.
     */
    public final EpidemicCollection getSelectedCollection() {
        int selectedTab = -1;
        if (tabLayout != null) {
            TabLayout.Tab tab = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
            if (tab != null) {
                selectedTab = tab.getPosition();
            }
        }
        if (collections != null && selectedTab >= 0 && selectedTab < collections.size()) {
            return (EpidemicCollection) collections.get(selectedTab);
        }
        return null;
    }

    /**
     * The spinner is shown first even in offline mode, where no fetch follows and show later hides
     * it through showLocalMusic.
     */
    public final void loadCollections(Bundle bundle) {
        setLoading(true);
        // listContainer is also found here, so onCreate must call this before resetToCollections
        // uses it.
        if (tabLayout == null) {
            listContainer = (ViewGroup) findViewById(R.id.epidemic_list_container);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) listContainer.getLayoutParams();
            tabLayout = (TabLayout) findViewById(R.id.epidemic_tab_layout);
            ListSelectionHandler listener = new ListSelectionHandler(this, bundle);
            tabLayout.addOnTabSelectedListener(listener);
        }
        if (!offlineMode) {
            // The saved collection id goes to the callback so the matching tab can be re-selected
            // after recreation.
            String selectedCollectionId = bundle != null ? bundle.getString("selectedCollectionId") : null;
            TaskHolder callback = new TaskHolder(20, this, selectedCollectionId, bundle, false);
            WorkStore store = trackRepository;
            UserIdCallback wrapped = new UserIdCallback(1, store, callback);
            LinkedHashMap collectionMap = (LinkedHashMap) store.sdkUserAgent;
            // A store that already holds 100 or more collections answers from memory; otherwise up
            // to 100 are fetched.
            if (collectionMap.size() >= 100) {
                wrapped.onSuccess(new ArrayList(collectionMap.values()));
            } else {
                store.fetchTokenByType(100, wrapped, true);
            }
        }
    }

    /**
     * Search visibility is the flag that back handling and saved state rely on.
     */
    public final boolean isSearchShowing() {
        return searchContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * Returns to the collections tab with local music hidden, drops the adapter and releases
     * playback; it runs after the dialog is closed by back and after a finished download is handed
     * over.
     */
    public final void resetState() {
        resetToCollections(false);
        localMusicShowing = false;
        updateTabSelection();
        listContainer.setVisibility(View.VISIBLE);
        localMusicContainer.setVisibility(View.INVISIBLE);
        updateToggleButton();
        resetToCollections(false);
        detachAdapter();
        playbackController.release();
    }

    /**
     * Back first cancels a pending track, then closes search with a reload, and only then closes
     * the dialog.
     */
    @Override
    public final void onBackPressed() {
        if (pendingTrack != null) {
            backPending = true;
            clearPendingTrack();
        } else if (isSearchShowing()) {
            resetToCollections(true);
        } else {
            super.onBackPressed();
            resetState();
        }
    }

    /**
     * The icon shows logout when auth state exists and login otherwise. INVISIBLE keeps the
     * button's layout space when there are no collections or local music is showing.
     */
    public final void updateToggleButton() {
        boolean hasSubscription = trackRepository.hasAuthState();
        boolean hasCollection = collections != null && !collections.isEmpty() && !localMusicShowing;
        if (toggleButton != null) {
            toggleButton.setImageResource(hasSubscription ? R.drawable.epidemic_toggle_logout : R.drawable.epidemic_toggle_login);
            toggleButton.setVisibility(hasCollection ? View.VISIBLE : View.INVISIBLE);
        }
        updatePlayerBar();
    }

    /**
     * 8 is View.GONE and 0 is View.VISIBLE. The bar is shown only when there is no auth state and
     * collections are present with local music not showing, so an authorized user or an empty list
     * hides it.
     */
    public final void updatePlayerBar() {
        if (playerBar != null) {
            boolean hasSubscription = trackRepository.hasAuthState();
            boolean hasCollection = collections != null && !collections.isEmpty() && !localMusicShowing;
            int visibility = hasSubscription ? 8 : 0;
            if (!hasCollection) {
                visibility = 8;
            }
            playerBar.setVisibility(visibility);
        }
    }

    public final void updateTabSelection() {
        if (collectionsTab != null) {
            collectionsTab.setSelected(!localMusicShowing);
        }
        if (localMusicTab != null) {
            localMusicTab.setSelected(localMusicShowing);
        }
    }

    /**
     * Views are looked up in order of use: loadCollections sets listContainer before
     * resetToCollections and the search views are found before the saved search is restored.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.epidemic_music_dialog);

        Context context = getContext();

        // The controller keeps the application context, so it does not hold the dialog's activity.
        context = context.getApplicationContext();
        playbackController = new CrashReportSender();
        playbackController.context = context;

        playbackController.start();

        // Each ActionClickListener2 gets this dialog and an action number that selects what a
        // click does.
        findViewById(R.id.epidemic_close_button).setOnClickListener(new ActionClickListener2(this, 7));

        loadingIndicator = (ProgressBar) findViewById(R.id.epidemic_loading);

        trackList = (RecyclerView) findViewById(R.id.epidemic_track_list);
        getContext();
        LinearLayoutManager gridManager = new LinearLayoutManager(getContext());
        trackList.setLayoutManager(gridManager);

        resultsContainer = (ViewGroup) findViewById(R.id.epidemic_results_container);
        emptyView = findViewById(R.id.epidemic_empty_view);
        retryButton = findViewById(R.id.epidemic_retry_button);
        retryText = findViewById(R.id.epidemic_retry_text);

        titleView = (TextFitTextView) findViewById(R.id.epidemic_title);
        titleView.setText(getContext().getString(R.string.epidemic_dialog_title));

        resultsContainer.setVisibility(View.GONE);

        loadCollections(bundle);

        searchToggle = findViewById(R.id.epidemic_search_toggle);
        searchContainer = (ViewGroup) findViewById(R.id.epidemic_search_container);
        searchView = (SearchView) findViewById(R.id.epidemic_search_view);
        searchBackButton = findViewById(R.id.epidemic_search_back);

        searchToggle.setOnClickListener(new ActionClickListener2(this, 8));

        searchBackButton.setOnClickListener(new ActionClickListener2(this, 0));

        SearchView sv = searchView;
        sv.setOnQueryTextListener(new LoadErrorHandler(this));

        // Adds an IME option flag bit to the search field while keeping the existing options.
        sv.setImeOptions(sv.getImeOptions() | 0x10000000);

        // Restores search from saved state; a saved non-empty query is fetched again, while an
        // empty one leaves search open with nothing loaded.
        if (bundle != null && bundle.getBoolean("searchShowing", false)) {
            String savedQuery = bundle.getString("searchTerm");
            showSearch();
            if (!TextUtils.isEmpty(savedQuery)) {
                setLoading(true);
                searchTerm = savedQuery;
                ConsentCallback searchCallback = new ConsentCallback(this, bundle, false);
                WorkStore store = trackRepository;
                UserIdCallback searchWrapped = new UserIdCallback(1, store, searchCallback);
                store.fetchTokenForId(savedQuery, searchWrapped, true);
            }
        } else {
            // Without saved search, the list is shown and search hidden, with no reload.
            resetToCollections(false);
        }

        View searchView2;
        boolean hasCollections = false;
        // The search toggle is shown only if collections are already present when onCreate reaches
        // this point.
        if (collections != null && !collections.isEmpty()) {
            hasCollections = true;
        }
        searchView2 = searchToggle;
        if (searchView2 != null) {
            searchView2.setVisibility(hasCollections ? View.VISIBLE : View.INVISIBLE);
        }

        playerBar = (ViewGroup) findViewById(R.id.epidemic_player_bar);
        ((ImageView) findViewById(R.id.epidemic_player_stop_button)).setOnClickListener(new ActionClickListener2(this, 2));
        toggleButton = (ImageView) findViewById(R.id.epidemic_toggle_button);
        toggleButton.setOnClickListener(new ActionClickListener2(this, 1));
        MediaLoadCallback playerListener = new MediaLoadCallback(this);
        // Registers this dialog with the store through a MediaLoadCallback.
        trackRepository.threadId = playerListener;
        updateToggleButton();

        pendingPanel = (ViewGroup) findViewById(R.id.epidemic_pending_panel);
        pendingTitle = (TextFitTextView) findViewById(R.id.epidemic_pending_title);
        downloadBar = (ProgressBar) findViewById(R.id.epidemic_download_bar);
        downloadPercent = (TextView) findViewById(R.id.epidemic_download_percent);
        linkText = (TextView) findViewById(R.id.epidemic_link_text);

        pendingPanel.setOnClickListener(new EmptyClickListener(0));

        TextView linkView = linkText;
        // OR-ing in flag 8, the Paint underline flag, underlines the link text while keeping the
        // other paint flags.
        linkView.setPaintFlags(linkView.getPaintFlags() | 8);
        AdCallbacks.applyAlpha(0.7f, linkText);

        linkText.setOnClickListener(new ActionClickListener2(this, 6));

        AdCallbacks.applyAlpha(0.25f, downloadPercent);

        // Also registers a LoadErrorHandler on the store for this dialog.
        trackRepository.bundleId = new LoadErrorHandler(this);

        // A download still pending in the store reappears after recreation.
        pendingTrack = (EpidemicTrack) trackRepository.timeZone;

        if (pendingTrack == null) {
            clearPendingTrack();
        } else {
            showPendingTrack(pendingTrack);
        }

        localMusicContainer = (ViewGroup) findViewById(R.id.epidemic_local_music_container);

        // A track whose download finished while the dialog was recreated is handed over directly
        String trackId = bundle != null ? bundle.getString("trackInDownloadId") : null;
        WorkStore store = trackRepository;
        EpidemicTrack deviceTrack = (EpidemicTrack) store.deviceTimestamp;
        String currentTrackId = deviceTrack != null ? deviceTrack.id : null;
        // The hand-off needs a saved download id, no pending track, and that id equal to the
        // store's current track, for example a saved id matching the store's track with a
        // non-empty file on disk.
        if (!TextUtils.isEmpty(trackId) && pendingTrack == null && trackId.equals(currentTrackId)) {
            File file = store.getMusicFile(trackId);
            // An empty or missing file means the download is not usable, so the dialog stays as it
            // is.
            if (file.exists() && file.length() > 0) {
                FileSource downloadEntry = null;
                File musicFile = store.getMusicFile(trackId);
                AppState state = authSession;
                if (state != null) {
                    VideoOptionsDialog downloadPanel = ((FrameChooser) state.activity).frameDialog;
                    if (downloadPanel != null) {
                        if (deviceTrack != null) {
                            downloadEntry = new FileSource(musicFile, deviceTrack.title);
                        }
                        ViewState panelState = downloadPanel.settings;
                        panelState.frame = downloadEntry;
                        // Marked expanded only when an entry was built, which needs the store's
                        // track to be non-null.
                        panelState.expanded = downloadEntry != null;
                        downloadPanel.refreshConfirmState();
                    }
                }
                clearPendingTrack();
                // After handing the file over, the dialog closes and resets instead of showing the
                // picker.
                dismiss();
                resetState();
            }
        }

        collectionsTab = (TextFitTextView) findViewById(R.id.epidemic_collections_tab);

        collectionsTab.setOnClickListener(new ActionClickListener2(this, 3));

        localMusicTab = (TextFitTextView) findViewById(R.id.epidemic_local_music_tab);

        localMusicTab.setOnClickListener(new ActionClickListener2(this, 4));

        TextFitTextView textFitTextView = collectionsTab;
        TextFitTextView textFitTextView2 = localMusicTab;

        // Both tabs wrap their text and refit it after each layout pass.
        TextFitTextView tab[] = {textFitTextView, textFitTextView2};
        for (int i = 0; i < 2; i++) {
            TextFitTextView textFitTextView3 = tab[i];
            textFitTextView3.wrapText = true;
            textFitTextView3.getViewTreeObserver().addOnGlobalLayoutListener(new TextFitLayoutListener(textFitTextView3, 5));
        }

        // Binds the two tabs together as one ButtonGroup.
        new ButtonGroup().bind(collectionsTab, localMusicTab);

        localMusicRow = (ViewGroup) findViewById(R.id.epidemic_local_music_row);

        ImageView localMusicIcon = (ImageView) findViewById(R.id.epidemic_local_music_icon);
        TextView localMusicLabel = (TextView) findViewById(R.id.epidemic_local_music_label);
        AdCallbacks.applyAlpha(0.75f, localMusicLabel);

        localMusicRow.setOnClickListener(new ActionClickListener2(this, 5));

        localMusicContainer.setVisibility(View.INVISIBLE);

        // Must run before showLocalMusic, which copies sources.
        loadSources();

        if (bundle != null && bundle.getBoolean("localMusicShowing", false)) {
            showLocalMusic(bundle);
        }

        updateTabSelection();

        if (offlineMode) {
            collectionsTab.setVisibility(View.GONE);
            localMusicTab.setVisibility(View.GONE);
        }

        // Runs last, so the logout flow starts only after every view is set up.
        resumeLockedLogin(bundle);
    }

    /**
     * Unlinks the adapter from the playback controller and clears its context, listener and store
     * references before detaching it; safe to call with no list or no adapter.
     */
    public final void detachAdapter() {
        if (trackList != null) {
            RecyclerView.Adapter t = trackList.getAdapter();
            if (t != null) {
                VideoListAdapter videoListAdapter = (VideoListAdapter) t;
                CrashReportSender crashReportSender = videoListAdapter.selection;
                if (crashReportSender != null) {
                    crashReportSender.setPlayingTrack(null);
                    videoListAdapter.selection.playbackController = null;
                    videoListAdapter.selection = null;
                }
                videoListAdapter.listener = null;
                videoListAdapter.context = null;
                videoListAdapter.fileStore = null;
            }
            trackList.setAdapter(null);
        }
    }

    /**
     * With reload, the search term is cleared and the selected collection is reloaded, or, when no
     * tab maps to a collection, all collections are reloaded.
     */
    public final void resetToCollections(boolean reload) {
        searchToggle.setSelected(false);
        listContainer.setVisibility(View.VISIBLE);
        searchContainer.setVisibility(View.INVISIBLE);
        detachAdapter();

        if (reload) {
            searchTerm = null;
            int selectedIndex = -1;
            TabLayout.Tab tab = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
            if (tab != null) {
                selectedIndex = tab.getPosition();
            }
            if (collections != null && selectedIndex >= 0 && selectedIndex < collections.size()) {
                loadCollection((EpidemicCollection) collections.get(selectedIndex), null);
            } else {
                loadCollections(null);
            }
        }
    }


    @Override
    public final Bundle onSaveInstanceState() {
        Bundle outState = super.onSaveInstanceState();
        EpidemicCollection collection = getSelectedCollection();
        outState.putString("selectedCollectionId", collection != null ? collection.id : null);
        EpidemicTrack playingTrack = (EpidemicTrack) playbackController.playingTrack;
        outState.putString("playingTrackId", playingTrack != null ? playingTrack.id : null);
        EpidemicTrack pendingTrack2 = pendingTrack;
        outState.putString("trackInDownloadId", pendingTrack2 != null ? pendingTrack2.id : null);
        boolean showSearch = isSearchShowing();
        outState.putBoolean("searchShowing", showSearch);
        // The term is kept only while search is visible, so a closed search is not restored.
        outState.putString("searchTerm", showSearch ? searchTerm : null);
        outState.putBoolean("lockedTrackLoginInProgress", lockedTrackLoginPending);
        outState.putBoolean("localMusicShowing", localMusicShowing);
        return outState;
    }

    @Override
    public final void onStart() {
        playbackController.start();
        super.onStart();
    }

    @Override
    public final void onStop() {
        playbackController.release();
        super.onStop();
    }

    /**
     * Does nothing without a session; when no activity can handle the auth intent, a toast reports
     * that music is not available.
     */
    public final boolean tryAuthorize() {
        if (authSession == null) {
            return false;
        }
        try {
            trackRepository.createAuthIntent();
        } catch (ActivityNotFoundException unused) {
            showToast(getContext(), R.string.epidemic_music_not_available, false);
        }
        return false;
    }

    /**
     * Drops the list adapter and hides results, so search starts empty until a query returns.
     */
    public final void showSearch() {
        searchToggle.setSelected(true);
        listContainer.setVisibility(View.INVISIBLE);
        searchContainer.setVisibility(View.VISIBLE);
        searchView.setIconified(false);
        searchView.requestFocus();
        detachAdapter();
        resultsContainer.setVisibility(View.GONE);
    }

    /**
     * Switches to local music and hides the collection list. The list is built in a posted
     * Runnable, which runs after this call returns, from a copy of sources so the adapter does not
     * share that list.
     */
    public final void showLocalMusic(Bundle state) {
        localMusicShowing = true;
        updateTabSelection();
        resetToCollections(false);
        listContainer.setVisibility(View.INVISIBLE);
        localMusicContainer.setVisibility(View.VISIBLE);
        updateToggleButton();
        detachAdapter();
        resultsContainer.setVisibility(View.GONE);
        setLoading(false);
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                setTracks(new ArrayList(sources), false, state);
            }
        });
    }

    /**
     * Row height is 9% of screen height on small screens and 14% otherwise; a missing resource
     * counts as large. For 2000 px that gives 180 or 280 px.
     */
    public final void setTracks(ArrayList tracks, boolean includeLocal, Bundle state) {
        Context context = getContext();
        boolean isSmall = false;
        try {
            isSmall = !context.getResources().getBoolean(R.bool.epidemic_large_screen);
        } catch (Resources.NotFoundException e) {
        }
        float heightRatio = isSmall ? 0.09f : 0.14f;
        int itemHeight = (int) (heightRatio * getContext().getResources().getDisplayMetrics().heightPixels);
        if (includeLocal) {
            Context itemContext = getContext();
            // includeLocal puts a LocalMusicItem at position 0, ahead of every track.
            tracks.add(0, new LocalMusicItem(itemContext));
        }
        VideoListAdapter adapter = new VideoListAdapter();
        Context context2 = getContext();
        CrashReportSender crashReportSender = playbackController;
        adapter.context = context2;
        adapter.items = tracks;
        adapter.itemHeight = itemHeight;
        adapter.selection = crashReportSender;
        adapter.fileStore = trackRepository;
        adapter.holders = new HashMap();
        // The new PlaybackController is linked to the shared controller, and detachAdapter then
        // unlinks the previous adapter before the new one is set.
        PlaybackController playbackController = new PlaybackController(tracks, adapter, context2, crashReportSender);
        crashReportSender.playbackController = playbackController;
        adapter.listener = new MediaLoadCallback(this);
        detachAdapter();
        trackList.setAdapter(adapter);
        String playingTrackId;
        if (state != null) {
            playingTrackId = state.getString("playingTrackId");
        } else {
            playingTrackId = null;
        }
        // Restore the previously playing track and scroll to it
        if (!TextUtils.isEmpty(playingTrackId)) {
            int index = 0;
            EpidemicTrack playingTrack = null;
            Iterator trackIterator = tracks.iterator();
            while (true) {
                if (!trackIterator.hasNext()) {
                    break;
                }
                EpidemicTrack track = (EpidemicTrack) trackIterator.next();
                if (track.id.equals(playingTrackId)) {
                    playingTrack = track;
                    break;
                }
                index++;
            }
            if (playingTrack != null) {
                CrashReportSender crashReportSender2 = this.playbackController;

                crashReportSender2.setPlayingTrack(playingTrack);
                trackList.scrollToPosition(index);
            }
        }
    }

    /**
     * Sets the heading to the pending-download title, a newline and the track title; a null track
     * leaves it unchanged and the panel's visibility is not touched.
     */
    public final void showPendingTrack(EpidemicTrack track) {
        if (track != null) {
            pendingTitle.setText(getContext().getString(R.string.epidemic_pending_download_title) + "\n" + track.title);
        }
    }

    public final void updateDownloadProgress() {
        if (downloadBar != null) {
            // Progress is stored in units of 1/10000
            float progress = downloadProgress.get() / 10000.0f;
            // Worked case: 2500 gives 0.25, so 25 on a bar whose max is 100, and "25%"; 3333
            // rounds to "33%".
            downloadBar.setProgress((int) (downloadBar.getMax() * progress));
            downloadPercent.setText(Math.round(progress * 100.0f) + "%");
        }
    }

    @Override
    public final void show() {
        super.show();
        EpidemicCollection collection = getSelectedCollection();
        if (collection != null) {
            loadCollection(collection, null);
        }
        if (pendingTrack == null) {
            clearPendingTrack();
        }
        if (!offlineMode) {
            return;
        }
        showLocalMusic(null);
    }

    /**
     * Resolves each stored music entry against the context and replaces sources with the results,
     * in the same order.
     */
    public final void loadSources() {
        Context context = getContext();
        ArrayList result = new ArrayList();
        Iterator i = AppUtils.loadMusicEntries(context).iterator();
        while (i.hasNext()) {
            Object source = ((VideoSource) i.next()).resolve(context);
            result.add(source);
        }
        sources = result;
    }
}
