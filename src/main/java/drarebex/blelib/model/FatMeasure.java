/*
 * Holds one fat-scale reading as plain fields: a live set of weight and body values, a matching
 * history set, the kind of data, a stability flag, the user and a record number, with -1 meaning
 * no value yet. empty() resets the values so the object can be reused, keeping the type and the
 * user. The copy constructor takes a field-by-field snapshot that later setter or empty() calls on
 * the source do not change, since every field is a primitive, an enum or a String.
 */
package drarebex.blelib.model;

/**
 * One fat-scale measurement: the live or historic weight and body values (-1 while unset), what
 * kind of data the scale is sending, and the user it is for.
 */
public class FatMeasure {

    /**
     * getValue runs -1, 0, 1, 2, while the ordinals run 0 to 3, so DataTypeNone has ordinal 0 but
     * value -1; use getValue when a number is needed.
     */
    public enum DataTypeEnum {
        DataTypeNone(-1), DataTypeWeigh(0), DatatypeTestFat(1), DataTypeHistory(2);

        private final int value;

        DataTypeEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Starts as DataTypeNone, and empty() leaves it unchanged.
     */
    private DataTypeEnum dataType = DataTypeEnum.DataTypeNone;
    private boolean ifStable;
    /**
     * Stays -1 until setUserID is called; empty() does not reset it.
     */
    private int userID = -1;
    private int number = -1;
    /**
     * Null until set, and empty() sets it back to null, so check for null before parsing it.
     */
    private String historyDate;
    /**
     * A -1 sentinel lets a real 0 be told apart from no value, so check for -1 before doing
     * arithmetic; averaging 70 with an unset value gives (70 + -1) / 2 = 34.
     */
    private int weightKg = -1;
    private int weightLb = -1;
    private int fat = -1;
    private int hydration = -1;
    private int muscle = -1;
    private int bone = -1;
    private int kcal = -1;
    /**
     * The same -1 rule holds here; history values are kept apart from the live ones, so one object
     * can carry both.
     */
    private int historyWeightKg = -1;
    private int historyWeightLb = -1;
    private int historyFat = -1;
    private int historyHydration = -1;
    private int historyMuscle = -1;
    private int historyBone = -1;
    private int historyKcal = -1;

    public FatMeasure() {
    }

    /**
     * Copies all 19 fields, so a field added to the class must also be added here and in empty(),
     * or copies and reused objects will drift from it.
     */
    public FatMeasure(FatMeasure other) {
        dataType = other.dataType;
        ifStable = other.ifStable;
        userID = other.userID;
        number = other.number;
        historyDate = other.historyDate;
        weightKg = other.weightKg;
        weightLb = other.weightLb;
        fat = other.fat;
        hydration = other.hydration;
        muscle = other.muscle;
        bone = other.bone;
        kcal = other.kcal;
        historyWeightKg = other.historyWeightKg;
        historyWeightLb = other.historyWeightLb;
        historyFat = other.historyFat;
        historyHydration = other.historyHydration;
        historyMuscle = other.historyMuscle;
        historyBone = other.historyBone;
        historyKcal = other.historyKcal;
    }

    /** Clears the values and the date; the data type stays, as history frames keep coming. */
    public void empty() {
        // Stability also resets to false, so the next frame has to set it again.
        ifStable = false;
        number = -1;
        historyDate = null;
        weightKg = -1;
        weightLb = -1;
        fat = -1;
        hydration = -1;
        muscle = -1;
        bone = -1;
        kcal = -1;
        historyWeightKg = -1;
        historyWeightLb = -1;
        historyFat = -1;
        historyHydration = -1;
        historyMuscle = -1;
        historyBone = -1;
        historyKcal = -1;
    }

    public DataTypeEnum getDataType() {
        return dataType;
    }

    public void setDataType(DataTypeEnum dataType) {
        this.dataType = dataType;
    }

    public boolean isIfStable() {
        return ifStable;
    }

    public void setIfStable(boolean ifStable) {
        this.ifStable = ifStable;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getHistoryDate() {
        return historyDate;
    }

    public void setHistoryDate(String historyDate) {
        this.historyDate = historyDate;
    }

    public int getWeightKg() {
        return weightKg;
    }

    public void setWeightKg(int weightKg) {
        this.weightKg = weightKg;
    }

    public int getWeightLb() {
        return weightLb;
    }

    public void setWeightLb(int weightLb) {
        this.weightLb = weightLb;
    }

    public int getFat() {
        return fat;
    }

    public void setFat(int fat) {
        this.fat = fat;
    }

    public int getHydration() {
        return hydration;
    }

    public void setHydration(int hydration) {
        this.hydration = hydration;
    }

    public int getMuscle() {
        return muscle;
    }

    public void setMuscle(int muscle) {
        this.muscle = muscle;
    }

    public int getBone() {
        return bone;
    }

    public void setBone(int bone) {
        this.bone = bone;
    }

    public int getKcal() {
        return kcal;
    }

    public void setKcal(int kcal) {
        this.kcal = kcal;
    }

    public int getHistoryWeightKg() {
        return historyWeightKg;
    }

    public void setHistoryWeightKg(int historyWeightKg) {
        this.historyWeightKg = historyWeightKg;
    }

    public int getHistoryWeightLb() {
        return historyWeightLb;
    }

    public void setHistoryWeightLb(int historyWeightLb) {
        this.historyWeightLb = historyWeightLb;
    }

    public int getHistoryFat() {
        return historyFat;
    }

    public void setHistoryFat(int historyFat) {
        this.historyFat = historyFat;
    }

    public int getHistoryHydration() {
        return historyHydration;
    }

    public void setHistoryHydration(int historyHydration) {
        this.historyHydration = historyHydration;
    }

    public int getHistoryMuscle() {
        return historyMuscle;
    }

    public void setHistoryMuscle(int historyMuscle) {
        this.historyMuscle = historyMuscle;
    }

    public int getHistoryBone() {
        return historyBone;
    }

    public void setHistoryBone(int historyBone) {
        this.historyBone = historyBone;
    }

    public int getHistoryKcal() {
        return historyKcal;
    }

    public void setHistoryKcal(int historyKcal) {
        this.historyKcal = historyKcal;
    }
}
