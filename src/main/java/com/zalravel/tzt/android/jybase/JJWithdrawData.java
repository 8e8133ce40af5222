/*
 * Plain holder of account, entrust number, entrust date and company code for one request; the
 * constructor leaves the key 0 and every string empty.
 */
package com.zalravel.tzt.android.jybase;

// 基金设置权益分派（分红方式）数据
class JJWithdrawData 
{
	public int m_nKey;               // 数据KEY
	public String m_account;         // 客户账号
	public String m_contact;         // 委托序号
	public String m_EntrustDate;     // 委托日期 YYYYMMDD
	public String m_GSDM;            // 公司代码
	
	// 构造函数 
	public JJWithdrawData()
	{
		m_nKey = 0;
		m_account = "";   
		m_contact = "";
		m_EntrustDate = "";         
		m_GSDM = "";        
	}
}
