/*
 * Animates a wave inside a circular outline by posting a Runnable on the view every 50 ms; each
 * run advances the phase and redraws. Each onDraw clips to the circle, fills the area below a sine
 * curve through the centre line, and then draws the outline and the TDS text unclipped on top. The
 * animation starts in the constructor and keeps going until stopWave clears the flag and removes
 * the pending callback.
 */
package com.zenveza.smartcontrolor.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 净水机的水球：圆内半满的水面波动，中间显示 TDS 值。stopWave 停止波动。
 */
public class CircleView extends View {

    private static final long FRAME_MS = 50;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    private final Path clipPath = new Path();
    private String tdsValue = "--";
    private float phase;
    /**
     * Checked by waveStep before it re-posts itself; clearing it means a step that is already
     * running does not schedule another.
     */
    private boolean waving = true;

    private final Runnable waveStep = new Runnable() {
        @Override
        public void run() {
            phase += 0.3f;
            invalidate();
            if (waving) {
                postDelayed(this, FRAME_MS);
            }
        }
    };

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(4);
        circlePaint.setColor(0xff3fa9f5);
        wavePaint.setColor(0xff7cc8f8);
        textPaint.setColor(0xff1a5a8a);
        textPaint.setTextAlign(Paint.Align.CENTER);
        postDelayed(waveStep, FRAME_MS);
    }

    /** 显示的 TDS 值 */
    public void setTdsValue(String value) {
        tdsValue = value;
        invalidate();
    }

    /** 停止波动动画 */
    public void stopWave() {
        waving = false;
        removeCallbacks(waveStep);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        // Pulled in by 4 pixels so the 4-pixel outline stroke stays inside the view.
        float r = Math.min(w, h) / 2f - 4;
        float cx = w / 2f, cy = h / 2f;
        clipPath.reset();
        clipPath.addCircle(cx, cy, r, Path.Direction.CW);
        // save and restore limit the clip to the water fill, so the outline and text drawn
        // afterwards are not cut.
        canvas.save();
        canvas.clipPath(clipPath);
        wavePath.reset();
        wavePath.moveTo(cx - r, cy + r);
        for (float x = cx - r; x <= cx + r; x += 4) {
            // The amplitude is 8% of the radius, and the argument runs through 4π across the
            // diameter, which gives two full waves. For r=100 the crest-to-trough height is 16
            // pixels.
            wavePath.lineTo(x, cy + (float) (r * 0.08 * Math.sin(x / r * 2 * Math.PI + phase)));
        }
        wavePath.lineTo(cx + r, cy + r);
        wavePath.close();
        canvas.drawPath(wavePath, wavePaint);
        canvas.restore();
        canvas.drawCircle(cx, cy, r, circlePaint);
        textPaint.setTextSize(r / 2.5f);
        // Adding a third of the text size lowers the baseline so the digits sit roughly centred on
        // the middle.
        canvas.drawText(tdsValue, cx, cy + textPaint.getTextSize() / 3, textPaint);
    }
}
