/*
 * Holds the single Bus that every poster and subscriber in the app shares.
 */
package cn.com.vellavia.digitalaim.eventbus;

import com.squareup.otto.Bus;

/**
 * The app's one Otto bus. It is used on the main thread only.
 */
public final class BusProvider {
	private static final Bus BUS = new Bus();

	public static Bus getBus() {
		return BUS;
	}
}
