/*
 * Binds "applyListResponse", a ListResponse whose "applyList" child is a list of UserInfo, held in
 * the applyList field and exposed through getApplyList.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.UserInfo;

import java.util.List;
import java.util.Map;

/**
 * 获取申请信息列表应答
 */
public class ApplyListResponse extends ListResponse {

	public static BeanDescriptor createDescriptor() {
		BeanDescriptor bd = new ApplyListResponseDescriptor(
				ApplyListResponse.class, "applyListResponse");
		Map fieldAccessors = bd.getFieldAccessors();
		fieldAccessors.put("applyList",
				new ApplyListField(UserInfo.class));
		return bd;
	}

	/**
	 * Null until the binding layer sets it via ApplyListField.
	 */
	List applyList;

	/**
	 * 申请信息列表
	 * 
	 * @return 申请信息列表
	 */
	public final List getApplyList() {
		return applyList;
	}

}
