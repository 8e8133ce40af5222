/*
 * Holds the stock information used for quotes: a CodeInfo, name, abbreviation, previous close and
 * five-day volume. Its byte layout puts CodeInfo first, then two 16-byte GBK text slots and two
 * ints; StockInitInfo instead puts the name first. GetBytes and ReadData follow this layout. The
 * getters also handle a name that carries an abbreviation after a NUL, and cut it off.
 */
package com.zalravel.tzt.android.structs;

import com.zalravel.tzt.android.base.BytesClass;

import java.io.UnsupportedEncodingException;

//hq使用的股票信息
	public class StockUserInfo
	{
		/**
		 * Initialised to a new CodeInfo; Copy and Empty work on this instance instead of replacing
		 * it.
		 */
		public CodeInfo m_ciStockCode = new CodeInfo();
		public String m_cStockName = "";
		public String m_cStockPYJC = "";
		public int m_lPrevClose = 0;
		public int m_l5DayVol = 0;
		/**
		 * Returns the raw code string, without the NUL cut that GetCode applies.
		 */
		public String GetKey()
		{
			return m_ciStockCode.m_cCode;
		}
		public String GetName()
		{
			if(m_cStockName == null)
				return "";
			int index = m_cStockName.indexOf(0);
			
			return index > 0 ? m_cStockName.substring(0, index).trim() : m_cStockName.trim();
			
		}
		/**
		 * A stored abbreviation wins. Only when it is empty is it taken from the text after a NUL
		 * in the name, so "ABC\0XYZ" yields "XYZ".
		 */
		public String GetPyjc()
		{
			if(m_cStockPYJC == null)
				return "";
			if(m_cStockPYJC != null && m_cStockPYJC.length() > 0)
				return m_cStockPYJC;
			int index = m_cStockName.indexOf(0);
			return index >0 ? m_cStockName.substring(index).trim() : "";
		}
		public String GetCode()
		{
			if(m_ciStockCode.m_cCode == null)
				return "";
			int index = m_ciStockCode.m_cCode.indexOf(0);
			
			return index > 0 ? m_ciStockCode.m_cCode.substring(0, index).trim() : m_ciStockCode.m_cCode.trim();
		}
		//清空信息
		public void Empty()
		{
			m_ciStockCode.Empty();
			m_cStockName = "";
			m_cStockPYJC = "";
			m_lPrevClose = 0;
			m_l5DayVol = 0;
		}
		//比较CodeInfo
		public boolean Compare(CodeInfo pCode)
		{
			return m_ciStockCode.CompareCodeInfo(pCode);
		}
		//比较
		public int Compare(String strKey,int nStart,int nEnd)
		{
			return 0;
		}
		
		//复制
		public void Copy(StockUserInfo pStock)
		{
			// Copies the code fields into this object's own CodeInfo, so the two objects do not
			// share it. A null source leaves everything unchanged.
			if(pStock != null)
			{
				m_ciStockCode.m_cCode = pStock.m_ciStockCode.m_cCode;
				m_ciStockCode.m_cCodeType = pStock.m_ciStockCode.m_cCodeType;
				m_cStockName = pStock.m_cStockName;
				m_cStockPYJC = pStock.m_cStockPYJC;
				m_lPrevClose = pStock.m_lPrevClose;
				m_l5DayVol = pStock.m_l5DayVol;
			}
		}
		/**
		 * CodeInfo + 16 + 16 + 4 + 4 bytes.
		 */
		public static int size()
		{
			return 16 + 16 + 4 + 4 + CodeInfo.size();	
		}
		public byte[] GetBytes()
		{
			byte[] pData = new byte[size()];
			int nOffset = 0;
			System.arraycopy(m_ciStockCode.GetBytes(), 0, pData, 0, CodeInfo.size()); 
			nOffset += CodeInfo.size();
			try {
				if(m_cStockName!=null)
				{	
					// Text longer than 16 GBK bytes is cut at 16. Shorter text leaves the rest of
					// the slot as the array's initial zeros.
					byte[] stockname = m_cStockName.getBytes("GBK");
					int nLen = Math.min(stockname.length, 16);
					if( nLen > 0)
						System.arraycopy(stockname, 0, pData, nOffset, nLen);
				}
				nOffset += 16;
				
				if(m_cStockPYJC!=null)
				{
					byte[] stockpyjc = m_cStockPYJC.getBytes("GBK");
					int nLen = Math.min(stockpyjc.length, 16);
					if( nLen > 0)
						System.arraycopy(stockpyjc, 0, pData, nOffset, nLen);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			nOffset += 16;
			
			System.arraycopy(BytesClass.IntToBytes(m_lPrevClose), 0, pData, nOffset,4 );
			nOffset += 4;
			System.arraycopy(BytesClass.IntToBytes(m_l5DayVol), 0, pData, nOffset,4 );
			nOffset += 4;
			
			return pData;
		}
		public static int ReadData(StockUserInfo pStockUserInfo,byte[] pData,int nBegin)
		{
			if(null==pStockUserInfo)
			{
				return -1;
			}
			//先读取CodeInfo
			int nOffset = nBegin;
			nOffset = CodeInfo.ReadData(pStockUserInfo.m_ciStockCode, pData, nOffset);
			// Passes CodeInfo's negative result through as it is, rather than turning it into -1.
			if(nOffset < 0) return nOffset;
			pStockUserInfo.m_cStockName = BytesClass.BytesToString(pData, nOffset, 16);
			nOffset += 16;
			pStockUserInfo.m_cStockPYJC = BytesClass.BytesToString(pData, nOffset, 16);
			nOffset += 16;
			pStockUserInfo.m_lPrevClose = BytesClass.BytesToInt(pData, nOffset);
			nOffset += 4;
			pStockUserInfo.m_l5DayVol = BytesClass.BytesToInt(pData, nOffset);
			nOffset += 4;
			
			return nOffset;
		}
	}
