/*
 * ReadData parses the 1290 reply from a byte buffer: two little-endian shorts, then each entry
 * through InfoIndexSend.ReadData, passing the offset along so it returns the position just past
 * the last entry.
 */
package com.zalravel.tzt.android.structs;

import com.zalravel.tzt.android.base.BytesClass;

/**
 * 资讯索引应答 (1290): short count, short alignment, then count InfoIndexSend of 68 bytes.
 */
public class AnsZXIndexData
{
	public short m_nSize;
	public short m_nAlignment;
	public InfoIndexSend[] m_sInfoIndex;

	public AnsZXIndexData()
	{
		m_nSize = 0;
		m_nAlignment = 0;
		m_sInfoIndex = null;
	}
	//根据字节填充结构体
	//返回值：返回读取结束的位置,返回负数的时候说明错误
	public static int ReadData(AnsZXIndexData pData, byte[] pBuffer, int nBegin)
	{
		if(pData == null)
			return -1;
		int nOffset = nBegin;
		pData.m_nSize = BytesClass.BytesToShort(pBuffer, nOffset);
		nOffset += 2;
		pData.m_nAlignment = BytesClass.BytesToShort(pBuffer, nOffset);
		nOffset += 2;
		// A zero or negative count leaves m_sInfoIndex null rather than empty, so callers must
		// check it.
		if(pData.m_nSize > 0)
		{
			pData.m_sInfoIndex = new InfoIndexSend[pData.m_nSize];
			for(int i=0; i<pData.m_nSize; i++)
			{
				pData.m_sInfoIndex[i] = new InfoIndexSend();
				nOffset = InfoIndexSend.ReadData(pData.m_sInfoIndex[i], pBuffer, nOffset);
				// One bad entry fails the whole reply with -1.
				if(nOffset < 0) return -1;
			}
		}
		return nOffset;
	}
}
