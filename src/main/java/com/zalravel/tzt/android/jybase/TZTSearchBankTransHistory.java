/*
 * Sets up the inherited search with "127" and adds nothing else.
 */
package com.zalravel.tzt.android.jybase;

public class TZTSearchBankTransHistory extends tztJySearchData{

	public TZTSearchBankTransHistory()
	{
		SetSearchExtand("127", 0, 0);
	}
}
