package tv.danmaku.ijk.media.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;
import java.net.URL;

/**
 * Stand-in for ijkplayer's IjkVideoView, which no registry serves: a plain view that decodes no
 * video. It counts as playing once its stream's address answers, and keeps the aspect ratio and
 * mute that it is given.
 */
public class IjkVideoView extends View {
	public static final int AR_ASPECT_FIT_PARENT = 0;
	public static final int AR_ASPECT_FILL_PARENT = 1;

	private String mPath;
	private Runnable mOnPreparedListener;
	private volatile boolean mPlaying;
	private boolean mMute;
	private int mAspectRatio;

	public IjkVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setVideoPath(String path) {
		mPath = path;
	}

	public void setOnPreparedListener(Runnable listener) {
		mOnPreparedListener = listener;
	}

	/**
	 * Only opens the address to see that it answers, then posts the prepared listener on the main
	 * thread. Unlike ijkplayer, no video is decoded.
	 */
	public void start() {
		new Thread(() -> {
			try (InputStream stream = new URL(mPath).openStream()) {
				mPlaying = true;
				new Handler(Looper.getMainLooper()).post(mOnPreparedListener);
			} catch (Exception e) {
				mPlaying = false;
			}
		}).start();
	}

	public void stopPlayback() {
		mPlaying = false;
	}

	public boolean isPlaying() {
		return mPlaying;
	}

	public void setMute(boolean mute) {
		mMute = mute;
	}

	public boolean isMute() {
		return mMute;
	}

	public void setAspectRatio(int aspectRatio) {
		mAspectRatio = aspectRatio;
		requestLayout();
	}

	public int getAspectRatio() {
		return mAspectRatio;
	}
}
