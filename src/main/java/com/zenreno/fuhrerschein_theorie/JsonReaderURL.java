/*
 * Fetches a URL's body as UTF-8 text on a background thread. On the main thread it parses that
 * text as a JSON object and logs the trans field of the first element of its sentences array. An
 * IOException yields a null result, which onPostExecute skips, and nothing is passed back beyond
 * the log line.
 */
package com.zenreno.fuhrerschein_theorie;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.Charset;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonReaderURL extends AsyncTask<String, Void, String>
{
    private Context mcontext;
    public JsonReaderURL(Context context){
        mcontext = context;
    }
    @Override
    protected String doInBackground(String... params) {
        String jsonString = null;
        try {
            jsonString = readJsonFromUrl(params[0]);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return jsonString;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // a failed request has nothing to parse
        if (result == null)
            return;
        JSONObject jsonObject = null;
        try {
            // A missing sentences key, an empty array or a missing trans field throws
            // JSONException, which is caught below; for {"sentences":[{"trans":"Hallo"}]} the log
            // shows Hallo.
            jsonObject = new JSONObject(result);

            JSONArray baseArray =  jsonObject.getJSONArray("sentences");

            JSONObject firstSentence = baseArray.getJSONObject(0);
            String translation = firstSentence.getString("trans");

            Log.d("translate", "translate title:" + translation);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The stream is closed in finally even when reading fails, and the exception still propagates
     * to doInBackground.
     */
    public String readJsonFromUrl(String url) throws IOException {
        InputStream is = new URL(url).openStream();
        try {
            BufferedReader rd = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
            return readAll(rd);
        } finally {
            is.close();
        }
    }

    /**
     * Reads one char at a time until the reader returns -1; the cast keeps the value because read
     * returns a single UTF-16 unit in 0..65535.
     */
    private static String readAll(Reader rd) throws IOException {
        StringBuilder sb = new StringBuilder();
        int cp;
        while ((cp = rd.read()) != -1) {
            sb.append((char) cp);
        }
        return sb.toString();
    }
}
