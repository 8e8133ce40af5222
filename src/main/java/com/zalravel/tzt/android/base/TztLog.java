/*
 * Thin wrappers over android.util.Log; m_blog silences the i, w, d and v levels, while e always
 * reaches Log.e and, when m_blog is set, is also passed to CYlsFileBase.writelog.
 */
package com.zalravel.tzt.android.base;

import android.util.Log;

public final class TztLog {

    public static long nSendCount = 0;
	public static long nRecvCount = 0;
	//初始化日志开关
	public static boolean m_blog = true;
	
    public static void e(String strTag, String strLog) {
		Log.e(strTag, strLog);
		// Only error entries are written through to the file log.
		if(m_blog == true)
		{
			CYlsFileBase.writelog("e", strTag, strLog);
		}
    	
    }

    public static void i(String strTag, String strLog) {
    	if(m_blog == true)
    	{
    		Log.i(strTag, strLog);
    	}
    	
    }

    public static void w(String strTag, String strLog) {
    	if(m_blog == true)
    	{
    		Log.w(strTag, strLog);
    	}
    }

    public static void d(String strTag, String strLog) {
    	if(m_blog == true)
    	{
    		Log.d(strTag, strLog);
    	}
    }

    public static void v(String strTag, String strLog) {
    	if(m_blog == true)
    	{
    		Log.v(strTag, strLog);
    	}
    }

}
