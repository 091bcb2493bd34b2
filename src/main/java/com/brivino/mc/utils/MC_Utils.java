/*
 * Static helpers that let Unity game code query the Android host for the app version, manifest
 * meta-data, locale, network type and signing digest, and that launch other apps or send messages
 * back to Unity. Every helper reaches the platform through the activity held in
 * UnityPlayer.currentActivity, so they are meant to be called once the Unity activity exists.
 * Package lookups go through GetPackageInfo, and GetSignature hashes through FingerPrint, which
 * hex-encodes with GetHexFromBytes.
 */
package com.brivino.mc.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

@SuppressWarnings("deprecation")
public class MC_Utils {
    private final static String TAG = "MCUtils";

    /**
     * Hashes data with the MessageDigest algorithm named by type and returns the digest as
     * uppercase hex; an unknown algorithm name throws NoSuchAlgorithmException to the caller.
     */
    private static String FingerPrint(byte[] data, String type) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance(type);
        digest.update(data);
        return GetHexFromBytes(digest.digest());
    }

    public static int GetAppVersionCode() {
        return GetPackageInfo(0).versionCode;
    }

    public static String GetAppVersionName() {
        return GetPackageInfo(0).versionName;
    }

    public static Context GetApplicationContext() {
        return GetLauncherActivity().getApplicationContext();
    }

    /**
     * Returns the string stored under key in the manifest meta-data, or an empty string plus an
     * error log when the key is absent; metaData is only filled when GET_META_DATA is passed.
     */
    public static String GetApplicationMetaData(String key) {
        PackageInfo packageInfo = GetPackageInfo(PackageManager.GET_META_DATA);
        ApplicationInfo applicationInfo = packageInfo.applicationInfo;
        String value = "";
        if (applicationInfo.metaData.containsKey(key)) {
            value = applicationInfo.metaData.getString(key);
        } else {
            Log.e(TAG, "Can NOT get meta with the name:" + key);
        }

        return value;
    }

    public static String GetCountryType() {
        Log.d(TAG, "GetCountryType invoked...");
        String country = Locale.getDefault().getCountry();
        Log.d(TAG, "Get country type:" + country);
        return country;
    }

    /**
     * Each byte becomes two uppercase hex digits, so n bytes give a 2n-character string and an
     * empty array gives an empty string.
     */
    public static String GetHexFromBytes(byte[] bs) {
        char[] hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        char[] chars = new char[bs.length * 2];

        for (int i = 0; i < bs.length; ++i) {
            // Masking with 255 undoes sign extension: byte -85 becomes 171, whose high nibble 10
            // maps to 'A' and low nibble 11 to 'B', giving "AB".
            int value = bs[i] & 255;
            chars[i * 2] = hexDigits[value >>> 4];
            chars[i * 2 + 1] = hexDigits[value & 15];
        }

        return new String(chars);
    }

    /**
     * Chinese is refined by country: language "zh" with country "TW" yields "zh-tw", "HK" gives
     * "zh-hk", "CN" gives "zh-cn", and any other country leaves plain "zh".
     */
    @SuppressLint("DefaultLocale")
    public static String GetLanguageCode() {
        String language = Locale.getDefault().getLanguage();
        Log.d(TAG, "Get language code:" + language);
        if (language.toLowerCase().equals("zh")) {
            if (GetCountryType().toLowerCase().equals("tw")) {
                language = "zh-tw";
            } else if (GetCountryType().toLowerCase().equals("hk")) {
                language = "zh-hk";
            } else if (GetCountryType().toLowerCase().equals("cn")) {
                language = "zh-cn";
            }
        }

        return language;
    }

    public static Activity GetLauncherActivity() {
        return UnityPlayer.currentActivity;
    }

    /**
     * Reports "wifi", "2g", "3g" or "4g", or "none" when there is no context, no active network or
     * no connection, and otherwise falls back to the mobile subtype name.
     */
    public static String GetNetEnvironment() {
        String NetworkServeType = "none";
        Context context = GetApplicationContext();
        if (context == null) {
            return NetworkServeType;
        } else {
            ConnectivityManager connectivitymanager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
            if (networkinfo != null && networkinfo.isConnected()) {
                // Any other connected type falls through to "none".
                int type = networkinfo.getType();
                if (type == ConnectivityManager.TYPE_WIFI) {
                    NetworkServeType = "wifi";
                    return NetworkServeType;
                } else if (type == ConnectivityManager.TYPE_MOBILE) {
                    // The subtype name is kept as the default result, so a mobile subtype not
                    // listed below is reported by its platform name.
                    NetworkServeType = networkinfo.getSubtypeName();
                    Log.e(TAG, "Network getSubtypeName : " + NetworkServeType);

                    switch (networkinfo.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            NetworkServeType = "2g";
                            return NetworkServeType;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            NetworkServeType = "3g";
                            return NetworkServeType;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            NetworkServeType = "4g";
                            return NetworkServeType;
                        default:
                            // Unlisted subtypes named TD-SCDMA, WCDMA or CDMA2000 in any case
                            // still count as "3g"; for example "WCDMA" gives "3g", while any other
                            // name is returned unchanged.
                            if (!NetworkServeType.equalsIgnoreCase("TD-SCDMA") && !NetworkServeType.equalsIgnoreCase("WCDMA") && !NetworkServeType.equalsIgnoreCase("CDMA2000")) {
                                return NetworkServeType;
                            }
                            NetworkServeType = "3g";
                            return NetworkServeType;
                    }
                }
            }
            NetworkServeType = "none";
            return NetworkServeType;
        }
    }

    /**
     * Looks up this app's own PackageInfo with the given flags and rethrows NameNotFoundException
     * as a RuntimeException, so callers need no checked-exception handling.
     */
    public static PackageInfo GetPackageInfo(int flags) {
        PackageInfo packageInfo;
        try {
            String packageName = GetLauncherActivity().getPackageName();
            packageInfo = GetLauncherActivity().getPackageManager().getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Can NOT get package name:" + e);
        }

        return packageInfo;
    }

    public static SharedPreferences GetSharedPreferences() {
        Activity activity = GetLauncherActivity();
        String clsName = activity.getClass().getSimpleName();
        // The file name is the activity's simple class name, so renaming that class orphans the
        // stored values.
        return activity.getSharedPreferences(clsName, Context.MODE_PRIVATE);
    }

    /**
     * Concatenates toCharsString of every signature in array order, takes the MD5 of those bytes
     * in the default charset and returns 32 uppercase hex characters; a failure while hashing is
     * printed and an empty string is returned.
     */
    public static String GetSignature() {
        String result = "";
        Signature[] signs = GetPackageInfo(PackageManager.GET_SIGNATURES).signatures;

        try {
            StringBuilder sb = new StringBuilder();

            for (Signature item : signs) {
                sb.append(item.toCharsString());
            }

            result = FingerPrint(sb.toString().getBytes(), "MD5");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * A null or empty package name does nothing.
     */
    public static void RunActivity(String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            Intent intent = GetLauncherActivity().getPackageManager().getLaunchIntentForPackage(packageName);
            // No launch intent when the package is not installed
            if (intent != null) {
                GetLauncherActivity().startActivity(intent);
            }
        }
    }

    /**
     * Forwards param to the method methodName on the Unity GameObject objName; the call is skipped
     * when either name is null or empty, while an empty param is still sent.
     */
    public static void SendMessage2Unity(String objName, String methodName, String param) {
        if (!TextUtils.isEmpty(objName) && !TextUtils.isEmpty(methodName)) {
            UnityPlayer.UnitySendMessage(objName, methodName, param);
        }
    }
}
