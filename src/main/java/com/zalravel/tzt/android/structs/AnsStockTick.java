/*
 * Holds tick data as a 4-byte int count followed by that many StockTick records, parsed from a
 * byte buffer. ReadData returns the offset after the last tick, -1 on a null target or bad count,
 * or the tick reader's own negative result on failure.
 */
package com.zalravel.tzt.android.structs;

import com.zalravel.tzt.android.base.BytesClass;

public class AnsStockTick {
	public int m_nSize;
	public StockTick[] m_traData;
	public AnsStockTick() {
		m_nSize = 0;
		m_traData = null;
	}
	
	/**
	 * Allocates nSize slots but leaves each one null until filled.
	 */
	public AnsStockTick(int nSize) {
		m_nSize = nSize;
		m_traData = new StockTick[nSize];
	}

	public static int size() {
		return (4 + StockTick.size());
	}

	public int sizeof() {
		if (m_nSize > 0) {
			return (size() + (m_nSize - 1) * StockTick.size());
		}
		return size();
	}

	public byte[] GetBytes() throws NullPointerException {
		byte[] pData = null;
		pData = new byte[sizeof()];
		
		
		return pData;
	}
	public static int ReadData(AnsStockTick pAnsStockTick,byte[] pData, int nBegin) {
		int i = 0;
		int nStart = nBegin;

		if (pAnsStockTick == null) {
			return -1;
		}

		pAnsStockTick.m_nSize  = BytesClass.BytesToInt(pData, nStart);
		nStart += 4;
		// A negative count, or one larger than the bytes remaining, is rejected before any
		// allocation.
		if (pAnsStockTick.m_nSize < 0 || pAnsStockTick.m_nSize > pData.length - nStart) {
			return -1;
		}
		{
			// A zero count still sets an empty, non-null array.
			pAnsStockTick.m_traData = new StockTick[pAnsStockTick.m_nSize];
			for (i = 0; i < pAnsStockTick.m_nSize; i++) {
				pAnsStockTick.m_traData[i] = new StockTick();
				nStart = StockTick.ReadData(pAnsStockTick.m_traData[i], pData,
						nStart);
				if (nStart < 0) {
					return nStart;
				}
			}
		} 
		return nStart;
	}
}
