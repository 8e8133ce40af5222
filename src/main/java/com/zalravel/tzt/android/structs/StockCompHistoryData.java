/*
 * Decodes one comparison-history point as five consecutive 4-byte integers (price, total, average
 * price, active buy and sell totals), 20 bytes in all.
 */
package com.zalravel.tzt.android.structs;

import com.zalravel.tzt.android.base.BytesClass;

public class StockCompHistoryData {
    public int m_lNewPrice; 			// 当前价
    public int m_lTotal; 				// 总量
    public int m_fAvgPrice; 			// 均价
    public int m_lBuyCount; 			// 主动买的总量
    public int m_lSellCount; 			// 主动卖的总量

    public static int size(){
        return 4*5;
    }

    public int sizeof() {
        return size();
    }

    public byte[] GetBytes() throws NullPointerException {
        byte[] pData = new byte[size()];
        return pData;
    }


    /**
     * Reads the fields in declaration order starting at nBegin and returns nBegin + 20, or -1 when
     * the target is null, in which case pData is not read.
     */
    public static int ReadData(StockCompHistoryData pStockCompHistoryData, byte[] pData, int nBegin)
    {
        if(pStockCompHistoryData == null)
            return -1;

        int nPos = nBegin;
        pStockCompHistoryData.m_lNewPrice = BytesClass.BytesToInt(pData, nPos);
        nPos += 4;
        pStockCompHistoryData.m_lTotal = BytesClass.BytesToInt(pData, nPos);
        nPos += 4;
        pStockCompHistoryData.m_fAvgPrice = BytesClass.BytesToInt(pData, nPos);
        nPos += 4;
        pStockCompHistoryData.m_lBuyCount = BytesClass.BytesToInt(pData, nPos);
        nPos += 4;
        pStockCompHistoryData.m_lSellCount = BytesClass.BytesToInt(pData, nPos);
        nPos += 4;

        return nPos;
    }

}
