package com.zalravel.tzt.android.structs;

/**
 * 基金净值数据: a 36-byte head the client does not read, then HTZJLC records of 12 bytes up to
 * the end of the buffer (CTechAnalysis.SetZJLCData counts them as (size - 36) / 12).
 */
public class HTZJLCHead
{
	public HTZJLC[] szData;		//净值记录

	public HTZJLCHead()
	{
		szData = new HTZJLC[0];
	}
	public static int size()
	{
		return 36;
	}
	//根据字节填充结构体
	//返回值：返回读取结束的位置,返回负数的时候说明错误
	public static int ReadData(HTZJLCHead pData, byte[] pBuffer, int nBegin)
	{
		if(pData == null)
			return -1;
		int nOffset = nBegin + size();
		int nCount = (pBuffer.length - nOffset) / HTZJLC.size();
		pData.szData = new HTZJLC[nCount > 0 ? nCount : 0];
		for(int i=0; i<pData.szData.length; i++)
		{
			pData.szData[i] = new HTZJLC();
			nOffset = HTZJLC.ReadData(pData.szData[i], pBuffer, nOffset);
		}
		return nOffset;
	}
}
