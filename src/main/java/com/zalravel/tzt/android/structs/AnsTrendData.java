/*
 * Holds a trend reply: a 2-byte count, a 2-byte alignment field, a StockOtherData block, a
 * ShareRealTimeData block, then count PriceVolItem records. ReadData reads these in exactly that
 * order, so the count comes before the two blocks even though the records follow them. It returns
 * the offset after the last record, or -1 if any step fails.
 */
package com.zalravel.tzt.android.structs;

import com.zalravel.tzt.android.base.BytesClass;

public class AnsTrendData {
	public short m_nHisLen;
	public short m_nAlignment;
	public StockOtherData m_othData;
	public ShareRealTimeData m_ShareRealTimeData;
	public PriceVolItem[] m_pHisData;

	public AnsTrendData() {
		m_nHisLen = 0;
		m_nAlignment = 0;
		m_othData = new StockOtherData();
		m_ShareRealTimeData = new ShareRealTimeData();
		m_pHisData = null;
	}

	public static int size() {
		return (4 + StockOtherData.size() + ShareRealTimeData.size() + PriceVolItem.size());
	}

	public int sizeof() {
		int iSize = 4;
		iSize += m_othData.sizeof();
		iSize += m_ShareRealTimeData.sizeof();
		if (m_nHisLen > 0) {
			for (short i = 0; i < m_nHisLen; i++) {
				iSize += m_pHisData[i].sizeof();
			}
		} else {
			// With no records this returns size(), built from the blocks' static sizes plus one
			// record, rather than the instance sizes summed above.
			return size();
		}
		return iSize;
	}

	public byte[] GetBytes() throws NullPointerException {
		byte[] pData = null;

		pData = new byte[sizeof()];
		return pData;
	}
	/**
	 * nMarket is passed only to the ShareRealTimeData reader, whose layout may depend on it.
	 */
	public static int ReadData(AnsTrendData pAnsTrendData,byte[] pData, int nBegin, short nMarket) {
		int i = 0;
		int nStart = nBegin;

		if (pAnsTrendData == null) {
			return -1;
		}

		pAnsTrendData.m_nHisLen  = BytesClass.BytesToShort(pData, nStart);
		nStart += 2;
		pAnsTrendData.m_nAlignment = BytesClass.BytesToShort(pData, nStart);
		nStart += 2;
		// i reuses the loop variable to hold each block reader's returned offset, so a negative
		// value can be caught before nStart is overwritten.
		i = StockOtherData.ReadData(pAnsTrendData.m_othData, pData, nStart);
		if (i < 0) {
			return -1;
		} else {
			nStart = i;
		}
		i = ShareRealTimeData.ReadData(pAnsTrendData.m_ShareRealTimeData,
				pData, nStart, nMarket);
		if (i < 0) {
			return -1;
		} else {
			nStart = i;
		}
		if (pAnsTrendData.m_nHisLen > 0) {
			pAnsTrendData.m_pHisData = new PriceVolItem[pAnsTrendData.m_nHisLen];
			for (i = 0; i < pAnsTrendData.m_nHisLen; i++) {
				pAnsTrendData.m_pHisData[i] = new PriceVolItem();
				nStart = PriceVolItem.ReadData(pAnsTrendData.m_pHisData[i], pData, nStart);
				if (nStart < 0) {
					return -1;
				}
			}
		} 
		return nStart;
	}
}
