/*
 * Shows the camera's live stream from MessageCenter's address plus /live, and lets the user change
 * settings and zoom, switch between video and photo mode, record and take photos. Actions only
 * send commands; the screen changes on the next DeviceStatusEvent, which redraws battery, zoom
 * bar, recording mark and HUD from the reported status. Mode, mute and fill live in this fragment
 * only. Bus registration spans exactly the life of the view, and unregistering comes before the
 * fields are unbound.
 */
package cn.com.vellavia.digitalaim.features.preview;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.vellavia.digitalaim.R;
import cn.com.vellavia.digitalaim.eventbus.BusProvider;
import cn.com.vellavia.digitalaim.eventbus.events.DeviceStatusEvent;
import cn.com.vellavia.digitalaim.features.base.VerticalProgress;
import cn.com.vellavia.digitalaim.features.comm.MessageCenter;

import com.squareup.otto.Subscribe;

import java.util.Arrays;

import tv.danmaku.ijk.media.widget.IjkVideoView;

/**
 * The camera's live preview with its settings, zoom, mode, and the record and photo actions. Every
 * change goes to the camera through MessageCenter, and the view shows what the camera then reports.
 */
public class PreviewerFragment extends Fragment {
	/**
	 * The camera's setting keys; a key's values are in the array at the same index of
	 * SETTING_VALUES, its HUD label in R.array.setting_labels.
	 */
	private static final String[] SETTINGS = {"preview_resolution", "preview_quality", "video_wb",
			"video_resolution", "photo_wb", "photo_resolution", "photo_burst", "photo_timelapse"};
	/**
	 * Must keep the same length and order as SETTINGS, since changeSetting indexes both with one
	 * number; white_balances appears twice because video and photo have separate keys.
	 */
	private static final int[] SETTING_VALUES = {R.array.preview_resolutions, R.array.preview_qualities,
			R.array.white_balances, R.array.video_resolutions, R.array.white_balances,
			R.array.photo_resolutions, R.array.photo_bursts, R.array.photo_timelapses};

	IjkVideoView mVideoView;
	TableLayout mHudView;
	View mTopView;
	View mVideoBottomView;
	View mPhotoBottomView;
	ImageView mBatteryImageView;
	ImageButton mPreviewSoundButton;
	ImageButton mPreviewResolutionButton;
	ImageButton mPreviewQualityButton;
	ImageButton mVideoWbButton;
	ImageButton mVideoResolutionButton;
	ImageButton mVideoStretchButton;
	ImageButton mZoomoutButton;
	ImageButton mZoominButton;
	ImageButton mPhotoWbButton;
	ImageButton mPhotoResolutionButton;
	ImageButton mPhotoBurstButton;
	ImageButton mPhotoTimelapseButton;
	ImageButton mPhotoStretchButton;
	VerticalProgress zoomBarView;
	View mActionView;
	ImageButton mVideoButton;
	ImageButton mPhotoButton;
	ImageButton mSelectVideoButton;
	ImageButton mSelectPhotoButton;
	ImageView mRecordingImageView;
	View mFlashView;
	TextView mCountdownTextView;
	ProgressBar mProgressBar;

	String strDeviceDisconnected;
	String strDeviceIsBusy;
	String strDeviceInsufficientStorage;
	String strNoCardInserted;
	String strCardNotFormatted;

	private Unbinder mUnbinder;
	/**
	 * Chooses which bottom bar and capture button are visible and which half of the settings the
	 * HUD shows.
	 */
	private boolean mPhotoMode;
	private boolean mMute;
	private boolean mFill;
	/**
	 * Seconds left before the photo command is sent; countDown lowers it once a second.
	 */
	private int mCountdown;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_previewer, container, false);
		mUnbinder = ButterKnife.bind(this, view);
		BusProvider.getBus().register(this);
		mVideoView.setOnPreparedListener(() -> {
			// The prepared callback can come after the view was destroyed and the fields unbound,
			// hence the null check.
			if (mProgressBar != null) {
				mProgressBar.setVisibility(View.GONE);
			}
		});
		mVideoView.setVideoPath(MessageCenter.getInstance().getAddress() + "/live");
		mVideoView.start();
		// Every new view starts in video mode and draws the last known status at once, without
		// waiting for the next event.
		selectVideoMode();
		return view;
	}

	@Override
	public void onDestroyView() {
		// Unregistered before unbinding, so no DeviceStatusEvent arrives while the views are null.
		BusProvider.getBus().unregister(this);
		mVideoView.stopPlayback();
		super.onDestroyView();
		mUnbinder.unbind();
	}

	@Subscribe
	public void onDeviceStatus(DeviceStatusEvent event) {
		updateDeviceStatus();
	}

	public void togglePreviewSound() {
		mMute = !mMute;
		mVideoView.setMute(mMute);
		mPreviewSoundButton.setImageResource(mMute ? R.mipmap.previewer_sound_off : R.mipmap.previewer_sound_on);
	}

	public void changePreviewResolution() {
		changeSetting(0);
	}

	public void changePreviewQuality() {
		changeSetting(1);
	}

	public void changeVideoFilter() {
		changeSetting(2);
	}

	public void changeVideoResolution() {
		changeSetting(3);
	}

	public void changePhotoFilter() {
		changeSetting(4);
	}

	public void changePhotoResolution() {
		changeSetting(5);
	}

	public void changePhotoBurst() {
		changeSetting(6);
	}

	public void changePhotoTimelapse() {
		changeSetting(7);
	}

	public void stretchVideoView() {
		mFill = !mFill;
		mVideoView.setAspectRatio(mFill ? IjkVideoView.AR_ASPECT_FILL_PARENT : IjkVideoView.AR_ASPECT_FIT_PARENT);
	}

	public void zoomOut() {
		zoom(-1);
	}

	public void zoomIn() {
		zoom(1);
	}

	public void selectVideoMode() {
		selectMode(false);
	}

	public void selectPhotoMode() {
		selectMode(true);
	}

	public void recordVideo() {
		// While the camera reports recording, a tap stops it without the readiness checks, so a
		// recording can be stopped even with a full card.
		if (MessageCenter.getInstance().getStatus("recording") == 1) {
			MessageCenter.getInstance().send("record?on=0");
		} else if (checkDeviceReady()) {
			MessageCenter.getInstance().send("record?on=1");
		}
	}

	/**
	 * With a timelapse value such as 3s, the photo is taken after a countdown of that many seconds.
	 */
	public void takePhoto() {
		if (checkDeviceReady()) {
			// Keeps only the digits of the setting: "3s" gives 3, while "-" or "off" give an empty
			// string and so no countdown.
			String seconds = MessageCenter.getInstance().getSetting("photo_timelapse").replaceAll("\\D", "");
			mCountdown = seconds.isEmpty() ? 0 : Integer.parseInt(seconds);
			countDown();
		}
	}

	private void countDown() {
		// Returns if the view was destroyed during a countdown, and the photo is then not taken.
		if (mCountdownTextView == null) {
			return;
		}
		mCountdownTextView.setVisibility(mCountdown > 0 ? View.VISIBLE : View.GONE);
		if (mCountdown > 0) {
			// Shows the current number, then lowers it: from 3 the text reads 3, 2 and 1 a second
			// apart, and the fourth call sends photo.
			mCountdownTextView.setText(String.valueOf(mCountdown--));
			mCountdownTextView.postDelayed(this::countDown, 1000);
		} else {
			// The flash view is made opaque and then fades out over 300 ms to mark the shot.
			mFlashView.setAlpha(1);
			mFlashView.animate().alpha(0).setDuration(300);
			MessageCenter.getInstance().send("photo");
		}
	}

	private boolean checkDeviceReady() {
		MessageCenter messageCenter = MessageCenter.getInstance();
		// The checks run in this order and the first one that fails names the refusal:
		// disconnected, no card, unformatted card, no storage, then busy; storage that is 0 or
		// unreported counts as none.
		String refusal = !messageCenter.isDeviceConnected() ? strDeviceDisconnected
				: messageCenter.getCardStatus() == 0 ? strNoCardInserted
				: messageCenter.getCardStatus() == 2 ? strCardNotFormatted
				: messageCenter.getStatus("storage") <= 0 ? strDeviceInsufficientStorage
				: messageCenter.getStatus("busy") == 1 ? strDeviceIsBusy : null;
		if (refusal != null) {
			Toast.makeText(getActivity(), refusal, Toast.LENGTH_SHORT).show();
		}
		return refusal == null;
	}

	/**
	 * Sends the setting's value after the camera's current one, back to the first after the last.
	 */
	private void changeSetting(int index) {
		String[] values = getResources().getStringArray(SETTING_VALUES[index]);
		// indexOf gives -1 when the camera reports an unknown value or "-", so (-1 + 1) % length
		// picks the first value; with three values and current 2, the next index is 0.
		int current = Arrays.asList(values).indexOf(MessageCenter.getInstance().getSetting(SETTINGS[index]));
		MessageCenter.getInstance().send("set?" + SETTINGS[index] + "=" + values[(current + 1) % values.length]);
	}

	private void zoom(int step) {
		MessageCenter messageCenter = MessageCenter.getInstance();
		// Sends only zoom levels from 0 to zoom_max: at zoom 5 of max 5, zoomIn sends nothing.
		int zoom = messageCenter.getStatus("zoom") + step;
		if (zoom >= 0 && zoom <= messageCenter.getStatus("zoom_max")) {
			messageCenter.send("set?zoom=" + zoom);
		}
	}

	private void selectMode(boolean photoMode) {
		mPhotoMode = photoMode;
		mVideoBottomView.setVisibility(photoMode ? View.GONE : View.VISIBLE);
		mVideoButton.setVisibility(photoMode ? View.GONE : View.VISIBLE);
		mPhotoBottomView.setVisibility(photoMode ? View.VISIBLE : View.GONE);
		mPhotoButton.setVisibility(photoMode ? View.VISIBLE : View.GONE);
		mSelectVideoButton.setAlpha(photoMode ? 0.4f : 1);
		mSelectPhotoButton.setAlpha(photoMode ? 1 : 0.4f);
		updateDeviceStatus();
	}

	/**
	 * Shows the camera's battery, zoom, recording and, one HUD row each, the settings of the
	 * current mode.
	 */
	private void updateDeviceStatus() {
		MessageCenter messageCenter = MessageCenter.getInstance();
		// The image level is battery times 100, so a reported 75 gives level 7500 within the
		// drawable's 0 to 10000 range.
		mBatteryImageView.setImageLevel(messageCenter.getStatus("battery") * 100);
		zoomBarView.setMax(messageCenter.getStatus("zoom_max"));
		zoomBarView.setProgress(messageCenter.getStatus("zoom"));
		mRecordingImageView.setVisibility(messageCenter.getStatus("recording") == 1 ? View.VISIBLE : View.GONE);
		mHudView.removeAllViews();
		String[] labels = getResources().getStringArray(R.array.setting_labels);
		for (int i = 0; i < SETTINGS.length; i++) {
			// In photo mode keys starting with video are skipped, and in video mode those starting
			// with photo; the preview keys start with neither, so they always show.
			if (!SETTINGS[i].startsWith(mPhotoMode ? "video" : "photo")) {
				TextView row = new TextView(getActivity());
				row.setTextColor(Color.WHITE);
				row.setText(labels[i] + ": " + messageCenter.getSetting(SETTINGS[i]));
				mHudView.addView(row);
			}
		}
	}
}
