/*
 * Shows a scrollable vertical list of level packs, each drawn as a colored bar with its pack
 * number and a finished-out-of-total count, between scroll bars at the top and bottom of the view.
 * The constructor lays out one rectangle per pack and reads saved progress to find how far the
 * player has unlocked. update moves all rectangles together by one pack height per scroll step and
 * records the step in levelDisp, which is saved whenever the screen is left. present redraws the
 * rectangles each frame, adding a short ease offset after each scroll and a staggered slide-in
 * from the right when the screen opens.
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

public class LevelsPackScreen extends GLScreen {
    /**
     * Timing constants are in seconds: animTime is the slide-in length, animSlot the delay added
     * per pack, and moveTimeConst both the scroll ease length and the hold interval between
     * repeated scroll steps.
     */
    public static float animTime = 0.25f;
    public static float animSlot = 0.03f;
    public static float moveTimeConst = 0.15f;
    /**
     * packHeight is one list row in world units; uiBottomDisp shifts the whole bottom scroll area
     * up by that many units.
     */
    public static float packHeight = 78;
    public static float uiBottomDisp = 21;

    Camera2D guiCam;
    SpriteBatcher batcher;
    Vector2 touchPoint;

    Rectangle levelPacks[];
    /**
     * Number of finished levels in each pack, counted as the leading run of saved star values that
     * are not -1.
     */
    int levelPacksNumbers[];
    /**
     * Index of the highest pack the player may open; packs past it are drawn red and ignore taps.
     */
    int lastOpenPack;

    /**
     * Number of pack heights the list is scrolled by; larger values move packs up so later packs
     * come into view.
     */
    int levelDisp;

    float time;
    float moveTime;
    /**
     * Sign of the scroll ease: 1 after a top-bar step (packs moved down), -1 after a bottom-bar
     * step, so present starts each pack at its old place.
     */
    float moveFactor = 1;
    /**
     * isMoveDrag is true while a scroll bar is held, isDragDown says the held bar is the top one,
     * and moveDragTime counts toward the next repeated step.
     */
    boolean isMoveDrag;
    boolean isDragDown;
    float moveDragTime;

    public LevelsPackScreen(Game game) {
        super(game);

        ((Activity) game).runOnUiThread(new Runnable() {
            public void run() {
                ((BrokenWire)LevelsPackScreen.this.game).adView.setVisibility(View.VISIBLE);
                ((BrokenWire)LevelsPackScreen.this.game).largeAdView.setVisibility(View.GONE);
            }
        });

        batcher = new SpriteBatcher(glGraphics, 30);
        touchPoint = new Vector2();
        guiCam = new Camera2D(glGraphics, 480, 800);
        levelPacks = new Rectangle[Levels.levelPackSNum];
        levelPacksNumbers = new int[Levels.levelPackSNum];
        boolean isOpen = true;
        lastOpenPack = 0;

        levelDisp = Settings.getLevelDisp();

        for (int i = 0; i < Levels.levelPackSNum; i++) {
            // Pack 0's bottom edge starts 154 units below the top of the view and each next pack
            // sits 76 lower, so neighbours overlap by 2; levelDisp pack heights are added to
            // restore the saved scroll.
            levelPacks[i] = new Rectangle(guiCam.position.x - guiCam.frustumWidth/2,
                    guiCam.position.y + guiCam.frustumHeight/2 - (packHeight - 2) * (i + 1) - packHeight + levelDisp * packHeight,
                    guiCam.frustumWidth, packHeight);
            // Counts leading played levels, stopping at the first level whose saved stars are -1.
            int j = 0;
            while (Settings.getLevelStars(i, j) != -1) {
                j++;
            }
            levelPacksNumbers[i] = j;
            // lastOpenPack ends at the first pack with fewer than levelsInPack finished levels, or
            // at the last pack if every one is full. Example with 20 levels per pack and counts
            // 20, 20, 5, 0: packs 0, 1 and 2 are recorded, then the count of 5 clears isOpen, so
            // lastOpenPack is 2.
            if (isOpen) {
                lastOpenPack = i;
            }
            if (j < Levels.levelsInPack) {
                isOpen = false;
            }
        }

        time = 0;
        // Starts past the ease length so no scroll offset is drawn on the first frames.
        moveTime = moveTimeConst * 2;
        isMoveDrag = false;
        isDragDown = false;
        moveDragTime = 0;
    }

    public void update(float deltaTime) {
        time += deltaTime;
        moveTime += deltaTime;
        if (isMoveDrag) {
            moveDragTime += deltaTime;
        }

        try {
            int len;
            List<Input.KeyEvent> keyEvents = game.getInput().getKeyEvents();
            List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();

            len = touchEvents.size();
            for(int i = 0; i < len; i++) {
                Input.TouchEvent touchEvent = touchEvents.get(i);
                touchPoint.x = touchEvent.x;
                touchPoint.y = touchEvent.y;
                guiCam.touchToWorld(touchPoint);
                if(touchEvent.type == Input.TouchEvent.TOUCH_DOWN) {
                    // Taps between the bottom of the top bar and the top of the bottom bar go to
                    // the list; any other tap is handled as a scroll bar press.
                    if (touchPoint.y < guiCam.position.y + guiCam.frustumHeight/2 - packHeight && touchPoint.y > guiCam.position.y +
                            guiCam.frustumHeight/2 - packHeight * 8 + uiBottomDisp) {
                        for (int j = 0; j < Levels.levelPackSNum; j++) {
                            // Only unlocked packs react; the scroll is saved first so coming back
                            // to this screen shows the same view.
                            if (j <= lastOpenPack && OverlapTester.pointInRectangle(levelPacks[j], touchPoint)) {
                                Settings.saveLevelDisp(levelDisp);
                                Assets.playSound(Assets.button);
                                game.setScreen(new LevelsScreen(glGame, j));
                                break;
                            }
                        }
                    } else {
                        isMoveDrag = true;
                        moveDragTime = 0;
                        Assets.playSound(Assets.button);
                        // Top bar steps only while pack 0's bottom edge is above top minus 1.5
                        // pack heights; at the unscrolled start it is at top minus 154, below that
                        // limit, so the list cannot move past its first pack.
                        if (touchPoint.y > guiCam.position.y + guiCam.frustumHeight/2 - packHeight && levelPacks[0].lowerLeft.y >
                                guiCam.position.y + guiCam.frustumHeight/2 - packHeight * 3 / 2) {
                            for (int j = 0; j < Levels.levelPackSNum; j++) {
                                levelPacks[j].lowerLeft.y -= packHeight;
                            }
                            moveTime = 0;
                            moveFactor = 1;
                            isDragDown = true;
                            levelDisp--;
                        } else if (touchPoint.y < guiCam.position.y + guiCam.frustumHeight/2 - packHeight * 8 + uiBottomDisp &&
                                touchPoint.y > guiCam.position.y + guiCam.frustumHeight/2 - packHeight * 9 + uiBottomDisp &&
                                levelPacks[Levels.levelPackSNum - 1].lowerLeft.y < guiCam.position.y + guiCam.frustumHeight/2
                                        - packHeight * 8.5f + uiBottomDisp){
                            // Bottom bar steps only while the last pack's bottom edge is below top
                            // minus 8.5 pack heights plus uiBottomDisp, so the list stops once the
                            // last pack is near the bottom bar.
                            for (int j = 0; j < Levels.levelPackSNum; j++) {
                                levelPacks[j].lowerLeft.y += packHeight;
                            }
                            moveTime = 0;
                            moveFactor = -1;
                            isDragDown = false;
                            levelDisp++;
                        } else {
                            // A press outside both bars, or on a bar that cannot scroll further,
                            // does not start a hold.
                            isMoveDrag = false;
                        }
                    }
                } else if (touchEvent.type == Input.TouchEvent.TOUCH_UP) {
                    // Releasing anywhere ends a hold.
                    isMoveDrag = false;
                    moveDragTime = 0;
                }
            }

            // keep scrolling while a scroll button is held
            if (isMoveDrag && moveDragTime > moveTimeConst) {
                // Repeats one step every moveTimeConst seconds while held, and only while both
                // bounds from the press checks still hold, whichever way the bar scrolls.
                moveDragTime = 0;
                if (levelPacks[0].lowerLeft.y > guiCam.position.y + guiCam.frustumHeight/2 - packHeight * 3 / 2 &&
                        levelPacks[Levels.levelPackSNum - 1].lowerLeft.y < guiCam.position.y + guiCam.frustumHeight/2
                                - packHeight * 8.5f + uiBottomDisp) {
                    if(isDragDown) {
                        for (int j = 0; j < Levels.levelPackSNum; j++) {
                            levelPacks[j].lowerLeft.y -= packHeight;
                        }
                        moveTime = 0;
                        moveFactor = 1;
                        levelDisp--;
                    } else {
                        for (int j = 0; j < Levels.levelPackSNum; j++) {
                            levelPacks[j].lowerLeft.y += packHeight;
                        }
                        moveTime = 0;
                        moveFactor = -1;
                        levelDisp++;
                    }
                }
            }

            len = keyEvents.size();
            for(int i = 0; i < len; i++) {
                Input.KeyEvent keyEvent = keyEvents.get(i);
                // Back saves the scroll position and returns to the start screen.
                if(keyEvent.type == Input.KeyEvent.KEY_UP && keyEvent.keyCode == android.view.KeyEvent.KEYCODE_BACK) {
                    Settings.saveLevelDisp(levelDisp);
                    Assets.playSound(Assets.back);
                    game.setScreen(new StartScreen(game));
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
        // Premultiplied-alpha blending: source colors are added as they are and the destination is
        // scaled by one minus source alpha.
        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

        Assets.uiElements.setFilters(GL10.GL_LINEAR, GL10.GL_LINEAR);
        Assets.menuElements.setFilters(GL10.GL_LINEAR, GL10.GL_LINEAR);
        Assets.elemsTex2.setFilters(GL10.GL_LINEAR, GL10.GL_LINEAR);

        guiCam.setViewportAndMatrices();

        batcher.beginBatch(Assets.uiElements);
        // The background sprite is rotated 90 degrees, so its width and height are passed swapped.
        batcher.drawSprite(guiCam.position.x, guiCam.position.y, guiCam.frustumHeight, guiCam.frustumWidth, 90, Assets.whiteBackReg);
        batcher.endBatch();

        float moveDisp = 0;

        // Eases the whole list from its pre-scroll place: right after a top-bar step moveDisp is
        // +78 and falls linearly to 0 over moveTimeConst, e.g. 39 at moveTime 0.075.
        if (moveTime < moveTimeConst) {
            moveDisp = packHeight * (1 - moveTime / moveTimeConst) * moveFactor;
        }

        for (int i = 0; i < Levels.levelPackSNum; i++) {
            TextureRegion reg;
            // Yellow marks the current pack, green earlier finished ones, red locked ones.
            if (i == lastOpenPack) {
                reg = Assets.levelYellowReg;
            } else if (i < lastOpenPack) {
                reg = Assets.levelGreenReg;
            } else {
                reg = Assets.levelRedReg;
            }

            float disp = 0;
            // Staggered slide-in: pack i starts (i - levelDisp) * animSlot seconds after opening,
            // so the first visible pack moves first, and packs whose top is below the screen skip
            // it. Example with levelDisp 0 and i = 3: it waits 0.09 s one view width to the right,
            // and at time 0.2 disp is 480 * (1 - 0.11 / 0.25) = 268.8.
            if (time < (i - levelDisp) * animSlot + animTime && levelPacks[i].lowerLeft.y + levelPacks[i].height > guiCam.position.y -
                    guiCam.frustumHeight/2) {
                disp = guiCam.frustumWidth;
                if (time > (i - levelDisp) * animSlot) {
                    disp *= (1 - (time - (i - levelDisp) * animSlot) / animTime);
                }
            }
            float x = levelPacks[i].lowerLeft.x + levelPacks[i].width/2 + disp;
            float y = levelPacks[i].lowerLeft.y + levelPacks[i].height/2 + moveDisp;
            batcher.beginBatch(Assets.menuElements);
            batcher.drawSprite(x, y, levelPacks[i].width, levelPacks[i].height, reg);
            batcher.endBatch();

            // Pack number, then the finished count above Assets.ofReg and the pack size below it.
            TextOutput.drawNumberLeftAligned(x - 10, y - 10, levelPacks[i].height / 4, i + 1, batcher, false);

            TextOutput.drawNumberLeftAligned(x + 5 * levelPacks[i].width / 12, y + 15, levelPacks[i].height / 6, levelPacksNumbers[i], batcher, false);

            batcher.beginBatch(Assets.menuElements);
            // Sprite is a quarter of the pack height wide and 18/26 of that tall: 19.5 by 13.5
            // units for height 78.
            batcher.drawSprite(x + 5 * levelPacks[i].width / 12 + 10, y, levelPacks[i].height / 8 * 2,
                    levelPacks[i].height / 8 * 2 * 18 / 26, Assets.ofReg);
            batcher.endBatch();

            TextOutput.drawNumberLeftAligned(x + 5 * levelPacks[i].width / 12, y - 30, levelPacks[i].height / 6, Levels.levelsInPack, batcher, false);
        }

        float scrollAnimDispTop = 0;
        float scrollAnimDispBottom = 0;

        // Opening animation for the bars: the top bar drops in from one pack height above, the
        // bottom area rises from three below, both settling at animTime.
        if (time < animTime) {
            scrollAnimDispTop = packHeight * (1 - time / animTime);
            scrollAnimDispBottom = -packHeight * 3 * (1 - time / animTime);
        }

        // Bars are drawn after the packs so they cover packs scrolled under them.
        batcher.beginBatch(Assets.menuElements);
        batcher.drawSprite(guiCam.position.x, guiCam.position.y + guiCam.frustumHeight/2 - packHeight/2 + scrollAnimDispTop,
                guiCam.frustumWidth, packHeight, Assets.scrollFillReg);

        batcher.drawSprite(guiCam.position.x, guiCam.position.y + guiCam.frustumHeight/2 - packHeight * 8 - packHeight * 3 / 2
                + scrollAnimDispBottom + uiBottomDisp, guiCam.frustumWidth, packHeight * 3, Assets.scrollFillReg);

        // Five-unit borders: one along the top bar's lower edge and two rotated ones down its
        // sides.
        batcher.drawSprite(guiCam.position.x, guiCam.position.y + guiCam.frustumHeight/2 - packHeight + scrollAnimDispTop,
                guiCam.frustumWidth, 5, Assets.scrollBorderReg);
        batcher.drawSprite(guiCam.position.x - guiCam.frustumWidth/2 + 2, guiCam.position.y + guiCam.frustumHeight/2 - packHeight/2
                + scrollAnimDispTop, packHeight, 5, -90, Assets.scrollBorderReg);
        batcher.drawSprite(guiCam.position.x + guiCam.frustumWidth/2 - 2, guiCam.position.y + guiCam.frustumHeight/2 - packHeight/2
                + scrollAnimDispTop, packHeight, 5, 90, Assets.scrollBorderReg);

        // Negative height mirrors the sprite vertically, so the bottom border and button face the
        // other way from the top ones.
        batcher.drawSprite(guiCam.position.x, guiCam.position.y + guiCam.frustumHeight/2 - packHeight * 8 + scrollAnimDispBottom +
                uiBottomDisp, guiCam.frustumWidth, -5, Assets.scrollBorderReg);
        batcher.drawSprite(guiCam.position.x - guiCam.frustumWidth/2 + 2, guiCam.position.y + guiCam.frustumHeight/2 - packHeight * 8
                - packHeight * 3 / 2 + scrollAnimDispBottom + uiBottomDisp, packHeight * 3, 5, -90, Assets.scrollBorderReg);
        batcher.drawSprite(guiCam.position.x + guiCam.frustumWidth/2 - 2, guiCam.position.y + guiCam.frustumHeight/2 - packHeight * 8
                - packHeight * 3 / 2 + scrollAnimDispBottom + uiBottomDisp, packHeight * 3, 5, 90, Assets.scrollBorderReg);

        batcher.drawSprite(guiCam.position.x, guiCam.position.y + guiCam.frustumHeight/2 - packHeight/2 + scrollAnimDispTop, 127, 60,
                Assets.scrollButtonReg);
        batcher.drawSprite(guiCam.position.x, guiCam.position.y + guiCam.frustumHeight/2 - packHeight * 8 - packHeight/2 + uiBottomDisp
                + scrollAnimDispBottom, 127, -60, Assets.scrollButtonReg);

        batcher.endBatch();

        // Leaves the GL color at opaque white for whatever draws next.
        gl.glColor4f(1, 1, 1, 1);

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
