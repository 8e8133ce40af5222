package com.zalravel.tzt.android.structs;

import com.zalravel.tzt.android.base.BytesClass;

/**
 * 证券代码: 8 bytes on the wire, a 2-byte market type, then a 6-byte code (ASCII, NUL padded).
 */
public class CodeInfo extends TztBaseClass
{
	public short m_cCodeType;	//证券类型(市场)
	public String m_cCode;		//证券代码

	public CodeInfo()
	{
		m_cCodeType = 0;
		m_cCode = "";
	}
	//清空
	public void Empty()
	{
		m_cCodeType = 0;
		m_cCode = "";
	}
	/**
	 * The code without the NUL padding a read from the wire may leave, trimmed.
	 */
	public String GetCode()
	{
		if(m_cCode == null)
			return "";
		int index = m_cCode.indexOf(0);
		return index >= 0 ? m_cCode.substring(0, index).trim() : m_cCode.trim();
	}
	/**
	 * Same market type and same code. A code read from the wire ("2A01" NUL NUL) equals the one
	 * typed in ("2A01"), since both are compared without their padding.
	 */
	public boolean CompareCodeInfo(CodeInfo pCode)
	{
		if(pCode == null)
			return false;
		return m_cCodeType == pCode.m_cCodeType && GetCode().equals(pCode.GetCode());
	}
	public static int size()
	{
		return 2 + 6;
	}
	public int sizeof()
	{
		return size();
	}
	//返回字节
	public byte[] GetBytes() throws NullPointerException
	{
		byte[] pData = new byte[size()];
		int nOffset = 0;
		System.arraycopy(BytesClass.ShortToBytes(m_cCodeType), 0, pData, nOffset, 2);
		nOffset += 2;
		if(m_cCode != null)
		{
			// Only the first 6 bytes fit the slot; the rest of it stays zero.
			byte[] pCode = m_cCode.getBytes();
			System.arraycopy(pCode, 0, pData, nOffset, Math.min(pCode.length, 6));
		}
		return pData;
	}
	//根据字节填充结构体
	//返回值：返回读取结束的位置,返回负数的时候说明错误
	public static int ReadData(CodeInfo pCodeInfo, byte[] pData, int nBegin)
	{
		if(null == pCodeInfo)
		{
			return -1;
		}
		int nOffset = nBegin;
		pCodeInfo.m_cCodeType = BytesClass.BytesToShort(pData, nOffset);
		nOffset += 2;
		pCodeInfo.m_cCode = BytesClass.BytesToString(pData, nOffset, 6);
		nOffset += 6;
		return nOffset;
	}
}
