package com.zalravel.tzt.android.structs;

import com.zalravel.tzt.android.base.BytesClass;

/**
 * 交易所(市场)信息: short market type, short type count, int date (yyyymmdd), then count StockType
 * of 80 bytes each. GetStockType and GetTimer index m_stNewType by sub-market and fall back to
 * entry 0, so a market needs at least one type.
 */
public class CommBourseInfo
{
	public short m_nMarketType;			//市场类型
	public short m_cCount;				//证券类型个数
	public int m_lDate;					//日期 yyyymmdd
	public StockType[] m_stNewType;		//证券类型信息

	public CommBourseInfo()
	{
		m_nMarketType = 0;
		m_cCount = 0;
		m_lDate = 0;
		m_stNewType = new StockType[0];
	}
	//根据字节填充结构体
	//返回值：返回读取结束的位置,返回负数的时候说明错误
	public static int ReadData(CommBourseInfo pData, byte[] pBuffer, int nBegin)
	{
		if(pData == null)
			return -1;
		int nOffset = nBegin;
		pData.m_nMarketType = BytesClass.BytesToShort(pBuffer, nOffset);
		nOffset += 2;
		pData.m_cCount = BytesClass.BytesToShort(pBuffer, nOffset);
		nOffset += 2;
		pData.m_lDate = BytesClass.BytesToInt(pBuffer, nOffset);
		nOffset += 4;
		pData.m_stNewType = new StockType[pData.m_cCount > 0 ? pData.m_cCount : 0];
		for(int i=0; i<pData.m_stNewType.length; i++)
		{
			pData.m_stNewType[i] = new StockType();
			nOffset = StockType.ReadData(pData.m_stNewType[i], pBuffer, nOffset);
			if(nOffset < 0) return -1;
		}
		return nOffset;
	}
}
