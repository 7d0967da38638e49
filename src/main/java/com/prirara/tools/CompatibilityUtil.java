/*
 * Answers platform questions from the running API level and from the screen-size bits of the
 * current configuration, and isHoneycombTablet needs both checks to pass. Every member is static
 * and the private constructor blocks instantiation.
 */
package com.prirara.tools;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

public class CompatibilityUtil {

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isFroyoOrGreater() {
        if (getSdkVersion() >= Build.VERSION_CODES.FROYO) {
            return true;
        }

        return false;
    }

    public static boolean isHoneycombOrGreater() {
        if (getSdkVersion() >= Build.VERSION_CODES.HONEYCOMB) {
            return true;
        }

        return false;
    }

    public static boolean isTablet(Context context) {
        // Masking screenLayout keeps only the size bucket, and the size constants rise from small
        // to xlarge, so >= LARGE is true for large and xlarge screens.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isHoneycombTablet(Context context) {
        return isHoneycombOrGreater() && isTablet(context);
    }

    private CompatibilityUtil() {
    }

}
