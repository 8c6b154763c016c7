package drarebex.blelib.utils;

import java.util.List;

import drarebex.blelib.db.DBTools;
import drarebex.blelib.model.HealthSport;
import drarebex.blelib.model.Step;
import drarebex.blelib.model.StepItem;

/**
 * Builds a day's steps from the stored band slots.
 */
public class StepUtils {

    /**
     * The day's totals and its slots with steps, or null when nothing is stored for the day. A
     * slot the band gave no distance or calories for gets them from the steps: a stride of 0.415
     * (men, sex 1) or 0.413 of the height, and 1.036 kcal a kilogram and kilometre.
     */
    public static Step getStepData(String userId, int year, int month, int day, int height, int sex, float weight) {
        DBTools db = DBTools.getInstance();
        if (db == null) {
            return null;
        }
        List<HealthSport> rows = db.selectData(userId, year, month, day, 0, 24);
        if (rows.isEmpty()) {
            return null;
        }
        float stride = height * (sex == 1 ? 0.415f : 0.413f) / 100;
        Step step = new Step(year, month, day);
        for (HealthSport row : rows) {
            if (row.getStep() <= 0) {
                continue;
            }
            int distance = row.getDistance() > 0 ? row.getDistance() : Math.round(row.getStep() * stride);
            int calory = row.getCalory() > 0 ? row.getCalory() : Math.round(weight * distance / 1000f * 1.036f);
            step.add(new StepItem(row.getDate(), row.getStep(), calory, distance), row.getActiveTime());
        }
        return step;
    }
}
