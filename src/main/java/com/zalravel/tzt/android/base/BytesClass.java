package com.zalravel.tzt.android.base;

import java.io.UnsupportedEncodingException;

/**
 * Byte-array helpers for the wire structs and the files: every number is little-endian, strings
 * are GBK unless a charset is given. Also the RC4 that the trade channel sends through.
 */
public class BytesClass {

	/** 4 bytes, low byte first. */
	public static byte[] IntToBytes(int n)
	{
		byte[] b = new byte[4];
		b[0] = (byte) (n & 0xff);
		b[1] = (byte) ((n >> 8) & 0xff);
		b[2] = (byte) ((n >> 16) & 0xff);
		b[3] = (byte) ((n >> 24) & 0xff);
		return b;
	}

	/** 2 bytes, low byte first. */
	public static byte[] ShortToBytes(short n)
	{
		byte[] b = new byte[2];
		b[0] = (byte) (n & 0xff);
		b[1] = (byte) ((n >> 8) & 0xff);
		return b;
	}

	/** The little-endian int at pData[nBegin..nBegin+3]. */
	public static int BytesToInt(byte[] pData, int nBegin)
	{
		return (pData[nBegin] & 0xff)
				| ((pData[nBegin + 1] & 0xff) << 8)
				| ((pData[nBegin + 2] & 0xff) << 16)
				| ((pData[nBegin + 3] & 0xff) << 24);
	}

	/** The little-endian short at pData[nBegin..nBegin+1]. */
	public static short BytesToShort(byte[] pData, int nBegin)
	{
		return (short) ((pData[nBegin] & 0xff) | ((pData[nBegin + 1] & 0xff) << 8));
	}

	/**
	 * Splits an int into its two halves: [0] the low 16 bits, [1] the high 16 bits (a packed
	 * time such as m_nTime keeps two shorts this way).
	 */
	public static short[] IntToShort(int n)
	{
		short[] s = new short[2];
		s[0] = (short) (n & 0xffff);
		s[1] = (short) ((n >> 16) & 0xffff);
		return s;
	}

	/** GBK text of a fixed-size field: see the four-argument form. */
	public static String BytesToString(byte[] pData, int nBegin, int nLen)
	{
		return BytesToString(pData, nBegin, nLen, "GBK");
	}

	/**
	 * Decodes at most nLen bytes from nBegin. A fixed-size field is padded with zero bytes, which
	 * are dropped from its end; a zero byte inside (name, NUL, pinyin) stays. A length past the
	 * end of the array stops at the end. An unknown charset gives "".
	 */
	public static String BytesToString(byte[] pData, int nBegin, int nLen, String strEncoding)
	{
		if (pData == null || nBegin < 0 || nLen <= 0 || nBegin >= pData.length)
			return "";
		int nEnd = Math.min(pData.length, nBegin + nLen);
		int i = nEnd;
		while (i > nBegin && pData[i - 1] == 0)
			i--;
		try {
			return new String(pData, nBegin, i - nBegin, strEncoding);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * RC4 of the first nLen bytes of pData under strKey (its GBK bytes); the same call decrypts.
	 * An empty (or null) key has no key stream, so the bytes come back unchanged: the trade
	 * channel always passes "", and its server reads the text as it is.
	 */
	public static byte[] RC4(byte[] pData, int nLen, String strKey)
	{
		byte[] pRet = new byte[nLen];
		System.arraycopy(pData, 0, pRet, 0, nLen);
		if (strKey == null || strKey.length() <= 0)
			return pRet;
		byte[] key;
		try {
			key = strKey.getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			key = strKey.getBytes();
		}
		int[] s = new int[256];
		for (int i = 0; i < 256; i++)
			s[i] = i;
		int j = 0;
		for (int i = 0; i < 256; i++)
		{
			j = (j + s[i] + (key[i % key.length] & 0xff)) & 0xff;
			int t = s[i];
			s[i] = s[j];
			s[j] = t;
		}
		int x = 0, y = 0;
		for (int k = 0; k < nLen; k++)
		{
			x = (x + 1) & 0xff;
			y = (y + s[x]) & 0xff;
			int t = s[x];
			s[x] = s[y];
			s[y] = t;
			pRet[k] = (byte) (pRet[k] ^ s[(s[x] + s[y]) & 0xff]);
		}
		return pRet;
	}
}
