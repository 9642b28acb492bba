/*
 * GET request built without parameters and keyed by the given key. When a callback is present, it
 * gets fixed labels instead of server data: "[Sta info Failure]" on failure and "[Sta info OK]" on
 * success.
 */
package cn.telvebex.gamebilling.request;

import cn.telvebex.gamebilling.api.BaseRequest;

final class StaInfoRequest extends BaseRequest {

	private final InfoCallback listener;

	private final String requestKey;

	StaInfoRequest(String key, InfoCallback callback) {
		super();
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
			this.listener.onFailure("[Sta info Failure]");
		}
	}

	@Override
	public final void onSuccess(Object result) {
		if (this.listener != null) {
			this.listener.onSuccess("[Sta info OK]");
		}
	}

	@Override
	public final String getRequestKey() {
		return this.requestKey;
	}
}
