/*
 * Timer task that polls for a user token. While Constants.accountName is empty and fewer than
 * three token failures are counted, each run asks for a token with the stored nickname and avatar,
 * handled by LoginRetryCallback. The timer is cancelled once the account name is set or the
 * retries are used up.
 */
package cn.telvebex.gamecommunity.login;

import android.text.TextUtils;

import cn.telvebex.gamecommunity.social.UserToken;
import cn.telvebex.gamecommunity.util.Constants;

import java.util.Timer;
import java.util.TimerTask;

final class SmsPollTask extends TimerTask {

  final SmsVerifyCallback callback;
  private final Timer timer;

  SmsPollTask(SmsVerifyCallback cb, Timer t) {
    callback = cb;
    timer = t;
  }

  @Override
  public void run() {
    if (TextUtils.isEmpty(Constants.accountName)) {
      // retryCount rises only in LoginRetryCallback.onFailure, so the run after the third failure
      // cancels the timer.
      if (callback.manager.retryCount < 3) {
        UserToken.requestToken(Constants.nickname, Constants.avatarUrl,
            new LoginRetryCallback(callback.manager));
      } else {
        timer.cancel();
      }
    } else {
      timer.cancel();
    }
  }
}
