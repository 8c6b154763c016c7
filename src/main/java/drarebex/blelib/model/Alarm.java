/*
 * Holds one alarm for YCProtocolUtils.setAlarm, which sends its slot, state, hour, minute and
 * converted repeat bits, one byte each; the name is never sent to the band.
 */
package drarebex.blelib.model;

/**
 * A band alarm: its slot, label, "HH:mm" time, repeat bits (one per weekday, as a binary string)
 * and state.
 */
public class Alarm {
    /**
     * Written as a single byte, so only the low 8 bits reach the band.
     */
    private int alarmId;
    private String name;
    /**
     * Must split on ":" into two integers, e.g. "07:30" sends hour 7 and minute 30; a value
     * without a colon makes setAlarm throw.
     */
    private String time;
    private String repeat;
    private int state;

    /**
     * Leaves time null, which makes setAlarm throw until setTime is called.
     */
    public Alarm() {
    }

    public Alarm(int alarmId, String name, String time, String repeat, int state) {
        this.alarmId = alarmId;
        this.name = name;
        this.time = time;
        this.repeat = repeat;
        this.state = state;
    }

    public int getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(int alarmId) {
        this.alarmId = alarmId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
