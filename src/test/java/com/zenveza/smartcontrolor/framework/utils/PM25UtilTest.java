/*
 * Pins how PM2.5 readings are graded. The inside grade depends on both the reading and the current
 * grade, so one reading can give different grades. The outside grade follows fixed cutoffs, and
 * each grade number maps to a label.
 */
package com.zenveza.smartcontrolor.framework.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PM25UtilTest {

    @Test
    public void insideGradeHoldsUntilItsOwnUpperBound() {
        // With a reading of 50, grade 0 stays 0, but grade 1 also stays 1. The current grade is
        // kept while the reading has not passed that grade's upper bound, and 60 already lifts
        // grade 0.
        assertEquals(0, PM25Util.getInsideAirGrade(50, 0));
        assertEquals(1, PM25Util.getInsideAirGrade(50, 1));
        assertEquals(1, PM25Util.getInsideAirGrade(60, 0));
        assertEquals(1, PM25Util.getInsideAirGrade(110, 1));
        assertEquals(2, PM25Util.getInsideAirGrade(110, 0));
        assertEquals(2, PM25Util.getInsideAirGrade(240, 2));
        assertEquals(3, PM25Util.getInsideAirGrade(240, 1));
        assertEquals(3, PM25Util.getInsideAirGrade(255, 2));
    }

    @Test
    public void outsideGradeUsesFixedCutoffsAndNamesEachGrade() {
        // 59 and 60 straddle the first cutoff, and 199 and 200 straddle the last one tested.
        assertEquals(0, PM25Util.getOutsideAirGrade(59));
        assertEquals(1, PM25Util.getOutsideAirGrade(60));
        assertEquals(2, PM25Util.getOutsideAirGrade(199));
        assertEquals(3, PM25Util.getOutsideAirGrade(200));
        assertEquals("优", PM25Util.getAirGradeStr(0));
        assertEquals("中", PM25Util.getAirGradeStr(2));
        // A negative grade still gets a label rather than failing.
        assertEquals("差", PM25Util.getAirGradeStr(-1));
    }
}
