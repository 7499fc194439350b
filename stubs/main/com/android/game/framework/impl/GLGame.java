// Stand-in for the game framework that BrokenWire is written against (not the game's own code):
// a small working replacement, written from its callers. The activity renders through a
// GLSurfaceView and runs the current screen once a frame.
package com.android.game.framework.impl;

import android.app.Activity;
import android.media.AudioManager;
import android.media.SoundPool;
import android.opengl.GLSurfaceView;
import android.opengl.GLSurfaceView.Renderer;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.android.game.framework.Game;
import com.android.game.framework.Input;
import com.android.game.framework.Screen;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class GLGame extends Activity implements Game, Renderer {
	protected RelativeLayout root;
	GLSurfaceView glView;
	GLGraphics glGraphics;
	Input input;
	Screen screen;
	long lastFrameTime;
	public final SoundPool soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		glView = new GLSurfaceView(this);
		glView.setRenderer(this);
		root = new RelativeLayout(this);
		root.addView(glView);
		setContentView(root);
		glGraphics = new GLGraphics(glView);
		input = new Input(glView);
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		glGraphics.gl = gl;
		synchronized (this) {
			if (screen == null) {
				screen = getStartScreen();
			}
			screen.resume();
		}
		lastFrameTime = SystemClock.uptimeMillis();
	}

	public void onSurfaceChanged(GL10 gl, int width, int height) {
	}

	public void onDrawFrame(GL10 gl) {
		long now = SystemClock.uptimeMillis();
		float deltaTime = (now - lastFrameTime) / 1000.0f;
		lastFrameTime = now;
		synchronized (this) {
			screen.update(deltaTime);
			screen.present(deltaTime);
		}
	}

	@Override
	public void onPause() {
		synchronized (this) {
			if (screen != null) {
				screen.pause();
			}
		}
		glView.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		glView.onResume();
		synchronized (this) {
			if (screen != null) {
				screen.resume();
			}
		}
	}

	public Input getInput() {
		return input;
	}

	public GLGraphics getGLGraphics() {
		return glGraphics;
	}

	public Screen getCurrentScreen() {
		return screen;
	}

	/**
	 * A null screen gets no check here and fails at resume, after the old screen is already paused
	 * and disposed, and no update(0) runs; the framework's GLGame rejects null with
	 * IllegalArgumentException first and calls update(0) on the new screen.
	 */
	public synchronized void setScreen(Screen screen) {
		this.screen.pause();
		this.screen.dispose();
		screen.resume();
		this.screen = screen;
	}

	public abstract Screen getStartScreen();
}
