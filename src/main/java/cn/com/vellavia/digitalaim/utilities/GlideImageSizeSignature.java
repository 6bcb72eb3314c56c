/*
 * Adds a file's size to Glide's cache key: the size goes into the disk key digest as eight
 * big-endian bytes, and equals and hashCode compare only the size, so two signatures with the same
 * size match.
 */
package cn.com.vellavia.digitalaim.utilities;

import com.bumptech.glide.load.Key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * A Glide cache key part made from a file's size, so a file that changed size is loaded again.
 */
public class GlideImageSizeSignature implements Key {
	private final long mSize;

	public GlideImageSizeSignature(long size) {
		mSize = size;
	}

	@Override
	public void updateDiskCacheKey(MessageDigest messageDigest) {
		messageDigest.update(ByteBuffer.allocate(8).putLong(mSize).array());
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof GlideImageSizeSignature && ((GlideImageSizeSignature) o).mSize == mSize;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(mSize);
	}
}
