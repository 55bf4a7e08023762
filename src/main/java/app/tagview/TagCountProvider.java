/*
 * Exposes one integer count, read on demand through getCount.
 */
package app.tagview;

public interface TagCountProvider {

    int getCount();
}
