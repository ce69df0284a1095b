/*
 * Part of the device stand-in (DeviceStandIn): reads and writes a frame AA CMD LEN DATA[LEN] SUM_LO
 * SUM_HI 55 (SUM the 16-bit sum of AA, CMD, LEN and DATA) for the families that speak it; a device
 * ignores a frame that breaks the layout or the sum.
 */
package standin;

final class AaFrames {
    private AaFrames() {
    }

    /** The frame's DATA, after the layout and the sum are checked. */
    static byte[] data(byte[] frame) throws CloudError {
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
        byte[] data = new byte[len];
        System.arraycopy(frame, 3, data, 0, len);
        return data;
    }

    /** The frame AA CMD LEN DATA[LEN] SUM_LO SUM_HI 55 that carries the data. */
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

    static CloudError ignored(int cmd) {
        return new CloudError(CloudError.DEVICE_NO_REPLY, "device ignored command " + cmd);
    }

    /** Seconds since the last tick, moving the tick on; 0 when less than a second passed. */
    static long elapsed(DeviceStandIn.Device device) {
        long now = System.currentTimeMillis();
        long seconds = (now - device.lastTick) / 1000;
        if (seconds > 0) {
            device.lastTick += seconds * 1000;
        }
        return Math.max(0, seconds);
    }

    /** Moves a value one step a second toward a target. */
    static long toward(long value, long target, long seconds) {
        return value < target ? Math.min(target, value + seconds) : Math.max(target, value - seconds);
    }
}
