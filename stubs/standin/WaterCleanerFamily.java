/*
 * Part of the device stand-in (DeviceStandIn): the water cleaner (sub-domain 1175), which takes no
 * control frames. Its state, under the keys of the cloud's waterPurifierData: power, errorState
 * (1 while it makes water) and purifiedWaterTDS. It makes water (20 ml a second) while its tank is
 * below 8 l and stops at 10 l; the household draws 5 ml a second. The purified water keeps 5 % of
 * the tap water's TDS, and the membrane passes a little more for each 100 l made.
 */
package standin;

class WaterCleanerFamily extends DeviceFamily {
    private static final long TAP_TDS = 240;
    private static final long TANK_ML = 10000;

    @Override
    void init(DeviceStandIn.Device device) {
        device.state.put("power", 1L);
        device.state.put("errorState", 1L);
        device.state.put("purifiedWaterTDS", TAP_TDS / 20);
        device.state.put("tankMl", 4000L);
        device.state.put("madeMl", 0L);
    }

    @Override
    void tick(DeviceStandIn.Device device) {
        long now = System.currentTimeMillis();
        long seconds = (now - device.lastTick) / 1000;
        if (seconds <= 0) {
            return;
        }
        device.lastTick = now;
        long tank = Math.max(0, device.state.get("tankMl") - seconds * 5);
        boolean making = device.state.get("power") == 1
                && (tank < TANK_ML * 8 / 10 || device.state.get("errorState") == 1 && tank < TANK_ML);
        if (making) {
            long made = Math.min(TANK_ML - tank, seconds * 20);
            tank += made;
            device.state.put("madeMl", device.state.get("madeMl") + made);
        }
        device.state.put("tankMl", tank);
        device.state.put("errorState", making && tank < TANK_ML ? 1L : 0L);
        device.state.put("purifiedWaterTDS", TAP_TDS / 20 + device.state.get("madeMl") / 100000);
    }

    @Override
    byte[] handle(DeviceStandIn.Device device, int code, byte[] frame) throws CloudError {
        throw new CloudError(CloudError.DEVICE_NO_REPLY, "the water cleaner takes no frames");
    }
}
