/*
 * Callback invoked once a step finishes, with no result passed along.
 */
package cn.telvebex.gamebilling.flow;

public abstract interface CompletionListener
{
  public abstract void onComplete();
}
