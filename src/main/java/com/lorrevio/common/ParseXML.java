/*
 * Parses an application catalogue from Utils.getXmlData() into the static cellArray list of
 * CellType entries, and starts an ImageDownloader task for each entry as soon as it is added.
 * setupXML hands the activity to a ParseXMLFile task off the UI thread. filesLoaded and
 * setCurrentGameUrl read the shared cellArray, so they see only the entries added so far.
 */
package com.lorrevio.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ParseXML {
	
	public static String gameGooglePlayUrl = null;

	/**
	 * Keeps the store value of the last entry whose code matches the app_code resource. If nothing
	 * matches, the previous value stays.
	 */
	public static void setCurrentGameUrl(Activity activity){
		String gameURL = activity.getString(R.string.app_code);
		for(int i=0; i<cellArray.size(); i++){
			if(cellArray.get(i).appXml.getCode().equals(gameURL)){
				gameGooglePlayUrl = cellArray.get(i).appXml.store;
			}
		}
	}

	/**
	 * Returns true only when every entry has a non-null image, so an empty list also counts as
	 * loaded.
	 */
	public static Boolean filesLoaded(){
		Boolean loaded = true;
		for(int i=0; i<cellArray.size(); i++){
			if(cellArray.get(i).getgameImage() == null){
				loaded = false;
			}
		}
		return loaded;
	}
	
	public static ArrayList<CellType> cellArray = new ArrayList<CellType>();
	public static ArrayList<CellType> cellArray2 = new ArrayList<CellType>();	
	
	public static void initArray() {
		cellArray.clear();
		cellArray2.clear();
	}
	
	@SuppressLint("NewApi")
	public static void  setupXML(Activity activity) {

		// From Honeycomb on, the thread-pool executor lets this task run alongside other
		// AsyncTasks rather than queueing behind them.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { 
			new ParseXMLFile().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, activity);
		}
		else {
			new ParseXMLFile().execute(activity);
		}
	}
	
	@SuppressLint("NewApi")
	public static void parseFile(Activity activity)
			throws XmlPullParserException, IOException {

		AppXML appXml = new AppXML();
		appXml.Init();
		String parsedText = "";
		int cellBgColor = Color.parseColor("#ECEDED");
		int gameNum = 0;
		
		initArray();

		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);

		XmlPullParser xpp = factory.newPullParser();

		xpp.setInput(new StringReader(Utils.getXmlData()));

		int eventType = xpp.getEventType();

		while (eventType != XmlPullParser.END_DOCUMENT) {

			if (eventType == XmlPullParser.START_DOCUMENT) {

			}

			else if (eventType == XmlPullParser.START_TAG) {

				parsedText = xpp.getName();

				if (xpp.getName().equals("Application")) {

				}
			}

			else if (eventType == XmlPullParser.END_TAG) {

				// Clearing the tag name at each end tag keeps whitespace text between elements
				// from reaching a setter.
				parsedText = "";

				if (xpp.getName().equals("Application")) {

					// Tablets keep every entry, while phones keep only version "2"; for example, a
					// version "1" entry on a phone is discarded.
					if (Utils.isTablet(activity) || appXml.version.equals("2")) {

						CellType celltype = new CellType();
						celltype.Init();
						celltype.setBgColor(cellBgColor);
						celltype.setGameNum(gameNum);
						celltype.setAppXml(appXml);
						cellArray.add(celltype);
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
							new ImageDownloader().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, celltype);
						}
						else {
							new ImageDownloader().execute(celltype);
						}
						// A new AppXML is needed because the added cell still refers to the old
						// one; gameNum counts only kept entries.
						appXml = new AppXML();
						gameNum++;
						appXml.Init();
					}

					else {

						appXml.Init(); // Re-init for value replacement

					}
				}
			}

			else if (eventType == XmlPullParser.TEXT) {

				if (parsedText.equals("name")) {
					appXml.setName(xpp.getText());
				}

				else if (parsedText.equals("category")) {
					appXml.setCategory(xpp.getText());
				}

				else if (parsedText.equals("age")) {
					appXml.setAge(xpp.getText());
				}	
				
				else if (parsedText.equals("code")) {
					appXml.setCode(xpp.getText());
				}

				else if (parsedText.equals("version")) {
					appXml.setVersion(xpp.getText());
				}

				else if (parsedText.equals("price")) {
					appXml.setPrice(xpp.getText());
				}

				else if (parsedText.equals("isnew")) {
					appXml.setIsNew(xpp.getText());
				}

				else if (parsedText.equals("store")) {
					appXml.setStore(xpp.getText());
				}

			}

			eventType = xpp.next();
		}
	}

}
