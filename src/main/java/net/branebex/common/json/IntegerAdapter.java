/*
 * Gson adapter for Integer that reads loosely: an empty string or the text "null" becomes 0, other
 * values go through getAsInt, and number format errors surface as JsonSyntaxException. Serializing
 * wraps the value in a JsonPrimitive.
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
 * both Integer and int.
 */
public class IntegerAdapter implements JsonDeserializer, JsonSerializer<Integer> {
    @Override
    public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        return readInteger(jsonElement, type, jsonDeserializationContext);
    }

    public Integer readInteger(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        try {
            // If getAsString() yields "" or the text "null", the result is 0 rather than an error. Any
            // exception from these checks is ignored, and parsing continues below.
            if (jsonElement.getAsString().equals("")) {
                return 0;
            }
            if (jsonElement.getAsString().equals("null")) {
                return 0;
            }
        } catch (Exception ignore) {
        }

        try {
            // A numeric string works, for example "12" gives 12, while "12a" throws
            // NumberFormatException, which is rethrown below.
            return jsonElement.getAsInt();
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public JsonElement serialize(Integer aInteger, Type type, JsonSerializationContext jsonSerializationContext) {
        return new JsonPrimitive(aInteger);
    }
}
