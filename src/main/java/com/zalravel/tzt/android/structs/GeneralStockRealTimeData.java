package com.zalravel.tzt.android.structs;

/**
 * Plain holder for stock quote fields; unlike the HS classes it has no byte size or reader.
 */
public class GeneralStockRealTimeData
{
	public   int				m_lOpen;			//开盘
	public   int				m_lMaxPrice;		//最高价
	public   int				m_lMinPrice;		//最低
	public   int				m_lNewPrice;		//最新价
	public   int				m_lTotal;			//总手
	public   int				m_fAvgPrice;		//均价
	
	public   int				m_nHand;			//现手
	
	public   int				m_lSellPrice1;		//叫卖价1
	public   int				m_lBuyPrice1;		//叫买价1
	public   int				m_lSellCount;		//叫卖量(m_lSellPrice1)之和   在android中就是市场分析的叫买量、叫卖量
	public   int				m_lBuyCount;		//叫买量(m_lBuyPrice1)之和
}
