/*
 * Models one advertisement read from XML: text content, a detail URL and an image URL, plus raw
 * image bytes set later by the caller. createDescriptor tells the serializer how to build
 * instances and which accessor fills each XML field. fetchAdvertisements starts the list request.
 */
package cn.telvebex.gamecommunity.social;

public class Advertisement extends XmlModel
{

    /**
     * The image bytes are not registered in the descriptor, so they are never filled from XML and
     * stay null until setImage is called.
     */
    private byte image[];
    String content;
    String detailedUrl;
    String imgUrl;

    public static void fetchAdvertisements(ListResultCallback callback)
    {
        new AdvertisementListRequest(callback).execute();
    }

    public static BeanDescriptor createDescriptor()
    {
        // AdvertisementSchema makes the new Advertisement instances. The three accessors are keyed
        // by XML field name.
        BeanDescriptor result = new AdvertisementSchema(Advertisement.class, "advertisement");
        result.getFieldAccessors().put("content", new AdvertisementContentField());
        result.getFieldAccessors().put("detailedUrl", new AdvertisementDetailedUrlField());
        result.getFieldAccessors().put("imgUrl", new AdvertisementImgUrlField());
        return result;
    }

    public final String getContent()
    {
        return content;
    }

    public final void setImage(byte[] image)
    {
        this.image = image;
    }

    public final String getDetailedUrl()
    {
        return detailedUrl;
    }

    public final String getImgUrl()
    {
        return imgUrl;
    }

    public final byte[] getImage()
    {
        return image;
    }

}
