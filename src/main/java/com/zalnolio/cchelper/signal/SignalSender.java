/*
 * Builds CChelperB2BProtocol.SignalProtocol messages and hands their serialized bytes to the
 * XmppManager singleton. Every method fills the same envelope: a version, a numeric type code and
 * usually one payload field. It then calls sendBytes when no recipient is given, or
 * sendSignalBytes with the to address. The only state is the lazily created singleton and keyMap.
 * keyMap holds the RSA key pair generated most recently by sendSharedScreenResult or
 * sendRsaMessage.
 */
package com.zalnolio.cchelper.signal;

import android.content.Context;
import android.text.TextUtils;

import com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocol;
import com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData;
import com.zalnolio.cchelper.protocol.ProtocolFactory;
import com.zalnolio.cchelper.utils.Logger;
import com.zalnolio.cchelper.utils.RSAUtils;

import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.HashMap;

public class SignalSender
{
    /**
     * Takes the class lock on every call, so concurrent first calls still create exactly one
     * instance.
     */
    public static SignalSender getInstance()
    {
        synchronized (SignalSender.class)
        {
            if (instance == null) {
                instance = new SignalSender();
            }
            return instance;
        }
    }

    /**
     * Builds the payload from the inside out: company and group records, then a user built from
     * them, then a UserLogin with device info, networkInfo, deviceId and extra, sent under type
     * code 256. TextUtils.isEmpty treats null and empty alike, so either becomes "" for
     * companyName and groupName. The other strings are passed to ProtocolFactory as given.
     */
    public void sendLoginMessage(Context context, int type, String account, int mode, String userName, String companyName, int groupId, String groupName, CChelperB2BProtocolData.NetworkInfo networkInfo, String deviceId, String extra)
    {
        Logger.d("sendLoginMessage xmpp:/" + type + "/" + account + "/" + mode + "/" + userName + "/" + companyName + "/" + groupId);
        CChelperB2BProtocolData.Company company = ProtocolFactory.createCompany(1, TextUtils.isEmpty(companyName) ? "" : companyName, "");

        CChelperB2BProtocolData.UserLogin login = ProtocolFactory.createUserLogin(1, type, account, mode,
                ProtocolFactory.createUser(1, "", userName, "", ProtocolFactory.createGroup(1, groupId, TextUtils.isEmpty(groupName) ? "" : groupName), company),
                ProtocolFactory.createDeviceInfo(1, context, deviceId), "", "", "", "", networkInfo, deviceId, extra);

        CChelperB2BProtocol.SignalProtocol.Builder builder = CChelperB2BProtocol.SignalProtocol.newBuilder();
        builder.setVersion(1);
        builder.setType(256);
        builder.setUserLogin(login);
        XmppManager.getInstance().sendBytes(builder.build().toByteArray());
    }

    /**
     * The SystemInfo payload is built from context and detail and addressed to to.
     */
    public void sendSystemInfoMessage(Context context, String detail, String to)
    {
        Logger.d("sendSystemInfoMessage " + to);

        CChelperB2BProtocolData.SystemInfo systemInfo = ProtocolFactory.createSystemInfo(context, 1, detail);

        CChelperB2BProtocol.SignalProtocol.Builder builder = CChelperB2BProtocol.SignalProtocol.newBuilder();
        builder.setVersion(1);
        builder.setType(48);
        builder.setSystemInfo(systemInfo);
        XmppManager.getInstance().sendSignalBytes(to, builder.build().toByteArray());
    }

    /**
     * Carries only its type code and goes out without a recipient.
     */
    public void sendClientStopMessage()
    {
        Logger.d("sendClientStopMessage ");

        CChelperB2BProtocol.SignalProtocol.Builder builder = CChelperB2BProtocol.SignalProtocol.newBuilder();
        builder.setVersion(1);
        builder.setType(291);
        XmppManager.getInstance().sendBytes(builder.build().toByteArray());
    }

    /**
     * scores goes into dataInt unchanged, with no range check here.
     */
    public void sendSatisfactionScores(int scores)
    {
        Logger.d("sendSatisfactionScores scores = " + scores);

        CChelperB2BProtocol.SignalProtocol.Builder builder = CChelperB2BProtocol.SignalProtocol.newBuilder();
        builder.setVersion(1);
        builder.setType(280);
        builder.setDataInt(scores);
        XmppManager.getInstance().sendBytes(builder.build().toByteArray());
    }

    public void sendWaitMessage(boolean wait)
    {
        Logger.d("sendWaitMessage wait = " + wait);

        CChelperB2BProtocol.SignalProtocol.Builder builder = CChelperB2BProtocol.SignalProtocol.newBuilder();
        builder.setVersion(1);
        builder.setType(320);
        // true is sent as 1 and false as 0.
        builder.setDataInt(!wait ? 0 : 1);
        XmppManager.getInstance().sendBytes(builder.build().toByteArray());
    }

    /**
     * Type code only, addressed to to.
     */
    public void sendRequestRTCRespond(String to)
    {
        Logger.d("sendRequestRTCRespond " + to);

        CChelperB2BProtocol.SignalProtocol.Builder builder = CChelperB2BProtocol.SignalProtocol.newBuilder();
        builder.setVersion(1);
        builder.setType(353);
        XmppManager.getInstance().sendSignalBytes(to, builder.build().toByteArray());
    }

    /**
     * Unlike sendRsaMessage, this uses the caller's version for both the envelope and the Rsa
     * record. Each call replaces keyMap with a fresh 2048-bit pair, and its public exponent and
     * modulus go out Base64-encoded. If generation or encoding throws, the message is still sent
     * with dataInt alone.
     */
    public void sendSharedScreenResult(String to, int version, int result)
    {
        Logger.d("sendSharedScreenResult   " + to + "/" + result);

        CChelperB2BProtocol.SignalProtocol.Builder builder = CChelperB2BProtocol.SignalProtocol.newBuilder();
        builder.setVersion(version);
        builder.setType(20);
        builder.setDataInt(result);
        try
        {
            keyMap = RSAUtils.generateRsaKeyPair(2048);
            builder.setRsa(ProtocolFactory.createRsa(version, RSAUtils.getPublicExponentBase64((RSAPublicKey) keyMap.get("public")), RSAUtils.getModulusBase64((RSAPublicKey) keyMap.get("public"))));
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        XmppManager.getInstance().sendSignalBytes(to, builder.build().toByteArray());
    }

    public void sendIceServers(String to, String iceServers)
    {
        Logger.d("send ice servers : " + iceServers);
        // Null or empty input is logged as an error and dropped, and nothing is sent.
        if (TextUtils.isEmpty(iceServers))
        {
            Logger.e("iceServers is empty.");
            return;
        }
        CChelperB2BProtocol.SignalProtocol.Builder builder = CChelperB2BProtocol.SignalProtocol.newBuilder();
        builder.setVersion(1);
        builder.setType(18);
        builder.setDataString(iceServers);
        XmppManager.getInstance().sendSignalBytes(to, builder.build().toByteArray());
    }

    public void sendSignal(String to, String signals)
    {
        Logger.d("send signal : " + signals);
        // Same guard as sendIceServers: null or empty signals are never sent.
        if (TextUtils.isEmpty(signals))
        {
            Logger.e("Signals is empty.");
            return;
        }
        CChelperB2BProtocol.SignalProtocol.Builder builder = CChelperB2BProtocol.SignalProtocol.newBuilder();
        builder.setVersion(1);
        builder.setType(19);
        builder.setDataString(signals);
        XmppManager.getInstance().sendSignalBytes(to, builder.build().toByteArray());
    }

    /**
     * Type code only, addressed to to.
     */
    public void sendRecorderPermissionBanStatus(String to)
    {
        Logger.d("sendRecorderPermissionBanStatus");

        CChelperB2BProtocol.SignalProtocol.Builder builder = CChelperB2BProtocol.SignalProtocol.newBuilder();
        builder.setVersion(1);
        builder.setType(355);
        XmppManager.getInstance().sendSignalBytes(to, builder.build().toByteArray());
    }

    /**
     * Has no payload and no recipient.
     */
    public void sendEmptyMessage()
    {
        CChelperB2BProtocol.SignalProtocol.Builder builder = CChelperB2BProtocol.SignalProtocol.newBuilder();
        builder.setVersion(1);
        builder.setType(294);
        XmppManager.getInstance().sendBytes(builder.build().toByteArray());
    }

    public void sendRsaMessage(String to, int result)
    {
        CChelperB2BProtocol.SignalProtocol.Builder builder = CChelperB2BProtocol.SignalProtocol.newBuilder();
        builder.setVersion(1);
        builder.setType(2619);
        builder.setDataInt(result);
        try
        {
            // The pair replaces the pair held in keyMap, so the private key stays available. On
            // failure the result still goes out, without the rsa field.
            keyMap = RSAUtils.generateRsaKeyPair(2048);
            builder.setRsa(ProtocolFactory.createRsa(1, RSAUtils.getPublicExponentBase64((RSAPublicKey) keyMap.get("public")), RSAUtils.getModulusBase64((RSAPublicKey) keyMap.get("public"))));
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        XmppManager.getInstance().sendSignalBytes(to, builder.build().toByteArray());
    }

    public void sendNetworkInfo(int value)
    {
        // Only the third createNetworkInfo argument carries data here. Every other slot is null or
        // false.
        CChelperB2BProtocolData.NetworkInfo localNetworkInfo = ProtocolFactory.createNetworkInfo(null, null, value, null, null, null, null, null, false, null);
        CChelperB2BProtocol.SignalProtocol.Builder builder = CChelperB2BProtocol.SignalProtocol.newBuilder();
        builder.setVersion(1);
        builder.setType(2661);
        builder.setNetworkInfo(localNetworkInfo);
        XmppManager.getInstance().sendBytes(builder.build().toByteArray());
    }

    /**
     * This one is static, yet it still goes through the XmppManager singleton. The two lists fill
     * the first two slots and the numeric slot is 0.
     */
    public static void sendNetworkInfoLists(ArrayList<Integer> firstList, ArrayList<Integer> secondList)
    {
        CChelperB2BProtocolData.NetworkInfo localNetworkInfo = ProtocolFactory.createNetworkInfo(firstList, secondList, 0, null, null, null, null, null, false, null);
        CChelperB2BProtocol.SignalProtocol.Builder builder = CChelperB2BProtocol.SignalProtocol.newBuilder();
        builder.setVersion(1);
        builder.setType(2660);
        builder.setNetworkInfo(localNetworkInfo);
        XmppManager.getInstance().sendBytes(builder.build().toByteArray());
    }

    /**
     * value travels in dataInt to the to address.
     */
    public void sendNumericData(String to, int value)
    {
        CChelperB2BProtocol.SignalProtocol.Builder builder = CChelperB2BProtocol.SignalProtocol.newBuilder();
        builder.setVersion(1);
        builder.setType(2666);
        builder.setDataInt(value);
        XmppManager.getInstance().sendSignalBytes(to, builder.build().toByteArray());
    }

    /**
     * networkInfo is sent as given, addressed to to, unlike sendNetworkInfo which has no
     * recipient.
     */
    public void sendNetworkInfoTo(String to, CChelperB2BProtocolData.NetworkInfo networkInfo)
    {
        CChelperB2BProtocol.SignalProtocol.Builder builder = CChelperB2BProtocol.SignalProtocol.newBuilder();
        builder.setVersion(1);
        builder.setType(2663);
        builder.setNetworkInfo(networkInfo);
        XmppManager.getInstance().sendSignalBytes(to, builder.build().toByteArray());
    }

    /**
     * Starts empty and is replaced as a whole each time generateRsaKeyPair returns. Readers take
     * its "public" entry cast to RSAPublicKey.
     */
    private HashMap<String, Object> keyMap = new HashMap<>();
    private static SignalSender instance;
    /**
     * Private, so getInstance is the only way to obtain a sender.
     */
    private SignalSender() {}
}
