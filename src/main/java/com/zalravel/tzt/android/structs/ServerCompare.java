/*
 * Serializes one 8-byte comparison record: the 2-byte m_cBourse, a 2-byte alignment short and a
 * 4-byte CRC, in that order.
 */
package com.zalravel.tzt.android.structs;

import com.zalravel.tzt.android.base.BytesClass;

public class ServerCompare extends TztBaseClass
{
    short m_cBourse;
    short m_nAlignment;		// 用于字节对齐
    int m_dwCRC;				// CRC校验字段

    ServerCompare(){
        super();
    }

    public static int size(){
        // 2 + 2 + 4 bytes; ReqInitSrv relies on this fixed length to lay out its records.
        return 8;
    }

    @Override
    public int sizeof() {
        return size();
    }

    @Override
    public byte[] GetBytes() throws NullPointerException {
        int nPos = 0;
        byte[] pData = new byte[sizeof()];
        System.arraycopy(BytesClass.ShortToBytes(m_cBourse),0,pData,nPos,2);
        nPos += 2;
        System.arraycopy(BytesClass.ShortToBytes(m_nAlignment),0,pData,nPos,2);
        nPos+=2;
        System.arraycopy(BytesClass.IntToBytes(m_dwCRC),0,pData,nPos,4);
        return pData;
    }
}
