/*
 * Shows one app from the extras of the starting intent: its name and price as text, and a picture
 * fetched by ImageDownloader while a progress bar shows. Tapping the picture logs a Price event
 * and opens the googlePlay link when one was passed.
 */
package com.lorrevio.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

// One app of the "more apps" list: its name, price and picture, and a link to its store page
public class LinkActivity extends BaseActivity {

	ImageButton backBtn;
	ImageView linkImage;
	ProgressBar progressBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_link);

		// The starting intent must carry extras, or getExtras returns null and the lookups below
		// throw.
		final Bundle extras = getIntent().getExtras();

		TextView gameName = (TextView) findViewById(R.id.gamenamelink);
		// A missing name or price shows as the text null, from string concatenation.
		gameName.setText(extras.getString("gameName") + " - " + extras.getString("gamePrice"));

		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		linkImage = (ImageView) findViewById(R.id.linkImage);
		linkImage.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				GA.writeEvent((Activity) v.getContext(), null, "Price", extras.getString("gameName"));
				if (extras.getString("googlePlay") != null)
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(extras.getString("googlePlay"))));
			}
		});

		// Download the app's picture, the progress bar shows until it is there
		AppXML appXml = new AppXML();
		appXml.Init();
		// The download goes through a fresh CellType holding an AppXML whose code is the gameUrl
		// extra.
		appXml.setCode(extras.getString("gameUrl"));
		CellType cellType = new CellType();
		cellType.Init();
		cellType.setAppXml(appXml);

		new ImageDownloader() {
			@Override
			protected void onPostExecute(Bitmap result) {
				linkImage.setImageBitmap(result);
				progressBar.setVisibility(View.GONE);
			}
		}.execute(cellType);

		backBtn = new ImageButton(this);
		Utils.InitBack(backBtn);
	}
}
