package cn.telvebex.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;
import cn.telvebex.sdk.resource.BillingResource;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import javax.xml.parsers.DocumentBuilderFactory;

/** Logging, toasts, network state, assets, XML models and the GameHall install for the SDK. */
public class SdkUtils {

    /** System property "host:port" that sends every billing URL to that host instead (e.g. a local stand-in). */
    public static final String HOST_PROPERTY = "gamebilling.host";

    protected SdkUtils() {
    }

    public static void log(String tag, String msg) {
        log(tag, msg, false);
    }

    public static void log(String tag, String msg, boolean error) {
        if (error) {
            // String.valueOf turns a null message into "null", because Log rejects a null message.
            Log.e(tag, String.valueOf(msg));
        } else {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /** Replaces {0}, {1}, ... in the pattern with the arguments. */
    public static String format(String pattern, String... args) {
        String result = pattern;
        for (int i = 0; i < args.length; i++) {
            // Each placeholder is replaced everywhere and in order: format("{0} of {1}", "3", "5")
            // gives "3 of 5". A "{1}" inside the first argument is replaced too.
            result = result.replace("{" + i + "}", String.valueOf(args[i]));
        }
        return result;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** True when more than one network (e.g. Wi-Fi and mobile) is connected. */
    public static boolean isMultiNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        int connected = 0;
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            if (info != null && info.isConnected()) connected++;
        }
        return connected > 1;
    }

    /** A numeric id (an IMEI) in base 36, which shortens it; any other id as it is. */
    public static String encodeId(String id) {
        try {
            // "123456789" becomes "21i3v9". Leading zeros are lost, so "0123" and "123" both give
            // "3f", and ids too long for a long are returned unchanged.
            return Long.toString(Long.parseLong(id), 36);
        } catch (NumberFormatException ex) {
            return id;
        }
    }

    public static String getHardwareId() {
        return Build.SERIAL;
    }

    public static String getSdkVersion() {
        return "1.0";
    }

    /** The asset's text, or null when it cannot be read. */
    public static String readAsset(Context context, String name) {
        try {
            InputStream in = context.getAssets().open(name);
            try {
                return new String(readAll(in), "UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException ex) {
            return null;
        }
    }

    /** The model that the document's root element stands for, or null. */
    public static Object parseXml(byte[] data) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // A malformed document and a root with no registered type both give null.
            return BillingResource.parse(factory.newDocumentBuilder().parse(new ByteArrayInputStream(data)).getDocumentElement());
        } catch (Exception ex) {
            return null;
        }
    }

    /** The URL, sent to the host that HOST_PROPERTY names when it is set. */
    public static String route(String url) {
        String host = System.getProperty(HOST_PROPERTY);
        // An empty property counts as unset.
        if (host == null || host.length() == 0) return url;
        Uri uri = Uri.parse(url);
        return uri.buildUpon().encodedAuthority(host).build().toString();
    }

    /** True when the server answers at all. */
    public static boolean isReachable(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(route(url)).openConnection();
            // This blocks up to 10 s to connect plus 10 s to read, so call it off the main thread.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // Any status, including an HTTP error code, counts as reachable.
            conn.getResponseCode();
            conn.disconnect();
            return true;
        } catch (IOException ex) {
            return false;
        }
    }

    private static File gameHallApk() {
        // prepareGameHallApk writes this same path and getGameHallIntent reads it.
        return new File(Environment.getExternalStorageDirectory() + "/GameHall/GH.apk");
    }

    /** Launches the installed GameHall, whose package the apk on the SD card names; null when not installed. */
    public static Intent getGameHallIntent(Context context) {
        File apk = gameHallApk();
        // The package name comes from the apk itself. The launch intent is null when that package
        // is not installed.
        PackageInfo info = apk.exists() ? context.getPackageManager().getPackageArchiveInfo(apk.getPath(), 0) : null;
        return info == null ? null : context.getPackageManager().getLaunchIntentForPackage(info.packageName);
    }

    public static Intent getInstallIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** Copies the GameHall apk that the game ships in its assets to the SD card; false when it ships none. */
    public static boolean prepareGameHallApk(Context context) {
        try {
            InputStream in = context.getAssets().open("GameHall/GH.apk");
            File file = gameHallApk();
            file.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(file);
            try {
                // The whole apk is read into memory before it is written out.
                out.write(readAll(in));
            } finally {
                out.close();
                in.close();
            }
            return true;
        } catch (IOException ex) {
            return false;
        }
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
