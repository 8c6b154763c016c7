package drarebex.blelib.device.scale.cloudblelib.command;

/**
 * Parser for 0380 frames, the live weight: kg weight (4 hex), lb weight (4 hex), unit (1 hex) and
 * division (1 hex); the weights are raw, before the division is applied.
 */
public class TempWeightData extends BaseCommandData {

    int kgWeight;
    int lbWeight;
    int unit;
    int division;

    TempWeightData(Command.CommandType commandType, String dataCode) {
        super(commandType, dataCode);
    }

    @Override
    void initField() {
        kgWeight = getHexValue(0, 4);
        lbWeight = getHexValue(4, 8);
        unit = getHexValue(8, 9);
        division = getHexValue(9, 10);
    }

    public int getKgWeight() {
        return kgWeight;
    }

    public int getLbWeight() {
        return lbWeight;
    }

    public int getUnit() {
        return unit;
    }

    public int getDivision() {
        return division;
    }
}
