/*
 * Shows a web page in a WebView. The intent extra ShowInfoURL gives the address, and a missing or
 * empty extra loads the bundled error page from assets.
 */
package com.zalravel.tzt.android.app;

import android.os.Bundle;
import android.webkit.WebView;

import com.zalravel.R;

/**
 * 显示信息网页的界面
 */
public class tztShowInfoWebView extends tztActivityBaseDialog
{
	private WebView mWebView = null;
	private String contentUri = "file:///android_asset/tzt_errorpage.html";
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.tzt_showinfo);
		SetTitle();
		mWebView = (WebView)this.findViewById(R.id.tzt_browser);

		if(mWebView != null)
		{
			String strData = this.getIntent().getStringExtra("ShowInfoURL");
			if(strData!=null && strData.length()>0)
			{
				contentUri = strData;
			}
			// Colour 0 makes the WebView background fully transparent.
			mWebView.setBackgroundColor(0);
			mWebView.loadUrl(contentUri);
		}
	}
}
