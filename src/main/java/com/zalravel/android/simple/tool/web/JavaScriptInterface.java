/*
 * Bridges page-script calls to the view: a URL passed from a page is posted through a Handler
 * created on the constructing thread and handed to onWebClientUrlLis.
 */
package com.zalravel.android.simple.tool.web;

import android.os.Handler;

/**
 * 以"MyWebView"名称提供给页面脚本的接口
 *
 */
final class JavaScriptInterface
{
	final  TztWebView tThis;
	public JavaScriptInterface(TztWebView web,TztWebView webView)
	{
		tThis = web;
		m_vCurWebView = webView;
		handler = new Handler();
	}
	
	 public void onJsOverrideUrlLoading(final String url)
	 {
		handler.post(new Runnable() 
			{
				public void run() 
				{
					if(null != m_vCurWebView)
					{
						m_vCurWebView.onWebClientUrlLis(url);
					}
			   }
			});
	 }
	 
	 private Handler handler;
	 TztWebView m_vCurWebView;
}
