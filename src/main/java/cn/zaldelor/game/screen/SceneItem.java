/*
 * Draws one static scene element built from a script DataNode: an animation, a model, a PNG
 * texture, a tinted rectangle or a line of text. The constructor picks the kind of content from
 * the node's keys and file extension and stores it in content. draw then selects the matching
 * branch through instanceof checks. Each item owns its camera and SpriteBatch, and onRemoved
 * unloads its assets and disposes the batch.
 */
package cn.zaldelor.game.screen;

import cn.zaldelor.animation.Animation;
import cn.zaldelor.animation.GameBase;
import cn.zaldelor.animation.ModelAsset;
import cn.zaldelor.animation.AssetManager;
import cn.zaldelor.script.runtime.DataNode;
import cn.zaldelor.script.util.DataUtil;
import cn.zaldelor.scene.Group;
import cn.zaldelor.scene.Node;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;

public final class SceneItem extends Group implements Node {
    /**
     * A private camera sized to the screen and centred on it, so that posX and posY are in screen
     * pixels with the origin at bottom left.
     */
    private OrthographicCamera camera;
    private SpriteBatch batch;
    private int width;
    private int height;
    private float posX;
    private float posY;
    private int animId;
    /**
     * Holds an Animation, ModelAsset, Texture, Color or String, and its runtime type alone decides
     * how draw renders the item.
     */
    private Object content;
    private Texture shade;
    private int align;
    private BitmapFont font;

    /**
     * A null node returns at once and leaves every field unset.
     */
    public SceneItem(DataNode node) {
        if (node == null)
            return;

        this.camera = new OrthographicCamera(GameBase.screenWidth, GameBase.screenHeight);
        this.camera.position.set(GameBase.screenWidth / 2, GameBase.screenHeight / 2, 0);
        this.camera.update();
        this.batch = new SpriteBatch();

        // Width and height default to the full screen and are overridden only by w/h keys in the
        // PNG and colour cases.
        this.width = GameBase.screenWidth;
        this.height = GameBase.screenHeight;

        this.posX = DataUtil.getNumber(node.get("x")).floatValue() * GameBase.scaleX;
        // Script y grows downward while libGDX y grows upward, so y is flipped: with screenHeight
        // 480, y 100 and scaleY 1, posY is 380, the item's top edge.
        this.posY = GameBase.screenHeight - DataUtil.getNumber(node.get("y")).floatValue() * GameBase.scaleY;

        String file = DataUtil.getString(node.get("file"));
        if (file != null) {
            // Without an id key, animId stays 0.
            if (node.get("id") != null)
                this.animId = DataUtil.getNumber(node.get("id")).intValue();
            if (file.endsWith(".xani")) {
                // Animations start on frame 0 of sequence animId.
                this.content = GameBase.getRenderer().get(file, Animation.class);
                ((Animation) this.content).setFrame(this.animId, 0);
            } else if (file.endsWith(".xmod")) {
                this.content = GameBase.getRenderer().get(file, ModelAsset.class);
            } else if (file.endsWith(".png")) {
                // The script sizes w and h are scaled like the position, so w 100 with scaleX 1.5
                // gives a width of 150.
                if (node.get("w") != null)
                    this.width = (int) (DataUtil.getNumber(node.get("w")).intValue() * GameBase.scaleX);
                if (node.get("h") != null)
                    this.height = (int) (DataUtil.getNumber(node.get("h")).intValue() * GameBase.scaleY);
                // Only PNG paths get the data/ prefix; .xani and .xmod paths are passed to the
                // renderer as written.
                content = GameBase.getRenderer().get("data/" + file, Texture.class);
            }
       } else {
           // With no file, a color key makes a solid rectangle, and if that key is also missing
           // the item falls back to text.
           DataNode color = (DataNode) node.get("color");
           if (color != null) {
               if (node.get("w") != null)
                   this.width = (int) (DataUtil.getNumber(node.get("w")).intValue() * GameBase.scaleX);
               if (node.get("h") != null)
                   this.height = (int) (DataUtil.getNumber(node.get("h")).intValue() * GameBase.scaleY);
               // The colour list is read at indices 1 to 4 as red, green, blue and alpha.
               content = new Color(DataUtil.getNumber(color.get(1)).floatValue(), DataUtil.getNumber(color.get(2)).floatValue(), DataUtil.getNumber(color.get(3)).floatValue(), DataUtil.getNumber(color.get(4)).floatValue());
               // The rectangle is drawn by stretching this texture and tinting it with the colour.
               this.shade = (Texture) GameBase.getRenderer().get("data/D_Shade.png", Texture.class);
           } else {
               // If text is also missing, content stays null and draw renders nothing.
               this.content = DataUtil.getString(node.get("text"));
               if (this.content != null) {
                   // Text is left-aligned unless align is given.
                   this.align = Align.left;
                   String fontfile = "data/" + DataUtil.getString(node.get("font"));
                   this.font = (BitmapFont) GameBase.getRenderer().get(fontfile, BitmapFont.class);
                   if (node.get("align") != null) {
                       // The script codes map as 1 to center, 4 to left and 8 to right; any other
                       // value keeps left.
                       int align = DataUtil.getNumber(node.get("align")).intValue();
                       if (align == 1) {
                           this.align = Align.center;
                       } else if (align == 4) {
                           this.align = Align.left;
                       } else if (align == 8) {
                           this.align = Align.right;
                       }
                   }
               }
           }
        }
    }

    @Override
    public final void act(float delta) {
        // The camera is updated every frame, and only an Animation has time-based state that needs
        // advancing.
        this.camera.update();
        if (this.content instanceof Animation)
            ((Animation)this.content).advance(delta);
    }

    @Override
    public final void draw(float delta) {
        // The batch is begun and ended within this call, so each item flushes its own draw.
        this.batch.setProjectionMatrix(this.camera.combined);
        this.batch.begin();
        // TextureRegion is tested before Texture, so an object matching both is drawn as a region.
        if (this.content instanceof TextureRegion) {
            // posY is the top edge, so subtracting height gives the bottom-left corner libGDX
            // draws from; the region keeps its own size.
            this.batch.draw((TextureRegion)this.content, this.posX, this.posY - this.height);
        } else if (this.content instanceof Texture) {
            // Textures are stretched to width by height, for example a 64x64 image with w 128
            // fills 128 pixels across.
            this.batch.draw((Texture)this.content, this.posX, this.posY - this.height, this.width, this.height);
        } else if (this.content instanceof Animation) {
            ((Animation)this.content).draw(this.animId, this.batch, this.posX, this.posY, false);
        } else if (this.content instanceof ModelAsset) {
            ModelAsset m = (ModelAsset)this.content;
            // A model is placed by its own height for frame animId rather than by the item's
            // height.
            m.draw(this.batch, this.animId, this.posX, this.posY - m.getHeight(this.animId));
        } else if (this.content instanceof String) {
            // A target width of 0 means the align value is applied around posX rather than within
            // a box, and the text's top line sits at posY.
            this.font.draw(this.batch, (String) this.content, this.posX, this.posY, 0, this.align, false);
        } else if (this.content instanceof Color) {
            // The batch colour is copied and restored afterwards, so the tint does not carry over
            // to later draws in this batch.
            Color col = this.batch.getColor().cpy();
            this.batch.setColor((Color)this.content);
            this.batch.draw(this.shade, this.posX, this.posY - this.height, this.width, this.height);
            this.batch.setColor(col);
        }
        this.batch.end();
    }

    @Override
    public final void onRemoved() {
        // The parent's removal handling runs before this item releases its assets.
        super.onRemoved();
        AssetManager rnd = GameBase.getRenderer();
        rnd.unload(this.content);
        rnd.unload(this.shade);
        rnd.unload(this.font);
        // The batch was created only when the node was non-null, so it is checked before being
        // disposed.
        if (this.batch != null)
            this.batch.dispose();
    }
}
