/*
 * Describes the user element, and newInstance gives a new empty UserInfo on every call for the
 * field accessors to fill.
 */
package cn.telvebex.gamecommunity.social;

final class UserSchema extends BeanDescriptor {

    UserSchema(Class beanClass, String elementName) {
        super(beanClass, elementName);
    }

    @Override
    public final XmlModel newInstance() {
        return new UserInfo();
    }
}
