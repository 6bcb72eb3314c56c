/*
 * Base for the app tests under Robolectric: each test starts a CameraStandIn on the port of the
 * camera_address resource, builds MainActivity through its full setup and waits until
 * MessageCenter has reached the camera. After each test the activity is torn down and the camera
 * stopped. waitUntil lets background threads and the main looper both make progress while it
 * polls.
 */
package cn.com.vellavia.digitalaim;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;

import cn.com.vellavia.digitalaim.features.comm.MessageCenter;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as a phone does, with the camera stand-in at the address setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected CameraStandIn camera;
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;

	@Before
	public void startApp() throws Exception {
		camera = new CameraStandIn(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.camera_address)).getPort());
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// Tests begin only after a status answer has arrived, so checks that read the status see
		// the camera's values.
		waitUntil(() -> MessageCenter.getInstance().isDeviceConnected());
	}

	@After
	public void stopApp() {
		controller.pause().stop().destroy();
		camera.stop();
	}

	protected <T extends View> T view(int id) {
		return activity.findViewById(id);
	}

	/**
	 * Taps view; ButterKnife ignores the next tap until the main looper has run.
	 */
	protected static void click(View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Runs the main looper until condition holds; fails after five seconds.
	 */
	protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			// Runs the paused main looper, where bus events and adapter updates wait, and sleeps
			// so that worker threads can run; 250 rounds of 20 ms make the five seconds.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
		assertTrue(condition.getAsBoolean());
	}
}
