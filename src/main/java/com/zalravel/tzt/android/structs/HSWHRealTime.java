package com.zalravel.tzt.android.structs;

import com.zalravel.tzt.android.base.BytesClass;

/**
 * 外汇实时数据: six 4-byte ints, 24 bytes, read in declaration order. The market has no volume
 * or depth.
 */
public class HSWHRealTime
{
	public int				m_lOpen;			//开盘
	public int				m_lMaxPrice;		//最高价
	public int				m_lMinPrice;		//最低
	public int				m_lNewPrice;		//最新价
	public int				m_lBuyPrice;		//买入价
	public int				m_lSellPrice;		//卖出价

	public static int 		size() { return 6*4; }
	public int sizeof() { return size(); }
	/**
	 * Returns nBegin + 24, or -1 when pData is null.
	 */
	public static int ReadData(HSWHRealTime pData, byte[] pBuffer, int nBegin){
		if(pData == null)
			return -1;
		pData.m_lOpen = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_lMaxPrice = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_lMinPrice = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_lNewPrice = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_lBuyPrice = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_lSellPrice = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		return nBegin;
	}
}
