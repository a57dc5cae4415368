// Replacement for Realm's RealmResults (io.realm), written for this project: the objects a query
// found, as they were when it ran. The objects are the stored ones, so changing them inside a
// transaction changes the store.
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {

    private final Realm realm;
    private final List<E> objects;

    RealmResults(Realm realm, List<E> objects) {
        this.realm = realm;
        this.objects = objects;
    }

    @Override
    public E get(int location) {
        return objects.get(location);
    }

    @Override
    public int size() {
        return objects.size();
    }

    /** Removes these objects from the store; call inside a transaction. */
    public boolean deleteAllFromRealm() {
        // Nothing checks for an open transaction here, unlike Realm, which throws
        // IllegalStateException when this is called outside one.
        if (objects.isEmpty()) {
            return false;
        }
        realm.store().delete(objects);
        objects.clear();
        return true;
    }
}
