package com.drarebex.senssuncloudv2.service;

import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.senssuncloudv3.bean.SSFatBean;
import com.drarebex.senssuncloudv3.bean.SSFatBeanBIA;

import java.math.BigDecimal;

/**
 * One reading from the scale as the measuring screens get it. The weights are raw: kg in tenths
 * (hundredths when the division is 1 or 2), lb in tenths.
 */
public class WeightBean {

    /** Whether the reading is the live weight or carries the body-composition result. */
    public enum DataType {
        SSDataTypeTestFat, SSDataTypeWeigh
    }

    /** A raw kg weight above this (200.0 kg) is beyond the scale. */
    private static final int MAX_WEIGHT = 2000;

    private DataType dataType;
    private int weightKG;
    private float weightLB;
    private Integer unit;
    private int division;
    private int zuKang;
    private boolean stable;
    private boolean overLoad;
    private boolean overFat;
    private boolean showDialog;
    private SSFatBean ssFatBean;
    private SSFatBeanBIA ssFatBeanBIA;
    private ScaleRecord scaleRecord;
    private DeviceSensor.DeviceTypeMode deviceTypeMode;

    public DataType getDataType() {
        return dataType;
    }

    public void setDataType(DataType dataType) {
        this.dataType = dataType;
    }

    public int getWeightKG() {
        return weightKG;
    }

    public void setWeightKG(int weightKG) {
        this.weightKG = weightKG;
    }

    /** The weight in kg, with two decimals when the division is 1 or 2, else one. */
    public String getDivisionWeightKG() {
        boolean fine = division == 1 || division == 2;
        return new BigDecimal(weightKG).movePointLeft(fine ? 2 : 1).setScale(fine ? 2 : 1, BigDecimal.ROUND_HALF_UP).toString();
    }

    public float getWeightLB() {
        return weightLB;
    }

    public void setWeightLB(float weightLB) {
        this.weightLB = weightLB;
    }

    public Integer getUnit() {
        return unit;
    }

    public void setUnit(Integer unit) {
        this.unit = unit;
    }

    public int getDivision() {
        return division;
    }

    public void setDivision(int division) {
        this.division = division;
    }

    public int getZuKang() {
        return zuKang;
    }

    public void setZuKang(int zuKang) {
        this.zuKang = zuKang;
    }

    public boolean isStable() {
        return stable;
    }

    public void setStable(boolean stable) {
        this.stable = stable;
    }

    public boolean isOverLoad() {
        return overLoad;
    }

    /** Marks the reading overloaded when the weight, in tenths of a kg, is beyond the scale. */
    public void setOverLoad(int weightTenths) {
        this.overLoad = weightTenths > MAX_WEIGHT;
    }

    public boolean isOverFat() {
        return overFat;
    }

    public void setOverFat(boolean overFat) {
        this.overFat = overFat;
    }

    public boolean isShowDialog() {
        return showDialog;
    }

    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }

    public SSFatBean getSsFatBean() {
        return ssFatBean;
    }

    public void setSsFatBean(SSFatBean ssFatBean) {
        this.ssFatBean = ssFatBean;
    }

    public SSFatBeanBIA getSsFatBeanBIA() {
        return ssFatBeanBIA;
    }

    public void setSsFatBeanBIA(SSFatBeanBIA ssFatBeanBIA) {
        this.ssFatBeanBIA = ssFatBeanBIA;
    }

    public ScaleRecord getScaleRecord() {
        return scaleRecord;
    }

    public void setScaleRecord(ScaleRecord scaleRecord) {
        this.scaleRecord = scaleRecord;
    }

    public DeviceSensor.DeviceTypeMode getDeviceTypeMode() {
        return deviceTypeMode;
    }

    public void setDeviceTypeMode(DeviceSensor.DeviceTypeMode deviceTypeMode) {
        this.deviceTypeMode = deviceTypeMode;
    }
}
