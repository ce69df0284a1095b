/*
 * Draws a square viewfinder sized from the view's own dimensions. The area outside the square is
 * filled with the mask color as four rectangles, and the square is outlined in the frame color.
 * drawViewfinder only asks for a redraw.
 */
package com.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.zenveza.smartcontrolor.framework.R;

/**
 * 扫描框：四周半透明遮罩，中间留出取景框。
 */
public final class ViewfinderView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Rect frame = new Rect();

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void drawViewfinder() {
		invalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// The square's side is three quarters of the shorter edge and it is centered; for a
		// 1080×1920 view the side is 810 and the frame spans x 135..945, y 555..1365.
		int side = Math.min(width, height) * 3 / 4;
		frame.set((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(getResources().getColor(R.color.viewfinder_mask));
		// Top and bottom bands cover the full width and the side bands only the frame's height, so
		// the four mask pieces never overlap.
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
		paint.setColor(getResources().getColor(R.color.viewfinder_frame));
		canvas.drawRect(frame, paint);
	}
}
