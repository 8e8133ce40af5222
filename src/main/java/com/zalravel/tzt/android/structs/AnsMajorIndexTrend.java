/*
 * Holds an index trend reply: an IndexNowData block, a 2-byte count, a 2-byte alignment field,
 * then count records of four 4-byte ints. ReadData stores those ints flat in m_pRet, four per
 * record, and leaves m_pHisData untouched. getPriceVolItem builds price and total pairs from
 * m_pHisData instead, so the two views are filled by different code.
 */
package com.zalravel.tzt.android.structs;

import com.zalravel.tzt.android.base.BytesClass;

public class AnsMajorIndexTrend {
	public IndexNowData m_indData;
	public short m_nHisLen;
	public short m_nAlignment;
	public PriceVolItem[] m_pHisData;
	public int[] m_pRet;
	public AnsMajorIndexTrend() {
		m_indData = new IndexNowData();
		m_nHisLen = 0;
		m_nAlignment = 0;
		m_pHisData = null;
		m_pRet = null;
	}

	/**
	 * For example, with m_nHisLen 2 the result is [price0, total0, price1, total1]; a null array
	 * or entry leaves its pair at zero.
	 */
	public int[] getPriceVolItem() {
		int[] pRet = null;
		pRet = new int[m_nHisLen * 2];
		for ( int i = 0 ; i < m_nHisLen ; i++)
		{
			if ( m_pHisData == null || m_pHisData[ i] == null)
				continue;
			pRet[2 * i ] = m_pHisData[i].m_lNewPrice;
			pRet[2 * i + 1] = m_pHisData[i].m_lTotal;
		}
		return pRet;
	}

	public static int size() {
		return (2 + 2 + IndexNowData.size() + PriceVolItem.size());
	}

	public int sizeof() {
		if (m_nHisLen > 0) {
			return (size() + (m_nHisLen - 1) * PriceVolItem.size());
		}
		return size();
	}

	public  byte[] GetBytes() throws NullPointerException {
		byte[] pData = null;

		pData = new byte[sizeof()];
		return pData;
	}
	public static int ReadData(AnsMajorIndexTrend pAnsTrendData,byte[] pData, int nBegin) {
		int i = 0;
		int nStart = nBegin;

		if (pAnsTrendData == null) {
			return -1;
		}

		i = IndexNowData.ReadData(pAnsTrendData.m_indData, pData, nStart);
		if (i < 0) {
			return -1;
		} else {
			nStart = i;
		}

		pAnsTrendData.m_nHisLen = BytesClass.BytesToShort(pData, nStart);
		nStart += 2;
		pAnsTrendData.m_nAlignment = BytesClass.BytesToShort(pData, nStart);
		nStart += 2;
		
		if (pAnsTrendData.m_nHisLen > 0) {
			// Record i occupies m_pRet[4i] to m_pRet[4i+3].
			pAnsTrendData.m_pRet = new int[pAnsTrendData.m_nHisLen * 4];
			for (i = 0; i < pAnsTrendData.m_nHisLen; i++) {
				
				pAnsTrendData.m_pRet[ i*4 ] = BytesClass.BytesToInt(pData, nStart);
				nStart += 4;
				// Stops as soon as the cursor reaches the buffer end, so a short buffer leaves the
				// remaining m_pRet entries zero and returns an offset equal to or past the length.
				if(nStart >= pData.length) break;
				pAnsTrendData.m_pRet[ i*4 +1] = BytesClass.BytesToInt(pData, nStart);
				nStart += 4;
				if(nStart >= pData.length) break;
				pAnsTrendData.m_pRet[ i*4 +2 ] = BytesClass.BytesToInt(pData, nStart);
				nStart += 4;
				
				if(nStart >= pData.length) break;
				pAnsTrendData.m_pRet[ i * 4 +3 ] = BytesClass.BytesToInt(pData, nStart);
				nStart += 4;
				if(nStart >= pData.length) break;
			}
		} 
		return nStart;
	}
}
