/*
 * Reads and replaces the cfgDetailsList of a UserCfgDetailsResponse, the type that
 * ListPayloadDescriptor creates.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.serialization.ListBinding;
import cn.telvebex.gamecommunity.social.XmlModel;

import java.util.List;

final class ListPayloadField extends ListBinding {

    ListPayloadField(final Class binding) {
        super(binding);
    }

    @Override
    public final List getList(final XmlModel xm) {
        return ((UserCfgDetailsResponse) xm).cfgDetailsList;
    }

    /**
     * Stores the list reference as given, with no copy and no null check.
     */
    @Override
    public final void setList(final XmlModel xm, final List list) {
        ((UserCfgDetailsResponse) xm).cfgDetailsList = list;
    }

}
