/*
 * Parses the 0382 payload into a flag, a pin, seven two-byte readings and a timestamp at fixed
 * offsets. It reads a division digit and a heart rate only when the payload is long enough.
 * Parsing runs from the base constructor, and getDivision and getHeartRate report -1 for parts
 * that were absent.
 */
package drarebex.blelib.device.scale.cloudblelib.command;

import com.util.LOG;

public class FinalWeightData extends BaseCommandData {

    String flag;
    String pin;

    int fat;
    int zuKang;
    int moisture;
    int muscles;
    int bone;
    int bmr;
    int kgWeight;
    Integer division;
    Integer heartRate;
    long time;


    /**
     * Set after super() returns; initField reads dataStr, since this field is still null while it
     * runs.
     */
    String dataCode;

    FinalWeightData(Command.CommandType commandType,String dataCode){
        super(commandType,dataCode);
        this.dataCode=dataCode;
        LOG.e("aaa", "dataCode>>>>>>>>>>>>>>>>>" + dataCode);
    }

    @Override
    void initField(){
        flag = getStringValue(0 , 2);
        pin = getStringValue(2 , 6);

        // Each reading is 4 hex chars, so the seven fill chars 6 to 34. A payload under 42 chars
        // throws from the first slice past its end.
        kgWeight = getHexValue(6 , 10);
        fat = getHexValue(10 , 14);
        zuKang = getHexValue(14 , 18);
        moisture = getHexValue(18 , 22);
        muscles = getHexValue(22 , 26);
        bone = getHexValue(26 , 30);
        bmr = getHexValue(30 , 34);
        time = Long.valueOf(getStringValue(34,42),16);
        // Only char 42 holds the division digit and char 43 is not read. A 44-char payload yields
        // a division but no heart rate, which needs 46.
        if (getDataStr() != null && getDataStr().length()>=44) {
            division = Integer.valueOf(getStringValue(42, 43), 16);
            //校验小数位是否合法
            if (division > 2 || division < 0) {
                division = -1;
            }
            //获得心率数据
            if (getDataStr().length() >= 46) {
                // One byte, e.g. "48" gives 72.
                heartRate = Integer.valueOf(getStringValue(44, 46), 16);
            }
        }
    }

    public String getFlag() {
        return flag;
    }

    public String getPin() {
        return pin;
    }

    public int getFat() {
        return fat;
    }

    public int getZuKang() {
        return zuKang;
    }

    public int getMoisture() {
        return moisture;
    }

    public int getMuscles() {
        return muscles;
    }

    public int getBone() {
        return bone;
    }

    public int getBmr() {
        return bmr;
    }

    public int getKgWeight() {
        return kgWeight;
    }

    public void setKgWeight(int kgWeight) {
        this.kgWeight = kgWeight;
    }

    public int getHeartRate() {
        if (heartRate == null){
            return -1;
        }
        return heartRate;
    }

    public long getTime() {
        return time;
    }

    public int getDivision() {
        if (division == null){
            return -1;
        }
        return division;
    }



    @Override
    public String toString() {
        return "FinalWeightData{" +
                "flag='" + flag + '\'' +
                ", pin='" + pin + '\'' +
                ", fat=" + fat +
                ", zuKang=" + zuKang +
                ", moisture=" + moisture +
                ", muscles=" + muscles +
                ", bone=" + bone +
                ", bmr=" + bmr +
                ", kgWeight=" + kgWeight +
                ", division=" + division +
                ", heartRate=" + heartRate +
                ", time=" + time +
                ", dataCode='" + dataCode + '\'' +
                '}';
    }
}
