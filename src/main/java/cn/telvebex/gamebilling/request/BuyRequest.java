/*
 * GET request for a purchase, keyed by the given request key. When a BillingCallback was supplied,
 * outcomes go to it, and a failure passes the localized billing-failure string instead of the
 * server message. Without a callback, a toast on the current billing activity shows the failure or
 * success string.
 */
package cn.telvebex.gamebilling.request;

import cn.telvebex.gamebilling.api.BaseRequest;
import cn.telvebex.gamebilling.api.RequestParams;
import cn.telvebex.gamebilling.flow.BillingConfig;
import cn.telvebex.sdk.util.CommonUtil;
import cn.telvebex.sdk.util.ResourceUtil;

final class BuyRequest extends BaseRequest {

	private final BillingCallback listener;

	private final String requestKey;

	BuyRequest(RequestParams params, String key, BillingCallback callback) {
		super(params);
		this.requestKey = key;
		this.listener = callback;
	}

	@Override
	public final String getMethod() {
		return "GET";
	}

	@Override
	public final void onFailure(String message) {
		if (this.listener != null) {
			this.listener.onFailure(ResourceUtil.getString("gc_billing_fail"));
		} else {
			CommonUtil.showToast(BillingConfig.getActivity(), ResourceUtil.getStringId("gc_billing_fail"));
		}
	}

	@Override
	public final void onSuccess(Object result) {
		if (this.listener != null) {
			this.listener.onSuccess();
		} else {
			CommonUtil.showToast(BillingConfig.getActivity(), ResourceUtil.getStringId("gc_billing_ok"));
		}
	}

	@Override
	public final String getRequestKey() {
		return this.requestKey;
	}
}
