package com.bridato.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts a request to the station API as soon as it is constructed. The map's "url" entry is the
 * address and every other entry is sent as a form field. A progress dialog with the message shows
 * until the reply arrives, then the listener gets the reply body, or null when the request failed.
 */
public class Controller extends AsyncTask<Void, Void, String> {

	private HashMap<String, String> dataMap;
	private AsyncTaskCompleteListener listener;
	private ProgressDialog progressDialog;

	/**
	 * Starts the request from the constructor, so it must be built on the main thread as AsyncTask
	 * requires, once per request, with a context that can show a dialog.
	 */
	public Controller(Context context, HashMap<String, String> dataMap,
			String message, AsyncTaskCompleteListener listener) {
		this.dataMap = dataMap;
		this.listener = listener;
		// The final false makes the dialog not cancelable, so the user waits for the reply or the
		// failure.
		progressDialog = ProgressDialog.show(context, null, message, true, false);
		execute();
	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			StringBuilder form = new StringBuilder();
			// HashMap order, so the fields go out in no fixed order. Every key and value must be
			// non-null for URLEncoder.
			for (Map.Entry<String, String> entry : dataMap.entrySet()) {
				if (entry.getKey().equals("url")) {
					continue;
				}
				if (form.length() > 0) {
					form.append('&');
				}
				// For {"url": ..., "id": "7", "q": "a b"} the body is id=7&q=a+b, possibly with
				// the fields swapped.
				form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(
					dataMap.get("url")).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			// getInputStream throws for HTTP statuses of 400 and up, so those replies also reach
			// the listener as null.
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					connection.getInputStream(), "UTF-8"));
			StringBuilder response = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				// readLine drops the line breaks, so a multi-line reply arrives joined into one
				// line.
				response.append(line);
			}
			reader.close();
			return response.toString();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		// Dismissed before the listener runs, so the listener can open its own dialog or alert.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		listener.onTaskCompleted(result);
	}
}
