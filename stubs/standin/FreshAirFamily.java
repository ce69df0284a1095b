/*
 * Part of the device stand-in (DeviceStandIn): the fresh-air units, AA frames (AaFrames). The
 * commercial unit of DeviceControlAirCleanActivity (sub-domain 1109): CMD 01 power 0/1, 02 wind
 * 1-3, 03 mode (0 clean, 1 fresh air, 2 auto), 04 sensor query, answered AA 04 PM_LO PM_HI SUM_LO
 * SUM_HI 55 (the PM2.5 at bytes 2-3, where that screen reads it). The hanging unit (B150) of
 * DeviceControlFreshHangActivity (1233, 5801): the same commands plus mode 3 sleep and 05 filter
 * reset; its sensor query is answered with data PM2.5 and TVOC x 1000, both little-endian, at
 * bytes 3-6. A control frame is answered with itself. State under the keys of the cloud's
 * airFresherData: power, mode, wind, filter (percent left). While on, the room's PM2.5 falls by
 * the wind level a second and TVOC falls faster with fresh air; off, both go back to the room's
 * own levels. The filter loses a percent for each 10 minutes of running.
 */
package standin;

class FreshAirFamily extends DeviceFamily {
    private static final long AMBIENT_PM25 = 120;
    private static final long AMBIENT_TVOC = 600;
    private static final long FILTER_SECONDS_PER_PERCENT = 600;

    private final boolean hanging;

    FreshAirFamily(boolean hanging) {
        this.hanging = hanging;
    }

    @Override
    void init(DeviceStandIn.Device device) {
        device.state.put("power", 0L);
        device.state.put("mode", 1L);
        device.state.put("wind", 1L);
        device.state.put("filter", 100L);
        device.state.put("runSeconds", 0L);
        device.state.put("pm25", AMBIENT_PM25);
        device.state.put("tvoc", AMBIENT_TVOC);
    }

    @Override
    void tick(DeviceStandIn.Device device) {
        long seconds = AaFrames.elapsed(device);
        if (seconds == 0) {
            return;
        }
        long pm25 = device.state.get("pm25");
        long tvoc = device.state.get("tvoc");
        if (device.state.get("power") == 1) {
            long wind = device.state.get("wind");
            long run = device.state.get("runSeconds") + seconds;
            device.state.put("runSeconds", run);
            device.state.put("filter", Math.max(0, 100 - run / FILTER_SECONDS_PER_PERCENT));
            pm25 = AaFrames.toward(pm25, 8, seconds * wind);
            tvoc = AaFrames.toward(tvoc, 100, seconds * (device.state.get("mode") == 1 ? 20 : 5));
        } else {
            pm25 = AaFrames.toward(pm25, AMBIENT_PM25, seconds);
            tvoc = AaFrames.toward(tvoc, AMBIENT_TVOC, seconds * 5);
        }
        device.state.put("pm25", pm25);
        device.state.put("tvoc", tvoc);
    }

    @Override
    byte[] handle(DeviceStandIn.Device device, int code, byte[] frame) throws CloudError {
        byte[] data = AaFrames.data(frame);
        int cmd = frame[1] & 0xff;
        long value = data.length > 0 ? data[0] & 0xff : 0;
        switch (cmd) {
            case 0x01:
                device.state.put("power", value == 0 ? 0L : 1L);
                break;
            case 0x02:
                if (value < 1 || value > 3) {
                    throw AaFrames.ignored(cmd);
                }
                device.state.put("wind", value);
                break;
            case 0x03:
                if (value > (hanging ? 3 : 2)) {
                    throw AaFrames.ignored(cmd);
                }
                device.state.put("mode", value);
                break;
            case 0x04:
                long pm25 = device.state.get("pm25");
                if (!hanging) {
                    int sum = 0xAA + 0x04 + (int) (pm25 & 0xff) + (int) (pm25 >> 8);
                    return new byte[]{(byte) 0xAA, 0x04, (byte) pm25, (byte) (pm25 >> 8), (byte) sum, (byte) (sum >> 8), 0x55};
                }
                long tvoc = device.state.get("tvoc");
                return AaFrames.frame(0x04, new byte[]{(byte) pm25, (byte) (pm25 >> 8), (byte) tvoc, (byte) (tvoc >> 8)});
            case 0x05:
                if (!hanging) {
                    throw AaFrames.ignored(cmd);
                }
                device.state.put("runSeconds", 0L);
                device.state.put("filter", 100L);
                break;
            default:
                throw AaFrames.ignored(cmd);
        }
        return frame;
    }
}
