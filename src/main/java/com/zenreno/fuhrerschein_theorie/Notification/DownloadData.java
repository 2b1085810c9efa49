package com.zenreno.fuhrerschein_theorie.Notification;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.zenreno.fuhrerschein_theorie.MainActivity;
import com.zenreno.fuhrerschein_theorie.R;

import java.io.File;
import java.io.IOException;

/**
 * Splash screen that downloads a zip from Firebase Storage into a temp file and then starts
 * MainActivity.
 */
public class DownloadData extends AppCompatActivity {
    public Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        context = getApplicationContext();

        // The dialog is configured but never shown.
        final ProgressDialog progressDailog = new ProgressDialog(DownloadData.this);
        progressDailog.setMessage("A message");
        progressDailog.setIndeterminate(true);
        progressDailog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDailog.setCancelable(true);



        FirebaseStorage storage = FirebaseStorage.getInstance()  ;
        StorageReference storageRef = storage.getReferenceFromUrl("gs://YOUR_FIREBASE_BUCKET/e5.zip");
        // If creating the temp file fails, there is nothing to download into and the main screen
        // opens right away.
        File localFile = null;
        try {
            // createTempFile places the file in the default temp directory with a random name
            // between the prefix and suffix. Nothing here unpacks it, so it is deleted once the
            // download ends.
            localFile = File.createTempFile("fbase_data", ".zip");
            Log.d("firebaseStorage", "file path: " + localFile.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            startActivity(new Intent(this, MainActivity.class));
            return;
        }
        final File downloadedFile = localFile;
        storageRef.getFile( localFile).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot> () {
            @Override
            public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                // Local temp file has been created
                Log.d("firebaseStorage", "download complete");
                Log.d("firebaseStorage",taskSnapshot.toString());
                downloadedFile.delete();

                // The main screen opens after the download, and also after a failed one, since the
                // app works without it.
                Intent intent = new Intent(DownloadData.this.context, MainActivity.class);
                // started from the application context, so a new task is required
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                // Handle any errors

                Log.d("firebaseStorage","Error:"+exception.getMessage());
                downloadedFile.delete();
                Intent intent = new Intent(DownloadData.this.context, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });


    }
}
