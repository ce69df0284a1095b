/*
 * Part of the device stand-in (DeviceStandIn): the frame handling of one device family, chosen
 * by sub-domain id. The control-screen work adds a family per protocol; until then every device
 * speaks the purifier frames.
 */
package standin;

abstract class DeviceFamily {
    static DeviceFamily of(long subDomainId) {
        if (subDomainId == 1175) {
            return new WaterCleanerFamily();
        } else if (subDomainId == 303 || subDomainId == 437) {
            return new HumidifierFamily();
        } else if (subDomainId == 952) {
            return new M057Family();
        } else if (subDomainId == 1109 || subDomainId == 1233 || subDomainId == 5801) {
            return new FreshAirFamily(subDomainId != 1109);
        }
        return new PurifierFamily();
    }

    /** Puts the family's state keys with the values of a new device. */
    abstract void init(DeviceStandIn.Device device);

    /** Lets the time since the last call act on the device (sensor, run time, filter). */
    abstract void tick(DeviceStandIn.Device device);

    /** Applies or answers one message: the reply frame, or CloudError when the frame is not understood. */
    abstract byte[] handle(DeviceStandIn.Device device, int code, byte[] frame) throws CloudError;
}
