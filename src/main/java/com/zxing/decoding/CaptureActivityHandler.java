/*
 * Runs the scan screen's message loop: it starts a decode thread and the camera preview, then asks
 * for one preview frame at a time and sends each decode result to the capture activity. A
 * three-value state makes sure a new frame is requested only after the previous result has been
 * handled, and moving to DONE stops the loop. When scanned text comes back as return_scan_result,
 * it is matched against model codes in either "x&MODEL" form or a fixed 18-character form. A match
 * fills the shared ConstantCache fields and calls the bind listener; any other text is sent to the
 * cloud as a share code. quitSynchronously must be called on teardown to stop the preview and the
 * decode thread.
 */
package com.zxing.decoding;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bradalin.cloudservice.AC;
import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACException;
import com.bradalin.service.ACUserDevice;
import com.bradalin.utils.PreferencesUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.activity.SelectDeviceModelActivity;
import com.zenveza.smartcontrolor.framework.config.ConstantCache;
import com.zxing.CaptureActivity;
import com.zxing.camera.CameraManager;

import java.util.Collection;
import java.util.Map;

/**
 * Must be created on the thread whose Looper it uses, since decode results from DecodeThread are
 * posted back to it and handled there.
 */
public final class CaptureActivityHandler extends Handler {

	private static final String TAG = CaptureActivityHandler.class
			.getSimpleName();

	/**
	 * Receives decode results and viewfinder redraws, and supplies Resources for the default
	 * device names.
	 */
	private final CaptureActivity activity;
	/**
	 * Background thread that decodes preview frames; frame requests are addressed to its handler.
	 */
	private final DecodeThread decodeThread;
	/**
	 * Written only on this handler's thread, from the constructor, handleMessage,
	 * quitSynchronously and restartPreviewAndDecode.
	 */
	private State state;

	/**
	 * PREVIEW means a frame request is outstanding, SUCCESS means a result was delivered and the
	 * loop may restart, and DONE means shutdown, after which no new request is made.
	 */
	private enum State {
		PREVIEW, SUCCESS, DONE
	}

	/**
	 * Builds and starts the pipeline; once it returns, a first preview frame is already on its way
	 * to the decode thread.
	 */
	public CaptureActivityHandler(CaptureActivity activity,
			Collection<BarcodeFormat> decodeFormats,
			Map<DecodeHintType, ?> baseHints, String characterSet,
			CameraManager cameraManager) {
		this.activity = activity;
		decodeThread = new DecodeThread(activity, decodeFormats, baseHints,
				characterSet, null);
		// The thread is started before any frame request, because requests are addressed to
		// decodeThread.getHandler().
		decodeThread.start();
		// Starts in SUCCESS so that the restartPreviewAndDecode call below passes its state check
		// and issues the first frame request.
		state = State.SUCCESS;

		// Start ourselves capturing previews and decoding.
		this.cameraManager = cameraManager;
		// Preview must be running before requestPreviewFrame can deliver a frame; cameraManager is
		// assigned just above so this call and the restart can use it.
		cameraManager.startPreview();
		restartPreviewAndDecode();
	}

	/**
	 * Dispatches on message.what. The decode ids keep the one-frame-at-a-time loop going, and
	 * return_scan_result turns scanned text into a device registration.
	 */
	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		// Restarts only if the state is SUCCESS, so a duplicate restart while a frame is pending
		// does nothing.
		case R.id.restart_preview:
			restartPreviewAndDecode();
			break;
		// SUCCESS lets a later restart_preview request the next frame; until then no frame is
		// requested.
		case R.id.decode_succeeded:
			state = State.SUCCESS;
			Bundle bundle = message.getData();
			Bitmap barcode = null;
			// Stays 1.0 only when the message has no Bundle. Bundle.getFloat returns 0 for a
			// missing key, so a Bundle without the scale entry gives 0.
			float scaleFactor = 1.0f;
			if (bundle != null) {
				// The decode thread may attach a compressed thumbnail of the barcode; if it is
				// absent, barcode stays null and handleDecode receives null.
				byte[] compressedBitmap = bundle.getByteArray("barcode_bitmap");
				if (compressedBitmap != null) {
					barcode = BitmapFactory.decodeByteArray(compressedBitmap, 0,
							compressedBitmap.length, null);
					// Mutable copy:
					barcode = barcode.copy(Bitmap.Config.ARGB_8888, true);
				}
				scaleFactor = bundle.getFloat("barcode_scaled_factor");
			}
			// message.obj carries the ZXing Result; the activity decides what happens next, such
			// as sending restart_preview or return_scan_result.
			activity.handleDecode((Result) message.obj, barcode, scaleFactor);
			break;
		// A failed frame is followed at once by a request for another, so scanning continues
		// without waiting for the activity.
		case R.id.decode_failed:
			state = State.PREVIEW;
			cameraManager.requestPreviewFrame(decodeThread.getHandler(),
					R.id.decode);
			break;
		// message.obj must be an Intent holding a "scan_result" string extra; the string is
		// classified in three ways, in this order: "&"-separated form, 18-character form, and
		// share code.
		case R.id.return_scan_result:
			Intent resultIntent = (Intent) message.obj;
			String sScanResult = resultIntent.getStringExtra("scan_result");
			// The "&" must come after the first character; for example "A&KJ480G-P4D" has index 1
			// and matches, while "&KJ480G-P4D" has index 0 and falls through to the length check.
			if (sScanResult.indexOf("&") > 0) {
				// Only the token after the first "&" is matched; for example "A&KJ500G-S5&x" gives
				// "KJ500G-S5", and anything after a second "&" is ignored.
				String[] sScanResultString = sScanResult.split("&");
				// Each branch sets subDomainId and a localized default name. deviceModel is
				// written only by some branches, so the others keep whatever value ConstantCache
				// already held.
				if (sScanResultString[1].equals("KJ480G-P4D")) {
					ConstantCache.subDomainId = 288;
					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.kj480_p4d_name);
				} else if(sScanResultString[1].equals("KJ455G-S4D")){
					ConstantCache.subDomainId = 287;
					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.kj455g_s4d_name);
				} else if(sScanResultString[1].equals("KJ500G-S5")){
					// Several models share subDomainId 302 and differ only in deviceModel (3023,
					// 3024, 3021, 3025), so the two fields must be kept together when editing
					// these entries.
					ConstantCache.subDomainId = 302;
					ConstantCache.deviceModel = 3023;
					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.kj500g_s5_name);
				} else if(sScanResultString[1].equals("KJ550F-S5Plus")){
					ConstantCache.subDomainId = 302;
					ConstantCache.deviceModel = 3024;
					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.kj550f_s5plus_name);
				} else if(sScanResultString[1].equals("KJ588G-P5")){
					ConstantCache.subDomainId = 302;
					ConstantCache.deviceModel = 3021;
					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.kj588_p5);
				} else if(sScanResultString[1].equals("SZK-J262WiFi")){
					ConstantCache.subDomainId = 303;
					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.szk_j262_name);
				} else if(sScanResultString[1].equals("SZK-J360WiFi")){
					ConstantCache.subDomainId = 437;
					ConstantCache.deviceModel = 4372;
					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.szk_j360_name);
				} else if(sScanResultString[1].equals("SZK-J361WiFi")){
					ConstantCache.subDomainId = 437;
					ConstantCache.deviceModel = 4371;
					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.szk_j361_name);
				} else if(sScanResultString[1].equals("KJ620F-P6")){
					ConstantCache.subDomainId = 302;
					ConstantCache.deviceModel = 3025;
					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.kj620f_p6_name);
				} else if (sScanResultString[1].equals("SCK-M057")) {
					ConstantCache.subDomainId = 952;
					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.sck_m057_name);
				} else if (sScanResultString[1].equals("KJF3016W")) {
					ConstantCache.subDomainId = 954;
					ConstantCache.deviceModel = 9543;
					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.kjf3016w_name);
				} else if (sScanResultString[1].equals("KJF2901W")) {
					// subDomainId 954 also covers several models, told apart by deviceModel 9541
					// to 9545.
					ConstantCache.subDomainId = 954;
					ConstantCache.deviceModel = 9542;
					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.kjf2901w_name);
				} else if (sScanResultString[1].equals("KJF2601DG")) {
					ConstantCache.subDomainId = 954;
					ConstantCache.deviceModel = 9541;
					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.kjf2601dg_name);
				} else if (sScanResultString[1].equals("KJF3666CW")) {
					ConstantCache.subDomainId = 954;
					ConstantCache.deviceModel = 9544;
					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.kjf3666cw_name);
				} else if (sScanResultString[1].equals("KJF3688")) {
					ConstantCache.subDomainId = 954;
					ConstantCache.deviceModel = 9545;
					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.kjf3688_name);
				} else if (sScanResultString[1].equals("mini1")) {
					ConstantCache.subDomainId = 1013;
					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.kj350g_ps3Ali_name);
				} else if (sScanResultString[1].equals("mini2")) {
					ConstantCache.subDomainId = 1014;
					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.kj350g_ps3d_name);
				} else if (sScanResultString[1].equals("KJF1000G")) {
					ConstantCache.subDomainId = 1075l;
					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.kj1000g_name);
				} else if (sScanResultString[1].equals("KJF1500G")) {
					ConstantCache.subDomainId = 1083;

					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.kj1500g_name);
				} else if (sScanResultString[1].equals("YGD10-5034")) {
					ConstantCache.subDomainId = 1250;

					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.d10_5034br2);
				} else if (sScanResultString[1].equals("YGD20-5163")) {
					ConstantCache.subDomainId = 1264;

					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.d20_5163r2);
				} else if (sScanResultString[1].equals("YGD20-5165")) {
					ConstantCache.subDomainId = 1265;

					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.d20_5165r2);
				} else if (sScanResultString[1].equals("YGD20-5031B")) {
					ConstantCache.subDomainId = 1256;

					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.d10_5031b);
				} else if (sScanResultString[1].equals("KC-838A")) {
					ConstantCache.subDomainId = 5032;

					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.kc_838a);
				} else if (sScanResultString[1].equals("KJ500G－SN4D")) {
					ConstantCache.subDomainId = 1285;

					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.kj500g_sn4d);
				} else if (sScanResultString[1].equals("KJ400GVD")) {
					ConstantCache.subDomainId = 5993l;

					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.kj400g_vd);
				} else if (sScanResultString[1].equals("qingtianzhu")) {
					ConstantCache.subDomainId = 5757;

					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.t4d);
				} else if (sScanResultString[1].equals("KJ650F-P6plus")) {
					ConstantCache.subDomainId = 1286;

					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.kj650f_p6plus);
				} else if (sScanResultString[1].equals("YJX-B150")) {
					ConstantCache.subDomainId = 1233;
					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.yjx_b150);
				} else if (sScanResultString[1].equals("YD-DX-160-B")) {
					ConstantCache.subDomainId = 5801;

					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.yd_dx_160_b);
				} else if (sScanResultString[1].equals("C8351BW")) {
					ConstantCache.subDomainId = 5229;
					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.c8351bw);
				} else if (sScanResultString[1].equals("KJ400G-B03")) {
					ConstantCache.subDomainId = 5244;
					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.kj400g_b03);
				} else if (sScanResultString[1].equals("KJ500G-B04")) {
					ConstantCache.subDomainId = 5245;
					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.kj500g_b04);
				}else if (sScanResultString[1].equals("KJ500G-4PRO")) {
					ConstantCache.subDomainId = 5263;
					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.kj500g_4pro);
				}else if (sScanResultString[1].equals("KJ600G-5PRO")) {
					ConstantCache.subDomainId = 5264;
					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.kj600g_5pro);
				} else if (sScanResultString[1].equals("KJF3566CW")) {
					ConstantCache.subDomainId = 5449;
					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.kjf3566_name);
				} else if (sScanResultString[1].equals("YD-255BK")) {
					ConstantCache.subDomainId = 5450;
					ConstantCache.deviceDefaultName = activity.getResources()
						.getString(R.string.yd255bk_name);
				} else if (sScanResultString[1].equals("YD-256BK")) {
					ConstantCache.subDomainId = 5451;
					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.yd256bk_name);
				} else if (sScanResultString[1].equals("KJ500GCT4D")) {
					ConstantCache.subDomainId = 5755;
					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.kj500g_ct4d);
				}else if (sScanResultString[1].equals("KJ500GCT4DS")) {
					ConstantCache.subDomainId = 5756;
					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.kj500g_ct4ds);
				}
				else if (sScanResultString[1].equals("C358BW")) {
					ConstantCache.subDomainId = 5837;
					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.c358bw);
				} else {
					// For an unknown model, the break leaves the switch after the toast and
					// finish, so no ConstantCache field except any already set is changed and the
					// listener is not called.
					Toast.makeText(activity, "设备添加失败，请确认二维码",
							Toast.LENGTH_SHORT).show();
					activity.finish();
					break;
				}
				// bindNewDeviceListener must have been set through the setter before a recognized
				// code arrives, since it is called here without a null check.
				bindNewDeviceListener.bindNewDevice();
				// The return, rather than a break, keeps a matched "&" code from also running the
				// 18-character check below.
				return;
			}
			// The length must be exactly 18, and characters 1 to 4 hold the model; for example
			// "X0S3D" followed by 13 more characters gives "0S3D", which maps to subDomainId 1013.
			if (sScanResult.length() == 18) {
				String sDeviceModel = sScanResult.substring(1, 5);
				if ("0S3D".equals(sDeviceModel)) {
					ConstantCache.subDomainId = 1013;
					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.kj350g_ps3Ali_name);
				} else if ("0P3D".equals(sDeviceModel)) {
					ConstantCache.subDomainId = 1014;
					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.kj350g_ps3d_name);
				} else if ("0B03".equals(sDeviceModel)) {
					ConstantCache.subDomainId = 5244;
					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.kj400g_b03);
				} else if ("0S4D".equals(sDeviceModel)) {
					ConstantCache.subDomainId = 287;
					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.kj455g_s4d_name);
				} else if ("0P4D".equals(sDeviceModel)) {
					ConstantCache.subDomainId = 288;
					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.kj480_p4d_name);
				} else if ("SN4D".equals(sDeviceModel)) {
					ConstantCache.subDomainId = 1285;
					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.kj500g_sn4d);
				} else if ("00VD".equals(sDeviceModel)) {
					ConstantCache.subDomainId = 5993l;
					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.kj400g_vd);
				} else if ("0T4D".equals(sDeviceModel)) {
					ConstantCache.subDomainId = 5757;
					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.t4d);
				} else if("0B04".equals(sDeviceModel)) {
					ConstantCache.subDomainId = 5245;
					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.kj500g_b04);
				} else if("4PRO".equals(sDeviceModel)) {
					ConstantCache.subDomainId = 5263;
					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.kj500g_4pro);
				} else if("00S5".equals(sDeviceModel)) {
					ConstantCache.subDomainId = 302;
					ConstantCache.deviceModel = 3023;
					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.kj500g_s5_name);
				} else if("550F".equals(sDeviceModel)) {
					ConstantCache.subDomainId = 302;
					ConstantCache.deviceModel = 3024;
					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.kj550f_s5plus_name);
				} else if("00P5".equals(sDeviceModel)) {
					ConstantCache.subDomainId = 302;
					ConstantCache.deviceModel = 3021;
					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.kj588_p5);
				} else if("5PRO".equals(sDeviceModel)) {
					ConstantCache.subDomainId = 5264;
					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.kj600g_5pro);
				} else if("00P6".equals(sDeviceModel)) {
					ConstantCache.subDomainId = 302;
					ConstantCache.deviceModel = 3025;
					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.kj620f_p6_name);
				} else if("650F".equals(sDeviceModel)) {
					ConstantCache.subDomainId = 1286;
					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.kj650f_p6plus);
				}  else if ("16DD".equals(sDeviceModel)) {
					ConstantCache.subDomainId = 1083;
					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.kj1500g_name);
				} else if ("11DD".equals(sDeviceModel)) {
					ConstantCache.subDomainId = 1075l;
					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.kj1000g_name);
				} else if ("00PH".equals(sDeviceModel)) {
					ConstantCache.subDomainId = 5449;
					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.kjf3566_name);
				} else if ("3666".equals(sDeviceModel)) {
					ConstantCache.subDomainId = 954;
					ConstantCache.deviceModel = 9544;
					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.kjf3666cw_name);
				} else if ("3688".equals(sDeviceModel)) {
					ConstantCache.subDomainId = 954;
					ConstantCache.deviceModel = 9545;
					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.kjf3688_name);
				} else if ("2901".equals(sDeviceModel)) {
					ConstantCache.subDomainId = 954;
					ConstantCache.deviceModel = 9542;
					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.kjf2901w_name);
				} else if ("16WI".equals(sDeviceModel)) {
					ConstantCache.subDomainId = 954;
					ConstantCache.deviceModel = 9543;
					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.kjf3016w_name);
				} else if ("2601".equals(sDeviceModel)) {
					ConstantCache.subDomainId = 954;
					ConstantCache.deviceModel = 9541;
					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.kjf2601dg_name);
				} else if("J262".equals(sDeviceModel)) {
					ConstantCache.subDomainId = 303;
					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.szk_j262_name);
				} else if("J360".equals(sDeviceModel)) {
					ConstantCache.subDomainId = 437;
					ConstantCache.deviceModel = 4372;
					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.szk_j360_name);
				} else if("J361".equals(sDeviceModel)) {
					ConstantCache.subDomainId = 437;
					ConstantCache.deviceModel = 4371;
					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.szk_j361_name);
				}
				else if ("E058".equals(sDeviceModel)) {
					ConstantCache.subDomainId = 952;
					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.sck_m057_name);
				} else if ("8101".equals(sDeviceModel)) {
					ConstantCache.subDomainId = 1250;
					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.d10_5034br2);
				}else if ("102B".equals(sDeviceModel)) {
					ConstantCache.subDomainId = 1256;
					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.d10_5031b);
				} else if ("212B".equals(sDeviceModel)) {
					ConstantCache.subDomainId = 1264;
					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.d20_5163r2);
				} else if ("8211".equals(sDeviceModel)) {
					ConstantCache.subDomainId = 1265;
					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.d20_5165r2);
				} else if("8251".equals(sDeviceModel)) {
					ConstantCache.subDomainId = 5032;
					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.kc_838a);
				} else if("8351".equals(sDeviceModel)) {
					ConstantCache.subDomainId = 5229;
					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.c8351bw);
				} else if("B150".equals(sDeviceModel)) {
					ConstantCache.subDomainId = 1233;
					ConstantCache.deviceDefaultName = activity.getResources()
							.getString(R.string.yjx_b150);
				} else {
					Toast.makeText(activity, "设备添加失败，请确认二维码",
							Toast.LENGTH_SHORT).show();
					activity.finish();
					break;
				}
				// Only this 18-character path records the full scanned text as deviceCrmCode; the
				// "&" path leaves it unchanged.
				ConstantCache.deviceCrmCode = sScanResult;
				bindNewDeviceListener.bindNewDevice();
			} else {
				// Anything else is treated as a device share code
				AC.bindMgr().bindDeviceWithShareCode(sScanResult,
						new PayloadCallback<ACUserDevice>() {
							// Runs after the cloud accepts the share code and fills ConstantCache
							// from the returned device.
							@Override
							public void success(ACUserDevice result) {
								// deviceId is stored both in memory and in preferences so it can
								// be read again later; the AES key is saved under "aesKey" plus
								// the id, for example "aesKey42" for device 42.
								ConstantCache.deviceId = result.getDeviceId();
								PreferencesUtils.putLong(activity, "deviceId",
										result.getDeviceId());
								ConstantCache.owner = result.getOwner();
								ConstantCache.subDomainId = result
										.getSubDomainId();
								ConstantCache.physicalDeviceId = result
										.getPhysicalDeviceId();
								ConstantCache.deviceName = result.getName();
								PreferencesUtils.putString(
										activity,
										"aesKey" + result.getDeviceId(),
										result.getAesKey());
								Toast.makeText(activity, "绑定成功",
										Toast.LENGTH_SHORT).show();
								// Closes every tracked activity, then this one, so that after
								// binding the user leaves the whole add-device flow.
								ConstantCache.appManager.finishAllActivity();
								activity.finish();
							}

							// Runs when the share-code bind fails; the user is sent to manual
							// model selection.
							@Override
							public void error(ACException exception) {
								Toast.makeText(activity, "绑定失败,请手动添加",
										Toast.LENGTH_SHORT).show();
								// The selection screen is started before the tracked activities
								// are finished, and this one is finished last.
								activity.startActivity(new Intent(activity,
										SelectDeviceModelActivity.class));
								ConstantCache.appManager.finishAllActivity();
								activity.finish();
							}
						});
			}
			// The share-code bind completes asynchronously, so handleMessage returns here before
			// success or error runs.
			break;
		default:
			break;
		}
	}

	/**
	 * Call this on teardown, on the handler's thread, so that no frame request or decode result
	 * reaches the activity afterwards.
	 */
	public void quitSynchronously() {
		// DONE makes restartPreviewAndDecode do nothing, so a late restart_preview cannot restart
		// the loop.
		state = State.DONE;
		// The preview is stopped first so that no new frames are sent to the decode thread while
		// it is shutting down.
		cameraManager.stopPreview();
		// Sent through the decode thread's own handler, so the quit is handled on that thread
		// after any message already queued there.
		Message quit = Message.obtain(decodeThread.getHandler(), R.id.quit);
		quit.sendToTarget();
		// The wait is capped at 500 ms and an interrupt is ignored, so this method returns even if
		// the thread has not yet finished.
		try {
			// Wait at most half a second
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			// continue
		}

		// Be absolutely sure we don't send any queued up messages
		removeMessages(R.id.decode_succeeded);
		// A result sent just before the quit could still be queued here; removing both ids keeps
		// handleDecode and the decode_failed retry from running after shutdown.
		removeMessages(R.id.decode_failed);
	}

	/**
	 * Asks for exactly one preview frame and redraws the viewfinder, and only when the state is
	 * SUCCESS.
	 */
	private void restartPreviewAndDecode() {
		if (state == State.SUCCESS) {
			// Moving to PREVIEW before the request means a second call, made before the result
			// arrives, finds PREVIEW and does nothing, so frame requests never stack up.
			state = State.PREVIEW;
			cameraManager.requestPreviewFrame(decodeThread.getHandler(),
					R.id.decode);
			activity.drawViewfinder();
		}
	}

	/**
	 * Assigned in the constructor before startPreview and the first frame request, which both
	 * depend on it.
	 */
	private final CameraManager cameraManager;
	/**
	 * Stays null until the setter is called, and is used only after a model code is recognized.
	 */
	private BindNewDeviceListener bindNewDeviceListener;

	/**
	 * Must be called before any scan result is handled, because the recognized-code paths call the
	 * listener directly.
	 */
	public void setBindNewDeviceListener(
			BindNewDeviceListener bindNewDeviceListener) {
		this.bindNewDeviceListener = bindNewDeviceListener;
	}

	/**
	 * Called after subDomainId, deviceDefaultName and, for some models, deviceModel or
	 * deviceCrmCode have been written to ConstantCache, so the implementer can read them.
	 */
	public interface BindNewDeviceListener {
		void bindNewDevice();
	}
}
