package drarebex.blelib.model;

/**
 * A band link event posted on EventBus.
 */
public class BaseEvent {

    public enum EventType {
        STATE_CONNECTED, STATE_DISCONNECTED
    }

    private final EventType eventType;

    public BaseEvent(EventType eventType) {
        this.eventType = eventType;
    }

    public EventType getEventType() {
        return eventType;
    }
}
