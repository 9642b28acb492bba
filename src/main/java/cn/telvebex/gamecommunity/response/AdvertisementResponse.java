/*
 * Binds the "advertisementResponse" element, whose "advertisements" child is read as a list of
 * Advertisement objects into the advertisements field.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.Advertisement;
import cn.telvebex.gamecommunity.social.BeanDescriptor;

import java.util.List;
import java.util.Map;

/**
 * 获取广告内容应答
 */
public class AdvertisementResponse extends Response {

	public static BeanDescriptor createDescriptor() {
		BeanDescriptor bd = new AdvertisementResponseDescriptor(
				AdvertisementResponse.class, "advertisementResponse");
		Map fieldAccessors = bd.getFieldAccessors();
		fieldAccessors.put("advertisements",
				new AdvertisementsField(Advertisement.class));
		return bd;
	}

	/**
	 * Filled through AdvertisementsField and null until set; the getter returns this same
	 * reference.
	 */
	List advertisements;

	/**
	 * 广告列表
	 * 
	 * @return 元素为{@link Advertisement}的列表
	 */
	public final List getAdvertisements() {
		return advertisements;
	}

}
