package cn.telvebex.gamecommunity.login;

import android.content.Context;

import cn.telvebex.gamecommunity.sms.SmsSendCallback;

import java.util.Timer;

/**
 * After the SMS is sent, polls for a user token; a failed send ends in the login-screen
 * fallback.
 */
final class SmsVerifyCallback extends SmsSendCallback {

  final LoginManager manager;
  private final String content;

  SmsVerifyCallback(LoginManager mgr, Context context, String messageBody) {
    super(context);
    manager = mgr;
    content = messageBody;
  }

  @Override
  public void onStart() {// poll for the token every 8 seconds
    Timer timer = new Timer();
    SmsPollTask pollTask = new SmsPollTask(this, timer);
    // First poll after 8000 ms, then every 8000 ms until SmsPollTask cancels the timer.
    timer.schedule(pollTask, 8000, 8000);
  }

  @Override
  public void onSent() {
    // The SMS went out: the token poll started in onStart goes on.
  }

  @Override
  public void onFailure(String resultCode, String message) {
    onFailed("1060000000", content);
  }

  public void onFailed(String number, String context) {
    String message = "Send sms [" + context + "] to [" + number + "] failed.";
    manager.startLoginActivity();
    manager.resetLoginState();
  }
}
