/*
 * Sets up the inherited search with "115" and adds nothing else.
 */
package com.zalravel.tzt.android.jybase;

public class TZTJYSearchLSCJ  extends tztJySearchData {

	public TZTJYSearchLSCJ()
	{
		SetSearchExtand("115", 0, 0);
	}
}
