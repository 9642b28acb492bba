/*
 * Posts a game share to sharing/send_game_sharing, requiring login, and reports back through a
 * SharingListener. On success the response's message string is passed to listener.onSuccess as the
 * share id. A failed cast or an exception from the callback prints a stack trace and becomes the
 * unexpected-format failure.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.callback.SharingListener;
import cn.telvebex.gamecommunity.login.CommunityManager;
import cn.telvebex.gamecommunity.http.RequestParams;
import cn.telvebex.gamecommunity.http.ResponseHandler;
import cn.telvebex.gamecommunity.response.Response;
import cn.telvebex.gamecommunity.util.ResourceIds;

final class SendGameSharingRequest extends ResponseHandler {

	// Constructors
	SendGameSharingRequest(RequestParams params, SharingListener listener) {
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
	 * Failures go to the listener when one exists, otherwise to the base handler; never to both.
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
		String path = "sharing/send_game_sharing";
		return buildUrl(path);
	}

	@Override
	public final boolean requiresLogin() {
		return true;
	}

}
