/*
 * Mutable query parameters for the analyst screen: startPos is the page offset and max_count is
 * the page size.
 */
package com.zalravel.tzt.android.jybase;

public class TztInteractComunity {
	public String grid; //咨询信息
	public String op_type = "0";
	public String direction = "1";
	public String status = "1";
	public int startPos = 0;
	public int max_count = 2; //每页发布的个数
	public String mobileCode = ExchangeDealAns.m_SysLoginData.m_mobilecode;
	public String qs_kind = "1";

}
