package drarebex.blelib.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One day's steps: the totals (distance in metres, active time in minutes) and the slots with
 * steps.
 */
public class Step {
    private final int year;
    private final int month;
    private final int day;
    private int totalStep;
    private int totalActiveTime;
    private int totalCalory;
    private int totalDistance;
    private final List<StepItem> list = new ArrayList<>();

    public Step(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /** Counts the slot into the day's totals and list. */
    public void add(StepItem item, int activeTime) {
        totalStep += item.getStepCount();
        totalCalory += item.getCalory();
        totalDistance += item.getDistance();
        totalActiveTime += activeTime;
        list.add(item);
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getTotalStep() {
        return totalStep;
    }

    public int getTotalActiveTime() {
        return totalActiveTime;
    }

    public int getTotalCalory() {
        return totalCalory;
    }

    public int getTotalDistance() {
        return totalDistance;
    }

    public List<StepItem> getList() {
        return list;
    }
}
