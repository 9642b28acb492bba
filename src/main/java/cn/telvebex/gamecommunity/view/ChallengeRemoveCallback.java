/*
 * Result callback for the end-challenge path that ChallengeDetailsActionListener takes when
 * iconType is not 5: both outcomes toast the returned text, and success removes the list entry at
 * index pageSize and redraws the adapter.
 */
package cn.telvebex.gamecommunity.view;

import java.util.List;

import cn.telvebex.gamecommunity.adapter.ChallengeListAdapter;
import cn.telvebex.gamecommunity.social.EndChallengeCallback;
import cn.telvebex.gamecommunity.util.CommunityUtils;

final class ChallengeRemoveCallback extends EndChallengeCallback {

    final ChallengeDetailsActionListener parent;
    private final List challenges;
    private final int pageSize;
    private final ChallengeListAdapter adapter;

    ChallengeRemoveCallback(ChallengeDetailsActionListener parent, List challenges, int pageSize, ChallengeListAdapter adapter) {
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
    public final void onEnded(String desc) {
        CommunityUtils.showToastText(parent.parent.view.context, desc);
        // remove(int) shifts later entries down by one, so the index points at the intended row
        // only if the list has not changed since the listener was built.
        challenges.remove(pageSize);
        adapter.notifyDataSetChanged();
    }
}
