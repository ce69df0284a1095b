/*
 * Part of the device stand-in (DeviceStandIn): the purifiers of Kj575Ga20DeviceControlActivity
 * (sub-domains 302, 448), whose controls are bare 3-byte payloads FUNC VAL 00: 01 power (55 on,
 * 00 off), 02 wind 0x80 | percentage, or a mode (00 open sleep, 01 close sleep, 04 open strong,
 * 02 close strong; runModel 2, 3, 0), 03 shutdown timer in hours, 06 light (56 high, 55 low,
 * AA off; indicatorLight 2, 1, 0), 15 auto (55 on, AA off; runModel 1, 0). The PM2.5 query is the
 * AA frame AA 06 00 B0 00 55 sent with code 69; its reply AA 06 03 00 PM_LO PM_HI SUM_LO SUM_HI 55
 * has the reading at [4..5]. The AA filter reset AA 07 01 01 resets the filter. A control payload
 * is answered with itself.
 */
package standin;

class ThreeByteFamily extends PurifierFamily {

    @Override
    void init(DeviceStandIn.Device device) {
        super.init(device);
        device.state.put("windSpeed", 40L);
    }

    @Override
    byte[] handle(DeviceStandIn.Device device, int code, byte[] frame) throws CloudError {
        if (frame != null && frame.length > 0 && (frame[0] & 0xff) == 0xAA) {
            int len = AaFrames.data(frame).length;
            int cmd = frame[1] & 0xff;
            if (cmd == 0x06 && len == 0 && code == 69) {
                long pm25 = device.state.get("pm25");
                return AaFrames.frame(0x06, new byte[]{0, (byte) pm25, (byte) (pm25 >> 8)});
            }
            if (cmd == 0x07 && len == 1) {
                device.state.put("duration", 0L);
                device.state.put("remainingTime", 100L);
                return frame.clone();
            }
            throw AaFrames.ignored(cmd);
        }
        if (frame == null || frame.length != 3) {
            throw new CloudError(CloudError.DEVICE_NO_REPLY, "device ignored a malformed payload");
        }
        int func = frame[0] & 0xff;
        int value = frame[1] & 0xff;
        if (func == 0x01 && (value == 0x55 || value == 0x00)) {
            device.state.put("runStatus", value == 0x55 ? 1L : 0L);
        } else if (func == 0x02 && value >= 0x80) {
            device.state.put("windSpeed", (long) Math.min(100, value - 0x80));
            device.state.put("runModel", 0L);
        } else if (func == 0x02 && (value == 0x00 || value == 0x01 || value == 0x02 || value == 0x04)) {
            KJFamily.mode(device, value == 0x00 ? 2 : value == 0x04 ? 3 : 0);
        } else if (func == 0x03) {
            device.state.put("orderHours", (long) value);
        } else if (func == 0x06 && (value == 0x56 || value == 0x55 || value == 0xAA)) {
            device.state.put("indicatorLight", value == 0x56 ? 2L : value == 0x55 ? 1L : 0L);
        } else if (func == 0x15 && (value == 0x55 || value == 0xAA)) {
            KJFamily.mode(device, value == 0x55 ? 1 : 0);
        } else {
            throw new CloudError(CloudError.DEVICE_NO_REPLY, "device ignored function " + func);
        }
        return frame.clone();
    }
}
