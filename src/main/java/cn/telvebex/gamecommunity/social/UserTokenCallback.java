/*
 * Callback that gets the UserToken parsed from a token request.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.callback.ListenerBase;

public abstract class UserTokenCallback extends ListenerBase
{

    public abstract void onTokenReceived(UserToken usertoken);

}
