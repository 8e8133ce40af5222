/*
 * Holds a compact quote record of eleven 4-byte ints, decoded by ReadData from a buffer at a given
 * offset. ReadData returns the offset after the record so the next one can be read. size() reports
 * the 44 bytes consumed; GetBytes only allocates that many.
 */
package com.zalravel.tzt.android.structs;

import com.zalravel.tzt.android.base.BytesClass;

public class HSRealTimeSimple {

	public   int				m_lOpen;			//开盘
	public   int				m_lMaxPrice;		//最高价
	public   int				m_lMinPrice;		//最低
	public   int				m_lNewPrice;		//最新价
	public   int				m_lTotal;			//总手
	public   int				m_fAvgPrice;		//均价
	
	public   int				m_lBuyPrice;		//叫买价
	public   int				m_lSellPrice;		//叫卖价
	
	public   int				m_nHand;				///< 现手
	
	public   int				m_lNationalDebtRatio;		///< 国债利率
	public   int				m_l5DayVol;				///< 5日均量
	
	/**
	 * 11 ints × 4 = 44, which is exactly how far ReadData advances.
	 */
	public static int 		size() { return 11*4; }
	public int sizeof() { return size(); }
	// only allocates a zeroed buffer of the struct size; fields are not serialized
	public byte[] GetBytes()throws NullPointerException{
		byte[] bRet = new byte[sizeof()];
		return bRet;
	}
	/**
	 * A null pData gives -1; otherwise the result is nBegin + 44, so nBegin = 100 returns 144. It
	 * requires 44 readable bytes from nBegin and reads fields in declaration order.
	 */
	public static int ReadData(HSRealTimeSimple pData, byte[] pBuffer, int nBegin){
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
		pData.m_lTotal = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_fAvgPrice = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		
		pData.m_lBuyPrice = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_lSellPrice = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_nHand = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		
		pData.m_lNationalDebtRatio = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_l5DayVol = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		
		return nBegin;
	}
	
}
