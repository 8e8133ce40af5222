/*
 * Wraps a market type name stored in a fixed 20-byte slot. GetBytes writes the name's
 * default-charset bytes, truncated or zero-padded to 20. ReadData decodes 20 bytes and returns the
 * offset after them.
 */
package com.zalravel.tzt.android.structs;

import com.zalravel.tzt.android.base.BytesClass;

public class StockTypeName extends TztBaseClass
{
		String m_szName;
		/**
		 * Package-private, so only classes in this package, such as StockType, can create one.
		 */
		StockTypeName()
		{
			m_szName = "";
		}
		public static int size()
		{
			return 20;
		}
		public int sizeof()
		{
			return size();
		}
		//返回字节
		public  byte[] GetBytes() throws NullPointerException
		{	
			byte[] pData = new byte[sizeof()];
			byte[] pszName = m_szName.getBytes();
			// For example, a 5-byte name gives bytes 0–4 from the name and sets bytes 5–19 to 0.
			for(int i=0; i<sizeof(); i++)
			{
				if(i >= pszName.length)
					pData[i] = 0;
				else
					pData[i] = pszName[i];
			}	
			
			return pData;
		}
		//根据字节填充结构体
		//返回值：返回读取结束的位置,返回负数的时候说明错误	
		public static int ReadData(StockTypeName pStockTypeName,byte[] pData,int nBegin)
		{
			if(null==pStockTypeName)
			{
				return -1;
			}
			int nOffset = nBegin;

			pStockTypeName.m_szName =  BytesClass.BytesToString(pData, nOffset, pStockTypeName.sizeof());
			nOffset += pStockTypeName.sizeof();
				
			return nOffset;
		}
	}
