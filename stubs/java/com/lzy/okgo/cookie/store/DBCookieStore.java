// Replacement for OkGo's DBCookieStore (com.lzy.okgo.cookie.store), written for this project:
// cookies kept in a small SQLite database (okgo_cookie.db) and mirrored in memory. A cookie is
// identified by name, domain and path; a newer one replaces the older, an expired one is removed.
package com.lzy.okgo.cookie.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class DBCookieStore implements CookieStore {

    private static final String DB_NAME = "okgo_cookie.db";
    private static final String TABLE = "cookie";

    private final CookieDbHelper helper;
    private Map<String, Cookie> cookies;

    public DBCookieStore(Context context) {
        helper = new CookieDbHelper(context.getApplicationContext());
    }

    @Override
    public synchronized void saveCookie(HttpUrl url, List<Cookie> newCookies) {
        Map<String, Cookie> all = loaded();
        SQLiteDatabase db = helper.getWritableDatabase();
        for (Cookie cookie : newCookies) {
            String key = keyOf(cookie);
            if (isExpired(cookie)) {
                all.remove(key);
                db.delete(TABLE, "cookie_key = ?", new String[]{key});
            } else {
                all.put(key, cookie);
                ContentValues values = new ContentValues();
                values.put("cookie_key", key);
                values.put("name", cookie.name());
                values.put("value", cookie.value());
                values.put("expires_at", cookie.expiresAt());
                values.put("domain", cookie.domain());
                values.put("path", cookie.path());
                values.put("secure", cookie.secure() ? 1 : 0);
                values.put("http_only", cookie.httpOnly() ? 1 : 0);
                values.put("host_only", cookie.hostOnly() ? 1 : 0);
                values.put("persistent", cookie.persistent() ? 1 : 0);
                db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        }
    }

    @Override
    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        Iterator<Map.Entry<String, Cookie>> it = loaded().entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Cookie> entry = it.next();
            Cookie cookie = entry.getValue();
            if (isExpired(cookie)) {
                it.remove();
                helper.getWritableDatabase().delete(TABLE, "cookie_key = ?", new String[]{entry.getKey()});
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }

    private Map<String, Cookie> loaded() {
        // The database is read on the first save or load, not in the constructor as OkGo's own
        // store does.
        if (cookies == null) {
            cookies = new LinkedHashMap<>();
            Cursor cursor = helper.getReadableDatabase().query(TABLE, null, null, null, null, null, null);
            try {
                while (cursor.moveToNext()) {
                    Cookie.Builder builder = new Cookie.Builder()
                            .name(cursor.getString(cursor.getColumnIndexOrThrow("name")))
                            .value(cursor.getString(cursor.getColumnIndexOrThrow("value")))
                            .path(cursor.getString(cursor.getColumnIndexOrThrow("path")));
                    String domain = cursor.getString(cursor.getColumnIndexOrThrow("domain"));
                    if (cursor.getInt(cursor.getColumnIndexOrThrow("host_only")) == 1) {
                        builder.hostOnlyDomain(domain);
                    } else {
                        builder.domain(domain);
                    }
                    if (cursor.getInt(cursor.getColumnIndexOrThrow("persistent")) == 1) {
                        builder.expiresAt(cursor.getLong(cursor.getColumnIndexOrThrow("expires_at")));
                    }
                    if (cursor.getInt(cursor.getColumnIndexOrThrow("secure")) == 1) {
                        builder.secure();
                    }
                    if (cursor.getInt(cursor.getColumnIndexOrThrow("http_only")) == 1) {
                        builder.httpOnly();
                    }
                    cookies.put(cursor.getString(cursor.getColumnIndexOrThrow("cookie_key")), builder.build());
                }
            } finally {
                cursor.close();
            }
        }
        return cookies;
    }

    private static String keyOf(Cookie cookie) {
        // The key joins name, domain and path, so two cookies that differ only in path are kept
        // apart; OkGo's own store keys by name and domain under each request host.
        return cookie.name() + "@" + cookie.domain() + cookie.path();
    }

    private static boolean isExpired(Cookie cookie) {
        return cookie.expiresAt() < System.currentTimeMillis();
    }

    private static class CookieDbHelper extends SQLiteOpenHelper {

        CookieDbHelper(Context context) {
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (cookie_key TEXT PRIMARY KEY, name TEXT, value TEXT,"
                    + " expires_at INTEGER, domain TEXT, path TEXT, secure INTEGER, http_only INTEGER,"
                    + " host_only INTEGER, persistent INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
