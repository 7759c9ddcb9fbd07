/*
 * Connects an activity to a billing client so the app can look up products, start purchases, and
 * verify, grant and acknowledge what was bought. Subclasses supply the in-app and subscription SKU
 * lists and receive product details through onProductDetails. Bought product ids are reported
 * through onProductPurchased, and failures go to onBillingError. A purchase either uses details
 * cached in productDetailsMap or asks queryInventory for them, and a callback then resumes the
 * flow. Either way it ends in launchBillingFlow, which builds a request bundle, gets a buy intent
 * from the client and starts ProxyBillingActivity with it. Each entry point first checks
 * isBillingReady, and the lifecycle methods route through restorePurchases and releaseBilling,
 * which call the matching super methods.
 */
package billing.ui;

import purchases.PurchasesQueryListener;

import handlers.AcknowledgeCallback;

import Y0.a_2;
import Y0.b_2;
import Y0.c_2;
import Y0.e_2;
import Y0.g_2;
import Y0.j_2;
import Y0.k_2;
import Y0.l_2;
import Y0.n_2;
import Y0.o_2;
import Y0.q_2;
import Y0.s_2;

import A4.h_2;

import app.player.ProBaseActivity;

import callbacks.EffectInterface;

import tasks.TaskCallback;

import logging.Logger2;

import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.vending.billing.util.Security;
import com.google.android.gms.internal.play_billing.zzai;
import com.google.android.gms.internal.play_billing.zzan;
import com.google.android.gms.internal.play_billing.zzb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;
import com.mobile.bizo.videolibrary.R;

/**
 * Abstract base for purchase screens: a concrete subclass must provide the SKU lists and the
 * product-details handler. It must also be a ProBaseActivity, because several methods cast this to
 * that type.
 */
public abstract class BillingLibActivity
        extends BaseActivity
        implements j_2 {
    public static final int DEFAULT_STATE = 0;
    /**
     * Shared by every billing path. While it is null or its b() returns false, purchase,
     * startPurchaseFlow, launchBillingFlow, queryInventory, queryPurchases and restorePurchases
     * log and return early or hand back an empty result.
     */
    public a_2 billingClient;
    /**
     * Set only when onCreateDialog builds the progress dialog, so it stays null until that dialog
     * id has been requested.
     */
    public ProgressDialog progressDialog;

    /**
     * Raw map that startPurchaseFlow reads by product id, casting values to k_2. A hit skips the
     * inventory query and goes straight to launchBillingFlow.
     */
    public Map productDetailsMap = new HashMap();
    /**
     * Read by purchase() with g_2 values. An existing entry leads to a replacement purchase that
     * carries that entry's token.
     */
    public Map purchasesMap = new HashMap();

    /**
     * Called by subclasses' inventory callbacks with product details and the subscription list;
     * each concrete activity decides what to cache or show.
     */
    public abstract void onProductDetails(HashMap map, List subs);

    /**
     * Base set of in-app product ids that startPurchaseFlow always includes in its inventory
     * query, together with the requested id.
     */
    public abstract ArrayList<String> getInAppSkus();

    /**
     * Base set of subscription ids, used the same way as getInAppSkus for subscription requests.
     */
    public abstract ArrayList<String> getSubsSkus();

    /**
     * The cast requires the concrete activity to be a ProBaseActivity, or a ClassCastException is
     * thrown here at creation.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ((ProBaseActivity) this).checkAppType();
    }

    @Override
    public void onStart() {
        super.onStart();
        ((ProBaseActivity) this).checkAppType();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * super.onResume is not called directly: restorePurchases calls it first, so that call must
     * stay there or the platform rejects the resume. Owned purchases are re-queried on every
     * resume.
     */
    @Override
    public void onResume() {
        restorePurchases();
        ((ProBaseActivity) this).checkAppType();
        ((ProBaseActivity) this).checkAppType();
    }

    @Override
    public final void onNewIntent(Intent paramIntent) {

        super.onNewIntent(paramIntent);
    }

    /**
     * super.onDestroy is called from releaseBilling after the client is shut down, so removing
     * that call would break the destroy contract.
     */
    @Override
    public void onDestroy() {
        releaseBilling();
    }

    /**
     * Only dialog id 1723948106 is handled here, and every other id falls through to the default
     * implementation.
     */
    @Override
    public Dialog onCreateDialog(int i, Bundle bundle) {
        if (i != 1723948106)
            return super.onCreateDialog(i, bundle);
        this.progressDialog = new ProgressDialog(this);
        // Style 0 is the spinner style. Setting it indeterminate and non-cancelable means the user
        // cannot dismiss the dialog by tapping outside it or pressing back; only code can close
        // it.
        this.progressDialog.setProgressStyle(0);
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setIndeterminate(true);
        String str = getString(R.string.billing_progress_message);
        this.progressDialog.setMessage(str);
        return this.progressDialog;
    }


    /**
     * Starts a replacement purchase when purchasesMap holds an entry for the null key, and
     * otherwise queries owned purchases through PurchasesQueryListener. The readiness check comes
     * first so neither path touches the client while it is unavailable.
     */
    public final void purchase() {
        if (!isBillingReady()) {

            Logger2.i(BillingLibActivity.class.getSimpleName(), "Purchase: Billing not ready");

            new RuntimeException("Billing not ready");
            onBillingError();

            return;
        }

        g_2 purchase = (g_2) purchasesMap.get(null);

        if (purchase != null) {
            JSONObject json = purchase.c;
            // The token comes from the "token" field, falling back to "purchaseToken". Because
            // optString returns an empty string for a missing field, a purchase with neither field
            // yields "".
            String token = json.optString("token", json.optString("purchaseToken"));
            String oldSku = null;

            // With oldSku fixed to null, isNeedReplace depends only on the token, and
            // isExternalTransactionToReplace is false. For example, token "abc" passes both
            // checks, while an empty token hits the second IllegalArgumentException.
            boolean isNeedReplace = !TextUtils.isEmpty(token)
                    || !TextUtils.isEmpty(oldSku);
            boolean isExternalTransactionToReplace = !TextUtils.isEmpty(null);
            if (isNeedReplace && isExternalTransactionToReplace) {
                throw new IllegalArgumentException(
                        "Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
            } else if (!isNeedReplace && !isExternalTransactionToReplace) {
                throw new IllegalArgumentException(
                        "Old SKU purchase information(token/id) or original external transaction id must be provided.");
            }
            // These replacement parameters carry the old token in c and the values a=1, b=0. In
            // launchBillingFlow, b is checked first for the prorationMode extra, so these values
            // produce prorationMode 1.
            E7.e_2 purchaseParams = new E7.e_2();
            purchaseParams.c = token;
            purchaseParams.a = 1;
            purchaseParams.b = 0;
            purchaseParams.d = null;

            // The product id passed here is null and the subscription flag is true, so the lookup
            // in startPurchaseFlow uses the null key of productDetailsMap.
            startPurchaseFlow(null, true, purchaseParams);
        } else {
            queryPurchases(new PurchasesQueryListener((ProBaseActivity) this));
        }
    }

    /**
     * Both conditions are needed: a null client short-circuits before b() is called.
     */
    public final boolean isBillingReady() {
        return billingClient != null && billingClient.b();
    }

    /**
     * Any Throwable from shutting down the client is swallowed, so super.onDestroy always runs and
     * the activity finishes its destroy cycle even if the client fails.
     */
    public final void releaseBilling() {
        if (billingClient != null) {
            try {
                billingClient.a();
            } catch (Throwable ignored) {

            }
        }

        super.onDestroy();
    }

    /**
     * A null list is ignored. Each purchase is handled as a new purchase (restore flag false), in
     * list order.
     */
    public final void processPurchases(List purchases) {
        if (purchases != null) {
            for (g_2 purchase : (List<g_2>) purchases) {
                handlePurchase(purchase, false);
            }
        }
    }

    /**
     * Runs a purchase through these steps in order: a state filter, signature verification, an
     * emulation check, granting its products, and finally acknowledgement if needed. A failure in
     * any of the first three steps returns before anything is granted or acknowledged.
     */
    public final void handlePurchase(g_2 purchase, boolean isRestorePurchases) {
        JSONObject ret = purchase.c;
        // purchases in state 4 are not processed
        if (ret.optInt("purchaseState", 1) == 4) {
            return;
        }


        boolean verifyResult = false;


        // purchase.a and purchase.b are handed to Security.verifyPurchase as signed data and
        // signature, checked against the embedded base64 key. A false result drops the purchase
        // silently, apart from the log line.
        String signedData = purchase.a;
        String signature = purchase.b;
        verifyResult = Security.verifyPurchase("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAvDEw4tuepydWEEWMzO65J9S0ncItb65bs6LAVwborcT5fyd6ydkieC3jvqfvtXXgzYG8R51sL53eQDFOykzLykx/rFqUlS4EG3s93k749J+RDuNoTc52pgk+hyjSomy3eIuJh33FHHQvLjpKNwigUBv7g4dZZJp2MVS2Sl9Gz1qeGMI8eb3Ip7kZEpv73Dq3hGFVWnbeJ4Ao/D0Hiu6V/kFfczY6LJqaDvbFootCXlbOLlF/lv83sAnDmWDRaii44YKwVjNPQzB086wEQmzdY2qGGKcnQSaoGkn8Qdbjr/ethrKai68FkWj3zhdhK1rHaxHkFp8ZOCFUl7LOVXwC4QIDAQAB", signedData, signature);

        if (!verifyResult) {
            Logger2.i(BillingLibActivity.class.getSimpleName(), "VerifyPurchase: signature failed");
            return;
        }

        boolean lvlEmulation = false;
        // Uses the same key, data and signature as the verification above; a detected emulation
        // also drops the purchase before any product is granted.
        lvlEmulation = Security.isLVLEmulationDetected("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAvDEw4tuepydWEEWMzO65J9S0ncItb65bs6LAVwborcT5fyd6ydkieC3jvqfvtXXgzYG8R51sL53eQDFOykzLykx/rFqUlS4EG3s93k749J+RDuNoTc52pgk+hyjSomy3eIuJh33FHHQvLjpKNwigUBv7g4dZZJp2MVS2Sl9Gz1qeGMI8eb3Ip7kZEpv73Dq3hGFVWnbeJ4Ao/D0Hiu6V/kFfczY6LJqaDvbFootCXlbOLlF/lv83sAnDmWDRaii44YKwVjNPQzB086wEQmzdY2qGGKcnQSaoGkn8Qdbjr/ethrKai68FkWj3zhdhK1rHaxHkFp8ZOCFUl7LOVXwC4QIDAQAB", signedData, signature);

        if (lvlEmulation) {
            Logger2.i(BillingLibActivity.class.getSimpleName(), "VerifyPurchase: lvl emulation detected");
            return;
        }


        // Every product id in purchase.a() is reported separately, passing the restore flag
        // through. This happens before the readiness check below, so products are granted even
        // when acknowledgement cannot be attempted.
        Iterator<String> iterator = ((List<String>) purchase.a()).iterator();
        while (iterator.hasNext()) {
            onProductPurchased(iterator.next(), isRestorePurchases);
        }


        if (!this.isBillingReady()) return;

        // The default of true means a purchase without an "acknowledged" field is treated as
        // already acknowledged and is skipped.
        if (!ret.optBoolean("acknowledged", true)) {

            // Same token lookup as in purchase(): "token" first, then "purchaseToken", giving ""
            // when both are absent; an empty token is caught by the isEmpty branch further down.
            String token = ret.optString("token", ret.optString("purchaseToken"));
            if (token == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            C3.g_2 consumeParams = new C3.g_2();
            consumeParams.a = token;

            a_2 billingClient = this.billingClient;
            AcknowledgeCallback listener = new AcknowledgeCallback(purchase, 23);


            // Each failure branch first logs a q_2 entry through the client's f field, with a
            // distinct first argument and 3 as the second, then passes the matching s_2 result to
            // listener.j. The branches cover a client that is not ready, an empty token, and a
            // client whose l flag is false.
            if (!billingClient.b()) {
                ((h_2) billingClient.f).O(q_2.a(2, 3, s_2.l));
                listener.j(s_2.l);
            } else if (TextUtils.isEmpty(consumeParams.a)) {
                zzb.zzk("BillingClient", "Please provide a valid purchase token.");
                ((h_2) billingClient.f).O(q_2.a(26, 3, s_2.i));
                listener.j(s_2.i);
            } else if (!billingClient.l) {
                ((h_2) billingClient.f).O(q_2.a(27, 3, s_2.b));
                listener.j(s_2.b);
            } else {

                // The acknowledge task o_2 is scheduled with a 30000 ms timeout, and G3.b_2 is
                // given the same listener as its timeout callback. A null Future means scheduling
                // failed, and the result from billingClient.g() is reported instead.
                Future<?> future = billingClient.i(new o_2(billingClient, consumeParams, listener, 2), 30000L, new G3.b_2(23, billingClient, listener), billingClient.e());
                if (future == null) {
                    e_2 launchResult = billingClient.g();
                    ((h_2) billingClient.f).O(q_2.a(25, 3, launchResult));
                    listener.j(launchResult);
                }
            }
        }

    }


    /**
     * Must call super.onResume first, because onResume delegates here and never calls it itself.
     * The early return for a client that is not ready comes after that call, so the lifecycle
     * contract holds even when billing is down.
     */
    public final void restorePurchases() {
        super.onResume();
        if (!isBillingReady()) {
            Logger2.i(BillingLibActivity.class.getSimpleName(), "RestorePurchases: Billing not ready");
            return;
        }

        // The TaskCallback receives the result of the owned-purchases query started below;
        // queryPurchases hands it the collected list.
        TaskCallback listener = new TaskCallback(15, this, null, false);

        queryPurchases(listener);
    }

    /**
     * A false inherited levelCompleted shows a toast and stops before any billing call. After
     * that, cached product details launch the flow at once. Otherwise an inventory query is made,
     * and its EffectInterface callback carries productId and purchaseParams so the flow can
     * continue when details arrive.
     */
    public final void startPurchaseFlow(String productId, boolean subscription, E7.e_2 purchaseParams) {
        boolean completed = (levelCompleted);

        if (!completed) {
            Toast.makeText((ProBaseActivity) this,
                    R.string.billing_not_ready_message, Toast.LENGTH_LONG).show();

            return;
        }


        if (!isBillingReady()) {

            Logger2.i(BillingLibActivity.class.getSimpleName(), "Purchase: Billing not ready");
            new RuntimeException("Billing not ready");
            onBillingError();

            return;
        }

        k_2 productDetails =
                (productDetailsMap != null) ? (k_2) productDetailsMap.get(productId) : null;

        if (productDetails != null) {
            launchBillingFlow(productDetails, purchaseParams);
        } else {
            // HashSets remove duplicates when the requested id is already in the base lists. For
            // example, in-app SKUs ["a","b"] plus a non-subscription request for "b" still query
            // just {"a","b"}, and the subscription set stays as given.
            Set<String> productIdsEntered = new HashSet(getInAppSkus());
            Set<String> subsProductIdsEntered = new HashSet(getSubsSkus());

            if (subscription) {
                subsProductIdsEntered.add(productId);
            } else {
                productIdsEntered.add(productId);
            }

            queryInventory(
                    new ArrayList(productIdsEntered),
                    new ArrayList(subsProductIdsEntered),
                    new EffectInterface(7, this, productId, purchaseParams, false));
        }

    }

    /**
     * Builds the billing flow parameters for one product and either starts the platform purchase
     * UI or ends with a billing result. A non-zero result code is turned into a log line and an
     * onBillingError call at the end.
     */
    public final void launchBillingFlow(k_2 productDetails, E7.e_2 purchaseParams) {

        if (!isBillingReady()) {

            Logger2.i(BillingLibActivity.class.getSimpleName(), "Purchase: Billing not ready");
            new RuntimeException("Billing not ready");
            onBillingError();

            return;
        }

        // These defaults apply only when purchaseParams is null. Otherwise a new builder is filled
        // from purchaseParams: c becomes the old token, and a, b and d are copied.
        b_2 updateParamsBuilder = new b_2();
        updateParamsBuilder.a = 0;
        updateParamsBuilder.b = 0;
        updateParamsBuilder.c = true;

        ArrayList<k_2> productDetailsParamsList =
                new ArrayList<>();
        productDetailsParamsList.add(productDetails);

        if (purchaseParams != null) {
            updateParamsBuilder = new b_2();
            updateParamsBuilder.d = (String) purchaseParams.c;
            updateParamsBuilder.a = purchaseParams.a;
            updateParamsBuilder.b = purchaseParams.b;
            updateParamsBuilder.e = (String) purchaseParams.d;
        }

        boolean hasProducts = !productDetailsParamsList.isEmpty();
        if (!hasProducts) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }
        if (!hasProducts) {
            throw null;
        }
        if (productDetailsParamsList.contains(null)) {
            throw new IllegalArgumentException("SKU cannot be null.");
        }
        // The cross-product checks apply only to lists with more than one entry. Types must match
        // unless either side is "play_pass_subs", and package names must match under the same
        // exemption.
        if (productDetailsParamsList.size() > 1) {
            k_2 firstProduct = productDetailsParamsList.get(0);
            String firstType = firstProduct.a();
            int size = productDetailsParamsList.size();
            for (int i = 0; i < size; i++) {
                k_2 other = productDetailsParamsList.get(i);
                if (!firstType.equals("play_pass_subs") && !other.a().equals("play_pass_subs")
                        && !firstType.equals(other.a())) {
                    throw new IllegalArgumentException("SKUs should have the same type.");
                }
            }
            String firstPackageName = firstProduct.b.optString("packageName");
            int packageCheckSize = productDetailsParamsList.size();
            for (int i = 0; i < packageCheckSize; i++) {
                k_2 other = productDetailsParamsList.get(i);
                if (!firstType.equals("play_pass_subs") && !other.a().equals("play_pass_subs")
                        && !firstPackageName.equals(other.b.optString("packageName"))) {
                    throw new IllegalArgumentException("All SKUs must have the same package name.");
                }
            }
        }

        c_2 billingFlowParams = new c_2();
        // The a flag is true whenever the first product's details carry a non-empty packageName.
        // That alone makes the request count as using extra params, so client.k must be set below.
        billingFlowParams.a = hasProducts && !productDetailsParamsList.get(0).b.optString("packageName").isEmpty();
        billingFlowParams.b = null;
        billingFlowParams.c = null;
        billingFlowParams.d = updateParamsBuilder.a();
        billingFlowParams.f = new ArrayList<>(productDetailsParamsList);
        billingFlowParams.g = false;
        billingFlowParams.e = zzai.zzk();

        a_2 client = billingClient;
        e_2 billingResult;
        // Requests the buy intent from the billing client and starts the proxy billing activity
        launch:
        {
            // Both client.d and client.d.c must be non-null. Otherwise the result is s_2.s, which
            // is logged but, unlike the other failures, not passed to client.f.
            if (client.d != null && client.d.c != null) {
                if (!client.b()) {
                    billingResult = s_2.l;
                    ((h_2) client.f).O(q_2.a(2, 2, billingResult));
                    client.f(billingResult);
                } else {
                    ArrayList skuList = new ArrayList<>();
                    skuList.addAll(billingFlowParams.f);
                    List productParamsList = billingFlowParams.e;
                    // zzan.zza picks an element from the list with null as the fallback. Its
                    // productId and type become the primary item of the request, and any later
                    // items are sent as additionalSkus.
                    k_2 firstSku = (k_2) zzan.zza(skuList, null);
                    com.google.android.gms.internal.ads.c_2.s(zzan.zza(productParamsList, null));
                    String productId = firstSku.b.optString("productId");
                    String productType = firstSku.a();

                    // A subscription needs the client's i flag, and without it the flow ends with
                    // s_2.n.
                    if (productType.equals("subs") && !client.i) {
                        zzb.zzk("BillingClient", "Current client doesn't support subscriptions.");
                        billingResult = s_2.n;
                        ((h_2) client.f).O(q_2.a(9, 2, billingResult));
                        client.f(billingResult);
                    } else {
                        E7.e_2 updateParams = billingFlowParams.d;
                        // Any account id, profile id, old token, proration value, package-name
                        // flag or personalized flag requires the client's k flag. Without it the
                        // flow ends with s_2.h before the multi-item and product-details checks
                        // run.
                        if ((billingFlowParams.b != null || billingFlowParams.c != null || updateParams.d != null
                                || updateParams.a != 0 || updateParams.b != 0
                                || billingFlowParams.a || billingFlowParams.g) && !client.k) {
                            zzb.zzk("BillingClient", "Current client doesn't support extra params for buy intent.");
                            billingResult = s_2.h;
                            ((h_2) client.f).O(q_2.a(18, 2, billingResult));
                            client.f(billingResult);
                        } else if (skuList.size() > 1 && !client.p) {
                            zzb.zzk("BillingClient", "Current client doesn't support multi-item purchases.");
                            billingResult = s_2.o;
                            ((h_2) client.f).O(q_2.a(19, 2, billingResult));
                            client.f(billingResult);
                        } else if (!productParamsList.isEmpty() && !client.q) {
                            zzb.zzk("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                            billingResult = s_2.q;
                            ((h_2) client.f).O(q_2.a(20, 2, billingResult));
                            client.f(billingResult);
                        } else {
                            Future future;
                            int failureCode;
                            // With k set, a full extras bundle goes to task n_2 and a missing
                            // response is logged with failure code 78. Without k, the simpler o_2
                            // task is used with code 80.
                            if (client.k) {
                                boolean pendingPurchases = client.l;
                                boolean alternativeBilling = client.t;

                                Bundle bundle = new Bundle();
                                bundle.putString("playBillingLibraryVersion", client.b);
                                E7.e_2 proration = billingFlowParams.d;
                                int prorationB = proration.b;
                                // A non-zero b takes priority over a for prorationMode, and 0 in
                                // both means no extra is added. For example, purchase() sets a=1
                                // and b=0, which yields prorationMode 1.
                                if (prorationB != 0) {
                                    bundle.putInt("prorationMode", prorationB);
                                } else {
                                    int prorationA = proration.a;
                                    if (prorationA != 0) {
                                        bundle.putInt("prorationMode", prorationA);
                                    }
                                }
                                if (!TextUtils.isEmpty(billingFlowParams.b)) {
                                    bundle.putString("accountId", billingFlowParams.b);
                                }
                                if (!TextUtils.isEmpty(billingFlowParams.c)) {
                                    bundle.putString("obfuscatedProfileId", billingFlowParams.c);
                                }
                                if (billingFlowParams.g) {
                                    bundle.putBoolean("isOfferPersonalizedByDeveloper", true);
                                }
                                if (!TextUtils.isEmpty(null)) {
                                    List<String> skusToReplace = Arrays.asList(new String[]{null});
                                    bundle.putStringArrayList("skusToReplace", new ArrayList<>(skusToReplace));
                                }
                                String oldToken = (String) billingFlowParams.d.c;
                                if (!TextUtils.isEmpty(oldToken)) {
                                    bundle.putString("oldSkuPurchaseToken", oldToken);
                                }
                                if (!TextUtils.isEmpty(null)) {
                                    bundle.putString("oldSkuPurchaseId", null);
                                }
                                String originalTransactionId = (String) billingFlowParams.d.d;
                                if (!TextUtils.isEmpty(originalTransactionId)) {
                                    bundle.putString("originalExternalTransactionId", originalTransactionId);
                                }
                                if (!TextUtils.isEmpty(null)) {
                                    bundle.putString("paymentsPurchaseParams", null);
                                }
                                // These flags copy the client's l and t settings into the request,
                                // so the billing service sees the same capabilities the client was
                                // set up with.
                                if (pendingPurchases) {
                                    bundle.putBoolean("enablePendingPurchases", true);
                                }
                                if (alternativeBilling) {
                                    bundle.putBoolean("enableAlternativeBilling", true);
                                }

                                boolean hasPackageName = true;
                                if (!skuList.isEmpty()) {
                                    ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                    ArrayList<String> offerIdTokens = new ArrayList<>();
                                    ArrayList<String> offerIds = new ArrayList<>();
                                    ArrayList<Integer> offerTypes = new ArrayList<>();
                                    ArrayList<String> serializedDocIds = new ArrayList<>();
                                    boolean hasOfferIdTokens = false;
                                    boolean hasOfferIds = false;
                                    boolean hasOfferTypes = false;
                                    boolean hasSerializedDocIds = false;
                                    // Offer token, offer id, offer type and doc id lists get one
                                    // entry per product, even when a value is empty, so their
                                    // indexes line up with skuList. Each list is added to the
                                    // bundle only if at least one entry is non-empty or non-zero.
                                    // skuDetailsTokens holds only the non-empty tokens, so its
                                    // indexes need not line up.
                                    for (Object item : skuList) {
                                        k_2 sku = (k_2) item;
                                        if (!sku.b.optString("skuDetailsToken").isEmpty()) {
                                            skuDetailsTokens.add(sku.b.optString("skuDetailsToken"));
                                        }
                                        String offerIdToken = sku.b.optString("offerIdToken");
                                        // Older details may store the offer token as
                                        // "offer_id_token", so that key is tried when
                                        // "offerIdToken" is empty.
                                        if (offerIdToken.isEmpty()) {
                                            offerIdToken = sku.b.optString("offer_id_token");
                                        }
                                        String offerId = sku.b.optString("offer_id");
                                        int offerType = sku.b.optInt("offer_type");
                                        String serializedDocid = sku.b.optString("serializedDocid");
                                        offerIdTokens.add(offerIdToken);
                                        hasOfferIdTokens |= !TextUtils.isEmpty(offerIdToken);
                                        offerIds.add(offerId);
                                        hasOfferIds |= !TextUtils.isEmpty(offerId);
                                        offerTypes.add(Integer.valueOf(offerType));
                                        hasOfferTypes |= offerType != 0;
                                        hasSerializedDocIds |= !TextUtils.isEmpty(serializedDocid);
                                        serializedDocIds.add(serializedDocid);
                                    }
                                    if (!skuDetailsTokens.isEmpty()) {
                                        bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                    }
                                    if (hasOfferIdTokens) {
                                        bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                    }
                                    if (hasOfferIds) {
                                        bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                                    }
                                    if (hasOfferTypes) {
                                        bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                                    }
                                    if (hasSerializedDocIds) {
                                        bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                    }
                                    // The first product is sent separately as productId and type,
                                    // so only indexes 1 and up go into additionalSkus and
                                    // additionalSkuTypes, each list in the same order.
                                    if (skuList.size() > 1) {
                                        ArrayList<String> additionalSkus = new ArrayList<>(skuList.size() - 1);
                                        ArrayList<String> additionalSkuTypes = new ArrayList<>(skuList.size() - 1);
                                        for (int i = 1; i < skuList.size(); i++) {
                                            additionalSkus.add(((k_2) skuList.get(i)).b.optString("productId"));
                                            additionalSkuTypes.add(((k_2) skuList.get(i)).a());
                                        }
                                        bundle.putStringArrayList("additionalSkus", additionalSkus);
                                        bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                    }
                                } else {
                                    ArrayList<String> additionalSkus = new ArrayList<>(productParamsList.size() - 1);
                                    ArrayList<String> additionalSkuTypes = new ArrayList<>(productParamsList.size() - 1);
                                    ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                    ArrayList<String> offerIdTokens = new ArrayList<>();
                                    ArrayList<String> serializedDocIds = new ArrayList<>();
                                    if (productParamsList.size() > 0) {
                                        com.google.android.gms.internal.ads.c_2.s(productParamsList.get(0));
                                        throw null;
                                    }
                                    // This branch always adds the offer token list, even when it
                                    // is empty, so the check below then requires the client's n
                                    // flag.
                                    bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                    if (!skuDetailsTokens.isEmpty()) {
                                        bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                    }
                                    if (!serializedDocIds.isEmpty()) {
                                        bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                    }
                                    if (!additionalSkus.isEmpty()) {
                                        bundle.putStringArrayList("additionalSkus", additionalSkus);
                                        bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                    }
                                }

                                // Offer tokens need the client's n flag. Without it the flow ends
                                // with s_2.p before the request is sent.
                                if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.n) {
                                    billingResult = s_2.p;
                                    ((h_2) client.f).O(q_2.a(21, 2, billingResult));
                                    client.f(billingResult);
                                    break launch;
                                }

                                // A missing package name clears hasPackageName, which rules out
                                // api version 15 below.
                                if (!TextUtils.isEmpty(firstSku.b.optString("packageName"))) {
                                    bundle.putString("skuPackageName", firstSku.b.optString("packageName"));
                                } else {
                                    hasPackageName = false;
                                }
                                if (!TextUtils.isEmpty(null)) {
                                    bundle.putString("accountName", null);
                                }

                                // The proxy package is read from this activity's own intent. Its
                                // version is looked up through the client's e context, and a
                                // package that is not installed is recorded as "package not found"
                                // instead of failing the purchase.
                                Intent intent = getIntent();
                                if (intent == null) {
                                    zzb.zzk("BillingClient", "Activity's intent is null.");
                                } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                                    String stringExtra = intent.getStringExtra("PROXY_PACKAGE");
                                    bundle.putString("proxyPackage", stringExtra);
                                    try {
                                        bundle.putString("proxyPackageVersion", client.e.getPackageManager().getPackageInfo(stringExtra, 0).versionName);
                                    } catch (PackageManager.NameNotFoundException unused) {
                                        bundle.putString("proxyPackageVersion", "package not found");
                                    }
                                }

                                // Chosen in priority order. For example, q set with product params
                                // gives 17; o set with a package name gives 15; l set gives 9;
                                // otherwise 6.
                                int apiVersion;
                                if (client.q && !productParamsList.isEmpty()) {
                                    apiVersion = 17;
                                } else if (client.o && hasPackageName) {
                                    apiVersion = 15;
                                } else if (client.l) {
                                    apiVersion = 9;
                                } else {
                                    apiVersion = 6;
                                }

                                // Scheduled on client.c with a 5000 ms timeout; the get call below
                                // waits up to the same 5000 ms for the response bundle.
                                future = client.i(new n_2(client, apiVersion, productId, productType, billingFlowParams, bundle), 5000L, null, client.c);
                                failureCode = 78;
                            } else {
                                future = client.i(new o_2(client, productId, productType, 1), 5000L, null, client.c);
                                failureCode = 80;
                            }
                            try {
                                if (future == null) {
                                    billingResult = s_2.l;
                                    ((h_2) client.f).O(q_2.a(25, 2, billingResult));
                                    client.f(billingResult);
                                    break launch;
                                }
                                Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                // A non-zero response code ends the flow with a result built from
                                // that code and message. The logged code is 23 when a bundle came
                                // back, and the path's failure code (78 or 80) when it was null.
                                int responseCode = zzb.zzb(response, "BillingClient");
                                String errorMsg = zzb.zzg(response, "BillingClient");
                                if (responseCode != 0) {
                                    zzb.zzk("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                    billingResult = s_2.a(responseCode, errorMsg);
                                    ((h_2) client.f).O(q_2.a(response != null ? 23 : failureCode, 2, billingResult));
                                    client.f(billingResult);
                                    break launch;
                                }

                                // On success, the buy PendingIntent from the response is forwarded
                                // to ProxyBillingActivity, which this activity starts.
                                Intent intent2 = new Intent(this, ProxyBillingActivity.class);
                                intent2.putExtra("BUY_INTENT", (PendingIntent) response.getParcelable("BUY_INTENT"));
                                startActivity(intent2);
                            } catch (TimeoutException | CancellationException unused2) {
                                zzb.zzl("BillingClient", "Time out while launching billing flow. Try to reconnect", unused2);
                                billingResult = s_2.m;
                                ((h_2) client.f).O(q_2.a(4, 2, billingResult));
                                client.f(billingResult);
                                break launch;
                            } catch (Exception e2) {
                                zzb.zzl("BillingClient", "Exception while launching billing flow. Try to reconnect", e2);
                                billingResult = s_2.l;
                                ((h_2) client.f).O(q_2.a(5, 2, billingResult));
                                client.f(billingResult);
                                break launch;
                            }

                            billingResult = s_2.k;
                        }
                    }
                }
            } else {
                billingResult = s_2.s;
                ((h_2) client.f).O(q_2.a(12, 2, billingResult));
            }
        }

        // Only a non-zero result code reaches onBillingError; the log line and message include
        // both the code and the text from the result.
        if (billingResult.a != 0) {

            Logger2.i(BillingLibActivity.class.getSimpleName(), "Launch purchasing flow has failed. " +
                    billingResult.b);

            String message = "Purchase flow failed, code=" + billingResult.a +
                    ", msg=" + billingResult.b;
            new RuntimeException(message);
            onBillingError();

        }
    }


    /**
     * Queries product details for the given in-app ids. When the client is not ready,
     * onInventory(null) is called synchronously, so listeners must accept a null result. The subs
     * list is not part of this request; it travels to the EffectInterface callback together with
     * listener.
     */
    public final void queryInventory(final ArrayList inApps,
                                     final ArrayList subs,
                                     final ControlClickListener listener) {

        if (!isBillingReady()) {

            Logger2.i(BillingLibActivity.class.getSimpleName(), "QueryInventory: Billing not ready");


            listener.onInventory(null);

            return;
        }

        l_2 importance = new l_2('\0', 0);

        // The request is typed "inapp" and given a copy of inApps, so later changes to the
        // caller's list do not affect it.
        importance.c = "inapp";
        importance.b = new ArrayList(inApps);

        billingClient.d(importance, new EffectInterface(6, this, listener, subs, false));


    }


    /**
     * Collects owned in-app purchases into a fresh list and delivers it to listener.onPurchases.
     * When the client is not ready, that call happens at once with an empty list.
     */
    public final void queryPurchases(AgeAdapter listener) {

        List<g_2> purchases = new ArrayList<g_2>();
        if (!isBillingReady()) {

            Logger2.i(BillingLibActivity.class.getSimpleName(), "QueryPurchases: Billing not ready");

            listener.onPurchases(purchases);

            return;
        }

        // The same list instance is handed to the EffectInterface callback, which passes it on to
        // the listener once the client answers.
        billingClient.c("inapp", new EffectInterface(5, this, purchases, listener, false));


    }
}
