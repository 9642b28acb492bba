/*
 * Accessor for the users list of CompleteAchievementUsersResponse, created with UserInfo.class as
 * its element type.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.serialization.ListBinding;
import cn.telvebex.gamecommunity.social.XmlModel;

import java.util.List;

final class CompleteAchievementUsersField extends ListBinding {

    CompleteAchievementUsersField(final Class binding) {
        super(binding);
    }

    @Override
    public final List getList(final XmlModel xm) {
        // Because of this cast, passing a UserListResponse here fails with ClassCastException,
        // even though that class also has a users field.
        return ((CompleteAchievementUsersResponse) xm).users;
    }

    @Override
    public final void setList(final XmlModel xm, final List list) {
        ((CompleteAchievementUsersResponse) xm).users = list;
    }

}
