// Stand-in for Realm Java's io.realm.RealmList: a list field of a stored model class. In the
// in-memory store (stubs/io/realm) a stored object keeps its list itself.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.RandomAccess;

public class RealmList<E> extends AbstractList<E> implements RandomAccess {

    private final List<E> items;

    @SafeVarargs
    public RealmList(E... objects) {
        items = new ArrayList<>(Arrays.asList(objects));
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public E set(int location, E object) {
        return items.set(location, object);
    }

    @Override
    public void add(int location, E object) {
        items.add(location, object);
    }

    @Override
    public E remove(int location) {
        return items.remove(location);
    }

    /** Throws IndexOutOfBoundsException on an empty list, as Realm does. */
    public E first() {
        if (size() == 0) {
            throw new IndexOutOfBoundsException("The list is empty.");
        }
        return get(0);
    }

    /** Throws IndexOutOfBoundsException on an empty list, as Realm does. */
    public E last() {
        if (size() == 0) {
            throw new IndexOutOfBoundsException("The list is empty.");
        }
        return get(size() - 1);
    }

    /** Always false: the in-memory store has no managed lists. */
    public boolean isManaged() {
        return false;
    }
}
