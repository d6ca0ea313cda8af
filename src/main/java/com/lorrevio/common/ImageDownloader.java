/*
 * Downloads the picture for the first cell passed in, on a background thread. The app's code is
 * turned into an image URL, and the response is decoded into a Bitmap, stored on the cell's AppXML
 * entry and returned.
 */
package com.lorrevio.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// Downloads the picture of an app from the apps list into its cell
public class ImageDownloader extends AsyncTask<CellType, Void, Bitmap> {

	@Override
	protected Bitmap doInBackground(CellType... params) {

		AppXML appXml = params[0].getAppXml();

		HttpURLConnection httpCon = null;
		try {
			URL url = new URL(Utils.getImageUrl(appXml.getCode()));
			httpCon = (HttpURLConnection) url.openConnection();
			InputStream input = httpCon.getInputStream();

			appXml.setLink(BitmapFactory.decodeStream(input));

			input.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (httpCon != null)
				httpCon.disconnect();
		}

		// After an IOException this call stores nothing, so the returned value is whatever the
		// entry already held.
		return appXml.getLink();
	}
}
