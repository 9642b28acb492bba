/*
 * Fetches the leaderboard list with a login-required GET to
 * leaderboards/game_type_leaderboard_list and passes it to a LeaderboardTypeListener. It sends no
 * request parameters, because the constructor leaves ResponseHandler to its no-argument
 * constructor.
 */
package cn.telvebex.gamecommunity.social;

import java.util.List;

import cn.telvebex.gamecommunity.login.CommunityManager;
import cn.telvebex.gamecommunity.http.ResponseHandler;
import cn.telvebex.gamecommunity.response.GameLeaderboardListResponse;
import cn.telvebex.gamecommunity.util.ResourceIds;

final class LeaderboardTypesRequest extends ResponseHandler {

	// Constructors
	LeaderboardTypesRequest(final LeaderboardTypeListener listener) {
		this.listener = listener;
	}

	// Fields
	private final LeaderboardTypeListener listener;

	// Override Methods
	@Override
	public final String getMethod() {
		return "GET";
	}

	/**
	 * A wrong response type or an exception inside onTypes is reported as the localized
	 * unexpected-format failure.
	 */
	@Override
	public final void onSuccess(final Object resp) {
		if (listener != null) {
			try {
				final GameLeaderboardListResponse response = (GameLeaderboardListResponse) resp;
				final List items = response.getLeaderboardList();
				listener.onTypes(items);
			} catch (final Exception e) {
				onFailure(CommunityManager.getString(ResourceIds.getStringId("gc_unexpected_response_format")));
			}
		}
	}

	/**
	 * The base handler and then the listener both see every failure, in that order.
	 */
	@Override
	public final void onFailure(final String msg) {
		super.onFailure(msg);
		if (listener != null) {
			listener.onFailure(msg);
		}
	}

	@Override
	public final String getUrl() {
		final String path = "leaderboards/game_type_leaderboard_list";
		return buildUrl(path);
	}

	@Override
	public final boolean requiresLogin() {
		return true;
	}

}
