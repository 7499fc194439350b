/*
 * Draws an integer as digit sprites from the menu texture, black or white. Each digit is an h by h
 * square, placed left to right starting at x.
 */
package garrolix.brokenwire.game;

import com.android.game.framework.impl.gl.SpriteBatcher;
import com.android.game.framework.impl.gl.TextureRegion;

public class TextOutput {
	private static int[] helpArray = new int[20];
	static public void drawNumberLeftAligned(float x, float y, float h, int number, SpriteBatcher batcher, boolean isBlack) {
		TextureRegion[] symbArray;
		if(isBlack) {
			symbArray = Assets.blackNumbers;
		} else {
			symbArray = Assets.whiteNumbers;
		}
		int len = 0;
		// Digits are collected least significant first, so 305 fills 5, 0, 3; the do-while still
		// writes a single 0 when number is zero.
		do {
			helpArray[len++] = number%10;
			number/=10;
		} while(number != 0);
		
		batcher.beginBatch(Assets.menuElements);
		for(int i = len-1, l = 0; i>=0; i--) {
			batcher.drawSprite(x+l*h + h/2, y + h/2, h, h, symbArray[helpArray[i]]);
			l++;
		}
		batcher.endBatch();
	}
}
