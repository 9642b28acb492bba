/*
 * Nested accessor for the single UserInfo held by a UserResponse, unlike the list accessors used
 * by the list responses.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.serialization.NestedBinding;
import cn.telvebex.gamecommunity.social.UserInfo;
import cn.telvebex.gamecommunity.social.XmlModel;

final class UserResponseUserField extends NestedBinding {

    UserResponseUserField(final Class binding) {
        super(binding);
    }

    @Override
    public final XmlModel getValue(final XmlModel xm) {
        return ((UserResponse) xm).user;
    }

    /**
     * setValue casts nested to UserInfo, so any other model type throws ClassCastException, while
     * a null value passes the cast.
     */
    @Override
    public final void setValue(final XmlModel xm, final XmlModel nested) {
        ((UserResponse) xm).user = (UserInfo) nested;
    }

}
