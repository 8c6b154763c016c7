/*
 * Splits one received frame, given as a hex string, into header, length, function code, payload
 * and check byte, then maps the function code to a CommandType. verify recomputes the check byte
 * from the frame. setCommandData must be called before getCommandData, which otherwise returns
 * null; it has BaseCommandData.getInstance build the typed payload parser. An empty string leaves
 * every field unset and commandType null.
 */
package drarebex.blelib.device.scale.cloudblelib.command;

import android.text.TextUtils;

import com.util.LOG;

public class Command {
    private final static String TAG = "Command";
    public String comStr;
    public enum  CommandType {
        //温度体重
        COMMAND_TYPE_80_TEMP_WEIGHT,
        //用户同步
        COMMAND_TYPE_81_USER_SYC,

        //最终体重
        COMMAND_TYPE_82_FINAL_WEIGHT,

        //时间同步
        COMMAND_TYPE_83_TIME_SYC,


        //用户列表
        COMMAND_TYPE_87_QUERY_ALL_USER,


        //阻抗值
        COMMAND_TYPE_89_QUERY_ALL_USER,


        COMMAND_TYPE_UNDEFINITION

    }

    String headCode;
    /**
     * Frame size in hex chars, not bytes: the length byte counts bytes and is doubled on parsing.
     */
    int length;
    String funCode;//命令码

    String dataCode;//数据码

    CommandType commandType;
    String checkCode;

    BaseCommandData commandData;


    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public CommandType getCommandType() {
        return commandType;
    }

    public String getHeadCode() {
        return headCode;
    }

    public void setHeadCode(String headCode) {
        this.headCode = headCode;
    }

    public String getFunCode() {
        return funCode;
    }

    public void setFunCode(String funCode) {
        this.funCode = funCode;
    }

    public String getDataCode() {
        return dataCode;
    }

    public void setDataCode(String dataCode) {
        this.dataCode = dataCode;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public boolean verify() {
        int checkCodeInt = 0;

        // Sums each byte from the length byte (char 8) up to the check byte, and compares only the
        // low 8 bits. E.g. bytes 0A 03 80 01 02 sum to 144, so checkCode must be "90".
        for(int i=8; i<length-2; i=i+2){
            checkCodeInt+= Integer.parseInt(comStr.substring(i,i+2),16);
        }


        byte checkByte=(byte)checkCodeInt;

        int tCheckCodeInt = (int) Integer.parseInt(checkCode, 16);
        byte tCheckByte = (byte) tCheckCodeInt;

        return checkByte == tCheckByte ? true : false;
    }


    public Command(String comStr) {

        if(TextUtils.isEmpty(comStr)){
            return;
        }

        this.comStr=comStr;
        headCode = comStr.substring(0, 8);

        // The length byte counts the whole frame from char 0. E.g. "0A" gives 20 chars, so the
        // payload is chars 14 to 18 and the check byte is chars 18 to 20.
        length = Integer.valueOf(comStr.substring(8, 10), 16) *  2;

        funCode = comStr.substring(10, 14);

        try {
            // If the length byte is too small or exceeds the string, the slice throws; it is
            // logged with toString and dataCode stays null.
            dataCode = comStr.substring(14, length-2);

        } catch (Exception e) {
            e.printStackTrace();
            LOG.e(TAG,this.toString());
        }

        checkCode = comStr.substring(length-2,length);

        setCommandType();
    }

    void setCommandData(){
        commandData= BaseCommandData.getInstance(commandType,dataCode);
    }

    private void setCommandType() {
        // funCode is the two bytes after the length byte; any code not listed, e.g. "0384",
        // becomes COMMAND_TYPE_UNDEFINITION.
        switch (funCode){
            case "0380":
                //        //温度体重
                commandType= CommandType.COMMAND_TYPE_80_TEMP_WEIGHT;

                break;
            case "0381":
                //        //用户同步
                commandType= CommandType.COMMAND_TYPE_81_USER_SYC;

                break;
            case "0382":
                //        //最终体重
                commandType= CommandType.COMMAND_TYPE_82_FINAL_WEIGHT;

                break;
            case "0383":
                //        //时间同步
                commandType= CommandType.COMMAND_TYPE_83_TIME_SYC;

                break;


            case "0387":
                //        //用户列表
                commandType= CommandType.COMMAND_TYPE_87_QUERY_ALL_USER;

                break;

            case "0389":
                //        //阻抗返回
                commandType= CommandType.COMMAND_TYPE_89_QUERY_ALL_USER;

                break;


            default:
                commandType= CommandType.COMMAND_TYPE_UNDEFINITION;

                break;


        }

    }

    @Override
    public String toString() {
        return "Command{" +
                "length=" + length +
                ", headCode='" + headCode + '\'' +
                ", funCode='" + funCode + '\'' +
                ", dataStr='" + dataCode + '\'' +
                ", checkCode='" + checkCode + '\'' +
                ", comStr='" + comStr + '\'' +
                '}';
    }




    public BaseCommandData getCommandData() {
        return commandData;
    }


}
