/*
 * Writes scores straight into the PREFS preferences under keys of the form pack + "STARS" + level,
 * then opens the lists and checks what they unlock, how they scroll and which screen each tap or
 * back press leads to. packs() starts the app and taps play to reach the packs list.
 */
package garrolix.brokenwire.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import device.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {
	Phone phone = new Phone();
	SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("PREFS", Context.MODE_PRIVATE);

	@Before
	public void freshSettings() {
		Settings.prefs = null;
	}

	// Pack 1 fully played, pack 2 up to its third level.
	void playPacks() {
		// Pack 0 gets 1 star on each of its levels, and pack 1 gets levels 0 and 1, so level 2 is
		// pack 1's first unplayed level.
		SharedPreferences.Editor editor = prefs.edit();
		for (int i = 0; i < Levels.levelsInPack; i++) {
			editor.putInt("0STARS" + i, 1);
		}
		// commit writes synchronously, so the screens built afterwards read these values.
		editor.putInt("1STARS0", 3).putInt("1STARS1", 2).commit();
	}

	LevelsPackScreen packs() {
		phone.start();
		phone.command("tap", "240", "400");
		return (LevelsPackScreen) phone.game.getCurrentScreen();
	}

	@Test
	public void packsListOpensUpToTheFirstPackNotFullyPlayed() {
		playPacks();
		LevelsPackScreen packs = packs();
		// Pack 1 is the first that is not fully played, so it is the last open one.
		// levelPacksNumbers counts the scored levels: 20 in pack 0 and 2 in pack 1.
		assertEquals(45, packs.levelPacks.length);
		assertEquals(1, packs.lastOpenPack);
		assertEquals(20, packs.levelPacksNumbers[0]);
		assertEquals(2, packs.levelPacksNumbers[1]);
		// The third row, 76 pixels below pack 1's row, is locked, so the list stays.
		phone.command("tap", "240", "267");
		assertTrue(phone.game.getCurrentScreen() instanceof LevelsPackScreen);
		phone.command("tap", "240", "191");
		assertEquals(1, ((LevelsScreen) phone.game.getCurrentScreen()).pack);
		phone.command("back");
		phone.command("back");
		assertTrue(phone.game.getCurrentScreen() instanceof StartScreen);
	}

	@Test
	public void scrollBarsMoveARowKeepScrollingWhileHeldAndTheListIsRestored() {
		LevelsPackScreen packs = packs();
		// Tapping the top bar at scroll 0 leaves it at 0. Each tap on the bottom bar moves down
		// one row, and holding it keeps scrolling.
		phone.command("tap", "240", "40");
		assertEquals(0, packs.levelDisp);
		phone.command("tap", "240", "640");
		assertEquals(1, packs.levelDisp);
		phone.command("down", "240", "640");
		phone.command("wait", "0.5");
		phone.command("up", "240", "640");
		int held = packs.levelDisp;
		assertTrue(held > 3);
		phone.command("wait", "0.5");
		assertEquals(held, packs.levelDisp);
		phone.command("tap", "240", "40");
		assertEquals(held - 1, packs.levelDisp);
		phone.command("back");
		phone.command("tap", "240", "400");
		packs = (LevelsPackScreen) phone.game.getCurrentScreen();
		assertEquals(held - 1, packs.levelDisp);
		// Rows are 78 units apart and scrolling lifts them by 78 each. When held - 1 is 3, pack
		// 0's lower left y is 800 - 76 - 78 + 234 = 880.
		assertEquals(packs.levelPacks[0].lowerLeft.y, 800 - 76 - 78 + (held - 1) * 78, 0.001f);
	}

	@Test
	public void levelsOpenUpToTheFirstUnplayedOne() {
		playPacks();
		packs();
		phone.command("tap", "240", "191");
		LevelsScreen levels = (LevelsScreen) phone.game.getCurrentScreen();
		// Level 2 is the last open one; level 3's cell at x = 320 is locked, so the screen does
		// not change.
		assertEquals(2, levels.lastOpenLevel);
		assertEquals(3, levels.levelsStars[0]);
		phone.command("tap", "320", "120");
		assertTrue(phone.game.getCurrentScreen() instanceof LevelsScreen);
		phone.command("tap", "240", "120");
		GameScreen game = (GameScreen) phone.game.getCurrentScreen();
		assertEquals(1, game.pack);
		assertEquals(2, game.level);
		// Back goes from the game to the levels list, and then to the packs list.
		phone.command("back");
		phone.command("back");
		assertTrue(phone.game.getCurrentScreen() instanceof LevelsPackScreen);
	}

	@Test
	public void everyLevelOfAFullyPlayedPackIsOpen() {
		playPacks();
		packs();
		phone.command("tap", "240", "115");
		// A fully played pack opens all of its levels; the cell at (400, 600) opens the last one,
		// index 19.
		assertEquals(Levels.levelsInPack, ((LevelsScreen) phone.game.getCurrentScreen()).lastOpenLevel);
		phone.command("tap", "400", "600");
		assertEquals(19, ((GameScreen) phone.game.getCurrentScreen()).level);
	}
}
