/*
 * Model for the billing resource settings, plus static entry points that issue billing requests.
 * createResourceConfig maps each resource key to a field accessor, so the model's package-private
 * fields are filled by key. verifyPlayer, queryOrderRelationship and queryStaInfo build their
 * parameters and execute BuyRequest, PackageQueryRequest and StaInfoRequest. submitSta sends a
 * charging request whose returned code is cached under buildKey.
 */
package cn.telvebex.gamebilling.request;

import android.text.TextUtils;
import cn.telvebex.gamebilling.api.RequestParams;
import cn.telvebex.gamebilling.flow.BillingConfig;
import cn.telvebex.sdk.model.BaseModel;
import cn.telvebex.sdk.model.ModelType;

public class GameBillingConfig extends BaseModel {

	String cpId;

	String contentId;

	String channelId;

	String buyUrl;

	String smsCheckString;

	String buySms;

	String buySmsCode;

	String gameId;

	String version;

	/**
	 * Builds the type under the "resource" parent name and binds each of the nine keys to its
	 * accessor; GameBillingType supplies the empty instances.
	 */
	public static ModelType createResourceConfig() {
		ModelType gameBillingtype = new GameBillingType(GameBillingConfig.class,
				"resource");
		gameBillingtype.getFields().put("usr-buy-url", new BuyUrlAccessor());
		gameBillingtype.getFields().put("usr-buy-sms", new BuySmsAccessor());
		gameBillingtype.getFields().put("sms-check-string",
				new SmsCheckStringAccessor());
		gameBillingtype.getFields().put("usr-buy-smscode", new BuySmsCodeAccessor());
		gameBillingtype.getFields().put("usr-tb-cid", new ContentIdAccessor());
		gameBillingtype.getFields().put("usr-tb-chid", new ChannelIdAccessor());
		gameBillingtype.getFields().put("usr-tb-cpid", new CpIdAccessor());
		gameBillingtype.getFields().put("usr-game-id", new GameIdAccessor());
		gameBillingtype.getFields().put("usr-version", new VersionAccessor());
		return gameBillingtype;
	}

	public static void queryStaInfo(String key, InfoCallback callback) {
		new StaInfoRequest(key, callback).execute();
	}

	/**
	 * Sends the package id as packageId on a GET query, and the InfoCallback receives the response
	 * body.
	 */
	public static void queryOrderRelationship(String key,
			String packageId, InfoCallback callback) {
		RequestParams params = new RequestParams();
		params.put("packageId", packageId);
		new PackageQueryRequest(params, key, callback).execute();
	}

	public static void verifyPlayer(String key,
			String paymentInfo, String account, String code,
			BillingCallback callback) {
		RequestParams params = new RequestParams();
		if (!TextUtils.isEmpty(paymentInfo))
			params.put("Pi", paymentInfo);
		if (!TextUtils.isEmpty(account))
			params.put("uAccount", account);
		if (!TextUtils.isEmpty(code))
			params.put("VERICODE", code);
		// isP and the device id are added when no account is given, or when an account comes with
		// a code; an account without a code sends neither of them. Example: account "a" with an
		// empty code adds only uAccount.
		if ((TextUtils.isEmpty(account))
				|| (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(code))) {
			params.put("isP", "0");
			params.put("dID", BillingConfig.getDeviceId(false));
		}
		new BuyRequest(params, key, callback).execute();
	}

	public final void submitSta(String tradeNo) {
		RequestParams params = new RequestParams();
		// An empty or null tradeNo selects type 1 and leaves out pi; a non-empty one selects type
		// 2 and adds it as pi.
		boolean isSmsStylePay = TextUtils.isEmpty(tradeNo);
		params.put("type", isSmsStylePay ? "1" : "2");
		params.put("dId", BillingConfig.getDeviceId(false));
		params.put("cpId", cpId);
		params.put("contentId", contentId);
		params.put("channelId", channelId);
		if (!isSmsStylePay)
			params.put("pi", tradeNo);
		new SmsChargingRequest(this, params, tradeNo).execute();
	}

	public final String getBuyUrl() {
		return buyUrl;
	}

	/**
	 * Joins the three ids and the trade number with underscores. Example: cpId "c", contentId "t",
	 * channelId "h" and tradeNo "9" give "c_t_h_9"; any null part appears as "null".
	 */
	public final String buildKey(String tradeNo) {
		return new StringBuilder(String.valueOf(cpId)).append("_")
				.append(contentId).append("_").append(channelId).append("_")
				.append(tradeNo).toString();
	}

	public final String getBuySms() {
		return buySms;
	}

	public final String getBuySmsCode() {
		return buySmsCode;
	}

	public final String getContentId() {
		return this.contentId;
	}

	public final String getChannelId() {
		return this.channelId;
	}

	public final String getCpId() {
		return this.cpId;
	}

	public final String getGameId() {
		return this.gameId;
	}

	public final String getVersion() {
		return this.version;
	}
}
