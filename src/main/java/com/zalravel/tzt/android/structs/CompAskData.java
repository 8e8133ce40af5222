package com.zalravel.tzt.android.structs;

import com.zalravel.tzt.android.base.BytesClass;

/**
 * 组合请求包头: 18 bytes, the 16-byte common head (type, then index, server, key and private key,
 * all left zero here) and the short count of sub-requests. PublicClass.GetUnionPack puts m_nAsk
 * 2-byte lengths after it, then the sub-requests themselves.
 */
public class CompAskData
{
	public short m_nType;	//请求类型 RT_COMPASKDATA
	public short m_nAsk;	//子请求个数

	public CompAskData()
	{
		m_nType = 0;
		m_nAsk = 0;
	}
	public static int size()
	{
		return 2 + 1 + 1 + 4 + CodeInfo.size() + 2;
	}
	public int sizeof()
	{
		return size();
	}
	public byte[] GetBytes() throws NullPointerException
	{
		byte[] pData = new byte[size()];
		System.arraycopy(BytesClass.ShortToBytes(m_nType), 0, pData, 0, 2);
		System.arraycopy(BytesClass.ShortToBytes(m_nAsk), 0, pData, size() - 2, 2);
		return pData;
	}
}
