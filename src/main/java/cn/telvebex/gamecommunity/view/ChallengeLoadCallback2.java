/*
 * Result callback for one page of challenges: success stores the page and page count, appends the
 * challenges, shows a footer only while more pages remain and refreshes the adapter; failure
 * toasts the error and marks the list as ended.
 */
package cn.telvebex.gamecommunity.view;

import java.util.List;

import cn.telvebex.gamecommunity.social.ChallengeListCallback;
import cn.telvebex.gamecommunity.util.CommunityUtils;

final class ChallengeLoadCallback2 extends ChallengeListCallback {

    final ChallengeView view;

    ChallengeLoadCallback2(ChallengeView view) {
        this.view = view;
    }

    @Override
    public final void onFailure(String errorDesc) {
        CommunityUtils.showToastText(view.context, errorDesc);
        view.adapter.setEmpty(true);
        view.adapter.setEndReached();
        ChallengeView.updateLoadingState(view);
    }

    @Override
    public final void onChallengesLoaded(List List, int pageCount, int currentPage) {
        view.pageCount = pageCount;
        view.page = currentPage;
        ChallengeView.updateLoadingState(view);
        view.challenges.addAll(List);
        view.adapter.setEmpty(true);
        // Example: page 2 of 3 keeps the footer, and page 3 of 3 removes it.
        view.adapter.setHasFooter(view.page < view.pageCount);
        view.adapter.notifyDataSetChanged();
    }
}
