/*
 * Holds the size and thumbnail address that the camera's list gives for one file; only code in
 * MediaManager's package creates it.
 */
package cn.com.vellavia.digitalaim.features.browser.mediamanager;

/**
 * A photo or video on the camera's card.
 */
public class RemoteFile {
	private final long mSize;
	private final String mThumbPath;

	RemoteFile(long size, String thumbPath) {
		mSize = size;
		mThumbPath = thumbPath;
	}

	public long getSize() {
		return mSize;
	}

	/**
	 * The address of the camera's thumbnail of this file.
	 */
	public String getThumbPath() {
		return mThumbPath;
	}
}
