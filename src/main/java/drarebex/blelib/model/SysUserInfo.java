package drarebex.blelib.model;

/**
 * A user stored on a cloud scale, known by its pin.
 */
public class SysUserInfo {
    private String PIN;

    public String getPIN() {
        return PIN;
    }

    public void setPIN(String PIN) {
        this.PIN = PIN;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SysUserInfo && PIN != null && PIN.equalsIgnoreCase(((SysUserInfo) o).PIN);
    }

    @Override
    public int hashCode() {
        return PIN == null ? 0 : PIN.toUpperCase().hashCode();
    }
}
