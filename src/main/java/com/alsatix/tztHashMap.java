/*
 * Does case-insensitive string lookups over a HashMap whose keys are expected in upper case. get
 * upper-cases the requested key and falls back to the caller's default when the map is null or
 * empty, the key is missing, or its value is null.
 */
package com.alsatix;

import java.util.HashMap;

public class tztHashMap  {
	private static final long serialVersionUID = 1L;
	public HashMap<String,String> m_Map = new HashMap<String,String>();
    public tztHashMap() {}
    public tztHashMap(HashMap<String,String> Map) {
    	this.m_Map = Map;
    }
    public String get(String strKey) {
    	return get(strKey,"");
    }
    public String get(String strKey,String strDef) {
    	String strRet = strDef;
    	if( this.m_Map != null && this.m_Map.size()>0 ){
    		strKey = strKey.toUpperCase();
	    	if( !this.m_Map.containsKey(strKey) ){
	    		strRet = strDef;
	    	}
	    	else{
	    		strRet = this.m_Map.get(strKey);
	    		strRet = ( strRet != null )?strRet:strDef;
	    	}
    	}
        return strRet;
    }   
    /**
     * Reports 0 for a null map as well as an empty one.
     */
    public int size(){
    	return ( this.m_Map !=null&&this.m_Map.size()>0 )?(this.m_Map.size()):0;
    }
}
