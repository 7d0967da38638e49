/*
 * Returns the Base64 text of the SHA digest of an installed package's signing certificate.
 */
package com.prirara.social.facebook;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FacebookUtils {
    public static String getKeyHash(Context context, String packageName) {
        try {
            final PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);

            // only the first signature is hashed
            for (Signature signature : info.signatures) {
                // "SHA" names SHA-1 in Java's MessageDigest; NO_WRAP keeps the Base64 output on
                // one line.
                final MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                return Base64.encodeToString(md.digest(), Base64.NO_WRAP);
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException ignored) {}
        // Reached when the package is not found, SHA is unavailable, or no signatures exist, so
        // callers get an empty string.
        return "";
    }
}
