/*
 * Loads every texture, region and sound into static fields that the screens read directly, so load
 * must run before any screen draws or plays. Each region is cut from its texture as x, y, width
 * and height in pixels. reload calls reload on the five textures only and builds no new regions or
 * sounds. playSound is the one place here that checks the sound setting before playing.
 */
package garrolix.brokenwire.game;

import com.android.game.framework.Sound;
import com.android.game.framework.impl.GLGame;
import com.android.game.framework.impl.gl.Texture;
import com.android.game.framework.impl.gl.TextureRegion;

/**
 * Textures, regions and sounds of the game. Regions are pixel rectangles of their texture; the
 * square textures keep the pieces' proportions that Element.render reads from them.
 */
public class Assets {
	public static Texture uiElements;
	public static TextureRegion whiteBackReg;
	public static TextureRegion playButtonReg;
	public static TextureRegion soundReg;
	public static TextureRegion dynOnReg;
	public static TextureRegion onReg;
	public static TextureRegion dynOffReg;
	public static TextureRegion offReg;
	
	public static Texture mainDecor;
	public static TextureRegion titleDecorReg;
	
	public static Texture menuElements;
	/**
	 * Indexed by digit value. Digit i sits at x = i*32, white in the top 32-pixel row and black in
	 * the row below, so digit 7 starts at x = 224.
	 */
	public static TextureRegion[] blackNumbers = new TextureRegion[10];
	public static TextureRegion[] whiteNumbers = new TextureRegion[10];
	public static TextureRegion batGreenReg;
	public static TextureRegion batYellowReg;
	public static TextureRegion batRedReg;
	public static TextureRegion levelGreenReg;
	public static TextureRegion levelYellowReg;
	public static TextureRegion levelRedReg;
	public static TextureRegion levelsWhiteTextReg;
	public static TextureRegion ofReg;
	public static TextureRegion scrollFillReg;
	public static TextureRegion scrollBorderReg;
	public static TextureRegion scrollButtonReg;
	/**
	 * A drawing size of 90 by 30, kept apart from the 96 by 32 pixels that levelsWhiteTextReg
	 * cuts.
	 */
	public static float levelsTextWidth = 90;
	public static float levelsTextHeight = 30;
	
	public static Texture elemsTex1;
	/**
	 * Each array holds only the lit frames: index i is cut one cell to the right of the unlit
	 * piece, which is in the matching NonAnim field.
	 */
	public static TextureRegion[] straightAnimRegs = new TextureRegion[WorldRenderer.FRAMES];
	public static TextureRegion[] tripleAnimRegs = new TextureRegion[WorldRenderer.FRAMES];
	public static TextureRegion[] bendAnimRegs = new TextureRegion[WorldRenderer.FRAMES];
	public static TextureRegion[] lampBaseAnimRegs = new TextureRegion[WorldRenderer.FRAMES];
	public static TextureRegion straightNonAnimReg;
	public static TextureRegion tripleNonAnimReg;
	public static TextureRegion bendNonAnimReg;
	public static TextureRegion lampBaseNonAnimReg;
	public static TextureRegion frameMiddleReg;
	public static TextureRegion frameEndReg;
	
	public static Texture elemsTex2;
	public static TextureRegion backReg;
	public static TextureRegion batteryPlusReg;
	public static TextureRegion batteryMinusReg;
	public static TextureRegion starReg;
	public static TextureRegion starBorderDarkReg;
	
	public static Sound button;
	public static Sound back;
	
	/**
	 * LoadScreen switches to the start screen as soon as this is true; nothing in this class sets
	 * it.
	 */
	public static boolean justStarted;
	
	/**
	 * Must be called once, with the game that owns the SoundPool and assets, before any other
	 * member here is used.
	 */
	public static void load(GLGame game) {
		uiElements = new Texture(game, "uiElements.png");
		whiteBackReg = new TextureRegion(uiElements, 8, 8, 32, 32);
		playButtonReg = new TextureRegion(uiElements, 64, 0, 256, 150);
		soundReg = new TextureRegion(uiElements, 0, 160, 111, 26);
		onReg = new TextureRegion(uiElements, 120, 160, 43, 26);
		offReg = new TextureRegion(uiElements, 170, 160, 62, 25);
		dynOnReg = new TextureRegion(uiElements, 0, 200, 60, 88);
		dynOffReg = new TextureRegion(uiElements, 70, 200, 74, 88);
		
		mainDecor = new Texture(game, "mainDecor.png");
		titleDecorReg = new TextureRegion(mainDecor, 0, 0, 512, 290);
		
		menuElements = new Texture(game, "menuElements.png");
		// Ten 32-pixel cells fill the first 320 pixels of both rows.
		for(int i = 0; i < 10; i++) {
			whiteNumbers[i] = new TextureRegion(menuElements, i*32, 0, 32, 32);
			blackNumbers[i] = new TextureRegion(menuElements, i*32, 32, 32, 32);
		}
		levelGreenReg = new TextureRegion(menuElements, 0, 64, 240, 39);
		levelYellowReg = new TextureRegion(menuElements, 0, 106, 240, 39);
		levelRedReg = new TextureRegion(menuElements, 0, 148, 240, 39);
		batGreenReg = new TextureRegion(menuElements, 250, 64, 37, 60);
		batYellowReg = new TextureRegion(menuElements, 292, 64, 37, 60);
		batRedReg = new TextureRegion(menuElements, 334, 64, 37, 60);
		levelsWhiteTextReg = new TextureRegion(menuElements, 0, 192, 96, 32);
		ofReg = new TextureRegion(menuElements, 100, 192, 26, 18);
		scrollFillReg = new TextureRegion(menuElements, 144, 196, 24, 24);
		scrollBorderReg = new TextureRegion(menuElements, 184, 194, 24, 4);
		scrollButtonReg = new TextureRegion(menuElements, 220, 192, 64, 30);
		
		// Frame 0 of each row is the unlit piece, frames 1 to FRAMES the lit ones. A piece is 72
		// wide: the straight 18 high, the T two thirds of its width high, the bend two thirds square.
		elemsTex1 = new Texture(game, "elemsTex1.png");
		straightNonAnimReg = new TextureRegion(elemsTex1, 0, 0, 72, 18);
		tripleNonAnimReg = new TextureRegion(elemsTex1, 0, 24, 72, 48);
		bendNonAnimReg = new TextureRegion(elemsTex1, 0, 80, 48, 48);
		lampBaseNonAnimReg = new TextureRegion(elemsTex1, 0, 136, 48, 48);
		// Array index i holds frame i+1. With 72-wide cells, straightAnimRegs[2] starts at x =
		// 216; with 48-wide cells, bendAnimRegs[2] starts at x = 144.
		for(int i = 0; i < WorldRenderer.FRAMES; i++) {
			straightAnimRegs[i] = new TextureRegion(elemsTex1, (i+1)*72, 0, 72, 18);
			tripleAnimRegs[i] = new TextureRegion(elemsTex1, (i+1)*72, 24, 72, 48);
			bendAnimRegs[i] = new TextureRegion(elemsTex1, (i+1)*48, 80, 48, 48);
			lampBaseAnimRegs[i] = new TextureRegion(elemsTex1, (i+1)*48, 136, 48, 48);
		}
		// Both frame pieces share the row at y = 192 and are 178 high; the end piece starts at x =
		// 70, just right of the 64-wide middle piece.
		frameMiddleReg = new TextureRegion(elemsTex1, 0, 192, 64, 178);
		frameEndReg = new TextureRegion(elemsTex1, 70, 192, 21, 178);
		
		elemsTex2 = new Texture(game, "elemsTex2.png");
		backReg = new TextureRegion(elemsTex2, 8, 8, 48, 80);
		batteryPlusReg = new TextureRegion(elemsTex2, 70, 0, 100, 50);
		batteryMinusReg = new TextureRegion(elemsTex2, 70, 60, 100, 50);
		starReg = new TextureRegion(elemsTex2, 0, 110, 64, 64);
		starBorderDarkReg = new TextureRegion(elemsTex2, 70, 110, 64, 64);
		
		button = new Sound(game, "button.wav");
		back = new Sound(game, "back.wav");
	}
	
	/**
	 * Works only after load, because the texture fields stay null until then and the first reload
	 * call would throw a NullPointerException.
	 */
	public static void reload() {
		uiElements.reload();
		mainDecor.reload();
		menuElements.reload();
		elemsTex1.reload();
		elemsTex2.reload();
	}
	
	/**
	 * The setting is read on every call, so turning sound off stops the next sound at once. A
	 * played sound is always at full volume 1.
	 */
	public static void playSound(Sound sound) {
		if(Settings.soundEnabled) {
			sound.play(1);
		}
	}
}
