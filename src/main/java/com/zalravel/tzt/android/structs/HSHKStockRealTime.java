/*
 * Holds one real-time quote record whose layout is fixed by ReadData. ReadData decodes the record
 * from a byte buffer at a given offset and returns the offset just past it, so callers can walk
 * consecutive records. The record is nineteen 4-byte ints, then ten 2-byte order-level shorts,
 * then three more ints, 108 bytes in all, matching size(). sizeof and GetBytes only report or
 * allocate that length; field values come in through ReadData alone.
 */
package com.zalravel.tzt.android.structs;

import com.zalravel.tzt.android.base.BytesClass;

public class HSHKStockRealTime {
	public int				m_lOpen;			//开盘
	public int				m_lMaxPrice;		//最高价
	public int				m_lMinPrice;		//最低
	public int				m_lNewPrice;		//最新价
	public int				m_lTotal;			//总手
	public int				m_fAvgPrice;		//均价
	
	public int				m_lBuyPrice;		//叫买价
	public int				m_lSellPrice;		//叫卖价
	public int				m_lYield;			//收益率
	
	/**
	 * The five buy volumes form one block, followed by the five sell volumes. Only one buy price
	 * and one sell price are stored, unlike HSStockRealTime, which pairs a price with each level.
	 */
	public int				m_lBuyCount1;		//叫买量1
	public int				m_lBuyCount2;		//叫买量2
	public int				m_lBuyCount3;		//叫买量3
	public int				m_lBuyCount4;		//叫买量4
	public int				m_lBuyCount5;		//叫买量5

	public int				m_lSellCount1;		//叫卖量1
	public int				m_lSellCount2;		//叫卖量2
	public int				m_lSellCount3;		//叫卖量3
	public int				m_lSellCount4;		//叫卖量4
	public int				m_lSellCount5;		//叫卖量5

	/**
	 * These ten fields are 2-byte shorts, so they take 20 of the 108 bytes and ReadData advances
	 * by 2 for each.
	 */
	public short				m_lSellOrder1;		//叫卖档1
	public short				m_lSellOrder2;		//叫卖档2
	public short				m_lSellOrder3;		//叫卖档3
	public short				m_lSellOrder4;		//叫卖档4
	public short				m_lSellOrder5;		//叫卖档5

	public short				m_lBuyOrder1;		//叫买档1
	public short				m_lBuyOrder2;		//叫买档2
	public short				m_lBuyOrder3;		//叫买档3
	public short				m_lBuyOrder4;		//叫买档4
	public short				m_lBuyOrder5;		//叫买档5
	
	public int				m_lIEP;				//收盘价或停盘价  盘中时表示收盘价， 停盘时表示停盘价
	public int				m_lIEV;				//叫盘价量
	public int				m_lMatchType;		//配对类型
	
	/**
	 * 22 ints and 10 shorts give 88 + 20 = 108. This value must change together with ReadData's
	 * field list, or callers stepping over records by size() will misalign.
	 */
	public static int 		size() { return 22*4+10*2; }
	public int sizeof() { return size(); }
	// only allocates a zeroed buffer of the struct size; fields are not serialized
	public byte[] GetBytes()throws NullPointerException{
		byte[] bRet = new byte[sizeof()];
		return bRet;
	}
	/**
	 * Returns -1 if pData is null, otherwise nBegin + 108. For nBegin = 0, the shorts occupy
	 * offsets 76 to 95, the trailing ints start at 96, and the result is 108. The buffer must hold
	 * 108 bytes from nBegin; no length check is made here.
	 */
	public static int ReadData(HSHKStockRealTime pData, byte[] pBuffer, int nBegin){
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
		pData.m_lYield = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_lBuyCount1 = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_lBuyCount2 = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_lBuyCount3 = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_lBuyCount4 = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_lBuyCount5 = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_lSellCount1 = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_lSellCount2 = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_lSellCount3 = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_lSellCount4 = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_lSellCount5 = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		// The offset here is nBegin + 76, since 19 ints have been read so far.
		pData.m_lSellOrder1 = BytesClass.BytesToShort(pBuffer, nBegin);
		nBegin += 2;
		pData.m_lSellOrder2 = BytesClass.BytesToShort(pBuffer, nBegin);
		nBegin += 2;
		pData.m_lSellOrder3 = BytesClass.BytesToShort(pBuffer, nBegin);
		nBegin += 2;
		pData.m_lSellOrder4 = BytesClass.BytesToShort(pBuffer, nBegin);
		nBegin += 2;
		pData.m_lSellOrder5 = BytesClass.BytesToShort(pBuffer, nBegin);
		nBegin += 2;
		pData.m_lBuyOrder1 = BytesClass.BytesToShort(pBuffer, nBegin);
		nBegin += 2;
		pData.m_lBuyOrder2 = BytesClass.BytesToShort(pBuffer, nBegin);
		nBegin += 2;
		pData.m_lBuyOrder3 = BytesClass.BytesToShort(pBuffer, nBegin);
		nBegin += 2;
		pData.m_lBuyOrder4 = BytesClass.BytesToShort(pBuffer, nBegin);
		nBegin += 2;
		pData.m_lBuyOrder5 = BytesClass.BytesToShort(pBuffer, nBegin);
		nBegin += 2;
		// Reads return to 4 bytes after the shorts, starting at nBegin + 96.
		pData.m_lIEP = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_lIEV = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_lMatchType = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		return nBegin;
	}
};
