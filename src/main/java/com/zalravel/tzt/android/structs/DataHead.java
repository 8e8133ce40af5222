package com.zalravel.tzt.android.structs;

/**
 * 应答包头: 16 bytes on the wire, type 2, index 1, server 1, key 4, private key CodeInfo 8. The
 * answer echoes the request's type, index, key and private key. PublicClass.ReadDataHead fills
 * it field by field.
 */
public class DataHead
{
	public short m_nType;			//应答类型
	public byte m_nIndex;			//请求索引
	public byte m_cSrv;				//服务ID
	public int m_lKey;				//KEY字
	public CodeInfo m_nPrivateKey;	//私有标识

	public DataHead()
	{
		m_nType = 0;
		m_nIndex = 0;
		m_cSrv = 0;
		m_lKey = 0;
		m_nPrivateKey = new CodeInfo();
	}
}
