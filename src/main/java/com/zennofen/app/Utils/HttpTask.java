/*
 * Fetches a URL on a background thread and passes the body, parsed as a JSON array, to a listener
 * on the UI thread. The constructor's flag chooses which of the two listener callbacks gets the
 * array, so one task class serves both kinds of request. Execute it with the URL as the first
 * argument; only that argument is read.
 */
package com.zennofen.app.Utils;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;

public class HttpTask extends AsyncTask<String, Void, String> {
    public interface HttpTaskListener {
        void HttpTaskCategoryReceived(JSONArray object);
        void HttpTaskDetailReceived(JSONArray object);
    }

    HttpTaskListener m_listener;
    boolean m_isCategory;
    public HttpTask( HttpTaskListener listener, boolean isCategory){
        m_listener = listener;
        m_isCategory = isCategory;
    }

    @Override
    protected String doInBackground(String... path) {
        StringBuffer data = new StringBuffer();
        String line;
        InputStream is;
        try {
            String query_url = path[0];
            URL url = new URL(query_url);
            final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Only a 200 response is read; any other status, or an IOException before reading,
            // leaves the buffer empty, which onPostExecute treats as no result.
            if(connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(is), 8192);
                // Lines are appended with no separator, so line breaks in the body are lost; this
                // does not change how the JSON parses.
                while ((line = reader.readLine()) != null)
                    data.append(line);
                reader.close();
            }
        } catch (IOException e) {
        }
        return data.toString();
    }

    @Override
    protected void onPostExecute(String json) {
        // An empty body or text that is not a JSON array fires no callback, so on failure the
        // listener hears nothing.
        if(json.length() != 0) {
            try {
                JSONArray object = new JSONArray(json);
                if(m_isCategory)
                    m_listener.HttpTaskCategoryReceived(object);
                else
                    m_listener.HttpTaskDetailReceived(object);
            } catch (JSONException e) {
                return;
            }
        }
    }
}
