// Stand-in for the ad SDK (not the game's own code): ads are not rebuilt here. Only the sizes
// that the game asks for.
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();
	public static final AdSize IAB_MRECT = new AdSize();
}
