/*
 * Hands work from any thread to the main looper, such as bus posts and adapter updates from worker
 * callbacks.
 */
package cn.com.vellavia.digitalaim.features.common;

import android.os.Handler;
import android.os.Looper;

public final class MainThread {
	/**
	 * Runs runnable on the main looper, later even when called from the main thread.
	 */
	public static void post(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
