// Replacement for Firebase Storage (not served here): gs://BUCKET/PATH is the file BUCKET/PATH in
// the folder that the system property firebase.storage.dir names.
package com.google.firebase.storage;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReferenceFromUrl(String url) {
        if (!url.startsWith("gs://")) {
            throw new IllegalArgumentException("Not a gs:// address: " + url);
        }
        return new StorageReference(url.substring("gs://".length()));
    }
}
