/*
 * Wraps calls to the AC cloud SDK for binding and unbinding devices, device status, timer tasks,
 * air-quality and humidity history, image files, user profile, reward and point values, and hands
 * each asynchronous result to the caller's VoidCallback or PayloadCallback. Most methods build an
 * ACMsg on the "yadu" subdomain, give it an action name and parameters, and send it with
 * AC.sendToService. On success they either forward the outcome directly or parse the reply into
 * model objects such as DeviceInfo, LocalPm25Info_Recode or LocalHumidityInfo_Recode. The class
 * has no fields; the only shared state it touches is ConstantCache.personHash, which getUserInfo
 * writes. Calls are independent and need no set order, and each one reports back only through the
 * callback it was given.
 */
package com.zenveza.smartcontrolor.framework.controller;

import com.bradalin.cloudservice.AC;
import com.bradalin.cloudservice.ACTimerManager;
import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.cloudservice.ProgressCallback;
import com.bradalin.cloudservice.VoidCallback;
import com.bradalin.service.ACACL;
import com.bradalin.service.ACException;
import com.bradalin.service.ACFileInfo;
import com.bradalin.service.ACFileMgr;
import com.bradalin.service.ACMsg;
import com.bradalin.service.ACObject;
import com.bradalin.service.ACTimerTask;
import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.config.ConstantCache;
import com.zenveza.smartcontrolor.framework.model.DeviceInfo;
import com.zenveza.smartcontrolor.framework.model.LocalHumidityInfo;
import com.zenveza.smartcontrolor.framework.model.LocalHumidityInfo_Recode;
import com.zenveza.smartcontrolor.framework.model.LocalPm25Info;
import com.zenveza.smartcontrolor.framework.model.LocalPm25Info_Recode;
import com.zenveza.smartcontrolor.framework.model.Pm25InfoObj;
import com.zenveza.smartcontrolor.framework.model.SpaceDeviceInfo;
import com.zenveza.smartcontrolor.framework.model.TimerTaskInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Holds no state, so any number of instances can be created and each call depends only on its
 * arguments, the SDK and the server's reply; every method returns at once and reports later
 * through its callback.
 */
public class ACMsgHelper {
        /**
         * 解绑（删除动作）
         */
        public void unbindDeviceData(long deviceId, long subDomainId, final VoidCallback callback) {
                // The subdomain id is narrowed to int before the lookup, so a value outside int
                // range wraps before SendToDevice.getSubDomain sees it; the returned name chooses
                // which subdomain the bind manager unbinds the device from.
                String subDomain = SendToDevice.getSubDomain((int) subDomainId);
                // Unbinding goes through the SDK bind manager rather than a service message;
                // success and error are forwarded unchanged, so the caller sees exactly what the
                // SDK reported.
                AC.bindMgr().unbindDevice(subDomain, deviceId, new VoidCallback() {
                        @Override
                        public void success() {
                                callback.success();
                        }

                        @Override
                        public void error(ACException e) {
                                callback.error(e);
                        }
                });

        }

        /**
         * 用子域和用户ID解绑（删除动作）
         */
        public void unbindDeviceWithUser(long deviceId, long userId, final VoidCallback callback) {
                // Unlike unbindDeviceData, the subdomain is fixed to "yadu" and a user id is
                // given, so this removes that user's binding to the device; note the SDK takes
                // user id before device id, the reverse of this method's parameters.
                AC.bindMgr().unbindDeviceWithUser("yadu", userId, deviceId, new VoidCallback() {
                        @Override
                        public void success() {
                                callback.success();
                        }

                        @Override
                        public void error(ACException e) {
                                callback.error(e);
                        }
                });
        }

        /**
         * 定时配置数据的查询
         */
        public void queryOrderDataList(long deviceId, final PayloadCallback<List<TimerTaskInfo>> callback) {
                // A new timer manager is made for each query, so nothing is cached between calls
                // and every call fetches the task list afresh.
                ACTimerManager timerMng = new ACTimerManager();
                // The SDK returns the device's timer tasks; each is turned into a TimerTaskInfo in
                // the order the server listed them.
                timerMng.listTasks(deviceId, new PayloadCallback<List<ACTimerTask>>() {
                        @Override
                        public void error(ACException e) {
                                callback.error(e);


                        }

                        @Override
                        public void success(List<ACTimerTask> object) {

                                List<ACTimerTask> taskList = (List<ACTimerTask>) object;
                                // Built before the loop so that whatever was converted can still
                                // be delivered even when a later task fails to convert.
                                ArrayList<TimerTaskInfo> timerTaskInfoList = new ArrayList<>();

                                // If a getter throws, the empty catch below stops the loop and the
                                // tasks converted so far are still passed to success, so the
                                // caller may receive a partial or empty list and never an error
                                // for this step.
                                try {
                                        for (ACTimerTask obj : taskList) {
                                                long taskId;
                                                String taskDescription;
                                                String timerName;
                                                String timePoint;
                                                String timeCycle;
                                                int swichStatus;
                                                // Every entry carries the same delete icon resource
                                                // id, so all rows in the result share one icon
                                                // value.
                                                int delImg = R.drawable.delete_icon;

                                                taskId = obj.getTaskId();

                                                taskDescription = obj.getDescription();

                                                timePoint = obj.getTimePoint();

                                                timeCycle = obj.getTimeCycle();

                                                swichStatus = obj.getStatus();

                                                timerName = obj.getName();


                                                // The constructor takes time point and cycle before
                                                // status, with the name last, which is not the order
                                                // the fields are read above; keep this order if
                                                // TimerTaskInfo changes.
                                                timerTaskInfoList.add(new TimerTaskInfo(taskId, taskDescription, timePoint, timeCycle, swichStatus, delImg, timerName));

                                        }
                                } catch (Exception e) {

                                }
                                // Reached both after a full loop and after the catch, so success
                                // is called once per reply whatever happened in the loop.
                                callback.success(timerTaskInfoList);

                        }
                });
        }

        /**
         * 根据空间Id查该空间下的设备信息
         */
        public void queryDeviceInfo(long spaceId, final PayloadCallback<List<SpaceDeviceInfo>> callback) {
                // Like most requests below, this message is created on the "yadu" subdomain and
                // sent to the "yaduserv" service with the same arguments; only the action name and
                // parameters change.
                final ACMsg request = ACMsg.getACMsg("yadu");
                // The message name is the action the service is asked to run; it must match the
                // server's name exactly.
                request.setName("queryDeviceInfo");
                request.put("spaceId", spaceId);
                AC.sendToService("yadu", "yaduserv", 1, request,
                        new PayloadCallback<ACMsg>() {
                                @Override
                                public void success(ACMsg arg0) {
                                        // The reply's "deviceData" list holds one object per
                                        // device in the space, each carrying a deviceId and
                                        // subDomainId.
                                        List<ACObject> spaceDevice = arg0.getList("deviceData");
                                        List<SpaceDeviceInfo> spaceDeviceList = new ArrayList<>();
                                        // A bad entry stops the loop, and the failure is passed
                                        // to the caller's error.
                                        try {
                                                for (ACObject obj : spaceDevice) {
                                                        long deviceId;
                                                        long subDomainId;

                                                        deviceId = obj.getLong("deviceId");

                                                        subDomainId = obj.getLong("subDomainId");


                                                        // Only the two ids are kept for each device; any
                                                        // other fields in the reply entry are dropped here.
                                                        spaceDeviceList.add(new SpaceDeviceInfo(deviceId, subDomainId));

                                                }
                                        } catch (Exception e) {
                                                callback.error(new ACException(ACException.INVALID_PAYLOAD, e.toString()));
                                                return;
                                        }
                                        // This reports success with every device collected,
                                        // possibly an empty list.
                                        callback.success(spaceDeviceList);

                                }

                                @Override
                                public void error(ACException e) {

                                        // Transport or server errors pass through unchanged,
                                        // unlike parsing failures above, which are wrapped as
                                        // INVALID_PAYLOAD.
                                        callback.error(e);
                                }
                        });
        }

        /**
         * 查询所有设备信息
         */
        public void queryDevice(ArrayList<HashMap<String, Object>> deviceIdList,ArrayList<HashMap<String, Object>> humidityDeviceIdList,  ArrayList<HashMap<String, Object>> airFresherIdList,  ArrayList<HashMap<String, Object>> waterPurifierIdList,  ArrayList<HashMap<String, Object>> defrostIdList, final PayloadCallback<HashMap<String, List<DeviceInfo>>> callback) {
                // The five id lists are sent as given, one key per device kind, and the server
                // answers with one status list per kind in a single reply.
                final ACMsg request = ACMsg.getACMsg("yadu");
                request.setName("queryDeviceInfoTest");
                request.put("deviceIdList", deviceIdList);
                // The humidity list is sent under the key "humidifierDeviceIdList"; the key, not
                // the parameter name, is what the server reads.
                request.put("humidifierDeviceIdList", humidityDeviceIdList);
                request.put("airFresherIdList", airFresherIdList);
                request.put("waterPurifierIdList", waterPurifierIdList);
                request.put("defrostIdList", defrostIdList);
                AC.sendToService("yadu", "yaduserv", 1, request,
                        new PayloadCallback<ACMsg>() {
                                @Override
                                public void success(ACMsg arg0) {
                                        // Each reply key maps to one device kind: "actionData" for
                                        // the first kind, "actionData4humidy" for humidifiers,
                                        // then "airFresherData", "waterPurifierData" and
                                        // "defrostData"; the keys must match the server's spelling
                                        // exactly.
                                        List<ACObject> deviceList = arg0.getList("actionData");
                                        List<ACObject> humidityDeviceList = arg0.getList("actionData4humidy");
                                        List<ACObject> airCleanerDeviceList = arg0.getList("airFresherData");
                                        List<ACObject> waterPurifierDeviceList = arg0.getList("waterPurifierData");
                                        List<ACObject> defrostDeviceList = arg0.getList("defrostData");
                                        ArrayList<DeviceInfo> deviceInfoList = new ArrayList<>();
                                        ArrayList<DeviceInfo> humidityDeviceInfoList = new ArrayList<>();
                                        ArrayList<DeviceInfo> airDeviceInfoList = new ArrayList<>();
                                        ArrayList<DeviceInfo> waterDeviceInfoList = new ArrayList<>();
                                        ArrayList<DeviceInfo> defrostDeviceInfoList = new ArrayList<>();
                                        // Raw iterators are used, so each element is cast to
                                        // ACObject inside its loop; an element of another type
                                        // throws there and is caught below.
                                        Iterator iterator = deviceList.iterator();
                                        Iterator humidityIterator = humidityDeviceList.iterator();
                                        Iterator airCleanerIterator = airCleanerDeviceList.iterator();
                                        Iterator waterPurifierIterator = waterPurifierDeviceList.iterator();
                                        Iterator defrostListIterator = defrostDeviceList.iterator();
                                        // One try covers all five loops, in the order listed. A
                                        // bad entry in any list is passed to the caller's error,
                                        // and no map is delivered.
                                        try {

                                                // One variable is reused across all five loops; each
                                                // loop reassigns it before reading, so no value
                                                // leaks from one kind to the next.
                                                ACObject obj;

                                                while (iterator.hasNext()) {
                                                        obj = (ACObject) iterator.next();
                                                        long deviceId, runStatus, runModel, windSpeed, indicatorLight, warningTone, duration, remainingTime, airQuantity, orderHour, humidifyStatus;
                                                        deviceId = obj.getLong("deviceId");
                                                        runStatus = obj.getLong("runStatus");
                                                        runModel = obj.getLong("runModel");
                                                        windSpeed = obj.getLong("windSpeed");
                                                        indicatorLight = obj.getLong("indicatorLight");
                                                        warningTone = obj.getLong("warningTone");
                                                        duration = obj.getLong("duration");
                                                        remainingTime = obj.getLong("remainingTime");
                                                        airQuantity = obj.getLong("airQuantity");
                                                        orderHour = obj.getLong("orderHours");
                                                        // The eleventh value, passed in the slot named
                                                        // humidifyStatus, is read from the
                                                        // "modelChangeStartTime" key, and orderHour comes
                                                        // from "orderHours"; the reply keys decide the
                                                        // values, not the local names.
                                                        humidifyStatus = obj.getLong("modelChangeStartTime");
                                                        deviceInfoList.add(new DeviceInfo(deviceId, runStatus, runModel, windSpeed, indicatorLight, warningTone, duration, remainingTime, airQuantity, orderHour, humidifyStatus));
                                                }
                                                while (humidityIterator.hasNext()) {
                                                        obj = (ACObject) humidityIterator.next();
                                                        // Humidifier entries use their own keys: mode comes
                                                        // from "model" and speed from "windSpeed", and the
                                                        // constructor below takes lackingWater before
                                                        // anionStatus, the reverse of the read order.
                                                        long deviceId, runStatus, runModel, indicatorLight, warningTone, duration, speed, anionStatus, lackingWater, humidityValue;
                                                        String closeOrderStr;

                                                        deviceId = obj.getLong("deviceId");
                                                        runStatus = obj.getLong("runStatus");
                                                        runModel = obj.getLong("model");
                                                        indicatorLight = obj.getLong("indicatorLight");
                                                        warningTone = obj.getLong("warningTone");
                                                        duration = obj.getLong("duration");
                                                        speed = obj.getLong("windSpeed");
                                                        anionStatus = obj.getLong("anionStatus");
                                                        lackingWater = obj.getLong("lackingWater");
                                                        humidityValue = obj.getLong("humidityValue");
                                                        closeOrderStr = obj.getString("timerStr");
                                                        // A missing timer string becomes an empty string, so
                                                        // the humidifier DeviceInfo never holds null for it;
                                                        // this is the only field across the five loops given
                                                        // a default.
                                                        if (closeOrderStr == null) {
                                                                closeOrderStr = "";
                                                        }
                                                        // This eleven-argument overload ends with a String,
                                                        // which is what tells it apart from the first loop's
                                                        // all-long constructor.
                                                        humidityDeviceInfoList.add(new DeviceInfo(deviceId, runStatus, runModel, indicatorLight, warningTone, duration, speed, lackingWater, anionStatus, humidityValue, closeOrderStr));
                                                }
                                                while (airCleanerIterator.hasNext()) {
                                                        obj = (ACObject) airCleanerIterator.next();
                                                        // Air fresher entries store "power", "mode", "wind"
                                                        // and "filter" in the status, model, speed and
                                                        // remaining-time slots of a six-argument DeviceInfo,
                                                        // with 0 as the last value.
                                                        long deviceId, runStatus, runModel, speed, remainTime;

                                                        deviceId = obj.getLong("deviceId");
                                                        runStatus = obj.getLong("power");
                                                        runModel = obj.getLong("mode");
                                                        speed = obj.getLong("wind");
                                                        remainTime = obj.getLong("filter");
                                                        airDeviceInfoList.add(new DeviceInfo(deviceId, runStatus, runModel, speed, remainTime, 0L));
                                                }
                                                while (waterPurifierIterator.hasNext()) {
                                                        obj = (ACObject) waterPurifierIterator.next();
                                                        // Water purifier entries store "errorState" as the
                                                        // work state and "purifiedWaterTDS" as the TDS
                                                        // value, with 0 fixed as the last constructor
                                                        // argument.
                                                        long deviceId, runStatus, workState, tdsValue;

                                                        deviceId = obj.getLong("deviceId");
                                                        runStatus = obj.getLong("power");
                                                        workState = obj.getLong("errorState");
                                                        tdsValue = obj.getLong("purifiedWaterTDS");
                                                        waterDeviceInfoList.add(new DeviceInfo(deviceId, runStatus, workState, tdsValue, 0L));
                                                }
                                                while (defrostListIterator.hasNext()) {
                                                        obj = (ACObject) defrostListIterator.next();
                                                        // Defrost entries read ten values; the run status,
                                                        // model and wind speed use the same keys as the
                                                        // first loop, while mode is read separately from
                                                        // "mode".
                                                        long deviceId, runStatus, runModel, speed, settingHumidify, babyLock, cleanFrost, lackingWater, errorStatus, mode;

                                                        deviceId = obj.getLong("deviceId");
                                                        runStatus = obj.getLong("runStatus");
                                                        runModel = obj.getLong("runModel");
                                                        speed = obj.getLong("windSpeed");
                                                        settingHumidify = obj.getLong("settingHumidify");
                                                        babyLock = obj.getLong("babyLock");
                                                        cleanFrost = obj.getLong("cleanFrost");
                                                        lackingWater = obj.getLong("lackingWater");
                                                        errorStatus = obj.getLong("errorStatus");
                                                        mode = obj.getLong("mode");
                                                        defrostDeviceInfoList.add(new DeviceInfo(deviceId, runStatus, runModel, speed, settingHumidify, babyLock, cleanFrost, lackingWater, errorStatus, mode));
                                                }
                                        } catch (Exception e) {
                                                callback.error(new ACException(ACException.INVALID_PAYLOAD, e.toString()));
                                                return;
                                        }
                                        // The map is built only after all five loops finish;
                                        // callers read the lists back by these exact keys, and
                                        // each list is empty when the server sent no entries of
                                        // that kind.
                                        HashMap<String, List<DeviceInfo>> result = new HashMap<>();
                                        result.put("deviceInfoList", deviceInfoList);
                                        result.put("humidityDeviceInfoList", humidityDeviceInfoList);
                                        result.put("airDeviceInfoList", airDeviceInfoList);
                                        result.put("waterDeviceInfoList", waterDeviceInfoList);
                                        result.put("defrostDeviceInfoList", defrostDeviceInfoList);
                                        callback.success(result);

                                }

                                @Override
                                public void error(ACException e) {

                                        callback.error(e);
                                }
                        });
        }

        /**
         * 移除已解绑的设备信息
         */
        public void deleteUnbindDeviceInfo(long deviceId, long adminId, String deviceName, ArrayList<HashMap<String, Object>> userIdList, final VoidCallback callback) {
                // Sends the device id, its name, the admin id and the list of user maps so the
                // server can clear stored data for a device that was unbound; the reply body is
                // not read.
                final ACMsg request = ACMsg.getACMsg("yadu");
                request.setName("deleteUnbindDeviceInfo");
                request.put("deviceId", deviceId);
                request.put("userIdList", userIdList);
                request.put("deviceName", deviceName);
                request.put("adminId", adminId);
                AC.sendToService("yadu", "yaduserv", 1, request,
                        new PayloadCallback<ACMsg>() {
                                @Override
                                public void success(ACMsg arg0) {

                                        callback.success();
                                }

                                @Override
                                public void error(ACException e) {

                                        callback.error(e);
                                }
                        });
        }

        /**
         * PM2.5数据实体查询 ==》按照时间查
         */
        public void QueryPM25Info(final long spaceId, int period, final PayloadCallback<Pm25InfoObj> callback) {
                // Asks for the space's PM2.5 history over the given period; the reply is reduced
                // to a max, a min and a raw result list.
                final ACMsg request = ACMsg.getACMsg("yadu");
                request.setName("queryPm25Info");
                request.put("spaceId", spaceId);

                request.put("period", period);
                AC.sendToService("yadu", "yaduserv", 1, request,
                        new PayloadCallback<ACMsg>() {

                                @Override
                                public void success(ACMsg arg0) {

                                        // No try surrounds this parsing, so a missing "actionData"
                                        // or key makes the exception leave this handler instead of
                                        // reaching callback.error.
                                        ACObject resultZos = arg0.getACObject("actionData");
                                        // The max is read from "maxPm25" and the min from
                                        // "MinPm25" with a capital M; both pass through toString
                                        // and Long.valueOf, so integral numbers or digit strings
                                        // parse, while "12.5" throws NumberFormatException. The
                                        // result list is handed on unchecked.
                                        Pm25InfoObj pm25Info = new Pm25InfoObj((Long.valueOf(resultZos.get("maxPm25").toString())), (Long.valueOf(resultZos.get("MinPm25").toString())), (List) resultZos.get("resultList"));
                                        callback.success(pm25Info);

                                }

                                @Override
                                public void error(ACException e) {

                                        callback.error(e);
                                }
                        });
        }

        /**
         * 空气质量获取==》实时
         */
        public void LocalPM25(String city, String index, final PayloadCallback<LocalPm25Info> callback) {
                // The city is sent under "area"; the latest reading for that area is returned as
                // one flat object.
                final ACMsg request = ACMsg.getACMsg("yadu");
                request.setName("getLatestData");
                request.put("area", city);
                // This is the only call here that uses sendToServiceWithoutSign; the other
                // "zc-pm25" requests use sendToService to the same service.
                AC.sendToServiceWithoutSign("yadu", "zc-pm25", 1, request,
                        new PayloadCallback<ACMsg>() {

                                @Override
                                public void success(ACMsg arg0) {

                                        // Values are read straight off the reply; the constructor
                                        // order is min, current value, timestamp, then max.
                                        LocalPm25Info info = new LocalPm25Info(arg0.getLong("min"), arg0.getLong("value"), arg0.getString("timestamp"), arg0.getLong("max"));
                                        callback.success(info);

                                }

                                @Override
                                public void error(ACException e) {

                                        callback.error(e);
                                }
                        });
        }

        /**
         * 空气质量获取==》空气质量（某天时间到现在）
         */
        public void LocalPM25_Day(String city, long days, String index, final PayloadCallback<LocalPm25Info_Recode> callback) {
                // Requests the area's PM2.5 history for the last number of days; each history
                // entry becomes a LocalPm25Info and the overall range is computed locally.
                final ACMsg request = ACMsg.getACMsg("yadu");
                request.setName("getLastDaysData");
                request.put("area", city);
                request.put("days", days);
                AC.sendToService("yadu", "zc-pm25", 1, request,
                        new PayloadCallback<ACMsg>() {

                                @Override
                                public void success(ACMsg arg0) {

                                        // The result object is made before the try; entries are
                                        // appended to its list in server order, and the range
                                        // setters are called once after the loop.
                                        LocalPm25Info_Recode info = new LocalPm25Info_Recode();
                                        try {
                                                List<ACObject> Pm25InfoList = arg0.getList("history");
                                                // Both running values start at 0, which also serves
                                                // as the marker that no nonzero minimum has been
                                                // seen yet.
                                                long maxPm25 = 0, minPm25 = 0;
                                                LocalPm25Info item;
                                                for (int i = 0; i < Pm25InfoList.size(); i++) {
                                                        // Each history entry is read by key and converted
                                                        // through toString, so the server may send numbers
                                                        // or numeric strings. A missing key, or a value such
                                                        // as "12.0" that Long.valueOf cannot parse, throws
                                                        // and ends the loop, and the failure goes to the
                                                        // caller's error.
                                                        item = new LocalPm25Info(Long.valueOf(Pm25InfoList.get(i).get("min").toString()), Long.valueOf(Pm25InfoList.get(i).get("value").toString()), Pm25InfoList.get(i).get("timestamp").toString(), Long.valueOf(Pm25InfoList.get(i).get("max").toString()));
                                                        // The first entry seeds the minimum, zero minima are
                                                        // skipped, and a running minimum of 0 is replaced by
                                                        // the next nonzero one. Example mins 0, 5, 3 with
                                                        // maxes 10, 20, 15: after entry 0, min 0 and max 10;
                                                        // entry 1 gives max 20 and, as min is 0, min 5;
                                                        // entry 2 gives min 3. Result: max 20, min 3. If
                                                        // every min is 0 the result min stays 0.
                                                        if (i == 0) {
                                                                minPm25 = item.getMin();
                                                        }
                                                        // Because the maximum starts at 0, a history whose
                                                        // max values are all 0 or below, or an empty
                                                        // history, yields a maximum of 0.
                                                        if (maxPm25 < item.getMax()) {
                                                                maxPm25 = item.getMax();
                                                        }
                                                        if (item.getMin() != 0) {
                                                                if (minPm25 > item.getMin() || minPm25 == 0) {
                                                                        minPm25 = item.getMin();
                                                                }
                                                        }
                                                        // Every parsed item is kept, including those whose
                                                        // min is 0 and that were skipped for the range.
                                                        info.getPm25InfoList().add(item);
                                                }
                                                // These setters run only if every entry parsed.
                                                // After a failure the error is passed to the caller
                                                // instead.
                                                info.setLocalmax(maxPm25);
                                                info.setLocalmin(minPm25);
                                        } catch (Exception e) {
                                                callback.error(new ACException(ACException.INVALID_PAYLOAD, e.toString()));
                                                return;
                                        }
                                        // Success is reported when every entry parsed, including
                                        // for an empty history.
                                        callback.success(info);

                                }

                                @Override
                                public void error(ACException e) {

                                        callback.error(e);
                                }
                        });
        }

        /**
         * 加湿指数实体查询 ==》按照时间频率
         */
        public void QueryHumidityInfo(final long spaceId, int period, final PayloadCallback<Pm25InfoObj> callback) {
                // Same request shape as QueryPM25Info with action "queryHumidityInfo"; the
                // humidity range is returned in a Pm25InfoObj as well.
                final ACMsg request = ACMsg.getACMsg("yadu");
                request.setName("queryHumidityInfo");
                request.put("spaceId", spaceId);
                request.put("period", period);
                AC.sendToService("yadu", "yaduserv", 1, request,
                        new PayloadCallback<ACMsg>() {

                                @Override
                                public void success(ACMsg arg0) {

                                        // As with QueryPM25Info, this parsing has no try, so a
                                        // malformed reply throws out of the handler rather than
                                        // reaching callback.error.
                                        ACObject resultZos = arg0.getACObject("actionData");
                                        // Keys here are "maxHumidity" and "minHumidity", both
                                        // lower-case m; each parses through toString and
                                        // Long.valueOf, so only integral values are accepted.
                                        Pm25InfoObj pm25Info = new Pm25InfoObj((Long.valueOf(resultZos.get("maxHumidity").toString())), (Long.valueOf(resultZos.get("minHumidity").toString())), (List) resultZos.get("resultList"));
                                        System.out.println(spaceId);
                                        callback.success(pm25Info);

                                }

                                @Override
                                public void error(ACException e) {
                                        System.out.println(spaceId);
                                        callback.error(e);
                                }
                        });
        }

        /**
         * 本地湿度信息 ==》实时
         */
        public void LocalHumidity(String city, final PayloadCallback<LocalHumidityInfo> callback) {
                // Asks for the latest weather reading for the area and reads its humidity,
                // temperature and timestamp.
                final ACMsg request = ACMsg.getACMsg("yadu");
                request.setName("getLatestWeatherData");
                request.put("area", city);
                AC.sendToService("yadu", "zc-pm25", 1, request,
                        new PayloadCallback<ACMsg>() {

                                @Override
                                public void success(ACMsg arg0) {

                                        // Temperature goes through toString and Double.valueOf, so
                                        // both numeric and decimal-string values parse, while
                                        // humidity is read with getLong; a missing temperature key
                                        // throws from toString inside this handler.
                                        LocalHumidityInfo info = new LocalHumidityInfo(arg0.getLong("humidity"), Double.valueOf(arg0.get("temperature").toString()).doubleValue(), arg0.getString("timestamp"));
                                        callback.success(info);

                                }

                                @Override
                                public void error(ACException e) {

                                        callback.error(e);
                                }
                        });
        }

        /**
         * 本地湿度信息 ==》按照小时
         */
        public void LocalHumidity_Hour(String city, long hours, final PayloadCallback<LocalHumidityInfo_Recode> callback) {
                // Requests hourly humidity history for the area; the number of hours is sent as
                // given.
                final ACMsg request = ACMsg.getACMsg("yadu");
                request.setName("getLastHoursWeatherData");
                request.put("area", city);
                request.put("hours", hours);
                AC.sendToService("yadu", "zc-pm25", 1, request,
                        new PayloadCallback<ACMsg>() {

                                @Override
                                public void success(ACMsg arg0) {

                                        LocalHumidityInfo_Recode info = new LocalHumidityInfo_Recode();
                                        // getList runs before the try, so only failures while
                                        // parsing entries are turned into INVALID_PAYLOAD errors
                                        // here.
                                        List<ACObject> InfoList = arg0.getList("history");
                                        long max = 0, min = 0, minHumidity, maxHumidity;
                                        LocalHumidityInfo item;
                                        try {
                                                for (int i = 0; i < InfoList.size(); i++) {
                                                        // Each stored item keeps only humidity and
                                                        // timestamp; the entry's own minHumidity and
                                                        // maxHumidity feed only the overall range and are
                                                        // not kept on the item.
                                                        item = new LocalHumidityInfo(Long.valueOf(InfoList.get(i).get("humidity").toString()), InfoList.get(i).get("timestamp").toString());
                                                        minHumidity = Long.valueOf(InfoList.get(i).get("minHumidity").toString());
                                                        maxHumidity = Long.valueOf(InfoList.get(i).get("maxHumidity").toString());
                                                        // Same range rule as LocalPM25_Day. Example
                                                        // minHumidity 40, 0, 35 with maxHumidity 60, 70, 65:
                                                        // entry 0 gives min 40 and max 60; entry 1 is
                                                        // skipped for min and raises max to 70; entry 2
                                                        // lowers min to 35. Result: max 70, min 35.
                                                        if (i == 0) {
                                                                min = minHumidity;
                                                        }
                                                        if (max < maxHumidity) {
                                                                max = maxHumidity;
                                                        }
                                                        if (minHumidity != 0) {
                                                                if (min > minHumidity || min == 0) {
                                                                        min = minHumidity;
                                                                }
                                                        }
                                                        info.getHumidityInfoList().add(item);
                                                }
                                                // Set only after every entry parsed; an empty
                                                // history leaves both at 0 and still reports
                                                // success.
                                                info.setMaxHumidity(max);
                                                info.setMinHumidity(min);
                                        } catch (Exception e) {
                                                callback.error(new ACException(ACException.INVALID_PAYLOAD, e.toString()));
                                                return;
                                        }
                                        callback.success(info);

                                }

                                @Override
                                public void error(ACException e) {

                                        callback.error(e);
                                }
                        });
        }

        /**
         * 本地湿度信息 ==》按照天
         */
        public void LocalHumidity_Day(String city, long days, final PayloadCallback<LocalHumidityInfo_Recode> callback) {
                final ACMsg request = ACMsg.getACMsg("yadu");
                // Identical to LocalHumidity_Hour except for the action name and the "days"
                // parameter, so the parsing and range rules below match it step for step.
                request.setName("getLastDaysWeatherData");
                request.put("area", city);
                request.put("days", days);
                AC.sendToService("yadu", "zc-pm25", 1, request,
                        new PayloadCallback<ACMsg>() {

                                @Override
                                public void success(ACMsg arg0) {

                                        LocalHumidityInfo_Recode info = new LocalHumidityInfo_Recode();
                                        // As in LocalHumidity_Hour, the list is fetched outside
                                        // the try, so only per-entry parsing failures become
                                        // INVALID_PAYLOAD errors.
                                        List<ACObject> InfoList = arg0.getList("history");
                                        long max = 0, min = 0, minHumidity, maxHumidity;
                                        LocalHumidityInfo item;
                                        try {
                                                for (int i = 0; i < InfoList.size(); i++) {
                                                        item = new LocalHumidityInfo(Long.valueOf(InfoList.get(i).get("humidity").toString()), InfoList.get(i).get("timestamp").toString());
                                                        minHumidity = Long.valueOf(InfoList.get(i).get("minHumidity").toString());
                                                        maxHumidity = Long.valueOf(InfoList.get(i).get("maxHumidity").toString());
                                                        // Seeds the minimum from the first entry, even a
                                                        // zero, which the nonzero check below then replaces
                                                        // with the first nonzero minimum that follows.
                                                        if (i == 0) {
                                                                min = minHumidity;
                                                        }
                                                        if (max < maxHumidity) {
                                                                max = maxHumidity;
                                                        }
                                                        if (minHumidity != 0) {
                                                                if (min > minHumidity || min == 0) {
                                                                        min = minHumidity;
                                                                }
                                                        }
                                                        info.getHumidityInfoList().add(item);
                                                }
                                                // This is reached only when every entry parsed. A
                                                // failure is passed to the caller's error instead.
                                                info.setMaxHumidity(max);
                                                info.setMinHumidity(min);
                                        } catch (Exception e) {
                                                callback.error(new ACException(ACException.INVALID_PAYLOAD, e.toString()));
                                                return;
                                        }
                                        callback.success(info);

                                }

                                @Override
                                public void error(ACException e) {

                                        callback.error(e);
                                }
                        });
        }

        /**
         * 绑定设备时初始表
         */
        public void createDeviceInitStateInfo(long deviceId, long subDomainId, final VoidCallback callback) {
                ACMsg acMsg = new ACMsg();
                acMsg = ACMsg.getACMsg("yadu");
                // The four init-state methods differ only in this action name and in whether
                // subDomainId is sent; each ignores the reply body and signals plain success.
                acMsg.setName("createDeviceInitState");
                acMsg.put("deviceId", deviceId);
                acMsg.put("subDomainId", subDomainId);
                AC.sendToService("yadu", "yaduserv", 1, acMsg, new PayloadCallback<ACMsg>() {
                        @Override
                        public void success(ACMsg arg0) {
                                callback.success();
                        }

                        @Override
                        public void error(ACException e) {

                                callback.error(e);
                        }
                });
        }

        /**
         * 加湿器绑定设备时初始表
         */
        public void createHumidifierInitStateInfo(long deviceId, long subDomainId, final VoidCallback callback) {
                ACMsg acMsg = new ACMsg();
                acMsg = ACMsg.getACMsg("yadu");
                // Humidifier variant: same device and subdomain ids, with action
                // "createHumidifierInitStateInfo".
                acMsg.setName("createHumidifierInitStateInfo");
                acMsg.put("deviceId", deviceId);
                acMsg.put("subDomainId", subDomainId);
                AC.sendToService("yadu", "yaduserv", 1, acMsg, new PayloadCallback<ACMsg>() {
                        @Override
                        public void success(ACMsg arg0) {
                                callback.success();
                        }

                        @Override
                        public void error(ACException e) {

                                callback.error(e);
                        }
                });
        }

        /**
         * 除湿器绑定设备时初始表
         */
        public void createDehumInitStateInfo(long deviceId, long subDomainId, final VoidCallback callback) {
                ACMsg acMsg = new ACMsg();
                acMsg = ACMsg.getACMsg("yadu");
                // Dehumidifier variant; its action name "createDehumidifierInitStateInfo" is
                // longer than the method name suggests, and it is that string the server matches.
                acMsg.setName("createDehumidifierInitStateInfo");
                acMsg.put("deviceId", deviceId);
                acMsg.put("subDomainId", subDomainId);
                AC.sendToService("yadu", "yaduserv", 1, acMsg, new PayloadCallback<ACMsg>() {
                        @Override
                        public void success(ACMsg arg0) {
                                callback.success();
                        }

                        @Override
                        public void error(ACException e) {

                                callback.error(e);
                        }
                });
        }

        /**
         * 新风机绑定设备时初始表
         */
        public void createFreshInitStateInfo(long deviceId, final VoidCallback callback) {
                ACMsg acMsg = new ACMsg();
                acMsg = ACMsg.getACMsg("yadu");
                // The fresh-air variant sends only the device id, with no subDomainId, unlike the
                // other three init calls.
                acMsg.setName("createFreshAirInitStateInfo");
                acMsg.put("deviceId", deviceId);
                AC.sendToService("yadu", "yaduserv", 1, acMsg, new PayloadCallback<ACMsg>() {
                        @Override
                        public void success(ACMsg arg0) {
                                callback.success();
                        }

                        @Override
                        public void error(ACException e) {

                                callback.error(e);
                        }
                });
        }

        /**
         * 依据用户ID为用户建立推送别名
         */
        public void addAlias(long userId, final VoidCallback callback) {
                // Registers the user id as this client's push alias with the SDK notification
                // manager; both outcomes are forwarded unchanged.
                AC.notificationMgr().addAlias((long) userId, new VoidCallback() {
                        @Override
                        public void success() {
                                callback.success();
                        }

                        @Override
                        public void error(ACException e) {
                                callback.error(e);
                        }
                });
        }

        /**
         * Unlike most methods, the subdomain comes from the caller, the device is named by its
         * physical id string instead of a numeric id, and the message goes to the "yadutype4"
         * service.
         */
        public void forceUnbind(String physicalDeviceId, String subDomain,
                                String deviceName, final VoidCallback callback) {

                final ACMsg request = ACMsg.getACMsg(subDomain);
                request.setName("forceUnbindDevice");
                request.put("physicalDeviceId", physicalDeviceId);
                request.put("deviceName", deviceName);
                AC.sendToService(subDomain, "yadutype4", 1, request, new PayloadCallback<ACMsg>() {
                        @Override
                        public void success(ACMsg arg0) {
                                callback.success();

                        }

                        @Override
                        public void error(ACException e) {
                                callback.error(e);
                        }
                });
        }


        public void uploadFile(String pathImage, String fileName, final VoidCallback callback) {
                ACFileMgr fileMgr = AC.fileMgr();
                // Uploads and download URLs both use this bucket name; getImageUrl must use the
                // same bucket and file name to find what this stored.
                String bucket = "yadu_img";

                ACACL acl = new ACACL();
                // Public read access is granted on the uploaded file.
                acl.setPublicReadAccess(true);

                ACFileInfo fileInfo = new ACFileInfo(bucket, fileName);
                fileInfo.setACL(acl);

                fileInfo.setFile(pathImage);
                // Upload progress is received but not passed on, so the caller only learns the
                // final success or error.
                fileMgr.uploadFile(fileInfo, new ProgressCallback() {

                        @Override
                        public void progress(double arg0) {

                        }
                }, new VoidCallback() {

                        @Override
                        public void success() {
                                callback.success();
                        }

                        @Override
                        public void error(ACException e) {
                                // The error is printed and then forwarded unchanged, so the caller
                                // still receives it.
                                e.printStackTrace();
                                callback.error(e);
                        }
                });
        }

        public void getImageUrl(String fileName, final PayloadCallback<String> callback) {
                String bucket = "yadu_img";
                ACFileMgr fileMgr = AC.fileMgr();
                ACFileInfo fileInfo = new ACFileInfo(bucket, fileName);
                // The SDK resolves the stored file to a download URL string, which is handed to
                // the caller as is.
                fileMgr.getDownloadUrl(fileInfo, 0L, new PayloadCallback<String>() {

                        @Override
                        public void success(String arg0) {
                                callback.success(arg0);

                        }

                        @Override
                        public void error(ACException e) {
                                callback.error(e);
                        }
                });
        }


        public void getUserInfo(final PayloadCallback<Boolean> callback) {

                // Reads the signed-in user's profile and copies selected fields into the shared
                // ConstantCache.personHash.
                AC.accountMgr().getUserProfile(new PayloadCallback<ACObject>() {

                        @Override
                        public void success(ACObject object) {
                                try {
                                        String url;
                                        String location;
                                        // A field is cached only when present and nonempty, so a
                                        // missing or empty value leaves any earlier cached value
                                        // in place instead of clearing it.
                                        if (object.get("headerUrl") != null) {
                                                url = object.get("headerUrl").toString();
                                                if (url.length() > 0) {
                                                        ConstantCache.personHash.put("headerUrl", url);
                                                }
                                        }
                                        if (object.get("location") != null) {
                                                location = object.get("location").toString();
                                                if (location.length() > 0) {
                                                        ConstantCache.personHash.put("location", location);
                                                }
                                        }
                                        // Success carries true once copying finishes; any
                                        // exception while copying is reported as success(false),
                                        // never as error, so error means only that the SDK call
                                        // itself failed.
                                        callback.success(true);
                                } catch (Exception e) {
                                        e.printStackTrace();
                                        callback.success(false);
                                }
                        }

                        @Override
                        public void error(ACException e) {
                                callback.error(e);
                        }

                });
        }

        public void setUserInfo(String key, String Value, final PayloadCallback<Boolean> callback) {

                // A one-key profile object is sent, so each call updates a single field; success
                // always reports true and failures go to error, never to false.
                ACObject userProfile = new ACObject();
                userProfile.put(key, Value);
                AC.accountMgr().setUserProfile(userProfile, new VoidCallback() {

                        @Override
                        public void success() {

                                callback.success(true);
                        }

                        @Override
                        public void error(ACException e) {
                                callback.error(e);
                        }
                });
        }

        /**
         * 金币详情查询
         */
        public void queryGoldDetail(final VoidCallback callback) {
                // The request carries only its name; the reply is not read, so the caller learns
                // only that the call succeeded.
                final ACMsg request = ACMsg.getACMsg("yadu");
                request.setName("queryGoldDetail");
                AC.sendToService("yadu", "yaduserv", 1, request,
                        new PayloadCallback<ACMsg>() {

                                @Override
                                public void success(ACMsg arg0) {
                                        callback.success();
                                }

                                @Override
                                public void error(ACException e) {
                                        callback.error(e);
                                }
                        });
        }

        /**
         * 金币收取
         */
        public void collectReward(long type, List<Long> deviceIdList, int value, final PayloadCallback<ACMsg> callback) {
                // The device ids are sent under "idList" along with the value and type; the whole
                // reply is passed to the caller, which must read any result fields itself.
                final ACMsg request = ACMsg.getACMsg("yadu");
                request.setName("handleSaveGoldValue");
                request.put("idList", deviceIdList);
                request.put("value", value);
                request.put("type", type);
                AC.sendToService("yadu", "yaduserv", 1, request,
                        new PayloadCallback<ACMsg>() {

                                @Override
                                public void success(ACMsg arg0) {
                                        callback.success(arg0);
                                }

                                @Override
                                public void error(ACException e) {
                                        callback.error(e);
                                }
                        });
        }

        /**
         * 查询设备列表所在的空间
         *
         * @param deviceList
         * @param callback
         */
        public void querySpaceForDevice(List<ACObject> deviceList, final PayloadCallback<HashMap<String, List<ACObject>>> callback) {
                // The device list is sent as given; the server groups the devices by the space
                // they belong to.
                ACMsg request = ACMsg.getACMsg("yadu");
                request.put("deviceList", deviceList);
                request.setName("querySpaceForDevice");
                AC.sendToService("yadu", "yaduserv", 1, request, new PayloadCallback<ACMsg>() {
                        @Override
                        public void error(ACException e) {
                                callback.error(e);
                        }

                        @Override
                        public void success(ACMsg arg0) {
                                // The two reply lists are forwarded unparsed: "actionData" under
                                // the map key "simpleData" and "commercialData" under the same
                                // name.
                                List<ACObject> spaceList = arg0.getList("actionData");
                                List<ACObject> commercialList = arg0.getList("commercialData");
                                HashMap<String, List<ACObject>> spaceMap = new HashMap<>();
                                spaceMap.put("simpleData", spaceList);
                                spaceMap.put("commercialData", commercialList);
                                callback.success(spaceMap);
                        }
                });
        }

        /**
         * 查询用户创建的所有空间名
         *
         * @param callback
         */
        public void queryUserSpaceNameList(final PayloadCallback<List<String>> callback) {
                ACMsg request = ACMsg.getACMsg("yadu");
                // The action sent is "queryDeviceSpaceList"; the reply field read below is
                // "spaceNameList".
                request.setName("queryDeviceSpaceList");
                AC.sendToService("yadu", "yaduserv", 1, request, new PayloadCallback<ACMsg>() {
                        @Override
                        public void error(ACException e) {
                                callback.error(e);
                        }

                        @Override
                        public void success(ACMsg arg0) {
                                // The reply value is cast unchecked to a list of strings and
                                // copied into a new ArrayList; a non-string element throws
                                // ClassCastException inside the loop, out of this handler.
                                List<String> spaceNameList = (List<String>) arg0.get("spaceNameList");
                                List<String> resultSpaceNameList = new ArrayList<>();
                                for (String spaceName : spaceNameList) {
                                        resultSpaceNameList.add(spaceName);
                                }

                                callback.success(resultSpaceNameList);
                        }
                });
        }

        /**
         * 保存（自动开机的PM2.5值）
         */
        public void saveAutoOpenInfo(long deviceId, long pm25Value, final VoidCallback callback) {
                // Saves the PM2.5 threshold for the device under "pm25" with action "setAutoOpen";
                // the reply body is ignored.
                ACMsg acMsg = new ACMsg();
                acMsg = ACMsg.getACMsg("yadu");
                acMsg.setName("setAutoOpen");
                acMsg.put("deviceId", deviceId);
                acMsg.put("pm25", pm25Value);
                AC.sendToService("yadu", "yaduserv", 1, acMsg, new PayloadCallback<ACMsg>() {
                        @Override
                        public void success(ACMsg arg0) {
                                callback.success();
                        }

                        @Override
                        public void error(ACException e) {
                                callback.error(e);
                        }
                });
        }

        /**
         * 保存用户的积分值
         *
         * @param point
         * @param callback
         */
        public void insertUserPointInfo(float point, final VoidCallback callback) {
                // The point value is sent as a float under "userPoint"; the reply body is ignored.
                final ACMsg request = ACMsg.getACMsg("yadu");
                request.setName("insertUserPoint");
                request.put("userPoint", point);
                AC.sendToService("yadu", "yaduserv", 1, request,
                        new PayloadCallback<ACMsg>() {
                                @Override
                                public void success(ACMsg arg0) {
                                        callback.success();
                                }

                                @Override
                                public void error(ACException e) {
                                        callback.error(e);
                                }
                        });

        }

        /**
         * 查询用户的积分值
         *
         * @param callback
         */
        public void queryUserPointInfo(final PayloadCallback<Long> callback) {
                ACMsg request = ACMsg.getACMsg("yadu");
                request.setName("queryUserPoint");
                AC.sendToService("yadu", "yaduserv", 1, request, new PayloadCallback<ACMsg>() {
                        @Override
                        public void error(ACException e) {
                                callback.error(e);
                        }

                        @Override
                        public void success(ACMsg arg0) {
                                // The point is read with getLong, so the caller receives a Long
                                // even though insertUserPointInfo sends a float.
                                callback.success(arg0.getLong("point"));
                        }
                });
        }

        /**
         * 将用户的注册信息同步到数据库
         *
         */
        public void synUserRegisterInfo(final VoidCallback callback) {
                // The message carries no fields beyond its name; only success or error is
                // reported.
                ACMsg request = ACMsg.getACMsg("yadu");
                request.setName("synUserRegisterInfo");
                AC.sendToService("yadu", "yaduserv", 1, request, new PayloadCallback<ACMsg>() {
                        @Override
                        public void error(ACException e) {
                                callback.error(e);
                        }

                        @Override
                        public void success(ACMsg arg0) {
                                callback.success();
                        }
                });
        }

        /**
         * 将设备绑定信息同步到数据库
         *
         * @param productId    设备ID
         * @param productModel 设备型号
         * @param mac          设备地址
         * @param callback
         */
        public void synDeviceBindInfo(String productId, String productModel, String mac, final VoidCallback callback) {
                // The three strings are sent under their own keys; the reply body is ignored and
                // only success is signalled.
                ACMsg request = ACMsg.getACMsg("yadu");
                request.setName("synDeviceBindInfo");
                request.put("productId", productId);
                request.put("productModel", productModel);
                request.put("mac", mac);
                AC.sendToService("yadu", "yaduserv", 1, request, new PayloadCallback<ACMsg>() {
                        @Override
                        public void error(ACException e) {
                                callback.error(e);
                        }

                        @Override
                        public void success(ACMsg arg0) {
                                callback.success();
                        }
                });
        }


}
