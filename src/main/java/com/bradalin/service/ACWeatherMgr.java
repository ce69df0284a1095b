/*
 * Each query takes an area and a callback that receives the result. The Latest methods give one
 * reading. The LastDays and LastHours methods also take a count of days or hours and give a list
 * of readings.
 */
package com.bradalin.service;

import com.bradalin.cloudservice.PayloadCallback;

import java.util.List;

/**
 * PM2.5, AQI and weather of an area, from the cloud's zc-pm25 service. Needs a logged-in user.
 */
public interface ACWeatherMgr {
    void getLatestPM25(String area, PayloadCallback<ACPM25> callback);

    void getLastDaysPM25(String area, int day, PayloadCallback<List<ACPM25>> callback);

    void getLastHoursPM25(String area, int hour, PayloadCallback<List<ACPM25>> callback);

    void getLatestAqi(String area, PayloadCallback<ACAQI> callback);

    void getLastDaysAqi(String area, int day, PayloadCallback<List<ACAQI>> callback);

    void getLastHoursAqi(String area, int hour, PayloadCallback<List<ACAQI>> callback);

    void getLatestWeather(String area, PayloadCallback<ACWeather> callback);

    void getLastDaysWeather(String area, int day, PayloadCallback<List<ACWeather>> callback);

    void getLastHoursWeather(String area, int hour, PayloadCallback<List<ACWeather>> callback);
}
