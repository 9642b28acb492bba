/*
 * GET request for a charging code, sent to a fixed URL with an empty request key. When the result
 * is a ChargingCodeResponse, its code is cached under the owning config's buildKey for the payment
 * info. Any other result is ignored, and a failure is only logged.
 */
package cn.telvebex.gamebilling.request;

import cn.telvebex.gamebilling.api.BaseRequest;
import cn.telvebex.gamebilling.api.RequestParams;
import cn.telvebex.gamebilling.flow.BillingConfig;
import cn.telvebex.gamebilling.response.ChargingCodeResponse;
import cn.telvebex.sdk.util.CommonUtil;

final class SmsChargingRequest extends BaseRequest {

	final GameBillingConfig manager;

	private final String paymentInfo;

	SmsChargingRequest(GameBillingConfig manager,
			RequestParams params, String paymentInfo) {
		super(params);
		this.manager = manager;
		this.paymentInfo = paymentInfo;
	}

	@Override
	public final String getMethod() {
		return "GET";
	}

	@Override
	public final void onFailure(String message) {
		CommonUtil.log("GameBilling", message, true);
	}

	@Override
	public final void onSuccess(Object result) {
		// A null payment info becomes "null" at the end of the cache key, so it gets a different
		// key from an empty one.
		if (result != null
				&& (result instanceof ChargingCodeResponse))
			BillingConfig.saveCache(
					this.manager.buildKey(this.paymentInfo),
					((ChargingCodeResponse) result).getCode());
	}

	@Override
	public final String getRequestKey() {
		return "";
	}

	@Override
	public final String getUrl() {
		return "http://billing.example/egsb/SMSCharging/sendChargingCode";
	}
}
