/*
 * Holds the imsi and token pair read from a "userToken" XML element. requestToken sends an imsi
 * and random number to get a new token through TokenRequest.
 */
package cn.telvebex.gamecommunity.social;

import android.text.TextUtils;

import cn.telvebex.gamecommunity.http.RequestParams;

public class UserToken extends XmlModel
{

    private String imsi;
    private String token;

    public static BeanDescriptor createDescriptor()
    {
        // The accessor keys "imsi" and "token" must match the XML field names for parsing to fill
        // these fields.
        BeanDescriptor result = new UserTokenSchema(UserToken.class, "userToken");
        result.getFieldAccessors().put("imsi", new ImsiAccessor());
        result.getFieldAccessors().put("token", new TokenAccessor());
        return result;
    }

    public static void requestToken(String imsi, String randNum, UserTokenCallback callback)
    {
        RequestParams params = new RequestParams();
        // Empty or null values are left out of the request instead of being sent as blank
        // parameters. With both empty, the POST carries no parameters.
        if (!TextUtils.isEmpty(imsi))
            params.addParam("imsi", imsi);
        if (!TextUtils.isEmpty(randNum))
            params.addParam("randNum", randNum);
        new TokenRequest(params, callback).execute();
    }

    public final void setImsi(String imsi)
    {
        this.imsi = imsi;
    }

    public final String getImsi()
    {
        return imsi;
    }

    public final void setToken(String token)
    {
        this.token = token;
    }

    public final String getToken()
    {
        return token;
    }

}
