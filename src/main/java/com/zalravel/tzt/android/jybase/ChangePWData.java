/*
 * Holds a password change request: key, old and new password, and type, initially zero or empty.
 */
package com.zalravel.tzt.android.jybase;

class ChangePWData
{


	public int 	  m_nKey;
	public String m_OldPW;
	public String m_NewPW;
	
	public int m_nType;	

	public ChangePWData()
	{
		m_nKey = 0;
		m_OldPW = "";
		m_NewPW = "";	
		m_nType = 0;
	}
}
