/*
 * Stand-in for the phone's camera, which a test or a run on this machine does not have. What is
 * held in front of it is the run's own input: hold(text) (or, when nothing was held, the system
 * property "camera.scene") puts a printed QR code of that text before the lens. Its preview
 * frames are NV21 images of that scene (a grey wall when nothing is held), 640 x 480, handed to a
 * one-shot preview callback about 30 ms after it is set, on the camera's own thread, as the
 * Android camera does.
 */
package standin;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class CameraStandIn {
    public static final int WIDTH = 640;
    public static final int HEIGHT = 480;

    private static volatile String sScene;

    /** A preview frame of the camera, in NV21 */
    public interface PreviewCallback {
        void onPreviewFrame(byte[] data, CameraStandIn camera);
    }

    private volatile boolean previewing;
    private volatile boolean released;

    /** Holds a QR code of this text in front of the camera (null: nothing). */
    public static void hold(String text) {
        sScene = text;
    }

    public static CameraStandIn open() {
        return new CameraStandIn();
    }

    public void startPreview() {
        previewing = true;
    }

    public void stopPreview() {
        previewing = false;
    }

    public void release() {
        previewing = false;
        released = true;
    }

    /** The next preview frame goes to the callback (none while the preview is stopped). */
    public void setOneShotPreviewCallback(final PreviewCallback callback) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(30);
                } catch (InterruptedException e) {
                    return;
                }
                if (previewing && !released) {
                    callback.onPreviewFrame(frame(), CameraStandIn.this);
                }
            }
        }, "camera-standin");
        thread.setDaemon(true);
        thread.start();
    }

    private static byte[] frame() {
        String scene = sScene != null ? sScene : System.getProperty("camera.scene");
        byte[] nv21 = new byte[WIDTH * HEIGHT * 3 / 2];
        Arrays.fill(nv21, 0, WIDTH * HEIGHT, (byte) 180);
        Arrays.fill(nv21, WIDTH * HEIGHT, nv21.length, (byte) 128);
        if (scene == null) {
            return nv21;
        }
        int size = 360;
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 2);
        BitMatrix code;
        try {
            code = new QRCodeWriter().encode(scene, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException e) {
            return nv21;
        }
        int left = (WIDTH - size) / 2;
        int top = (HEIGHT - size) / 2;
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                nv21[(top + y) * WIDTH + left + x] = (byte) (code.get(x, y) ? 20 : 235);
            }
        }
        return nv21;
    }
}
