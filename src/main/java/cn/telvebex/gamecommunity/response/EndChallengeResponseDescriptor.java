/*
 * Produces new EndChallengeResponse objects for the descriptor built in
 * EndChallengeResponse.createDescriptor, which has no fields to fill.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.XmlModel;

final class EndChallengeResponseDescriptor extends BeanDescriptor {

    EndChallengeResponseDescriptor(final Class clazz, final String elName) {
        super(clazz, elName);
    }

    @Override
    public final XmlModel newInstance() {
        return new EndChallengeResponse();
    }

}
