package com.zalravel.tzt.android.structs;

/*
 * base class of most communication data structure
 */

public abstract class TztBaseClass{
	
	/**
	 * GetBytes builds an array of sizeof() bytes, so the two must agree.
	 */
	public abstract int sizeof(); 
	
	public abstract byte[] GetBytes() throws NullPointerException;
}
