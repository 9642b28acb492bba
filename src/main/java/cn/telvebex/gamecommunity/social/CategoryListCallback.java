/*
 * Receives the loaded category list in onLoaded; failures arrive through the onFailure inherited
 * from ListenerBase.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.callback.ListenerBase;
import java.util.List;

@SuppressWarnings("unchecked")
public abstract class CategoryListCallback extends ListenerBase
{
  
  public abstract void onLoaded(List masterTypeList);
  
}
