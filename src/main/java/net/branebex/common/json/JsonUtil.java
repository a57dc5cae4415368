/*
 * Gives static access to one shared Gson built by GsonFactory, with shortcuts for parsing from a
 * string or from a JsonReader.
 */
package net.branebex.common.json;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;

public class JsonUtil {
    public static Gson getGson() {
        return GsonHolder.gson;
    }

    public static <T> T fromJson(String json, Class<T> clazz) throws JsonIOException, JsonSyntaxException {
        return getGson().fromJson(json, clazz);
    }

    public static <T> T fromJson(JsonReader br, Type clz) throws JsonSyntaxException, JsonIOException {
        return getGson().fromJson(br, clz);
    }

    /**
     * The holder class defers createGson until getGson first runs; class initialization in the JVM
     * makes that happen only once.
     */
    private static class GsonHolder {
        private static Gson gson = GsonFactory.createGson();
    }
}
