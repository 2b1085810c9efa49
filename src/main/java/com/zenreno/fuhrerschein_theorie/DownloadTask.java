/*
 * Downloads a zip archive from the URL given as the first execute argument into
 * files/mydir/downloaded_file.zip, then unpacks its entries into files/xd01, all on the background
 * thread. The returned string is null when both download and unpacking succeed, and also when the
 * task is cancelled mid-download. Otherwise it carries a message: the HTTP status line, the
 * exception text, or an unpacking failure with the zip path. Progress is published as a percentage
 * only when the server reports a length, and onProgressUpdate just logs it.
 */
package com.zenreno.fuhrerschein_theorie;

import android.content.Context;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DownloadTask extends AsyncTask<String, Integer, String> {
    private Context context;
    private PowerManager.WakeLock mWakeLock;

    public DownloadTask(Context context) {
        this.context = context;
    }

    @Override
    protected String doInBackground(String... sUrl) {
        Log.d("downloadmanager","START DOWNLOAD..");
        InputStream input = null;
        OutputStream output = null;
        HttpURLConnection connection = null;
        // path is set before any bytes are copied, and it is read only after the try block
        // finishes without returning, so unpackZip always receives the real file path.
        String path = "";
        try {
            // An empty argument array or a malformed URL throws here and is caught below, so the
            // task returns the exception text instead.
            URL url = new URL(sUrl[0]);
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();
            // expect HTTP 200 OK, so we don't mistakenly save error report
            // instead of the file
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "Server returned HTTP " + connection.getResponseCode()
                        + " " + connection.getResponseMessage();
            }
            // this will be useful to display download percentage
            // might be -1: server did not report the length
            int fileLength = connection.getContentLength();
            Log.d("downloadmanager","file length:" + fileLength);
            // download the file
            input = new BufferedInputStream(url.openStream(), 8192);

            File dir = new File(context.getFilesDir(), "mydir");
            // mkdirs returns false when the folder already exists; the result is ignored because
            // FileOutputStream below throws if the folder is really missing.
            dir.mkdirs();

            File outputFile = new File(dir,"downloaded_file.zip");
            // An existing downloaded_file.zip is overwritten from the start.
            output = new FileOutputStream(outputFile);
            Log.d("downloadmanager","filepath:" + outputFile.getAbsolutePath());
            path = outputFile.getAbsolutePath();
            byte data[] = new byte[4096];
            long total = 0;
            int count;
            while ((count = input.read(data)) != -1) {
                // allow canceling
                if (isCancelled()) {
                    input.close();
                    // A cancelled task returns null, the same value as success, and skips
                    // unpacking; finally still closes output, leaving a partial zip on disk.
                    return null;
                }
                total += count;
                // publishing the progress....
                if (fileLength > 0) // only if total length is known
                    publishProgress((int) (total * 100 / fileLength));
                output.write(data, 0, count);
            }

            Log.d("downloadmanager","inputSize:" + total);

        } catch (Exception e) {
            Log.d("downloadmanager","error:" + e.toString());
            // Any exception, from HTTP or file access alike, ends the task with its text and skips
            // unpacking; finally still runs first.
            return e.toString();
        } finally {
            // Closing output here flushes the zip to disk before unpackZip reopens it; failures on
            // close are ignored.
            try {
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
            } catch (IOException ignored) {
            }

            if (connection != null)
                connection.disconnect();

            Log.d("downloadmanager","FINISH DOWNLOAD!");
        }

        // only a complete download is unpacked
        if (!unpackZip(path)) {
            return "Unpacking failed: " + path;
        }
        Log.d("downloadmanager", "download Success");
        return null;
    }

    /**
     * Extracts every entry of the zip at zipname into files/xd01. It returns false on the first
     * IOException, including an entry rejected by entryTarget, and true otherwise. Entries written
     * before a failure stay on disk.
     */
    private boolean unpackZip(String zipname)
    {
        Log.d("downloadmanager", "unpackZip...");
        Log.d("downloadmanager", "unpackZip file: " + zipname);

        InputStream is;
        ZipInputStream zis = null;
        try
        {
            File dir = new File(context.getFilesDir(), "xd01");
            if(!dir.exists()){
                dir.mkdir();
            }


            String filename;
            is = new FileInputStream(zipname);
            zis = new ZipInputStream(new BufferedInputStream(is));
            ZipEntry ze;
            byte[] buffer = new byte[1024];
            int count;

            while ((ze = zis.getNextEntry()) != null)
            {
                filename = ze.getName();


                Log.d("downloadmanager", "unpackZip filename:" + filename);
                // Need to create directories if not exists, or
                // it will generate an Exception...
                if (ze.isDirectory()) {
                    // Directory entries only create folders, after the same bounds check that file
                    // entries get.
                    File entryDir = entryTarget(dir, filename);
                    entryDir.mkdirs();
                    continue;
                }

                // try-with-resources closes each output file even if a read fails; an existing
                // file of the same name is overwritten.
                try (FileOutputStream fout = new FileOutputStream(entryTarget(dir, filename))) {
                    while ((count = zis.read(buffer)) != -1)
                    {
                        fout.write(buffer, 0, count);
                    }
                }
                zis.closeEntry();
            }
            Log.d("downloadmanager", "unpackZip finish");
        }
        catch(IOException e)
        {
            Log.d("downloadmanager", "unpackZip error:" + e.getStackTrace().toString());
            e.printStackTrace();
            return false;
        }
        finally
        {
            try {
                // Closing the zip stream also closes the FileInputStream it wraps.
                if (zis != null)
                    zis.close();
            } catch (IOException ignored) {
            }
        }

        return true;
    }

    /**
     * Resolves an entry name inside dir and throws when the canonical result does not lie below
     * dir's canonical path. The trailing separator matters: with dir /files/xd01, the entry
     * ../xd01x/a resolves to /files/xd01x/a, which starts with /files/xd01 but not with
     * /files/xd01/, so it is refused.
     */
    private static File entryTarget(File dir, String filename) throws IOException {
        File target = new File(dir, filename);
        if (!target.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
            throw new IOException("Entry outside target folder: " + filename);
        }
        return target;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Log.d("downloadmanager","show progress");
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        // progress[0] is the percentage published in doInBackground; it is only logged here.
        Log.d("downloadmanager","PRO:" + progress[0]);
    }

}
