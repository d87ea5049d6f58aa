// Stand-in for the sign-in SDK's helpers: writes the local user's fields and shows its picture.
package com.login.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.login.LoginSdk;
import com.squareup.picasso.Picasso;

public class LoginUtil {

    public static void updatePref(String key, String value) {
        LoginSdk.getInstance().updatePref(key, value);
    }

    public static void loadUserImage(String imageUrl, ImageView imageView) {
        if (!TextUtils.isEmpty(imageUrl) && imageView != null) {
            Picasso.get().load(imageUrl).into(imageView);
        }
    }
}
