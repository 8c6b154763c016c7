/*
 * Settings for the band's sitting reminder, which YCProtocolUtils.setLongSit sends as start and
 * end hour and minute, the interval as two bytes with the low byte first, and the repeat bits
 * after HexUtil.binaryToAlgorism converts them.
 */
package drarebex.blelib.model;

/**
 * The band's sitting reminder: the hours it watches, the minutes of sitting that trigger it and
 * its repeat bits.
 */
public class LongSit {
    /**
     * The defaults watch from 09:00 to 18:00 with a 60-minute interval.
     */
    private int startHour = 9;
    private int startMinute;
    private int endHour = 18;
    private int endMinute;
    /**
     * Sent as its low byte and then its high byte, so up to 65535 fits; 300 (0x12C) goes out as
     * 0x2C, 0x01.
     */
    private int interval = 60;
    /**
     * Eight binary digits, by default seven 1s followed by a 0.
     */
    private String repeat = "11111110";

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public int getEndHour() {
        return endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }
}
