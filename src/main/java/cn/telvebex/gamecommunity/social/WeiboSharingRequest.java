/*
 * Posts a share to sharing/weibo_sharing, requiring login, and reports to a SharingListener. The
 * response's message string is handed to onSuccess as the share id. A wrong response type or an
 * exception from onSuccess prints a stack trace and is turned into the localized unexpected-format
 * failure.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.callback.SharingListener;
import cn.telvebex.gamecommunity.login.CommunityManager;
import cn.telvebex.gamecommunity.http.RequestParams;
import cn.telvebex.gamecommunity.http.ResponseHandler;
import cn.telvebex.gamecommunity.response.Response;
import cn.telvebex.gamecommunity.util.ResourceIds;

final class WeiboSharingRequest extends ResponseHandler {

	// Constructors
	WeiboSharingRequest(RequestParams params, SharingListener listener) {
		super(params);
		this.listener = listener;
	}

	// Fields
	private final SharingListener listener;

	// Override Methods
	@Override
	public final String getMethod() {
		return "POST";
	}

	@Override
	public final void onSuccess(Object resp) {
		if (listener != null) {
			try {
				Response response = (Response) resp;
				String shareId = response.getMessage();
				listener.onSuccess(shareId);
			} catch (Exception e) {
				e.printStackTrace();
				onFailure(CommunityManager.getString(ResourceIds
						.getStringId("gc_unexpected_response_format")));
			}
		}
	}

	/**
	 * Exactly one side handles each failure: the listener if present, otherwise the base handler.
	 */
	@Override
	public final void onFailure(String msg) {
		if (listener != null) {
			listener.onFailure(msg);
		} else {
			super.onFailure(msg);
		}
	}

	@Override
	public final String getUrl() {
		String path = "sharing/weibo_sharing";
		return buildUrl(path);
	}

	@Override
	public final boolean requiresLogin() {
		return true;
	}

}
