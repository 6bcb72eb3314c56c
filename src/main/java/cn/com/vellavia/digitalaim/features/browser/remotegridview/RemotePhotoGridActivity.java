/*
 * Grids the photos on the camera's card, newest first, each cell loading the thumbnail address the
 * camera listed for it; the list comes from MediaManager on its worker thread.
 */
package cn.com.vellavia.digitalaim.features.browser.remotegridview;

import cn.com.vellavia.digitalaim.features.browser.MediaGridActivity;
import cn.com.vellavia.digitalaim.features.browser.mediamanager.MediaManager;
import cn.com.vellavia.digitalaim.features.browser.mediamanager.RemoteFile;
import cn.com.vellavia.digitalaim.features.common.BWCommonCallbacks;

import java.util.List;

public class RemotePhotoGridActivity extends MediaGridActivity<RemoteFile> {
	@Override
	protected void loadFiles(BWCommonCallbacks.BWCompletionCallbackWith<List<RemoteFile>> callback) {
		MediaManager.getInstance().getRemoteImageFileList(true, this, callback);
	}

	@Override
	protected String getThumbPath(RemoteFile file) {
		return file.getThumbPath();
	}
}
