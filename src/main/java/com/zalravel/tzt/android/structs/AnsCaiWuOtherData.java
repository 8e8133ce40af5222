/*
 * Encodes and decodes a block made of a 4-byte mask, a 4-byte count and that many 4-byte ints.
 * GetBytes writes the fields in that order, and ReadData reads them back and returns the offset
 * after the last int.
 */
package com.zalravel.tzt.android.structs;

import com.zalravel.tzt.android.base.BytesClass;

public class AnsCaiWuOtherData {
	public int m_nMask;
	public int m_nSize;
	public int[] m_cData;
	public static int page = 1;
    public static boolean isPage = false;
	public AnsCaiWuOtherData() {
		m_nMask = 0;
		m_nSize = 0;
		m_cData = null;
	}

	public static int size() {
		// 12 bytes are the 8-byte header plus room for one int.
		return (12);
	}

	public int sizeof() {
		if (m_nSize > 0) {
			// For example, a count of 3 gives 12 + 2*4 = 20 bytes, which is 8 + 3*4.
			return (size() + (m_nSize - 1) * 4);
		}
		return  size();
	}

	public  byte[] GetBytes() throws NullPointerException {
		byte[] pData = null;
		pData = new byte[sizeof()];
		int nPos = 0;
		System.arraycopy(BytesClass.IntToBytes( m_nMask ),0,pData, nPos, 4);
		nPos += 4;
		System.arraycopy(BytesClass.IntToBytes( m_nSize ),0,pData, nPos, 4);
		nPos += 4;
		for ( int i = 0; i<m_nSize; i++)
		{
			System.arraycopy(BytesClass.IntToBytes(m_cData[i]),0,pData, nPos, 4);
			nPos += 4;
		}
		return pData;
	}
	public static int ReadData(AnsCaiWuOtherData pAnsCaiWuOtherData,byte[] pData, int nBegin) {
		int i = 0;
		int nStart = nBegin;

		if (pAnsCaiWuOtherData == null) {
			return -1;
		}

		pAnsCaiWuOtherData.m_nMask  = BytesClass.BytesToInt(pData, nStart);
		nStart += 4;
		pAnsCaiWuOtherData.m_nSize = BytesClass.BytesToInt(pData, nStart);
		nStart += 4;
		if (pAnsCaiWuOtherData.m_nSize > 0) {
			// Rejects counts that cannot fit in the bytes left: a 20-byte buffer read from offset
			// 8 allows at most (20-8)/4 = 3 ints.
			if (pAnsCaiWuOtherData.m_nSize > (pData.length - nStart) / 4) {
				return -1;
			}
			pAnsCaiWuOtherData.m_cData = new int[pAnsCaiWuOtherData.m_nSize];
			for (i = 0; i < pAnsCaiWuOtherData.m_nSize; i++) {
				pAnsCaiWuOtherData.m_cData[i] = BytesClass.BytesToInt(pData, nStart);
				nStart += 4;
			}
		} 
		return nStart;
	}
}
