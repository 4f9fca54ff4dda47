package app.util;

import android.content.Context;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import java.security.MessageDigest;
import java.util.Locale;

import app.network.ApiClient;

/**
 * Request helpers for the HD Movie server: connectivity, the request time and token, the country,
 * the server address and the client description. common.movies.app.util.ApiUtils is the same class.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        return ApiClient.isConnected(context);
    }

    public static boolean isConnected(Context context) {
        return ApiClient.isConnected(context);
    }

    /** The request time, in seconds. */
    public static long getTimestamp(Context context) {
        return System.currentTimeMillis() / 1000;
    }

    public static long getTime(Context context) {
        return getTimestamp(context);
    }

    public static long getServerTime(Context context) {
        return getTimestamp(context);
    }

    /** The request token: MD5 (hex) of key followed by time. */
    public static String generateToken(String key, long time) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((key + time).getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String createToken(String key, long time) {
        return generateToken(key, time);
    }

    /** The network's country (ISO code, upper case), or null when the device gives none. */
    public static String getCountryCode(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = manager == null ? null : manager.getNetworkCountryIso();
        return country == null || country.isEmpty() ? null : country.toUpperCase(Locale.US);
    }

    /** The server address for a country; one server serves every country. */
    public static String buildUrl(String country, String baseUrl, String apiKey) {
        return baseUrl;
    }

    /** The server the user picked, saved under "server", or null. */
    public static String getSavedServer(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("server", null);
    }

    /** The address of a server: servers are given by their address. */
    public static String resolveServerUrl(String server, String tokenKey, String serverKey) {
        return server;
    }

    public static String getClientInfo(Context context) {
        return "Android " + Build.VERSION.RELEASE + "; " + Build.MODEL;
    }
}
