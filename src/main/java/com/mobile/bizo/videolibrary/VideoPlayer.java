/*
 * Plays one video from a content URI with ExoPlayer, inside an activity that also hosts ads,
 * partner-app sharing and a background save of internal videos. onCreate reads the intent extras,
 * checks that the URI can be opened, restores or sets up playback state, builds the controller and
 * prepares the player. onPause records the position and whether playback was running, and onResume
 * seeks back and restarts it, or starts the save task instead. The static activeTask is shared by
 * all instances, so a save outlives a recreated activity and blocks interstitials and autoplay
 * while it exists. Playback state survives recreation as a VideoSettings object in the saved
 * bundle.
 */
package com.mobile.bizo.videolibrary;

import app.consent.BaseApplication;
import app.consent.BaseConsentActivity;
import app.consent.ConfirmActionListener;
import app.support.RemoteConfigManager;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import intent.IntentFactory;
import logging.Logger2;
import app.player.ActionClickListener;
import app.player.ProBaseActivity;
import app.player.EditorAdLoader;
import app.player.PlaybackHost;
import app.player.PlayerClickListener;
import app.player.PlayerEventListener;
import app.player.PlayerShareListener;
import app.player.PromoApp;
import app.player.SeekBarListener;
import app.player.ShareScanListener;
import app.player.VideoAdProvider;
import app.player.VideoControllerView;
import app.player.VideoLibraryApp;
import app.player.VideoSaveTask;
import app.player.VideoSettings;
import app.player.ViewClickDispatcher;
import touch.ControlHideListener;
import control.ControllerHandler;
import buttons.ButtonGroup;
import androidx.core.content.ContextCompat;
import ads.BaseAdManager;
import ads.ClickHandler;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import share.PartnerApps;
import storage.MediaFiles;
import com.google.android.exoplayer2.ui.PlayerView;
import com.mobile.bizo.widget.TextFitButton;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public class VideoPlayer extends ProBaseActivity implements PlaybackHost {
    public PlayerView playerView;
    public ExoPlayer player;
    public VideoControllerView controller;
    public ViewGroup topContainer;
    public ViewGroup videoContainer;
    public ViewGroup adContainer;
    public ViewGroup bannerContainer;
    public FrameLayout frameContainer;
    public TextFitButton firstButton;
    public TextFitButton secondButton;
    public ViewGroup overlayView;
    public ViewGroup loadingView;

    /**
     * Set by onPause only when the player was really playing, and read by onResume to decide
     * whether to restart playback.
     */
    public boolean shouldAutoPlay;
    /**
     * Playback position in milliseconds, captured in onPause and sought to in onResume; it is 0
     * after a cancel.
     */
    public int savedPosition;
    /**
     * Static and starting at -1, so the first fresh onCreate in the process makes it 0 and each
     * later fresh create adds one. A recreated activity takes its saved value instead.
     */
    public static int instanceCount = -1;
    /**
     * While true, isPlaying reports false and onPause saves position 0; resumePlayer clears it.
     */
    public boolean playbackCancelled;
    public boolean wasMinimized;
    public boolean wasInFullscreen;
    /**
     * Ad managers built by initAdLoading; onResume reloads the expired ones and onDestroy releases
     * each one.
     */
    public ArrayList<BaseAdManager> lifecycleListeners = new ArrayList<>();
    public boolean isInternalVideo;
    public boolean fromGallery;
    /**
     * Package of the partner app last opened through openPromoApp; onActivityResult clears that
     * app's preference entries and then resets this to null.
     */
    public String pendingPackage;
    public Uri videoUri;
    public String thumbPath;
    public RemoteConfigManager progressHelper;
    public boolean controlsHidden;
    public Handler handler;
    /**
     * Static, so there is at most one save task across all instances; startTask creates a new one
     * only while this is null.
     */
    public static VideoSaveTask activeTask;
    public int pendingRequestCode = -1;
    public AlertDialog currentDialog;

    @Override
    public final boolean showInterstitialAd() {
        // No interstitial is shown while a save task exists or while a dialog is on screen.
        if (activeTask != null) {
            return false;
        }
        if (currentDialog != null && currentDialog.isShowing()) {
            return false;
        }
        boolean result = super.showInterstitialAd();
        // The interstitial covers the video, so playback is paused and autoplay is cleared, which
        // keeps the next onResume from restarting it.
        if (result) {
            shouldAutoPlay = false;
            pausePlayer();
        }
        return result;
    }

    @Override
    public final void initAdLoading() {
        ArrayList<BaseAdManager> adManagers = new ArrayList<BaseAdManager>();

        BaseApplication vapp = (BaseApplication) getApplicationContext();
        vapp.getClass();
        String admobBannerId = null;
        String admobInterstitialId = null;
        String unityId = null;
        String vungleId = null;

        // A LinkedHashMap keeps insertion order, so the managers come out in admob, unity, vungle
        // order, and each key holds at most one manager.
        Map<String, BaseAdManager> adManagerMap = new LinkedHashMap<>();
        if (BaseConsentActivity.isOver18(this)) {
            VideoLibraryApp vapp2 = (VideoLibraryApp) getApplication();
        }
        VideoLibraryApp vapp3 = (VideoLibraryApp) getApplication();
        // Passed to the AdMob loader; it becomes false only for a video opened from the gallery
        // when an interstitial id is set.
        boolean interstitialAllowed = true;
        if (fromGallery) {
            ((BaseApplication) getApplicationContext()).getClass();
            if (!TextUtils.isEmpty(admobInterstitialId)) {
                interstitialAllowed = false;
            } else {
                VideoLibraryApp vapp4 = (VideoLibraryApp) getApplication();
            }
        }
        // Each network is added only when its id string is non-empty; Vungle also needs the AdMob
        // interstitial id.
        if (!TextUtils.isEmpty(admobBannerId)) {
            adManagerMap.put("admob", new EditorAdLoader(this, this, interstitialAllowed));
        }
        VideoLibraryApp vapp5 = (VideoLibraryApp) getApplication();
        if (!TextUtils.isEmpty(unityId)) {
            VideoLibraryApp vapp4 = (VideoLibraryApp) getApplication();
            adManagerMap.put("unity", new VideoAdProvider(this, this, 0));
        }
        VideoLibraryApp vapp6 = (VideoLibraryApp) getApplication();
        if (!TextUtils.isEmpty(vungleId)) {
            VideoLibraryApp vapp4 = (VideoLibraryApp) getApplication();
            if (!TextUtils.isEmpty(admobInterstitialId)) {
                adManagerMap.put("vungle", new VideoAdProvider(this, this, 1));
            }
        }
        VideoLibraryApp vapp7 = (VideoLibraryApp) getApplication();
        adManagers.addAll(adManagerMap.values());

        // Replaces the list that the onResume and onDestroy loops walk.
        lifecycleListeners = adManagers;
        super.initAdLoading();
    }

    @Override
    public final void setupBilling() {
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 297 is the request code that scanAndOpenVideo uses when it starts a share intent
        // directly, so the warning follows a share of an internal video.
        if (requestCode == 297 && isInternalVideo) {
            Toast.makeText(this, R.string.videolib_internal_share_warning, Toast.LENGTH_LONG).show();
        }
        // Removes the pending-video, promo-clicked and promo-open-count entries for the app opened
        // in openPromoApp. commit writes them synchronously before the package is forgotten.
        if (pendingPackage != null) {
            getSharedPreferences("VideoPlayerAppManagerPreferences", 0).edit().remove(PartnerApps.pendingVideoKey(pendingPackage)).remove(PartnerApps.promoClickedKey(pendingPackage)).remove(PartnerApps.promoOpenCountKey(pendingPackage)).commit();
            pendingPackage = null;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onBackPressed() {
        ((VideoLibraryApp) getApplication()).getClass();
        super.onBackPressed();
        // Frees the player's resources as soon as the user backs out, ahead of onDestroy.
        player.release();
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The layout and container lookups run before super.onCreate, so these fields are already
        // set while the base onCreate runs.
        setContentView(R.layout.videolib_videoplayer);
        topContainer = findViewById(R.id.adsTopLayout);
        videoContainer = (ViewGroup) findViewById(R.id.prd_video_container);
        frameContainer = (FrameLayout) findViewById(R.id.frameLayout);
        adContainer = (ViewGroup) findViewById(R.id.prd_media_skin_container);
        bannerContainer = (ViewGroup) findViewById(R.id.ads_bottom_container);
        super.onCreate(savedInstanceState);
        handler = new Handler();
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // extras is read without a null check, so the launching intent must carry these extras;
        // everything below depends on videoUri.
        videoUri = (Uri) extras.getParcelable("videoUri");
        thumbPath = extras.getString("thumbPath");
        isInternalVideo = extras.getBoolean("internalVideo", false);
        fromGallery = extras.getBoolean("fromGallery", false);

        BaseApplication baseApplication = (BaseApplication) getApplicationContext();
        baseApplication.getClass();
        InputStream inputStream = null;
        // Opening the stream only proves that the URI is readable, and the stream is closed right
        // after. On failure the event is logged and the activity is asked to finish.
        try {
            ContentResolver cr = getContentResolver();
            inputStream = cr.openInputStream(videoUri);
        } catch (Throwable t) {
            Logger2.error("VideoPlayer", "Failed to open video, finishing activity", t);
            VideoLibraryApp vapp = (VideoLibraryApp) getApplication();
            vapp.logEvent("player_video_verification_failed");
            finish();
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Throwable ignored) {
            }
        }

        boolean trimmed = false;
        boolean locked = false;
        // VideoSettings field names do not describe what they hold here: quality is the position,
        // frameRate the instance count, and muted and trimmed feed trimmed and locked. Keep
        // this mapping identical to onSaveInstanceState.
        if (savedInstanceState != null) {
            VideoSettings savedSettings = (VideoSettings) savedInstanceState.getSerializable("videoPlayerSave");
            shouldAutoPlay = savedSettings.enabled;
            savedPosition = savedSettings.quality;
            instanceCount = savedSettings.frameRate;
            controlsHidden = savedSettings.reversed;
            pendingPackage = savedSettings.label;
            trimmed = savedSettings.muted;
            locked = savedSettings.trimmed;
            wasMinimized = savedSettings.looped;
            wasInFullscreen = savedSettings.customized;
        } else {
            // A fresh start autoplays only when no save task exists.
            shouldAutoPlay = activeTask == null;
            savedPosition = 0;
            instanceCount++;
            controlsHidden = false;
            trimmed = false;
            locked = false;
        }
        firstButton = findViewById(R.id.videolib_s3);
        if (firstButton != null) {
            firstButton.setOnClickListener(new PlayerClickListener(this, 1));
        }
        secondButton = findViewById(R.id.videolib_s4);
        if (secondButton != null) {
            secondButton.setOnClickListener(new PlayerClickListener(this, 2));
        }
        loadingView = findViewById(R.id.videolib_loading_layout);
        if (loadingView != null) {
            VideoLibraryApp vapp = (VideoLibraryApp) getApplication();
            loadingView.setVisibility(View.GONE);
            // When the layout has a loading view, the video container is stretched to the full
            // screen height.
            ViewGroup.LayoutParams params = videoContainer.getLayoutParams();
            params.height = getResources().getDisplayMetrics().heightPixels;
            videoContainer.setLayoutParams(params);
            LinearLayout buttonBar = (LinearLayout) findViewById(R.id.videolib_button_bar);
            if (buttonBar != null) {
                LinearLayout.LayoutParams btnParams = (LinearLayout.LayoutParams) buttonBar.getLayoutParams();
                Resources res = getResources();
                DisplayMetrics dm = res.getDisplayMetrics();
                int screenHeight = dm.heightPixels;
                Resources res2 = getResources();
                DisplayMetrics dm2 = res2.getDisplayMetrics();
                int totalHeight = dm2.heightPixels;
                // Both heights come from the same display metrics, so the weight always works out
                // to 120; for example, 1920 * 120 / 1920 = 120.0.
                btnParams.weight = screenHeight * 120.0F / totalHeight;
                buttonBar.setLayoutParams(btnParams);
            }
        }
        // The controller's listeners are wired by action number: 0 speed, 1 aspect, 2 play/pause,
        // 3 settings, 4 backward, 5 forward, 6 next, 7 previous, and 8 and 9 for the two option
        // buttons.
        VideoControllerView controllerView = new VideoControllerView(this);
        controllerView.handler = new ControllerHandler(controllerView);
        controllerView.buttonGroup = new ButtonGroup();
        controllerView.firstOptionVisibility = 0;
        controllerView.secondOptionVisibility = 0;
        // Auto-hide timeout in milliseconds; resumePlayer shows the controller for this long.
        controllerView.timeoutMs = 3000;
        controllerView.playPauseListener = new ActionClickListener(controllerView, 2);
        controllerView.settingsListener = new ActionClickListener(controllerView, 3);
        controllerView.seekListener = new SeekBarListener(controllerView);
        controllerView.backwardListener = new ActionClickListener(controllerView, 4);
        controllerView.forwardListener = new ActionClickListener(controllerView, 5);
        controllerView.nextListener = new ActionClickListener(controllerView, 6);
        controllerView.previousListener = new ActionClickListener(controllerView, 7);
        controllerView.firstOptionListener = new ActionClickListener(controllerView, 8);
        controllerView.secondOptionListener = new ActionClickListener(controllerView, 9);
        controllerView.speedListener = new ActionClickListener(controllerView, 0);
        controllerView.aspectListener = new ActionClickListener(controllerView, 1);
        // The controller calls back into this activity; onDestroy sets this link to null before
        // dropping the controller.
        controllerView.player = this;
        Log.i("PlayerControllerView", "PlayerControllerView");
        controller = controllerView;
        // This must come after controller is assigned, because updateControlVisibility does
        // nothing while controller is null.
        updateControlVisibility();
        videoContainer.setOnTouchListener(new ControlHideListener(this, 2));
        sideView = findViewById(R.id.ads_bottom_layout);
        if (sideView != null) {
            sideView.setOnClickListener(new ViewClickDispatcher(this, 0));
            hideBannerView();
        }
        playerView = (PlayerView) findViewById(R.id.player_view);
        DefaultRenderersFactory builder = new DefaultRenderersFactory(this);
        // Decoder fallback lets a renderer try another decoder when the first one fails to
        // initialise.
        builder.setEnableDecoderFallback(true);
        ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(this, builder);
        player = playerBuilder.build();
        // The listener gets the restored trimmed and locked flags, which onSaveInstanceState took
        // from the controller's attached state and from the hidden group's visibility.
        player.addListener(new PlayerEventListener(this, locked, trimmed));
        DefaultDataSource.Factory scheduleTask = new DefaultDataSource.Factory(this);
        MediaItem mediaItemFactory = MediaItem.fromUri(videoUri);
        // The media item carries no DRM configuration, so the source is built without a DRM
        // session manager.
        ProgressiveMediaSource dashMediaSourceFactory = new ProgressiveMediaSource.Factory(scheduleTask).setContinueLoadingCheckIntervalBytes(1048576).createMediaSource(mediaItemFactory);
        // Repeat mode 0 turns looping off, and passing false leaves audio focus unmanaged by the
        // player. The source above checks whether to keep loading every 1048576 bytes, which is 1
        // MiB.
        player.setRepeatMode(0);
        player.setAudioAttributes(AudioAttributes.DEFAULT, false);
        player.setMediaSource(dashMediaSourceFactory);
        player.prepare();
        playerView.setPlayer(player);
        // The player starts paused with the first button showing; playback begins in onResume when
        // shouldAutoPlay is set.
        setButtonsVisible(false);

        overlayView = findViewById(R.id.videolib_overlay);
        TextFitButton overlayButton = findViewById(R.id.videolib_s5);
        if (overlayButton != null) {
            overlayButton.maxLines = 3;
            overlayButton.setOnClickListener(new PlayerClickListener(this, 0));
        }
        if (overlayView != null) {
            // The overlay is shown only for internal videos.
            overlayView.setVisibility(isInternalVideo ? View.VISIBLE : View.GONE);
        }
        PlayerShareListener shareListener = new PlayerShareListener(this, 0);
        // The helper relays save-task progress. Reattaching it to an existing activeTask lets a
        // recreated activity keep getting progress from a save that started earlier.
        progressHelper = new RemoteConfigManager(this, shareListener);
        progressHelper.task = activeTask;
        if (activeTask != null) {
            activeTask.setCallback(progressHelper);
        }
        ((VideoLibraryApp) getApplication()).getClass();
        if (bannerContainer != null && !isInternalVideo && !TextUtils.isEmpty(null) && BaseConsentActivity.isOver18(this)) {
            VideoLibraryApp vapp2 = (VideoLibraryApp) getApplication();
        }
    }

    @Override
    public final Dialog onCreateDialog(int id, Bundle args) {
        // 915 asks whether to delete, 916 is the confirmation that openPromoApp shows when the
        // partner app is not installed, and 914 reports a corrupted video.
        if (id == 915) {
            return new AlertDialog.Builder(this).setMessage(R.string.videolib_delete_question).setPositiveButton(android.R.string.yes, new ConfirmActionListener(this, 6)).setNegativeButton(android.R.string.no, null).create();
        } else if (id == 916) {
            return new AlertDialog.Builder(this).setMessage(R.string.videolib_confirmation_question).setPositiveButton(android.R.string.yes, null).setNegativeButton(android.R.string.no, null).create();
        } else if (id == 914) {
            return new AlertDialog.Builder(this).setTitle(R.string.videolib_corrupted_title).setMessage(R.string.videolib_corrupted_body).setPositiveButton(android.R.string.ok, null).create();
        }
        return super.onCreateDialog(id, args);
    }

    @Override
    public final void onDestroy() {
        // Teardown runs in this order: release the player, detach and drop the controller, release
        // each ad manager, then dismiss the dialogs. Dismiss errors are swallowed so they cannot
        // stop super.onDestroy.
        player.release();
        controller.player = null;
        controller.updatePlayButton();
        controller.setAnchor(null);
        controller = null;
        sideView = null;
        for (BaseAdManager ad : lifecycleListeners) {
            if (ad != null) {
                ad.releaseActivity();
            }
        }
        if (progressHelper != null) {
            try {
                ((ProgressDialog) progressHelper.progressDialog).dismiss();
            } catch (Throwable t) {

            }
            // activeTask can outlive this activity and still holds progressHelper, so the
            // listener, which refers to this activity, is dropped.
            progressHelper.listener = null;
        }
        try {
            if (currentDialog != null) {
                currentDialog.dismiss();
            }
        } catch (Throwable t) {

        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        for (BaseAdManager ad : lifecycleListeners) {
        }
        if (player != null) {
            // state 3: ready
            boolean wasPlaying = player.getPlaybackState() == 3 && player.getPlayWhenReady() && player.getPlaybackSuppressionReason() == 0;
            // This matches ExoPlayer's own playing test; autoplay is armed for onResume only when
            // playback was really running.
            if (wasPlaying) {
                player.setPlayWhenReady(false);
                shouldAutoPlay = true;
            } else {
                shouldAutoPlay = false;
            }
            // A cancelled playback resumes from the start; otherwise the position in milliseconds
            // is narrowed to int.
            savedPosition = playbackCancelled ? 0 : (int) player.getCurrentPosition();
        }
        super.onPause();
    }

    @Override
    public final void onPrepareDialog(int id, Dialog dialog, Bundle args) {
        // The positive button is wired here rather than in onCreateDialog. That way the
        // ClickHandler replaces the default dismiss-on-click and receives this exact dialog
        // instance.
        if (id == 916) {
            ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new ClickHandler(5, this, dialog));
        }
        super.onPrepareDialog(id, dialog, args);
    }

    @Override
    public final void onResume() {
        // Ad managers whose ads have expired reload before the video resumes.
        for (BaseAdManager ad : lifecycleListeners) {
            if (ad != null) {
                ad.reloadIfExpired();
            }
        }
        // Playback resumes unless this is an internal video with storage permission granted; in
        // that case the save starts instead, and startTask does nothing if a task already exists.
        if (!isInternalVideo || ContextCompat.checkSelfPermission(this, BaseConsentActivity.getStoragePermission()) != PackageManager.PERMISSION_GRANTED) {
            if (player != null) {
                player.seekTo(savedPosition);
                if (shouldAutoPlay) {
                    resumePlayer();
                }
            }
        } else {
            startTask();
        }
        super.onResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        VideoSettings st = new VideoSettings();
        st.enabled = shouldAutoPlay;
        st.quality = savedPosition;
        st.frameRate = instanceCount;
        st.reversed = controlsHidden;
        st.label = pendingPackage;
        // Without a controller, muted and trimmed keep their VideoSettings defaults.
        if (controller != null) {
            st.muted = controller.attached;
            View hiddenGroup = controller.hiddenGroup;
            st.trimmed = hiddenGroup != null && hiddenGroup.getVisibility() == View.VISIBLE;
        }
        st.looped = wasMinimized;
        st.customized = wasInFullscreen;
        outState.putSerializable("videoPlayerSave", st);
    }

    public final void openMarketPage(String packageName) {
        Uri uri = Uri.parse("market://details?id=".concat(packageName));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        try {
            this.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    public final boolean isPlaying() {
        // Reports the requested state, so it stays true while buffering with play requested and
        // turns false after a cancel.
        return !playbackCancelled && player.getPlayWhenReady();
    }

    /**
     * Null is ignored. The package is remembered so onActivityResult can clear its preferences. An
     * installed app goes to PartnerApps.sendVideo; otherwise dialog 916 asks for confirmation.
     */
    public final void openPromoApp(PromoApp promoApp) {
        if (promoApp == null) {
            return;
        }
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        String packageName = promoApp.packageName;
        pendingPackage = packageName;
        PackageManager packageManager = this.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
        if (intent != null) {
            PartnerApps.sendVideo(this, packageName, videoUri);
        } else {
            showDialog(916);
        }
    }

    public final void pausePlayer() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        setButtonsVisible(false);
    }

    public final void resumePlayer() {
        playbackCancelled = false;
        // State 4 is ExoPlayer's ended state; seeking to 0 makes play restart the video instead of
        // staying at the end.
        if (player.getPlaybackState() == 4) {
            player.seekTo(0);
        }
        player.setPlayWhenReady(true);
        // Shows the controller for timeoutMs, which onCreate sets to 3000 ms.
        controller.show(controller.timeoutMs);
        setButtonsVisible(true);
    }

    /**
     * While the video plays, both buttons are hidden; otherwise only the first button is shown,
     * and the second stays gone in both cases. Does nothing unless both buttons exist in the
     * layout.
     */
    public final void setButtonsVisible(boolean isWithVideo) {
        if (firstButton == null || secondButton == null) {
            return;
        }
        if (isWithVideo) {
            firstButton.setVisibility(View.GONE);
            secondButton.setVisibility(View.GONE);
        } else {
            firstButton.setVisibility(View.VISIBLE);
            secondButton.setVisibility(View.GONE);
        }
    }

    public final void startTask() {
        // A save starts only for an internal video, only while no task exists, and only when the
        // URI resolves to a non-empty file path. The task goes into the static field before start,
        // so other and recreated instances see it.
        if (activeTask == null && isInternalVideo) {
            String videoPath = MediaFiles.pathOf(this, videoUri);
            if (!TextUtils.isEmpty(videoPath)) {
                String title = getString(R.string.videolib_saving);

                VideoSaveTask task = new VideoSaveTask();
                task.activity = this;
                task.title = title;
                task.sourcePath = videoPath;
                activeTask = task;
                progressHelper.task = task;
                progressHelper.started = false;
                activeTask.setCallback(progressHelper);
                activeTask.start();
            }
        }
    }

    public final void scanAndOpenVideo(IntentFactory factory) {
        // With a file path, the media scanner registers the video first and ShareScanListener
        // takes over after the scan. Without one, the factory's intent is started directly with
        // request code 297, which onActivityResult checks.
        String path = MediaFiles.pathOf(this, videoUri);
        if (!TextUtils.isEmpty(path)) {
            MediaScannerConnection.scanFile(this, new String[]{path}, new String[]{"video/*"}, new ShareScanListener(this, factory, 1));
        } else {
            Intent intent = (Intent) factory.createIntent(videoUri);
            // A null intent from the factory is skipped.
            if (intent != null) {
                startActivityForResult(intent, 297);
            }
        }
    }

    public final void updateControlVisibility() {
        if (controller != null) {
            // Internal videos hide both option buttons with INVISIBLE, so the buttons keep their
            // layout space. The value is stored on the controller and also applied to any button
            // that already exists.
            int btnVisibility1 = isInternalVideo ? View.INVISIBLE : View.VISIBLE;
            controller.firstOptionVisibility = btnVisibility1;
            if (controller.firstOptionButton != null) {
                controller.firstOptionButton.setVisibility(btnVisibility1);
            }
            int btnVisibility2 = isInternalVideo ? View.INVISIBLE : View.VISIBLE;
            controller.secondOptionVisibility = btnVisibility2;
            if (controller.secondOptionButton != null) {
                controller.secondOptionButton.setVisibility(btnVisibility2);
            }
        }
    }

}
