/*
 * Callback for a billing outcome that reports failure, success or a retry, each with a message.
 */
package cn.telvebex.gamebilling.flow;

public abstract interface BillingListener
{
  public abstract void onFailure(String message);

  public abstract void onSuccess(String message);
  
  public abstract void onRetry(String message);
}
