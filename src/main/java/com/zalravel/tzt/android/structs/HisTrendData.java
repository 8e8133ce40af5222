package com.zalravel.tzt.android.structs;

/**
 * 历史分时: StockHistoryTrendHead (date 4, previous close 4, a 112-byte quote slot, count 2,
 * alignment 2 = 124 bytes), then m_shHead.m_nSize StockCompHistoryData of 20 bytes.
 */
public class HisTrendData
{
	public StockHistoryTrendHead m_shHead;		//头
	public StockCompHistoryData[] m_shData;		//每分钟数据

	public HisTrendData()
	{
		m_shHead = new StockHistoryTrendHead();
		m_shData = null;
	}
	//根据字节填充结构体, nMarket 决定头中实时数据的类型
	//返回值：返回读取结束的位置,返回负数的时候说明错误
	public static int ReadData(HisTrendData pData, byte[] pBuffer, int nBegin, short nMarket)
	{
		if(pData == null)
			return -1;
		int nOffset = StockHistoryTrendHead.ReadData(pData.m_shHead, pBuffer, nBegin, nMarket);
		if(nOffset < 0) return -1;
		if(pData.m_shHead.m_nSize > 0)
		{
			pData.m_shData = new StockCompHistoryData[pData.m_shHead.m_nSize];
			for(int i=0; i<pData.m_shHead.m_nSize; i++)
			{
				pData.m_shData[i] = new StockCompHistoryData();
				nOffset = StockCompHistoryData.ReadData(pData.m_shData[i], pBuffer, nOffset);
				if(nOffset < 0) return -1;
			}
		}
		return nOffset;
	}
}
