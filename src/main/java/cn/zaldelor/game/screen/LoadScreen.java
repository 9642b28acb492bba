/*
 * Runs once as a loading screen. The constructor calls the script engine's global gameLoad table
 * to get a list of asset names. After about half a second of act time, act queues those assets on
 * the renderer's asset manager by file extension, fills the Bullet recycle pool with effect
 * objects, loads save data and removes the screen. On Android a progress dialog is shown on the UI
 * thread through ShowProgressTask while this runs, and it is cancelled at the end.
 */
package cn.zaldelor.game.screen;

import android.app.ProgressDialog;

import cn.zaldelor.animation.Animation;
import cn.zaldelor.animation.AnimationParameter;
import cn.zaldelor.animation.AssetManager;
import cn.zaldelor.animation.GameBase;
import cn.zaldelor.animation.ModelAsset;
import cn.zaldelor.animation.TileMap;
import cn.zaldelor.game.barbariangirl.BarbarianGirlGame;
import cn.zaldelor.game.enemy.Bullet;
import cn.zaldelor.scene.Group;
import cn.zaldelor.scene.Node;
import cn.zaldelor.script.runtime.DataNode;
import cn.zaldelor.script.runtime.DataTable;
import cn.zaldelor.script.util.DataUtil;

import com.badlogic.gdx.backends.android.AndroidApplication;

public final class LoadScreen extends Group implements Node {

    ProgressDialog progressDialog;
    private DataNode loader;
    /**
     * Seconds accumulated by act. It is set to -1 once loading has run, so every later frame
     * returns early and loading never repeats.
     */
    private float elapsed = 0;

    public LoadScreen() {
        clearDirty();

        BarbarianGirlGame game = BarbarianGirlGame.getInstance();
        DataTable table = (DataTable) game.getScriptEngine().getGlobals().get("gameLoad");
        // The script call receives this screen as its second argument. Its result is kept as the
        // list of asset names that act walks; a null or empty result skips asset loading only.
        loader = (DataNode) game.getScriptEngine().call(table, this, null, null);
    }

    @Override
    public void onRemoved() {
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        if(elapsed < 0) return;

        elapsed += delta;
        if(elapsed > 0.5f) {

            // Marked before the work starts, so the negative check above keeps any later frame
            // from running it again.
            elapsed = -1;

            // The dialog is created asynchronously on the UI thread, so progressDialog may still
            // be null when the cancel below is reached; the null check then skips it.
            if (com.badlogic.gdx.Gdx.app.getType() == com.badlogic.gdx.Application.ApplicationType.Android) {
                ((AndroidApplication) com.badlogic.gdx.Gdx.app).runOnUiThread(new ShowProgressTask(this));
            }

            AssetManager assets = GameBase.getRenderer();
            if (loader != null && loader.size() > 0) {
                // Entries are read from index 1 through size inclusive.
                for (int i = 1; i <= loader.size(); i++) {
                    String assetName = DataUtil.asString(loader.get(i));

                    // bxani must be tested before xani, because every name ending in bxani also
                    // ends in xani. For example "a.bxani" is loaded as "a.xani" with a fresh
                    // AnimationParameter, while "a.xani" is only preloaded.
                    if (assetName.endsWith("bxani")) {
                        AnimationParameter param = new AnimationParameter();
                        assets.load(assetName.replaceAll(".bxani", ".xani"),
                                Animation.class, param);
                    } else if (assetName.endsWith("xani")) {
                        assets.preload(assetName, Animation.class);
                    } else if (assetName.endsWith("xmod")) {
                        assets.preload(assetName, ModelAsset.class);
                    } else if (assetName.endsWith("xmap")) {
                        assets.preload(assetName, TileMap.class);
                    }
                    else if (assetName.endsWith("png")) {
                        // Only PNG names get the "data/" prefix. Names matching none of the
                        // extensions are skipped.
                        assets.preload("data/" + assetName, com.badlogic.gdx.graphics.Texture.class);
                    }
                }
            }

            // Hands 80 AnimatedEffect and then 4 BossSkillZone instances to Bullet.recycle before
            // play starts.
            for (int i = 0; i < 80; i++) {
                Bullet.recycle(new cn.zaldelor.game.enemy.AnimatedEffect("E_Light.xani"));
            }

            for (int i = 0; i < 4; i++) {
                Bullet.recycle(new cn.zaldelor.game.enemy.BossSkillZone("E_Light2.xani"));
            }

            BarbarianGirlGame.getInstance().loadSaveData();

            if (progressDialog != null) {
                progressDialog.cancel();
            }
            remove();
        }
    }

    @Override
    public void draw(float delta) {
        super.draw(delta);
    }
}
