/*
 * Serializes and parses one fixed 400-byte record: four 32-bit integers followed by three
 * zero-padded text slots of 128, 64 and 192 bytes. GetBytes writes this layout and ReadData reads
 * the same layout back, so the offsets in the two methods must stay in step. sizeof reports the
 * fixed size through the TztBaseClass contract.
 */
package com.zalravel.tzt.android.structs;

import com.zalravel.tzt.android.base.BytesClass;

public class TextMarkData extends TztBaseClass
{	
	public int				m_lCRC;
	public int				m_lBeginPos;	//一条资讯的开始位置
	public int				m_lEndPos;		//一条资讯的结束位置
	public int				m_lCheckCRC;	//资讯摘要检查值
	public String			m_szInfoCfg;//[128];
	public String			m_cTitle;//[64];
	public String			m_cFilePath;//[192];
	
	public TextMarkData()
	{
		super();
		m_lCRC = 0;
		m_lBeginPos = 0;
		m_lEndPos = 0;
		m_lCheckCRC = 0;
		m_szInfoCfg = "";
		m_cTitle = "";
		m_cFilePath = "";
		
		
	}

	public static int size()
	{
		// 16 bytes of integers plus 128 + 64 + 192 bytes of text gives 400.
		return 400;
	}
	
	
	@Override
	public int sizeof() {
		return size();
	}

	@Override
	public byte[] GetBytes() throws NullPointerException {
		byte[] pData = new byte[sizeof()];
		int 	nBegin = 0;
		System.arraycopy(BytesClass.IntToBytes(m_lCRC), 0, pData, nBegin, 4);
		nBegin += 4;
		System.arraycopy(BytesClass.IntToBytes(m_lBeginPos), 0, pData, nBegin, 4);
		nBegin += 4;
		System.arraycopy(BytesClass.IntToBytes(m_lEndPos), 0, pData, nBegin, 4);
		nBegin += 4;
		System.arraycopy(BytesClass.IntToBytes(m_lCheckCRC), 0, pData, nBegin, 4);
		nBegin += 4;
		// copy m_szInfoCfg
		byte[] bInfoCfg = m_szInfoCfg.getBytes();
		int nInfoCfgLen = Math.min(bInfoCfg.length, 128);
		System.arraycopy(bInfoCfg, 0, pData, nBegin, nInfoCfgLen);
		nBegin += nInfoCfgLen;
		for(int i = nInfoCfgLen; i < 128; i++, nBegin++)
		{
			pData[nBegin] = 0;
		}
		
		byte[] bTitle = m_cTitle.getBytes();
		int nTitleLen = Math.min(bTitle.length, 64);
		System.arraycopy(bTitle, 0, pData, nBegin, nTitleLen);
		nBegin += nTitleLen;
		for(int i = nTitleLen; i < 64; i++, nBegin++)
		{
			pData[nBegin] = 0;
		}
		
		byte[] bFilePath = m_cFilePath.getBytes();
		int nFilePathLen = Math.min(bFilePath.length, 192);
		System.arraycopy(bFilePath, 0, pData, nBegin, nFilePathLen);
		nBegin += nFilePathLen;
		for(int i = nFilePathLen; i < 192; i++, nBegin++)
		{
			pData[nBegin] = 0;
		}
		
		return pData;
	}

	public static int ReadData(TextMarkData pTextMarkData, byte[] data, int nBegin) 
	{
		int nInter = 0;
		// Unlike the Tag record readers, failure here returns -1 rather than nBegin, so callers
		// must check for it before using the result as an offset.
		if (pTextMarkData == null) 
			return -1;
		
		// Rejects when fewer than 400 bytes remain after nBegin; for example, nBegin 100 needs a
		// data length of at least 500.
		if((nBegin+size()>data.length))
			return -1;

		pTextMarkData.m_lCRC = BytesClass.BytesToInt(data, nBegin+nInter);
		nInter += 4;
		pTextMarkData.m_lBeginPos = BytesClass.BytesToInt(data, nBegin+nInter);
		nInter += 4;
		pTextMarkData.m_lEndPos = BytesClass.BytesToInt(data, nBegin+nInter);
		nInter += 4;
		pTextMarkData.m_lCheckCRC = BytesClass.BytesToInt(data, nBegin+nInter);
		nInter += 4;
		
		pTextMarkData.m_szInfoCfg = BytesClass.BytesToString(data, nBegin+nInter, 128);
		nInter += 128;

		pTextMarkData.m_cTitle = BytesClass.BytesToString(data, nBegin+nInter, 64);
		nInter += 64;
		
		pTextMarkData.m_cFilePath = BytesClass.BytesToString(data, nBegin+nInter, 192);
		nInter += 192;

		return nBegin+nInter;
	}

}
