/*
 * Plain holder of one account entry's string fields, each empty until a caller assigns it.
 */
package com.zalravel.tzt.android.jybase;

class ZJAccountInfo {
	public ZJAccountInfo(){}
	public String m_cellIndex = "";
	public String m_cellName = "";
	public String m_needComPwd = "";
	public String m_account =  "";
	public String m_accountType =  "";
}
