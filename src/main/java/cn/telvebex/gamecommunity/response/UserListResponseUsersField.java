/*
 * Accessor for UserListResponse.users, registered with UserInfo.class as its element type.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.serialization.ListBinding;
import cn.telvebex.gamecommunity.social.XmlModel;

import java.util.List;

final class UserListResponseUsersField extends ListBinding {

    UserListResponseUsersField(final Class binding) {
        super(binding);
    }

    @Override
    public final List getList(final XmlModel xm) {
        // Throws ClassCastException for other models, including CompleteAchievementUsersResponse
        // despite its field of the same name.
        return ((UserListResponse) xm).users;
    }

    @Override
    public final void setList(final XmlModel xm, final List list) {
        ((UserListResponse) xm).users = list;
    }

}
