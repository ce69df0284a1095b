/*
 * Part of the cloud stand-in (CloudStandIn): the binding service "zc-bind". It keeps the cloud's
 * record of each device that came online (logical id, physical id, sub-domain id, name, AES key,
 * profile, the token of the activation that brought it up), the users bound to it (type 1 admin,
 * 0 shared), share codes with their time limit, and relays messages to the device stand-in.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class BindService implements CloudStandIn.Service {
    static class CloudDevice {
        long deviceId;
        String physicalId;
        long subDomainId;
        String name = "";
        String aesKey;
        String token;
        long owner;
        /** userId to user type: 1 admin, 0 shared */
        final Map<Long, Integer> users = new LinkedHashMap<Long, Integer>();
        final JSONObject profile = new JSONObject();
    }

    private static class ShareCode {
        long deviceId;
        long expires;
    }

    private final CloudStandIn cloud;
    private final SecureRandom random = new SecureRandom();
    private final Map<Long, CloudDevice> devices = new LinkedHashMap<Long, CloudDevice>();
    private final Map<String, ShareCode> shareCodes = new LinkedHashMap<String, ShareCode>();
    private long nextDeviceId = 1001;

    BindService(CloudStandIn cloud) {
        this.cloud = cloud;
    }

    /** A device reported itself after joining Wi-Fi with an activation token. */
    synchronized void deviceActivated(String physicalId, long subDomainId, String token) {
        CloudDevice device = byPhysicalId(physicalId);
        if (device == null) {
            device = new CloudDevice();
            device.deviceId = nextDeviceId++;
            device.physicalId = physicalId;
            device.subDomainId = subDomainId;
            device.aesKey = hex(16);
            devices.put(device.deviceId, device);
        }
        device.token = token;
    }

    synchronized CloudDevice device(long deviceId) throws CloudError {
        CloudDevice device = devices.get(deviceId);
        if (device == null) {
            throw new CloudError(CloudError.NOT_FOUND, "no such device: " + deviceId);
        }
        return device;
    }

    synchronized CloudDevice byPhysicalId(String physicalId) {
        for (CloudDevice device : devices.values()) {
            if (device.physicalId.equals(physicalId)) {
                return device;
            }
        }
        return null;
    }

    synchronized List<CloudDevice> devicesOf(long userId) {
        List<CloudDevice> list = new ArrayList<CloudDevice>();
        for (CloudDevice device : devices.values()) {
            if (device.users.containsKey(userId)) {
                list.add(device);
            }
        }
        return list;
    }

    /** Removes every binding of the device, as when its owner unbinds it. */
    synchronized void unbindAll(CloudDevice device) {
        device.users.clear();
        device.owner = 0;
        cloud.timers.deleteTasksOf(device.deviceId);
    }

    private CloudDevice boundDevice(long deviceId, long userId) throws CloudError {
        CloudDevice device = device(deviceId);
        if (!device.users.containsKey(userId)) {
            throw new CloudError(CloudError.DEVICE_NOT_BOUND, "device not bound to this user");
        }
        return device;
    }

    private CloudDevice adminDevice(long deviceId, long userId) throws CloudError {
        CloudDevice device = boundDevice(deviceId, userId);
        if (device.owner != userId) {
            throw new CloudError(CloudError.NOT_ALLOWED, "only the device's admin may do this");
        }
        return device;
    }

    JSONObject userDevice(CloudDevice device) throws JSONException {
        return new JSONObject().put("deviceId", device.deviceId).put("owner", device.owner).put("name", device.name)
                .put("subDomainId", device.subDomainId).put("physicalDeviceId", device.physicalId)
                .put("aesKey", device.aesKey).put("status", cloud.devices.isOnline(device.physicalId) ? 1 : 0);
    }

    /** Relays a message to the device and returns its reply. */
    JSONObject relay(CloudDevice device, int code, String content) throws CloudError, JSONException {
        byte[] reply = cloud.devices.send(device.physicalId, code, fromHex(content));
        return new JSONObject().put("code", code).put("content", toHex(reply));
    }

    @Override
    public synchronized JSONObject handle(Call call) throws CloudError, JSONException {
        JSONObject body = call.body;
        String name = call.name;
        if (name.equals("listActivated")) {
            JSONArray list = new JSONArray();
            String token = body.optString("token");
            for (CloudDevice device : devices.values()) {
                if (token.equals(device.token)) {
                    list.put(new JSONObject().put("physicalDeviceId", device.physicalId).put("subDomainId", device.subDomainId));
                }
            }
            return new JSONObject().put("devices", list);
        }
        long userId = call.requireUser();
        if (name.equals("bindDevice")) {
            CloudDevice device = byPhysicalId(body.optString("physicalDeviceId"));
            if (device == null) {
                throw new CloudError(CloudError.NOT_FOUND, "device never came online");
            }
            if (device.owner != 0 && device.owner != userId) {
                throw new CloudError(CloudError.DEVICE_BOUND, "device is bound to another user");
            }
            device.owner = userId;
            device.users.put(userId, 1);
            device.name = body.optString("name");
            return userDevice(device);
        } else if (name.equals("isDeviceBound")) {
            CloudDevice device = byPhysicalId(body.optString("physicalDeviceId"));
            return new JSONObject().put("isBound", device != null && device.owner != 0);
        } else if (name.equals("getShareCode")) {
            CloudDevice device = adminDevice(body.optLong("deviceId"), userId);
            String code = hex(8);
            ShareCode share = new ShareCode();
            share.deviceId = device.deviceId;
            share.expires = System.currentTimeMillis() + body.optLong("timeout") * 1000;
            shareCodes.put(code, share);
            return new JSONObject().put("shareCode", code);
        } else if (name.equals("bindDeviceWithShareCode")) {
            ShareCode share = shareCodes.get(body.optString("shareCode"));
            if (share == null || share.expires < System.currentTimeMillis()) {
                throw new CloudError(CloudError.BAD_SHARE_CODE, "share code unknown or expired");
            }
            CloudDevice device = device(share.deviceId);
            if (device.owner == 0) {
                throw new CloudError(CloudError.DEVICE_NOT_BOUND, "device was unbound");
            }
            if (!device.users.containsKey(userId)) {
                device.users.put(userId, 0);
            }
            return userDevice(device);
        } else if (name.equals("bindDeviceWithUser")) {
            CloudDevice device = adminDevice(body.optLong("deviceId"), userId);
            AccountService.User user = cloud.accounts.userByPhone(body.optString("account"));
            if (user == null) {
                throw new CloudError(CloudError.SHARE_USER_NOT_EXIST, "user does not exist");
            }
            if (!device.users.containsKey(user.id)) {
                device.users.put(user.id, 0);
            }
            return null;
        } else if (name.equals("unbindDevice")) {
            CloudDevice device = boundDevice(body.optLong("deviceId"), userId);
            if (device.owner == userId) {
                unbindAll(device);
            } else {
                device.users.remove(userId);
            }
            return null;
        } else if (name.equals("unbindDeviceWithUser")) {
            CloudDevice device = adminDevice(body.optLong("deviceId"), userId);
            long other = body.optLong("userId");
            if (other == userId) {
                unbindAll(device);
            } else {
                device.users.remove(other);
            }
            return null;
        } else if (name.equals("listDevices")) {
            JSONArray list = new JSONArray();
            for (CloudDevice device : devicesOf(userId)) {
                list.put(userDevice(device));
            }
            return new JSONObject().put("devices", list);
        } else if (name.equals("listUsers")) {
            CloudDevice device = boundDevice(body.optLong("deviceId"), userId);
            JSONArray list = new JSONArray();
            for (Map.Entry<Long, Integer> entry : device.users.entrySet()) {
                AccountService.User user = cloud.accounts.userById(entry.getKey());
                list.put(new JSONObject().put("userId", entry.getKey()).put("userType", entry.getValue())
                        .put("name", user.nickName).put("phone", user.phone));
            }
            return new JSONObject().put("users", list);
        } else if (name.equals("changeName")) {
            boundDevice(body.optLong("deviceId"), userId).name = body.optString("name");
            return null;
        } else if (name.equals("setDeviceProfile")) {
            CloudDevice device = boundDevice(body.optLong("deviceId"), userId);
            JSONObject profile = body.optJSONObject("profile");
            if (profile != null) {
                Iterator<String> keys = profile.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    device.profile.put(key, profile.get(key));
                }
            }
            return null;
        } else if (name.equals("getDeviceProfile")) {
            return new JSONObject(boundDevice(body.optLong("deviceId"), userId).profile.toString());
        } else if (name.equals("isDeviceOnline")) {
            CloudDevice device = device(body.optLong("deviceId"));
            return new JSONObject().put("online", cloud.devices.isOnline(device.physicalId));
        } else if (name.equals("sendToDevice")) {
            CloudDevice device = boundDevice(body.optLong("deviceId"), userId);
            return relay(device, body.optInt("code"), body.optString("content"));
        }
        throw new CloudError(CloudError.BAD_REQUEST, "no such message: " + name);
    }

    private String hex(int bytes) {
        byte[] data = new byte[bytes];
        random.nextBytes(data);
        return toHex(data);
    }

    static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    static byte[] fromHex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
