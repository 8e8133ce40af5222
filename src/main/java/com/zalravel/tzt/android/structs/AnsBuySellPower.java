/*
 * Holds a reply made of a 2-byte record count, a 2-byte alignment field and that many
 * BuySellPowerData records, and parses it from a byte buffer. ReadData moves a cursor through the
 * buffer and returns the offset just past the last record. It returns -1 if the target is null or
 * any record fails to read. sizeof adds each record's own size to the 4-byte header.
 */
package com.zalravel.tzt.android.structs;

import com.zalravel.tzt.android.base.BytesClass;

public class AnsBuySellPower {
	public short m_nHisLen;
	public short m_nAlignment;
	public BuySellPowerData[] m_pHisData;

	public AnsBuySellPower() {
		m_nHisLen = 0;
		m_nAlignment = 0;
		m_pHisData = null;
	}

	public static int size() {
		return (4 + BuySellPowerData.size());
	}

	public int sizeof() {
		int iSize;

		iSize = 4;
		if (m_nHisLen > 0) {
			for (int i = 0; i < m_nHisLen; i++) {
				iSize += m_pHisData[i].sizeof();
			}

		} else {
			// An empty reply still reports size(), which counts one record, not just the 4-byte
			// header.
			iSize = size();
		}
		return iSize;
	}

	public  byte[] GetBytes() throws NullPointerException {
		byte[] pData = null;
		// Only allocates a zeroed buffer of sizeof() bytes; no field is written into it.
		pData = new byte[sizeof()];
		return pData;
	}
	public static int ReadData(AnsBuySellPower pAnsBuySellPower,byte[] pData, int nBegin) {
		int i = 0;
		int nStart = nBegin;

		if (pAnsBuySellPower == null) {
			return -1;
		}

		pAnsBuySellPower.m_nHisLen  = BytesClass.BytesToShort(pData, nStart);
		nStart += 2;
		pAnsBuySellPower.m_nAlignment = BytesClass.BytesToShort(pData, nStart);
		nStart += 2;
		if (pAnsBuySellPower.m_nHisLen > 0) {
			pAnsBuySellPower.m_pHisData = new BuySellPowerData[pAnsBuySellPower.m_nHisLen];
			for (i = 0; i < pAnsBuySellPower.m_nHisLen; i++) {
				pAnsBuySellPower.m_pHisData[i] = new BuySellPowerData();
				nStart = BuySellPowerData.ReadData(pAnsBuySellPower.m_pHisData[i], pData, nStart);
				if (nStart < 0) {
					return -1;
				}
			}
		} 
		return nStart;
	}
}
