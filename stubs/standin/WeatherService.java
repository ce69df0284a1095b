/*
 * Part of the cloud stand-in (CloudStandIn): the weather service "zc-pm25". It keeps hourly
 * readings (PM2.5, AQI, temperature, humidity) per area: the first query of an area makes its
 * last 30 days from a random walk seeded by the area's name, and later queries read them.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

class WeatherService implements CloudStandIn.Service {
    private static final long HOUR = 60 * 60 * 1000L;
    private static final int DAYS_KEPT = 30;

    private static class Reading {
        long time;
        int pm25;
        int aqi;
        double temperature;
        int humidity;
    }

    private final Map<String, List<Reading>> areas = new HashMap<String, List<Reading>>();

    @Override
    public synchronized JSONObject handle(Call call) throws CloudError, JSONException {
        List<Reading> readings = area(call.body.optString("area"));
        String name = call.name;
        String kind;
        if (name.contains("Weather")) {
            kind = "weather";
        } else if (name.contains("Aqi")) {
            kind = "aqi";
        } else if (name.contains("PM25") || name.equals("getLatestData") || name.equals("getLastDaysData")) {
            kind = "pm25";
        } else {
            throw new CloudError(CloudError.BAD_REQUEST, "no such message: " + name);
        }
        if (name.startsWith("getLatest")) {
            return summary(kind, readings.subList(readings.size() - 1, readings.size()));
        }
        int size = name.startsWith("getLastDays") ? 24 : 1;
        int count = Math.min(call.body.optInt(size == 24 ? "days" : "hours"), readings.size() / size);
        JSONArray history = new JSONArray();
        for (int i = count; i > 0; i--) {
            int end = readings.size() - (i - 1) * size;
            history.put(summary(kind, readings.subList(end - size, end)));
        }
        return new JSONObject().put("history", history);
    }

    private List<Reading> area(String area) {
        List<Reading> readings = areas.get(area);
        if (readings == null) {
            readings = new ArrayList<Reading>();
            Random random = new Random(area.hashCode());
            long now = System.currentTimeMillis() / HOUR * HOUR;
            int pm25 = 20 + random.nextInt(100);
            double temperature = 5 + random.nextInt(25);
            int humidity = 30 + random.nextInt(50);
            for (int i = DAYS_KEPT * 24 - 1; i >= 0; i--) {
                Reading r = new Reading();
                r.time = now - i * HOUR;
                pm25 = Math.max(5, Math.min(400, pm25 + random.nextInt(21) - 10));
                temperature = Math.max(-20, Math.min(42, temperature + (random.nextInt(11) - 5) / 5.0));
                humidity = Math.max(10, Math.min(99, humidity + random.nextInt(7) - 3));
                r.pm25 = pm25;
                r.aqi = aqiOf(pm25);
                r.temperature = Math.round(temperature * 10) / 10.0;
                r.humidity = humidity;
                readings.add(r);
            }
            areas.put(area, readings);
        }
        return readings;
    }

    /** The Chinese AQI sub-index of a 24-hour PM2.5 concentration. */
    private static int aqiOf(int pm25) {
        int[] c = {0, 35, 75, 115, 150, 250, 350, 500};
        int[] a = {0, 50, 100, 150, 200, 300, 400, 500};
        for (int i = 1; i < c.length; i++) {
            if (pm25 <= c[i]) {
                return a[i - 1] + (a[i] - a[i - 1]) * (pm25 - c[i - 1]) / (c[i] - c[i - 1]);
            }
        }
        return 500;
    }

    private static JSONObject summary(String kind, List<Reading> readings) throws JSONException {
        JSONObject out = new JSONObject();
        out.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(readings.get(readings.size() - 1).time)));
        int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE, minHum = Integer.MAX_VALUE, maxHum = Integer.MIN_VALUE;
        double minT = Double.MAX_VALUE, maxT = -Double.MAX_VALUE, sumT = 0;
        long sum = 0, sumHum = 0;
        for (Reading r : readings) {
            int v = kind.equals("aqi") ? r.aqi : r.pm25;
            sum += v;
            min = Math.min(min, v);
            max = Math.max(max, v);
            sumT += r.temperature;
            minT = Math.min(minT, r.temperature);
            maxT = Math.max(maxT, r.temperature);
            sumHum += r.humidity;
            minHum = Math.min(minHum, r.humidity);
            maxHum = Math.max(maxHum, r.humidity);
        }
        int n = readings.size();
        if (kind.equals("weather")) {
            out.put("temperature", Math.round(sumT / n * 10) / 10.0);
            out.put("minTemperature", minT);
            out.put("maxTemperature", maxT);
            out.put("humidity", sumHum / n);
            out.put("minHumidity", minHum);
            out.put("maxHumidity", maxHum);
        } else {
            out.put(kind.equals("aqi") ? "aqi" : "value", sum / n);
            out.put("min", min);
            out.put("max", max);
        }
        return out;
    }
}
