/*
 * Part of the device stand-in (DeviceStandIn): the KJ purifiers (sub-domains 944-947, 1286, 5264)
 * of KJDeviceControlActivity, frames AA CMD LEN DATA[LEN] SUM_LO SUM_HI 55 (KJProtocolCode).
 * CMD 01 power, 02 wind level 0-10 (kept as a percentage, level x 10), 03 shutdown timer in hours,
 * 04 light (00 low, 01 high, 02 off; kept as indicatorLight 1, 2, 0), 05 auto, 06 sleep, 07 strong
 * (runModel 1, 2, 3; 0 when closed), 08 PM2.5 query (reply data: PM2.5 little-endian, so it
 * stands at [3..4]). A control frame is answered with the frame of the state it set.
 */
package standin;

class KJFamily extends PurifierFamily {

    @Override
    void init(DeviceStandIn.Device device) {
        super.init(device);
        device.state.put("windSpeed", 40L);
    }

    @Override
    byte[] handle(DeviceStandIn.Device device, int code, byte[] frame) throws CloudError {
        byte[] data = AaFrames.data(frame);
        int cmd = frame[1] & 0xff;
        long value = data.length > 0 ? data[0] & 0xff : 0;
        switch (cmd) {
            case 0x01:
                device.state.put("runStatus", value == 0 ? 0L : 1L);
                break;
            case 0x02:
                device.state.put("windSpeed", Math.min(10, value) * 10);
                device.state.put("runModel", 0L);
                break;
            case 0x03:
                device.state.put("orderHours", value);
                break;
            case 0x04:
                device.state.put("indicatorLight", value == 0 ? 1L : value == 1 ? 2L : 0L);
                break;
            case 0x05:
            case 0x06:
            case 0x07:
                mode(device, value == 0 ? 0 : cmd - 4);
                break;
            case 0x08:
                long pm25 = device.state.get("pm25");
                return AaFrames.frame(0x08, new byte[]{(byte) pm25, (byte) (pm25 >> 8)});
            default:
                throw AaFrames.ignored(cmd);
        }
        return AaFrames.frame(cmd, data);
    }

    /** A new run mode; closing a mode goes back to manual. */
    static void mode(DeviceStandIn.Device device, long runModel) {
        device.state.put("runModel", runModel);
        device.state.put("modelChangeStartTime", System.currentTimeMillis() / 1000);
    }
}
