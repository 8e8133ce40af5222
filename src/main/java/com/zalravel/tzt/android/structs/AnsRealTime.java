/*
 * Holds real-time quotes as a 2-byte count, a 2-byte alignment field and that many
 * CommRealTimeData records, parsed from a byte buffer. ReadData returns the offset after the last
 * record, or -1 on a null target or a failed record.
 */
package com.zalravel.tzt.android.structs;

import com.zalravel.tzt.android.base.BytesClass;

public class AnsRealTime {
	public short m_nSize;
	public short m_nAlignment;
	public CommRealTimeData[] m_pnowData;

	public AnsRealTime() {
		m_nSize = 0;
		m_nAlignment = 0;
		m_pnowData = null;
	}

	public static int size() {
		return (4 + CommRealTimeData.size());
	}

	public int sizeof() {
		int iSize = 0;

		iSize = 4;
		if (m_nSize > 0) {
			for (int i = 0; i < m_nSize; i++) {
				iSize += m_pnowData[i].sizeof();
			}

		} else {
			// An empty reply reports size(), which counts the header plus one record.
			return size();
		}
		return iSize;
	}

	public byte[] GetBytes() throws NullPointerException {
		byte[] pData = null;

		pData = new byte[sizeof()];
		return pData;
	}
	public static int ReadData(AnsRealTime pAnsRealTime,byte[] pData, int nBegin) {
		int i = 0;
		int nStart = nBegin;

		if (pAnsRealTime == null) {
			return -1;
		}

		pAnsRealTime.m_nSize  = BytesClass.BytesToShort(pData, nStart);
		nStart += 2;
		pAnsRealTime.m_nAlignment = BytesClass.BytesToShort(pData, nStart);
		nStart += 2;
		// Unlike the int-count readers, this does not compare the count against the bytes left;
		// each record's reader must catch a short buffer.
		if (pAnsRealTime.m_nSize > 0) {
			pAnsRealTime.m_pnowData = new CommRealTimeData[pAnsRealTime.m_nSize];
			for (i = 0; i < pAnsRealTime.m_nSize; i++) {
				pAnsRealTime.m_pnowData[i] = new CommRealTimeData();
				nStart = CommRealTimeData.ReadData(pAnsRealTime.m_pnowData[i], pData,
						nStart);
				if (nStart < 0) {
					return -1;
				}
			}
		} 
		return nStart;
	}
}
