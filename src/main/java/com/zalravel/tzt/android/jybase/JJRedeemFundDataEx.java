/*
 * Plain holder for one fund redemption order; the constructor sets the key to 0 and every text
 * field, price and volume included, to an empty string.
 */
package com.zalravel.tzt.android.jybase;

// 基金赎回扩展版数据
class JJRedeemFundDataEx 
{
	public int m_nKey;                     // 数据KEY
	public String m_FundCode;          // 基金代码
	public String m_account;           // 客户代码
	public String m_accountType;       // 账号类型
	public String m_Price;             // 赎回价格
	public String m_Volume;            // 赎回数量
	
	// 构造函数 
	public JJRedeemFundDataEx()
	{
		m_nKey = 0;
		m_FundCode = "";   
		m_account = "";
		m_accountType = "";
		m_Price = "";         
		m_Volume = "";        
	}
}
