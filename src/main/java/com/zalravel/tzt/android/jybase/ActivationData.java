/*
 * Holds an activation's key, mobile code and type, initially zero or empty.
 */
package com.zalravel.tzt.android.jybase;

class ActivationData
{

	public int m_nKey;

	public String m_mobilecode ;

	public int m_nType;

	public ActivationData()
	{
		m_nKey = 0;
		m_mobilecode = "";
		m_nType = 0;
	}
	
}
