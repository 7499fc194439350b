/*
 * Starts the app through the Phone harness and checks the start screen: loaded assets and banner
 * ads, the sound toggle and how it is kept across restarts, back closing the app, when the rate
 * dialog appears, and recovery after the GL context is lost. played counts the sounds recorded by
 * Robolectric's SoundPool shadow.
 */
package garrolix.brokenwire.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import device.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
	Phone phone = new Phone();
	SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("PREFS", Context.MODE_PRIVATE);

	@Before
	public void freshSettings() {
		Settings.prefs = null;
	}

	int played() {
		// Reads the shadow's playedSounds field by reflection.
		List<?> played = ReflectionHelpers.getField(shadowOf(phone.game.soundPool), "playedSounds");
		return played.size();
	}

	@Test
	public void startReachesStartScreenWithAssetsAndBannerAsked() {
		phone.start();
		assertTrue(phone.game.getCurrentScreen() instanceof StartScreen);
		// A 512-pixel-wide UI texture shows that the assets were loaded.
		assertEquals(512, Assets.uiElements.width);
		assertEquals(View.VISIBLE, phone.game.adView.getVisibility());
		assertEquals(View.GONE, phone.game.largeAdView.getVisibility());
		assertEquals(Arrays.asList("6395B46236F85F5DC25B6C3677C514A9", "74EE8F97942369995FC32C2694F9F9F9",
				"139B7A455D78AC0474224F2CE26B3DF2"), List.copyOf(phone.game.adView.request.testDevices));
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void soundRowTogglesSoundKeptAcrossRestartsAndPlayOnlySoundsWhileOn() {
		phone.start();
		// The sound row is at (200, 570). After back closes the app, a new Phone with
		// Settings.prefs cleared must still see sound off, so the setting was stored.
		phone.command("tap", "200", "570");
		assertFalse(Settings.soundEnabled);
		phone.command("back");
		Settings.prefs = null;
		phone = new Phone();
		phone.start();
		assertFalse(Settings.soundEnabled);
		phone.command("tap", "240", "400");
		assertTrue(phone.game.getCurrentScreen() instanceof LevelsPackScreen);
		// Play makes no sound while sound is off. After the row turns it back on, SOUND is stored
		// as true and the same tap plays one sound.
		assertEquals(0, played());
		phone.command("back");
		phone.command("tap", "200", "570");
		assertTrue(prefs.getBoolean("SOUND", false));
		phone.command("tap", "240", "400");
		assertEquals(1, played());
	}

	@Test
	public void backClosesTheApp() {
		phone.start();
		phone.command("back");
		// Back on the start screen finishes the activity.
		assertTrue(phone.game.isFinishing());
	}

	@Test
	public void rateDialogShowsWhileLevelSixScoredAndNotRated() {
		// A score under key 0STARS5, the sixth level of pack 0, while the app is not rated makes
		// the rate dialog show at start.
		prefs.edit().putInt("0STARS5", 1).commit();
		phone.start();
		assertTrue(phone.status().endsWith("dialog: Do you like BrokenWire? Please rate it in the store."));
		// button3 is Android's neutral dialog button: it closes the dialog without rating, so the
		// dialog comes back on the next return to the start screen.
		phone.command("click", "button3");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(Settings.getRated());
		phone.command("tap", "240", "400");
		phone.command("back");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The positive button1 opens the store page and marks the app rated; after RATED is reset,
		// the negative button2 also marks it rated.
		phone.command("click", "button1");
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("market://details?id=garrolix.brokenwire.game", intent.getDataString());
		assertTrue(Settings.getRated());

		prefs.edit().putBoolean("RATED", false).commit();
		phone.command("tap", "240", "400");
		phone.command("back");
		phone.command("click", "button2");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(Settings.getRated());
	}

	@Test
	public void rateDialogStaysClosedWhenRatedOrLevelSixUnscored() {
		// Only the fifth level is scored, so no dialog. Then 0 stars on the sixth level together
		// with RATED true also keeps it closed.
		prefs.edit().putInt("0STARS4", 3).commit();
		phone.start();
		assertNull(ShadowDialog.getLatestDialog());
		prefs.edit().putInt("0STARS5", 0).putBoolean("RATED", true).commit();
		phone.command("tap", "240", "400");
		phone.command("back");
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void lostGlContextReloadsTexturesAndGoesOn() {
		phone.start();
		phone.command("tap", "240", "400");
		Object screen = phone.game.getCurrentScreen();
		// Goes through pause and resume, then hands the game a new GL10 as a fresh surface would.
		phone.controller.pause().resume();
		int[] generated = new int[1];
		InvocationHandler counting = (proxy, method, args) -> {
			if (method.getName().equals("glGenTextures")) generated[0]++;
			// The proxy returns 0 or false for int and boolean methods, because returning null for
			// a primitive return type makes the proxy call throw.
			return method.getReturnType() == int.class ? 0 : method.getReturnType() == boolean.class ? false : null;
		};
		GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, counting);
		phone.game.onSurfaceCreated(gl, null);
		phone.game.onDrawFrame(gl);
		// One glGenTextures call for each of the five Assets textures. The current screen and the
		// new GL instance stay in use afterwards.
		assertEquals(5, generated[0]);
		assertSame(gl, phone.game.getGLGraphics().getGL());
		assertSame(screen, phone.game.getCurrentScreen());
		phone.command("back");
		assertTrue(phone.game.getCurrentScreen() instanceof StartScreen);
	}
}
