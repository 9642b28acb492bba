/*
 * GET request for the order relationship, keyed by the given key. When no callback is set, both
 * outcomes are dropped. On success the result must be a StreamResponse, and its content string is
 * passed on; on failure the message is forwarded unchanged.
 */
package cn.telvebex.gamebilling.request;

import cn.telvebex.gamebilling.api.BaseRequest;
import cn.telvebex.gamebilling.api.RequestParams;
import cn.telvebex.sdk.http.StreamResponse;

final class PackageQueryRequest extends BaseRequest {

	private final InfoCallback listener;

	private final String requestKey;

	PackageQueryRequest(RequestParams params, String key, InfoCallback callback) {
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
			this.listener.onFailure(message);
		}
	}

	@Override
	public final void onSuccess(Object result) {
		if (this.listener != null) {
			StreamResponse streamResponse = (StreamResponse) result;
			this.listener.onSuccess(streamResponse.getContent());
		}
	}

	@Override
	public final String getRequestKey() {
		return this.requestKey;
	}
}
