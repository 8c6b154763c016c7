package drarebex.blelib.device.scale.cloudblelib.command;

import java.util.ArrayList;

import drarebex.blelib.model.SysUserInfo;

/**
 * Parser for 0387 frames, the users stored on the scale: how many it can hold (2 hex), how many
 * follow (2 hex), then each user's pin (4 hex).
 */
public class UserInfoData extends BaseCommandData {

    int bindMaxNum;
    ArrayList<SysUserInfo> users;

    UserInfoData(Command.CommandType commandType, String dataCode) {
        super(commandType, dataCode);
    }

    @Override
    void initField() {
        bindMaxNum = getHexValue(0, 2);
        int count = getHexValue(2, 4);
        users = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            SysUserInfo user = new SysUserInfo();
            user.setPIN(getStringValue(4 + 4 * i, 8 + 4 * i));
            users.add(user);
        }
    }

    public int getBindMaxNum() {
        return bindMaxNum;
    }

    public ArrayList<SysUserInfo> getUsers() {
        return users;
    }
}
