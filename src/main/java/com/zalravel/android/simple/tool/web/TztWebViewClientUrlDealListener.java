/*
 * Hooks that let the hosting screen take over URL and back handling; except for
 * OnFinishCurrentView, whose result is ignored, a true return makes TztWebView skip its own
 * handling.
 */
package com.zalravel.android.simple.tool.web;

import java.util.Map;

public interface TztWebViewClientUrlDealListener {
	/**
	 * 当前URL可以被处理
	 * */
	public boolean  OnLoadingUrl(String url,Map value);
	
	/**
	 * 当前欲关闭页面
	 * */
	public boolean  OnFinishCurrentView();
	
	/**
	 * 拨打电话
	 * */
	public boolean  OnActionCall(String url,Map value);

	/**
	 * 页面类型动作
	 * */
	public boolean  OnActionPageType(int nPageType,String strParam,Map value);
	
	/**
	 * 股票代码
	 * */
	public boolean  OnActionStock(String strStockCode,String strStockName);
	
	/**
	 * 返回事件
	 * */
	public boolean  OnReturenBack();
}
