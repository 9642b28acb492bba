/*
 * Posts a new topic from the editor.
 */
package cn.telvebex.gamecommunity.activity;

import android.text.TextUtils;
import android.view.View;

import cn.telvebex.gamecommunity.social.Topical;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.ResourceIds;

final class TopicalReleaseClickListener implements View.OnClickListener {
	final TopicalReleaseActivity activity;
	
	TopicalReleaseClickListener(TopicalReleaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The text is kept in the activity's draft field before it is checked.
		this.activity.draft = this.activity.contentEdit.getText().toString();
		// A draft that is empty or only whitespace is refused with a toast. Otherwise the submit
		// button is disabled and progress shown until TopicalReleaseCallback restores them.
		if (TextUtils.isEmpty(this.activity.draft) || TextUtils.isEmpty(this.activity.draft.trim())) {
			CommunityUtils.showToast(this.activity, ResourceIds.getStringId("gc_comment_need_content"));
		} else {
			this.activity.submitButton.setEnabled(false);
			this.activity.showProgress(ResourceIds.getStringId("gc_processing"));
			Topical.postTopical(this.activity.draft, new TopicalReleaseCallback(this));
		}
	}
}
