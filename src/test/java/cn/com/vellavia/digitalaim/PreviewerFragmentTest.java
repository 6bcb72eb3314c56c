/*
 * Drives the previewer screen through its views and checks each action both on screen and in the
 * camera's state, which the tests read back through camera.get and camera.count. waitUntil is used
 * wherever a result depends on the camera answering. State that stays on the device, such as mute
 * and aspect ratio, is asserted right after the click. hud() flattens the HUD table into one
 * string that the assertions match against, and assertRefused checks that both action buttons are
 * turned away with the same toast.
 */
package cn.com.vellavia.digitalaim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import cn.com.vellavia.digitalaim.features.base.VerticalProgress;
import cn.com.vellavia.digitalaim.features.comm.MessageCenter;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import tv.danmaku.ijk.media.widget.IjkVideoView;

/**
 * The previewer, which the app opens on, against the camera stand-in.
 */
public class PreviewerFragmentTest extends AppTest {
	@Test
	public void playsTheLiveStreamAndShowsTheCameraState() throws Exception {
		// The progress bar going away is the sign that the preview is ready, so isPlaying is only
		// checked after it.
		waitUntil(() -> view(R.id.previewer_progress_bar).getVisibility() == View.GONE);
		assertTrue(((IjkVideoView) view(R.id.video_view)).isPlaying());
		camera.set("battery", 40);
		// The expected level is the battery percent times 100, so 40 percent gives 4000 on the
		// drawable's 0 to 10000 level scale.
		waitUntil(() -> ((ImageView) view(R.id.previewer_battery_image_view)).getDrawable().getLevel() == 4000);
		// hud() follows every row with a space, so the trailing space is part of the expected
		// text. The values are the camera's starting settings as they show in video mode.
		assertEquals("Preview: 720P Quality: High WB: Auto Resolution: 1080P30 ", hud());
	}

	@Test
	public void soundButtonMutesAndUnmutesThePreview() {
		IjkVideoView videoView = view(R.id.video_view);
		click(view(R.id.preview_sound_button));
		assertTrue(videoView.isMute());
		click(view(R.id.preview_sound_button));
		assertFalse(videoView.isMute());
	}

	@Test
	public void settingButtonsStepTheCameraAndTheHudShowsTheNewValue() throws Exception {
		// Each row holds the camera key, the value expected after one click and the HUD label. The
		// row lines up by index with the button at the same place in buttons.
		String[][] steps = {{"preview_resolution", "480P", "Preview"}, {"preview_quality", "Low", "Quality"},
				{"video_wb", "Daylight", "WB"}, {"video_resolution", "1080P60", "Resolution"},
				{"photo_wb", "Daylight", "WB"}, {"photo_resolution", "5M", "Resolution"},
				{"photo_burst", "3", "Burst"}, {"photo_timelapse", "3s", "Timelapse"}};
		int[] buttons = {R.id.preview_resolution_button, R.id.preview_quality_button, R.id.previewer_video_wb_button,
				R.id.previewer_video_resolution_button, R.id.previewer_photo_wb_button, R.id.previewer_photo_resolution_button,
				R.id.previewer_photo_burst_button, R.id.previewer_photo_timelapse_button};
		for (int i = 0; i < steps.length; i++) {
			// From index 4 on, the rows are photo settings whose buttons sit on the photo panel,
			// so photo mode is selected once before them. The HUD then shows WB and Resolution for
			// photo.
			if (i == 4) {
				click(view(R.id.preview_select_photo));
			}
			// steps[i] cannot go into the lambda because i changes, so the row is copied into an
			// effectively final local first.
			String[] step = steps[i];
			click(view(buttons[i]));
			// The trailing space makes the HUD match a whole value, so "Burst: 3 " would not match
			// "Burst: 30 ".
			waitUntil(() -> step[1].equals(camera.get(step[0])) && hud().contains(step[2] + ": " + step[1] + " "));
		}
	}

	@Test
	public void stretchButtonsSwitchBetweenFitAndFill() {
		IjkVideoView videoView = view(R.id.video_view);
		click(view(R.id.previewer_video_stretch_button));
		assertEquals(IjkVideoView.AR_ASPECT_FILL_PARENT, videoView.getAspectRatio());
		click(view(R.id.previewer_photo_stretch_button));
		assertEquals(IjkVideoView.AR_ASPECT_FIT_PARENT, videoView.getAspectRatio());
	}

	@Test
	public void zoomStepsWithinTheCameraRange() throws Exception {
		VerticalProgress zoomBar = view(R.id.vp_progress);
		// The first click is expected to give zoom 1, so the zoom starts at 0 and five clicks
		// reach 5.
		for (int zoom = 1; zoom <= 5; zoom++) {
			click(view(R.id.zoom_in));
			int expected = zoom;
			waitUntil(() -> zoomBar.getProgress() == expected && camera.get("zoom").equals("" + expected));
		}
		// This sixth zoom_in goes past 5. After one zoom_out the zoom must be 4, which shows that
		// the extra click did not raise it to 6, since 6 minus 1 would leave 5.
		click(view(R.id.zoom_in));
		click(view(R.id.zoom_out));
		waitUntil(() -> zoomBar.getProgress() == 4);
		assertEquals("4", camera.get("zoom"));
	}

	@Test
	public void modeButtonsShowTheirPanelAndAction() {
		click(view(R.id.preview_select_photo));
		assertEquals(View.VISIBLE, view(R.id.previewer_photo_control_panel).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.preview_action_photo).getVisibility());
		assertEquals(View.GONE, view(R.id.previewer_video_control_panel).getVisibility());
		assertEquals(View.GONE, view(R.id.preview_action_video).getVisibility());
		assertTrue(hud().contains("Burst: Off"));
		click(view(R.id.preview_select_video));
		assertEquals(View.VISIBLE, view(R.id.preview_action_video).getVisibility());
		assertEquals(View.GONE, view(R.id.previewer_photo_control_panel).getVisibility());
	}

	@Test
	public void recordStartsAndStopsAndTheCameraHoldsTheVideo() throws Exception {
		click(view(R.id.preview_action_video));
		waitUntil(() -> camera.get("recording").equals("1") && view(R.id.recording_image_view).getVisibility() == View.VISIBLE);
		click(view(R.id.preview_action_video));
		// The same button stops the recording, and stopping must leave exactly one video on the
		// camera.
		waitUntil(() -> camera.count("video") == 1 && view(R.id.recording_image_view).getVisibility() == View.GONE);
	}

	@Test
	public void photoIsTakenAfterTheTimelapseCountdown() throws Exception {
		camera.set("photo_timelapse", "3s");
		// The click must not come before the app's MessageCenter holds the 3s timelapse, or no
		// countdown would be used.
		waitUntil(() -> MessageCenter.getInstance().getSetting("photo_timelapse").equals("3s"));
		click(view(R.id.preview_select_photo));
		click(view(R.id.preview_action_photo));
		TextView countdown = view(R.id.countdown_text_view);
		assertEquals("3", countdown.getText().toString());
		// idleFor moves the main looper's clock forward. After 2 of the 3 seconds no photo may
		// have been taken yet.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(0, camera.count("photo"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		waitUntil(() -> camera.count("photo") == 1 && countdown.getVisibility() == View.GONE);
	}

	@Test
	public void recordAndPhotoAreRefusedWithoutAReadyCamera() throws Exception {
		// Each row holds the status key, the value that makes the camera not ready and the toast
		// expected for it.
		String[][] states = {{"card", "2", "Card not formatted"}, {"card", "0", "No card inserted"},
				{"storage", "0", "Insufficient storage on the device"}, {"busy", "1", "Device is busy"}};
		click(view(R.id.preview_select_photo));
		for (String[] state : states) {
			// Card and storage go back to good values before each row, so only one condition is
			// bad at a time. For example, card is 1 again before storage is set to 0.
			camera.set("card", 1);
			camera.set("storage", 4000);
			camera.set(state[0], state[1]);
			// The clicks must wait until MessageCenter has seen both the card and the changed key,
			// or the app would still act on the old state.
			waitUntil(() -> MessageCenter.getInstance().getCardStatus() == Integer.parseInt(camera.get("card"))
					&& MessageCenter.getInstance().getStatus(state[0]) == Integer.parseInt(state[1]));
			assertRefused(state[2]);
		}
		// Stopping the camera's server is what makes the app see the device as disconnected.
		camera.stop();
		waitUntil(() -> !MessageCenter.getInstance().isDeviceConnected());
		assertRefused("Device disconnected");
	}

	private void assertRefused(String toast) {
		// Both clicks must each add one toast, and the camera must show neither a recording nor a
		// photo afterward.
		int shown = ShadowToast.shownToastCount();
		click(view(R.id.preview_action_photo));
		click(view(R.id.preview_action_video));
		assertEquals(shown + 2, ShadowToast.shownToastCount());
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		assertEquals("0", camera.get("recording"));
		assertEquals(0, camera.count("photo"));
	}

	private String hud() {
		TableLayout hud = view(R.id.hud_view);
		String text = "";
		// Every HUD child is cast to TextView, so a child of another type would make this throw
		// ClassCastException.
		for (int i = 0; i < hud.getChildCount(); i++) {
			text += ((TextView) hud.getChildAt(i)).getText() + " ";
		}
		return text;
	}
}
