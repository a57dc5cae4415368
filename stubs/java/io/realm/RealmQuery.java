// Replacement for Realm's RealmQuery (io.realm), written for this project: equality conditions on
// a stored class's fields, read by name from the objects' fields.
package io.realm;

import java.util.LinkedHashMap;

public class RealmQuery<E extends RealmModel> {

    private final Realm realm;
    private final Class<E> clazz;
    private final LinkedHashMap<String, Object> conditions = new LinkedHashMap<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /**
     * Neither overload checks the field name, unlike Realm's equalTo, which throws
     * IllegalArgumentException for an unknown field.
     */
    public RealmQuery<E> equalTo(String fieldName, String value) {
        conditions.put(fieldName, value);
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        conditions.put(fieldName, value);
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, realm.store().select(clazz, conditions));
    }
}
