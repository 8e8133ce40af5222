/*
 * Decodes one 40-byte record of ten 32-bit integers from a byte buffer into public fields, read in
 * declaration order from the given offset. ReadData returns the offset just past the record, so a
 * caller can read an array of records by feeding each result back as the next nBegin; sizeof gives
 * the same 40-byte stride.
 */
package com.zalravel.tzt.android.structs;

import com.zalravel.tzt.android.base.BytesClass;

public class TagKXZZData {
    public int m_lDate;
    public int m_QRline; 		//多方雷达线
    public int m_QLline;         //空方雷达线
    public int m_BLline;
    public int m_tigline;
    public int m_lpdline;
    public int m_wapline;
    public int m_NewPr;
    public int m_A1;     //空头死叉
    public int m_A3;		   //多头看多	
    public byte[] m_bData; 
	public static int sizeof()
	{
		return 40;
	}
	public TagKXZZData()
	{
		m_bData = new byte[sizeof()];
	}
	public static int ReadData(TagKXZZData tagKXZZData, byte[] pData, int nBegin)
	{
		int nInter = 0;
		// With no target object nothing is read and nBegin comes back unchanged, e.g. 120 stays
		// 120.
		if (tagKXZZData == null) return nBegin;
		
		tagKXZZData.m_lDate =  BytesClass.BytesToInt(pData, nBegin + nInter);		        
			nInter += 4;
			tagKXZZData.m_QRline =  BytesClass.BytesToInt(pData, nBegin + nInter);		        
			nInter += 4;
			tagKXZZData.m_QLline =  BytesClass.BytesToInt(pData, nBegin + nInter);		        
			nInter += 4;
			tagKXZZData.m_BLline =  BytesClass.BytesToInt(pData, nBegin + nInter);		        
			nInter += 4;			
			tagKXZZData.m_tigline =  BytesClass.BytesToInt(pData, nBegin + nInter);		        
			nInter += 4;
			tagKXZZData.m_lpdline =  BytesClass.BytesToInt(pData, nBegin + nInter);		        
			nInter += 4;
			tagKXZZData.m_wapline =  BytesClass.BytesToInt(pData, nBegin + nInter);		        
			nInter += 4;
			tagKXZZData.m_NewPr =  BytesClass.BytesToInt(pData, nBegin + nInter);		        
			nInter += 4;	
			tagKXZZData.m_A1 =  BytesClass.BytesToInt(pData, nBegin + nInter);		        
			nInter += 4;
			tagKXZZData.m_A3 =  BytesClass.BytesToInt(pData, nBegin + nInter);		        
			nInter += 4;
			
		
		// Returns nBegin + 40; from offset 0 the next record starts at 40.
		return nBegin + nInter;
	}

}
