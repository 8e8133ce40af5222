/*
 * Plain holder for the last buy order's code, account, price and amount as strings; the
 * constructor empties the strings, sets the key to 0 and m_nNeedCheck to -1.
 */
package com.zalravel.tzt.android.jybase;

// 最近一次买入的交易数据
class JYBuyData 
{
	public int m_nKey;               // 数据KEY
	public String m_stockcode;       // 代码 
	public String m_accountType;     // 账号类型 
	public String m_account;         // 账号 
	public String m_price;           // 价格 
	public String m_amount;          // 数量 
	public int m_nNeedCheck;
	
	// 构造
	public JYBuyData()
	{
		m_nKey = 0;
		m_stockcode = "";      
		m_accountType = "";
		m_account = "";        
		m_price = "";          
		m_amount = "";  
		m_nNeedCheck = -1;
	}
}
