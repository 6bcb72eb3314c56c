/*
 * Reuses the camera photo grid and its thumbnail addresses, changing only the list it asks for to
 * the camera's videos.
 */
package cn.com.vellavia.digitalaim.features.browser.remotegridview;

import cn.com.vellavia.digitalaim.features.browser.mediamanager.MediaManager;
import cn.com.vellavia.digitalaim.features.browser.mediamanager.RemoteFile;
import cn.com.vellavia.digitalaim.features.common.BWCommonCallbacks;

import java.util.List;

public class RemoteVideoGridActivity extends RemotePhotoGridActivity {
	@Override
	protected void loadFiles(BWCommonCallbacks.BWCompletionCallbackWith<List<RemoteFile>> callback) {
		MediaManager.getInstance().getRemoteVideoFileList(true, this, callback);
	}
}
