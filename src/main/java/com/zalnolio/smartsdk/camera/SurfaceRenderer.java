package com.zalnolio.smartsdk.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.zalnolio.cchelper.utils.hardware.DeviceInfo2;
import com.zalnolio.smartsdk.util.DebugSwitch;

/**
 * 将 JPEG 帧绘制到 SurfaceView 上。
 */
public class SurfaceRenderer {

    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private int viewWidth;
    private int viewHeight;
    private Point screenSize;
    private static SurfaceRenderer instance = null;

    private SurfaceRenderer() {
    }

    public static SurfaceRenderer getInstance() {
        synchronized (SurfaceRenderer.class) {
            if (instance == null) {
                instance = new SurfaceRenderer();
            }
            return instance;
        }
    }

    private void initHolder() {
        if (null == surfaceView) {
            DebugSwitch.error("mSurfaceView is null");
        } else {
            surfaceHolder = surfaceView.getHolder();
            // Transparent, so parts of the surface the frame does not cover stay see-through.
            surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }

    /**
     * height is used as the decoded image's horizontal extent and width as its vertical extent.
     * Example: for a 720x1280 view, height=480 and width=640 give scales of 1.5 and 2.0. data must
     * decode to an image at least that large.
     */
    public void drawFrame(byte[] data, int height, int width) {
        surfaceView.setVisibility(View.VISIBLE);
        if (surfaceHolder == null) {
            DebugSwitch.error("mSurfaceHolder is null");
        } else {
            Canvas canvas = surfaceHolder.lockCanvas(
                new Rect(0, 0, screenSize.x, screenSize.y));
            if (null == canvas) {
                DebugSwitch.error("surfaceView don't "
                              + "add to a viewgroup,canvas is null");
            } else {
                Bitmap image;
                Bitmap bMapScale;
                try {
                    image = BitmapFactory.decodeByteArray(data,
                                   0, data.length);
                    Matrix testMatrix = new Matrix();
                    float scaleWidght = ((float)viewWidth) / height;
                    float scaleHeight = ((float)viewHeight) / width;
                    testMatrix.postScale(scaleWidght, scaleHeight);
                    bMapScale = Bitmap.createBitmap(image, 0, 0,
                                                           height, width, testMatrix, true);
                    canvas.drawBitmap(bMapScale, 0, 0, null);
                } finally {
                    surfaceHolder.unlockCanvasAndPost(canvas);
                }
                // Both bitmaps are recycled only after the canvas has been posted.
                if (image != null && !image.isRecycled()) {
                    image.recycle();
                }
                if (bMapScale != null && !bMapScale.isRecycled()) {
                    bMapScale.recycle();
                }
            }
        }
    }

    /**
     * 初始化。
     *
     */
    public void init(Context context, SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
        ViewGroup.LayoutParams params =
            this.surfaceView.getLayoutParams();
        screenSize = DeviceInfo2.getScreenSize(context);
        // Without layout params the view is sized to the screen; otherwise the params' explicit
        // width and height are used, with the screen size standing in for match/wrap sizes.
        if (params == null) {
            viewWidth = screenSize.x;
            viewHeight = screenSize.y;
            params = new ViewGroup.LayoutParams(viewWidth, viewHeight);
            this.surfaceView.setLayoutParams(params);
        } else {
            viewWidth = params.width >= 0 ? params.width : screenSize.x;
            viewHeight = params.height >= 0 ? params.height : screenSize.y;
        }
        initHolder();
    }

    /**
     * Hides the view and drops it; init must run again before the next drawFrame.
     */
    public void release() {
        if (null != surfaceView) {
            surfaceView.setVisibility(View.GONE);
            surfaceView = null;
        }

    }
}
