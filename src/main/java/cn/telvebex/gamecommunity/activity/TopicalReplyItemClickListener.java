/*
 * Opens TopicalReplyListActivity for the tapped topic in GameHomeActivity. It passes the topic's
 * id, content, author name, user id, reply count and creation date as intent extras; taps on
 * positions whose item is null do nothing.
 */
package cn.telvebex.gamecommunity.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.telvebex.gamecommunity.social.Topical;

final class TopicalReplyItemClickListener implements android.widget.AdapterView.OnItemClickListener {
   final GameHomeActivity activity;

   TopicalReplyItemClickListener(GameHomeActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onItemClick(AdapterView parent, View v, int position,
         long id) {
      Topical topical = (Topical)parent.getItemAtPosition(position);
      if(topical != null) {
         Intent intent = new Intent(activity, TopicalReplyListActivity.class);
         // These extra keys are the names the reply screen must use to read the values back.
         intent.putExtra("topicalId", topical.getTopicalId());
         intent.putExtra("content", topical.getContent());
         intent.putExtra("name", topical.getName());
         intent.putExtra("userId", topical.getUid());
         intent.putExtra("responseNum", topical.getResponseCount());
         intent.putExtra("createDate", topical.getCreateDate());
         activity.startActivity(intent);
      }

   }
}
