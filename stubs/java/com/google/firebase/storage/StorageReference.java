/* Stand-in for Firebase Storage's StorageReference: downloads the object at its path (on the main looper). */
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        return new Task<>(() -> {
            byte[] bytes = FirebaseStorage.objects.get(path);
            if (bytes == null) {
                throw new Exception("Object does not exist at location.");
            }
            if (bytes.length > maxDownloadSizeBytes) {
                throw new Exception("The maximum allowed buffer size was exceeded.");
            }
            return bytes;
        });
    }
}
