/*
 * Decodes one 36-byte record from a byte buffer: nine 4-byte values, six integers and three
 * floats. ReadData reads them in buffer order and returns the offset just past the record, so
 * records can be read back to back.
 */
package com.zalravel.tzt.android.structs;

import com.zalravel.tzt.android.base.BytesClass;

public class TagRWCFData  {
	//arrow color
	public static final int RWCFUP = 1010101;
	public static final int RWCFDOWN = 9010901;
	//detail begin
    public int		lDate;
    //triangle's base point in sides
    public int		lID;//中点id
    public int		raArrow;
    public int      nLastDays;
    //detail end
    //begin date
    public int		nStartDate;
    //begin date's price
    public float		fStartPrice;
    public float		fUpPrice;
    public float		fDownPrice;
    public int		nFY;
    public byte[] m_bData; 
	public static int sizeof()
	{
		return 36;
	}
	public TagRWCFData()
	{
		m_bData = new byte[sizeof()];
	}
	public static int ReadData(TagRWCFData tagRWCFData, byte[] pData, int nBegin)
	{
		int nInter = 0;
		// A null target consumes nothing and returns nBegin unchanged.
		if (tagRWCFData == null) return nBegin;
		
			// The buffer puts lID first and lDate second, the reverse of the field declarations,
			// so swapping these two reads would swap the values.
			tagRWCFData.lID =  BytesClass.BytesToInt(pData, nBegin + nInter);		        
			nInter += 4;
			tagRWCFData.lDate =  BytesClass.BytesToInt(pData, nBegin + nInter);		        
			nInter += 4;
			tagRWCFData.raArrow =  BytesClass.BytesToInt(pData, nBegin + nInter);		        
			nInter += 4;
			tagRWCFData.nLastDays =  BytesClass.BytesToInt(pData, nBegin + nInter);		        
			nInter += 4;
			
			tagRWCFData.nStartDate =  BytesClass.BytesToInt(pData, nBegin + nInter);		        
			nInter += 4;
			// Prices arrive as the raw IEEE-754 bit pattern of a float, so intBitsToFloat
			// reinterprets the bits rather than converting the number; an int of 0x3F800000 gives
			// 1.0f.
			tagRWCFData.fStartPrice =  Float.intBitsToFloat(BytesClass.BytesToInt(pData, nBegin + nInter));		        
			nInter += 4;
			tagRWCFData.fUpPrice =  Float.intBitsToFloat(BytesClass.BytesToInt(pData, nBegin + nInter));		        
			nInter += 4;
			tagRWCFData.fDownPrice =  Float.intBitsToFloat(BytesClass.BytesToInt(pData, nBegin + nInter));		        
			nInter += 4;
			tagRWCFData.nFY =  BytesClass.BytesToInt(pData, nBegin + nInter);		        
			nInter += 4;
			
       
		
		return nBegin + nInter;
	}
	
}
