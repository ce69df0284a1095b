/*
 * Part of the device stand-in (DeviceStandIn): the purifier family of DeviceControlActivity,
 * frames AA CMD LEN DATA[LEN] SUM_LO SUM_HI 55 with SUM the 16-bit sum of AA, CMD, LEN and DATA.
 * CMD 01 power, 02 wind level 0-12, 03 beep, 04 light, 05 mode (0 manual, 1 auto, 2 sleep,
 * 3 meeting, 4 smoke), 06 sensor query, 07 filter reset, 08 child lock, 09 humidify (kjf3566).
 * The sensor query's reply data is PM2.5 (little-endian 16 bits), then on yadutype20/21
 * (KJ1000) formaldehyde in hundredths of mg/m3 (LE16), on kjf3566 the temperature in tenths of
 * a degree (LE16) and the relative humidity (one byte). A control frame is answered with the
 * frame of the state it set.
 * The cloud reports the state under the keys the control screens read: windSpeed as a
 * percentage (the middle of the level's band of 8 %), the child lock under airQuantity, the
 * humidify switch under modelChangeStartTime and, on kjf3566, the water tank (1 full, 0 empty)
 * under duration.
 */
package standin;

class PurifierFamily extends DeviceFamily {
    /** Filter life in minutes of running */
    private static final long FILTER_MINUTES = 2000 * 60;
    /** PM2.5 the room drifts to while the purifier is off */
    private static final long AMBIENT = 90;
    /** Sub-domains with a formaldehyde sensor (KJ1000) and the 3566 with temperature and humidity */
    private static final long KJ1000_A = 1075, KJ1000_B = 1083, KJF3566 = 5449;

    @Override
    void init(DeviceStandIn.Device device) {
        device.state.put("runStatus", 0L);
        device.state.put("runModel", 0L);
        device.state.put("indicatorLight", 1L);
        device.state.put("warningTone", 1L);
        device.state.put("windSpeed", percent(4));
        device.state.put("duration", device.subDomainId == KJF3566 ? 1L : 0L);
        device.state.put("remainingTime", 100L);
        device.state.put("airQuantity", 0L);
        device.state.put("orderHours", 0L);
        device.state.put("modelChangeStartTime", 0L);
        device.state.put("runMinutes", 0L);
        device.state.put("pm25", AMBIENT);
        device.state.put("hcho", 12L);
        device.state.put("temperature", 235L);
        device.state.put("humidity", 40L);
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
            long wind = device.state.get("windSpeed") / 8;
            pm25 = Math.max(5, pm25 - seconds * (wind + 1) / 10);
            long minutes = device.state.get("runMinutes") + seconds / 60;
            device.state.put("runMinutes", minutes);
            device.state.put("remainingTime", Math.max(0, 100 - minutes * 100 / FILTER_MINUTES));
            device.state.put("hcho", Math.max(2, device.state.get("hcho") - seconds / 60));
            if (device.state.get("modelChangeStartTime") == 1 && device.state.get("duration") == 1) {
                device.state.put("humidity", Math.min(65, device.state.get("humidity") + seconds / 30));
            }
        } else {
            pm25 = Math.min(AMBIENT, pm25 + seconds / 20);
        }
        device.state.put("pm25", pm25);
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
                device.state.put("windSpeed", percent(Math.min(12, value)));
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
                break;
            case 0x06:
                return AaFrames.frame(0x06, sensors(device));
            case 0x07:
                device.state.put("runMinutes", 0L);
                device.state.put("remainingTime", 100L);
                break;
            case 0x08:
                device.state.put("airQuantity", value);
                break;
            case 0x09:
                device.state.put("modelChangeStartTime", value);
                break;
            default:
                throw AaFrames.ignored(cmd);
        }
        return AaFrames.frame(cmd, data);
    }

    /** The middle of wind level N's band of 8 % (level 12: 100 %), 0 for level 0 */
    private static long percent(long level) {
        return level == 0 ? 0 : Math.min(100, level * 8 + 4);
    }

    /** The sensor query's reply data for the device's model */
    private static byte[] sensors(DeviceStandIn.Device device) {
        long pm25 = device.state.get("pm25");
        if (device.subDomainId == KJ1000_A || device.subDomainId == KJ1000_B) {
            long hcho = device.state.get("hcho");
            return new byte[]{(byte) pm25, (byte) (pm25 >> 8), (byte) hcho, (byte) (hcho >> 8)};
        } else if (device.subDomainId == KJF3566) {
            long temperature = device.state.get("temperature");
            return new byte[]{(byte) pm25, (byte) (pm25 >> 8), (byte) temperature, (byte) (temperature >> 8),
                    (byte) (long) device.state.get("humidity")};
        }
        return new byte[]{(byte) pm25, (byte) (pm25 >> 8)};
    }
}
