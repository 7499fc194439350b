// Stand-in for the ad SDK (not the game's own code): ads are not rebuilt here. A request keeps the
// test devices that it names and asks no network.
package com.google.ads;

import java.util.LinkedHashSet;
import java.util.Set;

public class AdRequest {
	public final Set<String> testDevices = new LinkedHashSet<String>();

	public AdRequest addTestDevice(String testDevice) {
		testDevices.add(testDevice);
		return this;
	}
}
