/*
 * Sets up the inherited search with "123" and adds nothing else.
 */
package com.zalravel.tzt.android.jybase;

public class TZTJYSearchPH extends tztJySearchData {

	public TZTJYSearchPH()
	{
		SetSearchExtand("123", 0,0);
	}
}
