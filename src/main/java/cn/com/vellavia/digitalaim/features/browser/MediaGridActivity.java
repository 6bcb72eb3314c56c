/*
 * Shows a three-column grid whose cells are thumbnails of the files a subclass lists. onCreate
 * asks loadFiles for the list; the callback may come on any thread, so the adapter is set through
 * MainThread. Each cell's image is loaded by Glide from the path getThumbPath gives, with a
 * default photo until it arrives.
 */
package cn.com.vellavia.digitalaim.features.browser;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import cn.com.vellavia.digitalaim.R;
import cn.com.vellavia.digitalaim.features.common.BWCommonCallbacks;
import cn.com.vellavia.digitalaim.features.common.BWError;
import cn.com.vellavia.digitalaim.features.common.MainThread;
import cn.com.vellavia.digitalaim.utilities.GlideApp;

import java.util.List;

/**
 * A grid of media files, each shown by its thumbnail. Subclasses say which files and where each
 * one's thumbnail is.
 */
public abstract class MediaGridActivity<T> extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final GridView gridView = new GridView(this);
		gridView.setNumColumns(3);
		setContentView(gridView);
		loadFiles(new BWCommonCallbacks.BWCompletionCallbackWith<List<T>>() {
			@Override
			public void onSuccess(final List<T> files) {
				MainThread.post(() -> gridView.setAdapter(new ArrayAdapter<T>(MediaGridActivity.this, 0, files) {
					@Override
					public View getView(int position, View convertView, ViewGroup parent) {
						// Reuses the recycled cell when the grid offers one; the resource id 0
						// passed to ArrayAdapter is never inflated, because this getView builds
						// its own cells.
						ImageView imageView = convertView != null ? (ImageView) convertView : new ImageView(MediaGridActivity.this);
						// Each row is a fixed 240 pixels high, and the width fills the column.
						imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 240));
						GlideApp.with(MediaGridActivity.this)
								.load(getThumbPath(getItem(position)))
								.placeholder(R.mipmap.browser_default_photo)
								.centerCrop()
								.into(imageView);
						return imageView;
					}
				}));
			}

			// A failed listing leaves the grid with no adapter, so it stays empty.
			@Override
			public void onFailure(BWError error) {
			}
		});
	}

	protected abstract void loadFiles(BWCommonCallbacks.BWCompletionCallbackWith<List<T>> callback);

	protected abstract String getThumbPath(T file);
}
