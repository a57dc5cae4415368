/*
 * Builds the Gson setup used by JsonUtil. Integer, Double and Long (boxed and primitive) and
 * String are read through the lenient adapters of this package, dates use a fixed ISO-like
 * pattern, and null fields are written out.
 */
package net.branebex.common.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonFactory {
    public static Gson createGson() {
        // gson is a local variable, so the null check always passes and every call builds a new
        // Gson; JsonUtil keeps a single one.
        Gson gson = null;
        if (gson == null) {
            // Each registration gets its own adapter instance.
            gson = new GsonBuilder().registerTypeAdapter(Integer.class, new IntegerAdapter())
                    .registerTypeAdapter(int.class, new IntegerAdapter())
                    .registerTypeAdapter(Double.class, new DoubleAdapter())
                    .registerTypeAdapter(double.class, new DoubleAdapter())
                    .registerTypeAdapter(Long.class, new LongAdapter())
                    .registerTypeAdapter(long.class, new LongAdapter())
                    .registerTypeAdapter(String.class, new StringAdapter())
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                    .serializeNulls()
                    .create();
        }
        return gson;
    }
}
