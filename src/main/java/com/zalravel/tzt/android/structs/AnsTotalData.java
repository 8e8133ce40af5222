/*
 * Parses a reply of a 2-byte count, a 2-byte alignment field and that many TotalItem records. It
 * returns the offset after the last record, or -1 on a null target or a failed record. m_dhHead is
 * neither read nor allocated here, and with no constructor every field starts null or zero.
 */
package com.zalravel.tzt.android.structs;

import com.zalravel.tzt.android.base.BytesClass;

public class AnsTotalData {
	public DataHead m_dhHead;
	public short m_nHisLen;
	public short m_nAlignment;
	public TotalItem[] m_pHisData;

	public static int ReadData(AnsTotalData pAnsTrendData,byte[] pData, int nBegin) {
		int i = 0;
		int nStart = nBegin;

		if (pAnsTrendData == null) {
			return -1;
		}

		pAnsTrendData.m_nHisLen  = BytesClass.BytesToShort(pData, nStart);
		nStart += 2;
		pAnsTrendData.m_nAlignment = BytesClass.BytesToShort(pData, nStart);
		nStart += 2;
		if (pAnsTrendData.m_nHisLen > 0) {
			pAnsTrendData.m_pHisData = new TotalItem[pAnsTrendData.m_nHisLen];
			for (i = 0; i < pAnsTrendData.m_nHisLen; i++) {
				pAnsTrendData.m_pHisData[i] = new TotalItem();
				nStart = TotalItem.ReadData(pAnsTrendData.m_pHisData[i], pData,
						nStart);
				if (nStart < 0) {
					return -1;
				}
			}
		} 
		return nStart;
	}
}
