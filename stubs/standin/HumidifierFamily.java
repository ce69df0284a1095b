/*
 * Part of the device stand-in (DeviceStandIn): the humidifiers of HumidityDeviceControlActivity
 * (sub-domains 303 and 437), AA frames (AaFrames). CMD 01 power 0/1, 03 beep 0/1, 04 light 0/1,
 * 05 anion 0/1, 06 humidity query (reply data: the room's relative humidity), 07 mode (0 auto,
 * 1 sleep, 2 low, 3 normal, 4 high). A control frame is answered with itself. State under the keys
 * of the cloud's actionData4humidy. While on and with water, the room's humidity moves a percent a
 * second toward the mode's level and the tank loses the mode's rate; an empty tank reports
 * lackingWater and stops humidifying. Off, the room goes back to its own humidity.
 */
package standin;

class HumidifierFamily extends DeviceFamily {
    static final long AMBIENT = 35;
    /** Humidity each mode holds, and the water it uses (ml a second) */
    private static final long[] LEVEL = {55, 50, 45, 55, 65};
    private static final long[] USE = {2, 1, 1, 2, 3};

    @Override
    void init(DeviceStandIn.Device device) {
        device.state.put("runStatus", 0L);
        device.state.put("model", 0L);
        device.state.put("indicatorLight", 1L);
        device.state.put("warningTone", 1L);
        device.state.put("duration", 0L);
        device.state.put("windSpeed", 0L);
        device.state.put("anionStatus", 0L);
        device.state.put("lackingWater", 0L);
        device.state.put("humidityValue", AMBIENT);
        device.state.put("waterMl", 3000L);
    }

    @Override
    void tick(DeviceStandIn.Device device) {
        long seconds = AaFrames.elapsed(device);
        if (seconds == 0) {
            return;
        }
        long humidity = device.state.get("humidityValue");
        long water = device.state.get("waterMl");
        int mode = (int) Math.min(4, device.state.get("model"));
        if (device.state.get("runStatus") == 1 && water > 0) {
            device.state.put("waterMl", Math.max(0, water - seconds * USE[mode]));
            device.state.put("duration", device.state.get("duration") + seconds);
            humidity = AaFrames.toward(humidity, LEVEL[mode], seconds);
        } else {
            humidity = AaFrames.toward(humidity, AMBIENT, seconds);
        }
        device.state.put("lackingWater", device.state.get("waterMl") == 0 ? 1L : 0L);
        device.state.put("humidityValue", humidity);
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
            case 0x03:
                device.state.put("warningTone", value);
                break;
            case 0x04:
                device.state.put("indicatorLight", value);
                break;
            case 0x05:
                device.state.put("anionStatus", value);
                break;
            case 0x06:
                return AaFrames.frame(0x06, new byte[]{(byte) (long) device.state.get("humidityValue")});
            case 0x07:
                if (value > 4) {
                    throw AaFrames.ignored(cmd);
                }
                device.state.put("model", value);
                break;
            default:
                throw AaFrames.ignored(cmd);
        }
        return frame;
    }
}
