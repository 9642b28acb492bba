/*
 * Gets and replaces the applyList of an ApplyListResponse, and is registered with UserInfo.class
 * as its element type.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.serialization.ListBinding;
import cn.telvebex.gamecommunity.social.XmlModel;

import java.util.List;

final class ApplyListField extends ListBinding {

    ApplyListField(final Class binding) {
        super(binding);
    }

    @Override
    public final List getList(final XmlModel xm) {
        // Input that is not an ApplyListResponse throws ClassCastException here.
        return ((ApplyListResponse) xm).applyList;
    }

    /**
     * Stores the given list reference itself, so later changes to that list show through
     * getApplyList.
     */
    @Override
    public final void setList(final XmlModel xm, final List list) {
        ((ApplyListResponse) xm).applyList = list;
    }

}
