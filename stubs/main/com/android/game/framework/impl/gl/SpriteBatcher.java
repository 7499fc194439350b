// Stand-in for the game framework that BrokenWire is written against (not the game's own code):
// a small working replacement, written from its callers. Sprites of one texture are gathered and
// drawn as one list of triangles; a negative width or height mirrors a sprite.
package com.android.game.framework.impl.gl;

import com.android.game.framework.impl.GLGraphics;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class SpriteBatcher {
	final GLGraphics glGraphics;
	final float[] verticesBuffer;
	final FloatBuffer vertices;
	final ShortBuffer indices;
	int bufferIndex;
	int numSprites;
	Texture texture;

	public SpriteBatcher(GLGraphics glGraphics, int maxSprites) {
		this.glGraphics = glGraphics;
		verticesBuffer = new float[maxSprites * 4 * 4];
		vertices = ByteBuffer.allocateDirect(verticesBuffer.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		indices = ByteBuffer.allocateDirect(maxSprites * 6 * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
		for (int i = 0, j = 0; i < maxSprites; i++, j += 4) {
			indices.put(new short[] { (short) j, (short) (j + 1), (short) (j + 2), (short) (j + 2), (short) (j + 3), (short) j });
		}
		indices.flip();
	}

	/**
	 * Unlike the framework's SpriteBatcher, which binds the texture here in beginBatch, this stub
	 * only stores it and binds it in endBatch, so any texture bound between the two calls is
	 * replaced before the batch is drawn.
	 */
	public void beginBatch(Texture texture) {
		this.texture = texture;
		numSprites = 0;
		bufferIndex = 0;
	}

	public void endBatch() {
		GL10 gl = glGraphics.getGL();
		texture.bind();
		vertices.clear();
		vertices.put(verticesBuffer, 0, bufferIndex);
		vertices.flip();
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		vertices.position(0);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 16, vertices);
		vertices.position(2);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 16, vertices);
		indices.position(0);
		gl.glDrawElements(GL10.GL_TRIANGLES, numSprites * 6, GL10.GL_UNSIGNED_SHORT, indices);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	}

	public void drawSprite(float x, float y, float width, float height, TextureRegion region) {
		drawSprite(x, y, width, height, 0, region);
	}

	// Centred on x, y and turned angle degrees counterclockwise.
	public void drawSprite(float x, float y, float width, float height, float angle, TextureRegion region) {
		float cos = (float) Math.cos(Math.toRadians(angle));
		float sin = (float) Math.sin(Math.toRadians(angle));
		float[] corners = { -width / 2, -height / 2, width / 2, -height / 2, width / 2, height / 2, -width / 2, height / 2 };
		float[] uvs = { region.u1, region.v2, region.u2, region.v2, region.u2, region.v1, region.u1, region.v1 };
		for (int i = 0; i < 8; i += 2) {
			verticesBuffer[bufferIndex++] = x + corners[i] * cos - corners[i + 1] * sin;
			verticesBuffer[bufferIndex++] = y + corners[i] * sin + corners[i + 1] * cos;
			verticesBuffer[bufferIndex++] = uvs[i];
			verticesBuffer[bufferIndex++] = uvs[i + 1];
		}
		numSprites++;
	}
}
