/*
 * Posts to one of several gameStore list paths chosen by listType and delivers the parsed game
 * list to a FriendGameSharingListener, and login is always required. A response that cannot be
 * read as a GameStoreResponse becomes a localized unexpected-format failure. With no listener, a
 * success is ignored and failures use the ResponseHandler default.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.login.CommunityManager;
import cn.telvebex.gamecommunity.http.ResponseHandler;
import cn.telvebex.gamecommunity.response.GameStoreResponse;
import cn.telvebex.gamecommunity.util.ResourceIds;

import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
final class GameListRequest extends ResponseHandler {

    private final int listType;
    private final FriendGameSharingListener callback;

    GameListRequest(int listType, FriendGameSharingListener callback) {
        this.listType = listType;
        this.callback = callback;
    }

    @Override
    public final String getMethod() {
        return "POST";
    }

    @Override
    public final boolean requiresLogin() {
        return true;
    }

    @Override
    public final String getUrl() {
        String path;
        // Example: listType 3 yields buildPath("gameStore/love_game_list"), while 0, 1, 7 or any
        // value outside 2 to 6 falls to the recommended list.
        switch (listType) {
            case 2:
                path = buildPath("gameStore/friend_game_List");
                break;
            case 3:
                path = buildPath("gameStore/love_game_list");
                break;
            case 4:
                path = buildPath("gameStore/brand_excellent_game_list");
                break;
            case 5:
                path = buildPath("gameStore/new_express_game_list");
                break;
            case 6:
                path = buildPath("gameStore/guess_love_game_list");
                break;
            default:
                path = buildPath("gameStore/recommended_game_list");
                break;
        }
        return path;
    }

    @Override
    public final void onSuccess(Object response) {
        if (callback != null) {
            try {
                List returnList = ((GameStoreResponse) response).getGameList();
                callback.onLoaded(returnList);
            } catch (Exception e) {
                e.printStackTrace();
                // Going through onFailure reuses its null-callback check, so the listener sees a
                // format error on the same path as other failures.
                onFailure(CommunityManager.getString(ResourceIds.getStringId("gc_unexpected_response_format")));
            }
        }
    }

    @Override
    public final void onFailure(String message) {
        if (callback != null) {
            callback.onFailure(message);
        } else {
            super.onFailure(message);
        }
    }

}
