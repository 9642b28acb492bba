/*
 * Posts to the contents_nesting_list path and hands the parsed list to a
 * FriendGameSharingListener. Login is needed only when shouldGetUserIds is true. If reading the
 * list throws, the error becomes a localized unexpected-format failure through onFailure. With no
 * listener, a success is dropped and failures go to the ResponseHandler default.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.login.CommunityManager;
import cn.telvebex.gamecommunity.http.ResponseHandler;
import cn.telvebex.gamecommunity.response.ContentsNestingListResponse;
import cn.telvebex.gamecommunity.util.ResourceIds;

import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
final class ContentsNestingRequest extends ResponseHandler {

    private final boolean shouldGetUserIds;
    private final FriendGameSharingListener callback;

    ContentsNestingRequest(boolean shouldGetUserIds, FriendGameSharingListener callback) {
        this.shouldGetUserIds = shouldGetUserIds;
        this.callback = callback;
    }

    @Override
    public final String getMethod() {
        return "POST";
    }

    @Override
    public final boolean requiresLogin() {
        // A false flag lets this request run without a logged-in user.
        return shouldGetUserIds;
    }

    @Override
    public final String getUrl() {
        return buildPath("contents_nesting_list");
    }

    @Override
    public final void onSuccess(Object response) {
        if (callback != null) {
            try {
                // A response that is not a ContentsNestingListResponse throws ClassCastException
                // here and lands in the catch below.
                List returnList = ((ContentsNestingListResponse) response).getContentsNestings();
                callback.onLoaded(returnList);
            } catch (Exception e) {
                e.printStackTrace();
                onFailure(CommunityManager.getString(ResourceIds.getStringId("gc_unexpected_response_format")));
            }
        }
    }

    @Override
    public final void onFailure(String failureMessage) {
        if (callback != null) {
            callback.onFailure(failureMessage);
        } else {
            super.onFailure(failureMessage);
        }
    }

}
