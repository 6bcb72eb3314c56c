/*
 * Every listing runs as one task on a single worker thread, so tasks never overlap and finish in
 * the order they were asked for. Local listings read a folder taken from the Context; camera
 * listings ask MessageCenter.get for a kind's list and turn each line into a RemoteFile.
 * cancelAllTasks raises a generation counter, and each camera task compares it with the value it
 * captured, dropping its work and its callback once they differ.
 */
package cn.com.vellavia.digitalaim.features.browser.mediamanager;

import android.content.Context;
import android.os.Environment;

import cn.com.vellavia.digitalaim.features.comm.MessageCenter;
import cn.com.vellavia.digitalaim.features.common.BWCommonCallbacks;
import cn.com.vellavia.digitalaim.features.common.BWError;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Lists the photos and videos of the phone and of the camera off the main thread, oldest first or,
 * with newestFirst, newest first. Callbacks come on the worker thread.
 */
public class MediaManager {
	private static final MediaManager sInstance = new MediaManager();

	/**
	 * One thread: a task that holds it, such as a slow callback, delays every later listing.
	 */
	private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
	/**
	 * Raised by cancelAllTasks; a camera request made before that neither runs nor calls back.
	 */
	private volatile int mRemoteGeneration;

	public static MediaManager getInstance() {
		return sInstance;
	}

	public void getAllLocalImageFilesAsync(boolean newestFirst, Context context, BWCommonCallbacks.BWCompletionCallbackWith<List<LocalFile>> callback) {
		getLocalFiles(newestFirst, context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), callback);
	}

	public void getAllLocalVideoFilesAsync(boolean newestFirst, Context context, BWCommonCallbacks.BWCompletionCallbackWith<List<LocalFile>> callback) {
		getLocalFiles(newestFirst, context.getExternalFilesDir(Environment.DIRECTORY_MOVIES), callback);
	}

	public void getRemoteImageFileList(boolean newestFirst, Context context, BWCommonCallbacks.BWCompletionCallbackWith<List<RemoteFile>> callback) {
		getRemoteFiles(newestFirst, "photo", callback);
	}

	public void getRemoteVideoFileList(boolean newestFirst, Context context, BWCommonCallbacks.BWCompletionCallbackWith<List<RemoteFile>> callback) {
		getRemoteFiles(newestFirst, "video", callback);
	}

	public void cancelAllTasks() {
		mRemoteGeneration++;
	}

	private void getLocalFiles(final boolean newestFirst, final File folder, final BWCommonCallbacks.BWCompletionCallbackWith<List<LocalFile>> callback) {
		mExecutor.execute(() -> {
			// A missing folder or a failed listing gives an empty array, so the callback then gets
			// an empty list rather than nothing.
			File[] files = folder == null ? null : folder.listFiles(File::isFile);
			if (files == null) {
				files = new File[0];
			}
			// Sorted oldest first by modification time; newestFirst then only reverses the built
			// list.
			Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
			List<LocalFile> localFileList = new ArrayList<>();
			for (File file : files) {
				localFileList.add(new LocalFile(file));
			}
			if (newestFirst) {
				Collections.reverse(localFileList);
			}
			callback.onSuccess(localFileList);
		});
	}

	/**
	 * The camera lists a kind's files oldest first, a line each: name, size and thumbnail address,
	 * separated by tabs.
	 */
	private void getRemoteFiles(final boolean newestFirst, final String kind, final BWCommonCallbacks.BWCompletionCallbackWith<List<RemoteFile>> callback) {
		// Captured when the request is made, not when it runs, so a cancel that comes while the
		// task is queued makes it skip.
		final int generation = mRemoteGeneration;
		mExecutor.execute(() -> {
			if (generation != mRemoteGeneration) {
				return;
			}
			List<RemoteFile> remoteFileList = new ArrayList<>();
			try (BufferedReader reader = MessageCenter.getInstance().get("list?kind=" + kind)) {
				for (String line; (line = reader.readLine()) != null; ) {
					String[] fields = line.split("\t");
					// Only the size and thumbnail address are kept: the line
					// "a.jpg\t300\t/thumb/a" gives a file of size 300 with thumbPath /thumb/a.
					remoteFileList.add(new RemoteFile(Long.parseLong(fields[1]), fields[2]));
				}
			} catch (IOException e) {
				// Checked again because a cancel may come while the camera is still answering.
				if (generation == mRemoteGeneration) {
					callback.onFailure(new BWError(e.toString()));
				}
				return;
			}
			if (newestFirst) {
				Collections.reverse(remoteFileList);
			}
			if (generation == mRemoteGeneration) {
				callback.onSuccess(remoteFileList);
			}
		});
	}
}
