package app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.movies.core.config.AppConfig;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's network helper (one class for app.network, app.util, com.network and i.l): connectivity,
 * a blocking GET, the Retrofit services and the HD Movie data decryption. Retrofit instances follow
 * the base addresses in AppConfig as they are at call time.
 */
public class ApiClient {

    private static final Map<String, Retrofit> retrofits = new HashMap<>();

    /** Callbacks run on the main thread, as on a device. */
    private static final Executor mainThread = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isOnline(Context context) {
        return isConnected(context);
    }

    /** Blocking GET: the body, or null when the request fails. */
    public static String fetch(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static String request(String url) {
        return fetch(url);
    }

    public static String getJsonString(String url) {
        return fetch(url);
    }

    private static synchronized Retrofit retrofit(String baseUrl) {
        Retrofit retrofit = retrofits.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder().baseUrl(baseUrl).callbackExecutor(mainThread)
                    .addConverterFactory(GsonConverterFactory.create()).build();
            retrofits.put(baseUrl, retrofit);
        }
        return retrofit;
    }

    /** The HD Movie API: {defaultServer}{apiPath}/ */
    public static Retrofit getInstance() {
        return retrofit(AppConfig.defaultServer + AppConfig.apiPath + "/");
    }

    /** The TheaterPlus API at AppConfig.theaterPlusUrl. */
    public static ApiInterface createService() {
        return retrofit(AppConfig.theaterPlusUrl).create(ApiInterface.class);
    }

    public static ApiInterface getService() {
        return createService();
    }

    /**
     * Opens the HD Movie data: text is Base64 of a 16-byte IV followed by the AES/CBC/PKCS5 cipher
     * text, under the SHA-256 of key. Returns "" when the text does not open.
     */
    public static String decrypt(String text, String key) {
        try {
            byte[] data = Base64.decode(text.trim(), Base64.DEFAULT);
            byte[] secret = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(secret, "AES"),
                    new IvParameterSpec(Arrays.copyOfRange(data, 0, 16)));
            return new String(cipher.doFinal(data, 16, data.length - 16), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
