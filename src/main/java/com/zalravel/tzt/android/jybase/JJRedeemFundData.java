/*
 * Describes a fund redemption by fund and company code, with the share amount and price kept as
 * strings; all start empty.
 */
package com.zalravel.tzt.android.jybase;

class JJRedeemFundData
{
	public int m_nKey ;					//key值，第三方可变
	public String m_FundCode;				//基金代码
	public String m_JJGSDM;				//基金公司代码
	public String m_Money;					//赎回份额
	public String m_Price;					//赎回价格
	public JJRedeemFundData()
	{
		m_nKey = 0;
		m_FundCode = "";
		m_JJGSDM = "";
		m_Money = "";
		m_Price = "";
	}
}
