/*
 * Callback contract for modules that send trading requests and receive their parsed replies and
 * reconnect notices.
 */
package com.zalravel.tzt.android.jybase;

/**
 * 交易接口类，供需要交易数据的业务模块来实现
 *
 */
public interface CommJyNotfy
{
	public boolean RequestData(String strSend);
	public boolean OnUpdateData(byte[] pData, TZTJYAnsData pJyAnsData, int nLen);
	public void OnReconnect(boolean bIsReconnect);
}
