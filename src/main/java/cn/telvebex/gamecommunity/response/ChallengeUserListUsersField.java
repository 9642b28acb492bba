/*
 * List binding for the challengeUsers field of ChallengeUserListResponse. It casts each model it
 * is given and reads or assigns the field directly, keeping the caller's list reference.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.XmlModel;

import java.util.List;

final class ChallengeUserListUsersField extends cn.telvebex.gamecommunity.serialization.ListBinding {

	ChallengeUserListUsersField(Class clazz) {
		super(clazz);
	}

	@Override
	public final List getList(XmlModel object) {
		return ((ChallengeUserListResponse) object).challengeUsers;
	}

	@Override
	public final void setList(XmlModel object, List value) {
		((ChallengeUserListResponse) object).challengeUsers = value;
	}

}
