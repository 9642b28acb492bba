/*
 * Holds one request's URL, method, optional body and headers, all set before start(). run() opens
 * the URL as rewritten by SdkUtils.route, sends headers and body, logs the status code and
 * disconnects. Any exception is logged, not thrown.
 */
package cn.telvebex.sdk.network;

import cn.telvebex.sdk.util.SdkUtils;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/** Sends one HTTP request on its own thread; the answer is not read (fire and forget). */
public class HttpRequestThread extends Thread {

    private final String url;
    /**
     * Stays GET unless setMethod is called before the thread starts.
     */
    private String method = "GET";
    private byte[] body;
    /**
     * Insertion order is kept, so headers go out in the order added. Adding a name again replaces
     * its value.
     */
    private final Map<String, String> headers = new LinkedHashMap<String, String>();

    public HttpRequestThread(String url) {
        this.url = url;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    @Override
    public void run() {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(SdkUtils.route(url)).openConnection();
            conn.setRequestMethod(method);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            // Output is enabled only when a body was set; with a null body the request is sent
            // without one.
            if (body != null) {
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            // Asking for the response code is what makes the request complete. The answer's body
            // is never read.
            SdkUtils.log("Network", url + " answered " + conn.getResponseCode());
            conn.disconnect();
        } catch (Exception ex) {
            SdkUtils.log("Network", url + " failed: " + ex, true);
        }
    }
}
