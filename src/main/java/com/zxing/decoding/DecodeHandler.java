/*
 * Runs on the decode thread's looper and turns each decode message into one decode attempt. The
 * frame bytes and size from the message go through CameraManager.buildLuminanceSource and a
 * HybridBinarizer into the one MultiFormatReader built with the given hints. The outcome is posted
 * to the activity's handler as decode_succeeded carrying the Result, or as decode_failed. A quit
 * message stops the looper, and handleMessage ignores every message after it.
 */
package com.zxing.decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.zenveza.smartcontrolor.framework.R;
import com.zxing.CaptureActivity;

import java.util.Map;

/**
 * Decodes one preview frame per decode message on the decode thread, and answers the activity's
 * handler with decode_succeeded (the Result) or decode_failed.
 */
final class DecodeHandler extends Handler {

	private final CaptureActivity activity;
	private final MultiFormatReader multiFormatReader;
	/**
	 * Cleared only by a quit message; from then on handleMessage returns at once for any message.
	 */
	private boolean running = true;

	DecodeHandler(CaptureActivity activity, Map<DecodeHintType, Object> hints) {
		multiFormatReader = new MultiFormatReader();
		multiFormatReader.setHints(hints);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		if (!running) {
			return;
		}
		if (message.what == R.id.decode) {
			// The frame's width and height travel in arg1 and arg2, where requestPreviewFrame puts
			// them.
			decode((byte[]) message.obj, message.arg1, message.arg2);
		} else if (message.what == R.id.quit) {
			running = false;
			Looper.myLooper().quit();
		}
	}

	private void decode(byte[] data, int width, int height) {
		Result rawResult = null;
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
				activity.getCameraManager().buildLuminanceSource(data, width, height)));
		try {
			rawResult = multiFormatReader.decodeWithState(bitmap);
		} catch (ReaderException re) {
			// nothing readable in this frame
		} finally {
			// reset runs in finally so that state from this frame, whether or not it decoded, does
			// not carry into the next one.
			multiFormatReader.reset();
		}
		// When the activity no longer has a handler, the result is dropped and nothing is posted.
		Handler handler = activity.getHandler();
		if (handler == null) {
			return;
		}
		if (rawResult != null) {
			Message.obtain(handler, R.id.decode_succeeded, rawResult).sendToTarget();
		} else {
			Message.obtain(handler, R.id.decode_failed).sendToTarget();
		}
	}
}
