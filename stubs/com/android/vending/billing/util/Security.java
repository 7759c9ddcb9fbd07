// Stand-in for the old in-app billing helper's Security class (com.android.vending.billing.util):
// checks a purchase's RSA signature (SHA1withRSA) against the app's Base64 public key.
package com.android.vending.billing.util;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

public class Security {
    private static final String TAG = "IABUtil/Security";

    /** True only when signature is a valid signature of signedData by the key's owner. */
    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
            Log.e(TAG, "Purchase verification failed: missing data.");
            return false;
        }
        try {
            return verify(generatePublicKey(base64PublicKey), signedData, signature);
        } catch (Exception error) {
            Log.e(TAG, "Purchase verification failed.", error);
            return false;
        }
    }

    /**
     * True when signature checking has been tampered with (license-verification emulation): a
     * copy of the signed data that was changed still passes the check with the same signature.
     */
    public static boolean isLVLEmulationDetected(String base64PublicKey, String signedData, String signature) {
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            return verify(generatePublicKey(base64PublicKey), signedData + " ", signature);
        } catch (Exception error) {
            return false;
        }
    }

    private static PublicKey generatePublicKey(String base64PublicKey) throws Exception {
        byte[] decodedKey = Base64.decode(base64PublicKey, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decodedKey));
    }

    private static boolean verify(PublicKey publicKey, String signedData, String signature) throws Exception {
        byte[] signatureBytes = Base64.decode(signature, Base64.DEFAULT);
        Signature verifier = Signature.getInstance("SHA1withRSA");
        verifier.initVerify(publicKey);
        verifier.update(signedData.getBytes(StandardCharsets.UTF_8));
        if (!verifier.verify(signatureBytes)) {
            Log.e(TAG, "Signature verification failed.");
            return false;
        }
        return true;
    }
}
