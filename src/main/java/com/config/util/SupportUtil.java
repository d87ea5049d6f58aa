/*
 * Derives the security-code value that ConfigManager passes to RetrofitGenerator as a request
 * header, and wraps TextUtils' empty check.
 */
package com.config.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import java.security.MessageDigest;

public class SupportUtil {

    public static boolean isEmptyOrNull(String value) {
        return TextUtils.isEmpty(value);
    }

    /**
     * Base64 of the SHA-1 digest of the app's signing certificate, or null when it can't be read.
     */
    public static String getSecurityCode(Context context) {
        try {
            Signature[] signatures;
            // From Android P, signingInfo takes the place of the deprecated signatures field. A
            // null signingInfo makes this method return null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
                signatures = packageInfo.signingInfo == null ? null : packageInfo.signingInfo.getSigningCertificateHistory();
            } else {
                signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            }
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            MessageDigest messageDigest = MessageDigest.getInstance("SHA");
            // Only the last certificate in the array is hashed. Any failure here, including an
            // unavailable digest algorithm, returns null, and the header is then left out.
            messageDigest.update(signatures[signatures.length - 1].toByteArray());
            return Base64.encodeToString(messageDigest.digest(), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }
}
