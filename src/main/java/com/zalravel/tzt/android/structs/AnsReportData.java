/*
 * Holds a report reply: a 2-byte count, a 2-byte alignment field, then that many records. The
 * records are either full CommRealTimeData or CommRealTimeDataSimple, chosen by the caller's mode.
 * ReadData fills one of the two arrays and returns the offset after the last record, or -1 on
 * failure. sizeof sums whichever array is present.
 */
package com.zalravel.tzt.android.structs;

import com.zalravel.tzt.android.base.BytesClass;

public class AnsReportData {
	public short m_nSize;
	public short m_nAlignment;
	public CommRealTimeData[] m_pstData;
	public CommRealTimeDataSimple[] m_pSimpleData;
	public AnsReportData() {
		m_nSize = 0;
		m_nAlignment = 0;
		m_pstData = null;
		m_pSimpleData = null;
	}
	public static int size() {
		return (4 + CommRealTimeData.size());
	}
	public int sizeof() {
		int iSize = 0;

		iSize = 4;
		// The full-record array wins when both arrays are set.
		if (m_nSize > 0 && m_pstData != null) {
			for (int i = 0; i < m_nSize; i++) {
				iSize += m_pstData[i].sizeof();
			}
			return iSize;
		} else if (m_nSize > 0 && m_pSimpleData != null) {
			for (int i = 0; i < m_nSize; i++) {
				iSize += m_pSimpleData[i].sizeof();
			}
			return iSize;
		} else {
			// Empty or unread data gives only the 4-byte header.
			return iSize;
		}
	}

	public byte[] GetBytes() throws NullPointerException {
		byte[] pData = null;

		pData = new byte[sizeof()];
		return pData;
	}
	public static int ReadData(AnsReportData pReportDataa,byte[] pData, int nBegin, int nMode) {
		int i = 0;
		int nStart = nBegin;

		if (pReportDataa == null) {
			return -1;
		}

		pReportDataa.m_nSize  = BytesClass.BytesToShort(pData, nStart);
		nStart += 2;
		pReportDataa.m_nAlignment = BytesClass.BytesToShort(pData, nStart);
		nStart += 2;
		{
			// Mode 1 selects simple records; any other mode reads full records. The array for the
			// other mode is left as it was, so an object reused across modes can hold both.
			if (pReportDataa.m_nSize > 0 && nMode == 1) {
				pReportDataa.m_pSimpleData = new CommRealTimeDataSimple[pReportDataa.m_nSize];
				for (i = 0; i < pReportDataa.m_nSize; i++) {
					pReportDataa.m_pSimpleData[i] = new CommRealTimeDataSimple();
					nStart = CommRealTimeDataSimple.ReadData(
							pReportDataa.m_pSimpleData[i], pData, nStart);
					if (nStart < 0) {
						return -1;
					}
				}
			} else if (pReportDataa.m_nSize > 0) {
				pReportDataa.m_pstData = new CommRealTimeData[pReportDataa.m_nSize];
				for (i = 0; i < pReportDataa.m_nSize; i++) {
					pReportDataa.m_pstData[i] = new CommRealTimeData();
					nStart = CommRealTimeData.ReadData(
							pReportDataa.m_pstData[i], pData, nStart);
					if (nStart < 0) {
						return -1;
					}
				}
			}
		}
		return nStart;
	}
}
