package com.drarebex.senssuncloudv2.db.repository;

import android.content.Context;

import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.util.RecordControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ScaleRecordRepositoryTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private ScaleRecord weight(long time, String kg) {
        ScaleRecord record = new ScaleRecord(1, ScaleRecord.IsSendType.UnUP.Value());
        record.setTimestamp(time);
        RecordControl.setValue(record, "02", kg);
        ScaleRecordRepository.insertOrUpdate(context, record);
        return record;
    }

    @Test
    public void queriesByTimeLastFirstAndColumn() {
        weight(1000L, "70.0");
        ScaleRecord middle = weight(2000L, "71.0");
        weight(3000L, "72.0");
        ScaleRecord band = ScaleRecord.ScaleRecordForSensor("002", 0);
        band.setTimestamp(2500L);
        RecordControl.setValue(band, "002", "2000");
        ScaleRecordRepository.insertOrUpdate(context, band);

        List<ScaleRecord> window = ScaleRecordRepository.getScaleRecordByTime(context, "02", 1, 1500L, 3000L);
        assertEquals(2, window.size());
        assertEquals(Long.valueOf(3000L), window.get(0).getTimestamp());
        assertEquals("72.0", RecordControl.getValue(ScaleRecordRepository.getScaleRecordLast(context, "02", 1, 1).get(0), "02"));
        assertEquals(Long.valueOf(1000L), ScaleRecordRepository.getScaleRecordAsc(context, "02", 1, 1).get(0).getTimestamp());
        assertEquals(3, ScaleRecordRepository.getScaleRecordForCloumnRecordType(context, "02", 1, true).size());
        assertEquals("no weights among the fat readings", 0, ScaleRecordRepository.getScaleRecordLast(context, "03", 1, 5).size());
        assertEquals(1, ScaleRecordRepository.getScaleRecordForCloumnTypeValue(context, "002", 22, "2000").size());
        assertEquals("71.0", RecordControl.getValue(ScaleRecordRepository.getScaleRecordForSignDateTime(context, 2000L, 1), "02"));

        ScaleRecordRepository.deleteScaleRecord(context, middle);
        assertNull(ScaleRecordRepository.getScaleRecordForSignDateTime(context, 2000L, 1));
    }

    @Test
    public void itemCodesGoToTheirTypesSlots() {
        assertEquals(Integer.valueOf(2), ScaleRecord.ScaleRecordForSensor("07", 0).getScaleType());
        assertEquals(Integer.valueOf(22), ScaleRecord.ScaleRecordForSensor("002", 0).getScaleType());
        ScaleRecord scale = new ScaleRecord(1, 0);
        RecordControl.setValue(scale, "171", "72");
        RecordControl.setValue(scale, "03", "-3.2");
        assertEquals("72", scale.getSensorValue_13());
        assertEquals("negative values are stored as 0", "0", RecordControl.limitCheck(scale, "03"));
        assertNull("a code the type does not know", RecordControl.limitCheck(scale, "07"));
        ScaleRecord glucose = new ScaleRecord(23, 0);
        RecordControl.setValue(glucose, "171", "5.6");
        assertEquals("5.6", glucose.getSensorValue_02());
    }
}
