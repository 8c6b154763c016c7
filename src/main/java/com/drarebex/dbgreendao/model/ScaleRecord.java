/*
 * Holds one measurement as up to 24 string slots, plus its type, time, batch, device, user and
 * upload state. Which slot an item code lands in depends on ScaleType. slotOf finds that slot by
 * letting RecordControl.setValue write into an empty probe record and seeing which slot filled.
 * ScaleRecordForSensor uses slotOf to pick the record type for a code. Values are reached either
 * by number, through getSlot and setSlot, or through the fixed-number accessors, and both routes
 * use the same array.
 */
package com.drarebex.dbgreendao.model;

import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.movinglife.activity.home.data.ScaleRecordExtend;

import java.io.Serializable;
import java.util.Arrays;

/**
 * One measurement: a scale weighing or a band reading. RecordControl maps each item code onto
 * the numbered sensor value slots for the record's ScaleType.
 */
public class ScaleRecord implements Serializable {

    /** Upload state of a record. */
    public enum IsSendType {
        /**
         * Each constant carries the int kept in isSend. The constructors and setIsSend take that
         * int, so pass Value(); for example, Edit.Value() is 1.
         */
        UnUP(0), Edit(1), Finish(2);

        private final int value;

        IsSendType(int value) {
            this.value = value;
        }

        public int Value() {
            return value;
        }
    }

    /** The record kinds RecordControl knows, tried in this order for an item code. */
    private static final int[] SCALE_TYPES = {1, 2, 21, 22, 23, 24, 25, 30};

    /** The highest slot number: sensorValues[n] is slot n. */
    public static final int SLOT_COUNT = 24;

    private Long id;
    /**
     * ScaleType, Timestamp and BatchId are public and also have accessors, and both routes change
     * the same field. ScaleType stays null after the no-arg constructor until it is set.
     */
    public Integer ScaleType;
    public Long Timestamp;
    public String BatchId;
    private String deviceId;
    private String userId;
    private String sensors;
    /**
     * Holds an IsSendType value; a new record reads 0, which is UnUP.
     */
    private int isSend;
    /**
     * Slots 1 to 24 sit at indexes 1 to 24, so the array has SLOT_COUNT + 1 entries and index 0 is
     * outside every numbered accessor. Being final, the array is never replaced; only its entries
     * change.
     */
    private final String[] sensorValues = new String[SLOT_COUNT + 1];
    /** Computed extras for the history chart; not stored. */
    public transient ScaleRecordExtend scaleRecordExtend;

    /**
     * Leaves every slot null, ScaleType null and isSend 0.
     */
    public ScaleRecord() {
    }

    public ScaleRecord(int scaleType, int isSend) {
        this.ScaleType = scaleType;
        this.isSend = isSend;
    }

    /**
     * A record of the first type whose item table holds the code, or of type 1 when none does.
     */
    public static ScaleRecord ScaleRecordForSensor(String code, int isSend) {
        // Types are tried in SCALE_TYPES order and the first one with a slot wins, so a code that
        // both type 2 and type 21 place gives a type-2 record. Each try builds a probe record, so
        // one call can build up to eight.
        for (int type : SCALE_TYPES) {
            if (slotOf(type, code) > 0) {
                return new ScaleRecord(type, isSend);
            }
        }
        // A code that no listed type places falls back to type 1.
        return new ScaleRecord(1, isSend);
    }

    /**
     * The slot that RecordControl stores the item code in for this record type, or 0 when none.
     */
    public static int slotOf(int scaleType, String code) {
        // The probe starts with every slot null, so any slot that is non-null afterwards was
        // written by setValue.
        ScaleRecord probe = new ScaleRecord(scaleType, 0);
        // "1" is only a marker; what matters is which slot receives it.
        RecordControl.setValue(probe, code, "1");
        // Scanning upward from 1 returns the lowest slot written if setValue fills several. Index
        // 0 is not checked, so a write there counts as no slot.
        for (int i = 1; i <= SLOT_COUNT; i++) {
            if (probe.sensorValues[i] != null) {
                return i;
            }
        }
        return 0;
    }

    /**
     * slot must be 0 to 24; any other index throws ArrayIndexOutOfBoundsException.
     */
    public String getSlot(int slot) {
        return sensorValues[slot];
    }

    public void setSlot(int slot, String value) {
        sensorValues[slot] = value;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getScaleType() {
        return ScaleType;
    }

    public void setScaleType(Integer scaleType) {
        ScaleType = scaleType;
    }

    public Long getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(Long timestamp) {
        Timestamp = timestamp;
    }

    public String getBatchId() {
        return BatchId;
    }

    public void setBatchId(String batchId) {
        BatchId = batchId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSensors() {
        return sensors;
    }

    public void setSensors(String sensors) {
        this.sensors = sensors;
    }

    public int getIsSend() {
        return isSend;
    }

    public void setIsSend(int isSend) {
        this.isSend = isSend;
    }

    /**
     * Each numbered accessor reads or writes the same array entry as getSlot or setSlot with that
     * number; for example, getSensorValue_05 equals getSlot(5).
     */
    public String getSensorValue_01() {
        return sensorValues[1];
    }

    public void setSensorValue_01(String value) {
        sensorValues[1] = value;
    }

    public String getSensorValue_02() {
        return sensorValues[2];
    }

    public void setSensorValue_02(String value) {
        sensorValues[2] = value;
    }

    public String getSensorValue_03() {
        return sensorValues[3];
    }

    public void setSensorValue_03(String value) {
        sensorValues[3] = value;
    }

    public String getSensorValue_04() {
        return sensorValues[4];
    }

    public void setSensorValue_04(String value) {
        sensorValues[4] = value;
    }

    public String getSensorValue_05() {
        return sensorValues[5];
    }

    public void setSensorValue_05(String value) {
        sensorValues[5] = value;
    }

    public String getSensorValue_06() {
        return sensorValues[6];
    }

    public void setSensorValue_06(String value) {
        sensorValues[6] = value;
    }

    public String getSensorValue_07() {
        return sensorValues[7];
    }

    public void setSensorValue_07(String value) {
        sensorValues[7] = value;
    }

    public String getSensorValue_08() {
        return sensorValues[8];
    }

    public void setSensorValue_08(String value) {
        sensorValues[8] = value;
    }

    public String getSensorValue_09() {
        return sensorValues[9];
    }

    public void setSensorValue_09(String value) {
        sensorValues[9] = value;
    }

    public String getSensorValue_10() {
        return sensorValues[10];
    }

    public void setSensorValue_10(String value) {
        sensorValues[10] = value;
    }

    public String getSensorValue_11() {
        return sensorValues[11];
    }

    public void setSensorValue_11(String value) {
        sensorValues[11] = value;
    }

    public String getSensorValue_12() {
        return sensorValues[12];
    }

    public void setSensorValue_12(String value) {
        sensorValues[12] = value;
    }

    public String getSensorValue_13() {
        return sensorValues[13];
    }

    public void setSensorValue_13(String value) {
        sensorValues[13] = value;
    }

    public String getSensorValue_14() {
        return sensorValues[14];
    }

    public void setSensorValue_14(String value) {
        sensorValues[14] = value;
    }

    public String getSensorValue_15() {
        return sensorValues[15];
    }

    public void setSensorValue_15(String value) {
        sensorValues[15] = value;
    }

    public String getSensorValue_16() {
        return sensorValues[16];
    }

    public void setSensorValue_16(String value) {
        sensorValues[16] = value;
    }

    public String getSensorValue_17() {
        return sensorValues[17];
    }

    public void setSensorValue_17(String value) {
        sensorValues[17] = value;
    }

    public String getSensorValue_18() {
        return sensorValues[18];
    }

    public void setSensorValue_18(String value) {
        sensorValues[18] = value;
    }

    public String getSensorValue_19() {
        return sensorValues[19];
    }

    public void setSensorValue_19(String value) {
        sensorValues[19] = value;
    }

    public String getSensorValue_20() {
        return sensorValues[20];
    }

    public void setSensorValue_20(String value) {
        sensorValues[20] = value;
    }

    /**
     * Slot 24 is SLOT_COUNT, the last index. Slots 21 to 23 have no numbered accessors and are
     * reached only through getSlot and setSlot.
     */
    public String getSensorValue_24() {
        return sensorValues[24];
    }

    public void setSensorValue_24(String value) {
        sensorValues[24] = value;
    }
    @Override
    public String toString() {
        // Prints all 25 array entries, index 0 included. It leaves out BatchId, sensors, isSend
        // and the transient extras.
        return "ScaleRecord{id=" + id + ", ScaleType=" + ScaleType + ", Timestamp=" + Timestamp
                + ", deviceId=" + deviceId + ", userId=" + userId + ", values=" + Arrays.toString(sensorValues) + "}";
    }
}
