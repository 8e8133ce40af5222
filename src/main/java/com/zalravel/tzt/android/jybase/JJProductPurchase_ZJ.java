/*
 * Holds an account string, a char device type and three padding chars, all zeroed or empty, with
 * m_nKey at 0.
 */
package com.zalravel.tzt.android.jybase;

class JJProductPurchase_ZJ
{
	public int  m_nKey;								/** key值*/
	public String m_Account; 
	public char m_DeviceType;
	public char m_Padded1; 
	public char m_Padded2; 
	public char m_Padded3; 
	
	public JJProductPurchase_ZJ()
	{
		m_nKey = 0;
		m_Account = "";
		m_DeviceType = 0;
		m_Padded1 = 0; 
		m_Padded2 = 0; 
		m_Padded3 = 0; 
	}
}
