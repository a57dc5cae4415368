// Replacement for Realm's RealmObjectProxy (io.realm.internal), written for this project. The
// store keeps plain objects, so no class implements it; model constructors still check for it.
package io.realm.internal;

public interface RealmObjectProxy {

    void realm$injectObjectContext();
}
