/*
 * Loads friends' game shares with a login-required GET to friend_game_sharing and passes the Game
 * list from the FriendGameSharingResponse to the listener's onLoaded. A failed cast or an
 * exception from onLoaded prints its stack trace and is rerouted through onFailure with the
 * localized unexpected-format message. Each failure reaches either the listener or, when there is
 * none, the base handler, never both.
 */
package cn.telvebex.gamecommunity.social;

import java.util.List;

import cn.telvebex.gamecommunity.login.CommunityManager;
import cn.telvebex.gamecommunity.http.RequestParams;
import cn.telvebex.gamecommunity.http.ResponseHandler;
import cn.telvebex.gamecommunity.response.FriendGameSharingResponse;
import cn.telvebex.gamecommunity.util.ResourceIds;

final class FriendGameSharingRequest extends ResponseHandler {

	// Constructors
	FriendGameSharingRequest(RequestParams params, FriendGameSharingListener listener) {
		super(params);
		this.listener = listener;
	}

	// Fields
	private final FriendGameSharingListener listener;

	// Override Methods
	@Override
	public final String getMethod() {
		return "GET";
	}

	@Override
	public final void onSuccess(Object resp) {
		if (listener != null) {
			try {
				FriendGameSharingResponse response = (FriendGameSharingResponse) resp;
				List items = response.getGames();
				listener.onLoaded(items);
			} catch (Exception e) {
				e.printStackTrace();
				onFailure(CommunityManager.getString(ResourceIds
						.getStringId("gc_unexpected_response_format")));
			}
		}
	}

	@Override
	public final void onFailure(String msg) {
		// The listener replaces the base handler's failure handling instead of adding to it.
		if (listener != null) {
			listener.onFailure(msg);
		} else {
			super.onFailure(msg);
		}
	}

	@Override
	public final String getUrl() {
		String path = "friend_game_sharing";
		return buildUrl(path);
	}

	@Override
	public final boolean requiresLogin() {
		return true;
	}

}
