/*
 * Shows a dialogue overlay: a speaker's head animation on the left or right, a translucent strip
 * with the speaker's name, and the line of dialogue, all placed around the scene camera's centre.
 * loadConfig must run before the first draw, since it loads the animation and font and fills in
 * the texts and offsets that draw reads. reset makes the bubble the input processor. Once the
 * cooldown set by loadConfig has run out, a touch release or the back key plays the scene's next
 * event and removes the bubble, and onRemoved then unloads its assets and disposes the batch.
 */
package cn.zaldelor.game.screen;

import cn.zaldelor.animation.Animation;
import cn.zaldelor.animation.GameBase;
import cn.zaldelor.script.runtime.DataNode;
import cn.zaldelor.script.util.DataUtil;
import cn.zaldelor.game.barbariangirl.BarbarianGirlGame;
import cn.zaldelor.scene.Group;
import cn.zaldelor.scene.Node;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Align;

public final class SpeechBubble extends Group implements Node {
    /**
     * These match the Head_align values read from the script; any other value draws no head and no
     * name.
     */
    private static byte ALIGN_LEFT  = 4;
    private static byte ALIGN_RIGHT = 8;

    /**
     * The scene's camera is shared rather than created here, so the bubble follows wherever the
     * scene is looking.
     */
    private OrthographicCamera camera;
    private SpriteBatch batch;
    private Animation animation;
    private byte headId;
    private byte headAlign;
    private String text;
    private String content;
    private BitmapFont font;
    private Vector2 contentOffset;
    private Vector2 nameOffset;
    /**
     * Seconds left before input may dismiss the bubble; act counts it down by each frame's delta.
     */
    private float cooldown;
    private Texture shadeTexture;


    public SpeechBubble() {
        // The bubble starts inactive.
        this.setActive(false);
        this.camera = BarbarianGirlGame.getInstance().getScene().getCamera();
        this.batch = new SpriteBatch();
        this.shadeTexture = (Texture) GameBase.getRenderer().get("data/D_Shade.png", Texture.class);
    }

    @Override
    public final void act(float delta) {
        // With a cooldown of 1 and frames of 0.016 seconds, about 63 frames pass before input is
        // accepted.
        if (cooldown > 0)
            cooldown -= delta;

        if (this.animation != null)
            this.animation.advance(delta);
    }

    public final void loadConfig(DataNode node) {
        this.animation = (Animation) GameBase.getRenderer().get(DataUtil.getString(node.get("Animation")), Animation.class);
        this.headAlign = DataUtil.getNumber(node.get("Head_align")).byteValue();
        this.headId = DataUtil.getNumber(node.get("Head_id")).byteValue();
        // name and content are indices into the game's string constants, not the texts themselves.
        this.text = GameBase.getStringConstant(DataUtil.getNumber(node.get("name")).intValue());
        this.content = GameBase.getStringConstant(DataUtil.getNumber(node.get("content")).intValue());
        this.font = (BitmapFont) GameBase.getRenderer().get("data/F_Text.fnt", BitmapFont.class);
        // The name is drawn at this scale, while draw switches the font to scale 1 for the
        // dialogue.
        this.font.getData().setScale(2F);

        // The offsets are measured from the camera centre in base-resolution units and scaled to
        // the screen, so the dialogue starts 300 units left of and 120 units below the centre.
        this.contentOffset = new Vector2(-300 * GameBase.scaleX, -120 * GameBase.scaleY);
        this.nameOffset = new Vector2(-350 * GameBase.scaleX, -57 * GameBase.scaleY);

        // input is ignored until the cooldown has run out
        this.cooldown = 1.f;
    }

    @Override
    public final boolean keyDown(int keycode) {
        // back key
        if (keycode == 4) {
            // Returning false during the cooldown leaves the back key unhandled rather than
            // dismissing the bubble.
            if (cooldown > 0)
                return false;
            BarbarianGirlGame.getInstance().getScene().playEvent();
            this.remove();
        }
        // Every other key, and the back key after the cooldown, is reported as handled.
        return true;
    }

    @Override
    public final boolean touchDragged(int x, int y, int pointer) {
        Vector3 vector = new Vector3(x, y, 0);
        // The unprojected point is not used, and returning false marks the drag as not handled in
        // libGDX.
        this.camera.unproject(vector);

        return false;
    }

    @Override
    public final boolean touchDown(int x, int y, int pointer, int button) {
        Vector3 vector = new Vector3(x, y, 0);
        this.camera.unproject(vector);

        return false;
    }

    @Override
    public final boolean touchUp(int x, int y, int pointer, int button) {
        Vector3 vector = new Vector3(x, y, 0);
        this.camera.unproject(vector);

        // Touches during the cooldown are ignored, so the tap that opened the bubble cannot close
        // it straight away.
        if (cooldown > 0)
            return false;

        // The next scene event is requested before removal, so the scene has moved on by the time
        // onRemoved releases the assets.
        BarbarianGirlGame.getInstance().getScene().playEvent();
        this.remove();

        return false;
    }

    @Override
    public final void reset() {
        // Catching the back key keeps the system from acting on it, so keyDown receives it
        // instead.
        Gdx.input.setInputProcessor(this);
        Gdx.input.setCatchBackKey(true);
    }

    @Override
    public final void draw(float delta) {
        this.batch.setProjectionMatrix(camera.combined);
        this.batch.begin();
        if (this.headAlign == ALIGN_LEFT) {
            if (this.headId == 1) {
                // Heads are placed a quarter of the viewport width from the centre; head id 1 sits
                // 0.2 of the viewport height below the centre and every other id sits 0.5 below.
                this.animation.draw(this.headId, this.batch, camera.position.x - camera.viewportWidth * 0.25f, camera.position.y - 0.2f * camera.viewportHeight, false);
            } else {
                this.animation.draw(this.headId, this.batch, camera.position.x - camera.viewportWidth * 0.25f, camera.position.y - 0.5f * camera.viewportHeight, false);
            }
        } else if (this.headAlign == ALIGN_RIGHT) {
            if (this.headId == 1) {
                this.animation.draw(this.headId, this.batch, camera.position.x + camera.viewportWidth * 0.25f, camera.position.y - 0.2f * camera.viewportHeight, false);
            } else {
                this.animation.draw(this.headId, this.batch, camera.position.x + camera.viewportWidth * 0.25f, camera.position.y - 0.5f * camera.viewportHeight, false);
            }
        }


        // translucent black strips behind the dialogue and the name
        Color col = this.batch.getColor().cpy();
        this.batch.setColor(0, 0, 0, 0.7f);
        // The main strip spans the full scaled viewport width from its left edge and covers the
        // bottom 30 percent of its height; with viewportWidth 800 and scaleX 1 it runs from x
        // minus 400 across 800 units.
        this.batch.draw(this.shadeTexture, camera.position.x - (camera.viewportWidth * GameBase.scaleX / 2), camera.position.y - (camera.viewportHeight * GameBase.scaleY / 2), camera.viewportWidth * GameBase.scaleX, camera.viewportHeight * 0.3f * GameBase.scaleY);
        if (this.headAlign == ALIGN_LEFT) {
            // The 150x50 name tab sits directly on top of the strip, at the left edge for a left
            // head or at the right edge for a right head.
            this.batch.draw(this.shadeTexture, camera.position.x - (camera.viewportWidth * GameBase.scaleX / 2), camera.position.y - (camera.viewportHeight * GameBase.scaleY / 2) + (camera.viewportHeight * 0.3f * GameBase.scaleY), 150 * GameBase.scaleX, 50 * GameBase.scaleY);
            this.font.draw(this.batch, this.text, camera.position.x + this.nameOffset.x, camera.position.y + this.nameOffset.y, GameBase.screenWidth, Align.left, true);
        } else if (this.headAlign == ALIGN_RIGHT) {
            this.batch.draw(this.shadeTexture, camera.position.x + (camera.viewportWidth * GameBase.scaleX / 2) - 150 * GameBase.scaleX, camera.position.y - (camera.viewportHeight * GameBase.scaleY / 2) + (camera.viewportHeight * 0.3f * GameBase.scaleY), 150 * GameBase.scaleX, 50 * GameBase.scaleY);
            // The name offset is mirrored for a right head: camera x minus -350 minus 60 gives 290
            // scaled units right of the centre.
            this.font.draw(this.batch, this.text, camera.position.x - this.nameOffset.x - 60 * GameBase.scaleX, camera.position.y + this.nameOffset.y, GameBase.screenWidth, Align.left, true);
        }
        // The saved colour is restored before the text is drawn, so the 0.7 alpha tint affects
        // only the strips.
        this.batch.setColor(col);

        // From here on the font keeps scale 1, so the scale of 2 from loadConfig applies to the
        // name only until the first frame reaches this line.
        this.font.getData().setScale(1.0F);
        // The dialogue wraps within three quarters of the screen width, starting at contentOffset
        // from the camera centre.
        this.font.draw(this.batch, this.content, camera.position.x + this.contentOffset.x, camera.position.y + this.contentOffset.y, 0.75f * GameBase.screenWidth, Align.left, true);

        this.batch.end();
    }

    @Override
    public final void onRemoved() {
        // Each asset is released only if present, and its field is cleared afterwards, so a
        // repeated call skips the unload.
        if (this.shadeTexture != null)
            GameBase.getRenderer().unload(this.shadeTexture);
        this.shadeTexture = null;
        if (this.animation != null)
            GameBase.getRenderer().unload(this.animation);
        this.animation = null;
        if (this.font != null)
            GameBase.getRenderer().unload(this.font);
        this.font = null;
        if (this.batch != null)
            this.batch.dispose();
        this.batch = null;
    }
}
