/*
 * Holds a value together with its unit, decimal count, close and colour.
 */
package com.zalravel.tzt.android.hqbase;

class CalPaimingData
{
	public long		nValue	= 0;
	public int		nUnit	= 0;
	public short	nDecimal= 0;
	public int lClose;
	public int nColor = -1;
}
