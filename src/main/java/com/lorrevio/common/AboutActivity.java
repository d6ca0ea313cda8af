/*
 * Builds the about screen: it scales the about text and two scroll areas to the game area, adds
 * back, logo and (for target "G") recommend buttons, then either lists promoted apps or shows an
 * offline notice. The list comes from the static ParseXML.cellArray, which onCreate reorders in
 * place so apps not on the device come first, tops up with installed ones from ParseXML.cellArray2
 * and trims to Utils.moreAppsLimit. CreateCell turns each entry into a half-width table cell and
 * calls isAppInstalled again to pick its price label.
 */
package com.lorrevio.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

@SuppressLint("NewApi")
public class AboutActivity extends BaseActivity {

TableLayout.LayoutParams tlp = new TableLayout.LayoutParams();
ImageButton backBtn;
TableRow tableRow = null;
ImageView gameLogo;	
/**
 * order is the position in the current row (1 or 2) and cellBgColor alternates between two greys;
 * as fields they keep their values from one cell to the next.
 */
int order=1, cellBgColor=Color.parseColor("#ECEDED");
LinearLayout offlineLayout;
int gameNum = 0;
TableLayout appsTable;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		appsTable = new TableLayout(getBaseContext()); // apps table
		
		TextView textAbout = (TextView)findViewById(R.id.textAbout);
		// Heights are given for a design of height Utils.GameArea.defaultHeight and scaled to the
		// real game height, e.g. height 1080 with default 720 gives 200*1080/720 = 300.
		findViewById(R.id.AboutScrollView).getLayoutParams().height = (Utils.GameArea.height*200)/Utils.GameArea.defaultHeight;
		textAbout.setText(Html.fromHtml(getResources().getString(R.string.AboutGame1))+" "+Html.fromHtml(getResources().getString(R.string.AboutUs)));
		// Font size uses the same height ratio after dividing 25 by Utils.getDensity; CreateCell
		// sizes its text the same way.
		textAbout.setTextSize(25/Utils.getDensity(this)*Utils.GameArea.height/Utils.GameArea.defaultHeight);
		textAbout.setTextColor(Color.BLACK);
		
		backBtn = new ImageButton(this);
		Utils.InitBack(backBtn);

		gameLogo = new ImageView(this);
		Utils.Initlogo(gameLogo);
		
		// The recommend button is not kept in a field; only Utils.InitRecommend receives it.
		if (Utils.target.equals("G")) {
			ImageButton recommendBtn = new ImageButton(this);
			Utils.InitRecommend(recommendBtn);
		}
		ScrollView container = (ScrollView)findViewById(R.id.AppsScrollView);
		container.getLayoutParams().height = (Utils.GameArea.height*330)/Utils.GameArea.defaultHeight;
		
		// The list needs both a connection and Utils.fileReady; otherwise the offline branch runs.
		if (Utils.isOnline(this) && Utils.fileReady) {
	        // Walking backwards keeps remove(i) from skipping the entry that slides into index i;
	        // installed apps land in cellArray2 in reverse list order.
	        for (int i = ParseXML.cellArray.size() - 1; i >= 0; i--) { // move apps installed on the device to the second array
	        	if (isAppInstalled(ParseXML.cellArray.get(i).getAppXml().getCode()))
	        		{
	        			ParseXML.cellArray2.add(ParseXML.cellArray.get(i));
		   	        	ParseXML.cellArray.remove(i);
	        		}
	        }
	        
	        // tempArraySize counts apps not installed. With limit L, fewer than L are topped up
	        // from the front of cellArray2, more than L are trimmed to the first L, and exactly L
	        // are left alone. E.g. L=6 with 4 not installed and 5 installed moves 2 installed apps
	        // back.
	        int tempArraySize=ParseXML.cellArray.size();
	        int limit = Math.min(Utils.moreAppsLimit-tempArraySize, ParseXML.cellArray2.size()); // fill up with apps installed on the device
	        if (tempArraySize < Utils.moreAppsLimit)
        	{
        		for (int i = 0; i < limit; i++) 
        		{
        			ParseXML.cellArray.add(ParseXML.cellArray2.remove(0));
        		}
        	}
	        
	        if (tempArraySize > Utils.moreAppsLimit)
        	{
		        for (int i = ParseXML.cellArray.size() - 1; i >= Utils.moreAppsLimit; i--) 
		        {
		        	ParseXML.cellArray.remove(i);
		        }        	
        	}
	        
			// Order 1 starts a new row and order 2 completes it and flips the grey. From #ECEDED:
			// cell 0 opens row 1 in #ECEDED, cell 1 gets #DCDDDE, cell 2 opens row 2 still in
			// #DCDDDE, cell 3 gets #ECEDED, giving a checkerboard.
			for (int i = 0; i < ParseXML.cellArray.size() ; i++)
			{
				if (order==1) { // 2 cells each row
					tableRow = new TableRow(this.getBaseContext());	
					tableRow.setGravity(Gravity.TOP);
					tableRow.setWeightSum(10);
					appsTable.addView(tableRow);
					order++;
				}
				else {
					if (order==2)
						order=1;
					else order++;
					if (cellBgColor==Color.parseColor("#ECEDED")) {
						cellBgColor = Color.parseColor("#DCDDDE");
					}
					else {
						cellBgColor = Color.parseColor("#ECEDED");
					}
				}
				CreateCell(ParseXML.cellArray.get(i), tableRow, cellBgColor);
			}
			container.addView(appsTable);
		}
		
		else
		{
			// Each view is added to its parent before its layout params are changed, because
			// getLayoutParams returns the params that parent assigned.
			offlineLayout = new LinearLayout(this);
			container.addView(offlineLayout);
			offlineLayout.getLayoutParams().width = LayoutParams.MATCH_PARENT;
			offlineLayout.getLayoutParams().height = LayoutParams.MATCH_PARENT;
			offlineLayout.setOrientation(LinearLayout.VERTICAL);
			TextView oltx = new TextView(this);
			offlineLayout.addView(oltx);
			oltx.setText(getResources().getString(R.string.NoConnectionLable));
			oltx.setTextAppearance(this, android.R.style.TextAppearance_Large);
			oltx.setGravity(Gravity.CENTER);
			oltx.setWidth(LayoutParams.WRAP_CONTENT);
			ImageView oli = new ImageView(this);
			offlineLayout.addView(oli);
			oli.setImageResource(R.drawable.myfirstapp_logo);
			
			LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) oli.getLayoutParams();
	        p.gravity = Gravity.CENTER;	
		}
	}
	

	/**
	 * Builds the package name from the package_name resource plus the lower-cased app code;
	 * getPackageInfo throws NameNotFoundException when no such package exists, which becomes
	 * false.
	 */
	@SuppressLint("DefaultLocale")
	private boolean isAppInstalled(String appName)
	{
		boolean isInstalled = false;
		String packageName = getResources().getString(R.string.package_name)+appName.toLowerCase();
		PackageManager pm = this.getPackageManager();
		try
		{
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			isInstalled = true;
		}
		catch (NameNotFoundException e)
		{
			isInstalled = false;
		}
		return isInstalled;
	}
	
	/**
	 * Appends one cell to row: a padded LinearLayout with weight 5 of the row's weightSum 10, so
	 * two cells share a row, holding the image button and a RelativeLayout with name/age text and,
	 * for target "G", a price button pinned bottom-right.
	 */
	@SuppressLint("NewApi") 
	private void CreateCell(final CellType cellType, TableRow row, int bgColor) {
		ImageButton ib = new ImageButton(this.getBaseContext());
		TextView pb = new TextView(this.getBaseContext());
		ib.setId(gameNum);
		TextView tx = new TextView(this.getBaseContext());
		LinearLayout l = new LinearLayout(this.getBaseContext());
		RelativeLayout innerl = new RelativeLayout(this.getBaseContext());
		TableRow.LayoutParams illp = new TableRow.LayoutParams();
		TableRow.LayoutParams llp = new TableRow.LayoutParams(); // contains image & text
		RelativeLayout.LayoutParams pblp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams txlp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The click opens LinkActivity with the app's code, store, name and the price label read
		// from the button tag, which is set before this method returns.
		if (Utils.target.equals("G"))
			ib.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						GA.writeEvent((Activity)gameLogo.getContext(),null,"Open link", cellType.getAppXml().getName());
				      	Intent myIntent = new Intent(getBaseContext(), LinkActivity.class);
				      	myIntent.putExtra("gameUrl", cellType.getAppXml().getCode());
				      	myIntent.putExtra("googlePlay", cellType.getAppXml().getStore());
				      	myIntent.putExtra("gameName", cellType.getAppXml().getName());
				      	myIntent.putExtra("gamePrice", v.getTag().toString());
				      	startActivity(myIntent);
		         }});
        l.setBackgroundColor(bgColor);
        llp.width=0;
        llp.weight = 5;
        l.setPadding(10, 10, 10, 10);
        l.setLayoutParams(llp);
        row.addView(l);
        BitmapDrawable background = new BitmapDrawable(cellType.getgameImage());
        ib.setBackgroundDrawable(background);
        // Only the exact string "True" gets the new-app overlay.
        if (cellType.getAppXml().getIsNew().equals("True"))
        {
        	ib.setImageResource(R.drawable.about_newappbg);
        }
        else
        {
        	ib.setImageResource(R.drawable.empty152);
        }
        ib.setScaleType(ScaleType.FIT_START);
        ib.setPadding(0, 0, 0, 0);
        // The image is a square of a tenth of three quarters of the screen width, e.g. 1280 px
        // gives 96 px.
        blp.width = (Utils.GameArea.screenWidth*6/8)/10; // image width
        blp.height = (Utils.GameArea.screenWidth*6/8)/10; // image height
        ib.setLayoutParams(blp);
        l.addView(ib);
        innerl.setPadding(10,0,0,0);
        illp.weight = 4;
        illp.width=0;
        illp.height=LayoutParams.MATCH_PARENT;
        innerl.setLayoutParams(illp);
        l.addView(innerl);
        tx.setPadding(10, 0, 0, 0);
        tx.setTextSize(25/Utils.getDensity(this)*Utils.GameArea.height/Utils.GameArea.defaultHeight);
        tx.setTextColor(Color.BLACK);
        tx.setText(Html.fromHtml("<b>"+cellType.getAppXml().getName()+"</b><br>"+cellType.getAppXml().getAge()));
        tx.setLayoutParams(txlp);
        innerl.addView(tx);
        // An installed app shows the installed text on a disabled button, a null store link shows
        // coming soon, and otherwise the XML price opens the store link, or the B_url resource for
        // target "B".
        final String price;
        if (isAppInstalled(cellType.getAppXml().getCode())) {
        	price = getResources().getString(R.string.installed);
        	pb.setBackgroundResource(R.drawable.pricebuttondisabled);
        }
        else 
        {
	        if (cellType.getAppXml().getStore()==null ) {
	        	price = getResources().getString(R.string.comingSoon);
	        	pb.setBackgroundResource(R.drawable.pricebuttondisabled);
	        }
	        else {
	        	price = cellType.getAppXml().getPrice();
	        	pb.setBackgroundResource(R.drawable.pricebutton);
	        	pb.setOnClickListener(new OnClickListener() {
								public void onClick(View v) {
									GA.writeEvent((Activity)gameLogo.getContext(),null,"Price", cellType.getAppXml().getName());
									Uri uri;
									if (Utils.target.equals("B"))
							            uri = Uri.parse(getResources().getString(R.string.B_url));
									else uri = Uri.parse(cellType.getAppXml().getStore());
									startActivity(new Intent(Intent.ACTION_VIEW, uri));
					         }});
	        }
        }
        ib.setTag(price);

        pblp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        pblp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        pb.setLayoutParams(pblp);
        pb.setText(price);
        pb.setMinHeight(0);
        pb.setGravity(Gravity.CENTER);
        // pblp is already attached to pb, so this width still applies at layout: twice the image
        // side, e.g. 192 px.
        pblp.width = ((Utils.GameArea.screenWidth*6/8)/10)*2; // twice the image width
        pb.setIncludeFontPadding(false);
        pb.setTextColor(Color.WHITE);
        pb.setTextSize(25/Utils.getDensity(this)*Utils.GameArea.height/Utils.GameArea.defaultHeight);
        pb.setVisibility(View.VISIBLE);
        pb.setPadding(10,5,10,5);
        if (Utils.target.equals("G"))
        innerl.addView(pb);
	}
	
	/**
	 * Logs the press; the site opens only when online.
	 */
	public void GoToWebsite(View v) {
		GA.writeEvent((Activity)v.getContext(),null,"Button pressed","GoToWebsite");
		if (Utils.isOnline(this)){
		    Uri uri = Uri.parse(getResources().getString(R.string.myfirstapp));
		    startActivity(new Intent(Intent.ACTION_VIEW, uri));
		}
	}
}
