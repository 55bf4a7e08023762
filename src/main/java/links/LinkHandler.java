package links;

/**
 * Something that can take over a link: canHandle says whether it does, handle opens it.
 */
public interface LinkHandler {

    boolean canHandle(String link);

    void handle(String link);
}
