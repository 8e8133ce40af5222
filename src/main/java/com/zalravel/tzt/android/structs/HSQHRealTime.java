/*
 * Holds one quote record of 24 consecutive 4-byte ints, filled by ReadData from a byte buffer at a
 * caller-chosen offset. The returned offset lets callers step to the next record. The first eleven
 * ints use the same order as HSQHRealTime_Min, so the two layouts share that prefix and differ
 * only in the 13 trailing ints. size() gives the byte length, 96, and GetBytes only allocates it.
 */
package com.zalravel.tzt.android.structs;

import com.zalravel.tzt.android.base.BytesClass;

public class HSQHRealTime {
	public int				m_lOpen;			//开盘
	public int				m_lMaxPrice;		//最高价
	public int				m_lMinPrice;		//最低
	public int				m_lNewPrice;		//最新价
	//SUM(DD,VOL)	买入十档
	// SUM(DE,VOL)	卖出十档
	// DC	十档价
	// DC	前一结算价
	// DC	当前收盘价(最新价)
	// DC	最高价
	// DC	最低价
	// DC	涨停价
	// DC	跌停价
	public int				m_lTotal;			//总手
	public int				m_lChiCangLiang;	//持仓量
	public int				m_lBuyPrice1;		//买入十档价格
	public int				m_lBuyCount1;		//买入当前十档量(正值)
	public int				m_lSellPrice1;		//卖出十档价格
	public int				m_lSellCount1;		//卖出当前十档量(负值)
	/**
	 * This is the last field shared with HSQHRealTime_Min; every field below extends the record
	 * past that 44-byte prefix.
	 */
	public int				m_lPreJieSuanPrice;	//前结算
	public int				m_lJieSuanPrice;	//结算价
	public int				m_lCurrentCLOSE;	//当前收盘价
	public int				m_lHIS_HIGH;		//历史最高
	public int				m_lHIS_LOW;			//历史最低
	public int				m_lUPPER_LIM;		//涨停价
	public int				m_lLOWER_LIM;		//跌停价
	
	public int				m_nHand;				//最近现手总量
	public int				m_lPreCloseChiCang;		//昨持仓量
	public int				m_lLongPositionOpen;	//多开	仅适用于上海期货所（原数据"8"）
	public int				m_lLongPositionFlat;	//多平	仅适用于上海期货所（原数据"6"）
	public int				m_lNominalOpen;			//空开	仅适用于上海期货所（原数据"7"）
	public int				m_lNominalFlat;			//空平	仅适用于上海期货所（原数据"5"）
	public int				m_lPreClose;			//昨收盘
	
	/**
	 * 24 ints times 4 bytes = 96, one int per field in ReadData's order.
	 */
	public static int 		size() { return 24*4; }
	public int sizeof() { return size(); }
	// only allocates a zeroed buffer of the struct size; fields are not serialized
	public byte[] GetBytes()throws NullPointerException{
		byte[] bRet = new byte[sizeof()];
		return bRet;
	}
	/**
	 * Returns -1 for a null pData, otherwise nBegin + 96; for example, nBegin = 40 gives 136.
	 * Fields are read strictly in declaration order, so reordering them here without matching the
	 * byte layout shifts every later value. The buffer must hold 96 bytes from nBegin.
	 */
	public static int ReadData(HSQHRealTime pData, byte[] pBuffer, int nBegin){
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
		// From this read onward, offsets lie beyond the HSQHRealTime_Min prefix, starting at
		// nBegin + 44.
		pData.m_lJieSuanPrice = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_lCurrentCLOSE = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_lHIS_HIGH = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_lHIS_LOW = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_lUPPER_LIM = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_lLOWER_LIM = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_nHand = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_lPreCloseChiCang = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_lLongPositionOpen = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_lLongPositionFlat = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_lNominalOpen = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_lNominalFlat = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_lPreClose = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		
		return nBegin;
	}
};
