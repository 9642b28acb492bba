/*
 * List accessor over the achievements field of AchievementListResponse, the type that
 * IndexedListPayloadDescriptor creates.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.serialization.ListBinding;
import cn.telvebex.gamecommunity.social.XmlModel;

import java.util.List;

final class IndexedListPayloadField extends ListBinding {

    IndexedListPayloadField(final Class binding) {
        super(binding);
    }

    @Override
    public final List getList(final XmlModel xm) {
        // Any model other than AchievementListResponse makes this cast throw ClassCastException.
        return ((AchievementListResponse) xm).achievements;
    }

    @Override
    public final void setList(final XmlModel xm, final List list) {
        ((AchievementListResponse) xm).achievements = list;
    }

}
