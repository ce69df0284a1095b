/*
 * Holds the command vocabulary for several device families: string names used as command keys,
 * fixed byte frames to send, and static helpers that convert between byte arrays, integers, hex
 * text and bit strings. Nothing in this class links a name to its frame, so pairing a name with
 * its array has to happen outside it, and adding a command means adding both constants and keeping
 * them in step by hand. Every field is static; the only instance method is checksum, which reads
 * no fields. The helpers do not call one another and disagree on byte order, so a value must be
 * read back with the helper that matches the one that wrote it.
 */
package com.zenveza.smartcontrolor.framework.config;

import android.util.Log;

import java.util.Arrays;

/**
 * No constructor is declared, so Java supplies a public no-argument one; creating an instance is
 * only needed to call checksum.
 */
public class ProtocolCode {

    /**
     * Public and not final, so any code can reassign it; HexString2Bytes logs under whatever value
     * it holds at call time.
     */
    public static String TAG = "ProtocolCode";

    //************************************************************************   公  共

    /**
     * 电源
     */
    public static final String POWER_OFF = "POWER_OFF";
    /**
     * Each name in this class holds a string spelled the same as the field, except the few flagged
     * below, so comparing against the field or its literal text gives the same result.
     */
    public static final String POWER_ON = "POWER_ON";


    /**
     * 风速
     */
    public static final String WIND_SPEED = "WIND_SPEED";
    /**
     * Thirteen names, 0 through 12, one for each CONTROL_WINDSPEED_* frame; WIND_SPEED above has
     * no array of its own name in this class.
     */
    public static final String WINDSPEED_0 = "WINDSPEED_0";
    public static final String WINDSPEED_1 = "WINDSPEED_1";
    public static final String WINDSPEED_2 = "WINDSPEED_2";
    public static final String WINDSPEED_3 = "WINDSPEED_3";
    public static final String WINDSPEED_4 = "WINDSPEED_4";
    public static final String WINDSPEED_5 = "WINDSPEED_5";
    public static final String WINDSPEED_6 = "WINDSPEED_6";
    public static final String WINDSPEED_7 = "WINDSPEED_7";
    public static final String WINDSPEED_8 = "WINDSPEED_8";
    public static final String WINDSPEED_9 = "WINDSPEED_9";
    public static final String WINDSPEED_10 = "WINDSPEED_10";
    public static final String WINDSPEED_11 = "WINDSPEED_11";
    public static final String WINDSPEED_12 = "WINDSPEED_12";

    /**
     * 提示音
     */
    public static final String WARNINGTONE_OFF = "WARNINGTONE_OFF";
    public static final String WARNINGTONE_ON = "WARNINGTONE_ON";

    /**
     * 指示灯
     */
    public static final String INDICATORLIGHT_OFF = "INDICATORLIGHT_OFF";
    public static final String INDICATORLIGHT_ON = "INDICATORLIGHT_ON";

    /**
     * 自动模式等
     */
    public static final String AUTOMODELD_OFF = "AUTOMODELD_OFF";
    public static final String AUTOMODELD_ON = "AUTOMODELD_ON";

    /**
     * 获取PM2.5
     */
    public static final String PM25DATA_GET = "PM25DATA_GET";

    /**
     * Unlike PM25DATA_GET, which has CONTROL_PM25DATA_GET, no array in this class carries this
     * name.
     */
    public static final String NEW_PM25DATA_GET = "NEW_PM25DATA_GET";

    /**
     * 重置滤网
     */
    public static final String RESET_FILTER = "RESET_FILTER";

    /**
     * Belongs with the B150 block further down; its frame is RESET_FILTER_B150_COMMAND.
     */
    public static final String RESET_FILTER_B150 = "RESET_FILTER_B150";

    /**
     * Sits apart from the other M057 names in the M057 block below; its frame is
     * HIGH_HUMIDITY_COMMAND_M057.
     */
    public static final String HIGH_HUMIDITY_M057 = "HIGH_HUMIDITY_M057";
    /**
     * 风速过渡
     */
    public static final String AUTO_ON = "AUTO_ON";
    /**
     * AUTO_ON and AUTO_OFF have three-byte arrays, AUTO_ON_CONTROL and AUTO_OFF_CONTROL, rather
     * than the seven-byte 0xAA frames.
     */
    public static final String AUTO_OFF = "AUTO_OFF";

    /**
     * 睡眠
     */
    public static final String OPEN_SLEEP_MODE = "OPEN_SLEEP_MODE";
    /**
     * The sleep and strong names also have three-byte arrays, named with a _CONTROL suffix rather
     * than a CONTROL_ prefix.
     */
    public static final String CLOSE_SLEEP_MODE = "CLOSE_SLEEP_MODE";

    /**
     * Its frame, SLEEP_MODE_B150_COMMAND, is listed with the other B150 frames.
     */
    public static final String SLEEP_MODE_B150 = "SLEEP_MODE_B150";
    /**
     * 强力
     */
    public static final String OPEN_STRONG_MODE = "OPEN_STRONG_MODE";
    public static final String CLOSE_STRONG_MODE = "CLOSE_STRONG_MODE";

    /**
     * Its frame, NEW_WIND_MODE_B150_COMMAND, has the same bytes as NEW_WIND_MODE_COMMAND for the
     * cabinet unit.
     */
    public static final String NEW_WIND_MODE_B150 = "NEW_WIND_MODE_B150";
    /**
     * 照明灯
     */
    public static final String LIGHT_BRIGHTNESS_STATUS_CLOSE = "LIGHT_BRIGHTNESS_CLOSE";
    /**
     * These three names do not match their values: LIGHT_BRIGHTNESS_STATUS_LOW holds
     * "LIGHT_BRIGHTNESS_LOW", without STATUS, which is also the exact name of a byte array field
     * below. Code matching on the value text must use the shorter form.
     */
    public static final String LIGHT_BRIGHTNESS_STATUS_LOW = "LIGHT_BRIGHTNESS_LOW";
    public static final String LIGHT_BRIGHTNESS_STATUS_HIGH = "LIGHT_BRIGHTNESS_HIGH";

    /**
     * Dehumidifier power names; their frames carry the same bytes as CONTROL_POWER_ON and
     * CONTROL_POWER_OFF.
     */
    public static final String POWER_ON_DEHUMIDIFIER = "POWER_ON_DEHUMIDIFIER";
    public static final String POWER_OFF_DEHUMIDIFIER = "POWER_OFF_DEHUMIDIFIER";

    /**
     * Pairs with CONTROL_HUMIDITY_POWER_ON and CONTROL_HUMIDITY_POWER_OFF, which again repeat the
     * common power bytes.
     */
    public static final String HUMIDITY_POWER_ON = "HUMIDITY_POWER_ON";
    public static final String HUMIDITY_POWER_OFF = "HUMIDITY_POWER_OFF";

    //**********************************************************************大F柜机

    public static final String POWER_ON_WIND = "POWER_ON_WIND";
    /**
     * Cabinet names for power, three fan levels and three modes; in the frames the fan levels use
     * second byte 0x02 and the modes second byte 0x03.
     */
    public static final String POWER_OFF_WIND = "POWER_OFF_WIND";

    public static final String LOW_WIND = "LOW_WIND";
    public static final String MIDDLE_WIND = "MIDDLE_WIND";
    public static final String HIGH_WIND = "HIGH_WIND";

    public static final String AUTO_MODE_WIND = "AUTO_MODE_WIND";

    public static final String NEW_WIND_MODE = "NEW_WIND_MODE";
    public static final String PUBLISHER_MODE = "PUBLISHER_MODE";


    //**********************************************************************除湿机  0x7A

    public static final String MANUAL_MODE_DEHUMIDIFIER = "MANUAL_MODE_DEHUMIDIFIER";
    /**
     * The five dehumidifier mode names map to frames that all use second byte 0x02, with the
     * fourth byte running 0x00 for manual up to 0x04 for defrost.
     */
    public static final String GALE_MODE_DEHUMIDIFIER = "GALE_MODE_DEHUMIDIFIER";
    public static final String SILENCE_MODE_DEHUMIDIFIER = "SILENCE_MODE_DEHUMIDIFIER";
    public static final String QUICK_MODE_DEHUMIDIFIER = "QUICK_MODE_DEHUMIDIFIER";
    public static final String DEFROST_MODE_DEHUMIDIFIER = "DEFROST_MODE_DEHUMIDIFIER";

    public static final String LOW_WIND_DEHUMIDIFIER = "LOW_WIND_DEHUMIDIFIER";
    public static final String GALE_WIND_DEHUMIDIFIER = "GALE_WIND_DEHUMIDIFIER";

    /**
     * Its frame is one of the six-byte ones; see CONTROL_PM25DATA_GET for that layout.
     */
    public static final String SEARCH_DEHUMIDIFIER = "SEARCH_DEHUMIDIFIER";

    /**
     * Lock on and off differ only in the fourth byte of their frames, 0x01 versus 0x00.
     */
    public static final String OPEN_LOCK_DEHUMIDIFIER = "OPEN_LOCK_DEHUMIDIFIER";
    public static final String CLOSE_LOCK_DEHUMIDIFIER = "CLOSE_LOCK_DEHUMIDIFIER";


    /**
     * The value "STATUS_POWER_ON" is also the start of POWER_ON_ANDROID's value
     * "STATUS_POWER_ON_ANDROID", so a startsWith test would match both; only an exact comparison
     * separates them.
     */
    public static final String STATUS_POWER_OFF = "STATUS_POWER_OFF";
    public static final String STATUS_POWER_ON = "STATUS_POWER_ON";

    //**************************************************************************圆弧机
    public static final String POWER_ON_838 = "POWER_ON_838";
    /**
     * Round-unit names: power, two fan levels, swing, fourteen humidify entries (CO then 30 to 90
     * in steps of 5), four dehumidify modes, air, child lock and a sensor query.
     */
    public static final String POWER_OFF_838 = "POWER_OFF_838";
    public static final String HIGH_WIND_838 = "HIGH_WIND_838";
    public static final String LOW_WIND_838 = "LOW_WIND_838";
    public static final String SWING_OPEN_838 = "SWING_OPEN_838";
    public static final String SWING_CLOSE_838 = "SWING_CLOSE_838";
    public static final String HUMIDIFY_CO_838 = "HUMIDIFY_CO_838";
    public static final String HUMIDIFY_30_838 = "HUMIDIFY_30_838";
    public static final String HUMIDIFY_35_838 = "HUMIDIFY_35_838";
    public static final String HUMIDIFY_40_838 = "HUMIDIFY_40_838";
    public static final String HUMIDIFY_45_838 = "HUMIDIFY_45_838";
    public static final String HUMIDIFY_50_838 = "HUMIDIFY_50_838";
    public static final String HUMIDIFY_55_838 = "HUMIDIFY_55_838";
    public static final String HUMIDIFY_60_838 = "HUMIDIFY_60_838";
    public static final String HUMIDIFY_65_838 = "HUMIDIFY_65_838";
    public static final String HUMIDIFY_70_838 = "HUMIDIFY_70_838";
    public static final String HUMIDIFY_75_838 = "HUMIDIFY_75_838";
    public static final String HUMIDIFY_80_838 = "HUMIDIFY_80_838";
    public static final String HUMIDIFY_85_838 = "HUMIDIFY_85_838";
    public static final String HUMIDIFY_90_838 = "HUMIDIFY_90_838";
    /**
     * The dehumidify mode frames share second byte 0x05; their fourth bytes are 0x00 manual, 0x01
     * auto, 0x03 gale, 0x04 quick dry, and AIR_838 takes 0x02.
     */
    public static final String MANUAL_DEHUM_838 = "MANUAL_DEHUM_838";
    public static final String AUTO_DEHUM_838 = "AUTO_DEHUM_838";
    public static final String GALE_DEHUM_838 = "GALE_DEHUM_838";
    public static final String QUICK_DRY_838 = "QUICK_DRY_838";
    public static final String AIR_838 = "AIR_838";
    public static final String BABY_LOCK_OPEN_838 = "BABY_LOCK_OPEN_838";
    public static final String BABY_LOCK_CLOSE_838 = "BABY_LOCK_CLOSE_838";
    public static final String SEARCH_SENSOR_838 = "SEARCH_SENSOR_838";

    //********************************************************************该UI改造版B150
    public static final String POWER_ON_B150 = "POWER_ON_B150";
    /**
     * B150 names; three more for this unit, RESET_FILTER_B150, SLEEP_MODE_B150 and
     * NEW_WIND_MODE_B150, are declared in the common block above.
     */
    public static final String POWER_OFF_B150 = "POWER_OFF_B150";
    public static final String LOW_SPEED_B150 = "LOW_SPEED_B150";
    public static final String MIDDLE_SPEED_B150 = "MIDDLE_SPEED_B150";
    public static final String HIGH_SPEED_B150 = "HIGH_SPEED_B150";
    public static final String CLEAN_MODE_B150 = "CLEAN_MODE_B150";
    public static final String AUTO_MODE_B150 = "AUTO_MODE_B150";
    public static final String SEARCH_SENSOR_B150 = "SEARCH_SENSOR_B150";


    //***********************************************************************三合一M057
    public static final String POWER_ON_M057 = "POWER_ON_M057";
    /**
     * M057 names; in the frames power uses second byte 0x02, the humidity levels 0x03, hold
     * humidity 0x04, anion 0x05 and the timer 0x06.
     */
    public static final String POWER_OFF_M057 = "POWER_OFF_M057";
    public static final String SLEEP_M057 = "SLEEP_M057";
    public static final String NORMAL_M057 = "NORMAL_M057";
    public static final String LOW_HUMIDITY_M057 = "LOW_HUMIDITY_M057";
    public static final String HOLD_HUMIDITY_OPEN_M057 = "HOLD_HUMIDITY_OPEN_M057";
    public static final String HOLD_HUMIDITY_CLOSE_M057 = "HOLD_HUMIDITY_CLOSE_M057";
    public static final String TIMER_OPEN_M057 = "TIMER_OPEN_M057";
    public static final String TIMER_CLOSE_M057 = "TIMER_CLOSE_M057";
    public static final String ANION_OPEN_M057 = "ANION_OPEN_M057";
    public static final String ANION_CLOSE_M057 = "ANION_CLOSE_M057";

    //***********************查询手机版的设备信息
    public static final String QUERY_INFO = "QUERY_INFO";

    //***************************************************************3566共用指令
    public static final String MEETING_MODE_1000 = "MEETING_MODE_1000";

    /**
     * Paired with POWER_ON_3566_COMMAND and POWER_OFF_3566_COMMAND, which repeat the common power
     * bytes.
     */
    public static final String POWER_ON_3566 = "POWER_ON_3566";
    public static final String POWER_OFF_3566 = "POWER_OFF_3566";

    //***********************************************************************设置
    public static final String CLOSE_AUTO_MODE = "CLOSE_AUTO_MODE";
    /**
     * These setting names pair with the ten-byte frames that start 0xBB rather than the 0xAA
     * frames.
     */
    public static final String OPEN_AUTO_MODE = "OPEN_AUTO_MODE";

    public static final String CLOSE_HUMIDITY_MODE = "CLOSE_HUMIDITY_MODE";
    public static final String OPEN_HUMIDITY_MODE = "OPEN_HUMIDITY_MODE";

    public static final String CLOSE_LIGHT = "CLOSE_LIGHT";
    public static final String OPEN_LIGHT = "OPEN_LIGHT";

    public static final String CLOSE_SLEEP = "CLOSE_SLEEP";
    public static final String OPEN_SLEEP = "OPEN_SLEEP";

    public static final String ORDER_CLOSE_ANDROID = "ORDER_CLOSE_ANDROID";
    /**
     * POWER_OFF_ANDROID and POWER_ON_ANDROID hold values with an extra STATUS_ prefix,
     * "STATUS_POWER_OFF_ANDROID" and "STATUS_POWER_ON_ANDROID", so the value text differs from the
     * field name.
     */
    public static final String POWER_OFF_ANDROID = "STATUS_POWER_OFF_ANDROID";
    public static final String POWER_ON_ANDROID = "STATUS_POWER_ON_ANDROID";
    /**
     * Pairs with SEARCH_PM25_ANDROID_COMMAND, which has length 0.
     */
    public static final String SEARCH_PM25_ANDROID = "SEARCH_PM25_ANDROID";


    /**
     * Child lock frames carry the same bytes as the BABY_LOCK_ON_3566 and BABY_LOCK_OFF_3566
     * frames.
     */
    public static final String CLOSE_CHILD_LOCK = "CLOSE_CHILD_LOCK";
    public static final String OPEN_CHILD_LOCK = "OPEN_CHILD_LOCK";

    /**
     * The 1000 sleep, meeting and smoke frames have the same bytes as SLEEP_MODE_3566,
     * MEETTING_MODE_3566 and SMOKE_MODE_3566, in that order.
     */
    public static final String SLEEP_MODE_1000 = "SLEEP_MODE_1000";

    public static final String SMOKE_MODE_1000 = "SMOKE_MODE_1000";


    /**
     * Four mode names sharing second byte 0x05 in their frames, with fourth byte 0x01 to 0x04 in
     * declaration order.
     */
    public static final String SMART_MODE_3566 = "SMART_MODE_3566";
    public static final String SLEEP_MODE_3566 = "SLEEP_MODE_3566";
    public static final String MEETTING_MODE_3566 = "MEETTING_MODE_3566";
    public static final String SMOKE_MODE_3566 = "SMOKE_MODE_3566";

    /**
     * Twelve levels, 1 to 12; unlike WINDSPEED_0 there is no level 0, and each frame repeats the
     * matching CONTROL_WINDSPEED_* bytes.
     */
    public static final String WIND_LEVEL1_3566 = "WIND_LEVEL1_3566";
    public static final String WIND_LEVEL2_3566 = "WIND_LEVEL2_3566";
    public static final String WIND_LEVEL3_3566 = "WIND_LEVEL3_3566";
    public static final String WIND_LEVEL4_3566 = "WIND_LEVEL4_3566";
    public static final String WIND_LEVEL5_3566 = "WIND_LEVEL5_3566";
    public static final String WIND_LEVEL6_3566 = "WIND_LEVEL6_3566";
    public static final String WIND_LEVEL7_3566 = "WIND_LEVEL7_3566";
    public static final String WIND_LEVEL8_3566 = "WIND_LEVEL8_3566";
    public static final String WIND_LEVEL9_3566 = "WIND_LEVEL9_3566";
    public static final String WIND_LEVEL10_3566 = "WIND_LEVEL10_3566";
    public static final String WIND_LEVEL11_3566 = "WIND_LEVEL11_3566";
    public static final String WIND_LEVEL12_3566 = "WIND_LEVEL12_3566";

    /**
     * Beeper names; frames use second byte 0x03 with fourth byte 0x01 for open and 0x00 for close.
     */
    public static final String WARNING_BEE_OPEN_3566 = "WARNING_BEE_OPEN_3566";
    public static final String WARNING_BEE_CLOSE_3566 = "WARNING_BEE_CLOSE_3566";

    /**
     * Indicator light frames use second byte 0x04, the same as CONTROL_INDICATORLIGHT_ON and
     * CONTROL_INDICATORLIGHT_OFF.
     */
    public static final String INDICATORLIGHT_ON_3566 = "INDICATORLIGHT_ON_3566";
    public static final String INDICATORLIGHT_OFF_3566 = "INDICATORLIGHT_OFF_3566";


    /**
     * Its frame has the same bytes as CONTROL_RESET_FILTER.
     */
    public static final String RESET_FILTER_3566 = "RESET_FILTER_3566";

    /**
     * Baby lock frames use second byte 0x08.
     */
    public static final String BABY_LOCK_ON_3566 = "BABY_LOCK_ON_3566";
    public static final String BABY_LOCK_OFF_3566 = "BABY_LOCK_OFF_3566";

    /**
     * Humidity names pair with the CONTROL_HUMIDITY_* and CONTROL_*_HUMIDITY_MODE frames; the five
     * mode frames share second byte 0x07 with fourth bytes 0x00 to 0x04.
     */
    public static final String HUMIDITY_AUTO_MODE = "HUMIDITY_AUTO_MODE";
    public static final String HUMIDITY_SLEEP_MODE = "HUMIDITY_SLEEP_MODE";
    public static final String LOW_HUMIDITY_MODE = "LOW_HUMIDITY_MODE";
    public static final String NORMAL_HUMIDITY_MODE = "NORMAL_HUMIDITY_MODE";
    public static final String HIGH_HUMIDITY_MODE = "HIGH_HUMIDITY_MODE";
    public static final String HUMIDITY_WARNINGTONE_ON = "HUMIDITY_WARNINGTONE_ON";
    public static final String HUMIDITY_WARNINGTONE_OFF = "HUMIDITY_WARNINGTONE_OFF";
    public static final String HUMIDITY_INDICATORLIGHT_ON = "HUMIDITY_INDICATORLIGHT_ON";
    public static final String HUMIDITY_INDICATORLIGHT_OFF = "HUMIDITY_INDICATORLIGHT_OFF";
    public static final String HUMIDITY_ANION_OFF = "HUMIDITY_ANION_OFF";
    public static final String HUMIDITY_ANION_ON = "HUMIDITY_ANION_ON";


    /**
     * HUMIDITY_SEARCH and SEARCH_SENSOR_3566 both pair with frames that equal CONTROL_PM25DATA_GET
     * byte for byte.
     */
    public static final String HUMIDITY_SEARCH = "HUMIDITY_SEARCH";
    public static final String SEARCH_SENSOR_3566 = "SEARCH_SENSOR_3566";


    /**
     * Humidify on and off frames use second byte 0x09, fourth byte 0x01 for on and 0x00 for off.
     */
    public static final String HUMIDITY_ON_3566 = "HUMIDITY_ON_3566";

    public static final String HUMIDITY_OFF_3566 = "HUMIDITY_OFF_3566";


    /**
     * No array in this class carries this name.
     */
    public static final String SETTING_TIMER = "SETTING_TIMER";

    /**
     * SEARCH_DEVICE_INFO_COMMAND holds the same bytes as CONTROL_POWER_ON.
     */
    public static final String SEARCH_DEVICE_INFO = "SEARCH_DEVICE_INFO";

    /**
     * QUERY_SENSOR_COMMAND holds the same bytes as SEARCH_SENSOR_B150_COMMAND and
     * CONTROL_INDICATORLIGHT_OFF.
     */
    public static final String QUERY_SENSOR = "QUERY_SENSOR";

    /**
     * QUERY_TDS_COMMAND has its own eight-byte layout, unlike the seven-byte frames.
     */
    public static final String QUERY_TDS = "QUERY_TDS";


    /**
     * Setting names run CO, then 30 to 80 in steps of 5; there are no 85 or 90 entries here,
     * unlike the round-unit HUMIDIFY names.
     */
    public static final String SETTING_HUMIDIFY_CO = "SETTING_HUMIDIFY_CO";
    public static final String SETTING_HUMIDIFY_30 = "SETTING_HUMIDIFY_30";
    public static final String SETTING_HUMIDIFY_35 = "SETTING_HUMIDIFY_35";
    public static final String SETTING_HUMIDIFY_40 = "SETTING_HUMIDIFY_40";
    public static final String SETTING_HUMIDIFY_45 = "SETTING_HUMIDIFY_45";
    public static final String SETTING_HUMIDIFY_50 = "SETTING_HUMIDIFY_50";
    public static final String SETTING_HUMIDIFY_55 = "SETTING_HUMIDIFY_55";
    public static final String SETTING_HUMIDIFY_60 = "SETTING_HUMIDIFY_60";
    public static final String SETTING_HUMIDIFY_65 = "SETTING_HUMIDIFY_65";
    public static final String SETTING_HUMIDIFY_70 = "SETTING_HUMIDIFY_70";
    public static final String SETTING_HUMIDIFY_75 = "SETTING_HUMIDIFY_75";
    public static final String SETTING_HUMIDIFY_80 = "SETTING_HUMIDIFY_80";


    /**
     * 公共
     */
    public static final byte[] CONTROL_POWER_OFF = {

            (byte) 0xAA, 0x01, 0x01, 0x00, (byte) 0xAC, 0x00, 0x55
    };
    /**
     * In the seven-byte frames that start 0xAA and end 0x55, the fifth byte equals the low eight
     * bits of the sum of the four before it: 0xAA + 0x01 + 0x01 + 0x01 = 0xAD here, and 0xAC for
     * the off frame above. A new frame of this shape has to keep that relation by hand, because
     * nothing in this class computes it. Being final fixes only the array reference; the elements
     * are shared by every user of the field.
     */
    public static final byte[] CONTROL_POWER_ON = {

            (byte) 0xAA, 0x01, 0x01, 0x01, (byte) 0xAD, 0x00, 0x55

    };
    /**
     * The wind speed frames differ only in the fourth byte, 0x00 to 0x0C, and the fifth byte rises
     * in step: for level 12, 0xAA + 0x02 + 0x01 + 0x0C = 0xB9.
     */
    public static final byte[] CONTROL_WINDSPEED_0 = {

            (byte) 0xAA, 0x02, 0x01, 0x00, (byte) 0xAD, 0x00, 0x55
    };
    public static final byte[] CONTROL_WINDSPEED_1 = {

            (byte) 0xAA, 0x02, 0x01, 0x01, (byte) 0xAE, 0x00, 0x55
    };
    public static final byte[] CONTROL_WINDSPEED_2 = {

            (byte) 0xAA, 0x02, 0x01, 0x02, (byte) 0xAF, 0x00, 0x55
    };
    public static final byte[] CONTROL_WINDSPEED_3 = {

            (byte) 0xAA, 0x02, 0x01, 0x03, (byte) 0xB0, 0x00, 0x55
    };
    public static final byte[] CONTROL_WINDSPEED_4 = {

            (byte) 0xAA, 0x02, 0x01, 0x04, (byte) 0xB1, 0x00, 0x55
    };
    public static final byte[] CONTROL_WINDSPEED_5 = {

            (byte) 0xAA, 0x02, 0x01, 0x05, (byte) 0xB2, 0x00, 0x55
    };
    public static final byte[] CONTROL_WINDSPEED_6 = {

            (byte) 0xAA, 0x02, 0x01, 0x06, (byte) 0xB3, 0x00, 0x55
    };
    public static final byte[] CONTROL_WINDSPEED_7 = {

            (byte) 0xAA, 0x02, 0x01, 0x07, (byte) 0xB4, 0x00, 0x55
    };
    //风速8

    public static final byte[] CONTROL_WINDSPEED_8 = {

            (byte) 0xAA, 0x02, 0x01, 0x08, (byte) 0xB5, 0x00, 0x55
    };
    //风速9

    public static final byte[] CONTROL_WINDSPEED_9 = {

            (byte) 0xAA, 0x02, 0x01, 0x09, (byte) 0xB6, 0x00, 0x55
    };
    //风速10

    public static final byte[] CONTROL_WINDSPEED_10 = {

            (byte) 0xAA, 0x02, 0x01, 0x0A, (byte) 0xB7, 0x00, 0x55
    };
    //风速11

    public static final byte[] CONTROL_WINDSPEED_11 = {

            (byte) 0xAA, 0x02, 0x01, 0x0B, (byte) 0xB8, 0x00, 0x55
    };
    //风速12

    public static final byte[] CONTROL_WINDSPEED_12 = {

            (byte) 0xAA, 0x02, 0x01, 0x0C, (byte) 0xB9, 0x00, 0x55
    };
    /**
     * Same layout with second byte 0x03; off and on differ in the fourth byte, and so by one in
     * the fifth.
     */
    public static final byte[] CONTROL_WARNINGTONE_OFF = {

            (byte) 0xAA, 0x03, 0x01, 0x00, (byte) 0xAE, 0x00, 0x55
    };
    public static final byte[] CONTROL_WARNINGTONE_ON = {

            (byte) 0xAA, 0x03, 0x01, 0x01, (byte) 0xAF, 0x00, 0x55
    };
    /**
     * Second byte 0x04; these two arrays are byte-for-byte the same as the
     * CONTROL_HUMIDITY_INDICATORLIGHT_* pair and the 3566 indicator pair.
     */
    public static final byte[] CONTROL_INDICATORLIGHT_OFF = {

            (byte) 0xAA, 0x04, 0x01, 0x00, (byte) 0xAF, 0x00, 0x55
    };
    public static final byte[] CONTROL_INDICATORLIGHT_ON = {

            (byte) 0xAA, 0x04, 0x01, 0x01, (byte) 0xB0, 0x00, 0x55
    };
    /**
     * Second byte 0x05; CONTROL_AUTOMODELD_ON equals CONTROL_HUMIDITY_ANION_ON and
     * SMART_MODE_3566_COMMAND.
     */
    public static final byte[] CONTROL_AUTOMODELD_OFF = {

            (byte) 0xAA, 0x05, 0x01, 0x00, (byte) 0xB0, 0x00, 0x55
    };
    public static final byte[] CONTROL_AUTOMODELD_ON = {

            (byte) 0xAA, 0x05, 0x01, 0x01, (byte) 0xB1, 0x00, 0x55
    };
    /**
     * Six bytes instead of seven: the third byte is 0x00 and the sum byte moves up to index 3,
     * 0xAA + 0x06 + 0x00 = 0xB0. The six-byte search frames for the dehumidifier and round unit
     * follow the same rule.
     */
    public static final byte[] CONTROL_PM25DATA_GET = {

            (byte) 0xAA, 0x06, 0x00, (byte) 0xB0, 0x00, 0x55
    };
    /**
     * Same bytes as CONTROL_HUMIDITY_SLEEP_MODE, RESET_FILTER_3566_COMMAND and
     * BABY_LOCK_OPEN_COMMAND_838, so the bytes alone do not show which constant produced them.
     */
    public static final byte[] CONTROL_RESET_FILTER = {

            (byte) 0xAA, 0x07, 0x01, 0x01, (byte) 0xB3, 0x00, 0x55
    };
    /**
     * Three-byte arrays outside the 0xAA layout: on and off share first byte 0x15 and differ only
     * in the second, 0x55 versus 0xAA, and the last byte is 0x00.
     */
    public static final byte[] AUTO_ON_CONTROL = {

            (byte) 0x15, (byte) 0x55, 0x00
    };
    public static final byte[] AUTO_OFF_CONTROL = {

            (byte) 0x15, (byte) 0xAA, 0x00
    };
    /**
     * The sleep and strong arrays all start 0x02, so the second byte alone separates them: 0x00
     * open sleep, 0x01 close sleep, 0x04 open strong, 0x02 close strong.
     */
    public static final byte[] OPEN_SLEEP_MODE_CONTROL = {

            (byte) 0x02, (byte) 0x00, 0x00
    };
    public static final byte[] CLOSE_SLEEP_MODE_CONTROL = {

            (byte) 0x02, (byte) 0x01, 0x00
    };

    public static final byte[] OPEN_STRONG_MODE_CONTROL = {

            (byte) 0x02, (byte) 0x04, 0x00
    };


    public static final byte[] CLOSE_STRONG_MODE_CONTROL = {

            (byte) 0x02, (byte) 0x02, 0x00
    };

    /**
     * The three brightness arrays share first byte 0x06 and differ in the second: 0x56 high, 0x55
     * low, 0xAA close.
     */
    public static final byte[] LIGHT_BRIGHTNESS_HIGH = {
            (byte) 0x06, (byte) 0x56, 0x00
    };
    public static final byte[] LIGHT_BRIGHTNESS_LOW = {
            (byte) 0x06, (byte) 0x55, 0x00
    };
    public static final byte[] LIGHT_BRIGHTNESS_CLOSE = {
            (byte) 0x06, (byte) 0xAA, 0x00
    };
    /**
     * Three-byte arrays with first byte 0x01; on has second byte 0x55, off has 0x00.
     */
    public static final byte[] STATUS_POWER_ON_ON = {
            (byte) 0x01, (byte) 0x55, 0x00
    };
    public static final byte[] STATUS_POWER_OFF_OFF = {
            (byte) 0x01, (byte) 0x00, 0x00
    };

    /**
     * The CONTROL_HUMIDITY_* power, tone, light and anion frames repeat the common CONTROL_* bytes
     * for the same second byte; Arrays.equals between such pairs returns true.
     */
    public static final byte[] CONTROL_HUMIDITY_POWER_ON = {

            (byte) 0xAA, 0x01, 0x01, 0x01, (byte) 0xAD, 0x00, 0x55

    };
    public static final byte[] CONTROL_HUMIDITY_POWER_OFF = {

            (byte) 0xAA, 0x01, 0x01, 0x00, (byte) 0xAC, 0x00, 0x55
    };

    public static final byte[] CONTROL_HUMIDITY_WARNINGTONE_ON = {

            (byte) 0xAA, 0x03, 0x01, 0x01, (byte) 0xAF, 0x00, 0x55
    };
    public static final byte[] CONTROL_HUMIDITY_WARNINGTONE_OFF = {

            (byte) 0xAA, 0x03, 0x01, 0x00, (byte) 0xAE, 0x00, 0x55
    };
    public static final byte[] CONTROL_HUMIDITY_INDICATORLIGHT_ON = {

            (byte) 0xAA, 0x04, 0x01, 0x01, (byte) 0xB0, 0x00, 0x55
    };
    public static final byte[] CONTROL_HUMIDITY_INDICATORLIGHT_OFF = {

            (byte) 0xAA, 0x04, 0x01, 0x00, (byte) 0xAF, 0x00, 0x55
    };

    public static final byte[] CONTROL_HUMIDITY_ANION_ON = {

            (byte) 0xAA, 0x05, 0x01, 0x01, (byte) 0xB1, 0x00, 0x55
    };
    public static final byte[] CONTROL_HUMIDITY_ANION_OFF = {

            (byte) 0xAA, 0x05, 0x01, 0x00, (byte) 0xB0, 0x00, 0x55
    };

    /**
     * The five humidity mode frames share second byte 0x07; the fourth byte steps 0x00 to 0x04 and
     * the sum byte 0xB2 to 0xB6 with it.
     */
    public static final byte[] CONTROL_HUMIDITY_AUTO_MODE = {

            (byte) 0xAA, 0x07, 0x01, 0x00, (byte) 0xB2, 0x00, 0x55
    };
    public static final byte[] CONTROL_HUMIDITY_SLEEP_MODE = {

            (byte) 0xAA, 0x07, 0x01, 0x01, (byte) 0xB3, 0x00, 0x55
    };
    public static final byte[] CONTROL_LOW_HUMIDITY_MODE = {

            (byte) 0xAA, 0x07, 0x01, 0x02, (byte) 0xB4, 0x00, 0x55
    };
    public static final byte[] CONTROL_NORMAL_HUMIDITY_MODE = {

            (byte) 0xAA, 0x07, 0x01, 0x03, (byte) 0xB5, 0x00, 0x55
    };
    public static final byte[] CONTROL_HIGH_HUMIDITY_MODE = {

            (byte) 0xAA, 0x07, 0x01, 0x04, (byte) 0xB6, 0x00, 0x55
    };
    /**
     * Same six bytes as CONTROL_PM25DATA_GET.
     */
    public static final byte[] CONTROL_HUMIDITY_SEARCH = {

            (byte) 0xAA, 0x06, 0x00, (byte) 0xB0, 0x00, 0x55
    };


    /**
     * Holds exactly the bytes of CONTROL_POWER_ON and the other power-on frames.
     */
    public static final byte[] SEARCH_DEVICE_INFO_COMMAND = {

            (byte) 0xAA, 0x01, 0x01, 0x01, (byte) 0xAD, 0x00, 0x55
    };


    /**
     * 三合一
     */
    public static final byte[] POWER_ON_COMMAND_M057 = {

            (byte) 0xAA, 0x02, 0x01, 0x01, (byte) 0xAE, 0x00, 0x55
    };
    /**
     * The M057 power pair uses fourth byte 0x01 for on and 0x02 for off, not 0x00;
     * POWER_ON_COMMAND_M057 equals CONTROL_WINDSPEED_1 byte for byte.
     */
    public static final byte[] POWER_OFF_COMMAND_M057 = {

            (byte) 0xAA, 0x02, 0x01, 0x02, (byte) 0xAF, 0x00, 0x55
    };
    /**
     * M057 levels share second byte 0x03, fourth byte 0x01 sleep, 0x02 low, 0x03 normal, 0x04
     * high.
     */
    public static final byte[] SLEEP_COMMAND_M057 = {

            (byte) 0xAA, 0x03, 0x01, 0x01, (byte) 0xAF, 0x00, 0x55
    };
    public static final byte[] LOW_HUMIDITY_COMMAND_M057 = {

            (byte) 0xAA, 0x03, 0x01, 0x02, (byte) 0xB0, 0x00, 0x55
    };
    public static final byte[] NORMAL_COMMAND_M057 = {

            (byte) 0xAA, 0x03, 0x01, 0x03, (byte) 0xB1, 0x00, 0x55
    };
    public static final byte[] HIGH_HUMIDITY_COMMAND_M057 = {

            (byte) 0xAA, 0x03, 0x01, 0x04, (byte) 0xB2, 0x00, 0x55
    };
    public static final byte[] HOLD_HUMIDITY_OPEN_COMMAND_M057 = {

            (byte) 0xAA, 0x04, 0x02, 0x01, 0x28, 0x00, 0x00, 0x55
    };

    /**
     * Eight bytes with 0x02 in the third position; the sum relation here covers five bytes and
     * lands at index 5: 0xAA + 0x04 + 0x02 + 0x02 + 0x00 = 0xB2.
     */
    public static final byte[] HOLD_HUMIDITY_CLOSE_COMMAND_M057 = {

            (byte) 0xAA, 0x04, 0x02, 0x02, 0x00, (byte) 0xB2, 0x00, 0x55
    };
    /**
     * Anion open uses fourth byte 0x01 and close uses 0x02; ANION_CLOSE_COMMAND_M057 matches
     * SLEEP_MODE_1000_COMMAND byte for byte.
     */
    public static final byte[] ANION_OPEN_COMMAND_M057 = {

            (byte) 0xAA, 0x05, 0x01, 0x01, (byte) 0xB1, 0x00, 0x55
    };
    public static final byte[] ANION_CLOSE_COMMAND_M057 = {

            (byte) 0xAA, 0x05, 0x01, 0x02, (byte) 0xB2, 0x00, 0x55
    };
    public static final byte[] TIMER_OPEN_COMMAND_M057 = {

            (byte) 0xAA, 0x06, 0x02, 0x01, 0x00, 0x00, 0x00, 0x55
    };
    /**
     * Eight-byte layout as for hold humidity: 0xAA + 0x06 + 0x02 + 0x02 + 0x00 = 0xB4 at index 5.
     */
    public static final byte[] TIMER_CLOSE_COMMAND_M057 = {

            (byte) 0xAA, 0x06, 0x02, 0x02, 0x00, (byte) 0xB4, 0x00, 0x55
    };

    /**
     * 命令
     */
    //打开电源
    public static final byte[] POWER_ON_COMMAND = {
            (byte) 0xBB, 0x00, 0x06, 0x00, 0x00, 0x00, 0x03, 0x01, (byte) 0x55, 0x00
    };

    //关闭电源
    public static final byte[] POWER_OFF_COMMAND = {
            (byte) 0xBB, 0x00, 0x06, 0x00, 0x00, 0x00, 0x03, 0x01, (byte) 0x00, 0x00
    };

    //打开自动风
    public static final byte[] OPEN_AUTO_MODE_COMMAND = {
            (byte) 0xBB, 0x00, 0x06, 0x00, 0x00, 0x00, 0x03, 0x01, (byte) 0xAA, 0x00
    };

    //关闭自动风
    public static final byte[] CLOSE_AUTO_MODE_COMMAND = {
            (byte) 0xBB, 0x00, 0x06, 0x00, 0x00, 0x00, 0x03, 0x01, (byte) 0x55, 0x00
    };


    //打开加湿
    public static final byte[] OPEN_HUMIDITY_MODE_COMMAND = {
            (byte) 0xBB, 0x00, 0x06, 0x00, 0x00, 0x00, 0x03, 0x08, (byte) 0x55, 0x00
    };

    //关闭加湿
    public static final byte[] CLOSE_HUMIDITY_MODE_COMMAND = {
            (byte) 0xBB, 0x00, 0x06, 0x00, 0x00, 0x00, 0x03, 0x08, (byte) 0xAA, 0x00
    };


    //打开照明灯
    public static final byte[] OPEN_LIGHT_COMMAND = {
            (byte) 0xBB, 0x00, 0x06, 0x00, 0x00, 0x00, 0x03, 0x10, (byte) 0x55, 0x00
    };

    //关闭照明灯
    public static final byte[] CLOSE_LIGHT_COMMAND = {
            (byte) 0xBB, 0x00, 0x06, 0x00, 0x00, 0x00, 0x03, 0x10, (byte) 0xAA, 0x00
    };

    //打开睡眠
    public static final byte[] OPEN_SLEEP_COMMAND = {
            (byte) 0xBB, 0x00, 0x06, 0x00, 0x00, 0x00, 0x03, 0x11, (byte) 0x55, 0x00
    };

    //关闭睡眠
    public static final byte[] CLOSE_SLEEP_COMMAND = {
            (byte) 0xBB, 0x00, 0x06, 0x00, 0x00, 0x00, 0x03, 0x11, (byte) 0xAA, 0x00
    };

    /**
     * Has length 0; any code that reads an index from it throws ArrayIndexOutOfBoundsException.
     */
    public static final byte[] SEARCH_PM25_ANDROID_COMMAND = {};


    //查询信息
    public static final byte[] QUERY_INFO_COMMAND = {
            (byte) 0xBB, 0x00, 0x07, 0x00, 0x00, 0x00, 0x09, 0x20, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00
    };


    /**
     * Second byte 0x08: open has fourth byte 0x01 and sum 0xB4, close has 0x00 and 0xB3.
     */
    public static final byte[] OPEN_CHILD_LOCK_COMMAND = {

            (byte) 0xAA, 0x08, 0x01, 0x01, (byte) 0xB4, 0x00, 0x55
    };
    public static final byte[] CLOSE_CHILD_LOCK_COMMAND = {

            (byte) 0xAA, 0x08, 0x01, 0x00, (byte) 0xB3, 0x00, 0x55
    };


    /**
     * The three 1000 mode frames share second byte 0x05, with fourth byte 0x02 sleep, 0x03
     * meeting, 0x04 smoke.
     */
    public static final byte[] SLEEP_MODE_1000_COMMAND = {

            (byte) 0xAA, 0x05, 0x01, 0x02, (byte) 0xB2, 0x00, 0x55
    };

    public static final byte[] MEETING_MODE_1000_COMMAND = {

            (byte) 0xAA, 0x05, 0x01, 0x03, (byte) 0xB3, 0x00, 0x55
    };
    public static final byte[] SMOKE_MODE_1000_COMMAND = {

            (byte) 0xAA, 0x05, 0x01, 0x04, (byte) 0xB4, 0x00, 0x55
    };


    /**
     * 大F柜机
     */


    //打开电源
    public static final byte[] POWER_ON_WIND_COMMAND = {

            (byte) 0xAA, 0x01, 0x01, 0x01, (byte) 0xAD, 0x00, 0x55

    };

    //关闭电源
    public static final byte[] POWER_OFF_WIND_COMMAND = {

            (byte) 0xAA, 0x01, 0x01, 0x00, (byte) 0xAC, 0x00, 0x55

    };

    //低风速
    public static final byte[] LOW_WIND_COMMAND = {

            (byte) 0xAA, 0x02, 0x01, 0x01, (byte) 0xAE, 0x00, 0x55

    };

    //中风速
    public static final byte[] MIDDLE_WIND_COMMAND = {

            (byte) 0xAA, 0x02, 0x01, 0x02, (byte) 0xAF, 0x00, 0x55

    };
    //高风速
    public static final byte[] HIGH_WIND_COMMAND = {

            (byte) 0xAA, 0x02, 0x01, 0x03, (byte) 0xB0, 0x00, 0x55

    };
    //自动风模式
    public static final byte[] AUTO_MODE_WIND_COMMAND = {

            (byte) 0xAA, 0x03, 0x01, 0x02, (byte) 0xB0, 0x00, 0x55

    };

    //清新模式
    public static final byte[] NEW_WIND_MODE_COMMAND = {

            (byte) 0xAA, 0x03, 0x01, 0x01, (byte) 0xAF, 0x00, 0x55

    };

    //送空气模式
    public static final byte[] PUBLISHER_MODE_COMMAND = {

            (byte) 0xAA, 0x03, 0x01, 0x00, (byte) 0xAE, 0x00, 0x55

    };

    //查询各传感器信息
    public static final byte[] QUERY_SENSOR_COMMAND = {

            (byte) 0xAA, 0x04, 0x01, 0x00, (byte) 0xAF, 0x00, 0x55

    };

    /**
     * Eight bytes that do not follow the sum relation of the other 0xAA frames; it must be kept as
     * a fixed sequence.
     */
    public static final byte[] QUERY_TDS_COMMAND = {

            (byte) 0xAA, 0x01, 0x00, (byte) 0xFF, 0x00, (byte) 0xFF, (byte) 0xFE, 0x55

    };


    /**
     *  7A
     */

    //开机
    public static final byte[] POWER_ON_DEHUMIDIFIER_COMMAND = {

            (byte) 0xAA, 0x01, 0x01, 0x01, (byte) 0xAD, 0x00, 0x55

    };
    //关机
    public static final byte[] POWER_OFF_DEHUMIDIFIER_COMMAND = {

            (byte) 0xAA, 0x01, 0x01, 0x00, (byte) 0xAC, 0x00, 0x55

    };


    //手动模式
    public static final byte[] MANUAL_MODE_DEHUMIDIFIER_COMMAND = {

            (byte) 0xAA, 0x02, 0x01, 0x00, (byte) 0xAD, 0x00, 0x55

    };
    //强劲模式
    public static final byte[] GALE_MODE_DEHUMIDIFIER_COMMAND = {

            (byte) 0xAA, 0x02, 0x01, 0x01, (byte) 0xAE, 0x00, 0x55

    };
    //静音模式
    public static final byte[] SILENCE_MODE_DEHUMIDIFIER_COMMAND = {

            (byte) 0xAA, 0x02, 0x01, 0x02, (byte) 0xAF, 0x00, 0x55

    };
    //快速模式
    public static final byte[] QUICK_MODE_DEHUMIDIFIER_COMMAND = {

            (byte) 0xAA, 0x02, 0x01, 0x03, (byte) 0xB0, 0x00, 0x55

    };
    //霜冻模式
    public static final byte[] DEFROST_MODE_DEHUMIDIFIER_COMMAND = {

            (byte) 0xAA, 0x02, 0x01, 0x04, (byte) 0xB1, 0x00, 0x55

    };

    //低风
    public static final byte[] LOW_WIND_DEHUMIDIFIER_COMMAND = {

            (byte) 0xAA, 0x03, 0x01, 0x01, (byte) 0xAF, 0x00, 0x55

    };
    //中风
    public static final byte[] GALE_WIND_DEHUMIDIFIER_COMMAND = {

            (byte) 0xAA, 0x03, 0x01, 0x02, (byte) 0xB0, 0x00, 0x55

    };

    //查询
    public static final byte[] SEARCH_DEHUMIDIFIER_COMMAND = {

            (byte) 0xAA, 0x04, 0x00, (byte) 0xAE, 0x00, 0x55

    };
    //童锁
    public static final byte[] OPEN_LOCK_DEHUMIDIFIER_COMMAND = {

            (byte) 0xAA, 0x06, 0x01, 0x01, (byte) 0xB2, 0x00, 0x55

    };

    //关闭童锁
    public static final byte[] CLOSE_LOCK_DEHUMIDIFIER_COMMAND = {

            (byte) 0xAA, 0x06, 0x01, 0x00, (byte) 0xB1, 0x00, 0x55

    };

    //设置湿度
    public static final byte[] SETTING_HUMIDIFY_CO_COMMAND = {

            (byte) 0xAA, 0x05, 0x01, 0x00, (byte) 0xB0, 0x00, 0x55

    };
    /**
     * Here the fourth byte is a step index, 0x01 for 30 up to 0x0B for 80, with 0x00 for CO; by
     * contrast the round-unit HUMIDIFY frames carry 30 to 90 directly.
     */
    public static final byte[] SETTING_HUMIDIFY_30_COMMAND = {

            (byte) 0xAA, 0x05, 0x01, 0x01, (byte) 0xB1, 0x00, 0x55

    };
    public static final byte[] SETTING_HUMIDIFY_35_COMMAND = {

            (byte) 0xAA, 0x05, 0x01, 0x02, (byte) 0xB2, 0x00, 0x55

    };
    public static final byte[] SETTING_HUMIDIFY_40_COMMAND = {

            (byte) 0xAA, 0x05, 0x01, 0x03, (byte) 0xB3, 0x00, 0x55

    };
    public static final byte[] SETTING_HUMIDIFY_45_COMMAND = {

            (byte) 0xAA, 0x05, 0x01, 0x04, (byte) 0xB4, 0x00, 0x55

    };
    public static final byte[] SETTING_HUMIDIFY_50_COMMAND = {

            (byte) 0xAA, 0x05, 0x01, 0x05, (byte) 0xB5, 0x00, 0x55

    };
    public static final byte[] SETTING_HUMIDIFY_55_COMMAND = {

            (byte) 0xAA, 0x05, 0x01, 0x06, (byte) 0xB6, 0x00, 0x55

    };
    public static final byte[] SETTING_HUMIDIFY_60_COMMAND = {

            (byte) 0xAA, 0x05, 0x01, 0x07, (byte) 0xB7, 0x00, 0x55

    };
    public static final byte[] SETTING_HUMIDIFY_65_COMMAND = {

            (byte) 0xAA, 0x05, 0x01, 0x08, (byte) 0xB8, 0x00, 0x55

    };
    public static final byte[] SETTING_HUMIDIFY_70_COMMAND = {

            (byte) 0xAA, 0x05, 0x01, 0x09, (byte) 0xB9, 0x00, 0x55

    };
    public static final byte[] SETTING_HUMIDIFY_75_COMMAND = {

            (byte) 0xAA, 0x05, 0x01, 0x0A, (byte) 0xBA, 0x00, 0x55

    };
    /**
     * Last step, index 0x0B: 0xAA + 0x05 + 0x01 + 0x0B = 0xBB. This series stops at 80.
     */
    public static final byte[] SETTING_HUMIDIFY_80_COMMAND = {

            (byte) 0xAA, 0x05, 0x01, 0x0B, (byte) 0xBB, 0x00, 0x55

    };


    /**
     *  圆弧机 粉色面板
     */
    //开机
    public static final byte[] POWER_ON_COMMAND_838 = {

            (byte) 0xAA, 0x01, 0x01, 0x01, (byte) 0xAD, 0x00, 0x55

    };
    //关机
    public static final byte[] POWER_OFF_COMMAND_838 = {

            (byte) 0xAA, 0x01, 0x01, 0x00, (byte) 0xAC, 0x00, 0x55

    };
    //高风
    public static final byte[] HIGH_WIND_COMMAND_838 = {

            (byte) 0xAA, 0x03, 0x01, 0x01, (byte) 0xAF, 0x00, 0x55

    };

    //低风
    public static final byte[] LOW_WIND_COMMAND_838 = {

            (byte) 0xAA, 0x03, 0x01, 0x00, (byte) 0xAE, 0x00, 0x55

    };

    //摆风
    public static final byte[] SWING_OPEN_COMMAND_838 = {

            (byte) 0xAA, 0x04, 0x01, 0x01, (byte) 0xB0, 0x00, 0x55

    };
    //停止摆风

    public static final byte[] SWING_CLOSE_COMMAND_838 = {

            (byte) 0xAA, 0x04, 0x01, 0x00, (byte) 0xAF, 0x00, 0x55

    };

    //加湿
    public static final byte[] HUMIDIFY_CO_COMMAND_838 = {

            (byte) 0xAA, 0x02, 0x01, 0x14, (byte) 0xC1, 0x00, 0x55

    };

    //30%
    public static final byte[] HUMIDIFY_30_COMMAND_838 = {

            (byte) 0xAA, 0x02, 0x01, 0x1E, (byte) 0xCB, 0x00, 0x55

    };
    //35%
    public static final byte[] HUMIDIFY_35_COMMAND_838 = {

            (byte) 0xAA, 0x02, 0x01, 0x23, (byte) 0xD0, 0x00, 0x55

    };
    //40%
    public static final byte[] HUMIDIFY_40_COMMAND_838 = {

            (byte) 0xAA, 0x02, 0x01, 0x28, (byte) 0xD5, 0x00, 0x55

    };
    //45%
    public static final byte[] HUMIDIFY_45_COMMAND_838 = {

            (byte) 0xAA, 0x02, 0x01, 0x2D, (byte) 0xDA, 0x00, 0x55

    };

    //50%
    public static final byte[] HUMIDIFY_50_COMMAND_838 = {

            (byte) 0xAA, 0x02, 0x01, 0x32, (byte) 0xDF, 0x00, 0x55

    };
    //55%
    public static final byte[] HUMIDIFY_55_COMMAND_838 = {

            (byte) 0xAA, 0x02, 0x01, 0x37, (byte) 0xE4, 0x00, 0x55

    };
    //60%
    public static final byte[] HUMIDIFY_60_COMMAND_838 = {

            (byte) 0xAA, 0x02, 0x01, 0x3C, (byte) 0xE9, 0x00, 0x55

    };
    //65%
    public static final byte[] HUMIDIFY_65_COMMAND_838 = {

            (byte) 0xAA, 0x02, 0x01, 0x41, (byte) 0xEE, 0x00, 0x55

    };
    //70%
    public static final byte[] HUMIDIFY_70_COMMAND_838 = {

            (byte) 0xAA, 0x02, 0x01, 0x46, (byte) 0xF3, 0x00, 0x55

    };
    //75%
    public static final byte[] HUMIDIFY_75_COMMAND_838 = {

            (byte) 0xAA, 0x02, 0x01, 0x4B, (byte) 0xF8, 0x00, 0x55

    };
    //80%
    public static final byte[] HUMIDIFY_80_COMMAND_838 = {

            (byte) 0xAA, 0x02, 0x01, 0x50, (byte) 0xFD, 0x00, 0x55

    };
    //85%
    public static final byte[] HUMIDIFY_85_COMMAND_838 = {

            (byte) 0xAA, 0x02, 0x01, 0x55, (byte) 0x02, 0x00, 0x55

    };
    //90%
    public static final byte[] HUMIDIFY_90_COMMAND_838 = {

            (byte) 0xAA, 0x02, 0x01, 0x5A, (byte) 0x07, 0x00, 0x55

    };

    //手动模式
    public static final byte[] MANUAL_DEHUM_COMMAND_838 = {

            (byte) 0xAA, 0x05, 0x01, 0x00, (byte) 0xB0, 0x00, 0x55

    };
    //自干模式
    public static final byte[] AUTO_DEHUM_COMMAND_838 = {

            (byte) 0xAA, 0x05, 0x01, 0x01, (byte) 0xB1, 0x00, 0x55

    };
    //强力模式
    public static final byte[] GALE_DEHUM_COMMAND_838 = {

            (byte) 0xAA, 0x05, 0x01, 0x03, (byte) 0xB3, 0x00, 0x55

    };
    //快干模式
    public static final byte[] QUICK_DRY_COMMAND_838 = {

            (byte) 0xAA, 0x05, 0x01, 0x04, (byte) 0xB4, 0x00, 0x55

    };
    //送风模式
    public static final byte[] AIR_COMMAND_838 = {

            (byte) 0xAA, 0x05, 0x01, 0x02, (byte) 0xB2, 0x00, 0x55

    };
    //童锁打开
    public static final byte[] BABY_LOCK_OPEN_COMMAND_838 = {

            (byte) 0xAA, 0x07, 0x01, 0x01, (byte) 0xB3, 0x00, 0x55

    };
    //童锁关闭
    public static final byte[] BABY_LOCK_CLOSE_COMMAND_838 = {

            (byte) 0xAA, 0x07, 0x01, 0x00, (byte) 0xB2, 0x00, 0x55

    };

    //查询
    public static final byte[] SEARCH_SENSOR_COMMAND_838 = {

            (byte) 0xAA, 0x0A, 0x00, (byte) 0xB4, 0x00, 0x55

    };


    /**
     *   B150
     */
    //开机
    public static final byte[] POWER_ON_B150_COMMAND = {

            (byte) 0xAA, 0x01, 0x01, 0x01, (byte) 0xAD, 0x00, 0x55

    };
    //关机
    public static final byte[] POWER_OFF_B150_COMMAND = {

            (byte) 0xAA, 0x01, 0x01, 0x00, (byte) 0xAC, 0x00, 0x55

    };

    //低风速
    public static final byte[] LOW_SPEED_B150_COMMAND = {

            (byte) 0xAA, 0x02, 0x01, 0x01, (byte) 0xAE, 0x00, 0x55

    };
    //中风速
    public static final byte[] MIDDLE_SPEED_B150_COMMAND = {

            (byte) 0xAA, 0x02, 0x01, 0x02, (byte) 0xAF, 0x00, 0x55

    };
    //高风速
    public static final byte[] HIGH_SPEED_B150_COMMAND = {

            (byte) 0xAA, 0x02, 0x01, 0x03, (byte) 0xB0, 0x00, 0x55

    };
    //清洁模式
    public static final byte[] CLEAN_MODE_B150_COMMAND = {

            (byte) 0xAA, 0x03, 0x01, 0x00, (byte) 0xAE, 0x00, 0x55

    };

    //清新模式
    public static final byte[] NEW_WIND_MODE_B150_COMMAND = {

            (byte) 0xAA, 0x03, 0x01, 0x01, (byte) 0xAF, 0x00, 0x55

    };
    //自动模式
    public static final byte[] AUTO_MODE_B150_COMMAND = {

            (byte) 0xAA, 0x03, 0x01, 0x02, (byte) 0xB0, 0x00, 0x55

    };

    //睡眠模式
    public static final byte[] SLEEP_MODE_B150_COMMAND = {

            (byte) 0xAA, 0x03, 0x01, 0x03, (byte) 0xB1, 0x00, 0x55

    };
    //查询
    public static final byte[] SEARCH_SENSOR_B150_COMMAND = {

            (byte) 0xAA, 0x04, 0x01, 0x00, (byte) 0xAF, 0x00, 0x55

    };

    //重置滤网
    public static final byte[] RESET_FILTER_B150_COMMAND = {

            (byte) 0xAA, 0x05, 0x01, 0x01, (byte) 0xB1, 0x00, 0x55

    };

    /**
     *   3566
     */

    //开机
    public static final byte[] POWER_ON_3566_COMMAND = {

            (byte) 0xAA, 0x01, 0x01, 0x01, (byte) 0xAD, 0x00, 0x55

    };
    //关机
    public static final byte[] POWER_OFF_3566_COMMAND = {

            (byte) 0xAA, 0x01, 0x01, 0x00, (byte) 0xAC, 0x00, 0x55

    };

    //风速1
    public static final byte[] WIND_LEVEL1_3566_COMMAND = {

            (byte) 0xAA, 0x02, 0x01, 0x01, (byte) 0xAE, 0x00, 0x55

    };
    //风速2
    public static final byte[] WIND_LEVEL2_3566_COMMAND = {

            (byte) 0xAA, 0x02, 0x01, 0x02, (byte) 0xAF, 0x00, 0x55

    };
    //风速3

    public static final byte[] WIND_LEVEL3_3566_COMMAND = {

            (byte) 0xAA, 0x02, 0x01, 0x03, (byte) 0xB0, 0x00, 0x55

    };
    //风速4

    public static final byte[] WIND_LEVEL4_3566_COMMAND = {

            (byte) 0xAA, 0x02, 0x01, 0x04, (byte) 0xB1, 0x00, 0x55

    };
    //风速5

    public static final byte[] WIND_LEVEL5_3566_COMMAND = {

            (byte) 0xAA, 0x02, 0x01, 0x05, (byte) 0xB2, 0x00, 0x55

    };
    //风速6

    public static final byte[] WIND_LEVEL6_3566_COMMAND = {

            (byte) 0xAA, 0x02, 0x01, 0x06, (byte) 0xB3, 0x00, 0x55

    };
    //风速7

    public static final byte[] WIND_LEVEL7_3566_COMMAND = {

            (byte) 0xAA, 0x02, 0x01, 0x07, (byte) 0xB4, 0x00, 0x55

    };
    //风速8

    public static final byte[] WIND_LEVEL8_3566_COMMAND = {

            (byte) 0xAA, 0x02, 0x01, 0x08, (byte) 0xB5, 0x00, 0x55

    };
    //风速9

    public static final byte[] WIND_LEVEL9_3566_COMMAND = {

            (byte) 0xAA, 0x02, 0x01, 0x09, (byte) 0xB6, 0x00, 0x55

    };
    //风速10

    public static final byte[] WIND_LEVEL10_3566_COMMAND = {

            (byte) 0xAA, 0x02, 0x01, 0x0A, (byte) 0xB7, 0x00, 0x55

    };
    //风速11

    public static final byte[] WIND_LEVEL11_3566_COMMAND = {

            (byte) 0xAA, 0x02, 0x01, 0x0B, (byte) 0xB8, 0x00, 0x55

    };
    //风速12

    public static final byte[] WIND_LEVEL12_3566_COMMAND = {

            (byte) 0xAA, 0x02, 0x01, 0x0C, (byte) 0xB9, 0x00, 0x55

    };

    //打开风铃
    public static final byte[] WARNING_BEE_OPEN_3566_COMMAND = {

            (byte) 0xAA, 0x03, 0x01, 0x01, (byte) 0xAF, 0x00, 0x55

    };
    //关闭风铃
    public static final byte[] WARNING_BEE_CLOSE_3566_COMMAND = {

            (byte) 0xAA, 0x03, 0x01, 0x00, (byte) 0xAE, 0x00, 0x55

    };

    //打开指示灯
    public static final byte[] INDICATORLIGHT_ON_3566_COMMAND = {

            (byte) 0xAA, 0x04, 0x01, 0x01, (byte) 0xB0, 0x00, 0x55

    };
    //关闭指示灯
    public static final byte[] INDICATORLIGHT_OFF_3566_COMMAND = {

            (byte) 0xAA, 0x04, 0x01, 0x00, (byte) 0xAF, 0x00, 0x55

    };
    //智能杀菌
    public static final byte[] SMART_MODE_3566_COMMAND = {

            (byte) 0xAA, 0x05, 0x01, 0x01, (byte) 0xB1, 0x00, 0x55

    };
    //除湿模式
    public static final byte[] SLEEP_MODE_3566_COMMAND = {

            (byte) 0xAA, 0x05, 0x01, 0x02, (byte) 0xB2, 0x00, 0x55

    };
    //湿绿模式
    public static final byte[] MEETTING_MODE_3566_COMMAND = {

            (byte) 0xAA, 0x05, 0x01, 0x03, (byte) 0xB3, 0x00, 0x55

    };
    //清洁模式
    public static final byte[] SMOKE_MODE_3566_COMMAND = {

            (byte) 0xAA, 0x05, 0x01, 0x04, (byte) 0xB4, 0x00, 0x55

    };

    //查询各传感器
    public static final byte[] SEARCH_SENSOR_3566_COMMAND = {

            (byte) 0xAA, 0x06, 0x00, (byte) 0xB0, 0x00, 0x55

    };

    //重置滤网

    public static final byte[] RESET_FILTER_3566_COMMAND = {

            (byte) 0xAA, 0x07, 0x01, 0x01, (byte) 0xB3, 0x00, 0x55

    };

    //开机童锁
    public static final byte[] BABY_LOCK_ON_3566_COMMAND = {

            (byte) 0xAA, 0x08, 0x01, 0x01, (byte) 0xB4, 0x00, 0x55

    };
    //关机童锁
    public static final byte[] BABY_LOCK_OFF_3566_COMMAND = {

            (byte) 0xAA, 0x08, 0x01, 0x00, (byte) 0xB3, 0x00, 0x55

    };

    //加湿开
    public static final byte[] HUMIDITY_ON_3566_COMMAND = {

            (byte) 0xAA, 0x09, 0x01, 0x01, (byte) 0xB5, 0x00, 0x55

    };
    //加湿关
    public static final byte[] HUMIDITY_OFF_3566_COMMAND = {

            (byte) 0xAA, 0x09, 0x01, 0x00, (byte) 0xB4, 0x00, 0x55

    };

    /*
       方法
     */

    //将以空格分隔的 "0x.." 十六进制串转为字节数组，空串返回 null
    public static byte[] HexString2Bytes(String src) {

        byte[] b = null;
        // A null input takes this branch as well, so the method returns null without logging.
        if (src == null || src.length() == 0) {

        } else {

            // Only an uppercase X is rewritten; the characters after the first two of each token
            // go to parseInt unchanged.
            src = src.replace("X", "x");
            // Splits on a single space. Two spaces in a row or a leading space yield an empty
            // token, and substring(2) then throws StringIndexOutOfBoundsException; trailing spaces
            // are dropped by split.
            String[] s = src.split(" ");
            // One output byte per token, so "0xAA 0x01" gives a two-element array.
            b = new byte[s.length];
            for (int i = 0; i < s.length; i++) {

                // substring(2) discards the first two characters of each token without checking
                // them. "0xAA" parses 170, which the cast stores as -86; "0x1FF" parses 511, and
                // the cast keeps only the low eight bits, 0xFF. A token with non-hex characters
                // makes parseInt throw NumberFormatException.
                b[i] = (byte) Integer.parseInt(s[i].substring(2), 16);
            }
            // Arrays.toString prints signed decimals, so "0xAA 0x01" is logged as [-86, 1].
            Log.i(TAG, Arrays.toString(b));
        }
        // Null only when the input is null or empty; otherwise the array has one element per
        // token.
        return b;
    }

    /**
     * Reads bytes[0] as the low byte and bytes[1] as the high byte of an unsigned 16-bit value;
     * any further elements are ignored, and fewer than two throws ArrayIndexOutOfBoundsException.
     */
    public static int bytesToInt(byte[] bytes) {

        // The mask stops a negative byte from sign-extending: (byte) 0xFF gives 255, not -1.
        int addr = bytes[0] & 0xFF;
        // The int cast sign-extends bytes[1] before the shift, and 0xFF00 clears everything above
        // bit 15: {0xFF, 0x80} gives 0x00FF | 0x8000 = 33023.
        addr |= (((int) bytes[1] << 8) & 0xFF00);
        // Always in 0 to 65535; {0x34, 0x12} gives 0x1234 = 4660.
        return addr;
    }

    /**
     * Writes the low byte first and the high byte second, the order bytesToInt(byte[]) reads back.
     * The round trip is unsigned: -2 becomes {0xFE, 0xFF}, which bytesToInt returns as 65534, not
     * -2.
     */
    public static byte[] ShortTOBytes(short num) {

        byte[] result = new byte[2];
        // 0x1234 stores 0x34 here.
        result[0] = (byte) (num & 0xFF);
        // num is widened to int with sign extension before the shift, but the byte cast keeps only
        // bits 8 to 15, so negatives still come out right: -2 is 0xFFFFFFFE, shifted 0x00FFFFFF,
        // stored 0xFF.
        result[1] = (byte) (num >>> 8);
        return result;
    }


    /**
     * Big-endian, the opposite order from ShortTOBytes: 0x12345678 becomes {0x12, 0x34, 0x56,
     * 0x78}. bytes2int reverses it; bytesToInt(byte[], int) does not.
     */
    public static byte[] int2bytes(int num) {

        byte[] result = new byte[4];
        result[0] = (byte) (num >>> 24);//取最高8位放到0下标
        result[1] = (byte) (num >>> 16);//取次高8位放到1下标
        result[2] = (byte) (num >>> 8); //取次低8位放到2下标
        result[3] = (byte) (num);     //取最低8位放到3下标
        return result;
    }


    /**
     * Reads four bytes in big-endian order, the inverse of int2bytes; a null array throws
     * NullPointerException at the length check.
     */
    public static int bytes2int(byte[] bytes) {

        int result = 0;
        // Any length other than 4 returns 0, the same result as {0, 0, 0, 0}, so a zero result
        // does not show whether the input was rejected.
        if (bytes.length == 4) {
            // Each byte is masked before shifting so a negative byte does not spread ones into the
            // higher bits: {0x00, 0x00, 0x01, 0xFF} gives 0x1FF = 511.
            int a = (bytes[0] & 0xff) << 24;
            int b = (bytes[1] & 0xff) << 16;
            int c = (bytes[2] & 0xff) << 8;
            int d = (bytes[3] & 0xff);
            // A first byte of 0x80 or more gives a negative result: {0xFF, 0xFF, 0xFF, 0xFF} gives
            // -1.
            result = a | b | c | d;
        }
        return result;
    }

    /**
     * Little-endian, unlike bytes2int: the byte at offset is the lowest. {0x78, 0x56, 0x34, 0x12}
     * at offset 0 gives 0x12345678, while bytes2int on the same array gives 0x78563412. Needs
     * offset + 3 to be a valid index.
     */
    public static int bytesToInt(byte[] src, int offset) {

        // Every byte is masked to 0 to 255 before shifting, so only the top byte, shifted by 24,
        // can make the result negative.
        int value = (src[offset] & 0xFF)
                | ((src[offset + 1] & 0xFF) << 8)
                | ((src[offset + 2] & 0xFF) << 16)
                | ((src[offset + 3] & 0xFF) << 24);
        return value;
    }

    /**
     * This is an instance method, unlike the other helpers, so it needs a ProtocolCode object. It
     * needs at least 13 bytes. It sums data[0] through data[10], then compares the high byte of
     * that total with data[11] and the low byte with data[12].
     */
    public Boolean checksum(byte[] data) {

        // Holds the expected high byte at index 0 and low byte at index 1, built from the running
        // total.
        byte[] checkBytes = new byte[2];
        int i;
        // A short, and the bytes are signed, so values of 0x80 and above subtract: data[0] = 0xAA
        // adds -86, not 170. The compound += narrows to short on each step, so the total wraps
        // within 16 bits.
        short total = 0;
        for (i = 0; i < 11; i++)
            total += data[i];
        // Splits the 16-bit total into two bytes: eleven bytes of 0x10 total 176, giving {0x00,
        // 0xB0}; data[0] = 0xAA with the rest zero totals -86 = 0xFFAA, giving {0xFF, 0xAA}.
        checkBytes[0] = (byte) ((total >> 8) & 0xff);
        checkBytes[1] = (byte) (total & 0xff);
        // Both sides are signed bytes, so the comparison matches bit for bit. Bytes after index 12
        // play no part, and fewer than 13 bytes throws ArrayIndexOutOfBoundsException. The result
        // is a boxed Boolean.
        if (checkBytes[0] == data[11] && checkBytes[1] == data[12])
            return true;
        else
            return false;

    }

    /**
     * Maps a nibble value 0 to 15 to its uppercase hex digit.
     */
    private static final char[] bcdLookup =
            {'0', '1', '2', '3', '4', '5', '6', '7',
                    '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Two uppercase hex digits per byte, high nibble first, with no separator or 0x prefix: {0xAA,
     * 0x01} gives "AA01", a form HexString2Bytes cannot read back. An empty array gives "" and
     * null throws NullPointerException.
     */
    public static String bytesToHexStr2(byte[] bcd) {

        String s = "";
        for (int i = 0; i < bcd.length; i++) {
            // The shift sign-extends a negative byte, (byte) 0xAA >> 4 = 0xFFFFFFFA, and the 0x0f
            // mask leaves 0xA, so the index always stays in range.
            s += bcdLookup[(bcd[i] >> 4) & 0x0f];
            s += bcdLookup[bcd[i] & 0x0f];
        }
        return s;
    }

    /**
     * Turns a string of 4 or 8 binary digits into a byte.
     */
    public static byte BitToByte(String byteStr) {

        int re, len;
        // Returns 0 for null, the same value as "00000000", so 0 does not tell a bad input from a
        // real zero.
        if (null == byteStr) {
            return 0;
        }
        len = byteStr.length();
        // Any other length, such as "101", also returns 0.
        if (len != 4 && len != 8) {
            return 0;
        }
        // Eight digits: a leading '0' gives 0 to 127 directly.
        if (len == 8) {// 8 bit处理
            if (byteStr.charAt(0) == '0') {// 正数
                re = Integer.parseInt(byteStr, 2);
            } else {// 负数
                // Any other first character lands here: "10000001" parses to 129, and minus 256
                // gives -127, byte 0x81. Characters other than 0 and 1 make parseInt throw
                // NumberFormatException on either branch.
                re = Integer.parseInt(byteStr, 2) - 256;
            }
        } else {
            //4 bit处理
            re = Integer.parseInt(byteStr, 2);
        }
        // For four digits the result is 0 to 15: "1010" gives 10.
        return (byte) re;
    }


}
