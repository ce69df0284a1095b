/*
 * Draws the image as a circle by painting a circle filled with a bitmap shader rather than drawing
 * the bitmap directly. The bitmap is scaled so its shorter side matches the view's shorter side,
 * then centred, so the circle shows the middle of the picture. Drawables that are not bitmaps fall
 * back to normal ImageView drawing.
 */
package com.zenveza.smartcontrolor.framework.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：图片按短边缩放居中，裁成圆形。
 */
public class CircleImageView extends ImageView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mMatrix = new Matrix();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (!(drawable instanceof BitmapDrawable)) {
            super.onDraw(canvas);
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        int w = getWidth(), h = getHeight();
        // Before layout, or without a bitmap, nothing is drawn and the view stays empty.
        if (bitmap == null || w == 0 || h == 0) {
            return;
        }
        float size = Math.min(w, h);
        // For a 200x100 view and a 400x300 bitmap, size is 100 and scale is 100/300, so the bitmap
        // becomes about 133x100.
        float scale = size / Math.min(bitmap.getWidth(), bitmap.getHeight());
        mMatrix.setScale(scale, scale);
        // This centres the scaled bitmap. With the numbers above, the x offset is (200-133)/2,
        // about 33, and the y offset is 0.
        mMatrix.postTranslate((w - bitmap.getWidth() * scale) / 2f, (h - bitmap.getHeight() * scale) / 2f);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(mMatrix);
        mPaint.setShader(shader);
        canvas.drawCircle(w / 2f, h / 2f, size / 2f, mPaint);
    }
}
