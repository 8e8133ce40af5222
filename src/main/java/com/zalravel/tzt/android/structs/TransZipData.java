/*
 * Plain holder of two short and two int fields, with no logic.
 */
package com.zalravel.tzt.android.structs;

public class TransZipData  {
	public short		m_nType;		
	public short    	m_nAlignment;
	public int			m_lZipLen;
	public int			m_lOrigLen;
    public TransZipData() {	
    }
}
