/*
 * Draws a 270-degree percentage gauge: a progress arc split into a colored part and a translucent
 * part, the percent as a large number with a unit, a caption, and "0%" and "100%" labels near the
 * bottom. onMeasure derives the radius and centre from the measured size, and onDraw combines them
 * with the progress, max, color, device mode and optional text label that the setters store. A
 * stored label replaces the number only while progress is exactly 0.
 */
package com.zenveza.smartcontrolor.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SampleView extends View {

    private final static int COUNT = 65;

    private final static float ARC_EACH_PROGRESS = 4.21875f;//每个刻度之间的角度

    private final static int ARC_FULL_DEGREE = 270; // 圆弧所占范围的角度

    private int circleRadius; //圆半径

    private int width; //自定义控件宽
    private int height;//自定义控件高

    private int centerX; // 原点x坐标
    private int centerY; // 原点y坐标
    private RectF circleRectF; // 画圆弧的半径区域 RectF(float left, float top, float right, float bottom)

    private float max = 100;

    private float progress; // 当前进度

    private Paint progressPaint; // 圆弧画笔
    private Paint textPaint; // 圆内数字画笔
    private Paint textBgPaint; // 背景画笔

    /**
     * Values callers pass to setDevice. Only isHumidity changes the unit and caption; every other
     * value takes the "%" path.
     */
    public final int isNone = 50; // 无

    public final int isClear = 51; // 滤芯剩余寿命

    public final int isHumidity = 52; // 当前湿度

    private int deviceShow = 0; //默认无

    /**
     * The color of the filled part of the arc; setProgressColor changes it, and the remainder
     * stays translucent white.
     */
    private int textColor = Color.WHITE;//默认进度颜色

    /**
     * These are rewritten in onMeasure from this view's own measured size.
     */
    private int ARC_LINE_WIDTH_MAX = 5; // 圆弧线条最大宽度
    private int ARC_LINE_LENGTH = 10; // 小刻度轮廓线的长度
    private int ARC_LINE_LENGTH_MAX = 20; // 大刻度轮廓线的长度

    private Rect textBounds = new Rect();

    /**
     * Shown in place of the number while progress is 0. It keeps its last non-empty value, because
     * setProgress(float, String) never clears it.
     */
    private String progressString = "";

    public SampleView(Context context) {
        super(context);

        init();
    }

    public SampleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public SampleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    public void setDevice(int one) {
        deviceShow = one;
        invalidate();
    }

    private void init() {

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true); // 抗锯齿

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true); // 抗锯齿

        textBgPaint = new Paint();
        textBgPaint.setColor(Color.YELLOW);
        textBgPaint.setAntiAlias(true); // 抗锯齿
    }

    /**
     * Uses the size super.onMeasure settled on, so the gauge fits exactly what the layout
     * measured.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        width = this.getMeasuredWidth();
        height = this.getMeasuredHeight();

        int temporaryWidth = Math.min(width, height) >> 1;

        ARC_LINE_WIDTH_MAX = Math.round(temporaryWidth / 25f);

        ARC_LINE_LENGTH = Math.round(temporaryWidth / 25f);
        ARC_LINE_LENGTH_MAX = Math.round(temporaryWidth / 15f);

        // The radius is half the smaller side with no margin. The arcs in onDraw therefore sit a
        // fixed 30 pixels inside it, whatever the view's size.
        circleRadius = Math.min(width, height) >> 1;

        centerX = width / 2; // 获取圆心的x坐标
        centerY = (height) / 2; // 获取圆心的y坐标

        circleRectF = new RectF();

        circleRectF.left = centerX - circleRadius;
        circleRectF.top = centerY - circleRadius;
        circleRectF.right = centerX + circleRadius;
        circleRectF.bottom = centerY + circleRadius; // 确定外切矩形范围
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float drawDegree = 135 + 1.6f;
        double a = (drawDegree / 180) * Math.PI;

        // Not clamped here, so progress above max sweeps more than 270 degrees and draws a
        // percentage above 100.
        float percent = progress / max;
        float ProgressDegree = ARC_FULL_DEGREE * percent;
        float UnDraw = ARC_FULL_DEGREE - ProgressDegree;

        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(textColor);
        progressPaint.setStrokeWidth(ARC_LINE_WIDTH_MAX);
        canvas.drawArc(RectFSpace(circleRadius - 30), 135, ProgressDegree, false, progressPaint);
        progressPaint.setColor(Color.parseColor("#3fffffff"));
        canvas.drawArc(RectFSpace(circleRadius - 30), 135 + ProgressDegree, UnDraw, false, progressPaint);

        //绘制percent
        textPaint.setTextSize(circleRadius / 1.5f);

        // For example, progress 37.5 with max 50 gives (int)(3750 / 50) = 75, shown as "75".
        int percent1 = (int) (progress * 100 / max);

        String str = String.valueOf(percent1);

        textPaint.getTextBounds("8", 0, 1, textBounds);
        float texth = textBounds.height();
        // The label replaces the number only while progress is exactly 0 and a label has been
        // stored; no unit is drawn in that case.
        if (progress == 0 && progressString.length() > 0) {
            float textlen = textPaint.measureText(progressString);
            canvas.drawText(progressString, centerX - textlen / 2.0f, centerY + ((float) texth / 3.0f), textPaint);
        } else {
            float textlen = textPaint.measureText(str);
            canvas.drawText(str, centerX - textlen / 2.0f, centerY + ((float) texth / 3.0f), textPaint);
            // Each unit is placed 5 pixels right of the number. Its height is measured again at
            // the smaller size, so the baseline offset follows the unit's own text size.
            if (deviceShow == isHumidity) {
                //绘制单位
                textPaint.setTextSize(((float) circleRadius / 7));
                textPaint.getTextBounds("8", 0, 1, textBounds);
                texth = textBounds.height();
                canvas.drawText("%RH", centerX + textlen / 2.0f + 5.0f, centerY + 6.0f * texth / 5.0f, textPaint);
            } else {
                //绘制单位
                textPaint.setTextSize(((float) circleRadius / 5));
                textPaint.getTextBounds("8", 0, 1, textBounds);
                texth = textBounds.height();
                canvas.drawText("%", centerX + textlen / 2.0f + 5.0f, centerY + 4.0f * texth / 3.0f, textPaint);
            }

        }

        //底部信息
        textPaint.setTextSize(((float) circleRadius / 7));
        String textTitle1;
        if (deviceShow == isHumidity) {
            textTitle1 = "当前空气湿度";
        } else {
            textTitle1 = "滤芯剩余时间";
        }
        float textlen = textPaint.measureText(textTitle1);
        canvas.drawText(textTitle1, centerX - textlen / 2.0f, ((float) centerY + (float) circleRadius / 2.0f), textPaint);

        textPaint.setTextSize(((float) circleRadius / 8));
        // The offsets use integer division. For a 600 by 600 view, centre 300, "0%" lands at (100,
        // 525) and "100%" at (300 + 42 × 3, 525) = (426, 525).
        canvas.drawText("0%", centerX - (centerX / 3 * 2), centerY + (centerY / 4 * 3), textPaint);
        canvas.drawText("100%", centerX + (centerX / 7 * 3), centerY + (centerY / 4 * 3), textPaint);
    }


    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    /**
     * The color is an ARGB int such as Color.WHITE, applied to the filled arc on the next draw.
     */
    public void setProgressColor(int color) {
        textColor = color;
        invalidate();
    }

    /**
     * The old value cancels out, so this stores the new value. postInvalidate allows calls from
     * any thread.
     */
    public void setProgress(float progress) {
        this.progress = progress - this.progress + this.progress;
        postInvalidate();
    }

    /**
     * A null or empty label leaves the previous one in place, while the progress is always
     * replaced.
     */
    public void setProgress(float progress, String textTitle) {
        this.progress = progress;
        if (textTitle != null && textTitle.length() > 0) {
            this.progressString = textTitle;
        }
        postInvalidate();
    }

    /**
     * set current progress
     *
     * @param end
     */
    public void setProgressSync(float end) {
        // Uses invalidate, so it must be called on the UI thread.
        this.progress = end;
        invalidate();
    }

    /**
     * alfa的取值是0.00f——1.00f.
     *
     * @return 该百分比处应有的颜色
     */
    public String calColor(float alfa, String startColor, String endColor) {
        // Same blend as in ProcessView: "#AARRGGBB" inputs, linear per channel, with alfa from 0
        // to 1.
        int a0 = getIntValue(startColor, 1, 3);
        int r0 = getIntValue(startColor, 3, 5);
        int g0 = getIntValue(startColor, 5, 7);
        int b0 = getIntValue(startColor, 7, 9);
        int a1 = getIntValue(endColor, 1, 3);
        int r1 = getIntValue(endColor, 3, 5);
        int g1 = getIntValue(endColor, 5, 7);
        int b1 = getIntValue(endColor, 7, 9);
        int a2 = (int) (a0 + ((a1 - a0) * alfa));
        int r2 = (int) (r0 + ((r1 - r0) * alfa));
        int g2 = (int) (g0 + ((g1 - g0) * alfa));
        int b2 = (int) (b0 + ((b1 - b0) * alfa));
        return "#" + getHexString(a2) + getHexString(r2) + getHexString(g2) + getHexString(b2);
    }

    private int getIntValue(String color, int start, int end) {
        String str = color.substring(start, end);
        return Integer.parseInt(str, 16);
    }

    private String getHexString(int i) {
        String str = Integer.toHexString(i);
        if (str.length() == 1) {
            str = "0" + str;
        }
        return str;
    }

    /**
     * Square bounds of half-side Radius around the centre; onDraw passes circleRadius minus 30 for
     * both arcs.
     */
    public RectF RectFSpace(float Radius) {
        return new RectF(centerX - Radius, centerY - Radius, centerX + Radius, centerY + Radius);
    }

}
