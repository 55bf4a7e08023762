package app.tags;

/**
 * Makes the tag that shows a name in a tag view.
 */
public class TagFactory {

    public Tag create(String name) {
        return new Tag(name);
    }
}
