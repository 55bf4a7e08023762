// Stand-in for Realm Java's io.realm.RealmModel (marker of a stored class).
package io.realm;

public interface RealmModel {
}
