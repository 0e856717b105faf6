/*
 * Stand-in for Firebase App Indexing's on-device index, which keyboards search for stickers and
 * which can't be had here. It keeps what update() was given in indexables, keyed by URL, where a
 * run can read it.
 */
package com.google.firebase.appindexing;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseAppIndex {

    private static final FirebaseAppIndex instance = new FirebaseAppIndex();

    public final Map<String, Indexable> indexables = new LinkedHashMap<>();

    public static FirebaseAppIndex getInstance(Context context) {
        return instance;
    }

    public synchronized void update(Indexable... items) {
        for (Indexable item : items) {
            indexables.put(item.url, item);
        }
    }
}
