/*
 * Timer task that cancels itself once the SMS callback reports it has finished, or on timeout
 * cancels and, if the callback allows it, posts a timeout notice to the callback's handler.
 */
package cn.telvebex.gamecommunity.sms;

import java.util.TimerTask;

final class SmsTimeoutTask extends TimerTask {

  protected long elapsedMillis = 0;
  final SmsSendCallback callback;

  SmsTimeoutTask(SmsSendCallback smscb) {
    callback = smscb;
  }

  @Override
  public final void run() {
    // Each run adds 100 ms, whatever the timer's real period.
    elapsedMillis += 100;
    if (callback.finished) {
      cancel();
    } else if (elapsedMillis >= callback.timeoutMillis) {
      cancel();
      if (callback.shouldNotifyTimeout())
        callback.handler.post(new TimeoutNotifyRunnable(this));
    }
  }

}
