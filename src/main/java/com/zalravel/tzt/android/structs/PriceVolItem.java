package com.zalravel.tzt.android.structs;

import com.zalravel.tzt.android.base.BytesClass;

/**
 * 分时价量, two 4-byte ints (8 bytes): price, then cumulative volume.
 */
public class PriceVolItem
{
	public int m_lNewPrice;		//最新价
	public int m_lTotal;		//成交量(累计)

	public static int size()
	{
		return 2*4;
	}
	public int sizeof()
	{
		return size();
	}
	/**
	 * Returns nBegin + 8, or -1 when pData is null.
	 */
	public static int ReadData(PriceVolItem pData, byte[] pBuffer, int nBegin)
	{
		if(pData == null)
			return -1;
		pData.m_lNewPrice = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_lTotal = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		return nBegin;
	}
}
