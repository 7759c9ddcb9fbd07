/*
 * Checks an unlock key in the background: doInBackground builds a device id, hashes it with the
 * key, calls the key server and turns the reply into a TaskResult whose status is a KeyResult. The
 * result field is shared between doInBackground, onPostExecute and setCallback. onPostExecute
 * delivers the result to a listener that is attached and then clears both, while setCallback
 * delivers a result still held, so a task that finishes with no listener reports when a listener
 * is next attached. startVerification must be called once to start the work.
 */
package app.host;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;

import app.consent.BaseConsentActivity;
import logging.Logger2;
import app.net.TrackDownloader;
import app.player.ActionHandler;
import app.player.ProBaseActivity;
import app.result.TaskResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

/**
 * Verifies an unlock key against the key server in the background.
 */
public final class KeyVerifyTask extends AsyncTask<Void, Void, Void> implements Attachable {

    /**
     * Receives onPurchaseComplete when the server unlocks all items.
     */
    public final UnlockActivity activity;
    public final String productId;
    public final Context context;
    public final String key;

    /**
     * Null while detached; a null listener makes onPostExecute keep the result for a later
     * setCallback.
     */
    public KeyVerifyCallback listener;

    /**
     * Stays null until doInBackground sets it; it is cleared again after delivery.
     */
    public TaskResult result; // result of execution

    public String statusMessage = "Verifying the key...";

    /**
     * @param activity activity that gets unlocked
     * @param context context used to read the device identifiers
     * @param productId product the key belongs to
     * @param key Key to register
     * @param message status text, or null for the default one
     */
    public KeyVerifyTask(BaseConsentActivity activity, BaseConsentActivity context, String productId, String key, String message) {

        this.activity = activity;
        this.context = context;
        this.productId = productId;
        this.key = key;
        // A null message falls back to the default status text.
        this.statusMessage = message == null ? "Verifying the key..." : message;
    }

    @Override
    public final void setCallback(KeyVerifyCallback listener) {

        this.listener = listener;

        if (listener != null) {

            // Every listener attached gets the status first, with progress 0.
            listener.onStatus(statusMessage, 0);

            if (result != null)  {
                // already done, notify immediately
                listener.onResult(result);
            }
        }
    }

    /**
     * Starts the verification in the background.
     */
    public final void startVerification() {
        // Uses AsyncTask.execute, so a second call on the same task throws IllegalStateException.
        execute(new Void[]{null});
    }

    @Override
    public final Void doInBackground(Void... params) {

        String hashStr = null;
        String serverResStr = null;


        WifiManager wm = null;


        final String prefix = "657urfj7v2";
        final String middle = "75jd25";
        final String suffix = "Eg01s";
        // The device id starts as "35" followed by the last digit of each Build field's length,
        // for seven fields; a BRAND of "google" (length 6) adds the digit 6.
        String deviceId = "35";
        deviceId += Build.BOARD.length() % 10;
        deviceId += Build.BRAND.length() % 10;
        deviceId += Build.CPU_ABI.length() % 10;
        deviceId += Build.DEVICE.length() % 10;
        deviceId += Build.MANUFACTURER.length() % 10;
        deviceId += Build.MODEL.length() % 10;
        deviceId += Build.PRODUCT.length() % 10;
        try {
            // If the field lookup succeeds, its string form is hashed together with the digit
            // string into a UUID, and with dashes removed the id is 32 hex characters.
            String serial = Build.class.getField("SERIAL").toString();
            UUID id = new UUID(deviceId.hashCode(), serial.hashCode());
            deviceId = id.toString().replace("-", "");
        } catch (Exception ex) {
            // If the lookup fails, the Wi-Fi MAC address is used instead, but only when
            // ACCESS_WIFI_STATE is granted and the address is not empty; otherwise the fixed
            // default string stays.
            String serial = "0123456789";
            wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wm != null) {
                if (context.getPackageManager().checkPermission(
                        android.Manifest.permission.ACCESS_WIFI_STATE, context.getPackageName())
                        != PackageManager.PERMISSION_GRANTED) {
                    Logger2.warn("KeyModuleTask", "Permission android.permission.ACCESS_WIFI_STATE is required");
                } else {
                    serial = wm.getConnectionInfo().getMacAddress();
                    if (serial == null || serial.length() <= 0)
                        serial = "0123456789";
                }
            }
            UUID id = new UUID(deviceId.hashCode(), serial.hashCode());
            deviceId = id.toString().replace("-", "");
        }
        // The key and device id are joined with the three fixed strings in this order and hashed
        // with ActionHandler.md5OfString; a null hash ends the task with DEVICE_ERROR and no
        // server call.
        hashStr = prefix + key + middle + deviceId + suffix;
        hashStr = ActionHandler.md5OfString(hashStr);

        if (hashStr == null) {
            result = new TaskResult(false);
            result.status = KeyResult.DEVICE_ERROR;
        }


        if (result == null) {
            final String baseURL = context.getString(com.mobile.bizo.videolibrary.R.string.key_server_url);
            // The request carries the product id, the key, the device id and the hash.
            final String call = baseURL + productId + "&k=" + key + "&i=" + deviceId + "&h=" + hashStr;
            try {
                // An IOException from the request becomes CONNECTION_ERROR, and no reply is
                // parsed.
                serverResStr = TrackDownloader.fetch(5000, call);
            } catch (IOException e) {
                result = new TaskResult(false);
                result.status = KeyResult.CONNECTION_ERROR;
            }


            if (result == null) {
                // The reply is trimmed and lowercased, so "OK|ALL" is accepted; a null reply
                // counts as "nokey".
                if (serverResStr != null) serverResStr = serverResStr.trim().toLowerCase(Locale.US);
                else serverResStr = "nokey";

                if (serverResStr.equals("error")) {
                    result = new TaskResult(false);
                    result.status = KeyResult.HASH_ERROR;
                } else if (serverResStr.equals("nokey")) {
                    result = new TaskResult(false);
                    result.status = KeyResult.KEY_ERROR;
                } else {
                    // A valid reply is exactly two "|"-separated parts with "ok" first; anything
                    // else, such as "ok" or "ok|1|2", is SERVER_ERROR.
                    final String[] content = serverResStr.split("\\|");
                    if (content.length != 2 || !content[0].equals("ok")) {
                        result = new TaskResult(false);
                        result.status = KeyResult.SERVER_ERROR;
                    }
                    else {
                        // "all" unlocks everything; the activity callback runs here on the
                        // background thread, before the result is delivered.
                        boolean allItemsAllowed = content[1].equals("all");

                        if (allItemsAllowed) {
                            ((ProBaseActivity) activity).onPurchaseComplete(false, false);
                            result =  new TaskResult(true);
                            result.status = KeyResult.ALL_ITEMS_UNLOCKED;

                        } else {
                            ArrayList<Integer> allowedItemIDs = new ArrayList<Integer>();

                            // Anything other than "all" is read as comma-separated item ids: "3,
                            // 7,x" yields 3 and 7, and "x" is logged and skipped. The outcome is
                            // SOME_ITEMS_UNLOCKED even if no id parses.
                            final String[] sIds = content[1].split(",");

                            int itemId;
                            for (String sId : sIds) try {
                                itemId = Integer.valueOf(sId.trim());
                                allowedItemIDs.add(itemId);
                            } catch (NumberFormatException e) {
                                Logger2.error("KeyModule", "Invalid itemId: " + sId);
                            }

                            result = new TaskResult(true);
                            result.status = KeyResult.SOME_ITEMS_UNLOCKED;
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    public final void onPostExecute(Void result2) {

        // send results to listener
        if (listener != null) {

            // Runs on the main thread after doInBackground; clearing result and listener
            // afterwards keeps a later setCallback from delivering the same result again.
            listener.onResult(result);
            result = null;
            listener = null;
        }
    }
}
