/*
 * sign builds the iv value: it sorts the given parameters by key, drops iv itself, joins them as
 * key=value& pairs, appends the uuid and takes an MD5 hex digest. toMapIncluding and
 * toMapExcluding build such a map from a request object's instance fields by reflection, and
 * generateUuid supplies the uuid. The uuid that is signed must be the one sent in the header.
 * getEscapedUserAgent is a separate helper for the User-Agent value.
 */
package net.branebex.aarsa.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Request signing: every request carries a random uuid header and an "iv" parameter that signs
 * the other parameters together with that uuid.
 */
public class ParamSigner {

    /**
     * A random 32-character hex string (a UUID without its hyphens).
     */
    public static String generateUuid() {
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    /**
     * MD5 (lower-case hex) of the parameters sorted by key as "key=value&...", followed by
     * "uuid=" and the uuid. A null value counts as "" and an "iv" entry is never signed.
     */
    public static String sign(Map<String, String> params, String uuid) {
        // TreeMap orders keys by String.compareTo, so case matters: "Z" sorts before "a".
        Map<String, String> sorted = new TreeMap<>();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() == null || "iv".equals(entry.getKey())) {
                    continue;
                }
                // Example: {b="2", a=null, iv="x"} with uuid "u1" gives "a=&b=2&uuid=u1" before
                // hashing.
                sorted.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            builder.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        // The uuid is always appended last, after the trailing '&' of the final pair; with empty
        // or null params the signed text is just "uuid=" plus the uuid.
        builder.append("uuid=").append(uuid == null ? "" : uuid);
        return md5(builder.toString());
    }

    /**
     * The named fields of the request object, by reflection. Fields that are null are left out.
     */
    public static Map<String, String> toMapIncluding(Object request, String[] fieldNames) {
        // fieldNames must not be null; names are matched exactly against the declared Java field
        // names.
        List<String> names = Arrays.asList(fieldNames);
        Map<String, String> map = new HashMap<>();
        for (Field field : fieldsOf(request)) {
            if (names.contains(field.getName())) {
                putField(map, request, field);
            }
        }
        return map;
    }

    /**
     * Every field of the request object but the named ones, by reflection. Fields that are null
     * are left out.
     */
    public static Map<String, String> toMapExcluding(Object request, String[] fieldNames) {
        List<String> names = Arrays.asList(fieldNames);
        Map<String, String> map = new HashMap<>();
        for (Field field : fieldsOf(request)) {
            if (!names.contains(field.getName())) {
                putField(map, request, field);
            }
        }
        return map;
    }

    /**
     * The system user agent with every character outside printable ASCII written as \\uXXXX, as
     * HTTP header values must be ASCII.
     */
    public static String getEscapedUserAgent() {
        String userAgent = System.getProperty("http.agent");
        if (userAgent == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < userAgent.length(); i++) {
            char c = userAgent.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                builder.append(String.format("\\u%04x", (int) c));
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    private static List<Field> fieldsOf(Object request) {
        List<Field> fields = new ArrayList<>();
        // Walks from the request's own class up to, but not including, Object, so inherited fields
        // are included too; request must not be null.
        for (Class<?> c = request.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Static and synthetic fields, such as an inner class's reference to its outer
                // instance, are skipped.
                if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static void putField(Map<String, String> map, Object request, Field field) {
        try {
            // setAccessible lets private fields be read; values become strings through
            // String.valueOf, so an int 5 becomes "5".
            field.setAccessible(true);
            Object value = field.get(request);
            if (value != null) {
                map.put(field.getName(), String.valueOf(value));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0-255 so each byte prints as two hex digits;
                // for example -1 prints as "ff".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run in
            // practice.
            throw new IllegalStateException(e);
        }
    }
}
