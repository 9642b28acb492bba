/*
 * Listener for account edits: NicknameUpdateRequest and PasswordUpdateRequest call onSuccess once
 * the server accepts the change.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.callback.ListenerBase;

public abstract class AccountUpdateCallback extends ListenerBase {

    public abstract void onSuccess();

}
