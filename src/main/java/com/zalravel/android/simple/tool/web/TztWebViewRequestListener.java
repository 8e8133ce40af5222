/*
 * Supplies stored data for a URL and a signature for source text.
 */
package com.zalravel.android.simple.tool.web;

public interface TztWebViewRequestListener {
	/**
	 * 当前本地存储请求数据
	 * */
	public String  getLocalData(String url);
	/**
	 * 当前申请秘语
	 * */
	public String  getSignature(String strSource);
}
