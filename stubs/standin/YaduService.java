/*
 * Part of the cloud stand-in (CloudStandIn): the app maker's own cloud service "yaduserv" (and
 * "yadutype4" with forceUnbindDevice). It keeps a state record per device (made by the
 * create*InitState* messages when a device is bound), auto-open thresholds, the users' gold and
 * points, the synced bind and register information, and PM2.5 and humidity samples of the
 * devices. queryDeviceInfoTest answers each listed device that has a record with the state the
 * device stand-in gives, under its list's key (a purifier's auto-open PM2.5 threshold under
 * duration, where the Mini's control screen reads it). A space is one of the user's rooms (the deviceHome
 * of the device profiles), numbered from 1 in the order of queryDeviceSpaceList.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class YaduService implements CloudStandIn.Service {
    /** Request list key to reply list key of queryDeviceInfoTest */
    private static final String[][] LISTS = {
            {"deviceIdList", "actionData"},
            {"humidifierDeviceIdList", "actionData4humidy"},
            {"airFresherIdList", "airFresherData"},
            {"waterPurifierIdList", "waterPurifierData"},
            {"defrostIdList", "defrostData"},
    };

    private final CloudStandIn cloud;
    /** deviceId to the init message that made its record */
    private final Map<Long, String> records = new HashMap<Long, String>();
    private final Map<Long, Long> autoOpen = new HashMap<Long, Long>();
    private final Map<Long, Long> gold = new HashMap<Long, Long>();
    private final Map<Long, Set<Long>> rewards = new HashMap<Long, Set<Long>>();
    private final Map<Long, Double> points = new HashMap<Long, Double>();
    private final Set<Long> registered = new HashSet<Long>();
    private final List<JSONObject> bindInfo = new ArrayList<JSONObject>();
    /** deviceId to readings {timestamp, pm25, humidity} sampled at most once a minute */
    private final Map<Long, List<JSONObject>> samples = new HashMap<Long, List<JSONObject>>();

    YaduService(CloudStandIn cloud) {
        this.cloud = cloud;
    }

    private BindService.CloudDevice bound(long deviceId, long userId) throws CloudError {
        BindService.CloudDevice device = cloud.bind.device(deviceId);
        if (!device.users.containsKey(userId)) {
            throw new CloudError(CloudError.DEVICE_NOT_BOUND, "device not bound to this user");
        }
        return device;
    }

    /** The user's rooms (the deviceHome of the device profiles), in order; a room's spaceId is its place from 1. */
    private List<String> spaces(long userId) {
        Set<String> spaces = new LinkedHashSet<String>();
        for (BindService.CloudDevice device : cloud.bind.devicesOf(userId)) {
            String home = device.profile.optString("deviceHome", "");
            if (home.length() > 0) {
                spaces.add(home);
            }
        }
        return new ArrayList<String>(spaces);
    }

    private List<BindService.CloudDevice> devicesInSpace(long userId, long spaceId) {
        List<String> spaces = spaces(userId);
        List<BindService.CloudDevice> list = new ArrayList<BindService.CloudDevice>();
        if (spaceId < 1 || spaceId > spaces.size()) {
            return list;
        }
        for (BindService.CloudDevice device : cloud.bind.devicesOf(userId)) {
            if (spaces.get((int) spaceId - 1).equals(device.profile.optString("deviceHome", ""))) {
                list.add(device);
            }
        }
        return list;
    }

    /** Keeps a device's PM2.5 and humidity, at most once a minute. */
    private void sample(long deviceId, JSONObject state) throws JSONException {
        List<JSONObject> list = samples.get(deviceId);
        if (list == null) {
            list = new ArrayList<JSONObject>();
            samples.put(deviceId, list);
        }
        long now = System.currentTimeMillis();
        if (!list.isEmpty() && now - list.get(list.size() - 1).getLong("time") < 60000) {
            return;
        }
        list.add(new JSONObject().put("time", now)
                .put("timestamp", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(now)))
                .put("pm25", state.optLong("pm25")).put("humidity", state.optLong("humidity")));
    }

    @Override
    public synchronized JSONObject handle(Call call) throws CloudError, JSONException {
        long userId = call.requireUser();
        JSONObject body = call.body;
        String name = call.name;
        if (call.service.equals("yadutype4")) {
            if (name.equals("forceUnbindDevice")) {
                BindService.CloudDevice device = cloud.bind.byPhysicalId(body.optString("physicalDeviceId"));
                if (device == null) {
                    throw new CloudError(CloudError.NOT_FOUND, "no such device");
                }
                cloud.bind.unbindAll(device);
                records.remove(device.deviceId);
                return null;
            }
        } else if (name.equals("queryDeviceInfoTest")) {
            JSONObject reply = new JSONObject();
            for (String[] list : LISTS) {
                JSONArray out = new JSONArray();
                JSONArray ids = body.optJSONArray(list[0]);
                for (int i = 0; ids != null && i < ids.length(); i++) {
                    long deviceId = ids.getJSONObject(i).optLong("deviceId");
                    BindService.CloudDevice device = bound(deviceId, userId);
                    if (records.containsKey(deviceId)) {
                        JSONObject state = cloud.devices.report(device.physicalId).put("deviceId", deviceId);
                        if (autoOpen.containsKey(deviceId)) {
                            state.put("duration", autoOpen.get(deviceId));
                        }
                        sample(deviceId, state);
                        out.put(state);
                    }
                }
                reply.put(list[1], out);
            }
            return reply;
        } else if (name.equals("createDeviceInitState") || name.equals("createHumidifierInitStateInfo")
                || name.equals("createDehumidifierInitStateInfo") || name.equals("createFreshAirInitStateInfo")) {
            long deviceId = body.optLong("deviceId");
            bound(deviceId, userId);
            records.put(deviceId, name);
            return null;
        } else if (name.equals("deleteUnbindDeviceInfo")) {
            long deviceId = body.optLong("deviceId");
            records.remove(deviceId);
            autoOpen.remove(deviceId);
            return null;
        } else if (name.equals("queryDeviceSpaceList")) {
            return new JSONObject().put("spaceNameList", new JSONArray(spaces(userId)));
        } else if (name.equals("queryDeviceInfo")) {
            JSONArray out = new JSONArray();
            for (BindService.CloudDevice device : devicesInSpace(userId, body.optLong("spaceId"))) {
                out.put(new JSONObject().put("deviceId", device.deviceId).put("subDomainId", device.subDomainId));
            }
            return new JSONObject().put("deviceData", out);
        } else if (name.equals("queryPm25Info") || name.equals("queryHumidityInfo")) {
            boolean pm25 = name.equals("queryPm25Info");
            String key = pm25 ? "pm25" : "humidity";
            long since = System.currentTimeMillis() - body.optLong("period") * 24 * 3600 * 1000L;
            JSONArray results = new JSONArray();
            long max = 0;
            long min = Long.MAX_VALUE;
            for (BindService.CloudDevice device : devicesInSpace(userId, body.optLong("spaceId"))) {
                if (records.containsKey(device.deviceId)) {
                    sample(device.deviceId, cloud.devices.report(device.physicalId));
                }
                List<JSONObject> list = samples.get(device.deviceId);
                for (int i = 0; list != null && i < list.size(); i++) {
                    JSONObject reading = list.get(i);
                    if (reading.getLong("time") >= since) {
                        long value = reading.optLong(key);
                        max = Math.max(max, value);
                        min = Math.min(min, value);
                        results.put(new JSONObject().put("deviceId", device.deviceId).put(key, value)
                                .put("timestamp", reading.getString("timestamp")));
                    }
                }
            }
            JSONObject data = new JSONObject().put("resultList", results)
                    .put(pm25 ? "maxPm25" : "maxHumidity", max)
                    .put(pm25 ? "MinPm25" : "minHumidity", min == Long.MAX_VALUE ? 0 : min);
            return new JSONObject().put("actionData", data);
        } else if (name.equals("querySpaceForDevice")) {
            JSONArray out = new JSONArray();
            JSONArray ids = body.optJSONArray("deviceList");
            for (int i = 0; ids != null && i < ids.length(); i++) {
                Object item = ids.get(i);
                long deviceId = item instanceof JSONObject ? ((JSONObject) item).optLong("deviceId") : ids.optLong(i);
                BindService.CloudDevice device = bound(deviceId, userId);
                out.put(new JSONObject().put("deviceId", deviceId).put("deviceHome", device.profile.optString("deviceHome", "")));
            }
            return new JSONObject().put("actionData", out).put("commercialData", new JSONArray());
        } else if (name.equals("setAutoOpen")) {
            long deviceId = body.optLong("deviceId");
            bound(deviceId, userId);
            autoOpen.put(deviceId, body.optLong("pm25"));
            return null;
        } else if (name.equals("handleSaveGoldValue")) {
            Set<Long> taken = rewards.get(userId);
            if (taken == null) {
                taken = new HashSet<Long>();
                rewards.put(userId, taken);
            }
            // resultCode 200: this reward was collected before
            if (!taken.add(body.optLong("type"))) {
                return new JSONObject().put("resultCode", 200);
            }
            long total = (gold.containsKey(userId) ? gold.get(userId) : 0) + body.optLong("value");
            gold.put(userId, total);
            return new JSONObject().put("resultCode", 0).put("gold", total);
        } else if (name.equals("queryGoldDetail")) {
            Set<Long> taken = rewards.get(userId);
            return new JSONObject().put("gold", gold.containsKey(userId) ? gold.get(userId) : 0)
                    .put("rewards", new JSONArray(taken == null ? new HashSet<Long>() : taken));
        } else if (name.equals("insertUserPoint")) {
            points.put(userId, (points.containsKey(userId) ? points.get(userId) : 0) + body.optDouble("userPoint"));
            return null;
        } else if (name.equals("queryUserPoint")) {
            return new JSONObject().put("point", points.containsKey(userId) ? points.get(userId).longValue() : 0);
        } else if (name.equals("synUserRegisterInfo")) {
            registered.add(userId);
            return null;
        } else if (name.equals("synDeviceBindInfo")) {
            bindInfo.add(new JSONObject().put("userId", userId).put("productId", body.opt("productId"))
                    .put("productModel", body.opt("productModel")).put("mac", body.opt("mac")));
            return null;
        }
        throw new CloudError(CloudError.BAD_REQUEST, "no such message: " + name);
    }
}
