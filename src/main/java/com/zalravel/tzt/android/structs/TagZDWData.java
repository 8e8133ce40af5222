/*
 * Decodes one 36-byte record of nine 32-bit integers from a byte buffer, in declaration order,
 * starting at nBegin. ReadData returns nBegin + 36, so callers step through consecutive records by
 * passing each result back in. With a null target it reads nothing and returns nBegin unchanged.
 */
package com.zalravel.tzt.android.structs;

import com.zalravel.tzt.android.base.BytesClass;

public class TagZDWData {
    public int m_lDate;   					
    public int m_zdw;      //止盈止损线
    public int m_color;		//红色看多，绿色准备止损
    public int m_DurSell;
    public int m_AllSell;
    public int m_buy;
    public int m_Import;
    public int m_QRline; //多方安全 1
    public int m_bNeep;    //不需要标记		    
    public byte[] m_bData; 
	public static int sizeof()
	{
		// 36 equals the nine 4-byte fields ReadData consumes, so changing the field list means
		// updating both.
		return 36;
	}
	public TagZDWData()
	{
		m_bData = new byte[sizeof()];
	}
	public static int ReadData(TagZDWData tagZDWData, byte[] pData, int nBegin)
	{
		int nInter = 0;
		if (tagZDWData == null) return nBegin;
		
			tagZDWData.m_lDate =  BytesClass.BytesToInt(pData, nBegin + nInter);		        
			nInter += 4;
			tagZDWData.m_zdw =  BytesClass.BytesToInt(pData, nBegin + nInter);		        
			nInter += 4;
			tagZDWData.m_color =  BytesClass.BytesToInt(pData, nBegin + nInter);		        
			nInter += 4;
			tagZDWData.m_DurSell =  BytesClass.BytesToInt(pData, nBegin + nInter);		        
			nInter += 4;			
			tagZDWData.m_AllSell =  BytesClass.BytesToInt(pData, nBegin + nInter);		        
			nInter += 4;
			tagZDWData.m_buy =  BytesClass.BytesToInt(pData, nBegin + nInter);		        
			nInter += 4;
			tagZDWData.m_Import =  BytesClass.BytesToInt(pData, nBegin + nInter);		        
			nInter += 4;
			tagZDWData.m_QRline =  BytesClass.BytesToInt(pData, nBegin + nInter);		        
			nInter += 4;	
			tagZDWData.m_bNeep =  BytesClass.BytesToInt(pData, nBegin + nInter);		        
			nInter += 4;
			     
		
		return nBegin + nInter;
	}
}
