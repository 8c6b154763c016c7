package drarebex.blelib.utils;

import java.util.List;

import drarebex.blelib.db.DBTools;
import drarebex.blelib.model.BloodPressure;
import drarebex.blelib.model.BloodPressureItem;
import drarebex.blelib.model.HealthSport;

/**
 * Builds a day's heart readings from the stored band slots.
 */
public class BloodPressureUtils {

    /**
     * Each slot with a heart rate is a reading, and the lowest is the day's resting rate; null
     * when the day has no reading.
     */
    public static BloodPressure getBloodPressure(String userId, int year, int month, int day) {
        DBTools db = DBTools.getInstance();
        if (db == null) {
            return null;
        }
        List<HealthSport> rows = db.selectData(userId, year, month, day, 0, 24);
        BloodPressure pressure = new BloodPressure(year, month, day);
        for (HealthSport row : rows) {
            if (row.getHeartRate() <= 0) {
                continue;
            }
            pressure.getList().add(new BloodPressureItem(row.getDate(), row.getHeartRate()));
            if (pressure.getSilentHeart() == 0 || row.getHeartRate() < pressure.getSilentHeart()) {
                pressure.setSilentHeart(row.getHeartRate());
            }
        }
        return pressure.getList().isEmpty() ? null : pressure;
    }
}
