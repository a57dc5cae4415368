// Replacement for Realm's RealmSchema (io.realm), written for this project: looks up the stored
// classes of a file by their simple class name.
package io.realm;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public class RealmSchema {

    private final JsonObject tables;

    RealmSchema(JsonObject tables) {
        this.tables = tables;
    }

    /** The class named className (simple name), or null when the file holds no such class. */
    public RealmObjectSchema get(String className) {
        for (Map.Entry<String, JsonElement> table : tables.entrySet()) {
            String name = table.getKey();
            if (name.substring(name.lastIndexOf('.') + 1).equals(className)) {
                return new RealmObjectSchema(table.getValue().getAsJsonArray());
            }
        }
        return null;
    }
}
