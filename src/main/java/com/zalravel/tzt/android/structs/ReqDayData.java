/*
 * Encodes and decodes a request for period data of one security: a 12-byte header of period count,
 * code count, begin position, day count and period type, followed by the CodeInfo in m_ciCode.
 * GetBytes and ReadData walk the same field order.
 */
package com.zalravel.tzt.android.structs;

import com.zalravel.tzt.android.base.BytesClass;

public class ReqDayData {
    public short m_nPeriodNum; //每次获取周期个数
    public short m_nSize;      //CodeInfo 数目

    public int m_lBeginPosition; //开始时间
    public short m_nDay; //每次获取天数
    public short m_cPeriod; //周期类型
    public CodeInfo m_ciCode;

    public ReqDayData()
    {
        super();
        m_ciCode = new CodeInfo();
    }
    public static int size()
    {
        return 2+2+4+2+2+CodeInfo.size();
    }
    public int sizeof()
    {
        int nSize = 0;
        // When m_nSize exceeds one, extra CodeInfo slots are reserved, but GetBytes fills only the
        // first from m_ciCode and leaves the rest zero.
        if(m_nSize>0){
            nSize = size()+(m_nSize-1)*CodeInfo.size();
        }else{
            nSize = size();
        }
        return nSize;
    }


    public byte[] GetBytes() throws NullPointerException
    {
        int nPos = 0;
        byte[] pData = new byte[sizeof()];
        System.arraycopy(BytesClass.ShortToBytes(m_nPeriodNum),0,pData,nPos,2);
        nPos += 2;
        System.arraycopy(BytesClass.ShortToBytes(m_nSize),0,pData,nPos,2);
        nPos += 2;
        System.arraycopy(BytesClass.IntToBytes(m_lBeginPosition),0,pData,nPos,4);
        nPos += 4;
        System.arraycopy(BytesClass.ShortToBytes(m_nDay),0,pData,nPos,2);
        nPos += 2;
        System.arraycopy(BytesClass.ShortToBytes(m_cPeriod),0,pData,nPos,2);
        nPos += 2;
        System.arraycopy(m_ciCode.GetBytes(),0,pData,nPos, CodeInfo.size());
        return pData;
    }

    /**
     * Fills pReqDayData from pData starting at nBegin in the order GetBytes writes; returns -1 for
     * a null target, otherwise whatever CodeInfo.ReadData returns after reading the code at offset
     * nBegin + 12.
     */
    public static int ReadData(ReqDayData pReqDayData, byte[] pData, int nBegin)
    {
        if(pReqDayData == null)
            return -1;

        int nPos = nBegin;
        pReqDayData.m_nPeriodNum = BytesClass.BytesToShort(pData, nPos);
        nPos += 2;
        pReqDayData.m_nSize = BytesClass.BytesToShort(pData, nPos);
        nPos += 2;
        pReqDayData.m_lBeginPosition = BytesClass.BytesToInt(pData, nPos);
        nPos += 4;
        pReqDayData.m_nDay = BytesClass.BytesToShort(pData, nPos);
        nPos += 2;
        pReqDayData.m_cPeriod = BytesClass.BytesToShort(pData, nPos);
        nPos += 2;

        return CodeInfo.ReadData(pReqDayData.m_ciCode, pData, nPos);
    }
}
