// Stand-in for the game framework that BrokenWire is written against (not the game's own code):
// a small working replacement, written from its callers.
package com.android.game.framework;

public interface Game {
	public Input getInput();

	public void setScreen(Screen screen);
}
