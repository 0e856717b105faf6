/*
 * Stand-in for an entry of Firebase App Indexing's on-device index (see FirebaseAppIndex): a named
 * URL with its keywords and the entries that it holds.
 */
package com.google.firebase.appindexing;

import java.util.List;

public class Indexable {

    public final String name;
    public final String url;
    public final List<String> keywords;
    public final List<Indexable> parts;

    public Indexable(String name, String url, List<String> keywords, List<Indexable> parts) {
        this.name = name;
        this.url = url;
        this.keywords = keywords;
        this.parts = parts;
    }
}
