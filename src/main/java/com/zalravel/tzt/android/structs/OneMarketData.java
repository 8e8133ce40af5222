/*
 * Reads one market's initialization data from a buffer, advancing an offset: the exchange info
 * first, then the stock count and alignment shorts, then that many stock records in turn. Any
 * nested read that returns a negative offset stops the parse with -1.
 */
package com.zalravel.tzt.android.structs;

import com.zalravel.tzt.android.base.BytesClass;

/**
 * 一个市场的初始化数据: CommBourseInfo, short stock count, short alignment, then count
 * StockInitInfo of 32 bytes each.
 */
public class OneMarketData
{
	public CommBourseInfo m_biInfo;		//市场信息
	public short m_nSize;				//股票个数
	public short m_nAlignment;
	public StockInitInfo[] m_pstInfo;	//市场下的所有股票

	public OneMarketData()
	{
		m_biInfo = new CommBourseInfo();
		m_nSize = 0;
		m_nAlignment = 0;
		m_pstInfo = new StockInitInfo[0];
	}
	//根据字节填充结构体
	//返回值：返回读取结束的位置,返回负数的时候说明错误
	public static int ReadData(OneMarketData pData, byte[] pBuffer, int nBegin)
	{
		if(pData == null)
			return -1;
		int nOffset = CommBourseInfo.ReadData(pData.m_biInfo, pBuffer, nBegin);
		if(nOffset < 0) return -1;
		pData.m_nSize = BytesClass.BytesToShort(pBuffer, nOffset);
		nOffset += 2;
		pData.m_nAlignment = BytesClass.BytesToShort(pBuffer, nOffset);
		nOffset += 2;
		// A count of zero or below gives an empty array, so the loop reads nothing and the offset
		// stays just past the alignment.
		pData.m_pstInfo = new StockInitInfo[pData.m_nSize > 0 ? pData.m_nSize : 0];
		for(int i=0; i<pData.m_pstInfo.length; i++)
		{
			pData.m_pstInfo[i] = new StockInitInfo();
			nOffset = StockInitInfo.ReadData(pData.m_pstInfo[i], pBuffer, nOffset);
			if(nOffset < 0) return -1;
		}
		return nOffset;
	}
}
