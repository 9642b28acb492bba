package cn.telvebex.gamebilling.api;

import android.os.Handler;
import android.os.Looper;
import cn.telvebex.gamebilling.flow.BillingConfig;
import cn.telvebex.sdk.http.StreamResponse;
import cn.telvebex.sdk.util.SdkUtils;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One billing HTTP request. It runs on the SDK's task queue; a 2xx answer goes to onSuccess (the
 * registered model its XML stands for, else the body as a StreamResponse), anything else to
 * onFailure, both on the main thread.
 */
public abstract class BaseRequest implements Runnable {

    private final RequestParams params;

    public BaseRequest() {
        this(new RequestParams());
    }

    public BaseRequest(RequestParams params) {
        this.params = params;
    }

    public abstract String getMethod();

    public abstract void onFailure(String message);

    public abstract void onSuccess(Object result);

    public abstract String getRequestKey();

    /** The request's URL; by default its key, which callers give as a full URL. */
    public String getUrl() {
        return getRequestKey();
    }

    public void execute() {
        BillingConfig.getInstance().getTaskManager().post(this);
    }

    @Override
    public final void run() {
        Object result = null;
        String failure = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(SdkUtils.route(params.appendTo(getUrl()))).openConnection();
            conn.setRequestMethod(getMethod());
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            int status = conn.getResponseCode();
            if (status / 100 == 2) {
                InputStream in = conn.getInputStream();
                byte[] body = SdkUtils.readAll(in);
                in.close();
                String text = new String(body, "UTF-8");
                result = text.trim().startsWith("<") ? SdkUtils.parseXml(body) : null;
                if (result == null) result = new StreamResponse(text);
            } else {
                failure = "HTTP " + status;
            }
            conn.disconnect();
        } catch (IOException ex) {
            failure = ex.toString();
        }
        final Object success = result;
        final String message = failure;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (message == null) {
                    onSuccess(success);
                } else {
                    onFailure(message);
                }
            }
        });
    }
}
