// Replacement for Realm's RealmObjectSchema (io.realm), written for this project: the stored rows
// of one class during a migration; fields can be added and every row transformed.
package io.realm;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Arrays;

public class RealmObjectSchema {

    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    private final JsonArray rows;

    RealmObjectSchema(JsonArray rows) {
        this.rows = rows;
    }

    /** Adds the field to every row that lacks it, with the type's empty value. */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        boolean required = fieldType.isPrimitive() || Arrays.asList(attributes).contains(FieldAttribute.REQUIRED);
        for (JsonElement row : rows) {
            JsonObject object = row.getAsJsonObject();
            // A field that a row already holds is left as it is, unlike Realm, which throws
            // IllegalArgumentException when the class already has that field.
            if (object.has(fieldName)) {
                continue;
            }
            if (!required) {
                object.add(fieldName, JsonNull.INSTANCE);
            } else if (fieldType == Boolean.class || fieldType == boolean.class) {
                object.addProperty(fieldName, false);
            } else if (fieldType == String.class) {
                object.addProperty(fieldName, "");
            } else {
                object.addProperty(fieldName, 0);
            }
        }
        return this;
    }

    public RealmObjectSchema transform(Function function) {
        for (JsonElement row : rows) {
            function.apply(new DynamicRealmObject(row.getAsJsonObject()));
        }
        return this;
    }
}
