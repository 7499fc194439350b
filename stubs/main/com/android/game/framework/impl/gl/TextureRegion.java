// Stand-in for the game framework that BrokenWire is written against (not the game's own code):
// a small working replacement, written from its callers.
package com.android.game.framework.impl.gl;

public class TextureRegion {
	public final float u1, v1;
	public final float u2, v2;
	public final Texture texture;

	// A rectangle of the texture in pixels, x and y from its top left corner.
	public TextureRegion(Texture texture, float x, float y, float width, float height) {
		this.u1 = x / texture.width;
		this.v1 = y / texture.height;
		this.u2 = this.u1 + width / texture.width;
		this.v2 = this.v1 + height / texture.height;
		this.texture = texture;
	}
}
