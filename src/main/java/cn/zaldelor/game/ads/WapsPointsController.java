/*
 * Connects the game to a points-and-offers SDK through AppConnect and copies the player's point
 * total into the save data. The constructor registers the account with the application, and show
 * opens the offer list. spend and resume pass this object as the notifier, and its getUpdatePoints
 * callback stores the total it receives.
 */
package cn.zaldelor.game.ads;

import cn.zaldelor.game.barbariangirl.BarbarianGirlGame;
import cn.zaldelor.game.enemy.ProgressData;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.Gdx;
import com.waps.AppConnect;
import com.waps.UpdatePointsNotifier;

public final class WapsPointsController implements AdController, UpdatePointsNotifier {
    public WapsPointsController(String accountId, String accountPwd) {
        AppConnect.getInstance(accountId, accountPwd,
                (AndroidApplication) Gdx.app);
    }

    @Override
    public final void show() {
        AndroidApplication application = (AndroidApplication) Gdx.app;
        AppConnect.getInstance(application).showOffers(application);
    }

    @Override
    public final void update(float delta) {
    }

    @Override
    public final void setAlignment(int alignment) {
    }

    @Override
    public final void schedule(boolean animate, int waitTime, int duration) {
    }

    @Override
    public final void cancel() {
    }

    public final void spend(int n) {
        AppConnect.getInstance((AndroidApplication) Gdx.app).spendPoints(n, this);
    }

    @Override
    public final void resume() {
        AppConnect.getInstance((AndroidApplication) Gdx.app).getPoints(this);
    }

    @Override
    public final void dispose() {
        AppConnect.getInstance((AndroidApplication) Gdx.app).finalize();
    }

    @Override
    public final void getUpdatePoints(String currencyName, int pointTotal) {
        ProgressData data = BarbarianGirlGame.getInstance().getSaveData();
        if (data != null) {
            data.setIndex(pointTotal);
        }
    }

    @Override
    public final void getUpdatePointsFailed(String error) {
    }
}
