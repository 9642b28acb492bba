/*
 * Factory descriptor producing blank ApplyListResponse objects for the element name given at
 * construction, so binding can populate applyList afterwards.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.XmlModel;

final class ApplyListResponseDescriptor extends BeanDescriptor {

    ApplyListResponseDescriptor(final Class clazz, final String elName) {
        super(clazz, elName);
    }

    @Override
    public final XmlModel newInstance() {
        return new ApplyListResponse();
    }

}
