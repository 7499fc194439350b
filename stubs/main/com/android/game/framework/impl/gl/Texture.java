// Stand-in for the game framework that BrokenWire is written against (not the game's own code):
// a small working replacement, written from its callers. An image of the app's assets made into
// a GL texture.
package com.android.game.framework.impl.gl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.android.game.framework.impl.GLGame;
import com.android.game.framework.impl.GLGraphics;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

public class Texture {
	GLGame glGame;
	GLGraphics glGraphics;
	String fileName;
	int textureId;
	int minFilter = GL10.GL_NEAREST;
	int magFilter = GL10.GL_NEAREST;
	public int width;
	public int height;

	public Texture(GLGame glGame, String fileName) {
		this.glGame = glGame;
		this.glGraphics = glGame.getGLGraphics();
		this.fileName = fileName;
		load();
	}

	private void load() {
		GL10 gl = glGraphics.getGL();
		int[] textureIds = new int[1];
		gl.glGenTextures(1, textureIds, 0);
		textureId = textureIds[0];
		try {
			InputStream in = glGame.getAssets().open(fileName);
			try {
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				width = bitmap.getWidth();
				height = bitmap.getHeight();
				gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
				bitmap.recycle();
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load texture '" + fileName + "'", e);
		}
		setFilters(minFilter, magFilter);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
	}

	// The GL context and its textures were lost: made again from the file.
	public void reload() {
		load();
	}

	public void setFilters(int minFilter, int magFilter) {
		this.minFilter = minFilter;
		this.magFilter = magFilter;
		GL10 gl = glGraphics.getGL();
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, minFilter);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, magFilter);
	}

	public void bind() {
		glGraphics.getGL().glBindTexture(GL10.GL_TEXTURE_2D, textureId);
	}
}
