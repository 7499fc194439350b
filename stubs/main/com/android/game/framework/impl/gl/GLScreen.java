// Stand-in for the game framework that BrokenWire is written against (not the game's own code):
// a small working replacement, written from its callers.
package com.android.game.framework.impl.gl;

import com.android.game.framework.Game;
import com.android.game.framework.Screen;
import com.android.game.framework.impl.GLGame;
import com.android.game.framework.impl.GLGraphics;

public abstract class GLScreen extends Screen {
	protected final GLGraphics glGraphics;
	protected final GLGame glGame;

	public GLScreen(Game game) {
		super(game);
		glGame = (GLGame) game;
		glGraphics = glGame.getGLGraphics();
	}
}
