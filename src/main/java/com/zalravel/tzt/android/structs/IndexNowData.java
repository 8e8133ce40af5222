package com.zalravel.tzt.android.structs;

import com.zalravel.tzt.android.base.BytesClass;

/**
 * 指数实时数据: 60 bytes, read in declaration order. Twelve 4-byte ints and six 2-byte shorts:
 * the six quote ints shared with the stock records, then the index breadth and trend fields.
 */
public class IndexNowData
{
	public int				m_lOpen;			//开盘
	public int				m_lMaxPrice;		//最高价
	public int				m_lMinPrice;		//最低
	public int				m_lNewPrice;		//最新价
	public int				m_lTotal;			//总手
	public int				m_fAvgPrice;		//成交金额, float 的位 (Float.intBitsToFloat)
	public short			m_nRiseCount;		//上涨家数
	public short			m_nFallCount;		//下跌家数
	public int				m_nTotalStock1;		//总家数(m_nTotalStock2 为0时使用)
	public int				m_lBuyCount;		//委买量
	public int				m_lSellCount;		//委卖量
	public short			m_nLead;			//领先指标
	public short			m_nRiseTrend;		//涨势
	public short			m_nFallTrend;		//跌势
	public short			m_nTotalStock2;		//总家数
	public int				m_lADL;				//涨跌值
	public int				m_nHand;			//每手股数
	public int				m_lPreClose;		//昨收

	public IndexNowData()
	{
	}
	/**
	 * Copies every field of pData; a null pData leaves this unchanged.
	 */
	public void SetIndexNowData(IndexNowData pData)
	{
		if(pData == null)
			return;
		m_lOpen = pData.m_lOpen;
		m_lMaxPrice = pData.m_lMaxPrice;
		m_lMinPrice = pData.m_lMinPrice;
		m_lNewPrice = pData.m_lNewPrice;
		m_lTotal = pData.m_lTotal;
		m_fAvgPrice = pData.m_fAvgPrice;
		m_nRiseCount = pData.m_nRiseCount;
		m_nFallCount = pData.m_nFallCount;
		m_nTotalStock1 = pData.m_nTotalStock1;
		m_lBuyCount = pData.m_lBuyCount;
		m_lSellCount = pData.m_lSellCount;
		m_nLead = pData.m_nLead;
		m_nRiseTrend = pData.m_nRiseTrend;
		m_nFallTrend = pData.m_nFallTrend;
		m_nTotalStock2 = pData.m_nTotalStock2;
		m_lADL = pData.m_lADL;
		m_nHand = pData.m_nHand;
		m_lPreClose = pData.m_lPreClose;
	}
	public static int size()
	{
		return 12*4 + 6*2;
	}
	public int sizeof()
	{
		return size();
	}
	/**
	 * Returns nBegin + 60, or -1 when pData is null.
	 */
	public static int ReadData(IndexNowData pData, byte[] pBuffer, int nBegin)
	{
		if(pData == null)
			return -1;
		pData.m_lOpen = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_lMaxPrice = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_lMinPrice = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_lNewPrice = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_lTotal = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_fAvgPrice = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_nRiseCount = BytesClass.BytesToShort(pBuffer, nBegin);
		nBegin += 2;
		pData.m_nFallCount = BytesClass.BytesToShort(pBuffer, nBegin);
		nBegin += 2;
		pData.m_nTotalStock1 = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_lBuyCount = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_lSellCount = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_nLead = BytesClass.BytesToShort(pBuffer, nBegin);
		nBegin += 2;
		pData.m_nRiseTrend = BytesClass.BytesToShort(pBuffer, nBegin);
		nBegin += 2;
		pData.m_nFallTrend = BytesClass.BytesToShort(pBuffer, nBegin);
		nBegin += 2;
		pData.m_nTotalStock2 = BytesClass.BytesToShort(pBuffer, nBegin);
		nBegin += 2;
		pData.m_lADL = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_nHand = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		pData.m_lPreClose = BytesClass.BytesToInt(pBuffer, nBegin);
		nBegin += 4;
		return nBegin;
	}
}
