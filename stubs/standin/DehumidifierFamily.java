/*
 * Part of the device stand-in (DeviceStandIn): the dehumidifiers of the 7A frames (5031B, 5034,
 * 51635, YD255BK, YD256BK; sub-domains 1250, 1256, 1264, 1265, 5450, 5451), frames
 * AA CMD LEN DATA[LEN] SUM_LO SUM_HI 55 with SUM the 16-bit sum of AA, CMD, LEN and DATA.
 * CMD 01 power, 02 mode (0 dehumidify, 1 gale, 2 silence/auto, 3 quick dry, 4 defrost), 03 fan
 * (1 low, 2 gale; the YD models take the 838 fan bytes, 00 low and 01 high), 04 with no data: query
 * (reply data: room humidity), 04 with one byte: swing (YD models), 05 set-point index (0 CO,
 * 1..11 = 30..80 %),
 * 06 child lock. It keeps the state under the keys of queryDeviceInfoTest's defrostData
 * (runStatus, runModel, windSpeed, settingHumidify as a percentage, babyLock, cleanFrost,
 * lackingWater, errorStatus, mode). While it runs the room dries towards the set point, the tank
 * fills and the coil frosts now and then; a full tank stops it.
 */
package standin;

class DehumidifierFamily extends DeviceFamily {
    /** The YD models, whose fan speaks the 838 bytes */
    private final boolean fan838;
    /** Room humidity while the dehumidifier is off */
    static final long AMBIENT = 78;
    /** Seconds of running until the tank is full */
    private static final long TANK_SECONDS = 6 * 3600;

    DehumidifierFamily(boolean fan838) {
        this.fan838 = fan838;
    }

    @Override
    void init(DeviceStandIn.Device device) {
        device.state.put("runStatus", 0L);
        device.state.put("runModel", 0L);
        device.state.put("windSpeed", 1L);
        device.state.put("settingHumidify", 50L);
        device.state.put("babyLock", 0L);
        device.state.put("cleanFrost", 0L);
        device.state.put("lackingWater", 0L);
        device.state.put("errorStatus", 0L);
        device.state.put("mode", 0L);
        device.state.put("humidity", AMBIENT);
        device.state.put("water", 0L);
    }

    @Override
    void tick(DeviceStandIn.Device device) {
        long now = System.currentTimeMillis();
        long seconds = (now - device.lastTick) / 1000;
        if (seconds <= 0) {
            return;
        }
        device.lastTick = now;
        long humidity = device.state.get("humidity");
        if (device.state.get("runStatus") == 1 && device.state.get("lackingWater") == 0) {
            long target = device.state.get("settingHumidify");
            // CO (0): continuous drying down to the lowest the device reaches
            long floor = target == 0 ? 25 : target;
            humidity = Math.max(floor, humidity - seconds * device.state.get("windSpeed") / 30);
            long water = device.state.get("water") + seconds;
            device.state.put("water", water);
            device.state.put("lackingWater", water >= TANK_SECONDS ? 1L : 0L);
            device.state.put("cleanFrost", (water / 1800) % 6 == 5 ? 1L : 0L);
            if (water >= TANK_SECONDS) {
                device.state.put("runStatus", 0L);
            }
        } else {
            humidity = Math.min(AMBIENT, humidity + seconds / 60);
        }
        device.state.put("humidity", humidity);
    }

    @Override
    byte[] handle(DeviceStandIn.Device device, int code, byte[] frame) throws CloudError {
        byte[] data = AaFrames.data(frame);
        int cmd = frame[1] & 0xff;
        long value = data.length > 0 ? data[0] & 0xff : 0;
        switch (cmd) {
            case 0x01:
                device.state.put("runStatus", value == 0 ? 0L : 1L);
                if (value != 0 && device.state.get("lackingWater") == 1) {
                    // the tank was emptied before switching on
                    device.state.put("water", 0L);
                    device.state.put("lackingWater", 0L);
                }
                break;
            case 0x02:
                if (value > 4) {
                    throw new CloudError(CloudError.DEVICE_NO_REPLY, "device ignored mode " + value);
                }
                device.state.put("runModel", value);
                device.state.put("mode", value);
                break;
            case 0x03:
                device.state.put("windSpeed", value == 2 || (fan838 && value == 1) ? 2L : 1L);
                break;
            case 0x04:
                if (data.length == 0) {
                    return AaFrames.frame(0x04, new byte[]{(byte) (long) device.state.get("humidity")});
                }
                device.state.put("swing", value);
                break;
            case 0x05:
                if (value > 11) {
                    throw new CloudError(CloudError.DEVICE_NO_REPLY, "device ignored set point " + value);
                }
                device.state.put("settingHumidify", value == 0 ? 0L : 25 + value * 5);
                break;
            case 0x06:
                device.state.put("babyLock", value);
                break;
            default:
                throw AaFrames.ignored(cmd);
        }
        return AaFrames.frame(cmd, data);
    }
}
