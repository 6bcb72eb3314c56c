/*
 * Grids the photos in the app's own Pictures folder, newest first; a local file's thumbnail is the
 * image file itself, loaded by its full path.
 */
package cn.com.vellavia.digitalaim.features.browser.localgridview;

import cn.com.vellavia.digitalaim.features.browser.MediaGridActivity;
import cn.com.vellavia.digitalaim.features.browser.mediamanager.LocalFile;
import cn.com.vellavia.digitalaim.features.browser.mediamanager.MediaManager;
import cn.com.vellavia.digitalaim.features.common.BWCommonCallbacks;

import java.util.List;

public class LocalPhotoGridActivity extends MediaGridActivity<LocalFile> {
	@Override
	protected void loadFiles(BWCommonCallbacks.BWCompletionCallbackWith<List<LocalFile>> callback) {
		MediaManager.getInstance().getAllLocalImageFilesAsync(true, this, callback);
	}

	@Override
	protected String getThumbPath(LocalFile file) {
		// Glide loads the file from this path directly.
		return file.getFullPath();
	}
}
