// Replacement for Firebase Storage (not served here): the snapshot that a finished download
// reports.
package com.google.firebase.storage;

public class FileDownloadTask {
    public static class TaskSnapshot {
        private final long totalByteCount;

        TaskSnapshot(long totalByteCount) {
            this.totalByteCount = totalByteCount;
        }

        @Override
        public String toString() {
            return "TaskSnapshot{bytes=" + totalByteCount + "}";
        }
    }
}
