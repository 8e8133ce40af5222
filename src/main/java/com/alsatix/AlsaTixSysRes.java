/*
 * Loads the GBK-encoded asset "Alsatix.ini" and parses it into upper-cased sections of upper-cased
 * keys. It then copies four entries of the [system] section over the built-in static defaults.
 * onCreate stores the Activity as the static context, which getAssetsBytes needs, so
 * initTztCfromRes only works after that. Parsing runs through shared static state: CYlsIniFile
 * copies the bytes into m_Data and rebuilds m_aySection and m_pMapValue via ReadIniFile, and
 * GetValueMap then reads m_pMapValue.
 */
package com.alsatix;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds the system identification strings read from the asset "Alsatix.ini". Each static field
 * keeps its built-in default when the file is absent or its [system] section is empty.
 */
public class AlsaTixSysRes extends Activity{
	/**
	 * Wraps the parsed [system] section once loading succeeds; getResources reads from it.
	 */
	public static tztHashMap m_mapvalue =  new tztHashMap();
	public static String mTztCFrom = "tzt";					//CFrom
	public static String mAlsaTixVer = "1.01.035";			//Version
	public static String mTztSysVer = "1.0";				//SysVersion
	public static String mTztSysName = "投资堂";				//系统名称
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		context = this;
		initTztCfromRes();
	}
	
    public static void initTztCfromRes(){
		// Defaults are replaced only when the section has at least one entry; a key missing from
		// the file keeps its current value through the default argument of getResources.
		if( initTztCFromSysData() ){
			mTztCFrom = getResources("cfrom",mTztCFrom);
			mAlsaTixVer = getResources("fromver",mAlsaTixVer);
			mTztSysVer = getResources("sysver",mTztSysVer);
			mTztSysName = getResources("sysname",mTztSysName);
		}
	}
	
	public static boolean initTztCFromSysData(){
		boolean bRet = false;
		String strFile = "Alsatix.ini";
		byte[] pInitData = getAssetsBytes(strFile);
		if( pInitData != null && pInitData.length>0 ){
			CYlsIniFile(pInitData, 0, pInitData.length, "GBK");
			if(m_mapvalue==null){
				m_mapvalue = new tztHashMap();
			}
			// GetValueMap returns a new empty map when there is no SYSTEM section, so size() is 0
			// and the method reports false.
			m_mapvalue.m_Map = GetValueMap("system");
			bRet =(m_mapvalue.size()>0)?true:false;
		}
		return bRet;
	}
	
	public static void CYlsIniFile(byte[] pInitData,int nBegin,int nEnd,String strEncoding)
	{
		if( strEncoding.length()>0 )
		{
		 	m_strEncoding = strEncoding;
		}
		// The length is clamped when nEnd runs past the array, e.g. a 100-byte array with nBegin 0
		// and nEnd 120 copies 100 bytes; a non-positive length leaves the previous parse in place.
		int nLen = ( nEnd>pInitData.length )?(pInitData.length-nBegin):(nEnd-nBegin);
		if( nLen>0 )
		{
		 	m_Data = new byte[nLen];
		 	System.arraycopy(pInitData,nBegin,m_Data,0,nLen);	
			m_aySection=new ArrayList<String>(); 
			m_pMapValue=new HashMap<String,HashMap<String,String>>();
		 	ReadIniFile(m_ayAllList,m_aySection,m_pMapValue);	
		}
	}
	public static HashMap<String,String> GetValueMap( String strSection)
	{
		// Section names are stored upper-cased, so the lookup upper-cases too and "system" finds
		// SYSTEM.
		return ( m_pMapValue!=null&&m_pMapValue.containsKey(strSection.toUpperCase()) )?m_pMapValue.get(strSection.toUpperCase()):new HashMap<String,String>();	
	}

	public static byte[] getAssetsBytes(String namePre){
		byte[] buffer = null;
		InputStream is;
		try {
			is = context.getAssets().open(namePre);
			if (is!=null){
				// The asset is read with one read sized by available(); an IOException yields
				// null, which the caller treats as no file.
				int size = is.available();
				buffer = new byte[size];
				is.read(buffer);
				is.close();
				return buffer;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	//ini file
	static String m_strEncoding = "GBK";
	static byte[] m_Data = new byte[0];
	public static ArrayList<String> m_ayAllList=null;
	public static ArrayList<String> m_aySection=null;
	public static HashMap<String,HashMap<String,String>> m_pMapValue = null;
	/**
	 * Must be set, as onCreate does, before any asset is read, since getAssetsBytes dereferences
	 * it.
	 */
	public static Context context = null;
	private static void ReadIniFile(ArrayList<String> ayList,ArrayList<String> ayRet
			,HashMap<String,HashMap<String,String>> ayMap)
	{
		// The section list and section map are cleared first, so each parse replaces the previous
		// result.
		if( ayRet ==null )
			ayRet= new ArrayList<String>();
		ayRet.clear();
		if( ayMap ==null )
			ayMap = new HashMap<String,HashMap<String,String>>();
		ayMap.clear();
		if( m_Data == null||m_Data.length<=0 )
		{
			return;
		}
		String strpcData = "";
		if( m_strEncoding.length()>0 )
		{
			// BytesToString returns "" on a bad encoding or range, which leaves nothing to parse.
			strpcData = BytesToString(m_Data,0,m_Data.length,m_strEncoding);
		}
		// CRLF and lone CR become LF so split can break lines on one separator.
		strpcData = strpcData.replaceAll("\r\n", "\n");
		strpcData = strpcData.replaceAll("\r", "\n");
		
		if( ayList == null )
		{
			ayList= new ArrayList<String>();
		}
		HashMap<String,String> mapValue = null;
		String strSection = null;
		String strValue="";
		int iKey = 0;
		split( strpcData,"\n", ayList);
		for( int i=0;i<ayList.size();i++ )
		{
			strValue = (String)ayList.get(i);
			String strKey = "";
			strValue = strValue.trim();
			if( strValue.length()<=0 )
				continue;
			if( strValue.charAt(0)==';' )
				continue;
			// A header needs a ']' after the '[', so a line such as "[abc" falls through and is
			// read as a key line.
			if( strValue.charAt(0)=='[' )
			{
				int iIndex = strValue.indexOf(']');
				if( iIndex>0 )
				{
					// The finished map of the previous section is stored before switching; a
					// repeated section name gets a fresh map that replaces the earlier one.
					if( ayRet.size()>0 )
					{
						if( mapValue !=null )
						{
							ayMap.put(strSection,mapValue); 
						}
					}
					strKey = strValue.substring(1,iIndex).toUpperCase();
					strSection = strKey;
					if( ayRet.indexOf(strKey)<0 )
					{
						ayRet.add(strKey);
					}
					mapValue = new HashMap<String,String>();
					iKey= 0;
					continue;
				}
			}
			// Only an '=' after the first character splits the line: "key=val" maps KEY to "val",
			// "key=" maps KEY to "", and a line without '=' or starting with it is stored with the
			// whole line as key and value. Keys are not trimmed before the '='.
			int iIndex = strValue.indexOf("=");
			strKey = strValue;
			
			if( iIndex>0 )
			{
				strKey = strValue.substring(0,iIndex);
				if( iIndex<strValue.length()-1 )
				{
					strValue = strValue.substring(iIndex+1); 
				}
				else
				{
					strValue = "";
				}
			}
			// Entries before the first section header are dropped, since no map exists yet.
			if( mapValue !=null )
				mapValue.put(strKey.toUpperCase(),strValue); 
			++iKey;
		}
		// The last section is only stored here, after the loop.
		if( ayRet.size()>0 )
		{
			if( mapValue !=null )
			{
				ayMap.put(strSection,mapValue); 
			}
		}
	}
	
	public static String BytesToString(byte[] pData,int nBegin,int nEnd,String Encoding )
	{
		String strRet = "";
		if( pData == null )
		{
			return strRet;
		}
		try {
			// The third argument goes to the String constructor as a byte count, so offset plus
			// count is checked against the array length; a failed check or an exception returns
			// "".
			if( (nBegin+nEnd)<=pData.length )
			{
				strRet = new String(pData,nBegin,nEnd,Encoding); 
			}
		} catch (Exception e) {
			 e.printStackTrace(); 
		}
		
		return strRet;
	}
	
	public static void split(String original, String regex, ArrayList<String> AyList)
	{
		if( AyList == null )
		{
			AyList = new ArrayList<String>();
		}
	    int index = 0;
	    // Splits on the literal separator, not a regular expression: "a\n\nb\n" gives "a", "",
	    // "b", as no trailing empty piece is added.
	    int startIndex = original.indexOf(regex);
	    while (startIndex<original.length() && startIndex != -1) 
	    {
	        String temp = original.substring(index,startIndex);
	        AyList.add(temp);
	        index = startIndex+regex.length();
	        startIndex = original.indexOf(regex, index);  	      
	    }
	    if (index<original.length()) 
	    {
	        AyList.add(original.substring(index));
	    }
	}
	
	public static String getResources( String strKey,String strDef ){
		// tztHashMap upper-cases the key, so "cfrom" matches the CFROM entry written by
		// ReadIniFile.
		return m_mapvalue.get(strKey, strDef);
	}
	
}
