package drarebex.blelib.model;

/**
 * A Tmall scale's reading, carried in its advert with each byte masked by the device secret:
 * flags (bit 0 stable, bits 4..7 unit), division, weight (2 bytes) and impedance (2 bytes).
 */
public class TaoBaoBean {

    private final byte[] payload;
    private byte[] plain;

    public TaoBaoBean(byte[] payload) {
        this.payload = payload;
        this.plain = payload;
    }

    /** Unmasks the payload with the secret's bytes in turn. */
    public void setSecret(String secret) {
        plain = payload.clone();
        if (secret != null && !secret.isEmpty()) {
            byte[] key = secret.getBytes();
            for (int i = 0; i < plain.length; i++) {
                plain[i] ^= key[i % key.length];
            }
        }
    }

    private int u8(int i) {
        return i < plain.length ? plain[i] & 0xFF : 0;
    }

    /** 1 when the weight has settled. */
    public int getIfStateble() {
        return u8(0) & 0x01;
    }

    public int getUnit() {
        return u8(0) >> 4;
    }

    public int getDivision() {
        return u8(1);
    }

    public int getWeight() {
        return u8(2) << 8 | u8(3);
    }

    public int getImpedance() {
        return u8(4) << 8 | u8(5);
    }

    @Override
    public String toString() {
        return "TaoBaoBean{stable=" + getIfStateble() + ", unit=" + getUnit() + ", division=" + getDivision()
                + ", weight=" + getWeight() + ", impedance=" + getImpedance() + "}";
    }
}
