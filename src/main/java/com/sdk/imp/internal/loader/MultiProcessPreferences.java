package com.sdk.imp.internal.loader;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;

import sdk.common.text.builder.LogMessageBuilder;

public class MultiProcessPreferences extends ContentProvider {
    /**
     * Set only by initialize; query and insert read and write through it.
     */
    private static PreferenceStore prefs;
    /**
     * Built from the package name, so every app that includes this class gets its own authority;
     * AUTHORITY_URI is the base for every accessor URI.
     */
    public static String authority;
    public static Uri AUTHORITY_URI;
    /**
     * Null until initialize runs. onCreate uses it to check for initialization, while accessors
     * check AUTHORITY_URI.
     */
    private static UriMatcher uriMatcher;

    private static void initialize(Context context) {
        if (context != null) {
            prefs = new PreferenceStore(context, "market_config");
            authority = context.getPackageName() + ".us.PREFERENCE_AUTHORITY";
            uriMatcher = new UriMatcher(-1);
            uriMatcher.addURI(authority, "*/*/*", 34952);
            AUTHORITY_URI = Uri.parse("content://" + authority);
        }
    }

    public static MultiProcessPreferences.PreferenceAccessor getPreferences(Context context) {
        return new MultiProcessPreferences.PreferenceAccessor(context);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        try {
            uriMatcher.match(uri);
        } catch (Exception ignored) {
        }

        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Returns the same item MIME type for every URI, whether or not it matches.
        return LogMessageBuilder.message("vnd.android.cursor.item/vnd.").append(authority).append(".item").toString();
    }

    /**
     * Runs only for three-segment URIs and ignores their path; the keys come from the
     * ContentValues. A null value removes its key, and values of other types, such as Double or
     * byte[], are skipped. Always returns null, and every exception is swallowed, including the
     * one thrown when the matcher was never initialized.
     */
    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        try {
            if (uriMatcher.match(uri) == 34952) {
                Iterator iterator = contentValues.valueSet().iterator();

                // The outer loop runs only once: the inner loop consumes every entry and the
                // return follows it.
                while (true) {
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        Object value = entry.getValue();
                        String key = (String) entry.getKey();
                        if (value == null) {
                            prefs.remove(key);
                        } else if (value instanceof String) {
                            prefs.putString(key, (String) value);
                        } else if (value instanceof Boolean) {
                            prefs.putBoolean(key, ((Boolean) value).booleanValue());
                        } else if (value instanceof Long) {
                            prefs.putLong(key, ((Long) value).longValue());
                        } else if (value instanceof Integer) {
                            prefs.putInt(key, ((Integer) value).intValue());
                        } else if (value instanceof Float) {
                            prefs.putFloat(key, ((Float) value).floatValue());
                        }
                    }

                    return null;
                }
            }
        } catch (Exception ignored) {
        }

        return null;
    }

    /**
     * Initializes from the application context only if the statics are still empty. Returns true
     * even if initialization throws, in which case later calls fail inside their own catch blocks
     * and return null or 0.
     */
    @Override
    public boolean onCreate() {
        try {
            if (uriMatcher == null) {
                initialize(this.getContext().getApplicationContext());
            }
        } catch (Exception ignored) {
        }

        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        try {
            if (uriMatcher.match(uri) != 34952) {
                return null;
            } else {
                // The three segments are the key, the requested type and the caller's default as
                // text; projection, selection and sort order are ignored.
                String key = uri.getPathSegments().get(0);
                String type = uri.getPathSegments().get(1);
                String defValue = uri.getPathSegments().get(2);
                boolean result = false;
                MatrixCursor.RowBuilder rowBuilder = null;
                // The single column is named after the key. Values are added as strings or boxed
                // numbers, and MatrixCursor converts them when getInt or getLong is called, so a
                // default such as "1" can be read back as 1.
                MatrixCursor cursor = new MatrixCursor(new String[]{key});

                try {
                    rowBuilder = cursor.newRow();
                    // For a key the store lacks, the default segment is returned unchanged as text
                    // whatever the type, without converting it.
                    if (!prefs.contains(key)) {
                        // this special key returns a dump of every stored preference
                        if ("tian_wang_gai_di_hu_bao_ta_zhen_he_yao".equalsIgnoreCase(key)) {
                            Map map = prefs.getAll();
                            if (map != null && !map.isEmpty()) {
                                Iterator iterator = map.keySet().iterator();
                                String dump = "";
                                while (iterator.hasNext()) {
                                    String name = (String) iterator.next();
                                    // Null stored values are shown as empty strings.
                                    String value = map.get(name) == null ? "" : map.get(name).toString();
                                    dump = dump + "\nkey = " + name + "; value = " + value;
                                }

                                // The dump replaces the default only when the store has entries;
                                // an empty store returns the default unchanged.
                                defValue = dump;
                            }
                        }

                        rowBuilder.add(defValue);
                        return cursor;
                    }

                    if ("string".equals(type)) {
                        rowBuilder.add(prefs.getString(key, defValue));
                    } else if ("boolean".equals(type)) {
                        result = defValue == "1";
                        // Booleans are returned as 1 or 0; readBoolean turns any value above 0
                        // into true.
                        rowBuilder.add(Integer.valueOf(prefs.getBoolean(key, result) ? 1 : 0));
                    } else if ("long".equals(type)) {
                        // A default that Long.valueOf cannot parse throws, and the catch below
                        // returns the cursor with a row whose column holds no value. The integer
                        // and float branches behave the same way.
                        rowBuilder.add(Long.valueOf(prefs.getLong(key, Long.valueOf(defValue).longValue())));
                    } else if ("integer".equals(type)) {
                        rowBuilder.add(Integer.valueOf(prefs.getInt(key, Integer.valueOf(defValue)
                                .intValue())));
                    } else if ("float".equals(type)) {
                        rowBuilder.add(Float.valueOf(prefs.getFloat(key, Float.valueOf(defValue)
                                .floatValue())));
                    } else {
                        // An unknown type name returns the default without reading the store.
                        rowBuilder.add(defValue);
                    }
                } catch (Exception ignored) {
                }

                return cursor;
            }
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        try {
            uriMatcher.match(uri);
        } catch (Exception ignored) {
        }

        return 0;
    }

    /**
     * Returns the given default for a null cursor or an empty cursor; otherwise returns true when
     * the first column is above 0. Closes a non-null cursor.
     */
    private static boolean readBoolean(Cursor cursor, boolean value) {
        if (cursor == null) {
            return value;
        } else {
            if (cursor.moveToFirst()) {
                value = cursor.getInt(0) > 0;
            }

            cursor.close();
            return value;
        }
    }

    /**
     * With a null context every method does nothing and each getter returns its default. Every
     * getter and insertValues call initialize first when AUTHORITY_URI is null, so an accessor
     * also works in a process where onCreate has not run yet.
     */
    public static class PreferenceAccessor {
        private Context context;

        private PreferenceAccessor(Context context) {
            this.context = context;
        }

        public boolean getBoolean(String name, boolean defaultVal) {
            if (this.context != null) {
                // The default travels in the URI as "1" or "0", so the empty-value placeholder
                // below is never used here.
                String val = defaultVal ? "1" : "0";
                if (MultiProcessPreferences.AUTHORITY_URI == null) {
                    MultiProcessPreferences
                            .initialize(this.context);
                }

                // appendPath encodes each segment, so a key containing "/" still counts as one
                // segment and the URI still matches.
                Uri uri = MultiProcessPreferences.AUTHORITY_URI.buildUpon().appendPath(name)
                        .appendPath("boolean").appendPath(TextUtils.isEmpty(val) ?
                                "value_default" : val).build();
                Cursor cursor = this.context.getContentResolver()
                                            .query(uri, null, null, null, null);
                defaultVal = MultiProcessPreferences.readBoolean(cursor, defaultVal);
            }

            return defaultVal;
        }

        public void putBoolean(String key, boolean value) {
            if (this.context != null) {
                ContentValues values = new ContentValues();
                // Each put sends a single entry; insert chooses the typed write from the boxed
                // value's class.
                values.put(key, Boolean.valueOf(value));
                this.insertValues(values);
            }
        }

        public void putInt(String key, int value) {
            if (this.context != null) {
                ContentValues values = new ContentValues();
                values.put(key, Integer.valueOf(value));
                this.insertValues(values);
            }
        }

        /**
         * String.valueOf never yields an empty string, so the URI always carries the number
         * itself. A null or empty cursor leaves value unchanged.
         */
        public int getInt(String key, int value) {
            if (this.context != null) {
                String val = String.valueOf(value);
                if (MultiProcessPreferences.AUTHORITY_URI == null) {
                    MultiProcessPreferences
                            .initialize(this.context);
                }

                Uri uri = MultiProcessPreferences.AUTHORITY_URI.buildUpon().appendPath(key)
                        .appendPath("integer").appendPath(TextUtils.isEmpty(val) ?
                                "value_default" : val).build();
                Cursor cursor = this.context.getContentResolver().query(uri, null, null, null,
                        null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        value = cursor.getInt(0);
                    }

                    cursor.close();
                }
            }

            return value;
        }

        public void putLong(String key, long value) {
            if (this.context != null) {
                ContentValues values = new ContentValues();
                values.put(key, Long.valueOf(value));
                this.insertValues(values);
            }
        }

        /**
         * A null value reaches insert as null, which removes the key instead of storing anything.
         */
        public void putString(String key, String value) {
            if (this.context != null) {
                ContentValues values = new ContentValues();
                values.put(key, value);
                this.insertValues(values);
            }
        }

        /**
         * Same as getInt, with the default in long form and the result read through getLong.
         */
        public long getLong(String key, long value) {
            if (this.context != null) {
                String val = String.valueOf(value);
                if (MultiProcessPreferences.AUTHORITY_URI == null) {
                    MultiProcessPreferences
                            .initialize(this.context);
                }

                Uri uri = MultiProcessPreferences.AUTHORITY_URI.buildUpon().appendPath(key)
                        .appendPath("long").appendPath(TextUtils.isEmpty(val) ? "value_default" :
                                val).build();
                Cursor cursor = this.context.getContentResolver().query(uri, null, null, null,
                        null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        value = cursor.getLong(0);
                    }

                    cursor.close();
                }
            }

            return value;
        }

        /**
         * A null or empty default is sent as "value_default", which keeps the URI at three
         * segments so it matches.
         */
        public String getString(String key, String value) {
            if (this.context != null) {
                String val = value;
                if (MultiProcessPreferences.AUTHORITY_URI == null) {
                    MultiProcessPreferences
                            .initialize(this.context);
                }

                Uri uri = MultiProcessPreferences.AUTHORITY_URI.buildUpon().appendPath(key)
                        .appendPath("string").appendPath(TextUtils.isEmpty(val) ?
                                "value_default" : val).build();
                Cursor cursor = this.context.getContentResolver().query(uri, null, null, null,
                        null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        String tmp = cursor.getString(0);
                        // When the key is missing, the placeholder comes back unchanged and the
                        // caller's original default is returned. For example, getString("k", null)
                        // returns null. A stored value equal to "value_default" is handled the
                        // same way.
                        if (!"value_default".equals(tmp)) {
                            value = tmp;
                        }
                    }

                    cursor.close();
                }
            }

            return value;
        }

        /**
         * The path is fixed to "key/type/value_default" only so that the URI matches; the real
         * keys travel in values, so several entries can be written in one call. Any Throwable is
         * swallowed, so a failed write is silent.
         */
        public void insertValues(ContentValues values) {
            try {
                if (this.context != null) {
                    if (MultiProcessPreferences.AUTHORITY_URI == null) {
                        MultiProcessPreferences
                                .initialize(this.context);
                    }

                    Uri uri = MultiProcessPreferences.AUTHORITY_URI.buildUpon().appendPath("key")
                            .appendPath("type").appendPath("value_default").build();
                    this.context.getContentResolver().insert(uri, values);
                }
            } catch (Throwable ignored) {
            }

        }
    }
}
