package com.zalravel.tzt.android.base;

import com.alsatix.AlsaTixSysRes;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * An ini text held as tables: m_aySection the section names in file order, m_pMapValue section
 * -> (key -> value). Parsed the way com.alsatix.AlsaTixSysRes parses Alsatix.ini: lines trimmed,
 * blank lines and ';' lines skipped, "[name]" starts a section, section names and keys
 * upper-cased, a line without '=' is its own key and value, lines before the first section
 * dropped. Built from bytes (GBK unless told) or from a private file by number, which
 * WriteIniFile writes back.
 */
public class CYlsIniFile {
	public ArrayList<String> m_aySection = new ArrayList<String>();
	public HashMap<String, HashMap<String, String>> m_pMapValue = new HashMap<String, HashMap<String, String>>();

	private String m_strEncoding = "GBK";
	private int m_nFileID = -1;

	public CYlsIniFile(byte[] pInitData)
	{
		this(pInitData, 0, pInitData.length, "");
	}

	/**
	 * Parses pInitData[nBegin, nEnd) (nEnd past the array stops at its end); an empty encoding
	 * keeps GBK.
	 */
	public CYlsIniFile(byte[] pInitData, int nBegin, int nEnd, String strEncoding)
	{
		if (strEncoding != null && strEncoding.length() > 0)
			m_strEncoding = strEncoding;
		int nLen = (nEnd > pInitData.length) ? (pInitData.length - nBegin) : (nEnd - nBegin);
		if (nLen > 0)
			ReadIniFile(AlsaTixSysRes.BytesToString(pInitData, nBegin, nLen, m_strEncoding));
	}

	/** The private file nFileID; missing or unreadable, the tables start empty. */
	public CYlsIniFile(int nFileID)
	{
		m_nFileID = nFileID;
		try {
			byte[] pData = new CYlsFileBase(nFileID, false).readBytes();
			if (pData != null && pData.length > 0)
				ReadIniFile(AlsaTixSysRes.BytesToString(pData, 0, pData.length, m_strEncoding));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void ReadIniFile(String strData)
	{
		ArrayList<String> ayList = new ArrayList<String>();
		AlsaTixSysRes.split(strData, "\n", ayList);
		HashMap<String, String> mapValue = null;
		for (int i = 0; i < ayList.size(); i++)
		{
			String strValue = ayList.get(i).trim();
			if (strValue.length() <= 0 || strValue.charAt(0) == ';')
				continue;
			if (strValue.charAt(0) == '[')
			{
				int iIndex = strValue.indexOf(']');
				if (iIndex > 0)
				{
					String strSection = strValue.substring(1, iIndex).toUpperCase();
					if (m_aySection.indexOf(strSection) < 0)
						m_aySection.add(strSection);
					mapValue = new HashMap<String, String>();
					m_pMapValue.put(strSection, mapValue);
					continue;
				}
			}
			String strKey = strValue;
			int iIndex = strValue.indexOf('=');
			if (iIndex > 0)
			{
				strKey = strValue.substring(0, iIndex);
				strValue = strValue.substring(iIndex + 1);
			}
			if (mapValue != null)
				mapValue.put(strKey.toUpperCase(), strValue);
		}
	}

	/** The section's map; an empty map (never null) for an unknown section. */
	public HashMap<String, String> GetValueMap(String strSection)
	{
		HashMap<String, String> map = m_pMapValue.get(strSection.toUpperCase());
		return map != null ? map : new HashMap<String, String>();
	}

	/**
	 * Puts mapValue in as section strSection and writes every section back to the private file
	 * this was read from, as "[SECTION]" and "KEY=value" lines.
	 */
	public void WriteIniFile(String strSection, HashMap<String, String> mapValue)
	{
		String strName = strSection.toUpperCase();
		if (m_aySection.indexOf(strName) < 0)
			m_aySection.add(strName);
		m_pMapValue.put(strName, mapValue);
		if (m_nFileID < 0)
			return;

		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < m_aySection.size(); i++)
		{
			String strSec = m_aySection.get(i);
			sb.append('[').append(strSec).append("]\r\n");
			HashMap<String, String> map = m_pMapValue.get(strSec);
			if (map == null)
				continue;
			for (Map.Entry<String, String> e : map.entrySet())
			{
				sb.append(e.getKey()).append('=');
				if (e.getValue() != null)
					sb.append(e.getValue());
				sb.append("\r\n");
			}
		}
		CYlsFileBase file = new CYlsFileBase(m_nFileID, true);
		try {
			file.wrireBytes(sb.toString().getBytes(m_strEncoding));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				file.close();
			} catch (IOException e) {
			}
		}
	}
}
