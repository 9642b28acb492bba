/*
 * Nested accessor that gets or replaces the UserToken of a UserTokenResponse, and createDescriptor
 * registers it with UserToken.class.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.serialization.NestedBinding;
import cn.telvebex.gamecommunity.social.UserToken;
import cn.telvebex.gamecommunity.social.XmlModel;

final class UserTokenResponseField extends NestedBinding {

    UserTokenResponseField(final Class binding) {
        super(binding);
    }

    @Override
    public final XmlModel getValue(final XmlModel xm) {
        return ((UserTokenResponse) xm).userToken;
    }

    /**
     * Both casts throw ClassCastException on wrong types, and a null nested value is stored as
     * null.
     */
    @Override
    public final void setValue(final XmlModel xm, final XmlModel nested) {
        ((UserTokenResponse) xm).userToken = (UserToken) nested;
    }

}
