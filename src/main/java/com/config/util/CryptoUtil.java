/*
 * Builds and stores a device identifier encrypted with a key fetched from Firebase Remote Config.
 * initRemoteConfig fetches the remote "auth_key" and saves it in the shared preferences from
 * ConfigPreferences. It then derives the ciphertext: a random UUID, generated once and persisted,
 * is joined with its MD5 hex digest, encrypted with the stored key and saved as upper-case hex.
 * Every value lives in those preferences, so getUuidEncrypt returns null until a fetch has
 * succeeded with a non-empty key, and later runs reuse the same UUID.
 */
package com.config.util;

import android.content.Context;
import android.text.TextUtils;

import com.config.config.ConfigPreferences;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {
    /**
     * Preference keys for the remote key, the raw UUID, the "uuid:md5" string and its encrypted
     * hex form.
     */
    public static final String UNIQUE_KEY = "unique_key";
    public static final String UNIQUE_UUID = "unique_uuid";
    public static final String UNIQUE_UUID_MD5 = "unique_uuid_md5";
    public static final String UNIQUE_UUID_ENCRYPT = "unique_uuid_encrypt";

    public static void initRemoteConfig(final Context context, final onRemoteConfigLoad onRemoteConfigLoad){
        // Get Remote Config instance.
        final FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Fetches made within 3600 seconds of the previous one are served from the local cache
        // instead of the server.
        mFirebaseRemoteConfig.setConfigSettingsAsync((new FirebaseRemoteConfigSettings.Builder()).setMinimumFetchIntervalInSeconds(3600L).build());
        // Once loaded, store the remote auth key and encrypt the uuid with it.
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        // Nothing is stored and the callback is not invoked when the fetch fails
                        // or auth_key is empty, so callers cannot count on it firing.
                        if (task.isSuccessful()) {
                            if (context != null && mFirebaseRemoteConfig != null) {
                                String value = mFirebaseRemoteConfig.getString("auth_key");
                                if (!TextUtils.isEmpty(value)) {
                                    setUniqueKey(context, value);
                                    // The return value is ignored here; callers read the saved
                                    // ciphertext later through getUuidEncrypt.
                                    getEncryptUuid(context);
                                    if (onRemoteConfigLoad != null) {
                                        onRemoteConfigLoad.onRemoteConfigLoad();
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Reads the saved ciphertext only and computes nothing; it returns null until getEncryptUuid
     * has succeeded at least once.
     */
    public static String getUuidEncrypt(Context context) {
        return ConfigPreferences.getSharedPreference(context)
                .getString(UNIQUE_UUID_ENCRYPT, null);
    }

    /**
     * Besides checking, the getUuid call in this guard creates and persists the UUID if none
     * exists yet. On any crypto or charset exception the stack trace is printed, null is returned
     * and any ciphertext stored earlier is left unchanged.
     */
    private static String getEncryptUuid(Context context) {
        if (context == null || TextUtils.isEmpty(getUniqueKey(context))
                || TextUtils.isEmpty(getUuid(context))) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("ARC4/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(getUniqueKey(context).getBytes(), "AES"));
            // ARC4 is a stream cipher, so the output keeps the input length: in the usual case a
            // 36-character UUID, a colon and a 32-character MD5 hex give 69 bytes, which become
            // 138 hex characters.
            byte[] encrypted = cipher.doFinal(getUuid(context).getBytes("UTF-8"));
            String encryptedText = toHexString(encrypted);
            setUuidEncrypt(context, encryptedText);
            return encryptedText;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void setUuidEncrypt(Context context, String value) {
        // commit() writes synchronously, so the value is on disk before this method returns.
        ConfigPreferences.getSharedPreference(context)
                .edit().putString(UNIQUE_UUID_ENCRYPT, value).commit();
    }

    private static String getUniqueKey(Context context) {
        return ConfigPreferences.getSharedPreference(context)
                .getString(UNIQUE_KEY, null);
    }

    private static void setUniqueKey(Context context, String uniqueKey) {
        // Empty keys and a null context are ignored, so a key stored earlier stays in place.
        if (!TextUtils.isEmpty(uniqueKey) && context != null) {
            ConfigPreferences.getSharedPreference(context)
                    .edit().putString(UNIQUE_KEY, uniqueKey).commit();
        }
    }

    /**
     * Get uuid with its MD5 hash. OR generate new uuid with its MD5 hash and store it.
     *
     * @param context Context
     * @return uuid with its MD5 hash
     */
    private static String getUuid(Context context) {
        String uuidMd5 = ConfigPreferences.getSharedPreference(context)
                .getString(UNIQUE_UUID_MD5, null);
        // When md5 returns an empty string, the bare UUID is returned without being saved under
        // UNIQUE_UUID_MD5, so the next call tries the hash again.
        if (TextUtils.isEmpty(uuidMd5) && context != null) {
            String uuid = getUuidSimple(context);
            uuidMd5 = uuid;
            String md5 = md5(uuid);
            if (!TextUtils.isEmpty(md5)) {
                uuidMd5 = uuid + ":" + md5;
                ConfigPreferences.getSharedPreference(context)
                        .edit().putString(UNIQUE_UUID_MD5, uuidMd5).commit();
            }
        }
        return uuidMd5;
    }

    /**
     * Get pure uuid or generate new uuid and store it.
     *
     * @param context Context
     * @return uuid
     */
    private static String getUuidSimple(Context context) {
        String uuid = ConfigPreferences.getSharedPreference(context).getString(UNIQUE_UUID, null);
        if (TextUtils.isEmpty(uuid) && context != null) {
            // Generated only when no UUID is stored; after that the same value is returned for as
            // long as the preferences keep it.
            uuid = UUID.randomUUID().toString();
            ConfigPreferences.getSharedPreference(context).edit().putString(UNIQUE_UUID, uuid).commit();
        }
        return uuid;
    }

    /**
     * Hash with the MD5 algorithm
     *
     * @param message Message to be hashed
     * @return MD5 hash as hex string, or empty string if MD5 is unavailable
     */
    private static String md5(String message) {
        String md5str = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");

            //Update input string in message digest
            digest.update(message.getBytes());

            //Converts message digest value in base 16 (hex)
            md5str = toHexString(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5str;
    }

    private static String toHexString(byte[] byteData) {
        //Convert the bytes to hex format
        char[] HEX_ARRAY_STRING = new char[]{
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'
                , 'A', 'B', 'C', 'D', 'E', 'F'
        };
        char[] hexChars = new char[byteData.length * 2];
        for ( int j = 0; j < byteData.length; j++ ) {
            // Masking with 0xFF turns the signed byte into 0..255: byte -1 becomes 255 and is
            // written as "FF", byte 10 becomes "0A". Each byte gives two upper-case digits, high
            // nibble first.
            int v = byteData[j] & 0xFF;
            hexChars[j * 2] = HEX_ARRAY_STRING[v / 16];
            hexChars[j * 2 + 1] = HEX_ARRAY_STRING[v % 16];
        }
        return new String(hexChars);
    }

    /**
     * Invoked only after the remote key has been stored and the ciphertext computed.
     */
    public interface onRemoteConfigLoad {
        void onRemoteConfigLoad();
    }
}
