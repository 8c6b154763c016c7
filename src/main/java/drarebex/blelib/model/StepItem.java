package drarebex.blelib.model;

/**
 * The steps of one slot: its start ("yyyyMMddHHmm"), steps, calories and distance in metres.
 */
public class StepItem {
    private final String date;
    private final int stepCount;
    private final int calory;
    private final int distance;

    public StepItem(String date, int stepCount, int calory, int distance) {
        this.date = date;
        this.stepCount = stepCount;
        this.calory = calory;
        this.distance = distance;
    }

    public String getDate() {
        return date;
    }

    public int getStepCount() {
        return stepCount;
    }

    public int getCalory() {
        return calory;
    }

    public int getDistance() {
        return distance;
    }
}
