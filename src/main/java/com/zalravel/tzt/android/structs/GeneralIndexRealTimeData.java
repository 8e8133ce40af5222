package com.zalravel.tzt.android.structs;

/**
 * Plain holder for index quote fields; it has no byte size or reader of its own.
 */
public class GeneralIndexRealTimeData
{
	public int				m_lOpen;				//开盘
	public int				m_lMaxPrice;			//最高价
	public int				m_lMinPrice;			//最低
	public int				m_lNewPrice;			//现手价格
	public int				m_lTotal;				//现手总成交
	public int				m_nHand;				//现手成交（注意，这里一般是大单即2000股或0.2hand。Android中以成交次数表示）
	public int				m_lADL;					//涨跌值
	public short			m_nLead;				//领先指标
	public short			m_nRiseTrend;			//涨势
	public short			m_nFallTrend;			//跌势
	public int				m_lBuyCount;			//买盘
	public int				m_lSellCount;			//卖盘
}
