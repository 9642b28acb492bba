/*
 * Reads and writes the int field userNum of an Achievement model; any other model type fails the
 * cast with ClassCastException.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.IntAccessor;

final class BaseIntAccessor extends IntAccessor
{
  
  @Override
  public final int read(XmlModel model)
  {
    return ((Achievement) model).userNum;
  }
  
  @Override
  public final void write(XmlModel model, int value)
  {
    ((Achievement) model).userNum = value;
  }
  
}
