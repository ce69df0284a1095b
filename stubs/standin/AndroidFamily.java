/*
 * Part of the device stand-in (DeviceStandIn): the purifiers of DeviceControlForAndroidActivity
 * and DeviceControlForAndroid2Activity (sub-domains 954-956), frames BB 00 06 00 00 00 03 FUNC VAL
 * 00: 01 power (55 on, 00 off, AA auto), 02 wind 0x80 | percentage (leaves auto), 03 shutdown
 * timer in hours, 08 humidify, 10 backlight, 11 sleep (55 on, AA off). The cloud's runModel joins
 * the modes: 0 none, 1 auto, 2 sleep, 3 humidify, 4 auto + humidify, 5 sleep + humidify. The PM2.5
 * query is code 69 with no content; its reply BB 00 07 80 00 00 06, then runStatus, wind %,
 * runModel, indicatorLight, PM_LO and PM_HI (14 bits: the high six bits in the low bits of [12]).
 * The AA filter reset AA 07 01 01 resets the filter. A control frame is answered with itself.
 */
package standin;

class AndroidFamily extends PurifierFamily {

    @Override
    void init(DeviceStandIn.Device device) {
        super.init(device);
        device.state.put("windSpeed", 40L);
        device.state.put("auto", 0L);
        device.state.put("sleep", 0L);
        device.state.put("humidify", 0L);
    }

    @Override
    byte[] handle(DeviceStandIn.Device device, int code, byte[] frame) throws CloudError {
        if (code == 69 && (frame == null || frame.length == 0)) {
            long pm25 = Math.min(0x3FFF, device.state.get("pm25"));
            return new byte[]{(byte) 0xBB, 0, 0x07, (byte) 0x80, 0, 0, 0x06,
                    (byte) (long) device.state.get("runStatus"), (byte) (long) device.state.get("windSpeed"),
                    (byte) (long) device.state.get("runModel"), (byte) (long) device.state.get("indicatorLight"),
                    (byte) pm25, (byte) (pm25 >> 8)};
        }
        if (frame != null && frame.length > 0 && (frame[0] & 0xff) == 0xAA) {
            int len = AaFrames.data(frame).length;
            if ((frame[1] & 0xff) == 0x07 && len == 1) {
                device.state.put("duration", 0L);
                device.state.put("remainingTime", 100L);
                return frame.clone();
            }
            throw AaFrames.ignored(frame[1] & 0xff);
        }
        if (frame == null || frame.length != 10 || (frame[0] & 0xff) != 0xBB || frame[2] != 0x06 || frame[6] != 0x03) {
            throw new CloudError(CloudError.DEVICE_NO_REPLY, "device ignored a malformed frame");
        }
        int func = frame[7] & 0xff;
        int value = frame[8] & 0xff;
        long on = value == 0x55 ? 1L : 0L;
        if (func == 0x01 && (value == 0x55 || value == 0x00 || value == 0xAA)) {
            device.state.put("runStatus", value == 0x00 ? 0L : 1L);
            device.state.put("auto", value == 0xAA ? 1L : 0L);
            if (value == 0xAA) {
                device.state.put("sleep", 0L);
            }
        } else if (func == 0x02 && value >= 0x80) {
            device.state.put("windSpeed", (long) Math.min(100, value - 0x80));
            device.state.put("auto", 0L);
        } else if (func == 0x03) {
            device.state.put("orderHours", (long) value);
        } else if (func == 0x08 && (value == 0x55 || value == 0xAA)) {
            device.state.put("humidify", on);
        } else if (func == 0x10 && (value == 0x55 || value == 0xAA)) {
            device.state.put("indicatorLight", on);
        } else if (func == 0x11 && (value == 0x55 || value == 0xAA)) {
            device.state.put("sleep", on);
            if (on == 1) {
                device.state.put("auto", 0L);
            }
        } else {
            throw new CloudError(CloudError.DEVICE_NO_REPLY, "device ignored function " + func);
        }
        long humidify = device.state.get("humidify");
        long mode = device.state.get("auto") == 1 ? 1 : device.state.get("sleep") == 1 ? 2 : 0;
        KJFamily.mode(device, humidify == 1 ? (mode == 0 ? 3 : mode + 3) : mode);
        return frame.clone();
    }
}
