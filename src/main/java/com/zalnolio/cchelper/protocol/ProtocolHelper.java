/*
 * Holds the product type code written into login messages and builds the screen-sharing protobuf
 * messages. PRODUCT_TYPE is a mutable static that ProtocolFactory.createUserLogin reads at build
 * time, so changing it affects only logins built afterwards.
 */
package com.zalnolio.cchelper.protocol;

import com.google.protobuf.ByteString;
import com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData;

/**
 * Builders of the screen-sharing data messages, and the product type that the SDK reports in its
 * login (set through XmppManager.setProductType).
 */
public class ProtocolHelper {

    /**
     * value() gives the integer put into UserLogin.product_type: 1 for HELPER and 2 for SMRAT_SDK.
     */
    public enum ProductType {
        HELPER(1), SMRAT_SDK(2);

        private final int value;

        ProductType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public static ProductType PRODUCT_TYPE = ProductType.HELPER;

    public static CChelperB2BProtocolData.DesktopInfo buildDesktopInfo(int version, int width, int height, int bpp) {
        return CChelperB2BProtocolData.DesktopInfo.newBuilder().setVersion(version).setWidth(width)
                .setHeight(height).setBpp(bpp).build();
    }

    /**
     * data must be non-null, since ByteString.copyFrom throws on null, while key is optional;
     * dataLength is sent as given and is not checked against data.length.
     */
    public static CChelperB2BProtocolData.DsGraphic buildGraphic(int version, short width, short height, short x,
            short y, byte[] data, int dataLength, int format, boolean encrypted, int timestamp, int count,
            int keyFrame, int needCompress, byte[] key, int seq) {
        CChelperB2BProtocolData.DsGraphic.Builder builder = CChelperB2BProtocolData.DsGraphic.newBuilder();
        builder.setVersion(version).setWidth(width).setHeight(height).setX(x).setY(y);
        // copyFrom copies the array, so the caller may reuse its buffer once this returns.
        builder.setData(ByteString.copyFrom(data)).setDataLength(dataLength).setFormat(format);
        builder.setEncrypted(encrypted).setTimestamp(timestamp).setCount(count);
        builder.setKeyFrame(keyFrame).setNeedCompress(needCompress).setSeq(seq);
        if (key != null) {
            builder.setKey(ByteString.copyFrom(key));
        }
        return builder.build();
    }
}
