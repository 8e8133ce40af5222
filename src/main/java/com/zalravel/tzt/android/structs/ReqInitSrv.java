/*
 * Builds a server-init request: a 4-byte header with the ServerCompare count and an alignment
 * short, then each ServerCompare record in turn.
 */
package com.zalravel.tzt.android.structs;

import com.zalravel.tzt.android.base.BytesClass;

public class ReqInitSrv extends TztBaseClass
{
    short	m_nSrvCompareSize;		//SERVER_COMPARE的个数
    short   m_nAlignment;			//字节对齐用
    ServerCompare[] m_sServerCompare;
    ReqInitSrv()
    {
        super();
    }
    /**
     * A zero count leaves m_nSrvCompareSize at 0 and the array null, and GetBytes's loop then
     * never touches the array.
     */
    ReqInitSrv(short nSize)
    {
        if(nSize != 0){
            m_nSrvCompareSize = nSize;
            m_sServerCompare = new ServerCompare[nSize];
            for(short i = 0;i < nSize;i ++)
                m_sServerCompare[i] = new ServerCompare();
        }else
            m_sServerCompare = null;
    }

    public static int size(){
        int nSize = 0;
        nSize = 2+2+ServerCompare.size();
        return nSize;
    }

    @Override
    public int sizeof() {
        int nRt = 0;
        if (m_nSrvCompareSize > 0){
            // Example: three entries give 4 + 8 + 2 × 8 = 28 bytes; with none, 12 bytes are
            // allocated and the single reserved record stays zero.
            nRt = size()+(m_nSrvCompareSize-1)*ServerCompare.size();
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
        System.arraycopy(BytesClass.ShortToBytes(m_nSrvCompareSize),0,pData,nPos,2);
        nPos += 2;
        System.arraycopy(BytesClass.ShortToBytes(m_nAlignment),0,pData,nPos,2);
        nPos+=2;
        // The loop goes by m_nSrvCompareSize, so the array must hold at least that many non-null
        // entries.
        for(int i = 0;i <m_nSrvCompareSize;i ++)
        {
            System.arraycopy(m_sServerCompare[i].GetBytes(),0,pData,nPos,m_sServerCompare[i].sizeof());
            nPos += m_sServerCompare[i].sizeof();
        }
        return pData;
    }
}
