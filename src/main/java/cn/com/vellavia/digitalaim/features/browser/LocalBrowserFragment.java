/*
 * Shows photo and video counts and a cover thumbnail for media stored on the phone, and opens the
 * matching grid screen when a button is tapped. Each BrowserSelectedEvent on the bus triggers
 * updateMediaInfo, which resets both rows to placeholders and then asks MediaManager for the file
 * lists asynchronously. Results are posted to the main thread, where the count and the first
 * file's image replace the placeholders. Bus registration and view binding both live between
 * onCreateView and onDestroyView.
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

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.vellavia.digitalaim.R;
import cn.com.vellavia.digitalaim.eventbus.BusProvider;
import cn.com.vellavia.digitalaim.eventbus.events.BrowserSelectedEvent;
import cn.com.vellavia.digitalaim.features.browser.localgridview.LocalPhotoGridActivity;
import cn.com.vellavia.digitalaim.features.browser.localgridview.LocalVideoGridActivity;
import cn.com.vellavia.digitalaim.features.browser.mediamanager.LocalFile;
import cn.com.vellavia.digitalaim.features.browser.mediamanager.MediaManager;
import cn.com.vellavia.digitalaim.features.common.BWCommonCallbacks;
import cn.com.vellavia.digitalaim.features.common.BWError;
import cn.com.vellavia.digitalaim.features.common.MainThread;
import cn.com.vellavia.digitalaim.utilities.GlideApp;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.squareup.otto.Subscribe;

import java.util.List;

public class LocalBrowserFragment extends Fragment {
	Unbinder mUnbinder;
	ImageButton mPhotoButton;
	ImageButton mVideoButton;
	TextView mPhotoNumberTextView;
	TextView mVideoNumberTextView;

	Drawable mPhotoPlaceHolderDrawable;
	Drawable mVideoPlaceHolderDrawable;

	String mNumberPlaceHolder;
	String mNumberFormat;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_browser_local, container, false);
		mUnbinder = ButterKnife.bind(this, view);
		// Registering here lets onBrowserSelected run only while the view and its bound fields
		// exist.
		BusProvider.getBus().register(this);

		return view;
	}

	@Override
	public void onDestroyView() {
		// Unregistering before unbind keeps new events from reaching views that are about to be
		// cleared.
		BusProvider.getBus().unregister(this);
		super.onDestroyView();
		mUnbinder.unbind();
	}

	public void tapPhotoButton() {
		getActivity().startActivity(new Intent(getActivity(), LocalPhotoGridActivity.class));
	}

	public void tapVideoButton() {
		getActivity().startActivity(new Intent(getActivity(), LocalVideoGridActivity.class));
	}

	public void updateMediaInfo() {
		updatePhotoInfo();
		updateVideoInfo();
	}

	private void updatePhotoInfo() {
		// Placeholders are shown first so that an old count or image never lingers while the query
		// runs.
		mPhotoNumberTextView.setText(mNumberPlaceHolder);
		mPhotoButton.setImageDrawable(mPhotoPlaceHolderDrawable);
		// Fragment.getContext exists from API 23, so older versions fall back to the hosting
		// activity.
		Context context = Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 ? getContext() : getActivity();
		MediaManager.getInstance().getAllLocalImageFilesAsync(true, context, new BWCommonCallbacks.BWCompletionCallbackWith<List<LocalFile>>() {
			@Override
			public void onSuccess(final List<LocalFile> localFileList) {
				// The callback may arrive on another thread, and views may only be changed on the
				// main thread.
				MainThread.post(new Runnable() {
					@Override
					public void run() {
						// The view field is null once unbind has run, so a result that arrives
						// after the view is gone is dropped.
						if (localFileList != null && mPhotoNumberTextView != null) {
							// For example, a list of 12 files inserts 12 into the format string.
							mPhotoNumberTextView.setText(String.format(mNumberFormat,
									localFileList.size()));
						}

						// The first file in the list becomes the cover, and an empty list keeps
						// the placeholder.
						if (localFileList != null && localFileList.size() > 0 && mPhotoButton != null) {
							LocalFile localFile = localFileList.get(0);
							RequestOptions avatarOptions = new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(45));
							// A half-size thumbnail shows first, then the image is centre-cropped,
							// rounded with a 45-pixel radius, and decoded at the button's current
							// size.
							GlideApp.with(LocalBrowserFragment.this)
									.load(localFile.getFullPath())
									.thumbnail(0.5f)
									.placeholder(mPhotoPlaceHolderDrawable)
									.apply(avatarOptions)
									.override(mPhotoButton.getWidth(), mPhotoButton.getHeight())
									.into(mPhotoButton);
						}
					}
				});
			}

			// On failure, the placeholder text and image set above stay in place.
			@Override
			public void onFailure(BWError error) {

			}
		});
	}

	/**
	 * Follows the same flow as updatePhotoInfo, but for videos and with the video placeholder.
	 */
	private void updateVideoInfo() {
		mVideoNumberTextView.setText(mNumberPlaceHolder);
		mVideoButton.setImageDrawable(mVideoPlaceHolderDrawable);

		Context context = Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 ? getContext() : getActivity();
		MediaManager.getInstance().getAllLocalVideoFilesAsync(true, context, new BWCommonCallbacks.BWCompletionCallbackWith<List<LocalFile>>() {
			@Override
			public void onSuccess(final List<LocalFile> localFileList) {
				MainThread.post(new Runnable() {
					@Override
					public void run() {
						if (localFileList != null && mVideoNumberTextView != null) {
							mVideoNumberTextView.setText(String.format(mNumberFormat,
									localFileList.size()));
						}

						if (localFileList != null && localFileList.size() > 0 && mVideoButton != null) {
							LocalFile localFile = localFileList.get(0);
							RequestOptions avatarOptions = new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(45));
							GlideApp.with(LocalBrowserFragment.this)
									.load(localFile.getFullPath())
									.thumbnail(0.5f)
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
	 * Called by the bus for each BrowserSelectedEvent while the fragment is registered.
	 */
	@Subscribe
	public void onBrowserSelected(BrowserSelectedEvent event) {
		updateMediaInfo();
	}
}
