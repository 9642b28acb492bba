/*
 * Validates the challenge form of ChallengeCreateArenaActivity and, if it passes, builds a
 * Challenger from the spinners and text fields and sends it with Challenger.fetchChallengeResult.
 * The activity's pageIndex, set by ArenaModeSelectedListener, decides whether an opponent is
 * required, which challenger type is sent and where the people count comes from. A progress
 * indicator is shown just before the request, and ChallengeCreateCallback hides it when the answer
 * arrives.
 */
package cn.telvebex.gamecommunity.activity;

import android.text.TextUtils;
import android.view.View;

import cn.telvebex.gamecommunity.social.Challenger;
import cn.telvebex.gamecommunity.social.NumericKey;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.ResourceIds;

final class ChallengeCreateClickListener implements View.OnClickListener {

    final ChallengeCreateArenaActivity activity;



    ChallengeCreateClickListener(ChallengeCreateArenaActivity challengeCreateArenaActivity) {

        this.activity = challengeCreateArenaActivity;

    }



    @Override

    public final void onClick(final View view) {

        String tryCount = this.activity.tryCountEdit.getText().toString();

        // An empty field counts as 0; non-numeric text makes Integer.parseInt throw.
        int count = TextUtils.isEmpty(tryCount) ? 0 : Integer.parseInt(tryCount);

        // Only a positive try count goes on; for example "" or "0" shows the need-valid-times
        // toast.
        if (!TextUtils.isEmpty(tryCount) && count > 0) {

            NumericKey people = (NumericKey) this.activity.peopleSpinner.getSelectedItem();

            // Because of short-circuit evaluation, people.getValue() is read here only when
            // pageIndex is neither 0 nor 1.
            boolean isChallenge;

            // 这些模式下必须指定对手
            isChallenge = this.activity.pageIndex == 0 ||

                    (1 == this.activity.pageIndex) ||

                    ("3".equals(people.getValue()));

            // A missing opponent id blocks only the modes that need one; arena modes whose people
            // value is not "3" may go on without it.
            if (TextUtils.isEmpty(this.activity.userId2) && isChallenge) {

                CommunityUtils.showToast(this.activity,

                        ResourceIds.getStringId("gc_challenge_people_empty"));

            } else {

                NumericKey limits = (NumericKey) this.activity.limitsSpinner.getSelectedItem();
                Challenger challenge = new Challenger();
                // The mode index is the default type, and arena modes overwrite it below.
                challenge.setChallengerType(this.activity.pageIndex);
                if (this.activity.pageIndex > 1) {

                    if (TextUtils.isEmpty(this.activity.arenaNameEdit.getText().toString())){

                        CommunityUtils.showToast(this.activity,

                                ResourceIds.getStringId("gc_challenge_arena_name_empty"));

                        // Returning here leaves no progress indicator shown and sends no request.
                        return ;// 竞技场名为空

                    }

                    // An arena people value maps to a type: "1" gives 4, "2" gives 3, and anything
                    // else, such as "3", gives 2.
                    if ("1".equals(people.getValue())) {

                        challenge.setChallengerType(4);

                    } else if ("2".equals(people.getValue())) {

                        challenge.setChallengerType(3);

                    } else {

                        challenge.setChallengerType(2);

                    }

                    // Arena challenges and mode 1 take the people count from the limits spinner;
                    // Integer.valueOf throws if that value is not numeric.
                    challenge.setPeopleNum(Integer.valueOf(limits.getValue()).intValue());

                } else if (this.activity.pageIndex == 0) {

                    // Mode 0 always sends a people count of 1 and ignores the limits spinner.
                    challenge.setPeopleNum(1);

                } else {

                    challenge.setPeopleNum(Integer.valueOf(limits.getValue()).intValue());

                }

                challenge.setExperimentNumber(count);

                NumericKey tryTime = (NumericKey) this.activity.tryTimeSpinner.getSelectedItem();

                challenge.setTimeLong(tryTime.getValue());

                // userId2 may still be empty here for arena modes that need no opponent.
                challenge.byChallengerUid = this.activity.userId2;

                NumericKey gameCross = (NumericKey) this.activity.gameCrossSpinner.getSelectedItem();

                // The leaderboard id is set only when the spinner has a selection.
                if (gameCross != null) {

                    challenge.setGLeaderboardId(gameCross.getValue());

                }

                NumericKey honor = (NumericKey) this.activity.honorSpinner.getSelectedItem();

                // The honor value must parse as an int, or Integer.parseInt throws before the
                // request is sent.
                challenge.setHonorUse(Integer.parseInt(honor.getValue()));

                this.activity.showProgress(ResourceIds.getStringId("gc_processing"));

                // The callback keeps a reference to this listener and reaches the activity through
                // it.
                Challenger.fetchChallengeResult(challenge, new ChallengeCreateCallback(this));

            }

        } else {

            CommunityUtils.showToast(this.activity, ResourceIds.getStringId("gc_challenge_need_avail_times"));

        }

    }

}
