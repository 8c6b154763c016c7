package drarebex.blelib.model;

/**
 * One phase of a night: its end ("yyyyMMddHHmm"), its length in minutes and its type (18 awake,
 * 19 light, 20 deep).
 */
public class SleepItem {
    private String date;
    private int offset;
    private int type;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
