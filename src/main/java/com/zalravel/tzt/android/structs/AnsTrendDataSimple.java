package com.zalravel.tzt.android.structs;

import com.zalravel.tzt.android.base.BytesClass;

/**
 * 简单分时 (779 prices, 780 volumes): short count, short alignment, StockOtherData (24), the
 * market's quote record (ShareRealTimeData, as long as that market's record), count 4-byte
 * values, then an int m_lTotal and m_lTotal 4-byte real-info times (hhmmss).
 */
public class AnsTrendDataSimple
{
	/**
	 * Head of the real-info times: their count.
	 */
	public static class CalcHeader
	{
		public int m_lTotal;	//资讯时间个数
	}

	public short m_nHisLen;							//个数
	public short m_nAlignment;
	public StockOtherData m_othData;
	public ShareRealTimeData m_ShareRealTimeData;
	public int[] m_pHisData;						//每分钟价格(779)或累计量(780)
	public CalcHeader m_pCalcHeader;
	public int[] m_pRealInfo;						//资讯时间 hhmmss

	public AnsTrendDataSimple()
	{
		m_nHisLen = 0;
		m_nAlignment = 0;
		m_othData = new StockOtherData();
		m_ShareRealTimeData = new ShareRealTimeData();
		m_pHisData = null;
		m_pCalcHeader = new CalcHeader();
		m_pRealInfo = null;
	}
	//根据字节填充结构体, nMarket 决定实时数据的类型
	//返回值：返回读取结束的位置,返回负数的时候说明错误
	public static int ReadData(AnsTrendDataSimple pData, byte[] pBuffer, int nBegin, short nMarket)
	{
		if(pData == null)
			return -1;
		int nOffset = nBegin;
		pData.m_nHisLen = BytesClass.BytesToShort(pBuffer, nOffset);
		nOffset += 2;
		pData.m_nAlignment = BytesClass.BytesToShort(pBuffer, nOffset);
		nOffset += 2;
		nOffset = StockOtherData.ReadData(pData.m_othData, pBuffer, nOffset);
		if(nOffset < 0) return -1;
		nOffset = ShareRealTimeData.ReadData(pData.m_ShareRealTimeData, pBuffer, nOffset, nMarket);
		if(nOffset < 0) return -1;
		if(pData.m_nHisLen > 0)
		{
			pData.m_pHisData = new int[pData.m_nHisLen];
			for(int i=0; i<pData.m_nHisLen; i++)
			{
				pData.m_pHisData[i] = BytesClass.BytesToInt(pBuffer, nOffset);
				nOffset += 4;
			}
		}
		pData.m_pCalcHeader.m_lTotal = BytesClass.BytesToInt(pBuffer, nOffset);
		nOffset += 4;
		if(pData.m_pCalcHeader.m_lTotal > 0)
		{
			pData.m_pRealInfo = new int[pData.m_pCalcHeader.m_lTotal];
			for(int i=0; i<pData.m_pCalcHeader.m_lTotal; i++)
			{
				pData.m_pRealInfo[i] = BytesClass.BytesToInt(pBuffer, nOffset);
				nOffset += 4;
			}
		}
		return nOffset;
	}
}
