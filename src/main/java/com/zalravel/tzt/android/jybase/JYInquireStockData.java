/*
 * Paged query request holder; the constructor starts the position at -1 and leaves key, maximum
 * count and refresh flag at 0.
 */
package com.zalravel.tzt.android.jybase;

// 查询股东具体请求数据
class JYInquireStockData 
{
	public int m_nKey;           // 数据KEY
	public String m_stockcode;   // 代码
	public int m_nStartPos;      // 开始位置
	public int m_nMaxCount;      // 最大取数据条数
	public int m_nNeedCheck;     // 刷新数据
	
	// 构造
	public JYInquireStockData()
	{
		m_nKey = 0;
		m_stockcode = "";
		m_nStartPos = -1;
		m_nMaxCount = 0;
		m_nNeedCheck = 0;
	}
}
