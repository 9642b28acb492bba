/*
 * Instance factory for CompleteAchievementUsersResponse; the class and element name given at
 * construction are handed unchanged to BeanDescriptor.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.XmlModel;

final class CompleteAchievementUsersResponseDescriptor extends BeanDescriptor {

    CompleteAchievementUsersResponseDescriptor(final Class clazz, final String elName) {
        super(clazz, elName);
    }

    @Override
    public final XmlModel newInstance() {
        return new CompleteAchievementUsersResponse();
    }

}
