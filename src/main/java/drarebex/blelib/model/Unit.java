package drarebex.blelib.model;

/**
 * The band's display units: distance unit (0 metric) and time mode (12 or 24 hours).
 */
public class Unit {
    private final int unit;
    private final int timeMode;

    public Unit(int unit, int timeMode) {
        this.unit = unit;
        this.timeMode = timeMode;
    }

    public int getUnit() {
        return unit;
    }

    public int getTimeMode() {
        return timeMode;
    }
}
