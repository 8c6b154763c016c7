/*
 * Forwards a phone notification to whichever wristband protocol is connected, with one static
 * method per messaging channel. Each method is gated by its own on/off setting read from the
 * "member" preferences. A connected CZJK band gets a single Remind call with a per-channel type
 * code. For a connected YC band, the DeviceSensor's model ID picks the payload shape, and nothing
 * is sent to that band when deviceSensor is null. The two bands are handled independently, so if
 * both are connected each gets its own reminder, and no state is kept between calls.
 */
package com.drarebex.senssuncloudv2.service;

import android.content.Context;
import android.content.Intent;

import com.drarebex.dbgreendao.model.DeviceSensor;
import com.util.LocalConfig.PreferencesUtils;

import drarebex.blelib.device.smartband.czjkblelib.CZJKProtocolUtils;
import drarebex.blelib.device.smartband.ycblelib.YCProtocolUtils;

public class NotiServiceSend {
    private static final String TAG = "NotiServiceSend";
    public static void SendSMS(Context context, Intent intent, String phone, String name, DeviceSensor deviceSensor){
        // Unlike every other channel in this class, SMS counts as on when the SlipMessage setting
        // has never been written, because its default here is true.
        if ((boolean) PreferencesUtils.readConfig(context, "member", "SlipMessage", true, 2)) {
            if(CZJKProtocolUtils.getInstance().isConnDevice()){
                // CZJK type code 1 carries phone and name as given; no length limit is applied on
                // this path.
                CZJKProtocolUtils.getInstance().Remind(phone,name,1);
            }
            if (YCProtocolUtils.getInstance().isConnDevice()&&deviceSensor!=null) {
                // typeValue is built in two passes: the first switch sets 0 for model IDs 1742,
                // 1743, 1746, 1748 and 1749 and -1 for any other ID, and the second overwrites it
                // with 5 to 8 for 1734, 1735, 1738 and 1739. For example, model "1738" is -1 after
                // the first pass and 7 after the second, while model "1700" stays -1.
                int typeValue;
                switch (deviceSensor.getModelID()) {
                    case "1742":
                    case "1743":
                    case "1746":
                    case "1748":
                    case "1749":
                        typeValue = 0;
                        break;
                    default:
                        typeValue = -1;
                        break;
                }
                switch (deviceSensor.getModelID()) {
                    case "1734":
                        typeValue = 5;
                        break;
                    case "1735":
                        typeValue = 6;
                        break;
                    case "1738":
                        typeValue = 7;
                        break;
                    case "1739":
                        typeValue = 8;
                        break;
                }
                // A value from 0 to 4 sends a separate two-field reminder before the combined one
                // below; 5 to 8 blanks phone and name so the combined reminder carries no text; -1
                // matches no case and leaves both untouched.
                switch (typeValue) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        // Each field gets its own trailing '\0'; the combined call after this
                        // switch is still made, so these models receive two reminders.
                        YCProtocolUtils.getInstance().Remind(2, phone + '\0', name + '\0');
                        break;
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        phone = "";
                        name = "";
                        break;
                }
                // Reached whenever the YC band is connected and deviceSensor is present: the
                // payload is phone, '\0', the name cut to 21 characters plus "...", then '\0'. A
                // 30-character name becomes its first 21 characters followed by "...", 24
                // characters in all; after blanking in the 5 to 8 case the payload is just two
                // '\0' characters.
                YCProtocolUtils.getInstance().Remind(2, phone + '\0' + (name.length() > 21 ? name.substring(0, 21) + "..." : name) + '\0');
            }
        }
    }

    /**
     * Same flow as SendSMS with type code 4 on both protocols, but the model IDs are matched
     * directly instead of through typeValue, and the setting defaults to off. Models outside both
     * lists fall through to the combined reminder with their text unchanged.
     */
    public static void SendWX(Context context, String phone, String name, DeviceSensor deviceSensor){
        if ((boolean) PreferencesUtils.readConfig(context, "member", "SlipWechat", false, 2)) {
            if(CZJKProtocolUtils.getInstance().isConnDevice()){
                CZJKProtocolUtils.getInstance().Remind(phone,name,4);
            }
            if (YCProtocolUtils.getInstance().isConnDevice()&&deviceSensor!=null) {
                switch (deviceSensor.getModelID()) {
                    case "1742":
                    case "1743":
                    case "1746":
                    case "1748":
                    case "1749":
                        YCProtocolUtils.getInstance().Remind(4, phone + '\0', name + '\0');
                        break;
                    case "1734":
                    case "1735":
                    case "1738":
                    case "1739":
                        phone = "";
                        name = "";
                        break;
                }
                YCProtocolUtils.getInstance().Remind(4, phone + '\0' + (name.length() > 21 ? name.substring(0, 21) + "..." : name) + '\0');
            }

        }
    }

    /**
     * Same flow as SendWX except for the SlipQQ setting and type code 5 on both protocols.
     */
    public static void SendQQ(Context context, String phone, String name, DeviceSensor deviceSensor){
        if ((boolean) PreferencesUtils.readConfig(context, "member", "SlipQQ", false, 2)) {
            if(CZJKProtocolUtils.getInstance().isConnDevice()){
                CZJKProtocolUtils.getInstance().Remind(phone,name,5);
            }
            if (YCProtocolUtils.getInstance().isConnDevice()&&deviceSensor!=null) {
                switch (deviceSensor.getModelID()) {
                    case "1742":
                    case "1743":
                    case "1746":
                    case "1748":
                    case "1749":
                        YCProtocolUtils.getInstance().Remind(5, phone + '\0', name + '\0');
                        break;
                    case "1734":
                    case "1735":
                    case "1738":
                    case "1739":
                        phone = "";
                        name = "";
                        break;
                }
                YCProtocolUtils.getInstance().Remind(5, phone + '\0' + (name.length() > 21 ? name.substring(0, 21) + "..." : name) + '\0');
            }
        }
    }

    /**
     * From here on the channels follow another pattern: the CZJK band gets type 6 with empty phone
     * and name, so only the channel itself reaches it. On the YC band the listed models get the
     * two-field reminder, every other model gets Remind with an empty string, and there is no
     * combined, truncated reminder.
     */
    public static void SendFACKBOOK(Context context, String phone, String name, DeviceSensor deviceSensor){
        if ((boolean) PreferencesUtils.readConfig(context, "member", "SlipFacebook", false, 2)) {
            if(CZJKProtocolUtils.getInstance().isConnDevice()){
                CZJKProtocolUtils.getInstance().Remind("","",6);
            }
            if (YCProtocolUtils.getInstance().isConnDevice()&&deviceSensor!=null) {
                switch (deviceSensor.getModelID()) {
                    case "1742":
                    case "1743":
                    case "1746":
                    case "1748":
                    case "1749":
                        // Phone and name go out untruncated here, unlike the combined form used in
                        // SendSMS, SendWX and SendQQ.
                        YCProtocolUtils.getInstance().Remind(6, phone + '\0', name + '\0');
                        break;
                    default:
                        // A single empty string, with no '\0' after it.
                        YCProtocolUtils.getInstance().Remind(6,"");
                        break;
                }
            }

        }
    }

    /**
     * Same shape as SendFACKBOOK, with the SlipTwitter setting and code 7 on both protocols.
     */
    public static void SendTWITTER(Context context, String phone, String name, DeviceSensor deviceSensor){
        if ((boolean) PreferencesUtils.readConfig(context, "member", "SlipTwitter", false, 2)) {
            if(CZJKProtocolUtils.getInstance().isConnDevice()){
                CZJKProtocolUtils.getInstance().Remind("","",7);
            }
            if (YCProtocolUtils.getInstance().isConnDevice()&&deviceSensor!=null) {
                switch (deviceSensor.getModelID()) {
                    case "1742":
                    case "1743":
                    case "1746":
                    case "1748":
                    case "1749":
                        YCProtocolUtils.getInstance().Remind(7, phone + '\0', name + '\0');
                        break;
                    default:
                        YCProtocolUtils.getInstance().Remind(7,"");
                        break;

                }
            }

        }
    }

    /**
     * Same shape as SendFACKBOOK, with the SlipWhatsapp setting and code 8 on both protocols.
     */
    public static void SendWHATSAPP(Context context, String phone, String name, DeviceSensor deviceSensor){
        if ((boolean) PreferencesUtils.readConfig(context, "member", "SlipWhatsapp", false, 2)) {
            if(CZJKProtocolUtils.getInstance().isConnDevice()){
                CZJKProtocolUtils.getInstance().Remind("","",8);
            }
            if (YCProtocolUtils.getInstance().isConnDevice()&&deviceSensor!=null) {
                switch (deviceSensor.getModelID()) {
                    case "1742":
                    case "1743":
                    case "1746":
                    case "1748":
                    case "1749":
                        YCProtocolUtils.getInstance().Remind(8, phone + '\0', name + '\0');
                        break;
                    default:
                        YCProtocolUtils.getInstance().Remind(8,"");
                        break;
                }
            }

        }
    }

    /**
     * Reaches only the YC band, with code 10; a connected CZJK band gets nothing for this channel.
     */
    public static void SendINSTAGRAM(Context context, String phone, String name, DeviceSensor deviceSensor){
        if ((boolean) PreferencesUtils.readConfig(context, "member", "SlipInstagram", false, 2)) {
            if (YCProtocolUtils.getInstance().isConnDevice()&&deviceSensor!=null) {
                switch (deviceSensor.getModelID()) {
                    case "1742":
                    case "1743":
                    case "1746":
                    case "1748":
                    case "1749":
                        YCProtocolUtils.getInstance().Remind(10, phone + '\0', name + '\0');
                        break;
                    default:
                        YCProtocolUtils.getInstance().Remind(10,"");
                        break;
                }
            }

        }
    }


    /**
     * Reaches only the YC band, with code 9, and is gated by the setting named SlipLinked.
     */
    public static void SendLINE(Context context, String phone, String name, DeviceSensor deviceSensor){
        if ((boolean) PreferencesUtils.readConfig(context, "member", "SlipLinked", false, 2)) {
            if (YCProtocolUtils.getInstance().isConnDevice()&&deviceSensor!=null) {
                switch (deviceSensor.getModelID()) {
                    case "1742":
                    case "1743":
                    case "1746":
                    case "1748":
                    case "1749":
                        YCProtocolUtils.getInstance().Remind(9, phone + '\0', name + '\0');
                        break;
                    default:
                        YCProtocolUtils.getInstance().Remind(9,"");
                        break;
                }
            }

        }
    }

    /**
     * Gated by its own SlipFacebookMessage setting, but the CZJK band is sent type 6, the same
     * code SendFACKBOOK uses, while the YC band gets code 11.
     */
    public static void SendFACEBOOKMESSAGE(Context context, String phone, String name, DeviceSensor deviceSensor){
        if ((boolean) PreferencesUtils.readConfig(context, "member", "SlipFacebookMessage", false, 2)) {
            if(CZJKProtocolUtils.getInstance().isConnDevice()){
                CZJKProtocolUtils.getInstance().Remind("","",6);
            }
            if (YCProtocolUtils.getInstance().isConnDevice()&&deviceSensor!=null) {
                switch (deviceSensor.getModelID()) {
                    case "1742":
                    case "1743":
                    case "1746":
                    case "1748":
                    case "1749":
                        YCProtocolUtils.getInstance().Remind(11, phone + '\0', name + '\0');
                        break;
                    default:
                        YCProtocolUtils.getInstance().Remind(11,"");
                        break;
                }
            }

        }
    }
}
