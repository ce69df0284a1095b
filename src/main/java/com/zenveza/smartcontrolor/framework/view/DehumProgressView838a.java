/*
 * Draws a 270° humidity gauge on a Canvas: a filled arc whose sweep follows the reading mapped
 * from 20–95 onto 0–100, a translucent arc for the rest, a large centred number with a %RH or %
 * suffix, a caption and the 20%/95% end labels. onMeasure works out the centre, radius and stroke
 * width that onDraw and RectFSpace read, so drawing depends on a measure pass having run first.
 * The setters store the reading, max, colour or label and request a redraw. The readings -1 and -2
 * are markers that make onDraw show E1 or E2 instead of a number.
 */
package com.zenveza.smartcontrolor.framework.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class DehumProgressView838a extends View {

    private Context context;
    private static final float ARC_EACH_PROGRESS = 270 / 64.0f;//每个增长的角度
    private static final int ARC_FULL_DEGREE = 270;//总弧度 e l'arco totale de radianti
    private static final int COUNT = 65;//默认分段条段数 Di default il numero di diapositive di segmenti
    /**
     * These sizes are static, so every instance shares them, and each onMeasure call overwrites
     * them from that view's own size.
     */
    private static int ARC_LINE_LENGTH = 10;//线段长度
    private static int ARC_LINE_LENGTH_MAX = 20;//20门槛线段长度 Ogni 20 scala disegnato lungo il segmento
    private static int ARC_LINE_WIDTH_MAX = 5;//线段厚度，用作进度弧的线宽

    private int width, height;
    private int centerX, centerY;
    private int circleRadius;
    private RectF circleRectF;//用于创建圆形区域
    private Paint progressPaint;//进度弧的画笔
    private Paint cleanFrogPaint;
    private Paint textPaint;//文字的画笔
    private Paint textBgPaint;
    private Paint fullWaterPaint;
    /**
     * Mode codes for deviceShow; onDraw only tests for isHumidity.
     */
    public final int isNone = 50;
    public final int isClear = 51;
    public final int isHumidity = 52;//Umidità
    /**
     * 0 matches none of the mode codes, so onDraw draws a plain "%" suffix until setDevice is
     * called.
     */
    private int deviceShow = 0;
    /**
     * Despite its name, this colour is used only for the filled arc; all text is drawn with the
     * white textPaint.
     */
    private int textColor = Color.parseColor("#00CC00");//colore verde

    /**
     * Divides both the arc sweep and the central number, so setMax(50) doubles each of them.
     */
    private float max = 100.0f;
    private float progress;
    /**
     * Starts as "" in every constructor and is drawn only when progress is exactly 0.
     */
    private String progressString;
    /**
     * 文字的Rect
     */
    private Rect textBounds = new Rect();

    public DehumProgressView838a(Context context) {
        super(context);
        progressString = "";
        init();
    }

    public DehumProgressView838a(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressString = "";
        init();
    }

    public DehumProgressView838a(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        progressString = "";
        init();
    }

    public void setDevice(int model) {
        // The model argument is not read; any call switches the suffix to %RH.
        deviceShow = isHumidity;
        invalidate();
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
        int realWidth = 0;
        // Half of the shorter side. For a 500×400 view this gives 200, so the stroke width and the
        // short length both round(200/25)=8, and the long length round(200/15)=13.
        realWidth = Math.min(width, height) >> 1;
        ARC_LINE_WIDTH_MAX = Math.round(realWidth / (float) 25);
        ARC_LINE_LENGTH = Math.round(realWidth / (float) 25);
        ARC_LINE_LENGTH_MAX = Math.round(realWidth / (float) 15);

        // The same half-side becomes the radius, so the gauge always fits the shorter dimension.
        // For 500×400 the centre is (250,200).
        circleRadius = Math.min(width, height) >> 1;
        centerX = width / 2;
        centerY = height / 2;
        circleRectF = new RectF();
        circleRectF.left = centerX - circleRadius;
        circleRectF.top = centerY - circleRadius;
        circleRectF.right = centerX + circleRadius;
        circleRectF.bottom = centerY + circleRadius;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Sums to 135°. Canvas angles start at 3 o'clock and grow clockwise, so 135° is the lower
        // left, and a full 270° sweep ends at 45° on the lower right.
        float start = 2.25f + 132.75f;
        //注意0度的位置是3点方向，顺时针增长到360
        double radian = (start + 1.6f) / 180 * Math.PI;//用于计算弧度
        //弧度=角度/180*π

        float progressVal = 0;
        boolean isE1 = false;
        boolean isE2 = false;
        Log.i("dddddd", progress + "");
        // The -1 and -2 markers stay in the field, so the error state lasts until setProgress
        // sends another value.
        if (progress == -1.0f) {
            isE1 = true;
            isE2 = false;
        } else if (progress == -2.0f) {
            isE1 = false;
            isE2 = true;
        } else if (progress == 0f || (progress == 0f && progressString.length() > 0)) {
            progressVal = 0;
        } else if (progress == 20f) {
            progressVal = 0;
        } else if (progress >= 95f) {
            progressVal = 100f;
        } else if (progress < 20f && progress > 0.0f) {
            progressVal = 0;
        } else {
            // Linear map of 20..95 onto 0..100. For example, 57.5 gives (37.5/75)*100 = 50.
            // Negative readings other than the two markers also reach this formula and give a
            // negative value.
            progressVal = ((progress - 20f) / (95f - 20f)) * 100f;
        }
        Log.i("current progress", progress + "dddd" + progressVal);

        // With max 100 and progressVal 50, cap is 135° and space is also 135°, so the two arcs
        // together always cover 270°.
        float cap = progressVal / max * 270;
        float space = 270 - cap;

        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(textColor);
        progressPaint.setStrokeWidth(ARC_LINE_WIDTH_MAX);
        // The arcs sit 30 px inside the radius; with radius 200 they use a square of half-side 170
        // around the centre.
        canvas.drawArc(RectFSpace(circleRadius - 30), 135, cap, false, progressPaint);
        progressPaint.setColor(Color.parseColor("#3fffffff"));
        // The translucent arc starts exactly where the filled one ends, at start + cap.
        canvas.drawArc(RectFSpace(circleRadius - 30), start + cap, space, false, progressPaint);

        //-----------------先找到中心点，以中心点为基准点来绘制中心的数字----------------
        String text = String.valueOf((int) (progress * 100 / max));//数字进度
        // The main number uses radius/1.5 (about 133 px for radius 200). Its height is measured on
        // "8" so the vertical placement does not depend on which digits are shown.
        textPaint.setTextSize(circleRadius / 1.5f);//圆圈中文本字体大小
        textPaint.getTextBounds("8", 0, 1, textBounds);
        float w1 = textBounds.height();
        float w2 = 0;
        // These two branches need progress 0, so the E1 and E2 markers skip them and reach their
        // own branches. w2
        // measures the numeric text, not progressString.
        if (progress == 0 && progressString.length() > 0 && !isE1) {
            // The central number comes from the raw reading, not the mapped one, truncated to an
            // int: 57.5 shows "57".
            w2 = textPaint.measureText(text);
            if (progressString.equals("E1")) {
                // The baseline is a third of the digit height below the centre, which centres the
                // glyphs vertically.
                canvas.drawText(progressString, centerX - w2 * 4 / 5, centerY + w1 / 3, textPaint);
            } else {
                canvas.drawText(progressString, centerX - w2 / 2, centerY + w1 / 3, textPaint);
            }
        } else if (progress == 0 && progressString.length() > 0 && !isE2) {
            w2 = textPaint.measureText(text);
            if (progressString.equals("E2")) {
                canvas.drawText(progressString, centerX - w2 * 4 / 5, centerY + w1 / 3, textPaint);
            } else {
                canvas.drawText(progressString, centerX - w2 / 2, centerY + w1 / 3, textPaint);
            }
        } else if (isE1) {
            text = "E1";
            w2 = textPaint.measureText(text);
            canvas.drawText(text, centerX - w2 / 2, centerY + w1 / 3, textPaint);

            // The suffix shrinks to radius/7. It starts 5 px right of the main text, and its
            // baseline sits 6/5 of its own digit height below the centre.
            textPaint.setTextSize(circleRadius / 7.0f);
            textPaint.getTextBounds("8", 0, 1, textBounds);
            w1 = textBounds.height();
            canvas.drawText("%RH", centerX + w2 / 2 + 5, centerY + w1 * 6 / 5, textPaint);

        } else if (isE2) {
            text = "E2";
            w2 = textPaint.measureText(text);
            canvas.drawText(text, centerX - w2 / 2, centerY + w1 / 3, textPaint);

            textPaint.setTextSize(circleRadius / 7.0f);
            textPaint.getTextBounds("8", 0, 1, textBounds);
            w1 = textBounds.height();
            canvas.drawText("%RH", centerX + w2 / 2 + 5, centerY + w1 * 6 / 5, textPaint);

        } else {
            w2 = textPaint.measureText(text);
            canvas.drawText(text, centerX - w2 / 2, centerY + w1 / 3, textPaint);
            if (deviceShow == isHumidity) {
                textPaint.setTextSize(circleRadius / 7.0f);//圆圈中文本字体大小
                textPaint.getTextBounds("8", 0, 1, textBounds);
                w1 = textBounds.height();
                canvas.drawText("%RH", centerX + w2 / 2 + 5, centerY + w1 * 6 / 5, textPaint);
            } else {
                // The plain "%" suffix is larger (radius/5) and sits lower (4/3 of its digit
                // height).
                textPaint.setTextSize(circleRadius / 5.0f);//圆圈中文本字体大小
                textPaint.getTextBounds("8", 0, 1, textBounds);
                w1 = textBounds.height();
                canvas.drawText("%", centerX + w2 / 2 + 5, centerY + w1 * 4 / 3, textPaint);
            }
        }
        // The caption is centred horizontally, half a radius below the centre.
        textPaint.setTextSize(circleRadius / 6.0f);//圆圈中文本字体大小
        text = "当前湿度";
        w2 = textPaint.measureText(text);
        canvas.drawText(text, centerX - w2 / 2, centerY + circleRadius / 2.0f, textPaint);

        textPaint.setTextSize(circleRadius / 8.0f);
        // The offsets use int division on centerX and centerY. For centre (250,200), "20%" goes at
        // x=250-100=150 and "95%" at about x=330.6, both at y=200+150=350.
        canvas.drawText("20%", centerX - centerX / 5 * 2, centerY + centerY / 4 * 3, textPaint);
        canvas.drawText("95%", centerX + centerX / 9.0f * 2.9f, centerY + centerY / 4 * 3, textPaint);
    }

    /**
     * 设置最大进度
     *
     * @param max
     */
    public void setMax(int max) {
        // invalidate must run on the UI thread.
        this.max = max;
        invalidate();
    }

    /**
     * 设置进度颜色
     *
     * @param color
     */
    public void setProgressColor(int color) {
        this.textColor = color;
        invalidate();
    }

    /**
     * 设置进度（线程安全）
     *
     * @param progress
     */
    public void setProgress(float progress) {
        // -1 is stored as is. Other values go through progress - old + old, which gives back
        // progress up to float rounding.
        float oldPro = this.progress;
        if (progress != -1) {
            this.progress = progress - oldPro + oldPro;
        } else {
            this.progress = progress;
        }

        Log.i("dddddd", this.progress + "ffff");
        // postInvalidate lets this setter be called from any thread.
        postInvalidate();
    }

    public void setProgress(float progress, String str) {
        // A null or empty str keeps the previous label, so a label stays until another non-empty
        // one replaces it.
        this.progress = progress;
        if (str != null && str.length() > 0) {
            progressString = str;
        }
        postInvalidate();
    }

    /**
     * 设置进度（非线程安全）
     *
     * @param progress
     */
    public void setProgressSync(float progress) {
        // Uses invalidate, so the caller must be on the UI thread.
        this.progress = progress;
        invalidate();
    }

    //////////////字符串颜色转换函数//////////////////////////////
    public String calColor(float progressCount, String color1, String color2) {

        // The colours must be "#AARRGGBB": the substrings at 1..9 read alpha, red, green and blue
        // as two hex digits each.
        int a1 = getIntValue(color1, 1, 3);
        int r1 = getIntValue(color1, 3, 5);
        int g1 = getIntValue(color1, 5, 7);
        int b1 = getIntValue(color1, 7, 9);

        int a2 = getIntValue(color2, 1, 3);
        int r2 = getIntValue(color2, 3, 5);
        int g2 = getIntValue(color2, 5, 7);
        int b2 = getIntValue(color2, 7, 9);

        // Linear blend truncated to int. For "#00000000" to "#FF000000" at 0.5, alpha is
        // (int)127.5 = 127, giving "#7f000000". Counts outside 0..1 extrapolate beyond the two
        // colours.
        int a = (int) (a1 + (a2 - a1) * progressCount);
        int r = (int) (r1 + (r2 - r1) * progressCount);
        int g = (int) (g1 + (g2 - g1) * progressCount);
        int b = (int) (b1 + (b2 - b1) * progressCount);
        return "#" + getHexString(a) + getHexString(r) + getHexString(g)
                + getHexString(b);
    }

    private int getIntValue(String color, int start, int end) {
        // parseInt throws NumberFormatException if the substring is not hex.
        int a = Integer.parseInt(color.substring(start, end), 16);
        return a;
    }

    private String getHexString(int val) {
        String a = Integer.toHexString(val);
        // Pads to two lowercase digits, so 10 becomes "0a".
        if (a.length() == 1) {
            a = "0" + a;
        }
        return a;
    }

    ///////////计算正方形，用于画内弧时调用//////////////////
    public RectF RectFSpace(float space) {
        // A square of half-side space around the centre that onMeasure last computed.
        RectF Rect = new RectF(centerX - space, centerY - space, centerX+ space, centerY + space);
        return Rect;
    }
}
