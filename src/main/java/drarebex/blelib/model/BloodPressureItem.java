package drarebex.blelib.model;

/**
 * One heart reading: its time ("yyyyMMddHHmm") and heart rate; the band measures no pressures,
 * so they are 0.
 */
public class BloodPressureItem {
    private final String date;
    private final int silentHeart;

    public BloodPressureItem(String date, int silentHeart) {
        this.date = date;
        this.silentHeart = silentHeart;
    }

    public String getDate() {
        return date;
    }

    public int getSilentHeart() {
        return silentHeart;
    }

    public int getSystolicValue() {
        return 0;
    }

    public int getDiatolicValue() {
        return 0;
    }
}
