/*
 * Serializes a ranked-report request into a byte buffer: a 16-byte header followed by one CodeInfo
 * record per entry in m_sAnyReportData. The header count m_nSize both sizes the buffer in sizeof
 * and bounds the write loop in GetBytes, so it must match the array length.
 */
package com.zalravel.tzt.android.structs;

import com.zalravel.tzt.android.base.BytesClass;

public class ReqAnyReport extends TztBaseClass {
    public short m_nBegin;//开始位置
    public short m_nCount;	//查询条数
    public byte m_bAscending; //是否升序排序 0降序1升序
    public byte m_cAlignment;
    public short m_cCodeType;
    public int m_nColID; // 要排序的列ID

    public short m_nSize;  //CodeInfo数目
    public short m_nAlignment; // 字节对齐

    public CodeInfo[] m_sAnyReportData;
    public ReqAnyReport(){
        m_nSize = 0;
        m_sAnyReportData = null;
    }
    /**
     * Builds nSize empty CodeInfo entries so GetBytes can serialize each one; a zero count leaves
     * the array null, and a negative count fails at array creation.
     */
    public ReqAnyReport(short nSize){
        if(nSize != 0){
            m_nSize = nSize;
            m_sAnyReportData = new CodeInfo[nSize];
            for(int i = 0;i < nSize;i++){
                m_sAnyReportData[i] = new CodeInfo();
            }
        }else{
            m_nSize = 0;
            m_sAnyReportData = null;
        }
    }

    public static int size()
    {
        int nSize = 0;
        // The header fields add up to 16 bytes, and room for one CodeInfo is always reserved.
        nSize = 2+2+2+1+1+4+2+2 + CodeInfo.size();
        return nSize;
    }

    @Override
    public int sizeof() {
        int nRt = 0;
        if(m_nSize>0){
            // For example, three codes give size() plus two more CodeInfo lengths, that is 16 + 3
            // × CodeInfo.size(); with none, one zero-filled CodeInfo slot is still sent.
            nRt = size() + (m_nSize-1)*CodeInfo.size();
        }
        else{
            nRt = size();
        }
        return nRt;
    }

    @Override
    public byte[] GetBytes() throws NullPointerException {
        int nPos = 0;
        byte[] pData = new byte[sizeof()];
        // Fields are written in wire order, which starts with the code type and differs from the
        // declaration order.
        System.arraycopy(BytesClass.ShortToBytes(m_cCodeType),0,pData,nPos,2);
        nPos +=2;
        System.arraycopy(BytesClass.ShortToBytes(m_nBegin),0,pData,nPos,2);
        nPos +=2;
        System.arraycopy(BytesClass.ShortToBytes(m_nCount),0,pData,nPos,2);
        nPos +=2;
        pData[nPos++] = m_bAscending;
        pData[nPos++] = m_cAlignment;
        System.arraycopy(BytesClass.IntToBytes(m_nColID),0,pData,nPos,4);
        nPos +=4;
        System.arraycopy(BytesClass.ShortToBytes(m_nSize),0,pData,nPos,2);
        nPos +=2;
        System.arraycopy(BytesClass.ShortToBytes(m_nAlignment),0,pData,nPos,2);
        nPos +=2;

        for(int i = 0; i < m_nSize;i++){
            System.arraycopy(m_sAnyReportData[i].GetBytes(),0,pData,nPos,m_sAnyReportData[i].sizeof());
            nPos += m_sAnyReportData[i].sizeof();
        }
        return pData;
    }
}
