package drarebex.blelib.device.smartband.ycblelib;

import java.util.Calendar;

import drarebex.blelib.model.Alarm;
import drarebex.blelib.model.DoNotDisturb;
import drarebex.blelib.model.LongSit;
import drarebex.blelib.model.Unit;

/**
 * The YC band's protocol: connects through the band SDK and turns its replies into the frames
 * BandCoreUtils reads. The link to the band SDK is not written yet: until a band is connected
 * every command below is dropped.
 */
public class YCProtocolUtils {

    private static YCProtocolUtils mInstance;
    private boolean connected;
    /** The connected band's model, such as "1736"; empty while none is. */
    public String ModeId = "";

    public static synchronized YCProtocolUtils getInstance() {
        if (mInstance == null) {
            mInstance = new YCProtocolUtils();
        }
        return mInstance;
    }

    /** Whether a band is connected; false before any connection. */
    public boolean isConnDevice() {
        return connected;
    }

    public void Disconnect() {
        connected = false;
    }

    /** Sends the command to the connected band; dropped while none is. */
    private void command(Object... values) {
    }

    public void getSleepsData() {
        command("sleeps");
    }

    public void getHisData(Calendar from, Calendar to) {
        command("history", from, to);
    }

    public void Remind(int type, String title, String text) {
        command("remind", type, title, text);
    }

    public void Remind(int type, String payload) {
        command("remind", type, payload);
    }

    public void setPhoneSystem() {
        command("phoneSystem");
    }

    public void setUnit(Unit unit) {
        command("unit", unit);
    }

    public void setTime(int year, int month, int day, int hour, int minute, int second) {
        command("time", year, month, day, hour, minute, second);
    }

    public void setAlarm(Alarm alarm) {
        command("alarm", alarm);
    }

    public void setUserInfo(int age, int height, int weight, int sex, int stepLength) {
        command("userInfo", age, height, weight, sex, stepLength);
    }

    public void setLongSit(LongSit longSit) {
        command("longSit", longSit);
    }

    public void setTarget(int kind, int value) {
        command("target", kind, value);
    }

    public void setHeartRateAuto(boolean open) {
        command("heartRateAuto", open);
    }

    public void setDoNotDisturb(DoNotDisturb doNotDisturb) {
        command("doNotDisturb", doNotDisturb);
    }

    public void setHandChange(int hand) {
        command("hand", hand);
    }

    public void setUPHandGesture(boolean open) {
        command("upHandGesture", open);
    }

    public void setNoticeSwitch(boolean open, String apps, String moreApps, int call) {
        command("noticeSwitch", open, apps, moreApps, call);
    }
}
