/*
 * Static helpers keep unlock, free-trial and autoload flags in the private "UsagePreferences"
 * file. They also hash strings and files with MD5, build query strings, parse AppAuth requests,
 * close streams while keeping suppressed errors, post a Firebase Cloud Messaging message as a
 * system notification and rewrap WorkManager specs. showNotification builds a launch intent, picks
 * a channel, loads an optional image, picks a small icon and then posts. On the instance side,
 * fromJsonArray and fromJsonString both go through fromJsonObject, which calls the subclass's
 * parseResult and yields null on JSONException.
 */
package app.player;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.graphics.drawable.IconCompat;
import androidx.work.Constraints;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import net.openid.appauth.AuthorizationManagementRequest;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.EndSessionRequest;
import billing.ui.BaseActivity;
import android.app.NotificationChannel;
import app.download.TrackDownloader;
import java.util.Objects;
import com.google.firebase.messaging.RemoteMessage;
import androidx.core.app.NotificationCompat;
import helpers.AdCallbacks;
import util.FileNameGenerator;
import logging.Logger2;
import androidx.work.Data;
import androidx.work.impl.model.WorkSpec;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses must supply getTag for log lines and parseResult for turning one JSON object into a
 * result.
 */
public abstract class ActionHandler {

    /**
     * The preference helpers here read and write this same file, so a key written by one method is
     * seen by the others.
     */
    public static SharedPreferences getUsagePreferences(Context context) {
        return context.getSharedPreferences("UsagePreferences", Context.MODE_PRIVATE);
    }

    /** The same usage preferences, under the name the billing task runner uses. */
    public static SharedPreferences getPrefs(Context context) {
        return getUsagePreferences(context);
    }

    /**
     * Each of the four edits is committed on its own with commit(), so they are written one after
     * another rather than as one atomic change; putting a null String removes that key.
     */
    public static void resetAutoloadState(final Context context) {
        setProBuyHandlingNeeded(context, false);
        getUsagePreferences(context).edit().putString("autoloadExampleVideoId", null).commit();
        getUsagePreferences(context).edit().putString("autoloadVideoUri", null).commit();
        getUsagePreferences(context).edit().putString("autoloadPage", null).commit();
    }

    /** Either stored marker value means the full version is unlocked. */
    public static boolean isFullVersion(Context context) {
        // A missing key reads as 0, which matches neither marker, so a fresh install reports no
        // full version.
        int state = getUsagePreferences(context).getInt("fullVersion", 0);
        if (state == 475931349 || state == 612379411) {
            return true;
        }
        return false;
    }

    public static void setProBuyHandlingNeeded(Context context, boolean needed) {
        getUsagePreferences(context).edit().putBoolean("autoloadProBuyHandlingNeeded", needed).commit();
    }

    /**
     * If the first marker is already stored, nothing is written, so this method cannot replace or
     * clear it. Otherwise true stores the second marker and false stores 0. Example: stored 0,
     * then setFullVersion(ctx, true) stores the second marker and isFullVersion returns true.
     */
    public static void setFullVersion(final Context context, boolean fullVersion) {
        if (getUsagePreferences(context).getInt("fullVersion", 0) != 475931349) {
            // Opens the same file by name and mode that getUsagePreferences uses.
            context.getSharedPreferences("UsagePreferences", Context.MODE_PRIVATE)
                    .edit()
                    .putInt("fullVersion", fullVersion ? 612379411 : 0)
                    .commit();
        }
    }

    /**
     * apply() writes in the background, unlike the synchronous commit() calls above.
     */
    public static void markFreeTrialUsed(BaseActivity activity) {
        getUsagePreferences(activity).edit().putBoolean("subscriptionFreeTrialUsed", true).apply();
    }

    /**
     * 16 random bytes in URL-safe Base64 with no padding and no line wrap give a 22-character
     * string.
     */
    public static String generateToken() {
        SecureRandom random = new SecureRandom();
        byte[] randomBytes = new byte[16];
        random.nextBytes(randomBytes);
        String verifier = Base64.encodeToString(randomBytes,
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        return verifier;
    }

    /**
     * A null value adds no parameter at all, so no "key=null" pair appears; otherwise the value's
     * toString() is appended and the builder encodes it.
     */
    public static void appendParam(Uri.Builder uriBuilder, String key, Object value) {
        if (value == null) {
            return;
        }
        if (value.toString() == null) {
            return;
        }
        uriBuilder.appendQueryParameter(key, value.toString());
    }

    /**
     * getBytes() uses the platform default charset, so the same text can hash differently where
     * that default differs; null is returned only when MD5 is unavailable.
     */
    public static String md5OfString(String s) {
        final MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();
            BigInteger number = new BigInteger(1, messageDigest);
            // The digest is 16 bytes, so the pattern becomes "%032x", which zero-pads; a digest
            // starting with byte 0x0a prints as "0a..." and not "a...".
            String md5 = String.format("%0" + (messageDigest.length << 1) + "x", number);
            return md5;
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static String hash(String s) {
        return md5OfString(s);
    }

    /**
     * Reads the file in 64 KiB chunks; read errors propagate as IOException, while a failure to
     * close is ignored in the finally block.
     */
    public static String md5OfFile(File f) throws IOException {
        final MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }

        InputStream is = new FileInputStream(f);
        byte[] buffer = new byte[65536];
        try {
            int read = 0;
            while ((read = is.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }

            byte[] md5sum = digest.digest();
            BigInteger bigInt = new BigInteger(1, md5sum);
            // toString(16) drops leading zeros, so the next line pads to 32 characters with spaces
            // and turns them into '0'.
            String output = bigInt.toString(16);
            output = String.format("%32s", output).replace(' ', '0');
            return output;
        } finally {
            try {
                is.close();
            } catch (IOException e) {

            }
        }
    }

    /**
     * Only "authorization" and "end_session" select a deserializer; any other type, null included,
     * throws IllegalArgumentException, while malformed JSON throws JSONException first.
     */
    public static AuthorizationManagementRequest parseAuthRequest(String json, String type) throws JSONException{
        JSONObject object = new JSONObject(json);

        if ("authorization".equals(type)) {
            return AuthorizationRequest.jsonDeserialize(object);
        } else if ("end_session".equals(type)) {
            return EndSessionRequest.jsonDeserialize(object);
        } else {
            throw new IllegalArgumentException("No AuthorizationManagementRequest found matching to this json schema");
        }
    }

    /**
     * addSuppressed is called through reflection and every exception is caught, so when the call
     * fails nothing is attached and the caller is not told.
     */
    public static void addSuppressedSafely(Throwable supressingException, Throwable supressedException) {
        try {
            Throwable.class.getDeclaredMethod("addSuppressed", Throwable.class)
                    .invoke(supressingException, supressedException);
        } catch (Exception ignored) {
        }
    }

    /**
     * A null closeable does nothing. With no cause, a close failure is rethrown unchanged through
     * sneakyThrow; with a cause, the close failure is attached to it as suppressed and not thrown.
     */
    public static final void closeSafely(Closeable closeable, Throwable cause) {
        try {
            if (closeable != null) {
                if (cause == null) {
                    closeable.close();
                } else {
                    try {
                        closeable.close();
                    } catch (Throwable closeException) {
                        cause.addSuppressed(closeException);
                    }
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow throws the original throwable without wrapping it; its return type only
            // lets this line be written as a throw.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Values are URL-encoded as UTF-8 but keys are not, and pairs are joined with "&" in HashMap
     * iteration order. Example: {"q": "a b"} gives "q=a+b". Non-String keys or values fail the
     * casts.
     */
    public static String buildQueryString(HashMap params) {
        ArrayList parts = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
            String value = (String) entry.getValue();
            String encoded;
            try {
                encoded = URLEncoder.encode(value, "utf-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform must support, so this branch is not
                // expected to run.
                throw new IllegalStateException("Unable to encode using UTF-8");
            }
            parts.add((String) entry.getKey() + "=" + encoded);
        }
        return TextUtils.join("&", parts);
    }

    public static void showNotification(Context context, RemoteMessage remoteMessage) {
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        NotificationManager notificationManager =
                (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());
        // CLEAR_TOP brings an existing instance of the launch activity forward and finishes the
        // activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Each message data pair becomes a String extra, so the launched activity can read the
        // payload.
        if (remoteMessage.getData() != null) {
            for (Map.Entry<String, String> e : remoteMessage.getData().entrySet()) {
                intent.putExtra(e.getKey(), e.getValue());
            }
        }
        // The request code comes from the current time, so each notification keeps its own
        // intent, and FLAG_ONE_SHOT is set, so this intent can be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                (int) System.currentTimeMillis(),
                intent,
                AdCallbacks.getMutableFlag(true) | PendingIntent.FLAG_ONE_SHOT );

        // On O and later, for an app targeting 26 or higher, the chosen channel is the message's
        // own channel if it exists, else the manifest's default channel, else a fallback channel
        // created on demand. In every other case the id is null.
        String channelId = notification.getChannelId();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Bundle meta = new Bundle();
            boolean targetsO = false;
            try {
                ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                        context.getPackageName(),
                        PackageManager.GET_META_DATA
                );
                // meta is replaced only here, so when the target is below 26 it stays an empty
                // Bundle and is not read.
                if (ai.targetSdkVersion >= 26) {
                    meta = ai.metaData;
                    targetsO = true;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
            if (targetsO) {
                NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                boolean exists = !TextUtils.isEmpty(channelId) && nm.getNotificationChannel(channelId) != null;
                if (!exists) {
                    channelId = meta.getString("com.google.firebase.messaging.default_notification_channel_id");
                    exists = !TextUtils.isEmpty(channelId) && nm.getNotificationChannel(channelId) != null;
                }
                if (!exists) {
                    // The fallback channel is created only when it is missing, with its label
                    // looked up by resource name at run time.
                    if (nm.getNotificationChannel("fcm_fallback_notification_channel") == null) {
                        final int fallbackChannelLabel = context.getResources().getIdentifier(
                                "fcm_fallback_notification_channel_label",
                                "string",
                                context.getPackageName()
                        );
                        nm.createNotificationChannel(new NotificationChannel("fcm_fallback_notification_channel", context.getString(fallbackChannelLabel), NotificationManager.IMPORTANCE_DEFAULT));
                    }
                    channelId = "fcm_fallback_notification_channel";
                }
            } else {
                channelId = null;
            }
        } else {
            channelId = null;
        }

        // The image URL goes through a String into android.net.Uri for the downloader.
        final String imageUrlStr = notification.getImageUrl() != null ? notification.getImageUrl().toString() : null;
        final Uri imageUrl = imageUrlStr != null ? Uri.parse(imageUrlStr) : null;
        Bitmap image = null;
        if (imageUrl != null) {
            // The download goes to a randomly named file in the cache directory; an IOException
            // leaves image null, so the notification is posted without a picture.
            final File targetFile = new File(context.getCacheDir(), UUID.randomUUID().toString());
            boolean succeeded = true;
            try {
                TrackDownloader.download(imageUrl, targetFile, null, null);
            } catch (IOException e) {
                succeeded = false;
            }

            if (succeeded) {
                final BitmapFactory.Options bo = new BitmapFactory.Options();
                // This first decode reads only the width and height into bo, without allocating
                // pixels.
                bo.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(targetFile.getAbsolutePath(), bo);

                final int w = bo.outWidth;
                final int h = bo.outHeight;
                // Zero or negative sizes mean the file could not be read as an image, so image
                // stays null.
                if (w > 0 && h > 0) {
                    // The second decode loads pixels. Example: 4000x3000 is 12,000,000 pixels;
                    // divided by 524,288 that is about 22.9, the square root about 4.78 and log2
                    // about 2.26, which rounds up to 3, so the sample size is 8 and the bitmap is
                    // 500x375. Images of 0x80000 pixels or fewer get a log of 0 or less, and max
                    // keeps the size at 1.
                    bo.inJustDecodeBounds = false;
                    // Downsample by a power of two so the image stays near 0x80000 pixels.
                    bo.inSampleSize = Math.max(1, (int) Math.pow(2, Math.ceil(
                            Math.log(Math.sqrt((double) ((long) w * h) / 0x80000L)) / Math.log(2))));
                    image = BitmapFactory.decodeFile(targetFile.getAbsolutePath(), bo);
                }
            }
        }

        final NotificationCompat.Builder notificationBuilder;
        notificationBuilder = new NotificationCompat.Builder(context, channelId);

        final Resources res = context.getResources();
        final String pkg = context.getPackageName();
        final String iconName = notification.getIcon();
        int defaultSmallIconId = 0;
        // The message's icon name is tried as a drawable, then as a mipmap. A nonzero id counts
        // only if the drawable really loads.
        if (!TextUtils.isEmpty(iconName)) {
            defaultSmallIconId = res.getIdentifier(iconName, "drawable", pkg);
            if (defaultSmallIconId == 0 || !exists(res, defaultSmallIconId)) {
                defaultSmallIconId = res.getIdentifier(iconName, "mipmap", pkg);
            }
        }
        if (defaultSmallIconId == 0 || !exists(res, defaultSmallIconId)) {
            Bundle appInfoMetaData = new Bundle();
            try {
                ApplicationInfo ai1 = context.getPackageManager().getApplicationInfo(pkg, PackageManager.GET_META_DATA);
                appInfoMetaData = ai1.metaData;
            } catch (PackageManager.NameNotFoundException e) {
            }
            // appInfoMetaData stays an empty Bundle if the lookup fails, so getInt falls back to 0
            // and the next fallback runs.
            defaultSmallIconId = appInfoMetaData.getInt("com.google.firebase.messaging.default_notification_icon", 0);
            if (defaultSmallIconId == 0 || !exists(res, defaultSmallIconId)) {
                int appIcon = 0;
                try {
                    appIcon = context.getPackageManager().getApplicationInfo(pkg, 0).icon;
                } catch (PackageManager.NameNotFoundException e) {
                }
                // The last fallbacks are the app's own icon and then the system default app icon,
                // so the small icon is never left at 0.
                defaultSmallIconId = appIcon != 0 && exists(res, appIcon) ? appIcon : android.R.drawable.sym_def_app_icon;
            }
        }
        notificationBuilder.setSmallIcon(defaultSmallIconId);

        notificationBuilder.setContentTitle(notification.getTitle());
        final String body = notification.getBody();
        notificationBuilder.setContentText(body);
        // With no downloaded image this passes null, which leaves no large icon.
        notificationBuilder.setLargeIcon(image);
        final NotificationCompat.Style style;
        // With an image, the expanded view shows it as a big picture and bigLargeIcon(null) hides
        // the large icon there; without one, the full body is shown as big text.
        if (image != null) {
            final NotificationCompat.BigPictureStyle pictureStyle = new NotificationCompat.BigPictureStyle();
            pictureStyle.bigPicture(image);
            pictureStyle.bigLargeIcon(null);
            style = pictureStyle;
        } else {
            final NotificationCompat.BigTextStyle textStyle = new NotificationCompat.BigTextStyle();
            textStyle.bigText(body);
            style = textStyle;
        }
        notificationBuilder.setStyle(style);
        // Auto-cancel removes the notification when the user taps it.
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        notificationBuilder.setContentIntent(pendingIntent);


        // On O and later, channelId is registered again under the app's channel name label before
        // posting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(channelId, context.getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Notifications are told apart by tag and id together, so with a fixed id of 1000 the
        // time-based tag keeps each new notification from replacing an earlier one.
        notificationManager.notify(
                String.valueOf(System.currentTimeMillis()),
                1000,
                notificationBuilder.build());
    }

    /**
     * A nonzero id from getIdentifier or from meta-data can still fail to load, so this probes by
     * loading the drawable and treats NotFoundException as missing.
     */
    private static boolean exists(final Resources r, final int id) {
        try {
            r.getDrawable(id);
            return true;
        } catch (Resources.NotFoundException e) {
            return false;
        }
    }




    /**
     * When a work spec needs battery-not-low or storage-not-low and does not already run
     * ConstraintTrackingWorker, this returns a copy that runs ConstraintTrackingWorker. The
     * original class name goes into the input under the tracking worker's argument key. Otherwise
     * the same spec object is returned.
     */
    public static final WorkSpec wrapConstraintWorker(final WorkSpec spec) {
        final Constraints constraints = spec.constraints;
        final String constraintTrackingWorkerName = ConstraintTrackingWorker.class.getName();
        String inputWorkerName = spec.workerClassName;
        // Comparing against the tracking worker's own name keeps a spec from being wrapped twice.
        final boolean shouldWrap = !Objects.equals(inputWorkerName, constraintTrackingWorkerName)
                && (constraints.requiresBatteryNotLow() || constraints.requiresStorageNotLow());
        if (!shouldWrap) { return spec;
        } else {
            final Data.Builder builder = new Data.Builder();
            // The original input data is kept, and the class-name key is added on top of it.
            builder.putAll(spec.input);
            builder.putString("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME", inputWorkerName);
            final Data input = builder.build();
            final String name = ConstraintTrackingWorker.class.getName();
            final String id = spec.id;
            final androidx.work.WorkInfo.State state = spec.state;
            final String inputMergerClassName = spec.inputMergerClassName;
            final Data output = spec.output;
            final long initialDelay = spec.initialDelay;
            final Constraints constraints1 = spec.constraints;
            final androidx.work.BackoffPolicy backoffPolicy = spec.backoffPolicy;
            final long lastEnqueueTime = spec.lastEnqueueTime;
            final boolean expedited = spec.expedited;
            final androidx.work.OutOfQuotaPolicy outOfQuotaPolicy = spec.outOfQuotaPolicy;
            // Every field except the worker class name and the input is passed through unchanged,
            // including id, state, period count and generation.
            return new WorkSpec(id, state, name, inputMergerClassName, input, output, initialDelay, spec.intervalDuration, spec.flexDuration, constraints1, spec.runAttemptCount, backoffPolicy, spec.backoffDelayDuration, lastEnqueueTime, spec.minimumRetentionDuration, spec.scheduleRequestedAt, expedited, outOfQuotaPolicy, spec.getPeriodCount(), spec.getGeneration());
        }
    }

    /** Rethrows any throwable without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Tag used for logging.
     */
    public abstract String getTag();

    /**
     * Empty by default; subclasses may override it.
     */
    public void setBusy(boolean busy) {

    }

    /**
     * Empty by default; subclasses may override it.
     */
    public void setHidden(boolean hidden) {

    }

    /**
     * Parses a JSON object into a result.
     */
    public abstract Object parseResult(JSONObject json) throws JSONException;

    /**
     * Any element that is not a JSON object throws from getJSONObject, so the whole partial list
     * is dropped and null is returned. An object that parseResult rejects is added as a null entry
     * instead. Example: [{bad},{good}] gives [null, result], while [{good}, 5] gives null.
     */
    public ArrayList fromJsonArray(JSONArray jsonArray) {
        ArrayList results = new ArrayList();

        try {
            for (int i = 0; i < jsonArray.length(); ++i) {
                JSONObject json = jsonArray.getJSONObject(i);
                Object result = fromJsonObject(json);
                results.add(result);
            }
        } catch (JSONException e) {
            results = null;
        }
        return results;
    }

    /**
     * A string that is not valid JSON returns null without logging; a parse failure inside
     * fromJsonObject also returns null, but that one is logged.
     */
    public Object fromJsonString(String jsonString) {
        Object result;

        try {
            JSONObject json = new JSONObject(jsonString);
            result = fromJsonObject(json);
        } catch (JSONException e) {
            result = null;
        }

        return result;
    }

    /**
     * A JSONException from parseResult is logged under the subclass's tag and turned into a null
     * result, so callers must handle null.
     */
    public Object fromJsonObject(JSONObject r) {
        Object result;

        try {
            result = parseResult(r);
        } catch (JSONException e) {
            Logger2.error(getTag(), "fromJson exception",
                    e);
            result = null;
        }

        return result;
    }

}
