/*
 * Posted to the callback's handler by SmsTimeoutTask, and calls the callback's onTimeout when run
 * there.
 */
package cn.telvebex.gamecommunity.sms;

final class TimeoutNotifyRunnable implements Runnable {

  final SmsTimeoutTask task;

  TimeoutNotifyRunnable(SmsTimeoutTask t) {
    task = t;
  }

  @Override
  public final void run() {
    task.callback.onTimeout();
  }

}
