/*
 * Serializes a tick request as the stock CodeInfo, then a count and an offset of 2 bytes each, for
 * a total of CodeInfo.size() + 4.
 */
package com.zalravel.tzt.android.structs;

import com.zalravel.tzt.android.base.BytesClass;

public class ReqLimitTick {
    public CodeInfo m_pCode;    // 股票代码
    public short m_nCount;
    public short m_nOffset;     // 偏移量

    public ReqLimitTick()
    {
        m_pCode = new CodeInfo();
    }

    public static int size()
    {
        return 2+ CodeInfo.size()+2;
    }

    public int sizeof()
    {
        return size();
    }

    public byte[] GetBytes() throws NullPointerException
    {
        int nPos = 0;
        byte[] pData = new byte[size()];
        // The code comes first on the wire, ahead of both shorts.
        System.arraycopy(m_pCode.GetBytes(),0,pData,nPos,CodeInfo.size());
        nPos+= CodeInfo.size();
        System.arraycopy(BytesClass.ShortToBytes(m_nCount),0,pData,nPos,2);
        nPos+=2;
        System.arraycopy(BytesClass.ShortToBytes(m_nOffset),0,pData,nPos,2);
        return pData;
    }
}
