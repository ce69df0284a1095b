/*
 * Part of the device stand-in (DeviceStandIn): the purifier family of DeviceControlActivity,
 * frames AA CMD LEN DATA[LEN] SUM_LO SUM_HI 55 with SUM the 16-bit sum of AA, CMD, LEN and DATA.
 * CMD 01 power, 02 wind level 0-12, 03 beep, 04 light, 05 mode (0 manual, 1 auto, 2 sleep,
 * 3 meeting, 4 smoke), 06 PM2.5 query (reply data: PM2.5 little-endian), 07 filter reset,
 * 08 child lock. A control frame is answered with the frame of the state it set.
 */
package standin;

class PurifierFamily extends DeviceFamily {
    /** Filter life in minutes of running */
    private static final long FILTER_MINUTES = 2000 * 60;
    /** PM2.5 the room drifts to while the purifier is off */
    private static final long AMBIENT = 90;

    @Override
    void init(DeviceStandIn.Device device) {
        device.state.put("runStatus", 0L);
        device.state.put("runModel", 0L);
        device.state.put("windSpeed", 4L);
        device.state.put("indicatorLight", 1L);
        device.state.put("warningTone", 1L);
        device.state.put("duration", 0L);
        device.state.put("remainingTime", 100L);
        device.state.put("airQuantity", 0L);
        device.state.put("orderHours", 0L);
        device.state.put("modelChangeStartTime", 0L);
        device.state.put("childLock", 0L);
        device.state.put("pm25", AMBIENT);
    }

    @Override
    void tick(DeviceStandIn.Device device) {
        long now = System.currentTimeMillis();
        long seconds = (now - device.lastTick) / 1000;
        if (seconds <= 0) {
            return;
        }
        device.lastTick = now;
        long pm25 = device.state.get("pm25");
        if (device.state.get("runStatus") == 1) {
            long wind = device.state.get("windSpeed");
            pm25 = Math.max(5, pm25 - seconds * (wind + 1) / 10);
            long minutes = device.state.get("duration") + seconds / 60;
            device.state.put("duration", minutes);
            device.state.put("airQuantity", device.state.get("airQuantity") + seconds * wind * 25 / 3600);
            device.state.put("remainingTime", Math.max(0, 100 - minutes * 100 / FILTER_MINUTES));
        } else {
            pm25 = Math.min(AMBIENT, pm25 + seconds / 20);
        }
        device.state.put("pm25", pm25);
    }

    @Override
    byte[] handle(DeviceStandIn.Device device, int code, byte[] frame) throws CloudError {
        if (frame == null || frame.length < 6 || (frame[0] & 0xff) != 0xAA || (frame[frame.length - 1] & 0xff) != 0x55
                || (frame[2] & 0xff) + 6 != frame.length) {
            throw new CloudError(CloudError.DEVICE_NO_REPLY, "device ignored a malformed frame");
        }
        int len = frame[2] & 0xff;
        int sum = 0;
        for (int i = 0; i < 3 + len; i++) {
            sum += frame[i] & 0xff;
        }
        if ((sum & 0xff) != (frame[3 + len] & 0xff) || ((sum >> 8) & 0xff) != (frame[4 + len] & 0xff)) {
            throw new CloudError(CloudError.DEVICE_NO_REPLY, "device ignored a frame with a wrong sum");
        }
        int cmd = frame[1] & 0xff;
        long value = len > 0 ? frame[3] & 0xff : 0;
        switch (cmd) {
            case 0x01:
                device.state.put("runStatus", value == 0 ? 0L : 1L);
                break;
            case 0x02:
                device.state.put("windSpeed", Math.min(12, value));
                device.state.put("runModel", 0L);
                break;
            case 0x03:
                device.state.put("warningTone", value);
                break;
            case 0x04:
                device.state.put("indicatorLight", value);
                break;
            case 0x05:
                device.state.put("runModel", value);
                device.state.put("modelChangeStartTime", System.currentTimeMillis() / 1000);
                break;
            case 0x06:
                long pm25 = device.state.get("pm25");
                return frame(0x06, new byte[]{(byte) pm25, (byte) (pm25 >> 8)});
            case 0x07:
                device.state.put("duration", 0L);
                device.state.put("remainingTime", 100L);
                break;
            case 0x08:
                device.state.put("childLock", value);
                break;
            default:
                throw new CloudError(CloudError.DEVICE_NO_REPLY, "device ignored command " + cmd);
        }
        byte[] data = new byte[len];
        System.arraycopy(frame, 3, data, 0, len);
        return frame(cmd, data);
    }

    static byte[] frame(int cmd, byte[] data) {
        byte[] out = new byte[data.length + 6];
        out[0] = (byte) 0xAA;
        out[1] = (byte) cmd;
        out[2] = (byte) data.length;
        System.arraycopy(data, 0, out, 3, data.length);
        int sum = 0;
        for (int i = 0; i < 3 + data.length; i++) {
            sum += out[i] & 0xff;
        }
        out[3 + data.length] = (byte) sum;
        out[4 + data.length] = (byte) (sum >> 8);
        out[5 + data.length] = 0x55;
        return out;
    }
}
