package drarebex.blelib.model;

/**
 * A band link's state.
 */
public enum State {
    DISCONNECT, CONNECT_PROCESS, CONNECT_SUCCESS
}
