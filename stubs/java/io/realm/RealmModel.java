// Replacement for Realm's RealmModel (io.realm), written for this project: marks a class whose
// objects the Realm store keeps.
package io.realm;

public interface RealmModel {
}
