// Stand-in for the game framework that BrokenWire is written against (not the game's own code):
// a small working replacement, written from its callers. A sound effect from the app's assets,
// played through the game's SoundPool.
package com.android.game.framework;

import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;

import com.android.game.framework.impl.GLGame;

import java.io.IOException;

public class Sound {
	SoundPool soundPool;
	int soundId;

	public Sound(GLGame game, String fileName) {
		soundPool = game.soundPool;
		try {
			AssetFileDescriptor descriptor = game.getAssets().openFd(fileName);
			soundId = soundPool.load(descriptor, 1);
			descriptor.close();
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load sound '" + fileName + "'", e);
		}
	}

	public void play(float volume) {
		soundPool.play(soundId, volume, volume, 0, 0, 1);
	}
}
