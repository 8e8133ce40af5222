/*
 * Routes WebView events to the owning TztWebView. Link navigation goes to onWebClientUrlLis, and
 * page start and finish drive the progress listener and the container's finish notice. Behind a
 * proxy, resource loads toggle the internal-access policy.
 */
package com.zalravel.android.simple.tool.web;

import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalravel.android.simple.net.AppConfig;
import com.zalravel.android.simple.net.NetworkPolicy;
import com.zalravel.android.simple.base.PageContainer;

public class TztWebViewClientListener extends WebViewClient {

	private TztWebView m_vCurWebView;
	private PageContainer pContainer;

	public TztWebViewClientListener(TztWebView webView, PageContainer objPageContainer)
	{
		m_vCurWebView = webView;
		pContainer = objPageContainer;
	}

	/**
	 * Only when a proxy is set: resources outside the configured server turn internal access off,
	 * and all others turn it on.
	 */
	public void onLoadResource(WebView view, String url)
	{
		if((null != m_vCurWebView) && (m_vCurWebView.getCurrNetState() == 1))
		{
			if(url.startsWith("http://") && !url.startsWith(AppConfig.getServerUrl()))
			{
				System.out.println("" + url);
				NetworkPolicy.setInternalAccess(m_vCurWebView.getContext(), false);
			}
			else
			{
				NetworkPolicy.setInternalAccess(m_vCurWebView.getContext(), true);
			}
		}
		
		super.onLoadResource(view, url);
	}
	
	public void onPageFinished(WebView view, String url)
	{
		// Special-scheme pages skip the scroll reset, the progress stop and the container notice.
		if(url.startsWith("http://tel:") || url.startsWith("http://action:") || url.startsWith("http://stock:"))
    	{
    		return;
    	}
		
		if(null != m_vCurWebView)
		{
			m_vCurWebView.scrollTo(0, 0);
		}
		
		if((null != m_vCurWebView) && (null != m_vCurWebView.getTztWebViewProgressListener()))
		{
			m_vCurWebView.getTztWebViewProgressListener().StopPageProgress();
		}
		
		super.onPageFinished(view, url);
		
		if((pContainer != null) && (pContainer instanceof PageContainer))
		{
			pContainer.onWebPageFinished(pContainer.getId());
		}
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
    	// Special-scheme URLs are dispatched here too, with no parameter map, and keep the
    	// progress bar from starting.
    	if(m_vCurWebView.IsActionCall(url, null))
    	{
    		return;
    	}
    	if(m_vCurWebView.IsActionPageType(url, null))
		{
			return;
		}
		
		if(m_vCurWebView.IsActionStock(url, null))
		{
			return;
		}
		
		if((null != m_vCurWebView) && (null != m_vCurWebView.getTztWebViewProgressListener()))
		{
			m_vCurWebView.getTztWebViewProgressListener().StartPageProgress();
		}
		
		if(Build.VERSION.SDK_INT > 8)
		{
			if(Build.VERSION.SDK_INT < 11)
			{
				System.out.println("" + m_vCurWebView.getCurWebView().getUrl());
			}
		}
        super.onPageStarted(view, url, favicon);
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm)
    {
        super.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

    /**
     * Returning true keeps the WebView from loading the link itself; onWebClientUrlLis decides
     * what happens.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
		if(null != m_vCurWebView)
		{
			m_vCurWebView.onWebClientUrlLis(url);
		}
        return true;
    }
}
