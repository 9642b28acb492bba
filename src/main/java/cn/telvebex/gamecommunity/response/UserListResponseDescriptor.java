/*
 * Hands the binding layer a blank UserListResponse each time newInstance is called.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.XmlModel;

final class UserListResponseDescriptor extends BeanDescriptor {

    UserListResponseDescriptor(final Class clazz, final String elName) {
        super(clazz, elName);
    }

    @Override
    public final XmlModel newInstance() {
        return new UserListResponse();
    }

}
