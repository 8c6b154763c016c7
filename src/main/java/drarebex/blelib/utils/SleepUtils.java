package drarebex.blelib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import drarebex.blelib.db.DBTools;
import drarebex.blelib.model.HealthSport;
import drarebex.blelib.model.Sleep;
import drarebex.blelib.model.SleepItem;

/**
 * Builds the night that ends on a day from the stored band slots.
 */
public class SleepUtils {

    /** The length of a band slot, in minutes. */
    public static final int SLOT_MINUTES = 10;

    /**
     * The night is read from the slots between 20:00 the day before and 12:00. A slot worn (with
     * a heart rate) and without steps is sleep: deep with no active minute, light with some; a
     * slot with steps, or not worn, between the first and the last sleep slot is awake. Null when
     * no slot is sleep.
     */
    public static Sleep getSleepData(String userId, int year, int month, int day) {
        DBTools db = DBTools.getInstance();
        if (db == null) {
            return null;
        }
        List<HealthSport> rows = db.selectData(userId, year, month, day - 1, 20, 16);
        int first = -1;
        int last = -1;
        for (int i = 0; i < rows.size(); i++) {
            if (type(rows.get(i)) != 18) {
                last = i;
                first = first == -1 ? i : first;
            }
        }
        if (first == -1) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm");
        Sleep sleep = new Sleep();
        sleep.setYear(year);
        sleep.setMonth(month);
        sleep.setDay(day);
        sleep.setBeginDate(rows.get(first).getDate());
        sleep.setEndDate(end(format, rows.get(last).getDate(), SLOT_MINUTES));
        SleepItem item = null;
        for (int i = first; i <= last; i++) {
            int type = type(rows.get(i));
            if (type == 20) {
                sleep.setDeepSleepMinutes(sleep.getDeepSleepMinutes() + SLOT_MINUTES);
            } else if (type == 19) {
                sleep.setLightSleepMinutes(sleep.getLightSleepMinutes() + SLOT_MINUTES);
            }
            if (item == null || item.getType() != type) {
                item = new SleepItem();
                item.setType(type);
                sleep.getList().add(item);
            }
            item.setOffset(item.getOffset() + SLOT_MINUTES);
            item.setDate(end(format, rows.get(i).getDate(), SLOT_MINUTES));
        }
        sleep.setTotalSleepMinutes(sleep.getDeepSleepMinutes() + sleep.getLightSleepMinutes());
        return sleep;
    }

    private static int type(HealthSport slot) {
        if (slot.getStep() > 0 || slot.getHeartRate() <= 0) {
            return 18;
        }
        return slot.getActiveTime() == 0 ? 20 : 19;
    }

    private static String end(SimpleDateFormat format, String start, int minutes) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(format.parse(start));
            c.add(Calendar.MINUTE, minutes);
            return format.format(c.getTime());
        } catch (ParseException e) {
            return start;
        }
    }
}
