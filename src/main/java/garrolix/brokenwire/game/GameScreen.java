/*
 * Each frame, update advances the world, counts play time only while the board is fully shown and
 * unsolved, and then handles input. A touch is converted to world units by guiCam and passed to
 * World.tap, and once the world reports a current flow, solved scores and saves the stars. stars
 * doubles as the solved flag: 0 while playing and 1 to 3 afterwards, which stops the clock and
 * turns the next touch into a return to the levels list. Ad views are switched on the UI thread:
 * the banner when the level opens, the large one once it is solved.
 */
package garrolix.brokenwire.game;

import android.app.Activity;
import android.view.View;

import com.android.game.framework.Game;
import com.android.game.framework.Input.KeyEvent;
import com.android.game.framework.Input.TouchEvent;
import com.android.game.framework.impl.gl.Camera2D;
import com.android.game.framework.impl.gl.GLScreen;
import com.android.game.framework.impl.gl.SpriteBatcher;
import com.android.game.framework.math.Vector2;
import com.google.ads.AdRequest;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Plays one level: taps turn the pieces of the world until a closed circuit solves it. The stars
 * come from the seconds between the board being fully shown and the solving tap.
 */
public class GameScreen extends GLScreen {
	/**
	 * Limits in seconds, compared with <=. A solve at exactly 30 s gives 3 stars, at 30.1 s gives
	 * 2, and past 60 s gives 1.
	 */
	public static float threeStarsTime = 30;
	public static float twoStarsTime = 60;
	
	World world;
	WorldRenderer renderer;
	Camera2D guiCam;
	SpriteBatcher batcher;
	Vector2 touchPoint;
	
	int pack;
	int level;
	float playTime;
	int stars;

	/**
	 * Ad visibility is posted to the activity's UI thread, because Android views may only be
	 * changed there. The casts require game to be the BrokenWire activity.
	 */
	public GameScreen(Game game, int pack, int level) {
		super(game);
		
		((Activity) game).runOnUiThread(new Runnable() {
			public void run() {
				((BrokenWire)GameScreen.this.game).adView.setVisibility(View.VISIBLE);
				((BrokenWire)GameScreen.this.game).largeAdView.setVisibility(View.GONE);
			}
		});
		
		this.pack = pack;
		this.level = level;
		world = new World(pack, level);
		renderer = new WorldRenderer(glGame, world);
		// The camera spans World.WORLDX by WORLDY, so converted touches use the same units as the
		// world. Its centre is where the stars are drawn.
		guiCam = new Camera2D(glGraphics, World.WORLDX, World.WORLDY);
		// Room for 6 sprites, which is what 3 stars drawn with a fill and a border each need.
		batcher = new SpriteBatcher(glGraphics, 6);
		touchPoint = new Vector2();
		playTime = 0;
		// No stars until the level is solved.
		stars = 0;
	}

	@Override
	public void update(float deltaTime) {
		world.update(deltaTime);
		if(world.isPrepareComplete && stars == 0) playTime += deltaTime;
		
		// An exception anywhere below ends this frame's input quietly. Events already taken from
		// the input are not handled again.
		try {
			List<KeyEvent> keyEvents = game.getInput().getKeyEvents();
			List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
			
			for(int i = 0, len = touchEvents.size(); i<len; i++) {
				TouchEvent touchEvent = touchEvents.get(i);
				// Only presses count, so one tap acts once and its release does nothing.
				if(touchEvent.type != TouchEvent.TOUCH_DOWN) continue;
				// Once solved, the next touch goes back to the levels, where the next one is open.
				if(stars > 0) {
					Assets.playSound(Assets.button);
					game.setScreen(new LevelsScreen(glGame, pack));
					// Returning skips the rest of this frame's touches and the key loop, so the
					// old screen acts no more.
					return;
				}
				touchPoint.x = touchEvent.x;
				touchPoint.y = touchEvent.y;
				guiCam.touchToWorld(touchPoint);
				world.tap(touchPoint);
				// Checked after each tap, so solved runs once, on the solving tap. Later touches
				// take the stars > 0 branch.
				if(world.isCurrentFlow) {
					solved();
				}
			}
			
			for (int i = 0, len = keyEvents.size(); i < len; i++) {
				KeyEvent event = keyEvents.get(i);
				if (event.type == KeyEvent.KEY_UP && event.keyCode == android.view.KeyEvent.KEYCODE_BACK) {
					Assets.playSound(Assets.back);
					game.setScreen(new LevelsScreen(game, pack));
				}
			}
		} catch (Exception e) {
		}
	}
	
	void solved() {
		// For example, playTime 45 is over 30 but within 60, so it gives 2 stars.
		stars = playTime <= threeStarsTime ? 3 : playTime <= twoStarsTime ? 2 : 1;
		Settings.saveLevelStars(stars, pack, level);
		((Activity) game).runOnUiThread(new Runnable() {
			public void run() {
				((BrokenWire)GameScreen.this.game).largeAdView.setVisibility(View.VISIBLE);
				((BrokenWire)GameScreen.this.game).largeAdView.loadAd(new AdRequest());
			}
		});
	}

	@Override
	public void present(float deltaTime) {
		GL10 gl = glGraphics.getGL();
		gl.glClearColor(0, 0, 0, 1);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		// Blends with source factor GL_ONE, the usual setting for textures with premultiplied
		// alpha.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		Assets.uiElements.setFilters(GL10.GL_LINEAR, GL10.GL_LINEAR);
		Assets.elemsTex1.setFilters(GL10.GL_LINEAR, GL10.GL_LINEAR);
		Assets.elemsTex2.setFilters(GL10.GL_LINEAR, GL10.GL_LINEAR);
		
		renderer.render(deltaTime);
		
		// The stars earned, side by side over the middle of the board.
		if(stars > 0) {
			// Resets the projection to the GUI camera before drawing over the board that the
			// renderer has just drawn.
			guiCam.setViewportAndMatrices();
			float starSize = 100;
			batcher.beginBatch(Assets.elemsTex2);
			for(int j = 0; j < stars; j++) {
				// Centres the row on the camera. With 3 stars the offsets are -1, 0 and 1 times
				// 110, so x = -110, 0, +110; with 2 stars they are -55 and +55.
				float x = guiCam.position.x + (j - (stars - 1) / 2f) * starSize * 1.1f;
				batcher.drawSprite(x, guiCam.position.y, starSize, starSize, Assets.starReg);
				// Drawn after the fill, so the border lies on top.
				batcher.drawSprite(x, guiCam.position.y, starSize, starSize, Assets.starBorderDarkReg);
			}
			batcher.endBatch();
		}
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
