/*
 * Callback shapes for asynchronous work: a plain completion that reports an error or null, and one
 * that delivers either a result or an error.
 */
package cn.com.vellavia.digitalaim.features.common;

public class BWCommonCallbacks {
	public interface BWCompletionCallback {
		/**
		 * error is null on success.
		 */
		void onResult(BWError error);
	}

	public interface BWCompletionCallbackWith<T> {
		void onSuccess(T result);

		void onFailure(BWError error);
	}
}
