/*
 * The same grid as LocalPhotoGridActivity, but listing the app's Movies folder; each video's
 * thumbnail is still loaded from its own file path through the inherited getThumbPath.
 */
package cn.com.vellavia.digitalaim.features.browser.localgridview;

import cn.com.vellavia.digitalaim.features.browser.mediamanager.LocalFile;
import cn.com.vellavia.digitalaim.features.browser.mediamanager.MediaManager;
import cn.com.vellavia.digitalaim.features.common.BWCommonCallbacks;

import java.util.List;

public class LocalVideoGridActivity extends LocalPhotoGridActivity {
	@Override
	protected void loadFiles(BWCommonCallbacks.BWCompletionCallbackWith<List<LocalFile>> callback) {
		MediaManager.getInstance().getAllLocalVideoFilesAsync(true, this, callback);
	}
}
