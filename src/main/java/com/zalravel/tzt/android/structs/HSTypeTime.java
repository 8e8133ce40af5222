/*
 * Holds an open and close time pair as two shorts, read from and written to a 4-byte buffer in the
 * same order, with GetDist giving their difference.
 */
package com.zalravel.tzt.android.structs;

import com.zalravel.tzt.android.base.BytesClass;

public class HSTypeTime extends TztBaseClass {
	public short				m_nOpenTime;			//开盘交易时间
	public short				m_nCloseTime;			//收盘交易时间
	
	/**
	 * Subtracts the open time from the close time and narrows the result to short. For example,
	 * open 570 and close 900 give 330, and a close before the open gives a negative value.
	 */
	public short GetDist()
	{
		short nRet = 0;
		try
		{
			nRet = (short) (m_nCloseTime - m_nOpenTime);
		}
		catch(Exception e)
		{
		}
		return nRet;
	}
	
	public static int 		size() { return 2*2; }
	@Override
	public int sizeof() { return size(); }
	@Override
	public byte[] GetBytes()throws NullPointerException{
		byte[] bRet = new byte[sizeof()];
		int nIndex = 0;
		System.arraycopy(BytesClass.ShortToBytes(m_nOpenTime), 0, bRet, nIndex, 2);
		nIndex += 2;
		System.arraycopy(BytesClass.ShortToBytes(m_nCloseTime), 0, bRet, nIndex, 2);
		return bRet;
	}
	public static int ReadData(HSTypeTime pData, byte[] pBuffer, int nBegin){
		if(pData == null)
			return -1;
		pData.m_nOpenTime = BytesClass.BytesToShort(pBuffer, nBegin);
		nBegin += 2;
		pData.m_nCloseTime = BytesClass.BytesToShort(pBuffer, nBegin);
		nBegin += 2;
		return nBegin;
	}
}
