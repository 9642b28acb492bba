/*
 * Links ImageLoadTask to a LoadCallback: getUrl supplies the address to fetch, and the loaded
 * bitmap or the failure message goes on to the callback. With a null callback, results are
 * dropped. getTag returns an empty string.
 */
package cn.telvebex.gamecommunity.util;

import android.graphics.Bitmap;

import cn.telvebex.gamecommunity.callback.LoadCallback;
import cn.telvebex.gamecommunity.http.ImageLoadTask;

final class UrlImageLoadTask extends ImageLoadTask {

	private final String url;
	private final LoadCallback callback;

	UrlImageLoadTask(String url, LoadCallback callback) {
		this.url = url;
		this.callback = callback;
	}

	@Override
	public final void onImageLoaded(Bitmap bitmap) {
		if (callback != null) callback.onLoaded(bitmap);
	}

	@Override
	public final void onLoadFailed(String msg) {
		if (callback != null) callback.onFailure(msg);
	}

	@Override
	public final String getTag() {
		return "";
	}

	@Override
	public final String getUrl() {
		return url;
	}
}
