/*
 * Wires a LocalBrowserFragment to its layout. It looks up both image buttons and count labels by
 * id, attaches debounced click handlers that call the tap methods, and loads placeholder drawables
 * and strings from resources. unbind clears the view fields and click listeners, and may run only
 * once.
 */
package cn.com.vellavia.digitalaim.features.browser;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.vellavia.digitalaim.R;

public class LocalBrowserFragment_ViewBinding implements Unbinder {
	private LocalBrowserFragment target;

	private View photoButtonView;
	private View videoButtonView;

	public LocalBrowserFragment_ViewBinding(final LocalBrowserFragment target, View source) {
		this.target = target;

		// A required lookup throws if the id is missing, and the description names the field and
		// method for the error message.
		View photoButton = Utils.findRequiredView(source, R.id.browser_photo_button, "field 'mPhotoButton' and method 'tapPhotoButton'");
		target.mPhotoButton = Utils.castView(photoButton, R.id.browser_photo_button, "field 'mPhotoButton'", ImageButton.class);
		// The raw view is kept so that unbind can remove its listener after the field on the
		// target is cleared.
		photoButtonView = photoButton;
		// Debouncing drops a click that comes right after another, so a quick double tap opens one
		// grid screen.
		photoButton.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.tapPhotoButton();
			}
		});
		View videoButton = Utils.findRequiredView(source, R.id.browser_video_button, "field 'mVideoButton' and method 'tapVideoButton'");
		target.mVideoButton = Utils.castView(videoButton, R.id.browser_video_button, "field 'mVideoButton'", ImageButton.class);
		videoButtonView = videoButton;
		videoButton.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.tapVideoButton();
			}
		});
		target.mPhotoNumberTextView = Utils.findRequiredViewAsType(source, R.id.browser_photo_number, "field 'mPhotoNumberTextView'", TextView.class);
		target.mVideoNumberTextView = Utils.findRequiredViewAsType(source, R.id.browser_video_number, "field 'mVideoNumberTextView'", TextView.class);

		// Drawables and strings are read once here, from the layout's context, and are not cleared
		// by unbind.
		Context context = source.getContext();
		Resources res = context.getResources();


		target.mPhotoPlaceHolderDrawable = ContextCompat.getDrawable(context, R.mipmap.browser_default_photo);
		target.mVideoPlaceHolderDrawable = ContextCompat.getDrawable(context, R.mipmap.browser_default_video);
		target.mNumberPlaceHolder = res.getString(R.string.media_browser_number_placeholder);
		target.mNumberFormat = res.getString(R.string.media_browser_number_format);
	}

	@Override
	public void unbind() {
		LocalBrowserFragment target = this.target;
		// Calling unbind twice throws instead of clearing the fields a second time.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mPhotoButton = null;
		target.mVideoButton = null;
		target.mPhotoNumberTextView = null;
		target.mVideoNumberTextView = null;

		photoButtonView.setOnClickListener(null);
		photoButtonView = null;
		videoButtonView.setOnClickListener(null);
		videoButtonView = null;

	}
}
