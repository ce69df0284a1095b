/*
 * Holds one server reply about the service package: the result code, download URL, MD5, message
 * and sd_path flag. fromJson builds it from the response text. It implements Parcelable, and
 * writeToParcel writes the five fields in a fixed order.
 */
package com.zalnolio.cchelper.utils.ota;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

public class ServiceInfo implements Parcelable {
    private int result; // result code returned by the server
    private String url; // download url
    private String md5;
    private String message; // message
    private int sdPath; // 1: external files dir, otherwise cache dir

    public int getSdPath() {
        return sdPath;
    }

    public void setSdPath(int sdPath) {
        this.sdPath = sdPath;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns null for empty or unparseable JSON. Missing keys fall back to org.json defaults: 0
     * for optInt and "" for optString. For example, {"result":1,"url":"u"} gives result 1, url
     * "u", md5 "", message "" and sdPath 0, so the cache directory is used and the later MD5 check
     * rejects the download.
     */
    public static ServiceInfo fromJson(String json) {
        ServiceInfo serviceInfo = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jso = new JSONObject(json);
                ServiceInfo result = new ServiceInfo();
                result.setResult(jso.optInt("result"));
                result.setMd5(jso.optString("md5"));
                result.setUrl(jso.optString("url"));
                result.setMessage(jso.optString("msg"));
                int sdPath = jso.optInt("sd_path");
                result.setSdPath(sdPath);
                serviceInfo = result;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return serviceInfo;
    }

    public static Parcelable.Creator<ServiceInfo> CREATOR = new Parcelable.Creator<ServiceInfo>() {

        @Override
        public ServiceInfo createFromParcel(Parcel source) {
            return createServiceInfo(source);
        }

        @Override
        public ServiceInfo[] newArray(int size) {
            return createServiceInfoArray(size);
        }

        // Allocates an array of the requested size with every slot null.
        public ServiceInfo[] createServiceInfoArray(int size) {
            return new ServiceInfo[size];
        }

        public ServiceInfo createServiceInfo(Parcel source) {
            ServiceInfo info = null;
            return info;
        }
    };

    @Override
    public int describeContents() {
        // 0 because the object carries no file descriptors.
        return 0;
    }

    /**
     * Writes the fields in the order result, url, md5, message, sdPath. Any reader must read them
     * back in that same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(result);
        dest.writeString(url);
        dest.writeString(md5);
        dest.writeString(message);
        dest.writeInt(sdPath);
    }
}
