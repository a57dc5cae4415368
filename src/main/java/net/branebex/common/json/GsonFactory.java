package net.branebex.common.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonFactory {
    /**
     * Builds a new Gson on every call. JsonUtil keeps a single shared one.
     */
    public static Gson createGson() {
        Gson gson = null;
        if (gson == null) {
            // Each adapter is given for both the boxed and the primitive class, since
            // Integer.class and int.class are distinct Class objects.
            gson = new GsonBuilder().a(Integer.class, new IntegerAdapter())
                    .a(int.class, new IntegerAdapter())
                    .a(Double.class, new DoubleAdapter())
                    .a(double.class, new DoubleAdapter())
                    .a(Long.class, new LongAdapter())
                    .a(long.class, new LongAdapter())
                    .a(String.class, new StringAdapter())
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                    .lV()
                    .lW();
        }
        return gson;
    }
}
