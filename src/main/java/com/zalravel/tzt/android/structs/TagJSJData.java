/*
 * Holds one record of six 32-bit integers decoded from a byte buffer. ReadData fills the fields in
 * declaration order and returns the offset just past the record, so callers can step through
 * consecutive records.
 */
package com.zalravel.tzt.android.structs;

import com.zalravel.tzt.android.base.BytesClass;

public class TagJSJData  {
    public int		m_lDate;
    public int		m_Trend;
    public int		m_Perline;
    public int		m_buy;
    public int		m_sell;
    public int		m_bDef;
    public byte[] m_bData; 
	public static int sizeof()
	{
		return 24;
	}
	public TagJSJData()
	{
		m_bData = new byte[sizeof()];
	}
	public static int ReadData(TagJSJData tagJSJData, byte[] pData, int nBegin)
	{
		int nInter = 0;
		// With a null target nothing is read and the original offset comes back, so a caller's
		// cursor does not move.
		if (tagJSJData == null) return nBegin;
		
			tagJSJData.m_lDate =  BytesClass.BytesToInt(pData, nBegin + nInter);		        
			nInter += 4;
			tagJSJData.m_Trend =  BytesClass.BytesToInt(pData, nBegin + nInter);		        
			nInter += 4;
			tagJSJData.m_Perline =  BytesClass.BytesToInt(pData, nBegin + nInter);		        
			nInter += 4;
			tagJSJData.m_buy =  BytesClass.BytesToInt(pData, nBegin + nInter);		        
			nInter += 4;
			tagJSJData.m_sell =  BytesClass.BytesToInt(pData, nBegin + nInter);		        
			nInter += 4;
			tagJSJData.m_bDef =  BytesClass.BytesToInt(pData, nBegin + nInter);		        
			nInter += 4;
       
		
		return nBegin + nInter;
	}
}
