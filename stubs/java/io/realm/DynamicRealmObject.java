// Replacement for Realm's DynamicRealmObject (io.realm), written for this project: one stored row
// during a migration, with its fields set by name.
package io.realm;

import com.google.gson.JsonObject;

public class DynamicRealmObject {

    private final JsonObject row;

    DynamicRealmObject(JsonObject row) {
        this.row = row;
    }

    public void setInt(String fieldName, long value) {
        // An unknown field name is added to the row here, unlike Realm, which throws
        // IllegalArgumentException.
        row.addProperty(fieldName, value);
    }
}
