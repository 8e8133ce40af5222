/*
 * Holds a quote record with five bid and five ask levels, decoded by ReadData as 28 consecutive
 * 4-byte ints from a buffer at a given offset. ReadData returns the offset just past the 112-byte
 * record, so records can be read back to back. Field order in the class mirrors the read order,
 * which keeps values aligned with the bytes.
 */
package com.zalravel.tzt.android.structs;

import com.zalravel.tzt.android.base.BytesClass;

public class HSStockRealTime {
	public int				m_lOpen;			//开盘
	public int				m_lMaxPrice;		//最高价
	public int				m_lMinPrice;		//最低
	public int				m_lNewPrice;		//最新价
	public int				m_lTotal;			//总手
	public int				m_fAvgPrice;		//均价
	/**
	 * Each level stores its price and then its volume side by side, with buy levels 1 to 5 before
	 * sell levels 1 to 5.
	 */
	public int				m_lBuyPrice1;		//叫买价1
	public int				m_lBuyCount1;		//叫买量1
	public int				m_lBuyPrice2;		//叫买价2
	public int				m_lBuyCount2;		//叫买量2
	public int				m_lBuyPrice3;		//叫买价3
	public int				m_lBuyCount3;		//叫买量3
	public int				m_lBuyPrice4;		//叫买价4
	public int				m_lBuyCount4;		//叫买量4
	public int				m_lBuyPrice5;		//叫买价5
	public int				m_lBuyCount5;		//叫买量5
	public int				m_lSellPrice1;		//叫卖价1
	public int				m_lSellCount1;		//叫卖量1
	public int				m_lSellPrice2;		//叫卖价2
	public int				m_lSellCount2;		//叫卖量2
	public int				m_lSellPrice3;		//叫卖价3
	public int				m_lSellCount3;		//叫卖量3
	public int				m_lSellPrice4;		//叫卖价4
	public int				m_lSellCount4;		//叫卖量4
	public int				m_lSellPrice5;		//叫卖价5
	public int				m_lSellCount5;		//叫卖量5
	public int				m_nHand;			///< 现手
	
	public int				m_lNationalDebtRatio;		///< 国债利率
	
	/**
	 * 6 header ints + 20 level ints + m_nHand + m_lNationalDebtRatio = 28, and 28 × 4 = 112.
	 */
	public static int 		size() { return 28*4; }
	public int sizeof() { return size(); }
	// only allocates a zeroed buffer of the struct size; fields are not serialized
	public byte[] GetBytes()throws NullPointerException{
		byte[] bRet = new byte[sizeof()];
		return bRet;
	}
	/**
	 * Returns -1 for a null pData, otherwise nBegin + 112. Starting at 0, sell level 1 is read at
	 * offset 64, m_nHand at 104 and m_lNationalDebtRatio at 108. The buffer needs 112 bytes
	 * available from nBegin.
	 */
	public static int ReadData(HSStockRealTime pData, byte[] pBuffer, int nBegin){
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
		pData.m_lBuyPrice1 = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_lBuyCount1 = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_lBuyPrice2 = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_lBuyCount2 = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_lBuyPrice3 = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_lBuyCount3 = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_lBuyPrice4 = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_lBuyCount4 = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_lBuyPrice5 = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_lBuyCount5 = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_lSellPrice1 = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_lSellCount1 = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_lSellPrice2 = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_lSellCount2 = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_lSellPrice3 = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_lSellCount3 = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_lSellPrice4 = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_lSellCount4 = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_lSellPrice5 = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_lSellCount5 = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		
		// The offset here is nBegin + 104: these are the two ints after the twenty level fields.
		pData.m_nHand = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		
		pData.m_lNationalDebtRatio = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		return nBegin;
	}
	
}
