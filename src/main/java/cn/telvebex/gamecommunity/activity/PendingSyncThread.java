/*
 * Background thread that submits a list of pending records for CommunityActivity, held as
 * UserProfile objects whose fields carry the data. It first turns retry off in CommunityManager.
 * Then, for each record that has both a picture URL and a nickname, it sends exactly one of three
 * things: an achievement unlock, a challenge score or a leaderboard score.
 */
package cn.telvebex.gamecommunity.activity;

import android.text.TextUtils;

import cn.telvebex.gamecommunity.login.CommunityManager;
import cn.telvebex.gamecommunity.social.Challenger;
import cn.telvebex.gamecommunity.social.UserProfile;

import java.util.Iterator;
import java.util.List;

final class PendingSyncThread extends Thread
{
     final CommunityActivity activity;
     private final List challenges;
     
     PendingSyncThread(final CommunityActivity communityActivity, final List list)
     {
          this.activity = communityActivity;
          this.challenges = list;
     }
     
     @Override
     public final void run() {
         try {
             CommunityManager.getInstance().setRetry(false);
             // The list is raw, so an element of another type throws ClassCastException here; the
             // catch below handles it.
             Iterator<UserProfile> iter = challenges.iterator();
             for(;iter.hasNext();){
                 UserProfile file = iter.next();
                 // Records missing either field are skipped.
                 if (!TextUtils.isEmpty(file.getPictureUrl()) && !TextUtils.isEmpty(file.getNickName())) {
                     // A non-empty extra takes precedence and is used as the achievement id.
                     // Otherwise a non-empty location sends a challenge score with the birthday
                     // and level; failing both, the signature and level go to submitScore.
                     if (!TextUtils.isEmpty(file.getExtra())) {
                         CommunityManager.getInstance().unlockAchievement(file.getExtra());
                     } else if (!TextUtils.isEmpty(file.getLocation())) {
                         Challenger.submitChallengeScore(file.getLocation(), file.getBirthday(), Long.valueOf(file.getLevel()).longValue());
                     } else {
                         CommunityManager.getInstance().submitScore(file.getSignature(), Long.valueOf(file.getLevel()).longValue());
                     }
                 }
             }
         }
         catch (Exception ex) {
             // Any exception, including NumberFormatException from a non-numeric level, ends the
             // loop, so records after the failing one are not submitted; the error is only
             // printed.
             ex.printStackTrace();
         }
     }
}
