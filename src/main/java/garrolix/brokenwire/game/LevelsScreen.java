/*
 * Shows the levels of one pack as a grid of five icons per row, each colored by progress, with its
 * level number and, for finished levels, up to three stars. The constructor computes every icon
 * rectangle once and reads saved stars to find the first unplayed level. update turns a tap on any
 * level up to that one into a game start, and Back returns to the pack list. present grows the
 * icons in one after another after the screen opens and draws a header frame naming the pack.
 */
package garrolix.brokenwire.game;

import android.app.Activity;
import android.view.View;

import com.android.game.framework.Game;
import com.android.game.framework.Input;
import com.android.game.framework.impl.gl.Camera2D;
import com.android.game.framework.impl.gl.GLScreen;
import com.android.game.framework.impl.gl.SpriteBatcher;
import com.android.game.framework.impl.gl.TextureRegion;
import com.android.game.framework.math.OverlapTester;
import com.android.game.framework.math.Rectangle;
import com.android.game.framework.math.Vector2;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class LevelsScreen extends GLScreen {
    /**
     * Seconds for one icon to grow to full size, and the delay added per level index.
     */
    public static float animTime = 0.15f;
    public static float animSlot = 0.025f;
    public static float packHeight = 78;
    public static float levelWidth = 73;
    public static float levelHeight = 119;

    Camera2D guiCam;
    SpriteBatcher batcher;
    Vector2 touchPoint;

    int pack;
    Rectangle levels[];
    int levelsStars[];
    /**
     * Index of the first level with no saved stars, or levelsInPack when every level has some;
     * levels up to it can be started.
     */
    int lastOpenLevel;

    float time;

    public LevelsScreen(Game game, int pack) {
        super(game);

        ((Activity) game).runOnUiThread(new Runnable() {
            public void run() {
                ((BrokenWire)LevelsScreen.this.game).adView.setVisibility(View.VISIBLE);
                ((BrokenWire)LevelsScreen.this.game).largeAdView.setVisibility(View.GONE);
            }
        });

        this.pack = pack;

        batcher = new SpriteBatcher(glGraphics, 30);
        touchPoint = new Vector2();
        guiCam = new Camera2D(glGraphics, 480, 800);
        levels = new Rectangle[Levels.levelsInPack];
        levelsStars = new int[Levels.levelsInPack];
        int row = 0;
        lastOpenLevel = 0;
        boolean isOpen = true;
        // five levels per row
        for (int i = 0; i < Levels.levelsInPack; i++) {
            // A new row starts at every index that is a multiple of five.
            if (i != 0 && i % 5 == 0) {
                row++;
            }
            // Column centers sit at left + w/6 * (1 + i % 5), i.e. 80, 160 ... 400 for a 480-wide
            // view; row centers start 120 below the top and step down by a fifth of the height
            // (160). row % 5 repeats the vertical offsets after five rows.
            levels[i] = new Rectangle(guiCam.position.x - guiCam.frustumWidth/2 + guiCam.frustumWidth/6 + i % 5 * guiCam.frustumWidth / 6 - levelWidth / 2,
                    guiCam.position.y + guiCam.frustumHeight/2 - guiCam.frustumHeight / 5 * (row % 5) - guiCam.frustumHeight / 5 / (4f/3) - levelHeight / 2, levelWidth, levelHeight);
            levelsStars[i] = Settings.getLevelStars(pack, i);
            // The first -1 found fixes lastOpenLevel; later ones are ignored because isOpen is
            // cleared.
            if (isOpen && levelsStars[i] == -1) {
                lastOpenLevel = i;
                isOpen = false;
            }
        }
        // With no unplayed level, the index moves one past the end so every icon is green and
        // selectable.
        if (isOpen) {
            lastOpenLevel = Levels.levelsInPack;
        }

        time = 0;

        // Header frame size from the view width: 201.6 by 105.6 for width 480, with end caps about
        // 12.5 wide.
        blackFrameWidth = guiCam.frustumWidth * 0.42f;
        blackFrameHeight = guiCam.frustumWidth * 0.22f;
        blackFrameEndWidth = blackFrameHeight * 0.11797753f;

        // The same end-cap ratio applied to a frame sized from one level icon: 58.4 by about 24.3.
        levelFrameWidth = levelWidth * 0.8f;
        levelFrameHeight = levelWidth/ 3;
        levelFrameEndWidth = levelFrameHeight * 0.11797753f;
    }

    float blackFrameWidth;
    float blackFrameHeight;
    float blackFrameEndWidth;

    float levelFrameWidth;
    float levelFrameHeight;
    float levelFrameEndWidth;

    public void update(float deltaTime) {
        time += deltaTime;

        try {
            int len = 0;
            List<Input.KeyEvent> keyEvents = game.getInput().getKeyEvents();
            List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();

            len = touchEvents.size();
            for(int i = 0; i < len; i++) {
                Input.TouchEvent touchEvent = touchEvents.get(i);
                touchPoint.x = touchEvent.x;
                touchPoint.y = touchEvent.y;
                guiCam.touchToWorld(touchPoint);
                if(touchEvent.type == Input.TouchEvent.TOUCH_DOWN) {
                    for (int j = 0; j < Levels.levelsInPack; j++) {
                        // Locked levels ignore taps; break stops at the first matching icon.
                        if (j <= lastOpenLevel && OverlapTester.pointInRectangle(levels[j], touchPoint)) {
                            Assets.playSound(Assets.button);
                            game.setScreen(new GameScreen(glGame, pack, j));
                            break;
                        }
                    }
                }
            }

            len = keyEvents.size();
            for(int i = 0; i < len; i++) {
                Input.KeyEvent keyEvent = keyEvents.get(i);
                if(keyEvent.type == Input.KeyEvent.KEY_UP && keyEvent.keyCode == android.view.KeyEvent.KEYCODE_BACK) {
                    Assets.playSound(Assets.back);
                    // Back goes to the pack list, which builds itself again and reads the saved
                    // scroll.
                    game.setScreen(new LevelsPackScreen(game));
                }
            }
        } catch (Exception ex) {

        }

    }

    public void present(float deltaTime) {
        GL10 gl = glGraphics.getGL();
        gl.glClearColor(0, 0, 0, 1);
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

        Assets.uiElements.setFilters(GL10.GL_LINEAR, GL10.GL_LINEAR);
        Assets.menuElements.setFilters(GL10.GL_LINEAR, GL10.GL_LINEAR);
        Assets.elemsTex2.setFilters(GL10.GL_LINEAR, GL10.GL_LINEAR);

        guiCam.setViewportAndMatrices();

        batcher.beginBatch(Assets.uiElements);
        batcher.drawSprite(guiCam.position.x, guiCam.position.y, guiCam.frustumHeight, guiCam.frustumWidth, 90, Assets.whiteBackReg);
        batcher.endBatch();

        for (int i = 0; i < Levels.levelsInPack; i++) {
            TextureRegion reg;
            // Green for finished levels, yellow for the current one, red for locked ones.
            if (i < lastOpenLevel) {
                reg = Assets.batGreenReg;
            } else if (i == lastOpenLevel) {
                reg = Assets.batYellowReg;
            } else {
                reg = Assets.batRedReg;
            }

            float scale = 1;
            // Icon i grows from 0 to full size starting at i * animSlot; e.g. level 4 starts at
            // 0.1 s, is at half size at 0.175 s and full at 0.25 s.
            if (time < i * animSlot + animTime) {
                scale = 0;
                if (time > i * animSlot) {
                    scale = (time - i * animSlot) / animTime;
                }
            }

            float x = levels[i].lowerLeft.x + levels[i].width/2;
            float y = levels[i].lowerLeft.y + levels[i].height/2;
            batcher.beginBatch(Assets.menuElements);

            batcher.drawSprite(x, y, levels[i].width * scale, levels[i].height * scale, reg);
            batcher.endBatch();

            TextOutput.drawNumberLeftAligned(x - 17, y - 35, levels[i].width / 4, i + 1, batcher, false);

            // Stars switch to source-alpha blending so the glColor alpha fades them; alpha is 0.5
            // * scale squared, reaching half opacity once the icon is full size.
            if (i < lastOpenLevel && levelsStars[i] > 0) {
                gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
                float alpha = 0.5f * scale * scale;
                gl.glColor4f(1, 1, 1, alpha);
                float starSize = levels[i].width / 4;
                float scaleStar = 1.02f;
                batcher.beginBatch(Assets.elemsTex2);
                // One star per earned star up to three, each a fill with a dark border on top,
                // spaced 2% wider than their 18.25-unit size.
                for (int j = 0; j < 3; j++) {
                    if (j < levelsStars[i]) {
                        batcher.drawSprite(x - levels[i].width/2 + j * starSize * scaleStar + starSize/2 + 9,
                                y - levels[i].height/2 - 5, starSize, starSize, Assets.starReg);
                        batcher.drawSprite(x - levels[i].width/2 + j * starSize * scaleStar + starSize/2 + 9,
                                y - levels[i].height/2 - 5, starSize, starSize, Assets.starBorderDarkReg);
                    }
                }
                batcher.endBatch();
                // Restores opaque white and premultiplied blending so later sprites are not faded.
                gl.glColor4f(1, 1, 1, 1);
                gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
            }


        }

        // Header frame centered on the top edge: a middle piece plus two end caps, the left one
        // mirrored by a negative width.
        batcher.beginBatch(Assets.elemsTex1);
        batcher.drawSprite(guiCam.position.x, guiCam.position.y + guiCam.frustumHeight/2, blackFrameWidth - blackFrameEndWidth * 2,
                blackFrameHeight, Assets.frameMiddleReg);
        batcher.drawSprite(guiCam.position.x + (blackFrameWidth - blackFrameEndWidth * 2)/2 + blackFrameEndWidth/2,
                guiCam.position.y + guiCam.frustumHeight/2, blackFrameEndWidth, blackFrameHeight, Assets.frameEndReg);
        batcher.drawSprite(guiCam.position.x - (blackFrameWidth - blackFrameEndWidth * 2)/2 - blackFrameEndWidth/2,
                guiCam.position.y + guiCam.frustumHeight/2, -blackFrameEndWidth, blackFrameHeight, Assets.frameEndReg);
        batcher.endBatch();

        batcher.beginBatch(Assets.menuElements);
        batcher.drawSprite(guiCam.position.x - 20, guiCam.position.y + guiCam.frustumHeight/2 - 25, Assets.levelsTextWidth, Assets.levelsTextHeight,
                Assets.levelsWhiteTextReg);
        batcher.endBatch();
        // Pack number shown one-based next to the levels text.
        TextOutput.drawNumberLeftAligned(guiCam.position.x - 20 + Assets.levelsTextWidth/2 + 10,
                guiCam.position.y + guiCam.frustumHeight/2 - 25 - Assets.levelsTextHeight/2, Assets.levelsTextHeight, pack + 1, batcher, false);

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {

    }
}
