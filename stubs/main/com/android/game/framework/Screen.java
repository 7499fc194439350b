// Stand-in for the game framework that BrokenWire is written against (not the game's own code):
// a small working replacement, written from its callers.
package com.android.game.framework;

public abstract class Screen {
	protected final Game game;

	public Screen(Game game) {
		this.game = game;
	}

	public abstract void update(float deltaTime);

	public abstract void present(float deltaTime);

	public abstract void pause();

	public abstract void resume();

	public abstract void dispose();
}
