package cn.telvebex.gamebilling.request;

import cn.telvebex.sdk.model.BaseModel;
import cn.telvebex.sdk.model.ModelType;
import java.util.List;

/** ConsumeCodeInfo.xml (element "consumecodeinfo"): the game's package, channels, CP code and its items ("billinginfos"). */
public class PackageInfo extends BaseModel {

	String packageId;

	String packageName;

	String channelIdGh;

	String channelIdPt;

	String channelIdOther;

	String cpCode;

	List packageList;

	public static ModelType createResourceConfig() {
		ModelType type = new ModelType(PackageInfo.class, "consumecodeinfo") {
			@Override
			public BaseModel newInstance() {
				return new PackageInfo();
			}
		};
		type.getFields().put("packageid", new PackageInfoIdAccessor());
		type.getFields().put("packagename", new PackageInfoNameAccessor());
		type.getFields().put("channelid_gh", new PackageInfoChannelIdGhAccessor());
		type.getFields().put("channelid_pt", new PackageInfoChannelIdPtAccessor());
		type.getFields().put("channelid_other", new PackageInfoChannelIdOtherAccessor());
		type.getFields().put("cpcode", new PackageInfoCpCodeAccessor());
		type.getFields().put("billinginfos", new PackageInfoListAccessor(BillingInfo.class));
		return type;
	}

	public final List getBillingInfos() {
		return packageList;
	}

	public final String getCpCode() {
		return cpCode;
	}

	public final void reset() {
		packageId = packageName = channelIdGh = channelIdPt = channelIdOther = cpCode = null;
		packageList = null;
	}
}
