/* Stand-in for Firebase Storage: the stand-in's bucket holds no objects, so a download fails as
   Firebase's does for a missing object. */
package com.google.firebase.storage;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference(String path) {
        return new StorageReference(path);
    }
}
