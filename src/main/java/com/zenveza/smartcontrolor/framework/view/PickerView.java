/*
 * Draws every item as a column of text around the selected index, each offset by a fixed step plus
 * the current drag offset. Size and opacity come from a parabola of the distance to the centre, so
 * items a quarter of the view height away or more shrink to the minimum size and alpha 80.
 * onMeasure derives both text sizes from the height. onTouchEvent turns drag distance into index
 * changes. Lifting the finger resets the offset and reports the selected string to the listener.
 */
package com.zenveza.smartcontrolor.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖向滚动选择器：选中项在中间放大显示，上下各项随距离变小变淡；拖动后停在最近的一项并回调
 * onSelect。
 */
public class PickerView extends View {

    /** 相邻两项的间距与最小字号之比 */
    private static final float MARGIN_ALPHA = 2.8f;

    private List<String> mDataList = new ArrayList<String>();
    /**
     * setData puts it on the middle item and touch handling keeps it within the list; setSelected
     * expects a valid index and does no range check.
     */
    private int mCurrentSelected;
    private Paint mPaint;
    private float mMaxTextSize = 60;
    private float mMinTextSize = 30;
    private int mViewHeight;
    private int mViewWidth;
    private float mLastDownY;
    /** 拖动的偏移量 */
    private float mMoveLen = 0;
    private onSelectListener mSelectListener;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Align.CENTER);
        mPaint.setColor(0xff333333);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    public void setData(List<String> datas) {
        mDataList = datas;
        // Starts on the middle item; for example, 5 items select index 2.
        mCurrentSelected = datas.size() / 2;
        invalidate();
    }

    /** 选中第 selected 项 */
    public void setSelected(int selected) {
        mCurrentSelected = selected;
        mMoveLen = 0;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mViewHeight = getMeasuredHeight();
        mViewWidth = getMeasuredWidth();
        // Text sizes follow the measured height. A 200-pixel-tall view gives 50 and 25, and the
        // step between items becomes 2.8*25 = 70 pixels.
        mMaxTextSize = mViewHeight / 4.0f;
        mMinTextSize = mMaxTextSize / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDataList.isEmpty()) {
            return;
        }
        drawData(canvas, mCurrentSelected, 0);
        // Every item up to both ends of the list is drawn, including those off screen; parabola
        // clamps their size and alpha.
        for (int i = 1; mCurrentSelected - i >= 0; i++) {
            drawData(canvas, mCurrentSelected - i, -i);
        }
        for (int i = 1; mCurrentSelected + i < mDataList.size(); i++) {
            drawData(canvas, mCurrentSelected + i, i);
        }
    }

    /** 第 index 项画在离中间 position 格的位置 */
    private void drawData(Canvas canvas, int index, int position) {
        // d is the item's distance in pixels from the centre line. With a step of 70 and no drag,
        // position -1 sits at -70.
        float d = MARGIN_ALPHA * mMinTextSize * position + mMoveLen;
        // zero is a quarter of the height, 50 in this example. At d=-70 the scale is 0, so the
        // item is drawn at minimum size and alpha 80. At d=0 the scale is 1, which gives full size
        // and alpha 255.
        float scale = parabola(mViewHeight / 4.0f, d);
        mPaint.setTextSize((mMaxTextSize - mMinTextSize) * scale + mMinTextSize);
        mPaint.setAlpha((int) (175 * scale + 80));
        Paint.FontMetricsInt fmi = mPaint.getFontMetricsInt();
        // Subtracting the midpoint of the font's top and bottom centres the glyphs vertically on
        // the line at height/2 + d.
        float baseline = (float) (mViewHeight / 2.0 + d - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(mDataList.get(index), (float) (mViewWidth / 2.0), baseline, mPaint);
    }

    /** 距中间 x 时的缩放比例，zero 处为 0 */
    private float parabola(float zero, float x) {
        float f = (float) (1 - Math.pow(x / zero, 2));
        return f < 0 ? 0 : f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDataList.isEmpty()) {
            return true;
        }
        float step = MARGIN_ALPHA * mMinTextSize;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Adds only the movement since the previous event, so mMoveLen stays the offset
                // relative to the current item.
                mMoveLen += event.getY() - mLastDownY;
                mLastDownY = event.getY();
                // 超过半格就换一项
                while (mMoveLen > step / 2 && mCurrentSelected > 0) {
                    mCurrentSelected--;
                    // Subtracting a whole step keeps the text in place on screen. With a step of
                    // 70, a 40-pixel drag down selects the previous item and leaves mMoveLen at
                    // -30.
                    mMoveLen -= step;
                }
                // At either end of the list the loops stop, so mMoveLen can grow beyond half a
                // step and the edge item keeps following the finger.
                while (mMoveLen < -step / 2 && mCurrentSelected < mDataList.size() - 1) {
                    mCurrentSelected++;
                    mMoveLen += step;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps to the selected item with no animation.
                mMoveLen = 0;
                invalidate();
                if (mSelectListener != null) {
                    mSelectListener.onSelect(mDataList.get(mCurrentSelected));
                }
                break;
        }
        // Consuming every event, ACTION_DOWN included, keeps the later MOVE and UP events coming
        // to this view.
        return true;
    }

    public interface onSelectListener {
        void onSelect(String text);
    }
}
