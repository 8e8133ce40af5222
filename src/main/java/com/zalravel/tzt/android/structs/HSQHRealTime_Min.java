package com.zalravel.tzt.android.structs;

import com.zalravel.tzt.android.base.BytesClass;

/**
 * Short futures record whose eleven ints follow the same order as the start of HSQHRealTime.
 */
public class HSQHRealTime_Min {
	public int				m_lOpen;				//开盘
	public int				m_lMaxPrice;			//最高价
	public int				m_lMinPrice;			//最低
	public int				m_lNewPrice;			//最新价
	// SUM(DD,VOL)	买入十档
	// SUM(DE,VOL)	卖出十档
	// DC	十档价
	// DC	前一结算价
	// DC	当前收盘价(最新价)
	// DC	最高价
	// DC	最低价
	// DC	涨停价
	// DC	跌停价
	public int				m_lTotal;				//总手
	public int				m_lChiCangLiang;		//持仓量
	public int				m_lBuyPrice1;			//买入十档价格
	public int				m_lBuyCount1;			//买入当前十档量(正值)
	public int				m_lSellPrice1;			//卖出十档价格
	public int				m_lSellCount1;			//卖出当前十档量(负值)
	public int				m_lPreJieSuanPrice;		//前结算
	
	/**
	 * 11 ints at 4 bytes gives 44, the amount ReadData advances.
	 */
	public static int 		size() { return 11*4; }
	public int sizeof() { return size(); }
	// only allocates a zeroed buffer of the struct size; fields are not serialized
	public byte[] GetBytes()throws NullPointerException{
		byte[] bRet = new byte[sizeof()];
		return bRet;
	}
	/**
	 * Reads the 11 ints in declaration order. It returns nBegin + 44, or -1 when pData is null.
	 * Bounds are not checked, so at least 44 bytes must follow nBegin.
	 */
	public static int ReadData(HSQHRealTime_Min pData, byte[] pBuffer, int nBegin){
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
		pData.m_lChiCangLiang = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_lBuyPrice1 = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_lBuyCount1 = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_lSellPrice1 = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_lSellCount1 = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_lPreJieSuanPrice = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		return nBegin;
	}
};
