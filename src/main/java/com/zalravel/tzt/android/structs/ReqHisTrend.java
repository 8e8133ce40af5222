/*
 * Serializes a historical-trend request as one CodeInfo followed by a 4-byte date, and reads it
 * back in the same order.
 */
package com.zalravel.tzt.android.structs;

import com.zalravel.tzt.android.base.BytesClass;

public class ReqHisTrend {
    public CodeInfo m_ciStockCode;
    public int m_lDate; // 历史查询日期

    public ReqHisTrend()
    {
        super();
        m_ciStockCode = new CodeInfo();
    }

    public static int size()
    {
        return CodeInfo.size()+4;
    }

    public int sizeof()
    {
        return size();
    }

    public byte[] GetBytes() throws NullPointerException
    {
        int nPos = 0;
        byte[] pData = new byte[size()];
        System.arraycopy(m_ciStockCode.GetBytes(),0,pData,nPos,CodeInfo.size());
        nPos += CodeInfo.size();
        System.arraycopy(BytesClass.IntToBytes(m_lDate),0,pData,nPos,4);
        return pData;
    }
    public static int ReadData(ReqHisTrend pReqHisTrend, byte[] pData, int nBegin)
    {
        if(pReqHisTrend == null)
            return -1;
        // The value CodeInfo.ReadData returns is used as the offset of the date, so the result is
        // that offset plus 4; a null target gives -1.
        int nPos = CodeInfo.ReadData(pReqHisTrend.m_ciStockCode, pData, nBegin);
        pReqHisTrend.m_lDate = BytesClass.BytesToInt(pData, nPos);
        nPos += 4;
        return nPos;
    }
}
