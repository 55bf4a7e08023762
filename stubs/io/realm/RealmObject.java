// Stand-in for Realm Java's io.realm.RealmObject, the base of the stored model classes. The
// in-memory store (Realm, RealmQuery) reads and writes their fields by name.
package io.realm;

public abstract class RealmObject implements RealmModel {
}
