/*
 * Result callback for the delete path started by ChallengeDetailsActionListener: both outcomes
 * toast the returned text through the context reached via parent.parent.view, and success also
 * drops one entry from the shown challenge list.
 */
package cn.telvebex.gamecommunity.view;

import java.util.List;

import cn.telvebex.gamecommunity.adapter.ChallengeListAdapter;
import cn.telvebex.gamecommunity.social.DeleteChallengerCallback;
import cn.telvebex.gamecommunity.util.CommunityUtils;

final class ChallengeDeleteCallback extends DeleteChallengerCallback {

    final ChallengeDetailsActionListener parent;
    private final List challenges;
    private final int pageSize;
    private final ChallengeListAdapter adapter;

    ChallengeDeleteCallback(ChallengeDetailsActionListener parent, List challenges, int pageSize, ChallengeListAdapter adapter) {
        this.parent = parent;
        this.challenges = challenges;
        this.pageSize = pageSize;
        this.adapter = adapter;
    }

    @Override
    public final void onFailure(String errorDesc) {
        CommunityUtils.showToastText(parent.parent.view.context, errorDesc);
    }

    @Override
    public final void onDeleted(String desc) {
        CommunityUtils.showToastText(parent.parent.view.context, desc);
        // List.remove(int) removes by position, so pageSize is the index of the removed entry; the
        // adapter is then told to redraw.
        challenges.remove(pageSize);
        adapter.notifyDataSetChanged();
    }
}
