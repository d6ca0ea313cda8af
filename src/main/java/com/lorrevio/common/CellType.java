package com.lorrevio.common;

import android.graphics.Bitmap;

// One cell of the "more apps" table: an app from the apps list and its picture
public class CellType {

	AppXML appXml;
	int bgColor, gameNum;

	public void Init() {
		appXml = null;
		bgColor = 0;
		gameNum = 0;
	}

	public void setBgColor(int value) {
		bgColor = value;
	}

	public void setGameNum(int value) {
		gameNum = value;
	}

	public void setAppXml(AppXML value) {
		appXml = value;
	}

	public AppXML getAppXml() {
		return appXml;
	}

	// the app's picture, once ImageDownloader has it
	public Bitmap getgameImage() {
		return appXml.getLink();
	}
}
