/*
 * Drives the app through Phone, a device harness that starts the game and replays taps in view
 * pixels, waits in seconds and the back key. The tests check scoring, saved stars, unlocking and
 * level generation. firstLevel walks from the start screen through the packs and levels lists into
 * pack 0, level 0.
 */
package garrolix.brokenwire.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.android.game.framework.math.Vector2;

import device.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
	Phone phone = new Phone();

	@Before
	public void freshSettings() {
		Settings.prefs = null;
	}

	/**
	 * Play at (240, 400), the first pack row at y = 115, then the first level cell at x = 80.
	 */
	GameScreen firstLevel() {
		phone.start();
		phone.command("tap", "240", "400");
		phone.command("tap", "240", "115");
		phone.command("tap", "80", "120");
		return (GameScreen) phone.game.getCurrentScreen();
	}

	@Test
	public void solvingTheFirstBoardSavesItsStarsAndOpensTheNextLevel() {
		GameScreen game = firstLevel();
		// Waits until the board is fully shown, which is when play time starts to count.
		phone.command("wait", "1.5");
		assertTrue(game.world.isPrepareComplete);
		// Row 1, column 0 is the one piece of the first board's circuit that is turned wrong.
		phone.command("tap", "65", "580");
		assertTrue(game.world.isCurrentFlow);
		assertTrue(game.world.elements[6][5].isActive);
		assertFalse(game.world.elements[0][0].isActive);
		// Solved within 1.5 s of waiting, well inside the 30-second limit for three stars.
		assertEquals(3, game.stars);
		assertEquals(3, Settings.getLevelStars(0, 0));
		assertEquals(View.VISIBLE, phone.game.largeAdView.getVisibility());
		phone.command("tap", "240", "400");
		LevelsScreen levels = (LevelsScreen) phone.game.getCurrentScreen();
		// Solving level 0 unlocks level 1.
		assertEquals(1, levels.lastOpenLevel);
		assertEquals(3, levels.levelsStars[0]);
		// The level cell 80 pixels to the right of level 0 opens level 1.
		phone.command("tap", "160", "120");
		assertEquals(1, ((GameScreen) phone.game.getCurrentScreen()).level);
	}

	@Test
	public void tapsOffTheCircuitOrOnATurningPieceOrLeavingWithBackSolveNothing() {
		GameScreen game = firstLevel();
		phone.command("wait", "1.5");
		int before = game.world.elements[0][4].orientation;
		// The second tap lands while the piece is still turning, so only one quarter turn counts.
		// The expected value is (before + 1) & 3 because + binds tighter than &, so orientation 3
		// wraps to 0.
		phone.command("tap", "345", "650");
		phone.command("tap", "345", "650");
		assertEquals(before + 1 & 3, game.world.elements[0][4].orientation);
		// Once the turn has had time to finish, a tap turns the piece again.
		phone.command("wait", "0.3");
		phone.command("tap", "345", "650");
		assertEquals(before + 2 & 3, game.world.elements[0][4].orientation);
		assertFalse(game.world.isCurrentFlow);
		assertEquals(0, game.stars);
		phone.command("back");
		assertTrue(phone.game.getCurrentScreen() instanceof LevelsScreen);
		// -1 is what getLevelStars gives for a level with no saved score.
		assertEquals(-1, Settings.getLevelStars(0, 0));
	}

	@Test
	public void aSlowerSolveEarnsFewerStarsAndNeverReplacesMore() {
		GameScreen game = firstLevel();
		// Three stars are saved first. After 40 s the solve earns 2 (30 < 40 <= 60), yet the saved
		// score stays 3.
		Settings.saveLevelStars(3, 0, 0);
		phone.command("wait", "40");
		phone.command("tap", "65", "580");
		assertEquals(2, game.stars);
		assertEquals(3, Settings.getLevelStars(0, 0));
		// Saving 1 and then 2 keeps 2, because a higher score replaces a lower one.
		Settings.saveLevelStars(1, 1, 0);
		Settings.saveLevelStars(2, 1, 0);
		assertEquals(2, Settings.getLevelStars(1, 0));
	}

	@Test
	public void generatedBoardsAreTheSameEveryTimeWithTerminalsFourRowsApart() {
		// The same pack and level build the same board each time, and the two terminals are at
		// least 4 rows apart.
		World first = new World(7, 13);
		World again = new World(7, 13);
		assertEquals(first.plusPosition, again.plusPosition);
		assertTrue(Math.abs(first.plusPosition - first.minusPosition) >= 4);
		for (int i = 0; i < World.SIZEY; i++) {
			for (int j = 0; j < World.SIZEX; j++) {
				assertEquals(first.elements[i][j].type, again.elements[i][j].type);
				assertEquals(first.elements[i][j].orientation, again.elements[i][j].orientation);
			}
			assertArrayEquals(first.field[i], again.field[i]);
		}
		// Pack 0, level 0 comes from the fixed Levels tables instead of being generated.
		World fixed = new World(0, 0);
		assertEquals(1, fixed.plusPosition);
		assertEquals(6, fixed.minusPosition);
		assertEquals(Levels.firstLevelElementType[4][2], fixed.elements[4][2].type);
	}
}
