/*
 * Part of the device stand-in (DeviceStandIn): the SC-M057 humidifier of
 * SckM057DeviceControlActivity (sub-domain 952), AA frames (AaFrames). CMD 01 device-info query
 * (DATA 01; reply data: power, mode, hold, target, anion, timer hours, lacking water, 0, room
 * humidity, so the humidity is byte 11 of the reply), 02 power (01 on, 02 off), 03 mode (1 sleep,
 * 2 low, 3 normal, 4 high), 04 constant humidity (01 target% or 02 00), 05 anion (01 on, 02 off),
 * 06 shutdown timer (01 hours or 02 00). A control frame is answered with itself. State under the
 * keys of the cloud's actionData4humidy: constant humidity is reported as indicatorLight and its
 * target as windSpeed, the timer as the text timerStr. The room's humidity moves a percent a
 * second toward the target (or the mode's level) while on and with water.
 */
package standin;

class M057Family extends DeviceFamily {
    /** Humidity each mode holds (modes 1-4), and the water it uses (ml a second) */
    private static final long[] LEVEL = {55, 50, 45, 55, 65};
    private static final long[] USE = {2, 1, 1, 2, 3};
    static final String NO_TIMER = "未设置定时";

    @Override
    void init(DeviceStandIn.Device device) {
        device.state.put("runStatus", 0L);
        device.state.put("model", 3L);
        device.state.put("indicatorLight", 0L);
        device.state.put("warningTone", 1L);
        device.state.put("duration", 0L);
        device.state.put("windSpeed", 40L);
        device.state.put("anionStatus", 0L);
        device.state.put("lackingWater", 0L);
        device.state.put("humidityValue", HumidifierFamily.AMBIENT);
        device.state.put("waterMl", 3000L);
        device.state.put("offAt", 0L);
        device.text.put("timerStr", NO_TIMER);
    }

    @Override
    void tick(DeviceStandIn.Device device) {
        long seconds = AaFrames.elapsed(device);
        if (seconds == 0) {
            return;
        }
        long offAt = device.state.get("offAt");
        if (offAt != 0 && System.currentTimeMillis() >= offAt) {
            device.state.put("runStatus", 0L);
            device.state.put("offAt", 0L);
            device.text.put("timerStr", NO_TIMER);
        }
        long humidity = device.state.get("humidityValue");
        long water = device.state.get("waterMl");
        int mode = (int) Math.min(4, device.state.get("model"));
        if (device.state.get("runStatus") == 1 && water > 0) {
            long target = device.state.get("indicatorLight") == 1 ? device.state.get("windSpeed") : LEVEL[mode];
            device.state.put("waterMl", Math.max(0, water - seconds * USE[mode]));
            device.state.put("duration", device.state.get("duration") + seconds);
            humidity = AaFrames.toward(humidity, target, seconds);
        } else {
            humidity = AaFrames.toward(humidity, HumidifierFamily.AMBIENT, seconds);
        }
        device.state.put("lackingWater", device.state.get("waterMl") == 0 ? 1L : 0L);
        device.state.put("humidityValue", humidity);
    }

    @Override
    byte[] handle(DeviceStandIn.Device device, int code, byte[] frame) throws CloudError {
        byte[] data = AaFrames.data(frame);
        int cmd = frame[1] & 0xff;
        long value = data.length > 0 ? data[0] & 0xff : 0;
        long second = data.length > 1 ? data[1] & 0xff : 0;
        switch (cmd) {
            case 0x01:
                long offAt = device.state.get("offAt");
                long hours = offAt == 0 ? 0 : (offAt - System.currentTimeMillis() + 3599999) / 3600000;
                return AaFrames.frame(0x01, new byte[]{
                        (byte) (long) device.state.get("runStatus"), (byte) (long) device.state.get("model"),
                        (byte) (long) device.state.get("indicatorLight"), (byte) (long) device.state.get("windSpeed"),
                        (byte) (long) device.state.get("anionStatus"), (byte) hours,
                        (byte) (long) device.state.get("lackingWater"), 0,
                        (byte) (long) device.state.get("humidityValue")});
            case 0x02:
                device.state.put("runStatus", value == 1 ? 1L : 0L);
                break;
            case 0x03:
                if (value < 1 || value > 4) {
                    throw AaFrames.ignored(cmd);
                }
                device.state.put("model", value);
                break;
            case 0x04:
                device.state.put("indicatorLight", value == 1 ? 1L : 0L);
                if (value == 1) {
                    device.state.put("windSpeed", second);
                }
                break;
            case 0x05:
                device.state.put("anionStatus", value == 1 ? 1L : 0L);
                break;
            case 0x06:
                device.state.put("offAt", value == 1 && second > 0 ? System.currentTimeMillis() + second * 3600000 : 0L);
                device.text.put("timerStr", value == 1 && second > 0 ? second + "小时后" : NO_TIMER);
                break;
            default:
                throw AaFrames.ignored(cmd);
        }
        return frame;
    }
}
