/*
 * Draws a rounded horizontal progress bar: a cyan rounded rectangle filling the measured size, and
 * over it a lighter rounded bar whose width is currentCount/maxCount of that size. onMeasure
 * stores the width and height that onDraw uses. setCurrentCount clamps the value against the
 * current maxCount and triggers a redraw, so setMaxCount has to come first.
 */
package com.zenveza.smartcontrolor.framework.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class ProgressbarView extends View {

	
	/**
	 * Set only in onMeasure, so these hold the measured size rather than the final layout size.
	 */
	private int mWidth;
	private int mHeight;
	private Paint mPaint;
	private Paint dPaint;
	private float currentCount;
	private float maxCount;
	
	public ProgressbarView(Context context,AttributeSet attrs,int defStyle) {
		super(context,attrs,defStyle);
		initView(context);
	}
	
	public ProgressbarView(Context context,AttributeSet attrs) {
		super(context,attrs);
		initView(context);
	}
	
	public ProgressbarView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context){
	}
	
	@SuppressLint("DrawAllocation")
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Paints and shapes are rebuilt on every draw, which the DrawAllocation suppression above
		// permits.
		mPaint = new Paint();
		mPaint.setAntiAlias(true);// 抗锯齿
		dPaint = new Paint();
		dPaint.setAntiAlias(true);
		// The corner radius scales with height: a 30 px bar gets 30 / 1.7 ≈ 17.6 px.
		float corner = mHeight / 1.7f;
		mPaint.setColor(Color.rgb(63, 229, 255));
		RectF rectBlackBg = new RectF(0, 0,mWidth,mHeight);//绘制区间
		canvas.drawRoundRect(rectBlackBg, corner, corner, mPaint);//绘制背景

		// A zero or negative maximum yields 0% instead of a division by zero.
		float percent = maxCount > 0 ? currentCount / maxCount : 0f;
		int[] SECTION_COLORS = new int[2];
		// Both gradient stops are the same color, so the shader paints a flat fill despite the
		// mirror tiling.
		int[] SECTION_COLORS1 = { Color.rgb(172, 242, 255), Color.rgb(172, 242, 255)};
		System.arraycopy(SECTION_COLORS1, 0, SECTION_COLORS, 0, 2);
		Shader mShader1 = new LinearGradient(0, 0, mWidth, mHeight, SECTION_COLORS, null,
				Shader.TileMode.MIRROR);
		mPaint.setShader(mShader1);
		// The inner bar is inset 1 px at left, top and bottom and ends at currentCount/maxCount of
		// the width. For example, 200 px wide at 95% gives a right edge at 189 px, with the
		// background visible around it.
		RectF rectProgressBg = new RectF(1, 1, mWidth*percent-1,
				mHeight-1);// 绘制区间
		canvas.drawRoundRect(rectProgressBg, corner, corner, mPaint);// 绘制背景
	}
	
	private int dipToPx(int dip) {
		float density = getContext().getResources().getDisplayMetrics().density;
		// Rounds half away from zero: 15 dp at density 1.5 is 22.5, plus 0.5 gives 23.0, which
		// truncates to 23 px.
		return (int) (dip * density + (dip >= 0 ? 0.5f : -0.5f));
	}

	public void setMaxCount(float count){
		maxCount = count;
	}
	
	public void setCurrentCount(float count){
		// Values above 96 are held at 96 unless they are exactly 100. With max 100, 97 draws at
		// 96% and 100 fills the bar.
		if(count == 0){
			count = 0.0f;
		}else if(count == 100){
			count = 100;
		}else if(count > 96){
			count = 96;
		}
		// Then capped at maxCount, so while maxCount is still 0 any positive count becomes 0.
		currentCount = count>maxCount?this.maxCount:count;
		invalidate();
	}
	public float getMaxCount(){
		return maxCount;
	}
	
	public float getCurrentCount(){
		return currentCount;
	}


	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSise = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSise = MeasureSpec.getSize(heightMeasureSpec);
		// An exact or at-most width takes the offered size, and an unspecified width measures as
		// 0.
		if(widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST){
			mWidth = widthSise;
		}else{
			mWidth = 0;
		}
		// Mode 0 is UNSPECIFIED, so an at-most or unconstrained height becomes 15 dp, while an
		// exact height is used as given.
		if(heightMode == MeasureSpec.AT_MOST || heightMode ==0){
			mHeight = dipToPx(15);
		}else{
			mHeight = heightSise;
		}
		setMeasuredDimension(mWidth,mHeight);
	}

}
