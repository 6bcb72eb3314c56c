/*
 * An Exception carrying only a message, handed to onFailure.
 */
package cn.com.vellavia.digitalaim.features.common;

/**
 * What a failed callback is handed; its message says what went wrong.
 */
public class BWError extends Exception {
	public BWError(String message) {
		super(message);
	}
}
