/*
 * Checks that ACWeatherManager refuses every PM2.5 query when nobody is logged in. Two callbacks
 * write into one list: 0 on success, or the error code on failure. The test then calls the latest,
 * last-days and last-hours queries once each.
 */
package com.bradalin.cloudservice;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.bradalin.service.ACException;
import com.bradalin.service.ACPM25;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ACWeatherManagerTest {

    @Test
    public void everyQueryIsRefusedWithNoLoginWhenNobodyIsLoggedIn() {
        // Only AC is initialized here; no CloudStandIn is started and no login is made.
        AC.init(RuntimeEnvironment.getApplication(), "yadu", 1, 1);
        final List<Integer> codes = new ArrayList<Integer>();
        PayloadCallback<ACPM25> one = new PayloadCallback<ACPM25>() {
            @Override
            public void success(ACPM25 result) {
                codes.add(0);
            }

            @Override
            public void error(ACException e) {
                codes.add(e.getErrorCode());
            }
        };
        PayloadCallback<List<ACPM25>> many = new PayloadCallback<List<ACPM25>>() {
            @Override
            public void success(List<ACPM25> result) {
                codes.add(0);
            }

            @Override
            public void error(ACException e) {
                codes.add(e.getErrorCode());
            }
        };
        ACWeatherManager weather = new ACWeatherManager();
        weather.getLatestPM25("北京", one);
        weather.getLastDaysPM25("北京", 7, many);
        weather.getLastHoursPM25("北京", 24, many);
        // refused at once, on the caller's thread, without a request
        assertEquals(3, codes.size());
        for (int code : codes) {
            assertEquals(ACException.NO_LOGIN, code);
        }
    }
}
