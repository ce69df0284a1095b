/*
 * Draws a 270-degree circular gauge: an outer ring, a progress arc, an inner ring, a row of tick
 * marks, a large number at the centre, a caption below it and a small badge bitmap beside the
 * caption. onMeasure derives the radius, stroke widths, tick lengths and arc bounds from the
 * smaller side, and onDraw reads them together with the progress, max, device mode and badge type
 * that the setters store. setActivity must be called before drawing, because the badge bitmaps are
 * loaded through the activity's resources. setDevice resets the badge type, so setBitmap has to
 * come after it.
 */
package com.zenveza.smartcontrolor.framework.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zenveza.smartcontrolor.framework.R;

@SuppressLint("DrawAllocation")
public class ProcessView extends View {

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
    private Paint textBgPaint; // 底部小标图片画笔

    private String textTitle = "";
    private String textUnit = "";

    private String humidityTitle = "当前湿度";
    private String ClearTitle = "PM2.5";

    /**
     * Values callers pass to setDevice; onDraw compares deviceShow against isNone and isHumidity,
     * and any other value, isClear included, takes the PM2.5 path.
     */
    public final int isNone = 50; // 无
    public final int isClear = 51; // 滤芯剩余寿命
    public final int isHumidity = 52; // 当前湿度

    /**
     * Compared in onDraw against the air_ and hr_ constants; 0, its starting value, matches none
     * of them and so shows the default badge.
     */
    private int typeShow = 0; //档位
    private int deviceShow = 0; //默认无

    private Rect textBounds = new Rect();

    private Activity activity;

    /**
     * These are per instance and overwritten in onMeasure, so each ProcessView uses the sizes
     * from its own measurement.
     */
    private int ARC_LINE_WIDTH = 2; // 圆弧线条宽度
    private int ARC_LINE_WIDTH_MAX = 5; // 圆弧线条最大宽度
    private int ARC_LINE_LENGTH = 6; // 小刻度轮廓线的长度
    private int ARC_LINE_LENGTH_MAX = 12; // 大刻度轮廓线的长度

    /**
     * Badge codes for setBitmap: air_1 to air_5 select the five gread_pm images and hr_1 to hr_4
     * select the four gread_rh images.
     */
    public static final int air_1 = 0x000001;

    public static final int air_2 = 0x000002;

    public static final int air_3 = 0x000003;

    public static final int air_4 = 0x000004;

    public static final int air_5 = 0x000005;

    public static final int hr_1 = 0x00000b;

    public static final int hr_2 = 0x00000c;

    public static final int hr_3 = 0x00000d;

    public static final int hr_4 = 0x00000e;

    public ProcessView(Context context) {
        super(context);

        init();
    }

    public ProcessView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    /**
     * Only this constructor puts the view on a software layer; the other two call init alone.
     */
    public ProcessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 使用软件绘制，关闭该view的硬件加速
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        init();
    }

    /**
     * The activity is used only to reach resources when decoding the badge bitmap in onDraw.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    private void init() {

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
//        抖动使用canvas画出的图像比较平滑。
        progressPaint.setDither(true);

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);

        textBgPaint = new Paint();
        textBgPaint.setColor(Color.YELLOW);
        textBgPaint.setAntiAlias(true);
        textBgPaint.setDither(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // These sizes only shape the drawing; the measured size the layout sees is the one
        // super.onMeasure already set.
        width = measureWidth(widthMeasureSpec);
        height = measureHeight(heightMeasureSpec);

        // Half of the smaller side sets every stroke and tick size. For example, 600 by 400 gives
        // 200, so ARC_LINE_WIDTH is 3, ARC_LINE_WIDTH_MAX and ARC_LINE_LENGTH are 8, and
        // ARC_LINE_LENGTH_MAX is 13.
        int temporaryWidth = Math.min(width, height) >> 1;

        ARC_LINE_WIDTH = Math.round(temporaryWidth / 80f);

        ARC_LINE_WIDTH_MAX = Math.round(temporaryWidth / 25f);

        ARC_LINE_LENGTH = Math.round(temporaryWidth / 25f);
        ARC_LINE_LENGTH_MAX = Math.round(temporaryWidth / 15f);

        // Leaves room for a short tick on each side, so 400 minus 16 gives a radius of 192. The
        // outer ring's rectangle below is then widened by round(200 / 27) = 7, to 199 around the
        // centre.
        circleRadius = (Math.min(width, height) - (ARC_LINE_LENGTH * 2)) >> 1;


        centerX = width / 2; // 获取圆心的x坐标
        centerY = (height) / 2; // 获取圆心的y坐标

        circleRectF = new RectF();

        circleRectF.left = centerX - circleRadius - Math.round(temporaryWidth / 27f);
        circleRectF.top = centerY - circleRadius - Math.round(temporaryWidth / 27f);
        circleRectF.right = centerX + circleRadius + Math.round(temporaryWidth / 27f);
        circleRectF.bottom = centerY + circleRadius + Math.round(temporaryWidth / 27f); // 确定外切矩形范围
    }

    /**
     * 测量View的高度
     *
     * @param measureSpec
     * @return
     */
    private int measureHeight(int measureSpec) {
        // UNSPECIFIED matches neither case and keeps this 500-pixel default; EXACTLY and AT_MOST
        // both take the spec size as it stands.
        int result = 500;      // 用于存储测量的最终结果（即View的高度）
        int specMode = MeasureSpec.getMode(measureSpec);  // 解析出模式
        int specSize = MeasureSpec.getSize(measureSpec);      // 解析出大小

        switch (specMode) {
            case MeasureSpec.EXACTLY:
                // 确切的值或者是MATCH_PARENT
                result = specSize;
                break;
            case MeasureSpec.AT_MOST:
                // 不能超过某个值的
                result = specSize;
                break;
        }
        return result;
    }

    /**
     * 测量View的宽度
     *
     * @param measureSpec
     * @return
     */
    private int measureWidth(int measureSpec) {
        // Same rule as measureHeight: UNSPECIFIED yields 500, and the other two modes yield the
        // spec size.
        int result = 500;   // 用于存储测量的最终结果（即View的宽度）
        int specMode = MeasureSpec.getMode(measureSpec);  // 解析出模式
        int specSize = MeasureSpec.getSize(measureSpec);  // 解析出大小

        switch (specMode) {
            case MeasureSpec.EXACTLY:
                // 确切的值或者是MATCH_PARENT
                result = specSize;
                break;
            case MeasureSpec.AT_MOST:
                // 不能超过某个值的
                result = specSize;
                break;
        }

        return result;
    }


    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Progress above max is clamped, so with max 100 a progress of 150 gives a percent of 1
        // and a full 270-degree sweep.
        float percent = (progress > max ? max : progress) / max;
        float drawDegree = 1.6f;
        float startDegree = 45f; // 刻度起始角度
        float arcStartDegree = 135f; // 圆弧起始角度
        float ProgressDegree = ARC_FULL_DEGREE * percent;
        float UnDraw = ARC_FULL_DEGREE - ProgressDegree;
        double ovalAngle = ((startDegree + drawDegree) / 180) * Math.PI;
        double arcAngle = ((arcStartDegree + drawDegree) / 180) * Math.PI;
        float ovalX = centerX - circleRadius * (float) Math.sin(arcAngle);
        float ovalY = centerY + circleRadius * (float) Math.cos(arcAngle);

        //外圈
        progressPaint.setColor(Color.parseColor("#3fffffff"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(ARC_LINE_WIDTH);
        canvas.drawArc(circleRectF, arcStartDegree, ARC_FULL_DEGREE, false, progressPaint);

        //进度
        progressPaint.setColor(Color.WHITE);
        progressPaint.setStrokeWidth(ARC_LINE_WIDTH_MAX);
        // The progress arc sits ARC_LINE_LENGTH_MAX inside the circle radius. The white part
        // sweeps ProgressDegree from 135 degrees, which on the canvas is the lower left, and the
        // translucent part fills the rest of the 270 degrees.
        canvas.drawArc(RectFSpace(circleRadius - ARC_LINE_LENGTH_MAX), arcStartDegree, ProgressDegree, false, progressPaint);

        progressPaint.setColor(Color.parseColor("#3fffffff"));
        canvas.drawArc(RectFSpace(circleRadius - ARC_LINE_LENGTH_MAX), arcStartDegree + ProgressDegree, UnDraw, false, progressPaint);

        //内圈
        progressPaint.setColor(Color.parseColor("#3fffffff"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(ARC_LINE_WIDTH);
        // The thin inner ring sits 1.7 tick lengths inside the radius, just outside the ticks,
        // which start at 1.8.
        canvas.drawArc(RectFSpace(circleRadius - Math.round(ARC_LINE_LENGTH_MAX * 1.7)), arcStartDegree, ARC_FULL_DEGREE, false, progressPaint);

        //刻度
        progressPaint.setColor(Color.WHITE);
        progressPaint.setStyle(Paint.Style.STROKE);
        // The ticks step 4.21875 degrees from 1.6 until they pass 270, which draws 64 of them. i
        // starts at 3, so the first long white tick is the third one drawn (i = 5), and every
        // fifth tick after it is also long.
        int i = 3;
        while (true) {
            if (drawDegree > ARC_FULL_DEGREE) {
                break;
            }
            double a = ((startDegree + drawDegree) / 180) * Math.PI;
            progressPaint.setStrokeWidth(ARC_LINE_WIDTH);

            int lenth = ARC_LINE_LENGTH;

            if (i % 5 == 0) {
                progressPaint.setColor(Color.WHITE);
                lenth = ARC_LINE_LENGTH_MAX;
            } else {

                progressPaint.setColor(Color.parseColor("#3fffffff"));
            }

            // With a = 45 + drawDegree degrees, x = cx - r sin a and y = cy + r cos a. The first
            // tick (46.6 degrees) lands at the lower left, 180 degrees lands straight above the
            // centre, and the ticks run clockwise to the lower right, matching the arcs that start
            // at 135 degrees.
            float startX = centerX - (circleRadius - Math.round(ARC_LINE_LENGTH_MAX * 1.8)) * (float) Math.sin(a);
            float startY = centerY + (circleRadius - Math.round(ARC_LINE_LENGTH_MAX * 1.8)) * (float) Math.cos(a);
            // Adding len times sin a and subtracting len times cos a moves the end point toward
            // the centre, so every tick points inward.
            float stopX = startX + lenth * (float) Math.sin(a);
            float stopY = startY - lenth * (float) Math.cos(a);

            canvas.drawLine(startX, startY, stopX, stopY, progressPaint);
            drawDegree += ARC_EACH_PROGRESS;
            i++;
        }


        // 绘制数字
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(circleRadius / 1.5f);

        // The height of "8" at the current size is used to centre the digits vertically, whatever
        // text is drawn.
        textPaint.getTextBounds("8", 0, 1, textBounds);
        float texth = textBounds.height();
        //圆心坐标
        float cneterx = centerX;
        float centery = centerY;
        // In the isNone mode, "--" replaces the number whatever the progress is.
        if (deviceShow == isNone) {
            float textlen = textPaint.measureText("--");
            canvas.drawText("--", cneterx - textlen / 2.0f, centery - circleRadius / 10 + texth / 2.0f, textPaint);
        } else {
            String text1;
            // Values above 500 show "H". The -1 check below runs after it, so any value that
            // truncates to -1, such as -1.5, shows "--".
            if (progress > 500) {
                text1 = "H";
            } else {
                text1 = String.valueOf((int) progress);
            }
            float textlen;
            if ((int) progress == -1) {
                text1 = "--";
                textlen = textPaint.measureText("--");
            } else {
                textlen = textPaint.measureText(text1);
            }
            canvas.drawText(text1, cneterx - textlen / 2.0f, centery - circleRadius / 10 + texth / 2.0f, textPaint);

            // The unit is drawn just right of the number's measured width, 10 pixels further out.
            if (deviceShow == isHumidity) {
                //绘制单位
                textPaint.setColor(Color.WHITE);
                textPaint.setTextSize(((float) circleRadius / 7));
                canvas.drawText("%RH", cneterx + textlen / 2.0f + 10.0f, centery + ((float) texth / 3.0f), textPaint);
            }
        }

        //底部信息
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(((float) circleRadius / 7));
        String textTitle1;
        // Every mode except humidity, isNone included, captions the gauge with the PM2.5 title.
        if (deviceShow == isHumidity) {
            textTitle1 = humidityTitle;
        } else {
            textTitle1 = ClearTitle;
        }
        float textlen = textPaint.measureText(textTitle1);
        canvas.drawText(textTitle1, cneterx - textlen / 2.0f, centery + (float) circleRadius / 2.5f, textPaint);

        //绘制底部小标
        textBgPaint.setStyle(Paint.Style.FILL);
        // The badge's top-left corner sits 4 pixels right of the caption's end and a quarter
        // radius below the centre.
        float currentCenterX = cneterx + (textlen / 2f) + 4.0f;
        float currentCenterY = (float) (centery + (float) circleRadius / 4.0f);

        //获取图片，生成相应的bitmap
        try {
            // seekbar_off is the fallback when typeShow matches no badge code. The image is
            // decoded on every draw, which is why DrawAllocation is suppressed.
            Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.seekbar_off);
            if (typeShow == air_1) {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.gread_pm_1);
            } else if (typeShow == air_2) {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.gread_pm_2);
            } else if (typeShow == air_3) {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.gread_pm_3);
            } else if (typeShow == air_4) {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.gread_pm_4);
            } else if (typeShow == air_5) {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.gread_pm_5);
            } else if (typeShow == hr_1) {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.gread_rh_1);
            } else if (typeShow == hr_2) {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.gread_rh_2);
            } else if (typeShow == hr_3) {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.gread_rh_3);
            } else if (typeShow == hr_4) {
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.gread_rh_4);
            }
            // If no activity is set, getResources throws; the catch prints the stack trace, so
            // only the badge is lost while the rest of the gauge is already drawn.
            canvas.drawBitmap(bmp, currentCenterX, currentCenterY, textBgPaint);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Changes the scale in onDraw: percent = progress / max.
     */
    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    /**
     * Stores one of the air_ or hr_ codes and redraws with the matching badge.
     */
    public void setBitmap(int one) {
        typeShow = one;
        invalidate();
    }

    /**
     * Clearing typeShow here means a badge set earlier reverts to seekbar_off, so call setBitmap
     * after setDevice.
     */
    public void setDevice(int one) {
        deviceShow = one;
        typeShow = 0;
        invalidate();
    }

    /**
     * The old value is subtracted and added back, so in effect the new value is stored.
     * postInvalidate lets this be called from a thread other than the UI thread.
     */
    public void setProgress(float progress) {
        this.progress = progress - this.progress + this.progress;
        postInvalidate();
    }

    /**
     * set current progress
     *
     * @param end
     */
    public void setProgressSync(float end) {
        // Unlike setProgress, this uses invalidate, which must be called on the UI thread.
        this.progress = end;
        invalidate();
    }

    /**
     * alfa的取值是0.00f——1.00f.
     *
     * @return 该百分比处应有的颜色
     */
    public String calColor(float alfa, String startColor, String endColor) {
        // Both colors must be "#AARRGGBB" strings. Each two-digit hex channel is parsed and
        // blended linearly, so going from "#00000000" to "#ff000000" with alfa 0.5 gives alpha
        // 127, returned as "#7f000000".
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

    /**
     * The characters from start up to end are read as base-16, so "ff" gives 255. A shorter string
     * throws StringIndexOutOfBoundsException, and non-hex text throws NumberFormatException.
     */
    private int getIntValue(String color, int start, int end) {
        String str = color.substring(start, end);
        return Integer.parseInt(str, 16);
    }

    /**
     * Pads to two digits, so 10 becomes "0a"; this keeps calColor's result at eight hex digits for
     * channel values 0 to 255.
     */
    private String getHexString(int i) {
        String str = Integer.toHexString(i);
        if (str.length() == 1) {
            str = "0" + str;
        }
        return str;
    }

    /**
     * Returns a square of half-side Radius centred on the view's centre, so onMeasure must have
     * run first.
     */
    public RectF RectFSpace(float Radius) {
        return new RectF(centerX - Radius, centerY - Radius, centerX + Radius, centerY + Radius);
    }

}
