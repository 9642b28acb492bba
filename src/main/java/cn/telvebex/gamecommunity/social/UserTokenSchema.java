/*
 * Makes a new UserToken whenever the serializer reads a "userToken" element.
 */
package cn.telvebex.gamecommunity.social;

final class UserTokenSchema extends BeanDescriptor
{

    UserTokenSchema(Class class1, String name)
    {
        super(class1, name);
    }

    @Override
    public final XmlModel newInstance()
    {
        return new UserToken();
    }

}
