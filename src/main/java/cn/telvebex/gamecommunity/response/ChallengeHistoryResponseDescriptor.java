/*
 * Returns a fresh ChallengeHistoryResponse from newInstance, so its "challengers" list can be
 * filled afterwards by its field accessor.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.XmlModel;

final class ChallengeHistoryResponseDescriptor extends BeanDescriptor {

    ChallengeHistoryResponseDescriptor(final Class clazz, final String elName) {
        super(clazz, elName);
    }

    @Override
    public final XmlModel newInstance() {
        return new ChallengeHistoryResponse();
    }

}
