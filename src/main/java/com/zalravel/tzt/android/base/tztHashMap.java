/*
 * Wraps a String map for lookups: get uppercases the key first, so entries must be stored under
 * uppercase keys, and a null or empty map, a missing key or a null value all yield the default.
 */
package com.zalravel.tzt.android.base;

import java.util.HashMap;

public class tztHashMap{

	private static final long serialVersionUID = 1L;
	public HashMap<String, String> m_Map = new HashMap<String, String>();
	
	public tztHashMap() {
    }
    
    public tztHashMap(HashMap<String,String> Map){
    	// Keeps the passed map itself, so later changes to it are seen here.
    	m_Map = Map;
    }
    
    public String get(String strKey){
    	return get(strKey,"");
    }
    
    public String get(String strKey,String strDef){
    	if(m_Map != null && m_Map.size() > 0){
    		strKey = strKey.toUpperCase();
    		if(!m_Map.containsKey(strKey))
    			return strDef;
    		String strRet = m_Map.get(strKey);
    		if(strRet == null)
    			return strDef;
    		return strRet;
    	}
    	return strDef;
    }
    
    public int size(){
    	if(m_Map != null && m_Map.size() > 0)
    		return m_Map.size();
    	return 0;
    }
}
