/*
 * Gson adapter for Long that reads loosely: an empty string or the text "null" becomes 0L, other
 * values go through getAsLong, and number format errors surface as JsonSyntaxException.
 * Serializing wraps the value in a JsonPrimitive.
 */
package net.branebex.common.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * Implements the raw JsonDeserializer, so deserialize returns Object. GsonFactory registers it for
 * both Long and long.
 */
public class LongAdapter implements JsonDeserializer, JsonSerializer<Long> {
    @Override
    public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        return readLong(jsonElement, type, jsonDeserializationContext);
    }

    public Long readLong(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        try {
            // If getAsString() yields "" or the text "null", the result is 0L rather than an error. Any
            // exception from these checks is ignored, and parsing continues below.
            if (jsonElement.getAsString().equals("")) {
                return 0L;
            }
            if (jsonElement.getAsString().equals("null")) {
                return 0L;
            }
        } catch (Exception ignore) {
        }

        try {
            // A numeric string works, for example "42" gives 42L, while "4x" throws
            // NumberFormatException, which is rethrown below.
            return jsonElement.getAsLong();
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public JsonElement serialize(Long aLong, Type type, JsonSerializationContext jsonSerializationContext) {
        return new JsonPrimitive(aLong);
    }
}
