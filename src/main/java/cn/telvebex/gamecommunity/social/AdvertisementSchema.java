/*
 * Tells the XML serializer to make a fresh Advertisement whenever an "advertisement" element is
 * read.
 */
package cn.telvebex.gamecommunity.social;

final class AdvertisementSchema extends BeanDescriptor
{

    AdvertisementSchema(Class class1, String name)
    {
        super(class1, name);
    }

    @Override
    public final XmlModel newInstance()
    {
        return new Advertisement();
    }

}
