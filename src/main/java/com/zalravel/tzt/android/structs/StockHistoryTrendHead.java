/*
 * Decodes the header of a historical trend: date and previous close, then a market-dependent
 * real-time quote, then a count and an alignment short. The market passed to ReadData selects the
 * quote layout inside m_ShareRealTimeData.
 */
package com.zalravel.tzt.android.structs;

import com.zalravel.tzt.android.base.BytesClass;

public class StockHistoryTrendHead {

    public int		m_lDate;			            //日期
    public int		m_lPrevClose;			        //昨日收盘价
    public ShareRealTimeData m_ShareRealTimeData;
    public short	m_nSize;                        //个数
    public short   m_nAlignment;                   // 用于字节对齐

    public StockHistoryTrendHead()
    {
        super();
        m_ShareRealTimeData = new ShareRealTimeData();
    }

    public static int size()
    {
        return 0;
    }


    public int sizeof() {
        int nSize = 0;
        // 8 bytes for the two ints and 4 for the two shorts, plus the quote length for the market
        // last read.
        nSize = 8+4+m_ShareRealTimeData.sizeof();
        return nSize;
    }

    public byte[] GetBytes() throws NullPointerException {
        byte[] pData = new byte[sizeof()];
        return pData;
    }


    public static int ReadData(StockHistoryTrendHead pStockHistoryTrendHead, byte[] pData, int nBegin, short nMarket)
    {
        if(pStockHistoryTrendHead == null)
            return -1;

        int nPos = nBegin;
        pStockHistoryTrendHead.m_lDate = BytesClass.BytesToInt(pData, nPos);
        nPos += 4;
        pStockHistoryTrendHead.m_lPrevClose = BytesClass.BytesToInt(pData, nPos);
        nPos += 4;

        // With bMax true the quote takes a fixed HSStockRealTime length S: starting at nBegin 0,
        // the quote is at 8, the shorts at 8 + S and 10 + S, and the result is 12 + S. A negative
        // result aborts with -1.
        int nRet = ShareRealTimeData.ReadData(pStockHistoryTrendHead.m_ShareRealTimeData, pData, nPos, nMarket, true);
        if (nRet < 0)
            return -1;
        nPos = nRet;

        pStockHistoryTrendHead.m_nSize = BytesClass.BytesToShort(pData, nPos);
        nPos += 2;
        pStockHistoryTrendHead.m_nAlignment = BytesClass.BytesToShort(pData, nPos);
        nPos += 2;

        return nPos;
    }


}
