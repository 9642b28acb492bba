/*
 * Full-screen dimming overlay: it queues the shade texture with the shared asset manager, then
 * draws it stretched over the whole screen in translucent grey with its children on top. A touch
 * release starts a fade value at 1, which act lowers by two units per second, so the overlay
 * removes itself roughly half a second later once the value passes below zero. Once reset has
 * attached it for input, it consumes all key events. On removal it unloads the texture and
 * disposes its batch.
 */
package cn.zaldelor.game.screen;

import cn.zaldelor.animation.AssetManager;
import cn.zaldelor.animation.GameBase;
import cn.zaldelor.scene.Group;
import cn.zaldelor.scene.Node;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public final class FadeScreen extends Group implements Node {
    private SpriteBatch batch;
    /**
     * Fade level running from 1 down toward 0; zero means no fade is in progress, and only then
     * does a touch release start one.
     */
    private float fadeAlpha;
    private OrthographicCamera camera;

    public FadeScreen() {
        camera = new OrthographicCamera(GameBase.screenWidth, GameBase.screenHeight);
        camera.position.set(GameBase.screenWidth / 2, GameBase.screenHeight / 2, 0.0f);
        camera.update();
        batch = new SpriteBatch();
        // Loading is only queued here; draw skips everything, children included, until isLoaded
        // reports the texture ready.
        GameBase.getRenderer().load("data/D_Shade.png", Texture.class);
    }

    @Override
    public final void act(float t) {
        super.act(t);
        camera.update();
        if (fadeAlpha > 0.0f) {
            fadeAlpha -= t * 2.0f;
            if (fadeAlpha < 0.0f) {
                fadeAlpha = 0.0f;
                remove();
            }
        }
    }

    @Override
    public final boolean keyDown(int keycode) {
        // Returning true consumes every key, including the back key that reset asks the input
        // system to catch.
        return true;
    }

    @Override
    public final boolean touchDown(int x, int y, int pointer, int button) {
        return false;
    }

    @Override
    public final boolean touchUp(int x, int y, int pointer, int button) {
        if (fadeAlpha == 0.0f) {
            fadeAlpha = 1.0f;
        }
        return false;
    }

    @Override
    public final void draw(float parentAlpha) {
        AssetManager manager = GameBase.getRenderer();
        if (manager.isLoaded("data/D_Shade.png")) {
            batch.setProjectionMatrix(camera.combined);
            batch.begin();
            Color tmpColor = batch.getColor().cpy();
            batch.setColor(0.5f, 0.5f, 0.5f, 0.7f);
            batch.draw((Texture) manager.get("data/D_Shade.png", Texture.class), 0.0f, 0.0f,
                    (float) GameBase.screenWidth, (float) GameBase.screenHeight);
            batch.setColor(tmpColor);
            if (fadeAlpha > 0.0f) {
                batch.setColor(1.0f, 1.0f, 1.0f, fadeAlpha);
            }
            batch.setColor(tmpColor);
            batch.end();
            super.draw(parentAlpha);
        }
    }

    @Override
    public final void reset() {
        Gdx.input.setInputProcessor(this);
        Gdx.input.setCatchBackKey(true);
    }

    @Override
    public final void onRemoved() {
        super.onRemoved();
        GameBase.getRenderer().unload("data/D_Shade.png");
        batch.dispose();
    }
}
