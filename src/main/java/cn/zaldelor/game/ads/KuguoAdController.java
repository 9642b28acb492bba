/*
 * Adapter that makes two static SDK calls at construction, the second with the publisher id, and
 * two again in show. update, setAlignment, resume, schedule, cancel and dispose are empty, so this
 * controller has no timing, placement or cleanup, and Gdx.app must be an AndroidApplication for
 * the casts.
 */
package cn.zaldelor.game.ads;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.Gdx;

public final class KuguoAdController implements AdController {
    public KuguoAdController(String pubId) {
        AndroidApplication application = (AndroidApplication) Gdx.app;
        com.kuguo.ad.a_2.a();
        com.kuguo.ad.a_2.a(application, pubId);
    }

    @Override
    public final void show() {
        AndroidApplication application = (AndroidApplication) Gdx.app;
        com.kuguo.ad.a_2.a();
        com.kuguo.ad.a_2.a(application);
    }

    @Override
    public final void update(float delta) {
    }

    @Override
    public final void setAlignment(int alignment) {
    }

    @Override
    public final void resume() {
    }

    @Override
    public final void schedule(boolean animate, int waitTime, int duration) {
    }

    @Override
    public final void cancel() {
    }

    @Override
    public final void dispose() {
    }
}
