/*
 * Factory descriptor yielding empty UserTokenResponse objects for the binding layer to populate
 * with their nested token.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.XmlModel;

final class UserTokenResponseDescriptor extends BeanDescriptor {

    UserTokenResponseDescriptor(final Class clazz, final String elName) {
        super(clazz, elName);
    }

    @Override
    public final XmlModel newInstance() {
        return new UserTokenResponse();
    }

}
