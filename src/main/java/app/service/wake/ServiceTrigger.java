package app.service.wake;

/**
 * What a push message with an "action_id" asks the app to do; the id is the value the message
 * carries.
 */
public enum ServiceTrigger {
    ANALYTICS_LAST_SERVICE_START(0),
    SERVICE_START(1),
    WAKE_SOURCE(2);

    public static final Companion Companion = new Companion();

    private final int value;

    ServiceTrigger(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * The trigger with this id, or null for an id this version does not know.
         */
        public final ServiceTrigger fromId(int id) {
            for (ServiceTrigger trigger : values()) {
                if (trigger.value == id) {
                    return trigger;
                }
            }
            return null;
        }
    }
}
