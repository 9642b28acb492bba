/*
 * Returns a fresh UserResponse from newInstance, with user still null until its nested accessor
 * fills it.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.XmlModel;

final class UserResponseDescriptor extends BeanDescriptor {

    UserResponseDescriptor(final Class clazz, final String elName) {
        super(clazz, elName);
    }

    @Override
    public final XmlModel newInstance() {
        return new UserResponse();
    }

}
