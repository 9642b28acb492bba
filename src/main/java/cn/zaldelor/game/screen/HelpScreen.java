/*
 * Help or about screen whose content comes from a script table. load picks the table by info type
 * and asks the script engine for a data node. By its type field the screen either splits text into
 * screen-sized pages (type 0), or queues an animation whose listed actions become horizontally
 * swipeable pages (type 2). load must run before act or draw, since it creates the camera and
 * batch. Taps cycle text pages or hit the close box, and type-2 drags become a snap in touchUp
 * that act animates frame by frame.
 */
package cn.zaldelor.game.screen;

import cn.zaldelor.animation.Animation;
import cn.zaldelor.animation.AssetManager;
import cn.zaldelor.animation.GameBase;
import cn.zaldelor.animation.SoundManager;
import cn.zaldelor.game.barbariangirl.BarbarianGirlGame;
import cn.zaldelor.scene.Group;
import cn.zaldelor.scene.Node;
import cn.zaldelor.script.runtime.DataNode;
import cn.zaldelor.script.runtime.DataTable;
import cn.zaldelor.script.util.DataUtil;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.utils.Align;
import java.util.ArrayList;
import java.util.List;

public final class HelpScreen extends Group implements Node {
    private SpriteBatch batch;
    private OrthographicCamera camera;
    private String animationName;
    private Animation animation;
    /**
     * scrollOffset is the world x of page 0 once settled; scrollDelta is the uncommitted drag or
     * snap movement added on top of it.
     */
    private float scrollOffset, scrollDelta;
    /**
     * scrollSpeed is the per-frame snap step and targetScroll the total distance the snap must
     * cover; both carry the direction's sign.
     */
    private float scrollSpeed, targetScroll;
    private int pageIndex;
    private int[] actionIds;
    /**
     * 0 shows paginated text and 2 shows animation pages; 1 draws no content, only the markers
     * when there is more than one page.
     */
    private int pageType;
    private List pageTexts;
    private BitmapFont font;
    private Vector3 touchStart;
    private Rectangle closeBounds;
    private Animation buttonAnimation;

    @Override
    public final void act(float t) {
        super.act(t);
        camera.update();
        switch (pageType) {
            case 2:
                AssetManager assets = GameBase.getRenderer();
                // the animation is loaded asynchronously; pick it up once ready
                if (animation == null && assets.isLoaded(animationName)) {
                    animation = (Animation) assets.get(animationName, Animation.class);
                    for (int i = 0; i < actionIds.length; i++) {
                        animation.setFrame(actionIds[i], 0);
                    }
                }
                scrollDelta += scrollSpeed;
                // The snap ends when less than one step remains, and the exact target is then
                // added to scrollOffset so the page lands precisely; e.g. target -150 with step
                // -20 stops at -140, then scrollOffset drops by 150.
                if (Math.abs(targetScroll - scrollDelta) < Math.abs(scrollSpeed)) {
                    scrollDelta = 0.0f;
                    scrollSpeed = 0.0f;
                    scrollOffset += targetScroll;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final boolean keyDown(int keycode) {
        // Keycode 4 is the back key, which reset asks the input system to catch.
        if (keycode == 4) {
            remove();
        }
        return true;
    }

    @Override
    public final boolean touchDown(int x, int y, int pointer, int button) {
        touchStart = new Vector3(x, y, 0.0f);
        camera.unproject(touchStart);
        return false;
    }

    @Override
    public final boolean touchDragged(int x, int y, int pointer) {
        Vector3 rel = new Vector3(x, y, 0.0f);
        camera.unproject(rel);
        switch (pageType) {
            case 2:
                scrollDelta = rel.x - touchStart.x;
                // Dragging past the first or last page moves only a third as far, e.g. a 90-unit
                // pull right on page 0 shows as 30.
                if ((scrollDelta > 0.0f && pageIndex == 0)
                        || (scrollDelta < 0.0f && pageIndex == actionIds.length - 1)) {
                    scrollDelta /= 3.0f;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public final boolean touchUp(int x, int y, int pointer, int button) {
        Vector3 rel = new Vector3(x, y, 0.0f);
        camera.unproject(rel);
        // A movement under 40 scaled units counts as a tap rather than a swipe.
        if (Math.abs(scrollDelta) < 40.0f * GameBase.scaleX) {
            if (closeBounds.contains(rel.x, rel.y)) {
                SoundManager.getInstance().play("click.ogg");
                remove();
            } else if (pageType == 0) {
                pageIndex = (pageIndex + 1) % pageTexts.size();
            }
        } else {
            switch (pageType) {
                case 2:
                    // snap to the page closest to the screen centre
                    float temp = GameBase.screenWidth;
                    for (int i = 0; i < actionIds.length; i++) {
                        // Page i sits half a screen width right of page i-1. With screenWidth 800,
                        // camera x 400, offset 400 and a drag of -250, page 0 is at 150 (250 away)
                        // and page 1 at 550 (150 away), so page 1 wins with targetScroll -150 and
                        // a negative step.
                        float dx = scrollOffset + (GameBase.screenWidth * i) / 2 + scrollDelta;
                        if (Math.abs(camera.position.x - dx) < Math.abs(temp)) {
                            temp = camera.position.x - dx;
                            pageIndex = i;
                            if (temp > 0.0f) {
                                scrollSpeed = 20.0f * GameBase.scaleX;
                                targetScroll = temp;
                            } else {
                                scrollSpeed = -20.0f * GameBase.scaleX;
                                targetScroll = temp;
                            }
                        }
                    }
                    // The drag is folded into scrollOffset so act can animate the snap starting
                    // from a zero delta.
                    if (scrollSpeed != 0.0f) {
                        scrollOffset += scrollDelta;
                        scrollDelta = 0.0f;
                    }
                    break;
                default:
                    break;
            }
        }
        return false;
    }

    @Override
    public final void draw(float parentAlpha) {
        super.draw(parentAlpha);
        batch.setProjectionMatrix(camera.combined);
        batch.begin();

        int buttonCount = 0;
        switch (pageType) {
            case 0:
                buttonCount = pageTexts.size();
                font.getData().setScale(GameBase.scaleX);
                font.draw(batch, (CharSequence) pageTexts.get(pageIndex),
                        25.0f * GameBase.scaleX, GameBase.screenHeight - 155.0f * GameBase.scaleY,
                        GameBase.screenWidth - 50.0f * GameBase.scaleX, Align.center, true);
                break;
            case 1:
                break;
            case 2:
                if (animation != null) {
                    for (int i = 0; i < actionIds.length; i++) {
                        // Scale falls linearly with distance from the camera centre: full size at
                        // the centre, zero half a screen away; e.g. 200 units off on an 800-wide
                        // screen gives 0.5.
                        float d = 1.0f - Math.abs((scrollOffset + (GameBase.screenWidth * i) / 2)
                                + scrollDelta - camera.position.x)
                                / (GameBase.screenWidth / 2.0f);
                        // Clamped so that distant pages stay visible at one fifth size.
                        if (d < 0.2f) d = 0.2f;
                        animation.draw(actionIds[i], batch,
                                scrollOffset + (GameBase.screenWidth * i) / 2 + scrollDelta, camera.position.y,
                                d, d, 0.0f, false, false);
                    }
                }
                buttonCount = actionIds.length;
                break;
            default:
                break;
        }

        if (buttonCount > 1) {
            // Marker width is the third value of frame 14's collision box; markers are spaced one
            // and a half widths apart, frame 15 marking the current page.
            float w = buttonAnimation.getCollisionBox(14)[2];
            // Centres the row: n markers with half-width gaps span n*w + (n-1)*w/2, and adding w/2
            // gives the first marker's centre. With width 800, w 20 and 3 pages, the row spans 80
            // and markers fall at 370, 400 and 430.
            float startX = (GameBase.screenWidth - buttonCount * w - w / 2.0f * (buttonCount - 1)) / 2.0f + w / 2.0f;
            for (int i = 0; i < buttonCount; i++) {
                if (i == pageIndex) {
                    buttonAnimation.draw(15, batch, startX + i * (w * 3.0f / 2.0f), 50.0f * GameBase.scaleY, false);
                } else {
                    buttonAnimation.draw(14, batch, startX + i * (w * 3.0f / 2.0f), 50.0f * GameBase.scaleY, false);
                }
            }
        }
        batch.end();
    }

    @Override
    public final void reset() {
        Gdx.input.setInputProcessor(this);
        Gdx.input.setCatchBackKey(true);
    }

    @Override
    public final void onRemoved() {
        super.onRemoved();
        GameBase.getRenderer().unload(font);
        GameBase.getRenderer().unload(animationName);
        GameBase.getRenderer().unload(buttonAnimation);
        batch.dispose();
    }

    public final void load(int infoType) {
        camera = new OrthographicCamera(GameBase.screenWidth, GameBase.screenHeight);
        camera.position.set(GameBase.screenWidth / 2, GameBase.screenHeight / 2, 0.0f);
        camera.update();
        batch = new SpriteBatch();

        String key = infoType == 0 ? "gameHelp" : "gameAbout";

        BarbarianGirlGame game = BarbarianGirlGame.getInstance();
        // The global named by key is called through the script engine with this screen passed
        // along; its result supplies the type, text, font, animation and actions fields read
        // below.
        DataTable table = (DataTable) game.getScriptEngine().getGlobals().get(key);
        DataNode data = (DataNode) game.getScriptEngine().call(table, this, null, null);

        buttonAnimation = (Animation) GameBase.getRenderer().loadAndGet("I_Button.xani", Animation.class);
        pageType = DataUtil.toInteger(data.getField("type")).intValue();
        switch (pageType) {
            case 0:
                String text = DataUtil.toText(data.getField("text"));
                String fontPath = "data/" + DataUtil.toText(data.getField("font"));
                font = (BitmapFont) GameBase.getRenderer().loadAndGet(fontPath, BitmapFont.class);
                pageTexts = paginate(font, text, GameBase.screenWidth - 50.0f * GameBase.scaleX,
                        GameBase.screenHeight - 220.0f * GameBase.scaleY);
                break;
            case 2:
                animationName = DataUtil.toText(data.getField("animation"));
                // Only queued here; act fetches the animation and resets each action's frame once
                // loading finishes.
                GameBase.getRenderer().load(animationName, Animation.class);
                DataNode actionsNode = (DataNode) data.getField("actions");
                actionIds = new int[actionsNode.length()];
                for (int i = 0; i < actionsNode.length(); i++) {
                    // Script arrays are read from index 1, hence i + 1.
                    actionIds[i] = DataUtil.toInteger(actionsNode.getElement(i + 1)).intValue();
                }
                // Page 0 starts centred under the camera.
                scrollOffset = camera.position.x;
                break;
            default:
                break;
        }
        // Close area: a square 105 scaled units wide against the right edge, starting 5 scaled
        // units above world y zero.
        closeBounds = new Rectangle(GameBase.screenWidth - GameBase.scaleX * 105.0f, 5.0f * GameBase.scaleY,
                GameBase.scaleX * 105.0f, GameBase.scaleY * 105.0f);
        pageIndex = 0;
    }

    /**
     * Splits text into the longest runs that, wrapped to width, stay within height; every page
     * holds at least one character.
     */
    private static List paginate(BitmapFont font, String text, float width, float height) {
        List pages = new ArrayList();
        GlyphLayout layout = new GlyphLayout();
        int start = 0;
        while (start < text.length()) {
            int end = start + 1;
            while (end < text.length()) {
                // Measures one extra character and ends the page at the first extension whose
                // wrapped height exceeds the limit; e.g. if 120 characters fit but 121 do not, the
                // page holds those 120 and the next starts right after them.
                layout.setText(font, text.substring(start, end + 1), font.getColor(), width, Align.center, true);
                if (layout.height > height) {
                    break;
                }
                end++;
            }
            pages.add(text.substring(start, end));
            start = end;
        }
        return pages;
    }
}
