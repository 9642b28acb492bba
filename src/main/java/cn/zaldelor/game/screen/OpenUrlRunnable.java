package cn.zaldelor.game.screen;

import android.content.Intent;
import android.net.Uri;

import com.badlogic.gdx.backends.android.AndroidApplication;

/**
 * Opens the url with an Android Intent. It is run through the application so that startActivity is
 * called on the UI thread.
 */
final class OpenUrlRunnable implements Runnable {
	private final String url;
	private final AndroidApplication game;
	final GameMenuScreen owner;

	OpenUrlRunnable(final GameMenuScreen owner_, final String url_,
			final AndroidApplication game_) {
		owner = owner_;
		url = url_;
		game = game_;
	}

	@Override
	public void run() {
		if (url.startsWith("http://")) {
			Uri uri = android.net.Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			game.startActivity(intent);
		} else if (url.startsWith("tel:")) {
			Uri uri = android.net.Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_DIAL, uri);
			game.startActivity(intent);
		} else {
			android.util.Log.w("ZaldeLor", "Not supported " + url);
		}
	}

}
