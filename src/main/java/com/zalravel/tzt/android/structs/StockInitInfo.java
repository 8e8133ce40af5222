/*
 * Holds a stock's initial record: a 16-byte name slot, a CodeInfo, a previous close and a five-day
 * volume int. ReadData fills an existing instance from a buffer and returns the offset just past
 * the record, so callers can chain reads over consecutive records. GetBytes writes the fields in
 * the same order. The name slot may carry a second text after a NUL character, which
 * GetStockUserInfo and GetStockName split off. size() has to match the bytes ReadData consumes.
 */
package com.zalravel.tzt.android.structs;

import com.zalravel.tzt.android.base.BytesClass;

//初始化用的信息
	public class StockInitInfo extends TztBaseClass
	{
		/**
		 * Raw name slot as decoded by ReadData; it may hold a NUL followed by more text.
		 */
		public String m_cStockName;//股票名称
		public CodeInfo m_ciStockCode;//股票代码
		public int m_lPrevClose;//昨收
		public int m_l5DayVol;
		
		public StockInitInfo()
		{
			m_cStockName = "";
			m_ciStockCode = new CodeInfo();
			m_lPrevClose = 0;
			m_l5DayVol = 0;
		}
		/**
		 * Splits the name slot at its first NUL: "ABC\0XYZ" gives name "ABC" and abbreviation
		 * "XYZ", since trim drops the leading NUL. With no NUL, or a NUL at position 0, the whole
		 * slot is trimmed into the name and the abbreviation is empty. The CodeInfo reference is
		 * shared with the new object, not copied.
		 */
		public StockUserInfo GetStockUserInfo()
		{
			StockUserInfo pStock = new StockUserInfo();
			int index = m_cStockName.indexOf(0);
			pStock.m_cStockName = index > 0 ? m_cStockName.substring(0, index) : m_cStockName.trim();
			pStock.m_cStockPYJC = index > 0 ? m_cStockName.substring(index).trim() : "";
			pStock.m_ciStockCode = m_ciStockCode;
			pStock.m_l5DayVol = m_l5DayVol;
			pStock.m_lPrevClose = m_lPrevClose;
			
			return pStock;
		}
		/**
		 * Unlike GetStockUserInfo, a name with no NUL is returned untrimmed.
		 */
		public String GetStockName()
		{
			int index = m_cStockName.indexOf(0);
			
			return index > 0 ? m_cStockName.substring(0, index) : m_cStockName;			
		}
		public String GetCode()
		{
			return m_ciStockCode != null ? m_ciStockCode.GetCode() : "";
		}
		/**
		 * Takes characters 12 to 15 of the name slot, without regard to any NUL split; a slot
		 * shorter than 16 characters gives "".
		 */
		public String GetPyjc()
		{
			return m_cStockName.length() >= 16 ?  m_cStockName.substring(12, 16) : "";
		}
		public static int size()
		{
			return 16 + CodeInfo.size() + 4 + 4; 
		}
		public int sizeof()
		{
			return size();
		}
		//返回字节
		public byte[] GetBytes() throws NullPointerException
		{	
			byte[] pData = new byte[sizeof()];
			int nOffset = 0;
			// Uses the platform default charset, so the byte count can exceed the character count.
			byte[] pNameBytes = m_cStockName.getBytes();
			int iStockNameLen = pNameBytes.length;
			// Only the first 16 bytes of the name fit the fixed slot.
			if(iStockNameLen > 16)
				iStockNameLen = 16;
			System.arraycopy(pNameBytes, 0, pData, nOffset, iStockNameLen);
			nOffset += iStockNameLen;
			for(int i=0; i<16-iStockNameLen; i++)
			{
				pData[nOffset+i] = 0; 
				nOffset += 1;
			}
			System.arraycopy(m_ciStockCode.GetBytes(), 0, pData, nOffset, m_ciStockCode.sizeof());
			nOffset += m_ciStockCode.sizeof();
			System.arraycopy(BytesClass.IntToBytes(m_lPrevClose), 0, pData, nOffset, 4);
			nOffset += 4;
			System.arraycopy(BytesClass.IntToBytes(m_l5DayVol), 0, pData, nOffset, 4);
			nOffset += 4;
			
			return pData;
		}
		//根据字节填充结构体
		//返回值：返回读取结束的位置,返回负数的时候说明错误		
		public static int ReadData(StockInitInfo pStockInitInfo,byte[] pData,int nBegin)
		{
			// -1 marks a null target, and the buffer is not read then.
			if(null==pStockInitInfo)
			{
				return -1;
			}
			int nOffset = nBegin;
			pStockInitInfo.m_cStockName =  BytesClass.BytesToString(pData, nOffset, 16);
			nOffset += 16;
			// CodeInfo.ReadData returns its own end offset, which replaces nOffset; a negative
			// value aborts the whole read.
			nOffset = CodeInfo.ReadData(pStockInitInfo.m_ciStockCode, pData, nOffset);
			if(nOffset < 0) return -1;
			pStockInitInfo.m_lPrevClose = BytesClass.BytesToInt(pData, nOffset);
			nOffset += 4;
			pStockInitInfo.m_l5DayVol = BytesClass.BytesToInt(pData, nOffset);
			nOffset += 4;
			
			return nOffset;
		}	
	}
