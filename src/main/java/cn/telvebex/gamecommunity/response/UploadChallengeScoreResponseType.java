/*
 * Descriptor whose newInstance returns a new, empty UploadChallengeScoreResponse, ready for its
 * nested binding to fill.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.XmlModel;

final class UploadChallengeScoreResponseType extends BeanDescriptor {

	UploadChallengeScoreResponseType(Class clazz, String tag) {
		super(clazz, tag);
	}

	@Override
	public final XmlModel newInstance() {
		return new UploadChallengeScoreResponse();
	}

}
