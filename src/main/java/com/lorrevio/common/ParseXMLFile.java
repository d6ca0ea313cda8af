/*
 * Downloads the XML at Utils.moreAppsURL on a background thread and reads all of it as UTF-8 text.
 * It hands Utils both a byte stream and the string, then parses it through ParseXML using the
 * activity passed as the first parameter. Any failure is printed and swallowed, and nothing is
 * stored.
 */
package com.lorrevio.common;

import android.app.Activity;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.xmlpull.v1.XmlPullParserException;

public class ParseXMLFile extends	AsyncTask<Activity, Void, String> {

	Activity activity;

	@Override
	protected String doInBackground(Activity... params) {

		try {
			URL url = new URL(Utils.moreAppsURL);
			HttpURLConnection httpCon = (HttpURLConnection) url.openConnection();
			// A non-200 reply closes the connection and throws; the generic catch swallows it, so
			// Utils is left untouched.
			if (httpCon.getResponseCode() != HttpURLConnection.HTTP_OK) {
				httpCon.disconnect();
				throw new Exception("Failed to connect");
			}

			Reader input = new InputStreamReader(new BufferedInputStream(httpCon.getInputStream()), "UTF-8");

			char[] buffer = new char[20480];
			int count;		

			String downloadXmlData = "";

			// Download the file block by block

			while( (count = input.read(buffer)) != -1) {
				downloadXmlData += new String(buffer, 0, count);
			}

			InputStream inputFile = new ByteArrayInputStream(downloadXmlData.getBytes("UTF-8"));

			Utils.setInputFile(inputFile);
			Utils.setFileReady(true);
			Utils.setXmlData(downloadXmlData);

			input.close();
			httpCon.disconnect();

			// The caller must pass the activity as the first argument.
			activity = params[0];

			ParseXML.parseFile(activity);
			
			ParseXML.setCurrentGameUrl(activity);

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} 
		catch (Exception e) {
			e.printStackTrace();
		}		

    	// Returns "OK" even when the download or the parse failed.
    	return "OK";
	}

}
