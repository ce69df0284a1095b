/*
 * Part of the device stand-in (DeviceStandIn): the frame handling of one device family, chosen
 * by sub-domain id. The control-screen work adds a family per protocol; devices of the other
 * sub-domains speak the purifier frames.
 */
package standin;

abstract class DeviceFamily {
    static DeviceFamily of(long subDomainId) {
        if (subDomainId == 1250 || subDomainId == 1256 || subDomainId == 1264 || subDomainId == 1265
                || subDomainId == 5450 || subDomainId == 5451) {
            return new DehumidifierFamily(subDomainId == 5450 || subDomainId == 5451);
        }
        if (subDomainId == 5032 || subDomainId == 5229 || subDomainId == 5837) {
            return new Dehum838Family();
        }
        if (subDomainId == 944 || subDomainId == 945 || subDomainId == 946 || subDomainId == 947 || subDomainId == 1286
                || subDomainId == 5264) {
            return new KJFamily();
        }
        if (subDomainId == 302 || subDomainId == 448) {
            return new ThreeByteFamily();
        }
        if (subDomainId == 954 || subDomainId == 955 || subDomainId == 956) {
            return new AndroidFamily();
        }
        if (subDomainId == 1175) {
            return new WaterCleanerFamily();
        }
        if (subDomainId == 303 || subDomainId == 437) {
            return new HumidifierFamily();
        }
        if (subDomainId == 952) {
            return new M057Family();
        }
        if (subDomainId == 1109 || subDomainId == 1233 || subDomainId == 5801) {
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
