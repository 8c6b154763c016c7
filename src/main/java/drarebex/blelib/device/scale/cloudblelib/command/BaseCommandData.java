/*
 * Keeps the hex payload of one scale frame, and getInstance picks a parser for it by command type.
 * Subclasses override initField to cut fields out of dataStr with getStringValue and getHexValue.
 * The base class only keeps the raw string.
 */
package drarebex.blelib.device.scale.cloudblelib.command;

public class BaseCommandData {
    String dataStr;
    Command.CommandType  commandType;

    /**
     * initField runs last, inside super(), before the subclass constructor body. Subclass fields
     * keep what it set only because they have no initializers.
     */
    BaseCommandData(Command.CommandType  commandType, String dataStr) {
        this.dataStr = dataStr;
        this.commandType=commandType;
        initField();
    }

    public BaseCommandData() {
    }

    /**
     * Types 81, 83 and undefined fall to a plain BaseCommandData that just holds the string.
     */
    public static BaseCommandData getInstance(Command.CommandType  commandType, String dataStr) {
        switch (commandType) {
            case COMMAND_TYPE_80_TEMP_WEIGHT:
                return new TempWeightData(commandType,dataStr);
            case COMMAND_TYPE_82_FINAL_WEIGHT:
                return new FinalWeightData(commandType,dataStr);
            case COMMAND_TYPE_87_QUERY_ALL_USER:
                return new UserInfoData(commandType,dataStr);
            case COMMAND_TYPE_89_QUERY_ALL_USER:
                return new FinalWeightCsbiasData(commandType,dataStr);
            default:
                return new BaseCommandData(commandType,dataStr);
        }
    }


    //方便直接进制转换
    int getHexValue(int start, int end) {
        // Reads the slice as hex, e.g. "1A2B" gives 6699; offsets count chars, two per byte.
        return Integer.valueOf(getStringValue(start, end), 16);
    }
    //返回截取的字符串
    String getStringValue(int start, int end) {
        // An end past dataStr's length throws StringIndexOutOfBoundsException.
        if(dataStr==null){
            return null;
        }
        return dataStr.substring(start, end);
    }

    void initField() {

    }


    String type;


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDataStr() {
        return dataStr;
    }

    public void setDataStr(String dataStr) {
        this.dataStr = dataStr;
    }




}
