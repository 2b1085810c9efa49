// Replacement for Firebase Storage (not served here): an object in the folder that the system
// property firebase.storage.dir names.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class StorageReference {
    private final String location;

    StorageReference(String location) {
        this.location = location;
    }

    /** Copies the object into destination: succeeds with its byte count, fails when it is missing. */
    public Task<FileDownloadTask.TaskSnapshot> getFile(File destination) {
        TaskCompletionSource<FileDownloadTask.TaskSnapshot> source = new TaskCompletionSource<>();
        File object = new File(System.getProperty("firebase.storage.dir", ""), location);
        // Finishes before returning, unlike Firebase, whose download completes later.
        try {
            if (!object.isFile()) {
                throw new FileNotFoundException("Object does not exist at location gs://" + location);
            }
            Files.copy(object.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
            source.setResult(new FileDownloadTask.TaskSnapshot(object.length()));
        } catch (IOException e) {
            source.setException(e);
        }
        return source.getTask();
    }
}
