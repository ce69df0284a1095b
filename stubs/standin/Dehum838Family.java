/*
 * Part of the device stand-in (DeviceStandIn): the 838 dehumidifiers (838a and its kin; sub-domains
 * 5032, 5229, 5837), frames AA CMD LEN DATA[LEN] SUM_LO SUM_HI 55. The sum's low byte is checked:
 * the app's 90 % frame carries 00 as its high byte. CMD 01 power, 02 set point as a percentage
 * (0x14 = CO, 30..90), 03 fan (01 high, 00 low), 04 swing 0/1, 05 mode (0 manual, 1 auto, 2 fan
 * only, 3 gale, 4 quick dry), 07 child lock, 0A query (reply data: room temperature, 0, room
 * humidity). The state goes under the keys of queryDeviceInfoTest's defrostData: mode is the mode,
 * runModel the swing, windSpeed 1 low / 2 high, settingHumidify the percentage. Drying, tank and
 * frost behave as in DehumidifierFamily.
 */
package standin;

class Dehum838Family extends DeviceFamily {
    private final DehumidifierFamily room = new DehumidifierFamily(false);

    @Override
    void init(DeviceStandIn.Device device) {
        room.init(device);
        device.state.put("settingHumidify", 60L);
    }

    @Override
    void tick(DeviceStandIn.Device device) {
        // fan only (mode 2) moves air without drying
        long windSpeed = device.state.get("windSpeed");
        if (device.state.get("mode") == 2) {
            device.state.put("windSpeed", 0L);
        }
        room.tick(device);
        device.state.put("windSpeed", windSpeed);
    }

    @Override
    byte[] handle(DeviceStandIn.Device device, int code, byte[] frame) throws CloudError {
        int len = checked(frame);
        int cmd = frame[1] & 0xff;
        long value = len > 0 ? frame[3] & 0xff : 0;
        switch (cmd) {
            case 0x01:
                device.state.put("runStatus", value == 0 ? 0L : 1L);
                if (value != 0 && device.state.get("lackingWater") == 1) {
                    device.state.put("water", 0L);
                    device.state.put("lackingWater", 0L);
                }
                break;
            case 0x02:
                if (value != 0x14 && (value < 30 || value > 90)) {
                    throw new CloudError(CloudError.DEVICE_NO_REPLY, "device ignored set point " + value);
                }
                device.state.put("settingHumidify", value);
                break;
            case 0x03:
                device.state.put("windSpeed", value == 1 ? 2L : 1L);
                break;
            case 0x04:
                device.state.put("runModel", value == 0 ? 0L : 1L);
                break;
            case 0x05:
                if (value > 4) {
                    throw new CloudError(CloudError.DEVICE_NO_REPLY, "device ignored mode " + value);
                }
                device.state.put("mode", value);
                break;
            case 0x07:
                device.state.put("babyLock", value);
                break;
            case 0x0A:
                long humidity = device.state.get("humidity");
                return AaFrames.frame(0x0A, new byte[]{26, 0, (byte) humidity});
            default:
                throw AaFrames.ignored(cmd);
        }
        byte[] data = new byte[len];
        System.arraycopy(frame, 3, data, 0, len);
        return AaFrames.frame(cmd, data);
    }

    /** Checks the AA ... 55 framing and the sum's low byte; returns LEN. */
    private static int checked(byte[] frame) throws CloudError {
        if (frame == null || frame.length < 6 || (frame[0] & 0xff) != 0xAA || (frame[frame.length - 1] & 0xff) != 0x55
                || (frame[2] & 0xff) + 6 != frame.length) {
            throw new CloudError(CloudError.DEVICE_NO_REPLY, "device ignored a malformed frame");
        }
        int len = frame[2] & 0xff;
        int sum = 0;
        for (int i = 0; i < 3 + len; i++) {
            sum += frame[i] & 0xff;
        }
        if ((sum & 0xff) != (frame[3 + len] & 0xff)) {
            throw new CloudError(CloudError.DEVICE_NO_REPLY, "device ignored a frame with a wrong sum");
        }
        return len;
    }
}
