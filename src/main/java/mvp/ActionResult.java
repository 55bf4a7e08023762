package mvp;

/**
 * The outcome of a user action that a presenter hands to its view: a status and the string
 * resource that tells the user about it.
 */
public final class ActionResult {

    public enum Status {
        OK
    }

    private final Status status;
    private final int messageRes;

    public ActionResult(Status status, int messageRes) {
        this.status = status;
        this.messageRes = messageRes;
    }

    public Status getStatus() {
        return status;
    }

    public int getMessageRes() {
        return messageRes;
    }
}
