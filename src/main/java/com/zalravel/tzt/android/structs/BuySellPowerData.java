package com.zalravel.tzt.android.structs;

import com.zalravel.tzt.android.base.BytesClass;

/**
 * 买卖力道, two 4-byte ints (8 bytes): buy volume, then sell volume.
 */
public class BuySellPowerData
{
	public int m_lBuyCount;		//买盘量
	public int m_lSellCount;		//卖盘量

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
	public static int ReadData(BuySellPowerData pData, byte[] pBuffer, int nBegin)
	{
		if(pData == null)
			return -1;
		pData.m_lBuyCount = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_lSellCount = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		return nBegin;
	}
}
