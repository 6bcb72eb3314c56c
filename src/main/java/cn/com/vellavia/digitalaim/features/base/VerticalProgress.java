/*
 * Draws a yellow bar rising from the bottom edge, its height the share of max that progress takes;
 * each setter asks for a redraw.
 */
package cn.com.vellavia.digitalaim.features.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A vertical bar filled from the bottom up to progress out of max.
 */
public class VerticalProgress extends View {
	private final Paint mPaint = new Paint();
	private int mMax = 100;
	private int mProgress;

	public VerticalProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(Color.YELLOW);
	}

	public void setMax(int max) {
		mMax = max;
		invalidate();
	}

	public void setProgress(int progress) {
		mProgress = progress;
		invalidate();
	}

	public int getProgress() {
		return mProgress;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// With max at zero or below nothing is drawn, which also keeps the division below off
		// zero.
		if (mMax > 0) {
			// The top edge is height times (1 - progress/max): with height 200, progress 25 and
			// max 100 the bar spans y 150 to 200.
			canvas.drawRect(0, getHeight() * (1 - (float) mProgress / mMax), getWidth(), getHeight(), mPaint);
		}
	}
}
