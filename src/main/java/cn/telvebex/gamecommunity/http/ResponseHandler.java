/*
 * Routes each HTTP reply to success or failure. onResponse parses the body, and sends 2xx replies
 * whose parsed Response has an accepted status to onSuccess. Every other case, including non-2xx
 * codes, unparsable bodies and parsed error objects, goes through reportError. reportError chooses
 * a message, may show a dialog, then calls onFailure. onResponse is final, so subclasses change
 * behaviour only through takesStatus, onSuccess and onFailure.
 */
package cn.telvebex.gamecommunity.http;

import java.net.HttpURLConnection;

import cn.telvebex.gamecommunity.error.ResponseError;
import cn.telvebex.gamecommunity.login.CommunityManager;
import cn.telvebex.gamecommunity.response.Response;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.ResourceIds;

public abstract class ResponseHandler extends BaseResponseHandler {

    public ResponseHandler() {
        super();
    }

    public ResponseHandler(RequestParams params) {
        super(params);
    }

    // Called with the parsed response when takesStatus accepts the server's status (0 by default).
    public void onSuccess(Object obj) {

    }

    /**
     * Starts with the localized unknown-server-error text. It is replaced by the message of a
     * parsed Response (wrapped in a new ResponseError) or of a parsed ResponseError. A dialog is
     * shown only when that error object asks for one.
     */
    private void reportError(Object obj) {
        String errorMessage = CommunityManager.getString(ResourceIds.getStringId("gc_unknown_server_error"));
        if (obj != null && obj instanceof Response) {
            Response resp = (Response) obj;
            ResponseError error = new ResponseError();
            error.setMessage(resp.getMessage());
            obj = error;
        }
        if (obj != null && obj instanceof ResponseError) {
            ResponseError error = (ResponseError) obj;
            errorMessage = error.getMessage();
            if (error.isShowDialog()) {
                CommunityManager.getInstance().showDialog((CharSequence) errorMessage);
            }
        }
        onFailure(errorMessage);
    }

    // Whether onSuccess takes a reply with this status; other statuses go to onFailure.
    protected boolean takesStatus(int status) {
        return status == 0;
    }

    // Called with the error message of a failed request.
    public void onFailure(String message) {

    }

    @Override
    public final void onResponse(int statusCode, byte[] responseBody) {
        Object obj = CommunityUtils.parseResponse(responseBody);
        // Accepts 200 through 299; for example 204 takes this branch while 304 does not.
        if (HttpURLConnection.HTTP_OK <= statusCode && statusCode < HttpURLConnection.HTTP_MULT_CHOICE) {
            // A 2xx reply still fails if the body could not be parsed or parsed to an error
            // object.
            if (obj == null || obj instanceof ResponseError) {
                reportError(obj);
            } else {
                // Any other parse result is assumed to be a Response.
                Response resp = (Response) obj;
                if (takesStatus(resp.getStatus())) {
                    onSuccess(obj);
                } else {
                    reportError(obj);
                }
            }
        } else {
            // For non-2xx codes the body was already parsed, so a server-supplied message can
            // still reach onFailure.
            reportError(obj);
        }
    }

}
