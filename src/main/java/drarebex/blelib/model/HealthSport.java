package drarebex.blelib.model;

/**
 * One stored slot of band activity: its start ("yyyyMMddHHmm"), calories, steps, distance in
 * metres (twice, as the band reports it), heart rate (0 when none was taken) and active minutes.
 */
public class HealthSport {
    private final String date;
    private final int calory;
    private final int step;
    private final int distance;
    private final int distance2;
    private final int heartRate;
    private final int activeTime;

    public HealthSport(String date, int calory, int step, int distance, int distance2, int heartRate, int activeTime) {
        this.date = date;
        this.calory = calory;
        this.step = step;
        this.distance = distance;
        this.distance2 = distance2;
        this.heartRate = heartRate;
        this.activeTime = activeTime;
    }

    public String getDate() {
        return date;
    }

    public int getCalory() {
        return calory;
    }

    public int getStep() {
        return step;
    }

    public int getDistance() {
        return distance;
    }

    public int getDistance2() {
        return distance2;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public int getActiveTime() {
        return activeTime;
    }
}
