/*
 * Callback that receives a single boolean result from an asynchronous step.
 */
package cn.telvebex.gamebilling.flow;

public interface BooleanListener
{
  public abstract void onResult(boolean result);
}
