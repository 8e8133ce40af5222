/*
 * Hosts a single shown WebView as the layout's first child and keeps earlier page views alive for
 * back navigation. loadUrl builds a WebView for each http or bundled-asset URL, records its
 * query-less key in the recent-URL list and the key-to-view map, and attaches it. goBack first
 * walks the shown view's own history, then destroys that view and re-attaches the one stored under
 * the previous key. Link clicks arrive through onWebClientUrlLis, which tries the phone, page-type
 * and stock schemes, then the URL-deal listener, before loading.
 */
package com.zalravel.android.simple.tool.web;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.zalravel.android.simple.app.AppManager;
import com.zalravel.android.simple.app.StringUtil;
import com.zalravel.android.simple.net.AppConfig;
import com.zalravel.android.simple.net.NetworkPolicy;
import com.zalravel.android.simple.base.PageContainer;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.regex.Pattern;

public class TztWebView extends LinearLayout {

	public TztWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		pContext = context;
		
     	m_AyWebViewList.clear();
    	
    	m_AyWebViewWithUrl.clear();
	}
	private Context pContext;
	public PageContainer pContainer;
	public TztWebView(Context context,PageContainer objPageContainer) {
		super(context);
		
		pContext = context;
		
     	m_AyWebViewList.clear();
    	
    	m_AyWebViewWithUrl.clear();
    	
    	pContainer = objPageContainer;

		this.setOrientation(LinearLayout.VERTICAL);
	}
	
	/**
	 * Query-less URL keys in visit order; the last key belongs to the shown page, and a key
	 * appears at most once because addRecentUrl moves a repeat to the end.
	 */
	private LinkedList m_AyWebViewWithUrl = new LinkedList();
	/**
	 * Maps each query-less URL key to the WebView built for it; newWebView keeps the first view
	 * stored under a key and does not replace it.
	 */
	private Map m_AyWebViewList = new HashMap();

    public boolean IsActionCall(String strUrl,Map mapPageParams)
    {
    	boolean bRet = true;
    	
    	if(null != getTztWebViewClientUrlDealListener())
    	{
    		boolean bDeal = getTztWebViewClientUrlDealListener().OnActionCall(strUrl, mapPageParams);
    		if (true == bDeal)
    		{
    			return bDeal;
    		}
    	}
    	
    	String strTelPhone = "";
    	if (strUrl.startsWith("tel:"))
    	{
    		strUrl = "http://" + strUrl;
    	}
    	
    	// A URL that is wholly a dashed number, 2 to 4 digits then 7 to 8 digits such as
    	// '010-12345678', is dialed as it stands.
    	Pattern pattern = Pattern.compile("\\d{2,4}-\\d{7,8}"); 
    	if(!pattern.matcher(strUrl).matches())
    	{
	    	if(strUrl.startsWith("http://tel:"))
	    	{
	    		strTelPhone = strUrl.substring("http://tel:".length(), strUrl.length() - (strUrl.endsWith("/")?1:0));
	    	}
    	}
    	else
    	{
    		strTelPhone = strUrl;
    	}
    	
    	if (null != strTelPhone && strTelPhone.length() >0)
    	{
	    	final String strPhone = strTelPhone;
	    	AlertDialog.Builder dialog = new AlertDialog.Builder(getContext()).setTitle("温馨提示").setMessage("确定拨打电话:" + strPhone + "?")
			.setPositiveButton("确定",new DialogInterface.OnClickListener() {  
			    	    public void onClick(DialogInterface dialog, int which) { 
				    	    // Confirming starts a direct call intent; the negative button only
				    	    // dismisses the dialog.
				    	    Intent intent = new Intent("android.intent.action.CALL",  Uri.parse("tel:"+strPhone));   
				    	    getContext().startActivity(intent);
			    	     }
	     	   		})
	     	.setNegativeButton("取消", new DialogInterface.OnClickListener() {
	     	   
	     		   public void onClick(DialogInterface dialog, int which) { 
	     			  
	     		   }
		    	}); 
	
	    	dialog.show();
    	}
    	else
    	{
    		bRet = false;
    	}
    	
    	return bRet;
    }

    public boolean IsActionPageType(String strUrl,Map mapPageParams)
    {
    	boolean bRet = false;
    	if(null == strUrl || strUrl.length() <= 0)
    	{
    		return bRet;
    	}
    	
    	bRet = true;
    	if(!strUrl.startsWith("http://action:"))
    	{
    		return bRet = false;
    	}
    	
    	if(strUrl.endsWith("/"))
    	{
    		strUrl = strUrl.substring(0, strUrl.length() - 1);
    	}
    	
    	String strAction = strUrl.substring("http://action:".length(), strUrl.length());
    	// Without a '?' the parameter string is the whole action text.
    	String strParam = strAction;
    	int nIndex = strAction.indexOf("?");
    	if(nIndex > 0)
    	{
    		strParam = strAction.substring(nIndex + 1, strAction.length());

    		strAction = strAction.substring(0, nIndex);
    	}
    	
    	int nPageType = 0;
    	try
    	{
    		// A non-numeric type leaves nPageType at 0, so the listener is not called.
    		nPageType = Integer.parseInt( strAction.indexOf("/") > 0? strAction.substring(0, strAction.indexOf("/")) : strAction );
    	}
    	catch (NumberFormatException e)
    	{
    	}
    	if(nPageType > 0)
    	{
    		if(null != getTztWebViewClientUrlDealListener())
    		{
    			boolean bDeal = getTztWebViewClientUrlDealListener().OnActionPageType(nPageType, strParam,mapPageParams);
    			if(true == bDeal)
    			{
    				return true;
    			}
    		}
    	}
    	
    	return bRet;
    }
    
    public boolean IsActionStock(String strUrl,Map mapPageParams)
    {
    	boolean bRet = false;
    	if(null == strUrl || strUrl.length() <= 0)
    	{
    		return bRet;
    	}
    	
    	bRet = true;
    	
    	if(!strUrl.startsWith("http://stock:"))
    	{
    		return bRet = false;
    	}
    	
    	if(null != getTztWebViewClientUrlDealListener())
		{
			boolean bDeal = getTztWebViewClientUrlDealListener().OnActionStock(strUrl, "");
			if(true == bDeal)
			{
				return true;
			}
		}
    	
    	return bRet;
    }
    
    
    /**
     * Strips the query so 'a.html?x=1' and 'a.html?x=2' share one entry, appends a new key and
     * moves an existing key to the end. Each branch returns true.
     */
    public boolean addRecentUrl(String url)
    {
    	
    	if(null == m_AyWebViewWithUrl)
    	{
    		m_AyWebViewWithUrl = new LinkedList();
	    	m_AyWebViewWithUrl.clear();
    	}
    	
    	int nIndex = url.indexOf("?");
    	if(nIndex > 0)
    	{
    		url = url.substring(0, nIndex);
    	}
    	
    	if(m_AyWebViewWithUrl.size() <= 0)
    	{
    		m_AyWebViewWithUrl.addLast(url);
    	}
    	else if(m_AyWebViewWithUrl.indexOf(url) < 0)
    	{
    		m_AyWebViewWithUrl.addLast(url);
    	}
    	else
    	{
    		m_AyWebViewWithUrl.remove(url);
    		m_AyWebViewWithUrl.addLast(url);
    		return true;
    	}

    	return true;
    }
    
    public void addView(View child) {
    	super.addView(child);
    }
    
    /**
     * True when the shown WebView has its own history or the recent list holds more than one page.
     */
    public boolean canGoBack()
    {
    	return ((null != getCurWebView()) && getCurWebView().canGoBack() || (m_AyWebViewWithUrl.size() > 1))? true : false;
    }
    
    public void doHttpServerScrollToTop()
    {
    	if(null != getCurWebView())
    	{
    		getCurWebView().scrollTo(0, 0);
    	}
    }

    
    /**
     * The first child is taken as the current page; loadUrl and goBack remove all children before
     * attaching one.
     */
    public WebView getCurWebView()
    {
    	return (getChildCount()) > 0? (WebView)getChildAt(0) : null;
    }
    
    //1: 设置了代理; 2: wifi已连接、飞行模式或无代理
    public int getCurrNetState()
    {
    	// Starts at -1, but every path below overwrites it, so callers get 1 or 2.
    	int				nCurNetState = -1;
    	
        boolean bwificonnect = false;
		// Reads the system setting keys directly; a missing key reads as 0.
		int wifistate = Settings.System.getInt(pContext.getContentResolver(), "wifi_on", 0);
		
		if(wifistate == 1)
		{
			ConnectivityManager manager = (ConnectivityManager) pContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifininfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if(null != wifininfo)
			{
				if(wifininfo.getState() == NetworkInfo.State.CONNECTED)
				{
					nCurNetState = 2;
					bwificonnect = true;
				}
			}
		}
    	
		if(!bwificonnect)
    	{
	    	int flightModestate = Settings.System.getInt(pContext.getContentResolver(), "airplane_mode_on", 0);
	
	    	if (flightModestate == 1)
	    	{
	    		nCurNetState = 2;
	    		bwificonnect = true;
	    	}
    	}
    	
    	if (!bwificonnect)
    	{
    		// A system proxy with both a host and a port yields state 1; anything else counts as
    		// no proxy.
    		String Host = Proxy.getDefaultHost();

		    int Port = Proxy.getDefaultPort();
		    if(Host != null && Port != -1)
		    {
		    	nCurNetState = 1;
		    }
		    else   
		    {
		    	nCurNetState = 2;
		    }
    	}
    	
    	return nCurNetState;
    }
    //获取当前标题
    public String getTitle()
    {
    	return getCurWebView() != null ? getCurWebView().getTitle() : "";
    }
    
    /**
     * The URL-deal listener is optional; each call site here checks it for null first.
     */
    private TztWebViewClientUrlDealListener pTztWebViewClientUrlDealListener;
	public TztWebViewClientUrlDealListener getTztWebViewClientUrlDealListener() {
		return pTztWebViewClientUrlDealListener;
	}

	private TztWebViewProgressListener pTztWebViewProgressListener;
	public TztWebViewProgressListener getTztWebViewProgressListener() {
		return pTztWebViewProgressListener;
	}

	private TztWebViewRequestListener pTztWebViewRequestListener;
	public TztWebViewRequestListener getTztWebViewRequestListener() {
		return pTztWebViewRequestListener;
	}

	/**
	 * Prefers the shown WebView's own history. Otherwise it detaches the view, drops the last
	 * recent key and its map entry, destroys the views, and then either asks the listener to
	 * finish the screen when no key is left or re-attaches the view stored under the new last key.
	 */
	public void goBack()
    {
    	if((null != getCurWebView()) && getCurWebView().canGoBack())
    	{
    		WebBackForwardList objHistory = getCurWebView().copyBackForwardList();
    		// Inspects the entry one step back so the script bridge is re-added before navigating
    		// to a configured-server, local-server or bundled-asset page.
    		String strBackUrl = objHistory.getItemAtIndex(objHistory.getCurrentIndex() - 1).getUrl();
    		if(isUrlAjax(strBackUrl) || strBackUrl.startsWith("file:///android_asset/"))
    			getCurWebView().addJavascriptInterface(new JavaScriptInterface(this,this), "MyWebView");
    		getCurWebView().goBack();
    	}
    	else
    	{
    		WebView objCurView = getCurWebView();
    		removeAllViews();
    		
	    	if(m_AyWebViewWithUrl.size() > 0)
	    	{
	    		String strKey = (String)m_AyWebViewWithUrl.getLast();
	    		m_AyWebViewWithUrl.remove(strKey);
	    	
	    		//移除当前对象
	    		WebView objOldView = (WebView)m_AyWebViewList.remove(strKey);
	    		if(null != objCurView)
	    		{
	    			objCurView.destroy();
	    		}
	    		// The map may hold a different view than the shown one, since it keeps the first
	    		// view per key; both are destroyed without destroying one twice.
	    		if(null != objOldView && objOldView != objCurView)
	    		{
	    			objOldView.destroy();
	    		}

	    		if(m_AyWebViewWithUrl.size() <= 0)
	    		{
	    			if(null != getTztWebViewClientUrlDealListener())
	    			{
	    				getTztWebViewClientUrlDealListener().OnFinishCurrentView();
	    			}
	    		}
	    		else
	    		{
	    			strKey = (String)m_AyWebViewWithUrl.getLast();
	    			WebView objWebView = (WebView)m_AyWebViewList.get(strKey);
	    			if(null != objWebView)
	    			{
	    				getCurrNetState();
	    				addView(objWebView);
	    			}
	    		}
	    	}
    	}
    	// After landing on a local-server page, runs that page's GoBackOnLoad script function.
    	if((null != getCurWebView())&&(getCurWebView().getUrl().startsWith("http://127.0.0.1")))
    	{
    		getCurWebView().loadUrl("javascript:GoBackOnLoad();");
    	}
    }
    public boolean isUrlAjax(String url)
    {
    	boolean IsAjax = false;
    	if (!StringUtil.isEmpty(url))
    	{
    		String strhostUrl = AppConfig.getServerUrl();
    		int nIndex = strhostUrl.indexOf(":", "http://".length());
    		if(nIndex > 0)
    		{
    			strhostUrl = strhostUrl.substring(0, nIndex);
    		}
    		IsAjax = url.toLowerCase().startsWith(strhostUrl)||url.toLowerCase().startsWith("http://127.0.0.1");
    			
    	}
    	return IsAjax;
    }
    
    /**
     * http and bundled-asset URLs replace the shown view with a newly built WebView; other
     * schemes, such as 'javascript:', load into the current view. The local server is started
     * before any loopback URL is loaded and is given this view afterwards.
     */
    public void loadUrl(String url) {
    	
    	if((null == url) || (url.length() <= 0))
    	{
    		return ;
    	}
    	
    	if(AppManager.getInstance().localServer == null && url.startsWith("http://127.0.0.1"))
        {
        	AppManager.getInstance().startLocalServer();
        }
    	
    	if(url.startsWith("http://") || url.startsWith("file:///android_asset/"))    		
    	{
    		removeAllViews();
    		//判断是否是http://127.0.0.1:8888
    		if(url.startsWith("http://127.0.0.1:8888"))
			{
				// URLs with the loopback port-8888 prefix are moved onto the configured server,
				// keeping the rest, e.g. that prefix plus '/p.html' becomes the server URL plus
				// '/p.html'.
				url = AppConfig.getServerUrl() + url.substring("http://127.0.0.1:8888".length(), url.length());
    				
			}
    		
    		if(addRecentUrl(url))
        	{
        		addView(newWebView(url));
        	}
        	else
        	{
        		//设置前端页面
        		popWebViewWithUrl(url);
        	}
    		
    		
    	}
    	else
    	{
    		if (null != getCurWebView())
    		{
    			getCurWebView().loadUrl(url);
    		}
    	}

    	if(url.startsWith("http://127.0.0.1"))
        {
        	// Tests the updated url, so a rewritten port-8888 URL reaches here only if the
        	// configured server URL itself has the loopback prefix.
        	AppManager.getInstance().localServer.setWebView(this);
        }
    }
    

    /**
     * Builds and configures a WebView, registers it under its query-less key and starts loading
     * strUrl; the caller attaches it. The script bridge is added only for configured-server,
     * local-server or bundled-asset URLs.
     */
    public WebView newWebView(String strUrl){
		
    	WebView newWebView = null;
       
		newWebView = new WebView(getContext());
		DownloadListener objDownloadListener = new TztWebViewDownLoadListener(getContext());
		newWebView.setDownloadListener(objDownloadListener);
		
		LayoutParams layoutParams = new LayoutParams(    
                LayoutParams.FILL_PARENT, 
                LayoutParams.FILL_PARENT);
		layoutParams.weight = 1;
		newWebView.setLayoutParams(layoutParams);
		newWebView.setVerticalScrollBarEnabled(false);
		newWebView.getSettings().setJavaScriptEnabled(true);
		TztWebViewChromeListener objWebChromeClient = new TztWebViewChromeListener(null,newWebView);
		if(isUrlAjax(strUrl) || strUrl.startsWith("file:///android_asset/"))
			newWebView.addJavascriptInterface(new JavaScriptInterface(this,this), "MyWebView");
		newWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		newWebView.requestFocusFromTouch();
		newWebView.requestFocus();
		newWebView.setWebChromeClient(objWebChromeClient);
		newWebView.setWebViewClient(new TztWebViewClientListener(this,this.pContainer));
		
		newWebView.setBackgroundColor(0x00000000);
	
		// Requests focus on touch down or up if the view lacks it; returning false lets the
		// WebView still handle the event.
		newWebView.setOnTouchListener(new OnTouchListener()
		{   
		    public boolean onTouch(View v, MotionEvent event)  
		    {  
		    	switch (event.getAction()) 
		    	{  
			        case MotionEvent.ACTION_DOWN:
			        case MotionEvent.ACTION_UP:
			            if (!v.hasFocus()) 
			            {  
			                v.requestFocus();  
			            }

			            break; 
		    		}  
		          
		        return false;
		    }  
		});
		
		if(null == m_AyWebViewList)
		{
			m_AyWebViewList = new HashMap();
			m_AyWebViewList.clear();
		}
		
		String strKey = strUrl;
		int nIndex = strKey.indexOf("?");
		if(nIndex > 0)
		{
			strKey = strKey.substring(0, nIndex);
		}
		Object objWebView =  m_AyWebViewList.get(strKey);
		// An existing entry for the same key is kept, so a second view built for that key is not
		// tracked in the map.
		if(objWebView == null && (null != strKey))
		{
			if(strKey.length() > 0)
			{
				m_AyWebViewList.put(strKey, newWebView);
			}
		}
		
		// Behind a proxy, the internal-access policy is set according to whether the URL is
		// loopback, and the load is posted to run after the current message.
		if(1 == getCurrNetState())
		{
			if(strUrl.startsWith("http://127.0.0.1"))
	    	{
	    		NetworkPolicy.setInternalAccess(getContext(), true);
	    	}
	    	else
	    	{
	    		NetworkPolicy.setInternalAccess(getContext(), false);
	    	}
			
			final WebView objWebView1 = newWebView;
			final String strUrl1 = strUrl;
			
			newWebView.post(new Runnable(){
				
				public void run() {
					objWebView1.loadUrl(strUrl1);
				}
			});
		}
		else
		{
			newWebView.loadUrl(strUrl);
		}

	    
		return newWebView;
     }
    
    /**
     * Back-key entry point: the listener may consume it; otherwise it goes back through history or
     * recent pages, or asks the listener to close the screen.
     */
    public void onReturnBack()
    {
    	boolean bIsDeal = false;
		
		if(null != getTztWebViewClientUrlDealListener())
		{
			bIsDeal = getTztWebViewClientUrlDealListener().OnReturenBack();
			if (bIsDeal)
			{
				return;
			}
		}
    	
    	if (canGoBack())
		{
			goBack();
		}
		else 
		{
			if(null != getTztWebViewClientUrlDealListener())
			{
				getTztWebViewClientUrlDealListener().OnFinishCurrentView();
			}
		}
    }
    
    /**
     * Dispatch order is call, page type, stock, 'about:blank', the listener's OnLoadingUrl, then
     * loading. Server-relative paths such as '/p.html' get the server URL prefixed. The query
     * after '?', minus a trailing slash, is split on '&' into objParams by StringUtil.splitToMap.
     */
    public void onWebClientUrlLis(String amUrl)
    {
    	if((null == amUrl) || (amUrl.length() <= 0))
    	{
    		return ;
    	}
		
		if(!amUrl.startsWith("http://") && amUrl.startsWith("/"))
    	{
    		amUrl = AppConfig.getServerUrl() + amUrl;
    	}
		else if(amUrl.startsWith("http://127.0.0.1"))
    	{
    		NetworkPolicy.setInternalAccess(getContext(), true);
    	}
    	else
    	{
    		NetworkPolicy.setInternalAccess(getContext(), false);
    	}
		
    	// This lower-cased copy is used only for the 'about:blank' test.
    	String strUrl = amUrl.toLowerCase();
		Map objParams = new HashMap();
		int nParamStart = amUrl.indexOf("?");
		if(nParamStart > 0)
		{
			String strParams =  amUrl.endsWith("/") ? amUrl.substring(nParamStart + 1, amUrl.length()-1) : amUrl.substring(nParamStart + 1, amUrl.length());
			StringUtil.splitToMap(strParams, null, objParams, "&", false);
		}
		
		if(IsActionCall(amUrl,objParams))
		{
			return;
		}
		
		if(IsActionPageType(amUrl,objParams))
		{
			return;
		}
		
		if(IsActionStock(amUrl,objParams))
		{
			return;
		}
		
    	if(strUrl.trim().equals("about:blank"))
    	{
    		return;
    	}
    	
		if(null != getTztWebViewClientUrlDealListener())
		{
			boolean bIsDeal = getTztWebViewClientUrlDealListener().OnLoadingUrl(amUrl, objParams);
			if (bIsDeal)
			{
				return ;
			}
		}
			
		// Server and local-server links go through loadUrl and get a new WebView; other links load
		// in the shown view after its script bridge is removed.
		if (isUrlAjax(amUrl))
		{		
     		loadUrl(amUrl);
		}
		else 
		{
			if(null != getCurWebView())
			{
				getCurWebView().removeJavascriptInterface("MyWebView");
				getCurWebView().loadUrl(amUrl);
			}
		}
    }
    
    //显示前
    public void popWebViewWithUrl(String url)
    {
    	// Returns unless views exist and url is already in the recent list at a position after the
    	// first; it then moves url to the end and attaches the view stored under it.
    	if((m_AyWebViewList.size() <= 0) || (m_AyWebViewWithUrl.size() <= 0) || (m_AyWebViewWithUrl.indexOf(url) <= 0))
    	{
    		return;
    	}
    	 		
    	m_AyWebViewWithUrl.remove(url);
    	m_AyWebViewWithUrl.addLast(url);
    	url = (String)m_AyWebViewWithUrl.getLast();
    	
    	WebView objWebView = (WebView)m_AyWebViewList.get(url);
    	if(null != objWebView)
    	{
    		addView(objWebView);
    	}
    }
    
   
    public void reload()
    {
    	if(null != getCurWebView())
    	{
    		getCurWebView().reload();
    	}
    }
    
    /**
     * Also applies the colour to the shown WebView; kept views that are not attached now are left
     * unchanged.
     */
    public void setBackgroundColor(int color)
    {
    	super.setBackgroundColor(color);
    	
        if (null != getCurWebView())
        {
        	getCurWebView().setBackgroundColor(color);
        }
    }
    
  //监听对象
    public void setTztWebViewClientUrlDealListener(TztWebViewClientUrlDealListener pTztWebViewClientUrlDealListener) {
    	this.pTztWebViewClientUrlDealListener = pTztWebViewClientUrlDealListener;
    }
    
    //设置进度Bar监听
    public void setTztWebViewProgressListener(TztWebViewProgressListener pTztWebViewProgressListener) {
    	this.pTztWebViewProgressListener = pTztWebViewProgressListener;
    }
    
    //请求数据监听对象
    public void setTztWebViewRequestListener(TztWebViewRequestListener pTztWebViewRequestListener) {
    	this.pTztWebViewRequestListener = pTztWebViewRequestListener;
    }
}
