package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.binding.IntAccessor;
import cn.telvebex.gamecommunity.social.XmlModel;

/**
 * Int accessor for CategoryListResponse.version; any other model type throws ClassCastException.
 */
final class VersionField2 extends IntAccessor {

    @Override
    public final int getInt(final XmlModel xm) {
        return ((CategoryListResponse) xm).version;
    }

    @Override
    public final void setInt(final XmlModel xm, final int i) {
        ((CategoryListResponse) xm).version = i;
    }

}
