/*
 * Shows photo and video counts and a cover thumbnail for media on a connected device, and opens
 * the device's photo or video grid when a button is tapped. A tap first checks that the device is
 * connected and then checks its card status. Each check shows a toast and stops the chain when it
 * fails, so the grid opens only after both pass. Each BrowserSelectedEvent cancels MediaManager's
 * running tasks and requests both remote file lists again, with results posted to the main thread.
 * Bus registration and view binding both live between onCreateView and onDestroyView.
 */
package cn.com.vellavia.digitalaim.features.browser;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.vellavia.digitalaim.R;
import cn.com.vellavia.digitalaim.eventbus.BusProvider;
import cn.com.vellavia.digitalaim.eventbus.events.BrowserSelectedEvent;
import cn.com.vellavia.digitalaim.features.browser.mediamanager.MediaManager;
import cn.com.vellavia.digitalaim.features.browser.mediamanager.RemoteFile;
import cn.com.vellavia.digitalaim.features.browser.remotegridview.RemotePhotoGridActivity;
import cn.com.vellavia.digitalaim.features.browser.remotegridview.RemoteVideoGridActivity;
import cn.com.vellavia.digitalaim.features.comm.MessageCenter;
import cn.com.vellavia.digitalaim.features.common.BWCommonCallbacks;
import cn.com.vellavia.digitalaim.features.common.BWError;
import cn.com.vellavia.digitalaim.features.common.MainThread;
import cn.com.vellavia.digitalaim.utilities.GlideApp;
import cn.com.vellavia.digitalaim.utilities.GlideImageSizeSignature;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.squareup.otto.Subscribe;

import java.util.List;

public class RemoteBrowserFragment extends Fragment {
	Unbinder mUnbinder;
	ImageButton mPhotoButton;
	ImageButton mVideoButton;
	TextView mPhotoNumberTextView;
	TextView mVideoNumberTextView;

	Drawable mPhotoPlaceHolderDrawable;
	Drawable mVideoPlaceHolderDrawable;

	String mNumberPlaceHolder;
	String mNumberFormat;

	String strDeviceDisconnected;
	String strDeviceIsBusy;
	String strNoCardInserted;
	String strCardNotFormatted;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_browser_remote, container, false);
		mUnbinder = ButterKnife.bind(this, view);
		// Registering here means onBrowserSelected can reach the bound views only while they
		// exist.
		BusProvider.getBus().register(this);

		return view;
	}

	@Override
	public void onDestroyView() {
		// Unregistering before unbind stops events from reaching views that are about to be
		// nulled.
		BusProvider.getBus().unregister(this);
		super.onDestroyView();
		mUnbinder.unbind();
	}

	/**
	 * The checks run in nested callbacks, and the grid activity starts only if both checks call
	 * onResult.
	 */
	public void tapPhotoButton() {
		checkIfDeviceConnected(new BWCommonCallbacks.BWCompletionCallback() {
			@Override
			public void onResult(BWError error) {
				checkCardStatus(new BWCommonCallbacks.BWCompletionCallback() {
					@Override
					public void onResult(BWError error) {
						getActivity().startActivity(new Intent(getActivity(), RemotePhotoGridActivity.class));
					}
				});
			}
		});

	}

	public void tapVideoButton() {
		checkIfDeviceConnected(new BWCommonCallbacks.BWCompletionCallback() {
			@Override
			public void onResult(BWError error) {
				checkCardStatus(new BWCommonCallbacks.BWCompletionCallback() {
					@Override
					public void onResult(BWError error) {
						getActivity().startActivity(new Intent(getActivity(), RemoteVideoGridActivity.class));
					}
				});
			}
		});

	}

	public void updateMediaInfo() {
		// Tasks still held by MediaManager are cancelled before the two new list requests start.
		MediaManager.getInstance().cancelAllTasks();
		updatePhotoInfo();
		updateVideoInfo();
	}

	private void updatePhotoInfo() {
		// Placeholders go up first so that a previous count or thumbnail is not shown while the
		// request runs.
		mPhotoNumberTextView.setText(mNumberPlaceHolder);
		mPhotoButton.setImageDrawable(mPhotoPlaceHolderDrawable);

		// Fragment.getContext exists from API 23, so older versions use the hosting activity.
		Context context = Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 ? getContext() : getActivity();
		MediaManager.getInstance().getRemoteImageFileList(true, context, new BWCommonCallbacks.BWCompletionCallbackWith<List<RemoteFile>>() {
			@Override
			public void onSuccess(final List<RemoteFile> remoteFileList) {
				// The callback may arrive off the main thread, and views must be updated on the
				// main thread.
				MainThread.post(new Runnable() {
					@Override
					public void run() {
						// A null field means unbind has already run, so a result that arrives
						// after the view is gone is dropped.
						if (remoteFileList != null && mPhotoNumberTextView != null) {
							mPhotoNumberTextView.setText(String.format(mNumberFormat,
									remoteFileList.size()));
						}

						// The first remote file supplies the cover, and with an empty list the
						// placeholder stays.
						if (remoteFileList != null && remoteFileList.size() > 0 && mPhotoButton != null) {
							RemoteFile remoteFile = remoteFileList.get(0);
							RequestOptions avatarOptions = new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(45));
							// The remote thumbnail path is loaded with a signature built from the
							// file size, which becomes part of Glide's cache key. The image is
							// then centre-cropped, rounded with a 45-pixel radius, and sized to
							// the button.
							GlideApp.with(RemoteBrowserFragment.this)
									.load(remoteFile.getThumbPath())
									.signature(new GlideImageSizeSignature(remoteFile.getSize()))
									.placeholder(mPhotoPlaceHolderDrawable)
									.apply(avatarOptions)
									.override(mPhotoButton.getWidth(), mPhotoButton.getHeight())
									.into(mPhotoButton);
						}
					}
				});
			}

			@Override
			public void onFailure(BWError error) {

			}
		});
	}

	/**
	 * Mirrors updatePhotoInfo for the video list and the video placeholder.
	 */
	private void updateVideoInfo() {
		mVideoNumberTextView.setText(mNumberPlaceHolder);
		mVideoButton.setImageDrawable(mVideoPlaceHolderDrawable);

		Context context = Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 ? getContext() : getActivity();
		MediaManager.getInstance().getRemoteVideoFileList(true, context, new BWCommonCallbacks.BWCompletionCallbackWith<List<RemoteFile>>() {
			@Override
			public void onSuccess(final List<RemoteFile> remoteFileList) {
				MainThread.post(new Runnable() {
					@Override
					public void run() {
						if (remoteFileList != null && mVideoNumberTextView != null) {
							mVideoNumberTextView.setText(String.format(mNumberFormat,
									remoteFileList.size()));
						}

						if (remoteFileList != null && remoteFileList.size() > 0 && mVideoButton != null) {
							RemoteFile remoteFile = remoteFileList.get(0);
							RequestOptions avatarOptions = new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(45));

							GlideApp.with(RemoteBrowserFragment.this)
									.load(remoteFile.getThumbPath())
									.signature(new GlideImageSizeSignature(remoteFile.getSize()))
									.placeholder(mVideoPlaceHolderDrawable)
									.apply(avatarOptions)
									.override(mVideoButton.getWidth(), mVideoButton.getHeight())
									.into(mVideoButton);
						}
					}
				});
			}

			@Override
			public void onFailure(BWError error) {

			}
		});
	}

	/**
	 * When the device is disconnected, only a toast appears and the callback is never called.
	 */
	private void checkIfDeviceConnected(BWCommonCallbacks.BWCompletionCallback callback) {
		if (!MessageCenter.getInstance().isDeviceConnected()) {
			Toast.makeText(getActivity(), strDeviceDisconnected, Toast.LENGTH_SHORT).show();
		} else {
			// A null error is passed on the success path.
			callback.onResult(null);
		}
	}

	private void checkCardStatus(BWCommonCallbacks.BWCompletionCallback callback) {
		int cardStatus = MessageCenter.getInstance().getCardStatus();
		// Any status other than 0 and 2 lets the callback run.
		if (cardStatus == 0) {
			//no card
			Toast.makeText(getActivity(), strNoCardInserted, Toast.LENGTH_SHORT).show();
		} else if (cardStatus == 2) {
			//card not formatted
			Toast.makeText(getActivity(), strCardNotFormatted, Toast.LENGTH_SHORT).show();
		} else {
			callback.onResult(null);
		}
	}

	/**
	 * Runs for each BrowserSelectedEvent while the fragment is registered on the bus.
	 */
	@Subscribe
	public void onBrowserSelected(BrowserSelectedEvent event) {
		updateMediaInfo();
	}
}
