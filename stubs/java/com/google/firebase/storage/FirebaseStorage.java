/* Stand-in for Firebase Storage: the "server" holds only the objects putObject() stored
   (a test's or a run's own call); references read them. */
package com.google.firebase.storage;

import java.util.HashMap;
import java.util.Map;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();
    static final Map<String, byte[]> objects = new HashMap<>();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference(String path) {
        return new StorageReference(path);
    }

    public static void putObject(String path, byte[] bytes) {
        objects.put(path, bytes);
    }
}
