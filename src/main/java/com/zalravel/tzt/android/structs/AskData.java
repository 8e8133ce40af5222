package com.zalravel.tzt.android.structs;

import com.zalravel.tzt.android.base.BytesClass;

/**
 * 行情请求包头: a 20-byte header (type 2, index 1, server 1, key 4, private key CodeInfo 8, size 2,
 * alignment 2) followed by m_nSize CodeInfo. size() counts the header and one CodeInfo (28);
 * callers send the header alone as size() - CodeInfo.size() bytes and append the codes themselves.
 */
public class AskData extends TztBaseClass
{
	public short m_nType;			//请求类型
	public byte m_nIndex;			//请求索引,应答原样返回
	public byte m_cSrv;				//服务ID
	public int m_lKey;				//KEY字,应答原样返回
	public CodeInfo m_nPrivateKey;	//私有标识,应答原样返回
	public short m_nSize;			//CodeInfo 个数(或以8字节计的数据长度)
	public short m_nAlignment;		//对齐/附加参数
	public CodeInfo[] m_pCode;		//请求的代码

	public AskData()
	{
		this(1);
	}
	/**
	 * Room for nSize codes; fewer than one still gets one slot.
	 */
	public AskData(int nSize)
	{
		m_nType = 0;
		m_nIndex = 0;
		m_cSrv = 0;
		m_lKey = 0;
		m_nPrivateKey = new CodeInfo();
		m_nSize = 0;
		m_nAlignment = 0;
		m_pCode = new CodeInfo[nSize > 0 ? nSize : 1];
		for(int i=0; i<m_pCode.length; i++)
			m_pCode[i] = new CodeInfo();
	}
	public static int size()
	{
		return 2 + 1 + 1 + 4 + CodeInfo.size() + 2 + 2 + CodeInfo.size();
	}
	/**
	 * Header plus every slot of m_pCode.
	 */
	public int sizeof()
	{
		return size() - CodeInfo.size() + m_pCode.length * CodeInfo.size();
	}
	//返回字节: header, then the codes of m_pCode (a null slot gives 8 zero bytes)
	public byte[] GetBytes() throws NullPointerException
	{
		byte[] pData = new byte[sizeof()];
		int nOffset = 0;
		System.arraycopy(BytesClass.ShortToBytes(m_nType), 0, pData, nOffset, 2);
		nOffset += 2;
		pData[nOffset] = m_nIndex;
		nOffset += 1;
		pData[nOffset] = m_cSrv;
		nOffset += 1;
		System.arraycopy(BytesClass.IntToBytes(m_lKey), 0, pData, nOffset, 4);
		nOffset += 4;
		if(m_nPrivateKey != null)
			System.arraycopy(m_nPrivateKey.GetBytes(), 0, pData, nOffset, CodeInfo.size());
		nOffset += CodeInfo.size();
		System.arraycopy(BytesClass.ShortToBytes(m_nSize), 0, pData, nOffset, 2);
		nOffset += 2;
		System.arraycopy(BytesClass.ShortToBytes(m_nAlignment), 0, pData, nOffset, 2);
		nOffset += 2;
		for(int i=0; i<m_pCode.length; i++)
		{
			if(m_pCode[i] != null)
				System.arraycopy(m_pCode[i].GetBytes(), 0, pData, nOffset, CodeInfo.size());
			nOffset += CodeInfo.size();
		}
		return pData;
	}
}
