/*
 * Parses a lead reply: an IndexNowData block, a 2-byte count, a 2-byte alignment field, then that
 * many StockLeadData records. ReadData chains each part's reader and returns the offset after the
 * last record, or -1 on a null target or a failed part.
 */
package com.zalravel.tzt.android.structs;

import com.zalravel.tzt.android.base.BytesClass;

public class AnsLeadData {
	public IndexNowData m_indData;
	public short m_nHisLen;
	public short m_nAlignment;
	public StockLeadData[] m_pHisData;

	public AnsLeadData() {
		m_indData = new IndexNowData();
		m_nHisLen = 0;
		m_nAlignment = 0;
		m_pHisData = null;
	}

	public static int size() {
		return (4 + IndexNowData.size() + StockLeadData.size());
	}

	public int sizeof() {
		if (m_nHisLen > 0) {
			// Assumes fixed-size records: a count of 3 gives size() + 2*StockLeadData.size().
			return (size() + (m_nHisLen - 1) * StockLeadData.size());
		}
		return size();
	}

	public byte[] GetBytes() throws NullPointerException {
		byte[] pData = null;

		pData = new byte[sizeof()];
		
		return pData;
	}
	public static int ReadData(AnsLeadData pAnsLeadData,byte[] pData, int nBegin) {
		int i = 0;
		int nStart = nBegin;

		if (pAnsLeadData == null) {
			return -1;
		}

		// i briefly holds the offset returned by the index block before it is reused as the loop
		// counter.
		i = IndexNowData.ReadData(pAnsLeadData.m_indData, pData, nStart);
		if ( i < 0)
		{
			return -1;
		}
		else
		{
			nStart = i;
		}
		
		pAnsLeadData.m_nHisLen  = BytesClass.BytesToShort(pData, nStart);
		nStart += 2;
		pAnsLeadData.m_nAlignment = BytesClass.BytesToShort(pData, nStart);
		nStart += 2;
		if (pAnsLeadData.m_nHisLen > 0) {
			pAnsLeadData.m_pHisData = new StockLeadData[pAnsLeadData.m_nHisLen];
			for (i = 0; i < pAnsLeadData.m_nHisLen; i++) {
				pAnsLeadData.m_pHisData[i] = new StockLeadData();
				nStart = StockLeadData.ReadData(pAnsLeadData.m_pHisData[i], pData, nStart);
				if (nStart < 0) {
					return -1;
				}
			}
		} 
		return nStart;
	}
}
