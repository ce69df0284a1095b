/*
 * Draws a humidity gauge: a 270-degree arc split into a coloured filled part and a translucent
 * remainder, a large centred value with a % or %RH unit, the caption 当前湿度 and 20% and 90% scale
 * labels. onMeasure derives radius, centre and stroke width from the smaller side. onDraw maps the
 * stored progress onto the 20-to-90 scale on each redraw. The setters only store state and request
 * a redraw; progress -1 shows an E1 error, and progress 0 with a stored string shows that string
 * instead of the number. calColor separately interpolates between two ARGB hex colours.
 */
package com.zenveza.smartcontrolor.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/**
 * 湿度圆弧进度显示(根据湿度值来显示)
 */
public class DehumProgressView extends View {
    // 进度条宽度
    private static int ARC_LINE_WIDTH_MAX = 5;
    // 进度条小矩形长度
    private static int ARC_LINE_LENGTH = 10;
    private static int ARC_LINE_LENGTH_MAX = 20;
    /**
     * Total sweep; starting at 135 degrees it runs clockwise to the 45-degree point, leaving the
     * gap at the bottom.
     */
    private static final int ARC_FULL_DEGREE = 270;
    private static final int COUNT = 65;
    private static final float ARC_EACH_PROGRESS = 4.21875f;
    private Paint progressPaint, textPaint, textBgPaint, fullWaterPaint, cleanFrogPaint;
    /**
     * Raw humidity value, with -1 meaning error; onDraw uses it for the arc and, divided by max,
     * for the number shown.
     */
    private float progress;
    /**
     * Once a non-empty string is stored it is never cleared, so any later progress of 0 draws it
     * in place of the number.
     */
    private String progressString;
    /**
     * Divisor for the arc fraction and the displayed number; defaults to 100.
     */
    private float max;
    private int textColor, circleRadius, width, height, centerX, centerY;
    private Rect textBounds;
    private RectF circleRectF;
    private Context context;

    public final int isNone  = 50; // 两盏都不亮
    public final int isClear = 51; // 净蛙灯亮
    /**
     * The only one of these values onDraw compares deviceShow against; a match selects the %RH
     * unit over %.
     */
    public final int isHumidity = 52; // 湿度计show显示

    /**
     * 用于判断是显示百分号还是显示RH
     */
    private int deviceShow = 0;

    /**
     * After this call onDraw appends %RH rather than % after the value.
     */
    public void setDevice(int device) {
        this.deviceShow = isHumidity;
        invalidate();
    }

    /**
     * All three constructors set the same defaults: max 100, green progress colour and an empty
     * string.
     */
    public DehumProgressView(Context context) {
        super(context);
        max = 100;
        textColor = Color.parseColor("#00CC00");
        textBounds = new Rect();
        progressString = "";
        init();
    }

    public DehumProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        max = 100;
        textColor = Color.parseColor("#00CC00");
        textBounds = new Rect();
        progressString = "";
        init();
    }

    public DehumProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        max = 100;
        textColor = Color.parseColor("#00CC00");
        textBounds = new Rect();
        progressString = "";
        init();
    }

    private void init() {
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);

        textBgPaint = new Paint();
        textBgPaint.setColor(Color.YELLOW);
        textBgPaint.setAntiAlias(true);

        fullWaterPaint = new Paint();
        fullWaterPaint.setAntiAlias(true);

        cleanFrogPaint = new Paint();
        cleanFrogPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        width = getMeasuredWidth();
        height = getMeasuredHeight();

        // Scales with the view: a 500x600 view has half-min 250, giving stroke width and line
        // length 10 and max length 17.
        ARC_LINE_WIDTH_MAX = Math.round((Math.min(width, height) >> 1) / 25.0f);
        ARC_LINE_LENGTH = Math.round((Math.min(width, height) >> 1) / 25.0f);
        ARC_LINE_LENGTH_MAX = Math.round((Math.min(width, height) >> 1) / 15.0f);

        // Radius of the bounding circle; both arcs are drawn 30 px inside it.
        circleRadius = Math.min(width, height) >> 1;

        centerX = width / 2;
        centerY = height / 2;

        circleRectF = new RectF();
        circleRectF.left = centerX - circleRadius;
        circleRectF.top = centerY - circleRadius;
        circleRectF.right = centerX + circleRadius;
        circleRectF.bottom = centerY + circleRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float arcEachDegree = 1.6f;

        float circleHeadDegrees = 135;

        float circleHeadDegreesUp = circleHeadDegrees + arcEachDegree;
        double circleHeadRadius = (circleHeadDegreesUp / 180.0f) * Math.PI;

        // 根据进度畫圆弧
        float arcFinishDegrees = 0;
        boolean isError = false;

        Log.i("dddddd", "" + progress);

        // -1 marks an error and "E1" is drawn. The field keeps -1, so a later redraw without a
        // new setProgress still shows the error.
        if (progress == -1) {
            isError = true;
            arcFinishDegrees = 0;
        } else if (progress == 0 || (progress == 0 && progressString.length() > 0) || progress == 20) {
            arcFinishDegrees = 0;
        } else if (progress == 90) {
            arcFinishDegrees = 100;
        } else {
            // Maps 20..90 onto 0..100 and clamps: 55 gives 35/70*100 = 50, so fProUp = 270*50/100
            // = 135 degrees with max 100.
            arcFinishDegrees = Math.max(0f, Math.min(100f, (progress - 20) / 70.0f * 100));
        }

        Log.i("current progress", progress + "dddd" + arcFinishDegrees);
        float fProUp = ARC_FULL_DEGREE * (arcFinishDegrees / max);

        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(textColor);
        progressPaint.setStrokeWidth(ARC_LINE_WIDTH_MAX);
        //画进度圆弧
        canvas.drawArc(RectFSpace(circleRadius - 30), circleHeadDegrees, fProUp, false, progressPaint);

        // Translucent white, drawn from where the coloured arc ends through the rest of the 270
        // degrees.
        progressPaint.setColor(Color.parseColor("#3fffffff"));
        //画白色的圆弧
        canvas.drawArc(RectFSpace(circleRadius - 30), circleHeadDegrees + fProUp, ARC_FULL_DEGREE - fProUp, false, progressPaint);

        // Value text is two-thirds of the radius tall, e.g. 166.7 px for a 250 px radius.
        textPaint.setTextSize(circleRadius / 1.5f);
        // With max 100 this is the integer part of progress; the cast truncates, so 45.9 shows 45.
        String text = String.valueOf((int) (progress * 100 / max));

        // The height of the digit 8 serves as the text height; adding a third of it to centerY
        // puts the digits near the vertical centre.
        textPaint.getTextBounds("8", 0, 1, textBounds);
        float texHeight = textBounds.height();

        float texWt = 0;
        // The horizontal offset comes from the width of the numeric text, not of progressString;
        // E1 is shifted further left, by four fifths of that width.
        if (progress == 0 && progressString.length() > 0 && !isError) {
            texWt = textPaint.measureText(text);
            if (progressString.equals("E1")) {
                canvas.drawText(progressString, centerX - texWt * 4 / 5, centerY + texHeight / 3, textPaint);
            } else {
                canvas.drawText(progressString, centerX - texWt / 2, centerY + texHeight / 3, textPaint);
            }

        } else if (isError) {
            text = "E1";
            texWt = textPaint.measureText(text);
            canvas.drawText(text, centerX - texWt / 2, centerY + texHeight / 3, textPaint);

            textPaint.setTextSize(circleRadius / 7.0f);
            textPaint.getTextBounds("8", 0, 1, textBounds);
            texHeight = textBounds.height();
            canvas.drawText("%RH", centerX + texWt / 2 + 5, centerY + texHeight * 6 / 5, textPaint);

        } else {
            texWt = textPaint.measureText(text);
            // 湿度大小
            canvas.drawText(text, centerX - texWt / 2, centerY + texHeight / 3, textPaint);

            // %RH is drawn smaller than %, and both start 5 px to the right of the value.
            if (deviceShow == isHumidity) {
                textPaint.setTextSize(circleRadius / 7.0f);
                textPaint.getTextBounds("8", 0, 1, textBounds);
                texHeight = textBounds.height();
                canvas.drawText("%RH", centerX + texWt / 2 + 5, centerY + texHeight * 6 / 5, textPaint);
            } else {
                textPaint.setTextSize(circleRadius / 5.0f);
                textPaint.getTextBounds("8", 0, 1, textBounds);
                texHeight = textBounds.height();
                canvas.drawText("%", centerX + texWt / 2 + 5, centerY + texHeight * 4 / 3, textPaint);
            }
        }

        textPaint.setTextSize(circleRadius / 6f);
        text = "当前湿度";
        texWt = textPaint.measureText(text);
        canvas.drawText(text, centerX - texWt / 2, centerY + circleRadius / 2f, textPaint);

        // 画出刻度值
        textPaint.setTextSize(circleRadius / 8f);
        // centerX / 5 and centerY / 4 are int divisions; with centerX 250 and centerY 300 the 20%
        // label sits at x 150, y 525.
        canvas.drawText("20%", centerX - centerX / 5 * 2, centerY + (centerY / 4 * 3), textPaint);
        canvas.drawText("90%", centerX + (centerX / 9f * 2.9f), centerY + (centerY / 4 * 3), textPaint);
    }

    /**
     * 设置最大进度
     */
    public void setMax(int max) {
        // Changes both the arc fraction and the displayed number, since onDraw divides by max for
        // each.
        this.max = max;
        invalidate();
    }

    /**
     * 设置进度的颜色
     */
    public void setProgressColor(int color) {
        this.textColor = color;
        invalidate();
    }

    /**
     * 更新进度并重绘
     */
    public void setProgress(float progress0) {
        final float oldProgress = this.progress;
        if (progress0 != -1) {
            this.progress = progress0 - oldProgress + oldProgress;
        } else {
            this.progress = progress0;
        }

        Log.i("dddddd", progress + "ffff");
        // postInvalidate lets this be called off the UI thread; the redraw runs later on the UI
        // thread.
        postInvalidate();
    }

    public void setProgress(float progress0, String progressString) {
        this.progress = progress0;
        // A null or empty string keeps the previously stored one.
        if (progressString != null && progressString.length() > 0) {
            this.progressString = progressString;
        }
        postInvalidate();
    }

    /**
     * 同步更新进度
     */
    public void setProgressSync(float progress) {
        // invalidate, unlike postInvalidate, must be called on the UI thread.
        this.progress = progress;
        invalidate();
    }

    /**
     * Both colours must be "#AARRGGBB" and each channel is interpolated linearly: fraction 0.5
     * between "#FF000000" and "#FFFFFFFF" gives 0 + 255*0.5 = 127 per colour channel, returned as
     * "#ff7f7f7f" in lower-case hex.
     */
    public String calColor(float fraction, String startValue, String endValue) {
        int start_a = getIntValue(startValue, 1, 3);
        int start_r = getIntValue(startValue, 3, 5);
        int start_g = getIntValue(startValue, 5, 7);
        int start_b = getIntValue(startValue, 7, 9);

        int end_a = getIntValue(endValue, 1, 3);
        int end_r = getIntValue(endValue, 3, 5);
        int end_g = getIntValue(endValue, 5, 7);
        int end_b = getIntValue(endValue, 7, 9);

        int current_a = (int) (start_a + (end_a - start_a) * fraction);
        int current_r = (int) (start_r + (end_r - start_r) * fraction);
        int current_g = (int) (start_g + (end_g - start_g) * fraction);
        int current_b = (int) (start_b + (end_b - start_b) * fraction);

        return "#" + getHexString(current_a) + getHexString(current_r) + getHexString(current_g) + getHexString(current_b);
    }

    private int getIntValue(String hexValue, int start, int end) {
        // Parses two hex digits; a string that is too short or not hex throws.
        return Integer.parseInt(hexValue.substring(start, end), 16);
    }

    private String getHexString(int value) {
        String hexString = Integer.toHexString(value);
        // Pads values 0..15 to two digits so each channel takes exactly two characters.
        if (hexString.length() == 1) {
            hexString = "0" + hexString;
        }
        return hexString;
    }

    /**
     * Square of half-side r around the view centre, used as the arc bounds.
     */
    public RectF RectFSpace(float r) {
        return new RectF(centerX - r, centerY - r, centerX + r, centerY + r);
    }
}
