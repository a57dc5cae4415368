// Replacement for Realm's DynamicRealm (io.realm), written for this project: the stored rows of a
// file, by class, as a migration sees them.
package io.realm;

import com.google.gson.JsonObject;

public class DynamicRealm {

    private final RealmSchema schema;

    DynamicRealm(JsonObject tables) {
        schema = new RealmSchema(tables);
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
