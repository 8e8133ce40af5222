/*
 * Encodes and decodes a block request of fixed length 36 bytes: a 4-byte CRC then the block name
 * in a 32-byte field.
 */
package com.zalravel.tzt.android.structs;

import com.zalravel.tzt.android.base.BytesClass;

public class ReqOneBlock {
    public static final int BLOCK_NAME_LENGTH = 32; // 板块名称的长度

    public int	m_lCRC; // CRC校验值
    public String m_szBlockName; // 板块名称
    public ReqOneBlock()
    {
        m_lCRC = 0;
        m_szBlockName = "";
    }

    public static int size(){
        int nSize = 0;
        nSize = 4+BLOCK_NAME_LENGTH;
        return nSize;
    }

    public int sizeof() {
        return size();
    }

    public byte[] GetBytes() throws NullPointerException{
        int nPos = 0;
        byte[] pData = new byte[size()];
        System.arraycopy(BytesClass.IntToBytes(m_lCRC),0,pData,nPos,4);
        nPos +=4;
        // A name longer than the 32-byte field is cut to it.
        byte[] pName = m_szBlockName.getBytes();
        int nNameLen = Math.min(pName.length, BLOCK_NAME_LENGTH);
        System.arraycopy(pName,0,pData,nPos,nNameLen);
        nPos +=nNameLen;
        // Pads the rest of the name field with zeros; a name of exactly 32 bytes leaves no
        // trailing zero.
        for(int i= nPos;i<size();i++){
            pData[i] = 0;
        }
        return pData;
    }

    public static int ReadData(ReqOneBlock pReqOneBlock, byte[] pData, int nBegin) {
        if(pReqOneBlock == null)
            return -1;
        int nPos = nBegin;
        pReqOneBlock.m_lCRC = BytesClass.BytesToInt(pData,nPos);
        nPos += 4;
        // The full 32-byte name field is always consumed, so the returned position is nBegin + 36
        // whatever the name's length.
        pReqOneBlock.m_szBlockName = BytesClass.BytesToString(pData,nPos,BLOCK_NAME_LENGTH);
        nPos += BLOCK_NAME_LENGTH;
        return nPos;
    }
}
