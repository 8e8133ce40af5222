package com.zalravel.tzt.android.structs;

import com.zalravel.tzt.android.base.BytesClass;

/**
 * 资讯索引: int time (hhmmss), then a 64-byte NUL-padded title, 68 bytes. The time is what
 * CRealInfo sends back in request 1291 to get the text.
 */
public class InfoIndexSend
{
	public int m_lTime;			//时间 hhmmss
	public String m_cTitle;		//标题

	public InfoIndexSend()
	{
		m_lTime = 0;
		m_cTitle = "";
	}
	public static int size()
	{
		return 4 + 64;
	}
	public int sizeof()
	{
		return size();
	}
	//根据字节填充结构体
	//返回值：返回读取结束的位置,返回负数的时候说明错误
	public static int ReadData(InfoIndexSend pData, byte[] pBuffer, int nBegin)
	{
		if(pData == null)
			return -1;
		int nOffset = nBegin;
		pData.m_lTime = BytesClass.BytesToInt(pBuffer, nOffset);
		nOffset += 4;
		// An empty title stays a single NUL, which CRealInfo skips (it tests charAt(0) == '\0').
		pData.m_cTitle = pBuffer[nOffset] == 0 ? "\0" : BytesClass.BytesToString(pBuffer, nOffset, 64);
		nOffset += 64;
		return nOffset;
	}
}
