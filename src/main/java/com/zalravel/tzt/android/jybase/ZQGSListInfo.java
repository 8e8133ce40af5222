/*
 * Holds one list cell's index and name as strings, empty by default.
 */
package com.zalravel.tzt.android.jybase;

class ZQGSListInfo {
	public ZQGSListInfo(){}
	public String m_cellIndex = "";
	public String m_cellName =  "";
}
