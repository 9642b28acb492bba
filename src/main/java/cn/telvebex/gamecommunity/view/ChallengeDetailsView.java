/*
 * Builds the details dialog of one challenge from an inflated layout. create inflates the view,
 * and bind fills its text and gives each button a listener that receives this object and the
 * challenger. The action button's listener also gets the list, position and adapter. show wraps
 * the view in a new Dialog that closes on an outside touch.
 */
package cn.telvebex.gamecommunity.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.telvebex.gamecommunity.activity.BaseActivity;
import cn.telvebex.gamecommunity.adapter.ChallengeListAdapter;
import cn.telvebex.gamecommunity.social.Challenger;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.ResourceIds;

import java.util.List;

/**
 * Dialog for one challenge of the list: accept it, delete it (arena, type 5) or end it, see its
 * standings, or close.
 */
public final class ChallengeDetailsView {

    Context context;
    Dialog dialog;
    private View contentView;

    private ChallengeDetailsView(Context context) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(ResourceIds.getLayoutId("gc_dialog_challenge_details"), null);
    }

    /**
     * The constructor is private, so create is the way to get an instance; it inflates the layout
     * at once, before bind.
     */
    public static ChallengeDetailsView create(Context context) {
        return new ChallengeDetailsView(context);
    }

    /**
     * Shows the challenge at position of challenges; the delete or end removes it from the list.
     */
    public final void bind(BaseActivity activity, int position, List challenges, ChallengeListAdapter adapter) {
        // position must be a valid index of challenges, or get throws IndexOutOfBoundsException;
        // the cast expects a Challenger item.
        Challenger challenger = (Challenger) challenges.get(position);
        ((TextView) contentView.findViewById(ResourceIds.getIdResId("gcTvContent")))
                .setText(CommunityUtils.buildPlainLinkText(activity, challenger.getAvailableTime()));
        contentView.findViewById(ResourceIds.getIdResId("gcBtnAccept"))
                .setOnClickListener(new ChallengeDetailsConfirmListener(this, challenger));
        contentView.findViewById(ResourceIds.getIdResId("gcBtnAction")).setOnClickListener(
                new ChallengeDetailsJoinListener(this, activity.getString(ResourceIds.getStringId("gc_challenge_confirm_action")),
                        challenger, challenger.getChallengerType(), challenges, position, adapter));
        contentView.findViewById(ResourceIds.getIdResId("gcBtnSituation"))
                .setOnClickListener(new ChallengeSituationClickListener2(this, challenger));
        contentView.findViewById(ResourceIds.getIdResId("gcBtnClose"))
                .setOnClickListener(new ChallengeDialogDismissListener(this));
    }

    public final void show(Context context) {
        // Each call makes a new Dialog over the contentView inflated once, so what bind set
        // carries over.
        dialog = new Dialog(context, ResourceIds.getStyleId("dialog"));
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
