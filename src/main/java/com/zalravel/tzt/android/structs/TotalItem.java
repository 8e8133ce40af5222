/*
 * Reads one 4-byte count into m_nTotal and returns the offset after it, or -1 when no target is
 * given.
 */
package com.zalravel.tzt.android.structs;

import com.zalravel.tzt.android.base.BytesClass;

public class TotalItem  {
	public int			m_nTotal;
	

	public static int ReadData(TotalItem totalItem, byte[] data, int nBegin) 
	{
		int nInter = 0;
		if (totalItem == null) 
			return -1;
		
		totalItem.m_nTotal  	   = BytesClass.BytesToInt(data, nBegin+nInter);		                        nInter += 4;		


		return nBegin+nInter;
	}


}
