/*
 * Wraps a File that MediaManager found; only code in this package can create one, and it exposes
 * only the path.
 */
package cn.com.vellavia.digitalaim.features.browser.mediamanager;

import java.io.File;

/**
 * A photo or video in the app's own local media folders.
 */
public class LocalFile {
	private final File mFile;

	LocalFile(File file) {
		mFile = file;
	}

	public String getFullPath() {
		return mFile.getPath();
	}
}
