/*
 * Pairs a key, starting at 0, with a stock code that starts empty.
 */
package com.zalravel.tzt.android.jybase;

class FriendRecommend
{
	public int m_nKey;								//key值，第三方可变
	public String	m_stockcode;								//股票代码
	public FriendRecommend()
	{
		m_nKey = 0;
		m_stockcode = "";
	}
	
}
