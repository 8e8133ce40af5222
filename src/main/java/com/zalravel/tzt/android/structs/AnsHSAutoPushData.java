/*
 * Holds pushed quotes as a 4-byte int count followed by that many CommRealTimeData records, and
 * parses them from a byte buffer. ReadData returns the offset after the last record, or -1 if the
 * target is null, the count exceeds the bytes left or any record fails.
 */
package com.zalravel.tzt.android.structs;

import com.zalravel.tzt.android.base.BytesClass;

public class AnsHSAutoPushData {
	public int m_nSize;
    public  CommRealTimeData[] m_pstData;
    
    public AnsHSAutoPushData()
	{
    	m_nSize = 0;
    	m_pstData = null;
	}
   
    public static int size()
	{
		return (4 +CommRealTimeData.size());
	}
    public int sizeof()
	{
		int iSize = 0;

		iSize = 4;
		if ( m_nSize > 0 )
		{
			for ( int i=0; i<m_nSize; i++)
			{
				iSize += m_pstData[i].sizeof();
			}
			
		}
		else
		{
			// A zero count gives only the 4-byte header, unlike size(), which adds one record.
			return iSize;
		}
		
		return iSize;
	}
    public byte[] GetBytes() throws NullPointerException
	{
		byte[] pData = null;

		pData = new byte[sizeof()];
		return pData;
   }
    public static int ReadData( AnsHSAutoPushData pAnsHSAutoPushData,byte[] pData, int nBegin)
   	{
	int i = 0;
	int nStart = nBegin;

 	if (pAnsHSAutoPushData  == null)
	{
		return -1;
	}

	pAnsHSAutoPushData .m_nSize  = BytesClass.BytesToInt(pData, nStart);
	nStart += 4;
	if (pAnsHSAutoPushData .m_nSize > 0 )
	{
		// This only limits the count to the number of remaining bytes, not to whole records; each
		// record read still checks itself.
		if (pAnsHSAutoPushData .m_nSize > pData.length - nStart)
		{
			return -1;
		}
		pAnsHSAutoPushData .m_pstData = new CommRealTimeData[pAnsHSAutoPushData .m_nSize];
		for (i = 0; i < pAnsHSAutoPushData .m_nSize; i++)
		{
			pAnsHSAutoPushData .m_pstData[i] = new CommRealTimeData();
			nStart = CommRealTimeData.ReadData(pAnsHSAutoPushData .m_pstData[i], pData,nStart);
			if (nStart < 0)
			{
				return -1;
			}
		}
		
		
	}
	else 
	{
		return nStart;
	}
	return nStart;
}
}
