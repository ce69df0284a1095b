/*
 * Shows the share code passed in the launching intent as a QR code. onCreate reads the "shareCode"
 * extra, and createQRCode encodes it with ZXing's QRCodeWriter into a square 480-pixel bitmap. The
 * bitmap goes into the image view with the share_information text, or the share_code_failed text
 * replaces it when encoding throws. The title bar's left button closes the screen.
 */
package com.zxing;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码分享：把云端给的分享码画成二维码，对方用"扫一扫"扫描即可绑定这台设备。
 */
public class ShareActivity extends BaseActivity {

	/**
	 * Both the width and the height, in pixels, of the encoded matrix and of the bitmap; the pixel
	 * array and loops in createQRCode assume they are equal, so 480 gives 230,400 pixels.
	 */
	private static final int QR_SIZE = 480;

	private ImageView shareImg;
	private TextView shareInformation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		setNavBtn(R.drawable.back, 0);
		setTitle("二维码分享");
		shareImg = (ImageView) findViewById(R.id.share_img);
		shareInformation = (TextView) findViewById(R.id.tv_share_information);

		// The extra is read without a fallback; the text below switches to the failure message
		// only when encoding throws WriterException.
		String shareCode = getIntent().getStringExtra("shareCode");
		try {
			shareImg.setImageBitmap(createQRCode(shareCode));
			shareInformation.setText(getString(R.string.share_information));
		} catch (WriterException e) {
			shareInformation.setText(getString(R.string.share_code_failed));
		}
	}

	/**
	 * 分享码编成二维码图片
	 */
	private Bitmap createQRCode(String text) throws WriterException {
		Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		// A quiet zone of 1 module instead of the writer's default, so the symbol fills more of
		// the 480-pixel square.
		hints.put(EncodeHintType.MARGIN, 1);
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
		// Row-major buffer in which pixel (x, y) sits at y*480+x, so (3, 2) lands at index 963;
		// set modules become black and all others white.
		int[] pixels = new int[QR_SIZE * QR_SIZE];
		for (int y = 0; y < QR_SIZE; y++) {
			for (int x = 0; x < QR_SIZE; x++) {
				pixels[y * QR_SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		return Bitmap.createBitmap(pixels, QR_SIZE, QR_SIZE, Bitmap.Config.ARGB_8888);
	}

	/**
	 * Only the left title-bar button, given the back icon in onCreate, is acted on; it finishes
	 * the activity.
	 */
	@Override
	protected void HandleTitleBarEvent(TitleBar component, View v) {
		switch (component) {
			case LEFT:
				finish();
				break;
			default:
				break;
		}
	}
}
