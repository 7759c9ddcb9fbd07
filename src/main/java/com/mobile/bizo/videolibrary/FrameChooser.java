/*
 * An Android activity where the user picks a time range of a source video, previews it in an
 * ExoPlayer, and exports it through a background EditorTask2 while a bundled trailer plays beside
 * a progress bar. onCreate reads the video path, size, rotation and duration from a restored
 * SettingsState or from intent extras, then builds a muted, paused player and the FrameRangeView;
 * onSaveInstanceState writes the same fields back. The running export is held in the static
 * activeSaveTask, so it outlives activity recreation, and isSaving() gates back handling,
 * background music, permission-gated starts and the source-file check in onStart. onActivityResult
 * routes results from the video player, the music pickers and an AppAuth authorization flow that
 * ends in a token request. onDestroy releases the player, file watchers, dialogs and ad managers
 * held here.
 */
package com.mobile.bizo.videolibrary;

import net.openid.appauth.AuthorizationServiceConfiguration;
import app.tasks.CrashReportSender;
import app.tasks.ConnectivityReceiver;
import app.tasks.Tracker;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider;

import controls.ControlsHandler;

import app.result.TaskResult;

import service.TrackingListener;
import app.epidemic.work.WorkStore;
import com.google.android.exoplayer2.upstream.DefaultDataSource;

import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.util.Assertions;

import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;

import com.google.android.exoplayer2.SeekParameters;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.MediaItem.DrmConfiguration;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.CodeVerifierUtil;
import net.openid.appauth.TokenRequest;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException.GeneralErrors;

import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import java.util.List;
import com.vungle.warren.FrameRangeListener;

import files.FileWatcher;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import app.host.CallbackAdapter;

import app.dispatch.ActionRunnable;

import org.json.JSONException;
import org.json.JSONObject;

import app.player.VideoOptionsDialog;
import app.player.MediaLoadCallback;
import app.player.TrackPickerDialog;
import editor.FrameRangeView;
import app.player.PremiumPromoDialog;
import app.player.ActionHandler;
import app.player.VideoEffect;
import app.player.FfmpegManager;
import app.player.EffectAdapter;
import app.player.DismissListener;
import app.player.FrameChooserClickListener;
import app.player.CenteredTextViewFactory;
import app.player.FrameChooserTask;
import app.player.FrameChooserPlayerListener;
import app.player.FrameChooserOptions;
import app.player.FrameChooserClickListener2;
import app.player.ErrorIgnoringListener;
import app.player.CachedItem;
import app.player.VideoLibraryApp;
import app.player.SettingsState;
import app.player.AdHolder;
import app.player.SizedArrayAdapter;
import app.player.ItemClickListener;
import app.player.EditorTask2;
import app.player.ViewState;

import logging.Logger2;

import dialogs.UiUtils;

import app.consent.BaseConsentActivity;
import app.consent.ConfirmActionListener;

import adlisteners.AdDialogListener;

import state.AppState;

import clicks.ClickHandler;

import com.google.android.exoplayer2.upstream.DataSource;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;

import messages.MessageCallback;

import com.google.android.exoplayer2.source.MediaSource;

import app.util.AppUtils;

import ads.BaseAdManager;

import app.ui.DialogClickHandler;

import playback.VideoCompletionListener;

import music.MusicManager;

import app.epidemic.EpidemicTrack;

/**
 * Helper listeners and tasks are built with a reference to this activity, and its state is kept in
 * public fields.
 */
public class FrameChooser extends BaseMusicActivity {
   /**
    * onActivityResult matches this request code as the literal 928, so the two must change
    * together.
    */
   static final int ACTIVITY_VIDEO_PLAYER = 928;
   /**
    * onActivityResult matches this as the literal 9391; that branch parses the authorization
    * result and exchanges it for a token.
    */
   static final int ACTIVITY_CST = 9391;
   /**
    * onActivityResult matches this as the literal 9392; that branch sends premium events through
    * the custom-tabs helper.
    */
   static final int ACTIVITY_CST_PROMO = 9392;
   /**
    * onCreateDialog builds the TrackPickerDialog for this id and keeps it in processingDialog.
    */
   static final int DIALOG_ADD_AUDIO = 39222;
   /**
    * For this id, onCreateDialog stores the created VideoOptionsDialog in frameDialog and hands it
    * exportSettings.
    */
   private static final int DIALOG_OPTIONS = 38221;
   /**
    * onPrepareDialog restyles this music list dialog each time it is shown.
    */
   private static final int DIALOG_SELECT_AUDIO = 38222;
   /**
    * The checked row of this effect list comes from exportSettings.settings.
    */
   private static final int DIALOG_SELECT_EFFECT = 38223;
   private static final int DIALOG_DISCARD_EFFECT = 38224;
   public FrameRangeView frameRangeView;
   public TextSwitcher tipSwitcher;
   public int trimStartMs; // trim start in milliseconds
   public int trimEndMs; // trim end in milliseconds
   public int videoDurationMs; // duration of the source video in milliseconds
   /**
    * Saved and restored through SettingsState.volume, and reset to 0 on a fresh start.
    */
   public int selectedFrameIndex;
   public VideoOptionsDialog frameDialog;
   public PlayerView playerView;
   public ExoPlayer exoPlayer;
   /**
    * Comes from the video_rotation extra or from SettingsState.bitrate, and is passed to the
    * export task.
    */
   public int videoRotation;
   public ViewGroup startButton;
   public ViewGroup editorLayout;
   /**
    * Width and height come from intent extras or from SettingsState.rotation and frameRate; the
    * field is null only briefly during restore.
    */
   public Point videoSize;
   public String sourceVideoPath;
   /**
    * This second path gets its own watcher only when it is non-empty and differs from
    * sourceVideoPath.
    */
   public String orgSourceVideoPath;
   /**
    * Trailer position in ms: captured in onPause, used by playTrailer to resume, and saved as
    * SettingsState.startTime.
    */
   public int playbackPosition = 0;
   /**
    * Saved and restored through SettingsState.width, and 0 on a fresh start.
    */
   public int previewIndex = 0;
   /**
    * Screen orientation read from the manifest just before startSaving requests a new one, or -1
    * when it can't be read; saved as SettingsState.trimEnd.
    */
   public int originalOrientation = -1;
   public ViewGroup progressContainer;
   public VideoView videoView;
   public ProgressBar progressBar = null;
   /**
    * The TrackPickerDialog for DIALOG_ADD_AUDIO; onStart and onStop are forwarded to it, and
    * onDestroy tears it down.
    */
   public TrackPickerDialog processingDialog;
   public ImageView thumbnailView;
   public TextView durationText;
   public EffectAdapter qualityAdapter;
   public AlertDialog cancelDialog;
   /**
    * Set in onCreate when the screen is on at creation; onPause captures the trailer position only
    * while this is true.
    */
   public boolean screenOn;
   public boolean shouldRestart;
   /**
    * True while HD export needs the full version (or an ad unlock).
    */
   public boolean hdLocked;
   /**
    * Each watcher reports events on its path to the tracker, and both are stopped in onDestroy.
    */
   public FileWatcher sourceFileObserver;
   public FileWatcher orgSourceFileObserver;
   /**
    * Static, so an export keeps running and stays reachable across activity recreation; onCreate
    * hands it the new progressBar. Non-null means an export is in progress.
    */
   public static EditorTask2 activeSaveTask;
   /**
    * The shown code treats both ad-manager lists alike: reloadIfExpired on resume and
    * releaseActivity on destroy.
    */
   public final ArrayList<BaseAdManager> lifecycleListeners = new ArrayList<BaseAdManager>();
   public final ArrayList<BaseAdManager> pauseListeners = new ArrayList<BaseAdManager>();
   public ViewGroup leftIconContainer;
   /**
    * Holds the exit confirmation dialog and its optional ad container; onDestroy clears it.
    */
   public AdHolder adDialogHolder;
   public CallbackAdapter soundHelper;
   /**
    * Export options shared by reference with the options dialog and read by createSaveTask; a
    * restored copy replaces it when one exists.
    */
   public ViewState exportSettings;
   public final Handler uiHandler = new Handler();
   /**
    * Posted once from onCreate and removed in onDestroy.
    */
   public final FrameChooserTask updateRunnable = new FrameChooserTask(this, 1);
   public final ArrayList<String> tips = new ArrayList<String>();
   /**
    * Registered for screen-off broadcasts in onCreate and unregistered in onDestroy; the pair must
    * stay balanced, because unregisterReceiver throws for a receiver that isn't registered.
    */
   public final ConnectivityReceiver screenOffReceiver = new ConnectivityReceiver(this, 9);
   /**
    * Gets message 0 when the processing state starts; onDestroy removes any pending message 0.
    */
   public final ControlsHandler progressHandler = new ControlsHandler(this, 7);
   /**
    * A video-player launch held back while the app was not in the foreground; onStart consumes it
    * once.
    */
   public static CachedItem pendingLaunchData;

   /**
    * Builds the export task from the current trim range, duration, size, rotation and
    * exportSettings. The frame file is passed only when a frame is set and expanded, otherwise
    * null, and the watermark flag is turned off after construction.
    */
   public EditorTask2 createSaveTask() {
      EditorTask2 task = new EditorTask2(this, new File(this.sourceVideoPath), this.trimStartMs, this.trimEndMs, this.videoDurationMs, this.videoSize, this.videoRotation, this.exportSettings.showAdsFlag, this.exportSettings.settings, this.exportSettings.pendingFlag, this.exportSettings.frame != null && this.exportSettings.expanded ? this.exportSettings.frame.file : null);
      task.watermarkEnabled = false;
      return task;
   }

   /**
    * Switches between the editing screen and the export screen. true hides the editor and player,
    * shows the progress container and trailer view, and starts progressHandler with message 0;
    * false reverses the visibilities but sends no message.
    */
   public void setProcessingState(boolean activate) {
      if (activate) {
         this.editorLayout.setVisibility(View.GONE);
         this.playerView.setVisibility(View.INVISIBLE);
         this.progressContainer.setVisibility(View.VISIBLE);
         this.videoView.setVisibility(View.VISIBLE);
         this.progressHandler.sendEmptyMessage(0);
      } else {
         this.editorLayout.setVisibility(View.VISIBLE);
         this.playerView.setVisibility(View.VISIBLE);
         this.progressContainer.setVisibility(View.GONE);
         this.videoView.setVisibility(View.INVISIBLE);
      }

   }

   /**
    * Plays the bundled raw "trailer" resource during an export, resuming from playbackPosition.
    * Playback errors go to ErrorIgnoringListener and setup exceptions are only logged, so a failed
    * trailer does not stop the export.
    */
   public final void playTrailer() {
      try {
         this.videoView.setVideoPath("android.resource://" + this.getApplicationInfo().packageName + "/raw/trailer");
         this.videoView.seekTo(this.playbackPosition);
         this.videoView.setOnErrorListener(new ErrorIgnoringListener(0));
         this.videoView.setOnCompletionListener(new VideoCompletionListener(this.videoView, 2));
         this.videoView.start();
      } catch (Exception e) {
         Log.e("FrameChooser", "Playing example video has failed", e);
      }
   }

   public static boolean isSaving() {
      // Only checks that a task is held: a task whose cancelled flag is set still counts as saving
      // while it stays in activeSaveTask.
      return activeSaveTask != null;
   }

   /**
    * Marks the held task cancelled, sets the static FfmpegManager.disabled flag, and runs
    * ActionRunnable mode 5 for the task on a new thread, off the calling thread. Any exception is
    * logged and swallowed.
    */
   public static void cancelSaving() {
      if (isSaving()) {
         try {
            EditorTask2 task = activeSaveTask;
            task.cancelled = true;
            FfmpegManager.disabled = true;
            new Thread(new ActionRunnable(task, 5)).start();
         } catch (Exception e) {
            Log.e("FrameChooser", "cancel failed", e);
         }
      }

   }

   /** The confirm dialog (98723) was accepted: the export starts. */
   public final void onDialogConfirmed() {
      startSaving();
   }

   /**
    * Starts an export, and the order of steps matters. The UI switches to the processing state
    * before the task runs, the task is built from the fields as they are at this moment, and
    * hdAdUnlocked is read before it is cleared at the end, so each stored ad unlock applies to at
    * most one export.
    */
   public final void startSaving() {
      ((VideoLibraryApp)this.getApplication()).logEvent("started_saveTask");
      this.progressBar.setProgress(0);
      this.setProcessingState(true);
      // Background music from MusicManager is paused before the trailer starts.
      MediaPlayer musicPlayer = MusicManager.player;
      if (musicPlayer != null) {
         musicPlayer.pause();
      }

      // The task gets this activity's FrameChooserOptions and the progress bar; onCreate re-points
      // progressBar after recreation.
      activeSaveTask = this.createSaveTask();
      activeSaveTask.activityHolder = new FrameChooserOptions(this);
      activeSaveTask.progressBar = this.progressBar;
      activeSaveTask.execute(new Void[0]);
      this.playTrailer();

      try {
         // Reads this activity's manifest orientation into originalOrientation; a missing
         // component gives -1.
         this.originalOrientation = this.getPackageManager().getActivityInfo(new ComponentName(this, FrameChooser.class), PackageManager.GET_META_DATA).screenOrientation;
      } catch (PackageManager.NameNotFoundException e) {
         this.originalOrientation = -1;
      }

      // Requests orientation 14; the value read just before is kept in originalOrientation and
      // saved with the instance state.
      this.setRequestedOrientation(14);
      // Increments processedMoviesCount, reading 0 when absent, so the first export stores 1;
      // commit() writes synchronously.
      this.getSharedPreferences("UsagePreferences", Context.MODE_PRIVATE).edit().putInt("processedMoviesCount", this.getSharedPreferences("UsagePreferences", 0).getInt("processedMoviesCount", 0) + 1).commit();
      // When this export has showAdsFlag set and an HD ad unlock is stored, the options dialog's
      // own flag is cleared and its subtitle refreshed, matching the unlock cleared just below.
      if (this.frameDialog != null && this.exportSettings.showAdsFlag && this.getSharedPreferences("UsagePreferences", Context.MODE_PRIVATE).getBoolean("hdAdUnlocked", false)) {
         this.frameDialog.settings.showAdsFlag = false;
         this.frameDialog.refreshSubtitleState();
      }

      // Both one-time ad unlocks are cleared on every export start.
      ActionHandler.getUsagePreferences(this).edit().putBoolean("hdAdUnlocked", false).commit();
      ActionHandler.getUsagePreferences(this).edit().putBoolean("watermarkAdUnlocked", false).commit();
   }

   /**
    * Views are looked up after setContentView but before super.onCreate. State comes first from
    * the saved bundle under "frameChooserSave", the key onSaveInstanceState writes, and intent
    * extras fill in anything still missing.
    */
   @Override
   public final void onCreate(Bundle savedInstanceState) {
      Log.d("FrameChooser", "onCreate started");
      this.setContentView(R.layout.frame_chooser);
      this.editorLayout = (ViewGroup)this.findViewById(R.id.frame_chooser_editor_layout);
      this.leftIconContainer = (ViewGroup)this.findViewById(R.id.frame_chooser_left_icon_container);
      this.progressContainer = (ViewGroup)this.findViewById(R.id.frame_chooser_progress_container);
      this.progressBar = (ProgressBar)this.findViewById(R.id.frame_chooser_progress_bar);
      this.videoView = (VideoView)this.findViewById(R.id.frame_chooser_trailer_view);
      OutlineTextView saveLabel = (OutlineTextView)this.findViewById(R.id.frame_chooser_save_label);
      super.onCreate(savedInstanceState);
      VideoLibraryApp app = (VideoLibraryApp)this.getApplication();
      // Paired with unregisterReceiver in onDestroy.
      this.registerReceiver(this.screenOffReceiver, new IntentFilter("android.intent.action.SCREEN_OFF"));
      if (((PowerManager)this.getSystemService(POWER_SERVICE)).isScreenOn()) {
         this.screenOn = true;
      }

      this.soundHelper = new CallbackAdapter();
      this.exportSettings = new ViewState();
      this.exportSettings.pendingFlag = true;
      // showAdsFlag starts as the full-version state and hdLocked as its inverse, and pendingFlag
      // starts true; a restored exportSettings replaces this object below.
      this.exportSettings.showAdsFlag = ActionHandler.isFullVersion(this);
      this.hdLocked = !this.exportSettings.showAdsFlag;
      // getExtras() is dereferenced directly, so the intent must carry extras; an empty source
      // path gets no watcher.
      this.sourceVideoPath = this.getIntent().getExtras().getString("source_video_filepath");
      if (!TextUtils.isEmpty(this.sourceVideoPath)) {
         this.sourceFileObserver = new FileWatcher(this.sourceVideoPath, new TrackingListener[]{new TrackingListener(this.getTracker(), "sourceVideo")});
         this.sourceFileObserver.startWatching();
      }

      this.orgSourceVideoPath = this.getIntent().getExtras().getString("org_source_video_filepath");
      // The original path is watched only when it differs from the source path, so one file does
      // not get two watchers.
      if (!TextUtils.isEmpty(this.orgSourceVideoPath) && !this.sourceVideoPath.equals(this.orgSourceVideoPath)) {
         this.orgSourceFileObserver = new FileWatcher(this.orgSourceVideoPath, new TrackingListener[]{new TrackingListener(this.getTracker(), "orgSourceVideo")});
         this.orgSourceFileObserver.startWatching();
      }

      // A save task left over from a previous instance gets the new progress bar, since the old
      // view belonged to the destroyed activity.
      if (FrameChooser.activeSaveTask != null) {
         FrameChooser.activeSaveTask.progressBar = this.progressBar;
      }

      SettingsState loadedSettings;
      if (savedInstanceState != null) {
         loadedSettings = (SettingsState)savedInstanceState.getSerializable("frameChooserSave");
      } else {
         loadedSettings = null;
      }

      // Restores fields with the mapping onSaveInstanceState writes: startTime holds
      // playbackPosition, height the duration, trimStart and endTime the trim range, width
      // previewIndex, rotation and frameRate the video size, bitrate the rotation, trimEnd the
      // orientation, volume the frame index, and range the export settings.
      if (loadedSettings != null) {
         this.playbackPosition = loadedSettings.startTime;
         this.videoDurationMs = loadedSettings.height;
         this.trimStartMs = loadedSettings.trimStart;
         this.trimEndMs = loadedSettings.endTime;
         this.previewIndex = loadedSettings.width;
         this.videoSize = null;
         // The size is restored only when both parts were saved; otherwise it stays null and is
         // refilled from intent extras below.
         if (loadedSettings.rotation != null && loadedSettings.frameRate != null) {
            this.videoSize = new Point(loadedSettings.rotation, loadedSettings.frameRate);
         }

         this.videoRotation = loadedSettings.bitrate;
         this.originalOrientation = loadedSettings.trimEnd;
         this.selectedFrameIndex = loadedSettings.volume;
         if (loadedSettings.range != null) {
            this.exportSettings = loadedSettings.range;
         }
      } else {
         // trimEndMs is not set here; it is assigned once the duration is known.
         this.playbackPosition = this.trimStartMs = 0;
         this.previewIndex = 0;
         this.videoDurationMs = -1;
         this.selectedFrameIndex = 0;
      }

      // getInt returns 0 for a missing extra, so absent extras give a 0 by 0 size and 0 rotation.
      if (this.videoSize == null) {
         int videoWidth = this.getIntent().getExtras().getInt("video_width");
         int videoHeight = this.getIntent().getExtras().getInt("video_height");
         this.videoSize = new Point(videoWidth, videoHeight);
         this.videoRotation = this.getIntent().getExtras().getInt("video_rotation");
      }

      // A restored duration of 0 or less, or the fresh-start -1, falls back to the
      // video_duration_ms extra.
      if (this.videoDurationMs <= 0) {
         this.videoDurationMs = this.getIntent().getExtras().getInt("video_duration_ms");
      }

      // A restored end is kept only when it is positive; otherwise the whole video is selected.
      // Example: a fresh start on a 12000 ms video gives a range of 0..12000, and a restored
      // endTime of 0 also becomes 12000.
      this.trimEndMs = loadedSettings != null && this.trimEndMs > 0 ? loadedSettings.endTime : this.videoDurationMs;
      // finish() does not return from onCreate, so the remaining setup still runs with a duration
      // of 0 or less before the activity closes.
      if (this.videoDurationMs <= 0) {
         Toast.makeText(this, R.string.frame_chooser_video_unreadable, Toast.LENGTH_LONG).show();
         this.finish();
      }

      // container stays null here, so the exit dialog's setView receives null and the dialog shows
      // only its title, message and buttons.
      this.adDialogHolder = new AdHolder();
      this.adDialogHolder.activity = this;
      this.adDialogHolder.container = null;
      // no ad unit id is configured, so the ad view is never built
      if (!TextUtils.isEmpty(null)) {
         this.adDialogHolder.container = (ViewGroup)LayoutInflater.from(this.adDialogHolder.activity).inflate(R.layout.frame_chooser_exit_ad, null, false);
         int margin = (int)((float)Math.max(this.adDialogHolder.activity.getResources().getDisplayMetrics().heightPixels, this.adDialogHolder.activity.getResources().getDisplayMetrics().widthPixels) * 0.005F);
         Activity adActivity = this.adDialogHolder.activity;
         (this.adDialogHolder.adView = new AdView(adActivity)).setAdSize(AdSize.MEDIUM_RECTANGLE);
         this.adDialogHolder.adView.setAdUnitId(null);
         this.adDialogHolder.container.addView(this.adDialogHolder.adView);
         LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.adDialogHolder.adView.getLayoutParams();
         if (layoutParams != null) {
            layoutParams.bottomMargin = margin;
            layoutParams.topMargin = margin;
            this.adDialogHolder.adView.setLayoutParams(layoutParams);
         }

         AdRequest.Builder requestBuilder = new AdRequest.Builder();
         if (BaseConsentActivity.isInGdprRegion(this.adDialogHolder.activity) && !BaseConsentActivity.getPrefs(this.adDialogHolder.activity).getBoolean("personalizedAdsAccepted", false)) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            requestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
         }

         AdRequest request = requestBuilder.build();
         this.adDialogHolder.adView.setAdListener(new AdDialogListener(this.adDialogHolder, 2));
         this.adDialogHolder.adView.setVisibility(View.GONE);

         try {
            this.adDialogHolder.adView.loadAd(request);
         } catch (Exception e) {
            this.adDialogHolder.adView = null;
         }
      }

      Activity dialogActivity = this.adDialogHolder.activity;
      // The positive button goes to ConfirmActionListener mode 3, and the negative one only
      // dismisses. Whether this dialog is showing is saved as SettingsState.muted.
      this.adDialogHolder.dialog = new Builder(dialogActivity).setTitle(R.string.frame_chooser_exit_title).setMessage(this.adDialogHolder.activity.getString(R.string.frame_chooser_exit_message)).setPositiveButton(R.string.frame_chooser_exit_yes, new ConfirmActionListener(this.adDialogHolder, 3)).setNegativeButton(R.string.frame_chooser_exit_no, null).setView(this.adDialogHolder.container).create();
      this.playerView = (PlayerView)this.findViewById(R.id.frame_chooser_player_view);
      this.playerView.setVisibility(View.VISIBLE);
      // With decoder fallback enabled, ExoPlayer may try another decoder when the first one fails
      // to initialise.
      DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
      renderersFactory.setEnableDecoderFallback(true);
      ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(
            this, renderersFactory);
      Assertions.checkState(playerBuilder != null); // build() itself refuses a second use
      Player.Listener playerListener = new FrameChooserPlayerListener(this);
      this.exoPlayer = playerBuilder.build();
      this.exoPlayer.addListener(playerListener);
      // Progressive source for a local file: DefaultDataSource reads the file URI, and
      // DefaultExtractorsFactory picks the container extractor.
      DataSource.Factory factory = new DefaultDataSource.Factory(this);
      ExtractorsFactory extractors = new DefaultExtractorsFactory();
      ProgressiveMediaSource.Factory extractorProvider = new ProgressiveMediaSource.Factory(factory, extractors);
      Object drmLock = new Object();
      DefaultLoadErrorHandlingPolicy loadPolicy = new DefaultLoadErrorHandlingPolicy();
      // A MediaItem built from a bare file URI carries no DRM configuration, so drmSessions ends
      // up as DRM_UNSUPPORTED.
      MediaItem mediaItem = MediaItem.fromUri(Uri.fromFile(new File(this.sourceVideoPath)));
      DrmConfiguration drmConfig = mediaItem.localConfiguration.drmConfiguration;
      DrmSessionManager drmSessions;
      if (drmConfig != null && Util.SDK_INT >= 18) {
         synchronized (drmLock) {
            DrmSessionManager manager;
            if (!Util.areEqual(drmConfig, null)) {
               manager = new DefaultDrmSessionManagerProvider().get(mediaItem);
            } else {
               manager = null;
            }

            manager.getClass();
            drmSessions = manager;
         }
      } else {
         drmSessions = DrmSessionManager.DRM_UNSUPPORTED;
      }

      // This provider returns the single manager chosen above for every item.
      DrmSessionManagerProvider drmProvider = new DrmSessionManagerProvider() {
         @Override
         public DrmSessionManager get(MediaItem item) {
            return drmSessions;
         }
      };
      // The continue-loading check interval is 1048576 bytes, which is 1024 × 1024, or 1 MiB.
      MediaSource videoSource = extractorProvider.setDrmSessionManagerProvider(drmProvider).setLoadErrorHandlingPolicy(loadPolicy).setContinueLoadingCheckIntervalBytes(1048576).createMediaSource(mediaItem);
      this.exoPlayer.setRepeatMode(0);
      ExoPlayer seekPlayer = this.exoPlayer;
      SeekParameters repeatMode = SeekParameters.DEFAULT;
      // (the player checks its thread itself)
      ExoPlayer seekCore = seekPlayer;
      // (the player checks its thread itself)
      if (repeatMode == null) {
         repeatMode = SeekParameters.DEFAULT;
      }

      // Seek parameters are set only when they differ from what the player already has.
      if (!seekCore.getSeekParameters().equals(repeatMode)) {
         seekCore.setSeekParameters(repeatMode);
         // (setSeekParameters hands it on to the internal player)
      }

      ExoPlayer volumePlayer = this.exoPlayer;
      // (the player checks its thread itself)
      ExoPlayer volumeCore = volumePlayer;
      // (the player checks its thread itself)
      // The preview is muted: volume is clamped into 0..1 and set to 0. Renderers and listeners
      // are notified only on a change.
      float volume = Util.constrainValue(0.0F, 0.0F, 1.0F);
      if (volumeCore.getVolume() != volume) {
         volumeCore.setVolume(volume);
         // (setVolume hands it on to the audio renderers)
         // (and tells the listeners)
         // (onVolumeChanged)
      }

      // The preview stays paused. onStart also resets playWhenReady to false, so returning to the
      // activity does not start playback.
      this.exoPlayer.setPlayWhenReady(false);
      this.exoPlayer.setMediaSource(videoSource);
      this.playerView.setPlayer(this.exoPlayer);
      this.frameRangeView = new FrameRangeView(this.videoDurationMs, this);
      this.frameRangeView.setId(123456);
      FrameRangeView rangeView = this.frameRangeView;
      rangeView.interactive = true;
      // rangeSize is the fraction of the video that 950 ms covers: a 9500 ms video gives 0.1, and
      // Math.max(1, …) avoids division by zero for a duration of 0 or less. Both ends are then
      // clamped into 0..1 with at least that gap. Example with start 0.95, end 1.0 and size 0.1:
      // start becomes min(0.95, 0.9) = 0.9, and end stays max(1.0, 1.0) = 1.0.
      float rangeSize = rangeView.rangeSize = 950.0F / (float)Math.max(1, this.videoDurationMs);
      rangeView.startFraction = Math.max(0.0D, Math.min(1.0D, Math.min(rangeView.startFraction, rangeView.endFraction - (double)rangeSize)));
      rangeView.invalidate();
      rangeView.endFraction = Math.max(0.0D, Math.min(1.0D, Math.max(rangeView.endFraction, rangeView.startFraction + (double)rangeView.rangeSize)));
      rangeView.invalidate();
      this.frameRangeView.listener = new FrameRangeListener(this);
      LinearLayout layout = (LinearLayout)this.findViewById(R.id.frame_chooser_range_container);
      // Zero width with weight 740, so the range view's width is decided by its weight share in
      // the row.
      android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(0, -1, 740.0F);
      layout.addView(this.frameRangeView, params);
      final ImageView zoomButton = (ImageView)this.findViewById(R.id.frame_chooser_zoom_button);
      // FrameChooserClickListener modes: 0 for the zoom button, 2 for the start button, 1 for the
      // tip switcher.
      zoomButton.setOnClickListener(new FrameChooserClickListener(this, 0));
      this.startButton = (ViewGroup)this.findViewById(R.id.frame_chooser_start_button);
      this.thumbnailView = (ImageView)this.findViewById(R.id.frame_chooser_thumbnail);
      this.durationText = (TextView)this.findViewById(R.id.frame_chooser_duration_text);
      UiUtils.scaleText(0.33F, this.durationText);
      // The start button starts hidden, and background music is released before updateRunnable is
      // posted.
      this.hideStartButton();
      this.uiHandler.post(this.updateRunnable);
      this.startButton.setOnClickListener(new FrameChooserClickListener(this, 2));
      this.tipSwitcher = (TextSwitcher)this.findViewById(R.id.frame_chooser_tip_switcher);
      this.tips.clear();
      // A single tip entry that joins the range tip and the save tip on two lines.
      this.tips.add(this.getString(R.string.frame_chooser_tip_range) + "\n" + this.getString(R.string.frame_chooser_tip_save));
      this.tipSwitcher.setInAnimation(this, android.R.anim.slide_in_left);
      this.tipSwitcher.setOutAnimation(this, android.R.anim.slide_out_right);
      this.tipSwitcher.setFactory(new CenteredTextViewFactory(this));
      this.tipSwitcher.setOnClickListener(new FrameChooserClickListener(this, 1));
      // Back handling shows this cancel dialog during an export; its positive button goes to
      // ClickHandler mode 1.
      this.cancelDialog = (new Builder(this)).setMessage(R.string.frame_chooser_cancel_saving).setPositiveButton(17039379, new ClickHandler(1)).setNegativeButton(17039369, null).create();
      // An export carried over from a previous instance keeps the processing screen unless it was
      // cancelled. The exit dialog is reopened only if it was showing at save time and no export
      // is running.
      boolean processing = isSaving() && FrameChooser.activeSaveTask != null && !FrameChooser.activeSaveTask.cancelled;
      this.setProcessingState(processing);
      if (loadedSettings != null && loadedSettings.muted && !processing) {
         this.showAdDialog(this.isPortrait());
      }
   }

   @Override
   public final void initAdLoading() {
      super.initAdLoading();
   }

   @Override
   public final void onProDialogShown(PremiumPromoDialog dialog) {

   }

   /**
    * In this class the override only sets the orientation-specific backgrounds of the icon and
    * progress containers through showRecentBackground.
    */
   @Override
   public final void setupBilling() {
      boolean isPortrait = this.isPortrait();
      VideoLibraryApp app = (VideoLibraryApp)this.getApplication();
      app.showRecentBackground(this.leftIconContainer, isPortrait ? R.drawable.frame_chooser_icons_bkgnd_port : R.drawable.frame_chooser_icons_bkgnd_land);
      app.showRecentBackground(this.progressContainer, isPortrait ? R.drawable.frame_chooser_progress_bkgnd_port : R.drawable.frame_chooser_progress_bkgnd_land);
   }

   @Override
   public final void onPurchaseComplete(boolean show_thanks, boolean force) {
      super.onPurchaseComplete(show_thanks, force);
      // After the base purchase handling, FrameChooserTask mode 2 runs on the UI thread.
      this.runOnUiThread(new FrameChooserTask(this, 2));
   }

   @Override
   public final void onResume() {
      super.onResume();
      // Each ad manager reloads if its ad has expired, and the exit-dialog ad view resumes to
      // balance the pause in onPause.
      Iterator<BaseAdManager> iterator = this.lifecycleListeners.iterator();

      while(iterator.hasNext()) {
         BaseAdManager adManager = iterator.next();
         adManager.reloadIfExpired();
      }

      iterator = this.pauseListeners.iterator();

      while(iterator.hasNext()) {
         BaseAdManager adManager = iterator.next();
         adManager.reloadIfExpired();
      }

      if (this.adDialogHolder != null && this.adDialogHolder.adView != null) {
         this.adDialogHolder.adView.resume();
      }

   }

   @Override
   public final void onDestroy() {
      // Teardown starts by removing the pending UI callback and message 0, so neither runs against
      // released views, and then releases the receiver, player and trailer.
      this.uiHandler.removeCallbacks(this.updateRunnable);
      this.progressHandler.removeMessages(0);
      this.unregisterReceiver(this.screenOffReceiver);
      if (this.exoPlayer != null) {
         this.exoPlayer.release();
         // Nulling the player makes the null check in onStart skip it.
         this.exoPlayer = null;
      }

      try {
         this.videoView.stopPlayback();
      } catch (Exception e) {
      }

      if (this.sourceFileObserver != null) {
         this.sourceFileObserver.stopWatching();
      }

      if (this.orgSourceFileObserver != null) {
         this.orgSourceFileObserver.stopWatching();
      }

      // The static CallbackAdapter.lastResult holds a music preview. Its MediaPlayer is released
      // and the static is cleared, so a later instance cannot reach the released player.
      if (this.soundHelper != null) {
         TaskResult task = CallbackAdapter.lastResult;
         if (task != null) {
            task.mediaPlayer.release();
            task.ready = false;
            CallbackAdapter.lastResult = null;
         }
      }

      if (this.frameDialog != null) {
         this.frameDialog = null;
      }

      Iterator<BaseAdManager> iterator = this.lifecycleListeners.iterator();

      while(iterator.hasNext()) {
         BaseAdManager adManager = iterator.next();
         adManager.releaseActivity();
      }

      iterator = this.pauseListeners.iterator();

      while(iterator.hasNext()) {
         BaseAdManager adManager = iterator.next();
         adManager.releaseActivity();
      }

      // Failures to dismiss the dialog are ignored; the ad view is destroyed and the holder's
      // activity reference is dropped.
      if (this.adDialogHolder != null) {
         try {
            this.adDialogHolder.dialog.dismiss();
         } catch (Exception e) {
         }

         if (this.adDialogHolder.adView != null) {
            this.adDialogHolder.adView.destroy();
         }

         this.adDialogHolder.container = null;
         this.adDialogHolder.activity = null;
         this.adDialogHolder = null;
      }

      // Picker teardown: mark it collapsed, dismiss it, detach the adapter, release its playback
      // controller and clear the references the picker holds, then dismiss either of its two
      // prompt dialogs that is still showing.
      TrackPickerDialog pickerDialog = this.processingDialog;
      if (pickerDialog != null) {
         pickerDialog.collapsed = true;
         pickerDialog.dismiss();
         pickerDialog.detachAdapter();
         CrashReportSender sender = pickerDialog.playbackController;
         sender.release();
         sender.playbackController = null;
         sender.context = null;
         pickerDialog.trackRepository.threadId = null;
         pickerDialog.authSession = null;
         pickerDialog.downloadHandler = null;
         Dialog loadingDialog = pickerDialog.downloadPromptDialog;
         if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
               pickerDialog.downloadPromptDialog.dismiss();
            } catch (Exception e) {
            }
         }

         Dialog infoDialog = pickerDialog.promptDialog;
         if (infoDialog != null && infoDialog.isShowing()) {
            try {
               pickerDialog.promptDialog.dismiss();
            } catch (Exception e) {
            }
         }

         this.processingDialog = null;
      }

      // Catching Throwable keeps a failed dismiss from skipping super.onDestroy below.
      try {
         this.cancelDialog.dismiss();
      } catch (Throwable e) {
      }

      super.onDestroy();
   }

   @Override
   public final void releaseMusic() {
      super.releaseMusic();
   }

   @Override
   public final boolean playBackgroundMusic() {
      // Background music is refused while an export is held.
      return isSaving() ? false : super.playBackgroundMusic();
   }

   /**
    * Hiding the start button also releases the background music.
    */
   public final void hideStartButton() {
      if (this.startButton != null) {
         this.startButton.setVisibility(View.INVISIBLE);
      }

      super.releaseMusic();
   }

   /**
    * The export options dialog was closed with its confirm row: the export starts with the chosen
    * options.
    */
   public final void onVideoOptionsClosed() {
      this.runIfNotSaving();
   }

   /**
    * Nothing happens while an export is held; otherwise FrameChooserTask mode 0 is passed as both
    * arguments to runWithPermission.
    */
   public void runIfNotSaving() {
      if (!isSaving()) {
         FrameChooserTask task = new FrameChooserTask(this, 0);
         this.runWithPermission(task, task);
      }

   }

   @Override
   public final void onPause() {
      // The trailer position is captured only while screenOn is true. A position at or past the
      // trailer's duration resets to 0, so the next playTrailer starts from the beginning: 30000
      // of 30000 ms becomes 0.
      if (this.screenOn) {
         if (this.videoView.isPlaying()) {
            this.videoView.pause();
         }

         this.playbackPosition = this.videoView.getCurrentPosition();
         if (this.playbackPosition >= this.videoView.getDuration()) {
            this.playbackPosition = 0;
         }

         // The music preview in CallbackAdapter.lastResult is paused along with the trailer.
         if (this.soundHelper != null) {
            TaskResult task = CallbackAdapter.lastResult;
            if (task != null) {
               task.pauseAudio();
            }
         }
      }

      if (this.adDialogHolder != null && this.adDialogHolder.adView != null) {
         this.adDialogHolder.adView.pause();
      }

      super.onPause();
      Log.d("FrameChooser", "onPause ended");
   }

   @Override
   public final void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      // Writes the mapping that onCreate reads back, so any new field must be added on both sides.
      // muted records whether the exit dialog was up, so onCreate can reopen it.
      SettingsState settings = new SettingsState();

      settings.startTime = playbackPosition;
      settings.trimStart = trimStartMs;
      settings.endTime = trimEndMs;
      settings.width = previewIndex;
      settings.rotation = videoSize != null ? videoSize.x : null;
      settings.frameRate = videoSize != null ? videoSize.y : null;
      settings.bitrate = videoRotation;
      settings.height = videoDurationMs;
      settings.trimEnd = originalOrientation;
      settings.volume = selectedFrameIndex;
      settings.range = exportSettings;
      settings.muted = adDialogHolder != null ? adDialogHolder.dialog.isShowing() : false;
      outState.putSerializable("frameChooserSave", settings);
   }

   @Override
   public final void onPrepareDialog(int id, Dialog dialog, Bundle args) {
      if (id == DIALOG_SELECT_AUDIO) {
         // Each time the music dialog is shown, its negative button gets an ItemClickListener and
         // its list is restyled. The divider is 1 dp in pixels with a floor of 1: at density 0.75
         // the value 0.75 truncates to 0 and becomes 1.
         CallbackAdapter helper = this.soundHelper;
         ((AlertDialog)helper.target).getButton(-2).setOnClickListener(new ItemClickListener(helper, this));
         ListView list = ((AlertDialog)helper.target).getListView();
         list.setDivider(new ColorDrawable(-1));
         list.setDividerHeight(Math.max(1, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, this.getResources().getDisplayMetrics())));
         list.setBackgroundColor(0xFF000000);
      } else if (id == 98723) {
         UiUtils.styleAlertDialog((AlertDialog)dialog);
      }

      super.onPrepareDialog(id, dialog, args);
   }

   @Override
   public final Dialog onCreateDialog(int id, Bundle args) {
      Dialog dialog;
      if (id == 98723) {
         // Confirmation before an export, answered through FrameChooserClickListener2 mode 3,
         // which leads to onDialogConfirmed.
         dialog = this.createConfirmDialog(98723, this.getString(R.string.frame_chooser_confirm_title), this.getString(R.string.frame_chooser_confirm_message), new FrameChooserClickListener2(this, 3), true);
      } else if (id == DIALOG_OPTIONS) {
         // The options dialog receives exportSettings itself, not a copy, so changes made there
         // are what createSaveTask reads.
         FrameChooserOptions options = new FrameChooserOptions(this);
         ViewState settings = this.exportSettings;
         this.frameDialog = new VideoOptionsDialog(this, android.R.style.Theme_Dialog);
         this.frameDialog.callback = options;
         this.frameDialog.settings = settings;
         dialog = this.frameDialog;
      } else if (id == DIALOG_SELECT_AUDIO) {
         // The music list comes from AppUtils.loadMusicEntries with the first row preselected. The
         // positive button runs DialogClickHandler with soundHelper and an AppState mode 20 bound
         // to frameDialog. The created dialog is kept in soundHelper.target, which onPrepareDialog
         // uses.
         CallbackAdapter adapter = this.soundHelper;
         VideoOptionsDialog options = this.frameDialog;
         adapter.getClass();
         AppState listener = new AppState(options, 20);
         ArrayList options1 = AppUtils.loadMusicEntries(this);
         SizedArrayAdapter adapter2 = new SizedArrayAdapter(this, android.R.layout.simple_list_item_single_choice, options1);
         adapter2.context = this;
         Builder builder = new Builder(this);
         builder.setSingleChoiceItems(adapter2, 0, new ConfirmActionListener(this, 4));
         dialog = builder
            .setPositiveButton(R.string.frame_chooser_music_ok, new DialogClickHandler(adapter, listener, this))
            .setNegativeButton(R.string.frame_chooser_music_cancel, null)
            .create();
         adapter.target = dialog;
         dialog.setOnDismissListener(new DismissListener(1));
         ((AlertDialog)adapter.target).getWindow().setFlags(1024, 1024);
         dialog = (AlertDialog)adapter.target;
      } else if (id == DIALOG_ADD_AUDIO) {
         // The picker starts not collapsed and in offline mode, with the custom-tabs helper as
         // track repository, AppState mode 19 as auth session, a fresh download counter and a
         // handler on the main looper.
         WorkStore cstHelper = ((VideoLibraryApp)this.getApplication()).getCustomTabsHelper();
         AppState authCallback = new AppState(this, 19);
         this.processingDialog = new TrackPickerDialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
         this.processingDialog.collapsed = false;
         this.processingDialog.offlineMode = true;
         this.processingDialog.trackRepository = cstHelper;
         this.processingDialog.authSession = authCallback;
         this.processingDialog.downloadProgress = new AtomicInteger();
         this.processingDialog.downloadHandler = new Handler(Looper.getMainLooper(), new MessageCallback(this.processingDialog, 2));
         dialog = this.processingDialog;
      } else if (id == DIALOG_SELECT_EFFECT) {
         // One row per VideoEffect value in enum order. The checked row is the ordinal of
         // exportSettings.settings, and a null setting gives NONE's position.
         List<VideoEffect> options = Arrays.asList(VideoEffect.values());
         this.qualityAdapter = new EffectAdapter(this, android.R.layout.simple_spinner_item, options);
         this.qualityAdapter.selectedPosition = -1;
         this.qualityAdapter.inflater = LayoutInflater.from(this);
         this.qualityAdapter.layoutRes = R.layout.effect_item;
         Builder listener = new Builder(this);
         listener.setSingleChoiceItems(this.qualityAdapter, 0, new FrameChooserClickListener2(this, 4));
         AlertDialog effectDialog = listener.create();
         if (this.exportSettings != null) {
            VideoEffect valueEffect = this.exportSettings.settings;
            if (valueEffect == null) {
               valueEffect = VideoEffect.NONE;
            }

            this.qualityAdapter.selectedPosition = valueEffect.ordinal();
            this.qualityAdapter.notifyDataSetChanged();
         }

         // Same window flags and divider style as the music dialog.
         effectDialog.getWindow().setFlags(1024, 1024);
         effectDialog.getListView().setDivider(new ColorDrawable(-1));
         effectDialog.getListView().setDividerHeight(Math.max(1, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, this.getResources().getDisplayMetrics())));
         dialog = effectDialog;
      } else if (id == DIALOG_DISCARD_EFFECT) {
         Builder builder = new Builder(this);
         builder.setTitle(R.string.frame_chooser_discard_effect_title).setMessage(R.string.frame_chooser_discard_effect_message).setPositiveButton(R.string.frame_chooser_discard_effect_ok, new FrameChooserClickListener2(this, 5)).setNegativeButton(android.R.string.cancel, null);
         dialog = builder.create();
      } else {
         dialog = super.onCreateDialog(id, args);
      }

      return dialog;
   }

   /**
    * The ad container is visible only for users without the full version and when the flag is
    * true; callers pass isPortrait(). The dialog is shown only if it is not already showing and
    * the holder still has its activity.
    */
   public final void showAdDialog(boolean areVideoOptionsShown) {
      AdHolder holder = this.adDialogHolder;
      boolean showAd = !ActionHandler.isFullVersion(this) && areVideoOptionsShown;
      if (holder.container != null) {
         holder.container.setVisibility(showAd ? View.VISIBLE : View.GONE);
      }

      if (!holder.dialog.isShowing() && holder.activity != null) {
         holder.dialog.show();
         UiUtils.styleAlertDialog(holder.dialog);
      }

   }

   @Override
   public final void onStart() {
      super.onStart();
      // The source file is checked only outside an export: a missing or empty path logs false,
      // shows a toast and finishes the activity.
      boolean source_exists = false;
      if (!TextUtils.isEmpty(this.sourceVideoPath)) {
         File sourceVideo = new File(this.sourceVideoPath);
         if (sourceVideo.exists()) {
            source_exists = true;
         }
      }

      if (!isSaving()) {
         this.getTracker().logEvent("FrameChooser onStart sourceVideoExists=" + source_exists);
         if (!source_exists) {
            Toast.makeText(this, R.string.frame_chooser_source_missing, Toast.LENGTH_LONG).show();
            this.finish();
         }
      }

      // Coming back during an export with the screen on restarts the trailer from
      // playbackPosition.
      if (isSaving() && this.screenOn) {
         this.playTrailer();
      }

      if (this.exoPlayer != null) {
         this.exoPlayer.setPlayWhenReady(false);
      }

      if (this.processingDialog != null) {
         this.processingDialog.onStart();
      }

      // A launch held back by launchVideoPlayer is cleared before it is replayed, so it runs once;
      // launchVideoPlayer stores it again if the app is still not in the foreground.
      if (FrameChooser.pendingLaunchData != null) {
         ((VideoLibraryApp)this.getApplication()).prefetchCompleted = true;
         CachedItem data = FrameChooser.pendingLaunchData;
         FrameChooser.pendingLaunchData = null;
         Uri uri = Uri.parse(data.name);
         File thumbFile = data.file;
         Object value = data.value;
         this.launchVideoPlayer(uri, data.enabled, thumbFile, value);
      }

   }

   @Override
   public final void onStop() {
      // Mirrors the onStart forwarding to the picker dialog.
      super.onStop();
      if (this.processingDialog != null) {
         this.processingDialog.onStop();
      }

   }

   @Override
   public final boolean handleAutoloadPurchase() {
      // While exporting, the autoload purchase is not acted on (no base handling) and its handling is
      // turned off.
      if (FrameChooser.isSaving()) {
         ActionHandler.setProBuyHandlingNeeded(this, false);
         return false;
      } else {
         return super.handleAutoloadPurchase();
      }
   }

   @Override
   public final void onBackPressed() {
      // During an export, back opens the cancel dialog unless the export is already cancelled.
      // Otherwise the first back opens the exit dialog, and back while that dialog is showing goes
      // to the base handler.
      if (FrameChooser.isSaving()) {
         try {
            if (!FrameChooser.activeSaveTask.cancelled) {
               this.cancelDialog.show();
               UiUtils.styleDialog(this.cancelDialog);
            }
         } catch (Exception e) {
            Log.e("FrameChooser", "showing cancel dialog failed", e);
         }
      } else if (this.adDialogHolder != null && !this.adDialogHolder.dialog.isShowing()) {
         showAdDialog(isPortrait());
      } else {
         super.onBackPressed();
      }
   }

   @Override
   public final boolean onKeyDown(int keyCode, KeyEvent event) {
      // Key code 4 during an export shows the same cancel dialog as onBackPressed and returns
      // false without calling super.
      if (isSaving() && keyCode == 4) {
         try {
            if (!FrameChooser.activeSaveTask.cancelled) {
               this.cancelDialog.show();
               UiUtils.styleDialog(this.cancelDialog);
            }
         } catch (Exception e) {
            Log.e("FrameChooser", "showing cancel dialog failed", e);
         }

         return false;
      } else {
         return super.onKeyDown(keyCode, event);
      }
   }

   @Override
   public final void onActivityResult(int requestCode, int resultCode, Intent data) {
      // On return from the video player, the processing screen is re-synced with isSaving and the
      // start button is hidden.
      if (requestCode == 928) {
         this.setProcessingState(FrameChooser.isSaving());
         this.hideStartButton();
         // offer the rating dialog at most once a day
         if ((System.currentTimeMillis() - this.getSharedPreferences("rating_preferences", Context.MODE_PRIVATE).getLong("rating_last_shown_time", -1L)) / 1000L > 86400L) {
            // A missing timestamp reads as -1, so the difference is large and the dialog is
            // offered. Example: last shown 90000 s ago gives 90000 > 86400, so it is shown.
            this.showRatingDialog();
         }
      } else if (requestCode == 9291) {
         // Code 9291 hands the picked music to soundHelper.
         this.soundHelper.handleMusicPick(this, resultCode, data);
      } else if (requestCode == 9391) {
         WorkStore cstHelper = ((VideoLibraryApp)this.getApplication()).getCustomTabsHelper();
         cstHelper.getClass();
         AuthorizationResponse authResponse;
         AuthorizationException authException;
         if (data != null) {
            // Rebuilds the AppAuth response and exception from their JSON extras; malformed JSON
            // becomes an IllegalArgumentException.
            if (!data.hasExtra("net.openid.appauth.AuthorizationResponse")) {
               authResponse = null;
            } else {
               try {
                  String responseJson = data.getStringExtra("net.openid.appauth.AuthorizationResponse");
                  authResponse = AuthorizationResponse.jsonDeserialize(new JSONObject(responseJson));
               } catch (JSONException e) {
                  throw new IllegalArgumentException("Intent contains malformed auth response", e);
               }
            }

            if (!data.hasExtra("net.openid.appauth.AuthorizationException")) {
               authException = null;
            } else {
               try {
                  String exceptionJson = data.getStringExtra("net.openid.appauth.AuthorizationException");
                  Logger2.checkNotEmpty(exceptionJson, "jsonStr cannot be null or empty");
                  authException = AuthorizationException.fromJson(new JSONObject(exceptionJson));
               } catch (JSONException e) {
                  throw new IllegalArgumentException("Intent contains malformed exception data", e);
               }
            }

            // The pending AuthState is kept in cstHelper.exceptionClass. Exactly one of response
            // and exception must be present, or checkArgument fails. An exception updates the
            // state only when its type is 1, and the state is saved in both cases.
            AuthState state = (AuthState)cstHelper.exceptionClass;
            state.getClass();
            Logger2.checkArgument("exactly one of authResponse or authException should be non-null", authResponse != null ^ authException != null);
            if (authException != null) {
               if (authException.type == 1) {
                  state.update((AuthorizationResponse) null, authException);
               }
            } else {
               // A successful response goes to AuthState.update, which resets the pending token, config
               // and error.
               state.update(authResponse, (AuthorizationException) null);
            }

            cstHelper.saveAuthState((AuthState)cstHelper.exceptionClass);
         } else {
            // No result data is treated as the user cancelling the flow, and is handled as a
            // failure below.
            authException = GeneralErrors.USER_CANCELED_AUTH_FLOW;
            authResponse = null;
         }

         // On failure, the callback in cstHelper.threadId gets onSaveFinished(false), and the
         // error is logged.
         if (authException != null) {
            MediaLoadCallback callback1 = (MediaLoadCallback)cstHelper.threadId;
            if (callback1 != null) {
               callback1.onSaveFinished(false);
            }

            Logger2.logError("EpidemicMusicManager", "Login failed", authException);
         } else {
            // On success, builds an authorization_code token request. The code and the redirect
            // URI are required, or an IllegalStateException is thrown; a code verifier is checked
            // when present, and an empty nonce becomes null. No extra parameters are sent.
            authResponse.getClass();
            Map additionalParams = Collections.emptyMap();
            Logger2.checkNotNull(additionalParams, "additionalExchangeParameters cannot be null");
            String authorizationCode = authResponse.authorizationCode;
            if (authorizationCode == null) {
               throw new IllegalStateException("authorizationCode not available for exchange request");
            }

            AuthorizationRequest request = authResponse.request;
            AuthorizationServiceConfiguration config = request.configuration;
            config.getClass();
            String clientId = request.clientId;
            Logger2.checkNotEmpty(clientId, "clientId cannot be null or empty");
            new LinkedHashMap<>();
            Logger2.checkNotEmpty("authorization_code", "grantType cannot be null or empty");
            Uri redirectUri = request.redirectUri;
            if (redirectUri != null) {
               Logger2.checkNotNull(redirectUri.getScheme(), "redirectUri must have a scheme");
            }

            String codeVerifier = request.codeVerifier;
            if (codeVerifier != null) {
               CodeVerifierUtil.checkCodeVerifier(codeVerifier);
            }

            Logger2.checkNullOrNotEmpty(authorizationCode, "authorization code must not be empty");
            Map checkedParams = additionalParams;
            String nonce = request.nonce;
            String tokenNonce = TextUtils.isEmpty(nonce) ? null : nonce;
            if (redirectUri == null) {
               throw new IllegalStateException("no redirect URI specified on token request for code exchange");
            }

            TokenRequest tokenRequest = new TokenRequest.Builder(config, clientId).setNonce(tokenNonce).setGrantType("authorization_code").setRedirectUri(redirectUri).setAuthorizationCode(authorizationCode).setCodeVerifier(codeVerifier).setAdditionalParameters(Collections.unmodifiableMap(checkedParams)).build();
            // The request runs on the AuthorizationService in cstHelper.customData, with AppState
            // mode 26 as callback.
            AppState callback = new AppState(cstHelper, 26);
            ((AuthorizationService)cstHelper.customData).performTokenRequest(tokenRequest, callback);
         }
      } else if (requestCode == 9392) {
         ((VideoLibraryApp)this.getApplication()).getCustomTabsHelper().sendPremiumEvents();
      } else if (requestCode == 9393 && this.soundHelper.handleMusicPick(this, resultCode, data) && this.processingDialog != null) {
         // After a handled pick on code 9393 with the picker open, the sources reload and the
         // picker shows local music, using the id of source 1 as the playing track.
         this.processingDialog.loadSources();
         String musicTrack = ((EpidemicTrack)this.processingDialog.sources.get(1)).id;
         Bundle bundle = new Bundle();
         bundle.putString("playingTrackId", musicTrack);
         this.processingDialog.showLocalMusic(bundle);
      }

      // super.onActivityResult runs for every request code, including those handled above.
      super.onActivityResult(requestCode, resultCode, data);
   }

   /**
    * Builds the VideoPlayer intent by copying this activity's extras and adding the video URI, the
    * thumbnail path and flags; thumbFile must not be null. Outside the two importance levels
    * checked below, the request is stored in pendingLaunchData for onStart instead of starting.
    */
   public final void launchVideoPlayer(Uri uri, boolean internalVideo, File thumbFile, Object videoSize) {
      Context tempContext = (VideoLibraryApp)this.getApplication();
      Context videoIntent = tempContext.getApplicationContext();
      Intent intent = new Intent(videoIntent, VideoPlayer.class);
      intent.addFlags(67108864);
      intent.putExtras(this.getIntent());
      String thumbPath = thumbFile.getAbsolutePath();
      intent.putExtra("videoUri", uri);
      intent.putExtra("thumbPath", thumbPath);
      intent.putExtra("internalVideo", internalVideo);
      intent.putExtra("fromGallery", false);
      intent.putExtra("allowframechoosing", true);
      ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
      ActivityManager.getMyMemoryState(processInfo);
      // only launch while in the foreground, otherwise remember the request for onStart
      if (processInfo.importance != 100 && processInfo.importance != 200) {
         // The URI is kept as a string and parsed again in onStart.
         String uriString = uri.toString();
         CachedItem launchData = new CachedItem();
         launchData.name = uriString;
         launchData.enabled = internalVideo;
         launchData.file = thumbFile;
         launchData.value = videoSize;
         FrameChooser.pendingLaunchData = launchData;
      } else {
         // The result comes back to onActivityResult under ACTIVITY_VIDEO_PLAYER.
         this.startActivityForResult(intent, ACTIVITY_VIDEO_PLAYER);
         ((VideoLibraryApp)this.getApplication()).logEvent("opened_VideoPlayer_processing");
      }
   }
}
