/*
 * Quiet hours that YCProtocolUtils.setDoNotDisturb sends as the open flag (1 or 0), start hour,
 * start minute, end hour and end minute, one byte each.
 */
package drarebex.blelib.model;

/**
 * The band's quiet hours.
 */
public class DoNotDisturb {
    private boolean open;
    /**
     * The defaults run from 22:00 to 07:00, across midnight, and the window starts closed.
     */
    private int startHour = 22;
    private int startMinute;
    private int endHour = 7;
    private int endMinute;

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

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
}
