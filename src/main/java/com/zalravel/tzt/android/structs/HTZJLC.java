package com.zalravel.tzt.android.structs;

import com.zalravel.tzt.android.base.BytesClass;

/**
 * 基金净值记录: three 4-byte ints, 12 bytes: date, unit net value, accumulated net value.
 */
public class HTZJLC
{
	public int nDate;		//日期
	public int lFejz;		//份额净值
	public int lLjjz;		//累计净值

	public static int size()
	{
		return 3*4;
	}
	public int sizeof()
	{
		return size();
	}
	/**
	 * Returns nBegin + 12, or -1 when pData is null.
	 */
	public static int ReadData(HTZJLC pData, byte[] pBuffer, int nBegin)
	{
		if(pData == null)
			return -1;
		pData.nDate = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.lFejz = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.lLjjz = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		return nBegin;
	}
}
