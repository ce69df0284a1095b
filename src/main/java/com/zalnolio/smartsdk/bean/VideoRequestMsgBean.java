/*
 * Serializable holder for three integers (remote_im, graphic_scale, max_size) parsed from
 * Base64-encoded JSON.
 */
package com.zalnolio.smartsdk.bean;

import android.text.TextUtils;
import android.util.Base64;

import java.io.Serializable;

import org.json.JSONObject;

/**
 *接收模式数据Bean
 */
public class VideoRequestMsgBean implements Serializable{
	private static final long serialVersionUID = 1L;
	private int remote_im;
	private int graphic_scale;
	private int max_size;

	public int getRemote_im() {
		return remote_im;
	}

	public void setRemote_im(int remote_im) {
		this.remote_im = remote_im;
	}

	public int getGraphic_scale() {
		return graphic_scale;
	}

	public void setGraphic_scale(int graphic_scale) {
		this.graphic_scale = graphic_scale;
	}

	public int getMax_size() {
		return max_size;
	}

	public void setMax_size(int max_size) {
		this.max_size = max_size;
	}

	/**
	 * Returns null for null or empty input or on a Base64/JSON parse failure, printing the error.
	 * Any of the three keys that is absent or not numeric is read as 0 by optInt.
	 */
	public static VideoRequestMsgBean createFromJson(String base64Json) {
		VideoRequestMsgBean videoRequestMsgBean = null;
		try {
			if (!TextUtils.isEmpty(base64Json)) {
				String json = new String(Base64.decode(base64Json, Base64.DEFAULT));
				JSONObject object = new JSONObject(json);
				videoRequestMsgBean = new VideoRequestMsgBean();
				videoRequestMsgBean.setRemote_im(object.optInt("remote_im"));
				videoRequestMsgBean.setGraphic_scale(object.optInt("graphic_scale"));
				videoRequestMsgBean.setMax_size(object.optInt("max_size"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return videoRequestMsgBean;
	}
}
