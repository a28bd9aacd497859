/* Stand-in for Firebase Storage's StorageReference: downloads the object at its path (on the main looper). */
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    /**
     * The size limit is ignored; Firebase fails downloads larger than it.
     */
    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        return new Task<>(() -> {
            throw new Exception("Object does not exist at location " + path + ".");
        });
    }
}
