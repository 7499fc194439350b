/*
 * Keeps game settings in a private SharedPreferences file named by PREFS, with the sound flag also
 * held in the static soundEnabled field. init must run first: until prefs is set, every getter
 * returns its default and every setter does nothing.
 */
package garrolix.brokenwire.game;

import android.content.Context;
import android.content.SharedPreferences;

public class Settings {
	static public String PREFS = "PREFS";
	static public String SOUND = "SOUND";
	static public String STARS = "STARS";
	static public String LEVEL_DISP = "DISP";
	
	static public boolean soundEnabled;
	static public SharedPreferences prefs;
	
	static public boolean getRated() {
		if(prefs!=null) {
			return prefs.getBoolean("RATED", false);
		}
		return false;
	}
	
	static public void setRated() {
		if(prefs!=null) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("RATED", true);
			editor.commit();
		}
	}
	
	static public void init(Context c) {
		prefs = c.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		soundEnabled = prefs.getBoolean(SOUND, true);
	}
	
	static public void saveLevelDisp(int index) {
		if(prefs!=null) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt(LEVEL_DISP, index);
			editor.commit();
		}
	}
	
	static public int getLevelDisp() {
		if(prefs!=null) {
			return prefs.getInt(LEVEL_DISP, 0);
		}
		return 0;
	}
	
	/**
	 * Flips the in-memory flag and writes it back, so the field and the stored value stay equal.
	 */
	static public void changeSound() {
		if(prefs!=null) {
			soundEnabled = !soundEnabled;
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(SOUND, soundEnabled);
			editor.commit();
		}
	}
	
	/**
	 * Keeps only the best result, so old 2 and new 1 leaves 2; a level never saved reads -1, so
	 * any score of 0 or more is written.
	 */
	static public void saveLevelStars(int stars, int levelPack, int levelIndex) {
		int oldStars = getLevelStars(levelPack, levelIndex);
		if(prefs!=null) {
			if(stars>oldStars) {
				SharedPreferences.Editor editor = prefs.edit();
				// The key joins pack number, STARS and level index, so pack 1 level 12 is stored
				// under "1STARS12".
				editor.putInt(levelPack+STARS+levelIndex, stars); 
				editor.commit();
			}			
		}
	}
	
	static public int getLevelStars(int levelPack, int levelIndex) {
		if(prefs!=null) {
			return prefs.getInt(levelPack+STARS+levelIndex, -1);
		}
		return -1;
	}
}
