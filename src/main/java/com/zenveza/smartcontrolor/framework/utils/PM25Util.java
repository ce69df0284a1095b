/*
 * Maps PM2.5 readings to a four-level grade, where 0 is best and 3 is worst, and maps a grade to a
 * one-character label. Indoor grading uses overlapping bands keyed on the previous grade, so a
 * reading near a boundary keeps its current grade; outdoor grading uses fixed cut-offs.
 */
package com.zenveza.smartcontrolor.framework.utils;

public class PM25Util
{

    private static int c_ps0H = 60;

    private static int c_ps1L = 45;
    private static int c_ps1H = 120;

    private static int c_ps2L = 100;
    private static int c_ps2H = 255;

    private static int c_ps3L = 230;

    /*
     * 室内PM25等级，pm_seg为当前所在等级；
     * 区间上下限有重叠，当前等级只在越过其上限后才升级
     * 返回 0 优秀 1良好 2中等 3差
     * */
    public static int getInsideAirGrade(int pm, int pm_seg)
    {
        // The band a reading falls in depends on the grade passed in: pm 55 gives 0 when pm_seg is
        // 0 (55 < 60), but gives 1 when pm_seg is 1. Likewise pm 110 stays at 1 from pm_seg 1 (110
        // < 120), but gives 2 from pm_seg 2.
        if (pm < c_ps1L || (pm_seg == 0 && pm < c_ps0H))
            return 0;
        if (pm < c_ps2L || (pm_seg == 1 && pm < c_ps1H))
            return 1;
        if (pm < c_ps3L || (pm_seg == 2 && pm < c_ps2H))
            return 2;

        return 3;
    }

    /**
     * 室外PM25显示
     * 返回空气污染等级
     *
     * @return 0 优秀 1良好 2中等 3差
     */
    public static int getOutsideAirGrade(int pm_pm25)
    {
        if (pm_pm25 < 60)
        //优秀
        {
            return 0;
        } else if (pm_pm25 < 120)
        //良好
        {
            return 1;
        } else if (pm_pm25 < 200)
        //中等
        {
            return 2;
        } else
        //差
        {
            return 3;
        }
    }

    /**
     * Any value other than 0, 1 or 2, including negative or out-of-range grades, falls through to
     * the worst label.
     */
    public static String getAirGradeStr(int pm_grade)
    {
        if (pm_grade == 0)
        {
            return "优";
        } else if (pm_grade == 1)
        {
            return "良";
        } else if (pm_grade == 2)
        {
            return "中";
        } else
        {
            return "差";
        }
    }
}
