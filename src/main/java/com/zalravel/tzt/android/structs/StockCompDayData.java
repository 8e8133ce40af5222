/*
 * Decodes one day of comparison history as eight consecutive 4-byte integers, 32 bytes in all, and
 * offers helpers that split a packed value into a 4-bit flag and a 28-bit magnitude.
 */
package com.zalravel.tzt.android.structs;

import com.zalravel.tzt.android.base.BytesClass;

public class StockCompDayData {
    public int m_lDate; 				// 历史日期
    public int m_lOpenPrice; 		// 开盘价
    public int m_lMaxPrice; 			// 最高价
    public int m_lMinPrice; 			// 最低价
    public int m_lClosePrice; 		// 收盘价
    public int m_lMoney; 				// 成交金额
    public int m_lTotal; 				// 总量
    public int m_lNationalDebtRatio; 		// 国债利率

    public static int size()
    {
        return 4*8;
    }

    public int sizeof() {
        return size();
    }

    public byte[] GetBytes() throws NullPointerException {
        byte[] pData = new byte[sizeof()];
        return pData;
    }

    /**
     * Reads the eight fields in declaration order and returns nBegin + 32, or -1 for a null
     * target.
     */
    public static int ReadData(StockCompDayData pStockCompDayData, byte[] pData, int nBegin){
        if(pStockCompDayData == null)
            return -1;

        int nPos = nBegin;
        pStockCompDayData.m_lDate = BytesClass.BytesToInt(pData, nPos);
        nPos += 4;
        pStockCompDayData.m_lOpenPrice = BytesClass.BytesToInt(pData, nPos);
        nPos += 4;
        pStockCompDayData.m_lMaxPrice = BytesClass.BytesToInt(pData, nPos);
        nPos += 4;
        pStockCompDayData.m_lMinPrice = BytesClass.BytesToInt(pData, nPos);
        nPos += 4;
        pStockCompDayData.m_lClosePrice = BytesClass.BytesToInt(pData, nPos);
        nPos += 4;
        pStockCompDayData.m_lMoney = BytesClass.BytesToInt(pData, nPos);
        nPos += 4;
        pStockCompDayData.m_lTotal = BytesClass.BytesToInt(pData, nPos);
        nPos += 4;
        pStockCompDayData.m_lNationalDebtRatio = BytesClass.BytesToInt(pData, nPos);
        nPos += 4;
        return nPos;
    }
    /**
     * With iFlag 0 the low 32 bits are returned unchanged. Otherwise a nonzero flag nibble makes
     * the 28-bit value negative: 0x10000005 gives -5, while 0x00000005 gives 5. Bits above the low
     * 32 are dropped in both cases.
     */
    public static int GetOutFundData(long iData, int iFlag) {
        int a = 0;
        if (iFlag == 0) {
            a = (int) (iData);

        } else {
            // 高4位为标志位，低28位为数值
            int nFlag = (int) ((iData) & 0xF0000000L);
            if (nFlag != 0)
                a = - (int) (iData & 0xFFFFFFFL);
            else
                a = (int) (iData & 0xFFFFFFFL);
        }

        return a;
    }

    public static int GetOutFundValue(int iData) {
        return iData & 0x0FFFFFFF; // 数值部分
    }

    /**
     * The mask keeps the top bit, so a set top flag bit yields a negative int; test the result
     * against zero with != rather than >.
     */
    public static int GetOutFundFlag(int iData) {
        return iData & 0xF0000000; // 标志位
    }

}
