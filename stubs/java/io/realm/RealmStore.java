// Part of the Realm replacement (io.realm), written for this project: the objects of one
// configuration file name, shared by every Realm opened on it in the process. Committed state is
// kept as JSON in a file of that name in the app's files dir; a failed transaction goes back to
// the last committed state.
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final Map<String, RealmStore> STORES = new HashMap<>();

    private final File file;
    private final Gson gson = new Gson();
    private final ReentrantLock writeLock = new ReentrantLock();
    private final LinkedHashMap<Class<?>, List<Object>> tables = new LinkedHashMap<>();
    private long version;
    private JsonObject committed;

    private RealmStore(File file) {
        this.file = file;
    }

    /** The store of the configuration's file name, read (and migrated) on first use. */
    static synchronized RealmStore open(Context context, RealmConfiguration configuration) {
        File file = new File(context.getFilesDir(), configuration.getRealmFileName());
        RealmStore store = STORES.get(file.getAbsolutePath());
        if (store == null) {
            store = new RealmStore(file);
            store.load(configuration);
            STORES.put(file.getAbsolutePath(), store);
        }
        return store;
    }

    private void load(RealmConfiguration configuration) {
        JsonObject root = null;
        if (file.exists()) {
            try (Reader reader = new InputStreamReader(new FileInputStream(file), UTF_8)) {
                root = new JsonParser().parse(reader).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException("Could not read " + file, e);
            }
        }
        if (root == null) {
            root = new JsonObject();
            root.addProperty("version", configuration.getSchemaVersion());
            root.add("tables", new JsonObject());
        }
        long oldVersion = root.get("version").getAsLong();
        // A stored version above the configured one is loaded as it is, unlike Realm, which throws
        // IllegalArgumentException when the schema version is lower than the file's.
        if (oldVersion < configuration.getSchemaVersion()) {
            if (configuration.getMigration() != null) {
                configuration.getMigration().migrate(new DynamicRealm(root.getAsJsonObject("tables")),
                        oldVersion, configuration.getSchemaVersion());
            }
            root.addProperty("version", configuration.getSchemaVersion());
            write(root);
        }
        restore(root);
    }

    /** Replaces the objects in memory with those of a committed state. */
    private synchronized void restore(JsonObject root) {
        version = root.get("version").getAsLong();
        tables.clear();
        for (Map.Entry<String, JsonElement> table : root.getAsJsonObject("tables").entrySet()) {
            Class<?> clazz;
            try {
                clazz = Class.forName(table.getKey(), true, RealmStore.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                continue;
            }
            List<Object> rows = new ArrayList<>();
            for (JsonElement row : table.getValue().getAsJsonArray()) {
                rows.add(gson.fromJson(row, clazz));
            }
            tables.put(clazz, rows);
        }
        committed = root;
    }

    private synchronized JsonObject snapshot() {
        JsonObject root = new JsonObject();
        root.addProperty("version", version);
        JsonObject all = new JsonObject();
        for (Map.Entry<Class<?>, List<Object>> table : tables.entrySet()) {
            JsonArray rows = new JsonArray();
            for (Object row : table.getValue()) {
                rows.add(gson.toJsonTree(row));
            }
            all.add(table.getKey().getName(), rows);
        }
        root.add("tables", all);
        return root;
    }

    private void write(JsonObject root) {
        File tmp = new File(file.getPath() + ".tmp");
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(tmp), UTF_8)) {
            gson.toJson(root, writer);
        } catch (IOException e) {
            throw new IllegalStateException("Could not write " + file, e);
        }
        if (!tmp.renameTo(file)) {
            throw new IllegalStateException("Could not write " + file);
        }
    }

    void beginWrite() {
        // The lock is reentrant, so a second beginWrite on the same thread neither blocks nor
        // throws, unlike Realm's beginTransaction, which throws IllegalStateException while a
        // transaction is already open.
        writeLock.lock();
    }

    void commitWrite() {
        try {
            JsonObject root = snapshot();
            write(root);
            committed = root;
        } finally {
            writeLock.unlock();
        }
    }

    void cancelWrite() {
        try {
            restore(committed);
        } finally {
            writeLock.unlock();
        }
    }

    /** Objects of clazz whose fields equal the given values, in insertion order. */
    synchronized <E> List<E> select(Class<E> clazz, Map<String, Object> conditions) {
        List<E> result = new ArrayList<>();
        List<Object> rows = tables.get(clazz);
        if (rows == null) {
            return result;
        }
        for (Object row : rows) {
            boolean match = true;
            for (Map.Entry<String, Object> condition : conditions.entrySet()) {
                if (!valueEquals(readField(row, condition.getKey()), condition.getValue())) {
                    match = false;
                    break;
                }
            }
            if (match) {
                result.add(clazz.cast(row));
            }
        }
        return result;
    }

    /** Stores a copy of the object and returns the copy. */
    @SuppressWarnings("unchecked")
    synchronized <E> E insert(E object) {
        // The copy is a plain object, so setting its fields outside a transaction does not throw
        // as it would on a managed Realm object; such a change is written by the next commitWrite
        // or dropped by cancelWrite.
        E copy = (E) gson.fromJson(gson.toJsonTree(object), object.getClass());
        table(object.getClass()).add(copy);
        return copy;
    }

    /** The object itself when it is already stored (its changes are kept), else a stored copy. */
    synchronized <E> E insertOrKeep(E object) {
        for (Object row : table(object.getClass())) {
            if (row == object) {
                return object;
            }
        }
        return insert(object);
    }

    synchronized void delete(Collection<?> objects) {
        for (Object object : objects) {
            List<Object> rows = tables.get(object.getClass());
            if (rows == null) {
                continue;
            }
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i) == object) {
                    rows.remove(i);
                    break;
                }
            }
        }
    }

    private List<Object> table(Class<?> clazz) {
        List<Object> rows = tables.get(clazz);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(clazz, rows);
        }
        return rows;
    }

    private static Object readField(Object object, String fieldName) {
        for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + fieldName + "' in " + object.getClass().getSimpleName());
    }

    private static boolean valueEquals(Object fieldValue, Object value) {
        if (fieldValue instanceof Number && value instanceof Number) {
            if (fieldValue instanceof Float || fieldValue instanceof Double) {
                return ((Number) fieldValue).doubleValue() == ((Number) value).doubleValue();
            }
            return ((Number) fieldValue).longValue() == ((Number) value).longValue();
        }
        return Objects.equals(fieldValue, value);
    }
}
