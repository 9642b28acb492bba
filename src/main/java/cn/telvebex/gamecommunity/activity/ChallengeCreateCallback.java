/*
 * Receives the result of a challenge creation started by ChallengeCreateClickListener and reports
 * it on the arena creation screen. Both outcomes first hide the progress indicator that the click
 * listener showed. A null challenge is reported as a failure toast naming the opponent. A real one
 * opens a confirmation dialog whose buttons pass it to ChallengeConfirmClickListener or
 * ChallengeCancelClickListener.
 */
package cn.telvebex.gamecommunity.activity;

import cn.telvebex.gamecommunity.social.Challenger;
import cn.telvebex.gamecommunity.social.SponsorChallengeCallback;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.ResourceIds;

final class ChallengeCreateCallback extends SponsorChallengeCallback{

    final ChallengeCreateClickListener createClick;



    ChallengeCreateCallback(ChallengeCreateClickListener createClickListener) {

        super();

        this.createClick=createClickListener;

    }



    @Override

    public final void onSponsorLoaded(Challenger challenge) {

        createClick.activity.hideProgress();

        if (challenge == null) {

            // The failure string is a format template that is filled with the activity's userName.
            CommunityUtils.showToastText(createClick.activity,String.format(createClick.activity.getString(ResourceIds.getStringId("gc_challenge_faied")),createClick.activity.userName));

        }else{

            String message;

            // A pageIndex above 1 marks an arena mode, whose message takes no name; modes 0 and 1
            // fill the 1vn template with userName.
            if(createClick.activity.pageIndex > 1)

                message =createClick.activity.getString(ResourceIds.getStringId("gc_challenge_dialog_arena"));

            else

                message = String.format(createClick.activity.getString(ResourceIds.getStringId("gc_challenge_dialog_1vn")), createClick.activity.userName);

            CommunityUtils.showAlertDialog(createClick.activity,message,ResourceIds.getStringId("gc_dialog_sure"),ResourceIds.getStringId("gc_dialog_process_later"),new ChallengeConfirmClickListener(this, challenge),new ChallengeCancelClickListener(this));

        }

    }



    @Override

    public final void onFailure(String exceptionMessage) {

        // The error text is shown as received, after which progress is hidden.
        CommunityUtils.showToastText(createClick.activity,exceptionMessage);

        createClick.activity.hideProgress();

    }

}
