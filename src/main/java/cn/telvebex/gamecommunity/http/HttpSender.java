package cn.telvebex.gamecommunity.http;

import android.net.Proxy;
import android.os.Handler;
import android.os.Looper;

import cn.telvebex.gamecommunity.login.CommunityManager;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * The library's HTTP client. send() runs a request on a worker thread against the server's base
 * URL (GET with the parameters in the query, POST with them as a form body) and hands the status
 * and body to the request's onResponse on the main thread. On a CMWAP network the APN's proxy is
 * used.
 */
public final class HttpSender extends DefaultHttpClient {

    private final String baseUrl;
    /**
     * Bound to the main looper, so onResponse runs on the UI thread whatever the worker does.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One thread sends requests one at a time in order, so the proxy set in buildRequest stays
     * right for each request.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public HttpSender(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void send(final BaseResponseHandler request) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                // On any exception onResponse still runs, with status 0 and an empty body, never a
                // null one.
                int status = 0;
                byte[] body = new byte[0];
                try {
                    HttpResponse response = execute(buildRequest(request));
                    status = response.getStatusLine().getStatusCode();
                    if (response.getEntity() != null) {
                        body = EntityUtils.toByteArray(response.getEntity());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final int statusCode = status;
                final byte[] responseBody = body;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        request.onResponse(statusCode, responseBody);
                    }
                });
            }
        });
    }

    private HttpUriRequest buildRequest(BaseResponseHandler request) throws IOException {
        String url = request.getUrl();
        // A URL starting with "http" (https too) is used as is; "/op/x" becomes baseUrl + "/op/x".
        if (!url.startsWith("http")) {
            url = baseUrl + url;
        }
        String proxyHost = CommunityManager.isWapProxy() ? Proxy.getDefaultHost() : null;
        // Set on every request; null clears a proxy left by an earlier request on a WAP network.
        getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
                proxyHost != null ? new HttpHost(proxyHost, Proxy.getDefaultPort()) : null);
        if ("POST".equals(request.getMethod())) {
            HttpPost post = new HttpPost(url);
            // POST parameters go in a UTF-8 form body, not in the URL.
            post.setEntity(new UrlEncodedFormEntity(request.getParams().params, "UTF-8"));
            return post;
        }
        // Encoded, as a URL takes no raw spaces or reserved characters in a value.
        String query = URLEncodedUtils.format(request.getParams().params, "UTF-8");
        // "/a?x=1" with query "n=2" gives "/a?x=1&n=2"; an empty query leaves the URL unchanged.
        return new HttpGet(!query.isEmpty() ? url + (url.indexOf('?') < 0 ? "?" : "&") + query : url);
    }
}
