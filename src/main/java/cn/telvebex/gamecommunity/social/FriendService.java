/*
 * Current-user model whose static helpers each build one RequestParams and fire one account
 * request: a friend add, a nickname change or a password change. Every request reports back
 * through the callback passed in. createDescriptor binds this class to the "currentUser" tag, so
 * parsing that element yields a FriendService.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.http.RequestParams;

@SuppressWarnings({"rawtypes"})
public class FriendService extends UserInfo {

    public static BeanDescriptor createDescriptor() {
        return new CurrentUserDescriptor(FriendService.class, "currentUser");
    }

    public static void addFriend(String friendNum, FriendAddCallback callback) {
        RequestParams params = new RequestParams();
        params.addParam("friendId", friendNum);
        new FriendAddRequest(params, callback).execute();
    }

    public static void updateNickname(String nickName, AccountUpdateCallback callback) {
        RequestParams params = new RequestParams();
        params.addParam("name", nickName);
        new NicknameUpdateRequest(params, callback).execute();
    }

    public static void updatePassword(String oldPassword, String newPassword, AccountUpdateCallback callback) {
        RequestParams params = new RequestParams();
        // Both passwords travel in the same POST, whose path PasswordUpdateRequest builds from the
        // current user token.
        params.addParam("oldpwd", oldPassword);
        params.addParam("newpwd", newPassword);
        new PasswordUpdateRequest(params, callback).execute();
    }

}
