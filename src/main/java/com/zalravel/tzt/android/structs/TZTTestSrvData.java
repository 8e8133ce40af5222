/*
 * Builds a 4-byte request from a short type followed by two single bytes, index and operator. Only
 * serialisation is provided.
 */
package com.zalravel.tzt.android.structs;

import com.zalravel.tzt.android.base.BytesClass;

//测试用
	public class TZTTestSrvData
	{
		short m_nType ;
		byte m_nIndex ;
		byte m_cOperator ;
		public TZTTestSrvData()
		{
			// Default type for this request; index and operator start at 0.
			m_nType = 2309; //测试请求类型
			m_nIndex = 0;
			m_cOperator = 0;
		}
		public static int size()
		{
			return 4;
		}
		public int sizeof()
		{
			return size();
		}
		public  byte[] GetBytes()
		{	
			byte[] pData = new byte[size()];
			int nOffset = 0;
			System.arraycopy(BytesClass.ShortToBytes(m_nType), 0, pData, nOffset, 2);
			nOffset += 2;
			pData[nOffset] = m_nIndex;
			nOffset += 1;
			pData[nOffset] = m_cOperator;
			nOffset += 1;
			
			return pData;
		}
	}
