/*
 * Runs the title menu: a play button that opens the level-pack screen, and a sound toggle, on a
 * 480 by 800 camera. The constructor posts ad and rating-dialog work to the UI thread, then builds
 * hit rectangles that present also uses to place the button sprites. update counts time until
 * isExit is set and exitTime after that. It maps each touch into camera space and tests it against
 * the rectangles, and Back closes the activity. present clears the screen, draws the background
 * and title, then fades the buttons in over appearTime.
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
import com.android.game.framework.math.OverlapTester;
import com.android.game.framework.math.Rectangle;
import com.android.game.framework.math.Vector2;
import com.google.ads.AdRequest;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class StartScreen extends GLScreen{
	
	SpriteBatcher batcher;
	Vector2 touchPoint;
	
	Camera2D guiCam;
	
	Rectangle playBounds;
	Rectangle soundBounds;
	Rectangle yesBounds;
	Rectangle noBounds;
	
	float time;
	float exitTime;
	public static float appearTime = 1.0f;
	public static float exitTimeAnimConst = 1.4f;
	
	boolean isExit;

	public StartScreen(final Game game) {
		super(game);
		
		((Activity) game).runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// show banner ad
				((BrokenWire)(StartScreen.this.game)).adView.setVisibility(View.VISIBLE);
				((BrokenWire)(StartScreen.this.game)).largeAdView.setVisibility(View.GONE);
				AdRequest request = new AdRequest();
				request.addTestDevice("63BF8F2156EFD61731355DEC36CB7651");
				request.addTestDevice("74ACF50906E301AA336A850A62ADE963");
				request.addTestDevice("139B7A455D78AC0474224F2CE26B3DF2");
				((BrokenWire)(StartScreen.this.game)).adView.loadAd(request);
				
				((BrokenWire)(StartScreen.this.game)).showRateDialog();
			}
		});
		
		batcher = new SpriteBatcher(glGraphics, 10);
		
		touchPoint = new Vector2();
		
		guiCam = new Camera2D(glGraphics, 480, 800);
		// The play box's lower-left corner sits 127 left of the camera centre and 65 below it
		// (-75+100-90), and the box spans 255 by 150.
		playBounds = new Rectangle(guiCam.position.x-127, guiCam.position.y-75+100-90, 255, 150);
		// The sound row's lower edge is 150 below the play box's lower edge, so its 88-high box
		// leaves a 62 gap under the play button.
		soundBounds = new Rectangle(playBounds.lowerLeft.x, playBounds.lowerLeft.y-150, 270, 88);
		float btnX = 112;
		float btnY = 72;
		// Yes and no boxes are 112 by 72, 10 either side of the centre line and 80 above the
		// bottom of the view.
		yesBounds = new Rectangle(guiCam.position.x-btnX-10, guiCam.position.y - guiCam.frustumHeight/2 + 80, btnX, btnY);
		noBounds = new Rectangle(guiCam.position.x+10, guiCam.position.y - guiCam.frustumHeight/2 + 80, btnX, btnY);
		
		time=0;
		exitTime=0;
		isExit=false;
	}

	@Override
	public void update(float deltaTime) {
		// time drives the fade-in in present; once isExit is set only exitTime grows, so the fade
		// stays where it was.
		if(!isExit) time+=deltaTime;
		else exitTime+=deltaTime;
		
		// Any exception while reading or handling input is caught and ignored, and the rest of
		// this frame's input is dropped.
		try {
			List<KeyEvent> keyEvents = game.getInput().getKeyEvents();
			List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
			
			for(int i = 0, len = touchEvents.size(); i<len; i++) {
				TouchEvent touchEvent = touchEvents.get(i);
				touchPoint.x = touchEvent.x;
				touchPoint.y = touchEvent.y;
				// Converts screen pixels into camera units so the point can be compared with the
				// rectangles.
				guiCam.touchToWorld(touchPoint);
				
				// Only presses act, and none do once exit has begun.
				if(touchEvent.type==TouchEvent.TOUCH_DOWN &&  !isExit) {
					if(OverlapTester.pointInRectangle(playBounds, touchPoint)) {
						Assets.playSound(Assets.button);
						// Later touches in the same event list are still tested against this
						// screen's rectangles after the switch.
						game.setScreen(new LevelsPackScreen(glGame));
					} else if(OverlapTester.pointInRectangle(soundBounds, touchPoint)) {
						// present reads Settings.soundEnabled each frame, so the on or off sprites
						// follow this toggle.
						Settings.changeSound();
					}
				}
			}
			
			for (int i = 0, len = keyEvents.size(); i < len; i++) {
				KeyEvent event = keyEvents.get(i);
				// Back acts on key release and closes the whole activity.
				if (event.type == KeyEvent.KEY_UP && event.keyCode == android.view.KeyEvent.KEYCODE_BACK) {
					((Activity) game).finish();
				}
			}
		} catch (Exception e) {
		}
		
	}

	@Override
	public void present(float deltaTime) {
		GL10 gl = glGraphics.getGL();
		gl.glClearColor(0, 0, 0, 1);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		// The source colour is added unscaled (GL_ONE), so the fade below must scale colour as
		// well as alpha.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		Assets.uiElements.setFilters(GL10.GL_LINEAR, GL10.GL_LINEAR);
		Assets.menuElements.setFilters(GL10.GL_LINEAR, GL10.GL_LINEAR);
		Assets.mainDecor.setFilters(GL10.GL_LINEAR, GL10.GL_LINEAR);
		
		guiCam.setViewportAndMatrices();
		
		batcher.beginBatch(Assets.uiElements);
		// Width and height are swapped and the region is rotated 90 degrees, so the background
		// fills the portrait view.
		batcher.drawSprite(guiCam.position.x, guiCam.position.y, guiCam.frustumHeight, guiCam.frustumWidth, 90, Assets.whiteBackReg);
		batcher.endBatch();
		
		batcher.beginBatch(Assets.mainDecor);
		// The title is as wide as the view and 0.56640625 times that tall; centring it half that
		// height (0.28320312) below frustumHeight puts its top edge at y = frustumHeight.
		batcher.drawSprite(guiCam.position.x, guiCam.frustumHeight - 0.28320312f*guiCam.frustumWidth, guiCam.frustumWidth, 0.56640625f*guiCam.frustumWidth, Assets.titleDecorReg);
		batcher.endBatch();
		
		if(time<appearTime) {
			// Colour and alpha rise together as time squared, as the textures carry premultiplied
			// alpha: 0.25 at half a second, reaching 1 when time reaches 1.
			gl.glColor4f(time*time, time*time, time*time, time*time);
		} else {
			gl.glColor4f(1, 1, 1, 1);
		}
		
		batcher.beginBatch(Assets.uiElements);
		batcher.drawSprite(playBounds.lowerLeft.x+playBounds.width/2, playBounds.lowerLeft.y + playBounds.height/2, playBounds.width, playBounds.height, Assets.playButtonReg);
		// Sprites are placed by their centres: the sound label is centred 55 in and 44 up (half
		// the 88 row height), and the speaker and on/off labels follow at fixed offsets past its
		// 111 width.
		batcher.drawSprite(soundBounds.lowerLeft.x+55, soundBounds.lowerLeft.y + 44, 111, 26, Assets.soundReg);
		if(Settings.soundEnabled) {
			batcher.drawSprite(soundBounds.lowerLeft.x+111+45, soundBounds.lowerLeft.y + 44, 60, 88, Assets.dynOnReg);
			batcher.drawSprite(soundBounds.lowerLeft.x+111+90+21, soundBounds.lowerLeft.y + 44, 43, 26, Assets.onReg);
		} else {
			batcher.drawSprite(soundBounds.lowerLeft.x+111+45+5, soundBounds.lowerLeft.y + 44, 74, 88, Assets.dynOffReg);
			batcher.drawSprite(soundBounds.lowerLeft.x+111+90+31, soundBounds.lowerLeft.y + 44, 62, 25, Assets.offReg);
		}
		batcher.endBatch();
		
		// Resets the colour so whatever draws next is not tinted by this frame's fade value.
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
