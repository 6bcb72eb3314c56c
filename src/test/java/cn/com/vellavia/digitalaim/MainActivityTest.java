/*
 * Drives the app through its tabs and grids the way a user taps them, checking counts, thumbnails,
 * grid sizes and refusal toasts against files written into the app's folders or added to the
 * camera. Camera listings are also called directly on MediaManager with latched callbacks, to
 * check that leaving the browser early is harmless and that cancelAllTasks drops queued requests.
 * Helpers wait on the UI instead of sleeping a fixed time, since lists arrive from background
 * threads.
 */
package cn.com.vellavia.digitalaim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.vellavia.digitalaim.eventbus.BusProvider;
import cn.com.vellavia.digitalaim.eventbus.events.BrowserSelectedEvent;
import cn.com.vellavia.digitalaim.features.browser.localgridview.LocalPhotoGridActivity;
import cn.com.vellavia.digitalaim.features.browser.localgridview.LocalVideoGridActivity;
import cn.com.vellavia.digitalaim.features.browser.mediamanager.MediaManager;
import cn.com.vellavia.digitalaim.features.browser.mediamanager.RemoteFile;
import cn.com.vellavia.digitalaim.features.browser.remotegridview.RemotePhotoGridActivity;
import cn.com.vellavia.digitalaim.features.browser.remotegridview.RemoteVideoGridActivity;
import cn.com.vellavia.digitalaim.features.comm.MessageCenter;
import cn.com.vellavia.digitalaim.features.common.BWCommonCallbacks;
import cn.com.vellavia.digitalaim.features.common.BWError;
import cn.com.vellavia.digitalaim.features.preview.PreviewerFragment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The start and the browser: its tabs, the Local tab and the Device tab with their grids.
 */
public class MainActivityTest extends AppTest {
	/**
	 * Page indexes in the browser's pager: the Device tab comes first and Local second.
	 */
	private static final int DEVICE = 0;
	private static final int LOCAL = 1;

	@Test
	public void opensOnPreviewerAndSwitchesToBrowserWhoseTabsRefresh() throws Exception {
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.main_container) instanceof PreviewerFragment);
		openBrowser();
		TabLayout tabs = view(R.id.browser_tab_layout);
		assertEquals("Device", tabs.getTabAt(0).getText());
		assertEquals("Local", tabs.getTabAt(1).getText());
		// With nothing on the phone or on the camera, both pages settle on counts of zero.
		waitForCounts(DEVICE, "0", "0");
		waitForCounts(LOCAL, "0", "0");
	}

	@Test
	public void localTabShowsCountsAndThumbnailAndOpensGrids() throws Exception {
		File photos = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		// Real PNG files, so that a thumbnail can be decoded to replace the default image.
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", new File(photos, "a.png"));
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", new File(photos, "b.png"));
		// An empty file is enough to count as a video, since the local listing takes every plain
		// file.
		new File(activity.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "c.mp4").createNewFile();
		openBrowser();
		waitForCounts(LOCAL, "2", "1");
		waitForThumbnail(LOCAL);
		openGrid(LOCAL, R.id.browser_photo_button, LocalPhotoGridActivity.class, 2);
		openGrid(LOCAL, R.id.browser_video_button, LocalVideoGridActivity.class, 1);
	}

	@Test
	public void deviceTabShowsCameraCountsAndThumbnailAndOpensGrids() throws Exception {
		camera.addFile("photo", 3);
		camera.addFile("photo", 3);
		camera.addFile("video", 50);
		openBrowser();
		waitForCounts(DEVICE, "2", "1");
		waitForThumbnail(DEVICE);
		openGrid(DEVICE, R.id.browser_photo_button, RemotePhotoGridActivity.class, 2);
		openGrid(DEVICE, R.id.browser_video_button, RemoteVideoGridActivity.class, 1);
	}

	@Test
	public void deviceGridsAreRefusedWithoutAReadyCamera() throws Exception {
		openBrowser();
		// Each change is waited for through the status poll before tapping, because the refusal
		// reads MessageCenter's last status.
		camera.set("card", 2);
		waitUntil(() -> MessageCenter.getInstance().getCardStatus() == 2);
		assertRefused("Card not formatted");
		camera.set("card", 0);
		waitUntil(() -> MessageCenter.getInstance().getCardStatus() == 0);
		assertRefused("No card inserted");
		// Stopping the camera makes the next poll fail, which clears isDeviceConnected.
		camera.stop();
		waitUntil(() -> !MessageCenter.getInstance().isDeviceConnected());
		assertRefused("Device disconnected");
	}

	@Test
	public void tabsLeftBeforeTheirListsArriveKeepTheAppRunning() throws Exception {
		new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "a.png").createNewFile();
		new File(activity.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "c.mp4").createNewFile();
		camera.addFile("photo", 3);
		camera.addFile("video", 50);
		openBrowser();
		waitForCounts(DEVICE, "1", "1");
		waitForCounts(LOCAL, "1", "1");
		// Posts another BrowserSelectedEvent and switches away at once, so the browser's pages are
		// removed while that event's work may still be in flight.
		BusProvider.getBus().post(new BrowserSelectedEvent());
		click(view(R.id.main_previewer_button));
		CountDownLatch listed = new CountDownLatch(1);
		// A later listing on the same single worker thread calls back only after every earlier
		// task has finished, so this latch shows the queued work is done without a crash.
		MediaManager.getInstance().getRemoteImageFileList(true, activity, callback(listed::countDown));
		assertTrue(listed.await(5, TimeUnit.SECONDS));
		// Lets any main-thread posts left by those tasks run now, before the activity is torn
		// down.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void cancelAllTasksDropsPendingCameraRequests() throws Exception {
		CountDownLatch firstRunning = new CountDownLatch(1);
		CountDownLatch release = new CountDownLatch(1);
		AtomicBoolean secondCalledBack = new AtomicBoolean();
		// This callback runs on MediaManager's worker and blocks it, so the second request stays
		// queued.
		MediaManager.getInstance().getRemoteImageFileList(true, activity, callback(() -> {
			firstRunning.countDown();
			release.await();
		}));
		MediaManager.getInstance().getRemoteVideoFileList(true, activity, callback(() -> secondCalledBack.set(true)));
		assertTrue(firstRunning.await(5, TimeUnit.SECONDS));
		// Cancels while the second request is still queued, so it must neither run nor call back.
		MediaManager.getInstance().cancelAllTasks();
		release.countDown();
		CountDownLatch later = new CountDownLatch(1);
		// A request made after the cancel carries the new generation and does call back; by the
		// time it has, the dropped one would already have run.
		MediaManager.getInstance().getRemoteImageFileList(true, activity, callback(later::countDown));
		assertTrue(later.await(5, TimeUnit.SECONDS));
		assertFalse(secondCalledBack.get());
	}

	private interface Work {
		void run() throws Exception;
	}

	private static BWCommonCallbacks.BWCompletionCallbackWith<List<RemoteFile>> callback(Work onSuccess) {
		return new BWCommonCallbacks.BWCompletionCallbackWith<List<RemoteFile>>() {
			@Override
			public void onSuccess(List<RemoteFile> result) {
				try {
					onSuccess.run();
				} catch (Exception e) {
					// Thrown on the worker thread, where the test sees it only as a latch that
					// never counts down.
					throw new AssertionError(e);
				}
			}

			@Override
			public void onFailure(BWError error) {
				throw new AssertionError(error);
			}
		};
	}

	private void openBrowser() throws Exception {
		click(view(R.id.main_browser_button));
		// The Local page is the pager's second child, so once it exists both tab pages are there.
		waitUntil(() -> page(LOCAL) != null);
	}

	private View page(int index) {
		return ((ViewGroup) view(R.id.browser_view_pager)).getChildAt(index);
	}

	private void waitForCounts(int page, String photos, String videos) throws Exception {
		waitUntil(() -> ((TextView) page(page).findViewById(R.id.browser_photo_number)).getText().toString().equals(photos)
				&& ((TextView) page(page).findViewById(R.id.browser_video_number)).getText().toString().equals(videos));
	}

	private void waitForThumbnail(int page) throws Exception {
		ImageButton button = page(page).findViewById(R.id.browser_photo_button);
		// Drawables from the same resource share one constant state, so a different one means
		// Glide has set the thumbnail.
		waitUntil(() -> button.getDrawable().getConstantState() != activity.getDrawable(R.mipmap.browser_default_photo).getConstantState());
	}

	private void openGrid(int page, int buttonId, Class<? extends Activity> gridClass, int count) throws Exception {
		click(page(page).findViewById(buttonId));
		// Robolectric does not launch the grid activity; the started intent is taken and the
		// activity is built from it by hand.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(gridClass.getName(), intent.getComponent().getClassName());
		GridView grid = (GridView) ((ViewGroup) Robolectric.buildActivity(gridClass, intent).setup().get()
				.findViewById(android.R.id.content)).getChildAt(0);
		waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == count);
	}

	private void assertRefused(String toast) throws Exception {
		int shown = ShadowToast.shownToastCount();
		click(page(DEVICE).findViewById(R.id.browser_photo_button));
		click(page(DEVICE).findViewById(R.id.browser_video_button));
		// Both buttons must show one toast each and start no activity.
		assertEquals(shown + 2, ShadowToast.shownToastCount());
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
