/*
 * Int accessor for the version of a CategoryListResponse, registered under "version" beside the
 * categories list accessor.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.serialization.IntAccessor;
import cn.telvebex.gamecommunity.social.XmlModel;

final class VersionField2 extends IntAccessor {

    @Override
    public final int read(final XmlModel xm) {
        // Throws ClassCastException if xm is another model type.
        return ((CategoryListResponse) xm).version;
    }

    @Override
    public final void write(final XmlModel xm, final int i) {
        ((CategoryListResponse) xm).version = i;
    }

}
