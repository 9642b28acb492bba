/*
 * Model for a package's channel data. It is filled by key through the "pkgchannelinfo" type, or
 * built directly from an id and a name. The no-argument constructor is the one PkgChannelInfoType
 * uses.
 */
package cn.telvebex.gamebilling.request;

import cn.telvebex.sdk.model.BaseModel;
import cn.telvebex.sdk.model.ModelType;

public class PkgChannelInfo extends BaseModel {

	String packageId;

	String packageName;

	String channelIdGh;

	String channelIdPt;

	public PkgChannelInfo() {
		super();
	}

	public static ModelType createResourceConfig() {
		ModelType gc = new PkgChannelInfoType(
				PkgChannelInfo.class, "pkgchannelinfo");
		gc.getFields().put("packageid", new PkgPackageIdAccessor());
		gc.getFields().put("packagename", new PkgPackageNameAccessor());
		gc.getFields().put("channelid_gh", new PkgChannelIdGhAccessor());
		gc.getFields().put("channelid_pt", new PkgChannelIdPtAccessor());
		return gc;
	}

	public PkgChannelInfo(String packageId, String packageName) {
		super();
		this.packageId = packageId;
		this.packageName = packageName;
	}

	public final String getPackageId() {
		return packageId;
	}

	public final String getPackageName() {
		return packageName;
	}

	/**
	 * The channel id is the gh value, and getSubChannelId returns the pt value.
	 */
	public final String getChannelId() {
		return channelIdGh;
	}

	public final String getSubChannelId() {
		return channelIdPt;
	}
}
