package app.tags;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers over tag lists.
 */
public final class TagsKt {

    private TagsKt() {
    }

    /** The names of the tags, in their order. */
    public static List<String> getNames(List<Tag> tags) {
        List<String> names = new ArrayList<>(tags.size());
        for (Tag tag : tags) {
            names.add(tag.getName());
        }
        return names;
    }
}
