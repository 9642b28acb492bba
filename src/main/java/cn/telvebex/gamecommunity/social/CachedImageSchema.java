/*
 * Makes a new Achievement whenever the serializer needs an instance for this descriptor.
 */
package cn.telvebex.gamecommunity.social;

final class CachedImageSchema extends BeanDescriptor
{

    CachedImageSchema(Class class1, String name)
    {
        super(class1, name);
    }

    @Override
    public final XmlModel newInstance()
    {
        return new Achievement();
    }

}
