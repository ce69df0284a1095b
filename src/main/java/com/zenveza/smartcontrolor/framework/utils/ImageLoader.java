/*
 * Loads images by URL into ImageViews. A memory-cache hit is shown at once; otherwise the stub
 * image is shown while a two-thread pool downloads and decodes the bitmap, and the result is
 * posted back to the main thread. The view's tag holds the URL last requested for it, so a late
 * result for a recycled view is dropped.
 */
package com.zenveza.smartcontrolor.framework.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络图片加载：后台下载并解码，内存缓存，下载中或失败时显示默认图。
 */
public class ImageLoader {

    private final int stubId;
    private final LruCache<String, Bitmap> memoryCache;
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ImageLoader(Context context, int stubId) {
        this.stubId = stubId;
        // The cache limit is an eighth of the heap limit in bytes, and sizeOf measures each bitmap
        // in bytes too; a 256 MB heap limit, for example, allows 32 MB of bitmaps.
        memoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    public void displayImage(final String url, final ImageView imageView) {
        // Set first, so the check in the posted runnable compares against the latest request for
        // this view.
        imageView.setTag(url);
        Bitmap cached = memoryCache.get(url);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        imageView.setImageResource(stubId);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url);
                // Failed downloads are not cached, so the next request for the same URL tries
                // again.
                if (bitmap != null) {
                    memoryCache.put(url, bitmap);
                }
                // Views may only be touched on the main thread, hence the post.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 控件已换成别的地址时不再设置
                        if (!url.equals(imageView.getTag())) {
                            return;
                        }
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        } else {
                            imageView.setImageResource(stubId);
                        }
                    }
                });
            }
        });
    }

    private Bitmap download(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Ten-second limits on connecting and on each read; a timeout ends in the catch and
            // returns null.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            InputStream in = conn.getInputStream();
            try {
                // decodeStream returns null for data it cannot decode, which displayImage treats
                // like a failed download.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        } finally {
            // Runs whether decoding succeeded or failed, so the connection is always released.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
