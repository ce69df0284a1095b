/*
 * Sends control and query messages to one device. Each public send method maps a numeric domain id
 * to a subdomain string with getSubDomain, builds an ACDeviceMsg, and passes it to
 * sendToDeviceWithOption with option 2 and the caller's callback. ToDevice builds its message from
 * a command name through getACDeviceMsg, which pairs each known name with a fixed payload constant
 * from ProtocolCode or KJProtocolCode and a message code of 68 or 69. The toDeviceKJ525Ga20 and
 * toDeviceM057 paths skip that table and send the caller's raw bytes under code 68. Every send
 * call overwrites the two instance fields, so they hold only the values from the most recent call
 * on that instance. byteToBit is a standalone helper that renders a byte as eight binary digits.
 */
package com.zenveza.smartcontrolor.framework.controller;

import android.util.Log;

import com.bradalin.cloudservice.AC;
import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACDeviceMsg;
import com.zenveza.smartcontrolor.framework.config.KJProtocolCode;
import com.zenveza.smartcontrolor.framework.config.ProtocolCode;

public class SendToDevice {
    /**
     * Last command name passed to any send method. ToDevice reads it for its empty-command log
     * lines; the other two send methods only write it.
     */
    private String controlCommand = "";
    /**
     * Subdomain resolved for the most recent send. Each send method writes it and then passes it
     * straight to the send call.
     */
    private String subDomain = "";
    /**
     * Sends a named command. comd selects the payload via getACDeviceMsg and actDomainId selects
     * the subdomain via getSubDomain; deviceId and callback are forwarded untouched. A null comd
     * throws NullPointerException at the equals check below, and a null actDomainId throws at
     * intValue, so both must be non-null.
     */
    public void ToDevice(String comd, Long actDomainId, long deviceId, PayloadCallback<ACDeviceMsg> callback) {
        controlCommand=comd;
        // intValue keeps only the low 32 bits of the Long. An id such as 4294968379 (2^32 + 1083)
        // narrows to 1083 and resolves to the same subdomain as 1083, and ids not in the table
        // fall to the default.
        subDomain = getSubDomain(actDomainId.intValue());
        // An empty command is only logged, not rejected. The send still happens, and since no case
        // in getACDeviceMsg matches "", the message passed on is null.
        if (controlCommand.equals("")) {
            Log.i("command value","ToDevice command value is empty");
        }
        // The message is built inline here, so any name getACDeviceMsg does not know reaches this
        // call as null, including a differently cased one such as "power_on". Option 2 is the same
        // value that all three send methods pass.
        AC.bindMgr().sendToDeviceWithOption(subDomain, deviceId, getACDeviceMsg(comd), 2, callback);
        // Reads the field again after the send call returns and logs under a different message, so
        // the log shows that an empty command got past the send call.
        if (controlCommand.equals("")) {
            Log.i("command value","ToDevice executed command value is empty");
        }
    }
    /**
     * Sends a caller-built payload instead of a table entry. value becomes the message body under
     * code 68, and comd is only stored in controlCommand, never used to pick bytes. The subdomain
     * step and the send call match ToDevice.
     */
    public void toDeviceKJ525Ga20(String comd,Long actDomainId,long deviceId,byte[] value,PayloadCallback<ACDeviceMsg> callback){
        controlCommand=comd;
        subDomain=getSubDomain(actDomainId.intValue());
        // Code 68 is fixed here, so this path cannot produce the code-69 messages that some table
        // entries use; those go through ToDevice.
        ACDeviceMsg msg = new ACDeviceMsg(68, value);
        // Unlike ToDevice, nothing here checks or logs the command or the bytes, and value goes
        // into the message as given, with no length check in this method.
        AC.bindMgr().sendToDeviceWithOption(subDomain, deviceId,msg, 2, callback);
    }
    /**
     * Same steps as toDeviceKJ525Ga20, line for line. The raw value bytes go under code 68, comd
     * is kept only in the field, the subdomain comes from actDomainId, and option 2 and the
     * callback are forwarded.
     */
    public void toDeviceM057(String comd,Long actDomainId,long deviceId,byte[] value,PayloadCallback<ACDeviceMsg> callback){
        controlCommand=comd;
        subDomain=getSubDomain(actDomainId.intValue());
        ACDeviceMsg msg = new ACDeviceMsg(68, value);
        AC.bindMgr().sendToDeviceWithOption(subDomain, deviceId,msg, 2, callback);
    }


    /**
     * Static lookup from domain id to subdomain string, used by all three send methods and
     * callable without an instance. Each listed id maps to one string; every other id, including 0
     * and negative values, yields "yadu". The table is a plain switch, so a new domain id needs a
     * new case here.
     */
    public static String getSubDomain(int actDomainId){
        String subDomain;
        // For example, 1083 gives "yadutype21", 5993 gives "kj400gvd", and 1000, which has no
        // case, gives "yadu".
        switch(actDomainId){
            case 1083:
                subDomain="yadutype21";
                break;
            case 1075:
                subDomain="yadutype20";
                break;
            case 287:
                subDomain="yadutype2";
                break;
            case 288:
                subDomain="yadutype3";
                break;
            case 302:
                subDomain="yadutype4";
                break;
            case 303:
                subDomain="yadutype5";
                break;
            case 945:
                subDomain="yadutype13";
                break;
            case 944:
                subDomain="yadutype12";
                break;
            case 952:
                subDomain="yadutype16";
                break;
            case 954:
                subDomain="yadutype17";
                break;
            case 955:
                subDomain="yadutype18";
                break;
            case 956:
                subDomain="yadutype19";
                break;
            case 946:
                subDomain = "yadutype14";
                break;
            case 947:
                subDomain = "yadutype15";
                break;
            case 1013:
                subDomain="yadumini1";
                break;
            case 1014:
                subDomain="yadumini2";
                break;
            // 239 maps to the same string the default branch returns, so removing this case would
            // not change any result.
            case 239:
                subDomain = "yadu";
                break;
            case 1109:
                subDomain = "freshair";
                break;
            case 1256:
                subDomain = "dehumidifier";
                break;
            case 437:
                subDomain="yadutype6";
                break;
            case 448:
                subDomain="yadutype7";
                break;
            case 5229:
                subDomain="c8351bw";
                break;
            case 5244:
                subDomain="kj400gb03";
                break;
            case 5245:
                subDomain="kj500gb04";
                break;
            case 5263:
                subDomain="kj500g4pro";
                break;
            case 5264:
                subDomain="kj600g5pro";
                break;
            case 5450:
                subDomain="yd255bk";
                break;
            case 5451:
                subDomain="yd256bk";
                break;
            case 5449:
                subDomain="kjf3566";
                break;
            case 1250:
                subDomain="defrosting";
                break;
            case 1264:
                subDomain="dehum5163";
                break;
            case 1265:
                subDomain="dehum5165";
                break;
            case 1234:
                subDomain="freshairdetector";
                break;
            case 1233:
                subDomain="freshairhang";
                break;
            case 5801:
                subDomain="dx160b";
                break;
            case 5032:
                subDomain="kc838a";
                break;
            case 5757:
                subDomain="qingtianzhu";
                break;
            case 5755:
                subDomain="ct4d";
                break;
            case 5756:
                subDomain="kj500gct4ds";
                break;
            case 1285:
                subDomain="airpurifiersn4d";
                break;
            case 1286:
                subDomain="airpurifierp6plus";
                break;
            case 5837:
                subDomain="c358bw";
                break;
            case 5993:
                subDomain="kj400gvd";
                break;
            // The fallback means an unknown id is never reported. A missing table entry is silent
            // here, and the send proceeds under "yadu".
            default:
                subDomain="yadu";
                break;

        }
        return subDomain;
    }

    /**
     * Renders b as exactly eight '0' or '1' characters, most significant bit first, keeping
     * leading zeros. Each term shifts the wanted bit down to position 0 and masks it with 0x1, so
     * the sign extension that the arithmetic shift adds to negative bytes never reaches the
     * output.
     */
    public static String byteToBit(byte b) {
        // The leading empty string makes every + a string concatenation; without it the terms
        // would be summed as ints. For example, 5 gives "00000101", (byte)0xA5 gives "10100101"
        // and -1 gives "11111111".
        return ""
                + (int) ((b >> 7) & 0x1) + (int) ((b >> 6) & 0x1)
                + (int) ((b >> 5) & 0x1) + (int) ((b >> 4) & 0x1)
                + (int) ((b >> 3) & 0x1) + (int) ((b >> 2) & 0x1)
                + (int) ((b >> 1) & 0x1) + (int) ((b >> 0) & 0x1);
    }
    /**
     * Maps a command name to a new ACDeviceMsg with a fixed payload constant. The first
     * constructor argument is 68 for most names and 69 for seven: NEW_PM25DATA_GET,
     * SEARCH_PM25_ANDROID, QUERY_INFO, QUERY_SENSOR, QUERY_TDS, SEARCH_DEHUMIDIFIER and
     * SEARCH_SENSOR_B150. Names are grouped by prefix or suffix, and unmatched names return null.
     */
    private ACDeviceMsg getACDeviceMsg(String ms) {
        // Stays null when no case matches, which is the only way this method returns null.
        ACDeviceMsg commandMsg = null;
        // A String switch compares with equals, so matching is exact and case-sensitive, and a
        // null ms throws NullPointerException here rather than returning null. Names must be
        // spelled exactly as written, including forms such as "KJ_SELEDCT_PM25DATA" and
        // "MEETTING_MODE_3566".
        switch (ms) {
            case "POWER_OFF":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.CONTROL_POWER_OFF);
                break;
            case "POWER_ON":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.CONTROL_POWER_ON);
                break;
            // WINDSPEED_0 through WINDSPEED_12 are thirteen separate cases, each with its own
            // constant; the level is never computed from the name.
            case "WINDSPEED_0":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.CONTROL_WINDSPEED_0);
                break;
            case "WINDSPEED_1":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.CONTROL_WINDSPEED_1);
                break;
            case "WINDSPEED_2":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.CONTROL_WINDSPEED_2);
                break;
            case "WINDSPEED_3":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.CONTROL_WINDSPEED_3);
                break;
            case "WINDSPEED_4":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.CONTROL_WINDSPEED_4);
                break;
            case "WINDSPEED_5":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.CONTROL_WINDSPEED_5);
                break;
            case "WINDSPEED_6":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.CONTROL_WINDSPEED_6);
                break;
            case "WINDSPEED_7":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.CONTROL_WINDSPEED_7);
                break;
            case "WINDSPEED_8":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.CONTROL_WINDSPEED_8);
                break;
            case "WINDSPEED_9":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.CONTROL_WINDSPEED_9);
                break;
            case "WINDSPEED_10":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.CONTROL_WINDSPEED_10);
                break;
            case "WINDSPEED_11":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.CONTROL_WINDSPEED_11);
                break;
            case "WINDSPEED_12":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.CONTROL_WINDSPEED_12);
                break;
            case "WARNINGTONE_OFF":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.CONTROL_WARNINGTONE_OFF);
                break;
            case "WARNINGTONE_ON":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.CONTROL_WARNINGTONE_ON);
                break;
            case "INDICATORLIGHT_OFF":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.CONTROL_INDICATORLIGHT_OFF);
                break;
            case "INDICATORLIGHT_ON":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.CONTROL_INDICATORLIGHT_ON);
                break;
            case "AUTOMODELD_OFF":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.CONTROL_AUTOMODELD_OFF);
                break;
            case "AUTOMODELD_ON":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.CONTROL_AUTOMODELD_ON);
                break;
            // PM25DATA_GET and NEW_PM25DATA_GET below carry the same payload constant,
            // CONTROL_PM25DATA_GET. The two messages differ only in code 68 versus 69.
            case "PM25DATA_GET":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.CONTROL_PM25DATA_GET);
                break;
            case "RESET_FILTER":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.CONTROL_RESET_FILTER);

                break;
            case "NEW_PM25DATA_GET":
                commandMsg = new ACDeviceMsg(69, ProtocolCode.CONTROL_PM25DATA_GET);
                break;
            case "LIGHT_BRIGHTNESS_HIGH":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.LIGHT_BRIGHTNESS_HIGH);

                break;
            case "LIGHT_BRIGHTNESS_LOW":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.LIGHT_BRIGHTNESS_LOW);
                break;
            case "LIGHT_BRIGHTNESS_CLOSE":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.LIGHT_BRIGHTNESS_CLOSE);
                break;
            case "AUTO_ON":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.AUTO_ON_CONTROL);
                break;
            case "AUTO_OFF":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.AUTO_OFF_CONTROL);
                break;
            case "OPEN_SLEEP_MODE":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.OPEN_SLEEP_MODE_CONTROL);
                break;
            case "CLOSE_SLEEP_MODE":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.CLOSE_SLEEP_MODE_CONTROL);
                break;
            case "OPEN_STRONG_MODE":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.OPEN_STRONG_MODE_CONTROL);
                break;
            case "CLOSE_STRONG_MODE":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.CLOSE_STRONG_MODE_CONTROL);
                break;
            // STATUS_POWER_ON here and STATUS_POWER_ON_ANDROID further down are separate names
            // with separate constants (STATUS_POWER_ON_ON versus POWER_ON_COMMAND), so one cannot
            // stand in for the other.
            case "STATUS_POWER_ON":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.STATUS_POWER_ON_ON);
                break;
            case "STATUS_POWER_OFF":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.STATUS_POWER_OFF_OFF);
                break;
            case "HUMIDITY_POWER_ON":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.CONTROL_HUMIDITY_POWER_ON);
                break;
            case "HUMIDITY_POWER_OFF":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.CONTROL_HUMIDITY_POWER_OFF);
                break;
            case "LOW_HUMIDITY_MODE":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.CONTROL_LOW_HUMIDITY_MODE);
                break;
            case "NORMAL_HUMIDITY_MODE":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.CONTROL_NORMAL_HUMIDITY_MODE);
                break;
            case "HIGH_HUMIDITY_MODE":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.CONTROL_HIGH_HUMIDITY_MODE);
                break;
            case "HUMIDITY_WARNINGTONE_ON":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.CONTROL_HUMIDITY_WARNINGTONE_ON);
                break;
            case "HUMIDITY_WARNINGTONE_OFF":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.CONTROL_HUMIDITY_WARNINGTONE_OFF);
                break;
            case "HUMIDITY_INDICATORLIGHT_ON":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.CONTROL_HUMIDITY_INDICATORLIGHT_ON);
                break;
            case "HUMIDITY_INDICATORLIGHT_OFF":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.CONTROL_HUMIDITY_INDICATORLIGHT_OFF);
                break;
            case "HUMIDITY_ANION_ON":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.CONTROL_HUMIDITY_ANION_ON);
                break;
            case "HUMIDITY_ANION_OFF":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.CONTROL_HUMIDITY_ANION_OFF);
                break;
            case "HUMIDITY_AUTO_MODE":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.CONTROL_HUMIDITY_AUTO_MODE);
                break;
            case "HUMIDITY_SLEEP_MODE":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.CONTROL_HUMIDITY_SLEEP_MODE);
                break;
            case "HUMIDITY_SEARCH":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.CONTROL_HUMIDITY_SEARCH);
                break;

            // From here the KJ-prefixed names take their payloads from KJProtocolCode rather than
            // ProtocolCode. KJPOWER_ON and POWER_ON are therefore looked up in two separate
            // constant classes.
            case "KJPOWER_ON":
                commandMsg = new ACDeviceMsg(68, KJProtocolCode.CONTROL_POWER_ON);
                break;
            case "KJPOWER_OFF":
                commandMsg = new ACDeviceMsg(68, KJProtocolCode.CONTROL_POWER_OFF);
                break;
            case "KJ_WINDSPEED_0":
                commandMsg = new ACDeviceMsg(68, KJProtocolCode.CONTROL_WINDSPEED_0);
                break;
            case "KJ_WINDSPEED_1":
                commandMsg = new ACDeviceMsg(68, KJProtocolCode.CONTROL_WINDSPEED_1);
                break;
            case "KJ_WINDSPEED_2":
                commandMsg = new ACDeviceMsg(68, KJProtocolCode.CONTROL_WINDSPEED_2);
                break;
            case "KJ_WINDSPEED_3":
                commandMsg = new ACDeviceMsg(68, KJProtocolCode.CONTROL_WINDSPEED_3);
                break;
            case "KJ_WINDSPEED_4":
                commandMsg = new ACDeviceMsg(68, KJProtocolCode.CONTROL_WINDSPEED_4);
                break;
            case "KJ_WINDSPEED_5":
                commandMsg = new ACDeviceMsg(68, KJProtocolCode.CONTROL_WINDSPEED_5);
                break;
            case "KJ_WINDSPEED_6":
                commandMsg = new ACDeviceMsg(68, KJProtocolCode.CONTROL_WINDSPEED_6);
                break;
            case "KJ_WINDSPEED_7":
                commandMsg = new ACDeviceMsg(68, KJProtocolCode.CONTROL_WINDSPEED_7);
                break;
            case "KJ_WINDSPEED_8":
                commandMsg = new ACDeviceMsg(68, KJProtocolCode.CONTROL_WINDSPEED_8);
                break;
            case "KJ_WINDSPEED_9":
                commandMsg = new ACDeviceMsg(68, KJProtocolCode.CONTROL_WINDSPEED_9);
                break;
            // KJ wind speeds stop at 10, while the plain WINDSPEED cases run from 0 to 12.
            // KJ_WINDSPEED_11 or KJ_WINDSPEED_12 would match nothing and return null.
            case "KJ_WINDSPEED_10":
                commandMsg = new ACDeviceMsg(68, KJProtocolCode.CONTROL_WINDSPEED_10);
                break;
            case "KJ_TIMER_CLOSE":
                commandMsg = new ACDeviceMsg(68, KJProtocolCode.CONTROL_TIMER_CLOSE);
                break;
            case "KJ_INDICATORLIGHT_LIGHT":
                commandMsg = new ACDeviceMsg(68, KJProtocolCode.CONTROL_INDICATORLIGHT_LIGHT);
                break;
            case "KJ_INDICATORLIGHT_HEIGHT":
                commandMsg = new ACDeviceMsg(68, KJProtocolCode.CONTROL_INDICATORLIGHT_HEIGHT);
                break;
            case "KJ_INDICATORLIGHT_OFF":
                commandMsg = new ACDeviceMsg(68, KJProtocolCode.CONTROL_INDICATORLIGHT_OFF);
                break;
            case "KJ_AUTO_ON":
                commandMsg = new ACDeviceMsg(68, KJProtocolCode.AUTO_ON_CONTROL);
                break;
            case "KJ_AUTO_OFF":
                commandMsg = new ACDeviceMsg(68, KJProtocolCode.AUTO_OFF_CONTROL);
                break;
            case "KJ_OPEN_SLEEP_MODE":
                commandMsg = new ACDeviceMsg(68, KJProtocolCode.OPEN_SLEEP_MODE_CONTROL);
                break;
            case "KJ_CLOSE_SLEEP_MODE":
                commandMsg = new ACDeviceMsg(68, KJProtocolCode.CLOSE_SLEEP_MODE_CONTROL);
                break;
            case "KJ_OPEN_STRONG_MODE":
                commandMsg = new ACDeviceMsg(68, KJProtocolCode.OPEN_STRONG_MODE_CONTROL);
                break;
            case "KJ_CLOSE_STRONG_MODE":
                commandMsg = new ACDeviceMsg(68, KJProtocolCode.CLOSE_STRONG_MODE_CONTROL);
                break;
            case "KJ_SELEDCT_PM25DATA":
                commandMsg = new ACDeviceMsg(68, KJProtocolCode.SELEDCT_PM25DATA_GET);
                break;

            // These names use the *_COMMAND constants. They are distinct from AUTO_ON, AUTO_OFF
            // and OPEN_SLEEP_MODE above, which use *_CONTROL constants.
            case "OPEN_AUTO_MODE":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.OPEN_AUTO_MODE_COMMAND );
                break;
            case "CLOSE_AUTO_MODE":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.CLOSE_AUTO_MODE_COMMAND );
                break;
            case "OPEN_HUMIDITY_MODE":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.OPEN_HUMIDITY_MODE_COMMAND );
                break;
            case "CLOSE_HUMIDITY_MODE":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.CLOSE_HUMIDITY_MODE_COMMAND );
                break;
            case "OPEN_LIGHT":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.OPEN_LIGHT_COMMAND );
                break;
            case "CLOSE_LIGHT":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.CLOSE_LIGHT_COMMAND );
                break;
            case "STATUS_POWER_ON_ANDROID":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.POWER_ON_COMMAND );
                break;
            case "STATUS_POWER_OFF_ANDROID":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.POWER_OFF_COMMAND );
                break;
            case "OPEN_SLEEP":
                commandMsg = new ACDeviceMsg(68, ProtocolCode.OPEN_SLEEP_COMMAND);
                break;
            case "CLOSE_SLEEP":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.CLOSE_SLEEP_COMMAND);
                break;
            // SEARCH_PM25_ANDROID uses code 69, while the earlier PM25DATA_GET uses 68.
            case "SEARCH_PM25_ANDROID":
                commandMsg = new ACDeviceMsg(69,ProtocolCode.SEARCH_PM25_ANDROID_COMMAND);
                break;

            case "OPEN_CHILD_LOCK":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.OPEN_CHILD_LOCK_COMMAND);
                break;

            case "CLOSE_CHILD_LOCK":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.CLOSE_CHILD_LOCK_COMMAND);
                break;

            // M057-suffixed names select fixed table payloads under code 68. Bytes not in the
            // table go through toDeviceM057 instead.
            case "POWER_ON_M057":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.POWER_ON_COMMAND_M057);
                break;

            case "POWER_OFF_M057":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.POWER_OFF_COMMAND_M057);
                break;

            case "SLEEP_M057":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.SLEEP_COMMAND_M057);
                break;

            case "LOW_HUMIDITY_M057":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.LOW_HUMIDITY_COMMAND_M057);
                break;

            case "NORMAL_M057":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.NORMAL_COMMAND_M057);
                break;

            case "HIGH_HUMIDITY_M057":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.HIGH_HUMIDITY_COMMAND_M057);
                break;

            case "HOLD_HUMIDITY_OPEN_M057":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.HOLD_HUMIDITY_OPEN_COMMAND_M057);
                break;

            case "HOLD_HUMIDITY_CLOSE_M057":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.HOLD_HUMIDITY_CLOSE_COMMAND_M057);
                break;
            case "ANION_OPEN_M057":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.ANION_OPEN_COMMAND_M057);
                break;

            case "TIMER_OPEN_M057":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.TIMER_OPEN_COMMAND_M057);
                break;

            case "TIMER_CLOSE_M057":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.TIMER_CLOSE_COMMAND_M057);
                break;

            // SEARCH_DEVICE_INFO goes out under 68, whereas QUERY_INFO just below uses 69.
            case "SEARCH_DEVICE_INFO":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.SEARCH_DEVICE_INFO_COMMAND);
                break;

            case "QUERY_INFO":
                commandMsg = new ACDeviceMsg(69, ProtocolCode.QUERY_INFO_COMMAND);
                break;

            case "ANION_CLOSE_M057":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.ANION_CLOSE_COMMAND_M057);
                break;
            case "SLEEP_MODE_1000":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.SLEEP_MODE_1000_COMMAND);
                break;
            case "MEETING_MODE_1000":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.MEETING_MODE_1000_COMMAND);
                break;
            case "SMOKE_MODE_1000":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.SMOKE_MODE_1000_COMMAND);
                break;
            // The *_WIND names cover power on and off, three speeds and an auto mode, all under
            // code 68.
            case "POWER_ON_WIND":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.POWER_ON_WIND_COMMAND);
                break;
            case "POWER_OFF_WIND":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.POWER_OFF_WIND_COMMAND);
                break;
            case "LOW_WIND":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.LOW_WIND_COMMAND);
                break;
            case "MIDDLE_WIND":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.MIDDLE_WIND_COMMAND);
                break;
            case "HIGH_WIND":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.HIGH_WIND_COMMAND);
                break;
            case "AUTO_MODE_WIND":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.AUTO_MODE_WIND_COMMAND);
                break;
            case "NEW_WIND_MODE":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.NEW_WIND_MODE_COMMAND);
                break;
            case "PUBLISHER_MODE":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.PUBLISHER_MODE_COMMAND);
                break;
            // QUERY_SENSOR and QUERY_TDS both use code 69, unlike the mode entries around them.
            case "QUERY_SENSOR":
                commandMsg = new ACDeviceMsg(69,ProtocolCode.QUERY_SENSOR_COMMAND);
                break;
            case "QUERY_TDS":
                commandMsg = new ACDeviceMsg(69,ProtocolCode.QUERY_TDS_COMMAND);
                break;

            case "POWER_ON_DEHUMIDIFIER":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.POWER_ON_DEHUMIDIFIER_COMMAND);
                break;
            case "MANUAL_MODE_DEHUMIDIFIER":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.MANUAL_MODE_DEHUMIDIFIER_COMMAND);
                break;
            case "SILENCE_MODE_DEHUMIDIFIER":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.SILENCE_MODE_DEHUMIDIFIER_COMMAND);
                break;
            case "QUICK_MODE_DEHUMIDIFIER":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.QUICK_MODE_DEHUMIDIFIER_COMMAND);
                break;
            case "GALE_MODE_DEHUMIDIFIER":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.GALE_MODE_DEHUMIDIFIER_COMMAND);
                break;
            case "DEFROST_MODE_DEHUMIDIFIER":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.DEFROST_MODE_DEHUMIDIFIER_COMMAND);
                break;
            case "LOW_WIND_DEHUMIDIFIER":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.LOW_WIND_DEHUMIDIFIER_COMMAND);
                break;
            case "GALE_WIND_DEHUMIDIFIER":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.GALE_WIND_DEHUMIDIFIER_COMMAND);
                break;
            // SEARCH_DEHUMIDIFIER is the only code-69 entry in this *_DEHUMIDIFIER group; every
            // other name here uses 68.
            case "SEARCH_DEHUMIDIFIER":
                commandMsg = new ACDeviceMsg(69,ProtocolCode.SEARCH_DEHUMIDIFIER_COMMAND);
                break;
            case "OPEN_LOCK_DEHUMIDIFIER":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.OPEN_LOCK_DEHUMIDIFIER_COMMAND);
                break;
            case "CLOSE_LOCK_DEHUMIDIFIER":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.CLOSE_LOCK_DEHUMIDIFIER_COMMAND);
                break;
            // Humidity targets are separate named constants in steps of 5 from 30 to 80, plus CO.
            // Nothing is computed, so a name such as SETTING_HUMIDIFY_42 or SETTING_HUMIDIFY_85
            // has no case and returns null.
            case "SETTING_HUMIDIFY_CO":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.SETTING_HUMIDIFY_CO_COMMAND);
                break;
            case "SETTING_HUMIDIFY_30":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.SETTING_HUMIDIFY_30_COMMAND);
                break;
            case "SETTING_HUMIDIFY_35":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.SETTING_HUMIDIFY_35_COMMAND);
                break;
            case "SETTING_HUMIDIFY_40":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.SETTING_HUMIDIFY_40_COMMAND);
                break;
            case "SETTING_HUMIDIFY_45":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.SETTING_HUMIDIFY_45_COMMAND);
                break;
            case "SETTING_HUMIDIFY_50":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.SETTING_HUMIDIFY_50_COMMAND);
                break;
            case "SETTING_HUMIDIFY_55":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.SETTING_HUMIDIFY_55_COMMAND);
                break;
            case "SETTING_HUMIDIFY_60":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.SETTING_HUMIDIFY_60_COMMAND);
                break;
            case "SETTING_HUMIDIFY_65":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.SETTING_HUMIDIFY_65_COMMAND);
                break;
            case "SETTING_HUMIDIFY_70":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.SETTING_HUMIDIFY_70_COMMAND);
                break;
            case "SETTING_HUMIDIFY_75":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.SETTING_HUMIDIFY_75_COMMAND);
                break;
            case "SETTING_HUMIDIFY_80":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.SETTING_HUMIDIFY_80_COMMAND);
                break;
            case "POWER_OFF_DEHUMIDIFIER":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.POWER_OFF_DEHUMIDIFIER_COMMAND);
                break;
            // The 838 group follows the same pattern with its own constants. Its humidity targets
            // run from 30 to 90, so HUMIDIFY_85_838 exists while SETTING_HUMIDIFY_85 does not.
            case "POWER_ON_838":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.POWER_ON_COMMAND_838);
                break;
            case "POWER_OFF_838":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.POWER_OFF_COMMAND_838);
                break;
            case "HIGH_WIND_838":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.HIGH_WIND_COMMAND_838);
                break;
            case "LOW_WIND_838":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.LOW_WIND_COMMAND_838);
                break;
            case "SWING_OPEN_838":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.SWING_OPEN_COMMAND_838);
                break;
            case "SWING_CLOSE_838":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.SWING_CLOSE_COMMAND_838);
                break;
            case "HUMIDIFY_CO_838":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.HUMIDIFY_CO_COMMAND_838);
                break;
            case "HUMIDIFY_30_838":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.HUMIDIFY_30_COMMAND_838);
                break;
            case "HUMIDIFY_35_838":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.HUMIDIFY_35_COMMAND_838);
                break;
            case "HUMIDIFY_40_838":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.HUMIDIFY_40_COMMAND_838);
                break;
            case "HUMIDIFY_45_838":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.HUMIDIFY_45_COMMAND_838);
                break;
            case "HUMIDIFY_50_838":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.HUMIDIFY_50_COMMAND_838);
                break;
            case "HUMIDIFY_55_838":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.HUMIDIFY_55_COMMAND_838);
                break;
            case "HUMIDIFY_60_838":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.HUMIDIFY_60_COMMAND_838);
                break;
            case "HUMIDIFY_65_838":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.HUMIDIFY_65_COMMAND_838);
                break;
            case "HUMIDIFY_70_838":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.HUMIDIFY_70_COMMAND_838);
                break;
            case "HUMIDIFY_75_838":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.HUMIDIFY_75_COMMAND_838);
                break;
            case "HUMIDIFY_80_838":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.HUMIDIFY_80_COMMAND_838);
                break;
            case "HUMIDIFY_85_838":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.HUMIDIFY_85_COMMAND_838);
                break;
            case "HUMIDIFY_90_838":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.HUMIDIFY_90_COMMAND_838);
                break;
            // SEARCH_SENSOR_838 uses code 68, unlike SEARCH_SENSOR_B150, which uses 69.
            case "SEARCH_SENSOR_838":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.SEARCH_SENSOR_COMMAND_838);
                break;

            case "MANUAL_DEHUM_838":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.MANUAL_DEHUM_COMMAND_838);
                break;
            case "GALE_DEHUM_838":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.GALE_DEHUM_COMMAND_838);
                break;
            case "QUICK_DRY_838":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.QUICK_DRY_COMMAND_838);
                break;
            case"AUTO_DEHUM_838":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.AUTO_DEHUM_COMMAND_838);
                break;
            case"AIR_838":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.AIR_COMMAND_838);
                break;
            case"BABY_LOCK_OPEN_838":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.BABY_LOCK_OPEN_COMMAND_838);
                break;
            case"BABY_LOCK_CLOSE_838":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.BABY_LOCK_CLOSE_COMMAND_838);
                break;
            // The B150 names cover power, modes, three speeds, filter reset and sleep, all under
            // 68 except the sensor search below.
            case "POWER_ON_B150":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.POWER_ON_B150_COMMAND);
                break;
            case"POWER_OFF_B150":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.POWER_OFF_B150_COMMAND);
                break;
            case"CLEAN_MODE_B150":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.CLEAN_MODE_B150_COMMAND);
                break;
            case"NEW_WIND_MODE_B150":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.NEW_WIND_MODE_B150_COMMAND);
                break;
            case"AUTO_MODE_B150":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.AUTO_MODE_B150_COMMAND);
                break;
            case"LOW_SPEED_B150":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.LOW_SPEED_B150_COMMAND);
                break;
            case"MIDDLE_SPEED_B150":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.MIDDLE_SPEED_B150_COMMAND);
                break;
            case"HIGH_SPEED_B150":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.HIGH_SPEED_B150_COMMAND);
                break;
            case"RESET_FILTER_B150":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.RESET_FILTER_B150_COMMAND);
                break;

            // SEARCH_SENSOR_B150 is the only B150 entry sent under code 69.
            case"SEARCH_SENSOR_B150":
                commandMsg = new ACDeviceMsg(69,ProtocolCode.SEARCH_SENSOR_B150_COMMAND);
                break;
            case"SLEEP_MODE_B150":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.SLEEP_MODE_B150_COMMAND);
                break;
            // The 3566 names cover power, WIND_LEVEL1 to WIND_LEVEL12 with no level 0,
            // WARNING_BEE, INDICATORLIGHT, several modes, SEARCH_SENSOR, RESET_FILTER, BABY_LOCK
            // and HUMIDITY, all under code 68.
            case"POWER_OFF_3566":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.POWER_OFF_3566_COMMAND);
                break;
            case"POWER_ON_3566":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.POWER_ON_3566_COMMAND);
                break;
            case"WIND_LEVEL1_3566":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.WIND_LEVEL1_3566_COMMAND);
                break;
            case"WIND_LEVEL2_3566":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.WIND_LEVEL2_3566_COMMAND);
                break;
            case"WIND_LEVEL3_3566":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.WIND_LEVEL3_3566_COMMAND);
                break;
            case"WIND_LEVEL4_3566":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.WIND_LEVEL4_3566_COMMAND);
                break;
            case"WIND_LEVEL5_3566":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.WIND_LEVEL5_3566_COMMAND);
                break;
            case"WIND_LEVEL6_3566":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.WIND_LEVEL6_3566_COMMAND);
                break;
            case"WIND_LEVEL7_3566":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.WIND_LEVEL7_3566_COMMAND);
                break;
            case"WIND_LEVEL8_3566":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.WIND_LEVEL8_3566_COMMAND);
                break;
            case"WIND_LEVEL9_3566":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.WIND_LEVEL9_3566_COMMAND);
                break;
            case"WIND_LEVEL10_3566":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.WIND_LEVEL10_3566_COMMAND);
                break;
            case"WIND_LEVEL11_3566":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.WIND_LEVEL11_3566_COMMAND);
                break;
            case"WIND_LEVEL12_3566":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.WIND_LEVEL12_3566_COMMAND);
                break;
            case"WARNING_BEE_OPEN_3566":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.WARNING_BEE_OPEN_3566_COMMAND);
                break;
            case"WARNING_BEE_CLOSE_3566":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.WARNING_BEE_CLOSE_3566_COMMAND);
                break;
            case"INDICATORLIGHT_ON_3566":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.INDICATORLIGHT_ON_3566_COMMAND);
                break;
            case"INDICATORLIGHT_OFF_3566":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.INDICATORLIGHT_OFF_3566_COMMAND);
                break;
            case"SMART_MODE_3566":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.SMART_MODE_3566_COMMAND);
                break;
            case"SLEEP_MODE_3566":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.SLEEP_MODE_3566_COMMAND);
                break;
            case"MEETTING_MODE_3566":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.MEETTING_MODE_3566_COMMAND);
                break;
            case"SMOKE_MODE_3566":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.SMOKE_MODE_3566_COMMAND);
                break;
            // SEARCH_SENSOR_3566 uses 68, so of the three SEARCH_SENSOR names only the B150 one
            // uses 69.
            case"SEARCH_SENSOR_3566":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.SEARCH_SENSOR_3566_COMMAND);
                break;
            case"RESET_FILTER_3566":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.RESET_FILTER_3566_COMMAND);
                break;
            case"BABY_LOCK_ON_3566":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.BABY_LOCK_ON_3566_COMMAND);
                break;
            case"BABY_LOCK_OFF_3566":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.BABY_LOCK_OFF_3566_COMMAND);
                break;
            case"HUMIDITY_ON_3566":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.HUMIDITY_ON_3566_COMMAND);
                break;
            case"HUMIDITY_OFF_3566":
                commandMsg = new ACDeviceMsg(68,ProtocolCode.HUMIDITY_OFF_3566_COMMAND);
                break;



        }
        // Returns either a newly constructed message for a matched name or null. ToDevice passes
        // the result on without checking it.
        return commandMsg;
    }

}
