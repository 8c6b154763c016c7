/*
 * Parses the 0389 payload at fixed hex-char offsets in dataStr into a flag, a division digit, a
 * unit, a pin, a timestamp, a result byte, a weight and eight two-byte readings. Parsing runs from
 * the base constructor, so the getters only return stored values. A flag of "ff" stops parsing and
 * leaves every later field unset.
 */
package drarebex.blelib.device.scale.cloudblelib.command;

import com.util.LOG;

public class FinalWeightCsbiasData extends BaseCommandData {

    String flag;
    Integer unit;
    //数据属于哪个用户
    String pin;
    //unix时间戳
    long time;
    //bmi结果byte
    String result;
    Integer kgWeight;
    float LHandImpedance;
    float RHandImpedance;
    float LFootImpedance;
    float RFootImpedance;
    float BodyImpedance;
    float zuKang;
    float fat;
    float moisture;
    Integer division;
    /**
     * Set after super() returns, so it is still null while initField runs; parsing reads dataStr
     * instead.
     */
    String dataCode;

    FinalWeightCsbiasData(Command.CommandType commandType,String dataCode){
        super(commandType,dataCode);
        this.dataCode=dataCode;
        LOG.e("aaa", "dataCode111>>>>>>>>>>>>>>>>>" + dataCode);
    }

    @Override
    void initField(){
        // The full layout is 54 hex chars (27 bytes); a shorter payload throws from the first
        // slice that runs past its end.
        flag = getStringValue(0, 2);
        //格式异常，截断后续操作
        if (flag.equals("ff")){
            return ;
        }
        // Division and unit take one hex char each and share the second byte, e.g. "21" gives
        // division 2 and unit 1.
        division = Integer.valueOf(getStringValue(2,3),16);
        //校验小数位是否合法
        if (division>2 || division<0)
        {
            // One hex char reads 0 to 15, so only values above 2 land here, e.g. "a" becomes -1.
            division = -1;
        }
        unit = Integer.valueOf(getStringValue(3,4),16);

        pin = getStringValue(4 , 8);
        // Eight hex chars are read as a long so that values above 0x7FFFFFFF stay positive.
        time = Long.valueOf(getStringValue(8,16),16);
        result = getStringValue(16,18);
        kgWeight = getHexValue(18,22);
        LOG.e("aaa", "kgWeight>>>>>>>>>>>>>>>>>" + kgWeight);
        // Each reading is a two-byte int, 0 to 65535, widened to float with no scaling, e.g.
        // "01F4" gives 500.0.
        LHandImpedance = getHexValue(22,26);
        RHandImpedance = getHexValue(26,30);
        LFootImpedance = getHexValue(30,34);
        RFootImpedance = getHexValue(34,38);
        BodyImpedance = getHexValue(38,42);
        zuKang = getHexValue(42,46);
        fat = getHexValue(46,50);
        moisture = getHexValue(50,54);
        toString();
    }

    public String getFlag() {
        return flag;
    }

    public Integer getUnit() {
        return unit;
    }

    public String getPin() {
        return pin;
    }

    public long getTime() {
        return time;
    }

    public String getResult() {
        return result;
    }

    public Integer getKgWeight() {
        return kgWeight;
    }

    public float getLHandImpedance() {
        return LHandImpedance;
    }

    public float getRHandImpedance() {
        return RHandImpedance;
    }

    public float getLFootImpedance() {
        return LFootImpedance;
    }

    public float getRFootImpedance() {
        return RFootImpedance;
    }

    public float getBodyImpedance() {
        return BodyImpedance;
    }

    public float getFat() {
        return fat;
    }

    public float getMoisture() {
        return moisture;
    }

    public float getZuKang() {
        return zuKang;
    }

    public String getDataCode() {
        return dataCode;
    }

    public Integer getDivision() {
        // Null when the flag was "ff", so callers get -1, as for an out-of-range digit.
        if (division == null){
            return -1;
        }
        return division;
    }

    @Override
    public String toString() {
        return "FinalWeightCsbiasData{" +
                "flag='" + flag + '\'' +
                ", unit=" + unit +
                ", pin='" + pin + '\'' +
                ", time=" + time +
                ", result='" + result + '\'' +
                ", kgWight='" + kgWeight + '\'' +
                ", LHandImpedance='" + LHandImpedance + '\'' +
                ", RHandImpedance='" + RHandImpedance + '\'' +
                ", LFootImpedance='" + LFootImpedance + '\'' +
                ", RFootImpedance='" + RFootImpedance + '\'' +
                ", BodyImpedance='" + BodyImpedance + '\'' +
                ", fat='" + fat + '\'' +
                ", moisture='" + moisture + '\'' +
                ", zuKang='" + zuKang + '\'' +
                ", division=" + division +
                ", dataCode='" + dataCode + '\'' +
                '}';
    }
}
