/*
 * Fetches PM2.5, AQI and weather readings for an area from the cloud service, each in three forms:
 * the latest single reading, a history over a number of days, or a history over a number of hours.
 * Every public method follows the same path. It reports a NO_LOGIN error unless the account
 * manager says a user is logged in. It then builds an ACMsg named for the server operation,
 * holding the area and an optional span, and hands it to the inherited sendReq together with a
 * listener. The listener's finish reads named fields from the response, or from each entry of its
 * "history" list, into value objects and passes them to callback.success.
 */
package com.bradalin.cloudservice;

import com.bradalin.common.ACConfiguration;
import com.bradalin.service.ACAQI;
import com.bradalin.service.ACException;
import com.bradalin.service.ACMsg;
import com.bradalin.service.ACObject;
import com.bradalin.service.ACPM25;
import com.bradalin.service.ACWeather;
import com.bradalin.service.ACWeatherMgr;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取PM2.5相关数据，天气数据、雾霾数据、AQI指数数据
 */
public class ACWeatherManager extends ACBaseManager implements ACWeatherMgr{

    /**
     * Passes the "zc-pm25" service name, the number 1 and the router address from ACConfiguration
     * to ACBaseManager; every request below is sent through the inherited sendReq.
     */
    public ACWeatherManager() {
        super("zc-pm25", 1, ACConfiguration.getRouterAddr());
    }


    /**
     * Requests the single most recent PM2.5 reading for area; the result arrives only through
     * callback, never as a return value.
     */
    @Override
    public void getLatestPM25(String area, final PayloadCallback<ACPM25> callback) {
        // The login check comes first, so nothing is built or sent while logged out, and the error
        // reaches callback on the caller's thread before the method returns.
        if (!AC.accountMgr().isLogin()) {
            callback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        ACMsg req = ACMsg.getACMsg(null);
        // The message name selects the server operation, and put attaches the area as a request
        // parameter.
        req.setName("getLatestPM25Data");
        req.put("area", area);
        // callback is handed to sendReq along with the listener; the listener handles only the
        // reply, turning it into an ACPM25.
        sendReq(req, callback, new ACMsgListener() {
            @Override
            public void finish(ACMsg resp) {
                String timestamp = resp.getString("timestamp");
                // The server's "value" field becomes the average argument of ACPM25, with min and
                // max alongside; ACPM25 takes the timestamp first.
                int avg = resp.getInt("value");
                int min = resp.getInt("min");
                int max = resp.getInt("max");
                callback.success(new ACPM25(timestamp, avg, min, max));
            }
        });

    }

    /**
     * Asks for daily PM2.5 history. For example, area "x" and day 7 sends getLastDaysPM25Data with
     * area and days=7, and the reply's history entries are returned in the order they appear in
     * the list.
     */
    @Override
    public void getLastDaysPM25(String area, int day, final PayloadCallback<List<ACPM25>> callback) {
        if (!AC.accountMgr().isLogin()) {
            callback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        ACMsg req = ACMsg.getACMsg(null);
        req.setName("getLastDaysPM25Data");
        req.put("area", area);
        req.put("days", day);
        sendReq(req, callback, new ACMsgListener() {
            @Override
            public void finish(ACMsg resp) {
                // Each "history" entry is read with the same keys as the single reading; an empty
                // list yields success with an empty list.
                List<ACObject> objectList = resp.getList("history");
                List<ACPM25> pm25s = new ArrayList<>();
                for(ACObject object:objectList) {
                    String timestamp = object.getString("timestamp");
                    int avg = object.getInt("value");
                    int min = object.getInt("min");
                    int max = object.getInt("max");
                    pm25s.add(new ACPM25(timestamp, avg, min, max));
                }
                callback.success(pm25s);
            }
        });

    }

    /**
     * Hourly variant, identical to the daily one except for the operation name and the "hours"
     * parameter key.
     */
    @Override
    public void getLastHoursPM25(String area, int hour, final PayloadCallback<List<ACPM25>> callback) {
        if (!AC.accountMgr().isLogin()) {
            callback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        ACMsg req = ACMsg.getACMsg(null);
        req.setName("getLastHoursPM25Data");
        req.put("area", area);
        req.put("hours", hour);
        sendReq(req, callback, new ACMsgListener() {
            @Override
            public void finish(ACMsg resp) {
                List<ACObject> objectList = resp.getList("history");
                List<ACPM25> pm25s = new ArrayList<>();
                for(ACObject object:objectList) {
                    String timestamp = object.getString("timestamp");
                    int avg = object.getInt("value");
                    int min = object.getInt("min");
                    int max = object.getInt("max");
                    pm25s.add(new ACPM25(timestamp, avg, min, max));
                }
                callback.success(pm25s);
            }
        });
    }

    /**
     * Latest AQI reading; unlike PM2.5, the main value is read from the "aqi" field.
     */
    @Override
    public void getLatestAqi(String area, final PayloadCallback<ACAQI> callback) {
        if (!AC.accountMgr().isLogin()) {
            callback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        ACMsg req = ACMsg.getACMsg(null);
        req.setName("getLatestAqi");
        req.put("area", area);
        sendReq(req, callback, new ACMsgListener() {
            @Override
            public void finish(ACMsg resp) {
                int AQI = resp.getInt("aqi");
                int minAQI = resp.getInt("min");
                int maxAQI = resp.getInt("max");
                String timestamp = resp.getString("timestamp");
                // ACAQI takes the timestamp last, the reverse of ACPM25, so argument order must be
                // kept when editing these constructors.
                callback.success(new ACAQI(AQI, minAQI, maxAQI, timestamp));
            }
        });

    }

    /**
     * Daily AQI history; day is sent exactly as given, with no range check made here.
     */
    @Override
    public void getLastDaysAqi(String area, int day, final PayloadCallback<List<ACAQI>> callback) {
        if (!AC.accountMgr().isLogin()) {
            callback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        ACMsg req = ACMsg.getACMsg(null);
        req.setName("getLastDaysAqi");
        req.put("area", area);
        req.put("days", day);
        sendReq(req, callback, new ACMsgListener() {
            @Override
            public void finish(ACMsg resp) {
                // Each history entry is parsed exactly like the latest AQI reply.
                List<ACObject> objectList = resp.getList("history");
                List<ACAQI> aqiList = new ArrayList<>();
                for(ACObject object:objectList) {
                    int AQI = object.getInt("aqi");
                    int minAQI = object.getInt("min");
                    int maxAQI = object.getInt("max");
                    String timestamp = object.getString("timestamp");
                    aqiList.add(new ACAQI(AQI, minAQI, maxAQI, timestamp));
                }
                callback.success(aqiList);
            }
        });

    }

    /**
     * Hourly AQI history, with the same parsing as the daily form and "hours" in place of "days".
     */
    @Override
    public void getLastHoursAqi(String area, int hour, final PayloadCallback<List<ACAQI>> callback) {
        if (!AC.accountMgr().isLogin()) {
            callback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        ACMsg req = ACMsg.getACMsg(null);
        req.setName("getLastHoursAqi");
        req.put("area", area);
        req.put("hours", hour);
        sendReq(req, callback, new ACMsgListener() {
            @Override
            public void finish(ACMsg resp) {
                List<ACObject> objectList = resp.getList("history");
                List<ACAQI> aqiList = new ArrayList<>();
                for(ACObject object:objectList) {
                    int AQI = object.getInt("aqi");
                    int minAQI = object.getInt("min");
                    int maxAQI = object.getInt("max");
                    String timestamp = object.getString("timestamp");
                    aqiList.add(new ACAQI(AQI, minAQI, maxAQI, timestamp));
                }
                callback.success(aqiList);
            }
        });

    }

    /**
     * Latest weather reading: temperatures are read as doubles, humidity values as ints.
     */
    @Override
    public void getLatestWeather(String area, final PayloadCallback<ACWeather> callback) {
        if (!AC.accountMgr().isLogin()) {
            callback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        ACMsg req = ACMsg.getACMsg(null);
        req.setName("getLatestWeatherData");
        req.put("area", area);
        sendReq(req, callback, new ACMsgListener() {
            @Override
            public void finish(ACMsg resp) {
                String timestamp = resp.getString("timestamp");
                double temperature = resp.getDouble("temperature");
                double minTemperature = resp.getDouble("minTemperature");
                double maxTemperature = resp.getDouble("maxTemperature");
                int humidity = resp.getInt("humidity");
                int minHumidity = resp.getInt("minHumidity");
                int maxHumidity = resp.getInt("maxHumidity");
                // ACWeather takes the timestamp, then the current, min and max temperature, then
                // the current, min and max humidity.
                callback.success(new ACWeather(timestamp, temperature, minTemperature, maxTemperature,
                        humidity, minHumidity, maxHumidity));
            }
        });

    }

    /**
     * Daily weather history; each entry carries the same seven fields as the latest reply.
     */
    @Override
    public void getLastDaysWeather(String area, int day, final PayloadCallback<List<ACWeather>> callback) {
        if (!AC.accountMgr().isLogin()) {
            callback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        ACMsg req = ACMsg.getACMsg(null);
        req.setName("getLastDaysWeatherData");
        req.put("area", area);
        req.put("days", day);
        sendReq(req, callback, new ACMsgListener() {
            @Override
            public void finish(ACMsg resp) {
                List<ACObject> objectList = resp.getList("history");
                List<ACWeather> weatherList = new ArrayList<>();
                for(ACObject object:objectList) {
                    String timestamp = object.getString("timestamp");
                    double temperature = object.getDouble("temperature");
                    double minTemperature = object.getDouble("minTemperature");
                    double maxTemperature = object.getDouble("maxTemperature");
                    int humidity = object.getInt("humidity");
                    int minHumidity = object.getInt("minHumidity");
                    int maxHumidity = object.getInt("maxHumidity");
                    weatherList.add(new ACWeather(timestamp, temperature, minTemperature, maxTemperature,
                            humidity, minHumidity, maxHumidity));
                }
                callback.success(weatherList);
            }
        });

    }

    /**
     * Hourly weather history, differing from the daily form only in the operation name and the
     * "hours" key.
     */
    @Override
    public void getLastHoursWeather(String area, int hour, final PayloadCallback<List<ACWeather>> callback) {
        if (!AC.accountMgr().isLogin()) {
            callback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        ACMsg req = ACMsg.getACMsg(null);
        req.setName("getLastHoursWeatherData");
        req.put("area", area);
        req.put("hours", hour);
        sendReq(req, callback, new ACMsgListener() {
            @Override
            public void finish(ACMsg resp) {
                List<ACObject> objectList = resp.getList("history");
                List<ACWeather> weatherList = new ArrayList<>();
                for(ACObject object:objectList) {
                    String timestamp = object.getString("timestamp");
                    double temperature = object.getDouble("temperature");
                    double minTemperature = object.getDouble("minTemperature");
                    double maxTemperature = object.getDouble("maxTemperature");
                    int humidity = object.getInt("humidity");
                    int minHumidity = object.getInt("minHumidity");
                    int maxHumidity = object.getInt("maxHumidity");
                    weatherList.add(new ACWeather(timestamp, temperature, minTemperature, maxTemperature,
                            humidity, minHumidity, maxHumidity));
                }
                callback.success(weatherList);
            }
        });

    }

}
