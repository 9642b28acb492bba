/*
 * Takes a page of a user search and adds it to the list the caller handed in, after dropping the
 * entry whose id equals the session key. The refresh flag chooses whether completeIfNeed or
 * completeOfSearch runs, on both success and failure. A failure also closes the search screen.
 */
package cn.telvebex.gamecommunity.activity;

import cn.telvebex.gamecommunity.adapter.SearchUserListAdapter;
import cn.telvebex.gamecommunity.social.PageListener;
import cn.telvebex.gamecommunity.social.UserInfo;
import cn.telvebex.gamecommunity.util.CommunityUtils;

import java.util.List;

final class SearchUserFilteredCallback extends PageListener {

    final SearchUserActivity activity;
    private final boolean refresh;
    private final List accumulated;
    private final SearchUserListAdapter adapter;

    SearchUserFilteredCallback(SearchUserActivity activity, boolean refresh, List accumulated,
            SearchUserListAdapter adapter) {
        this.activity = activity;
        this.refresh = refresh;
        this.accumulated = accumulated;
        this.adapter = adapter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onPage(List entities, int pageSize, int pageIndex) {
        // 更新页码信息
        activity.pageCount = pageSize;
        activity.page = pageIndex;
        if (refresh) {
            activity.completeIfNeed();
        }
        else {
            activity.completeOfSearch();
        }
        // Only the first entry matching the session key is removed. The break right after the
        // removal stops the for-each loop before it goes on over a list it has just changed, which
        // that loop does not allow.
        for (UserInfo user : (List<UserInfo>) entities) {
            if (user.getUserId().equals(activity.getSessionKey())) {
                entities.remove(user);
                break;
            }
        }
        accumulated.addAll(entities);
        activity.updateSelectStatus();
        adapter.setEmpty(true);
        adapter.setHasFooter(activity.page < activity.pageCount);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(String message) {
        CommunityUtils.showToastText(activity, message);
        if (refresh) {
            activity.completeIfNeed();
        }
        else {
            activity.completeOfSearch();
        }
        activity.finish();
    }
}
