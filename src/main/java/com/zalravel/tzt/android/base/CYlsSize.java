package com.zalravel.tzt.android.base;

/**
 * A size in pixels: cx the width, cy the height.
 */
public class CYlsSize {
	public int cx;
	public int cy;

	public CYlsSize()
	{
	}

	public CYlsSize(int cx, int cy)
	{
		this.cx = cx;
		this.cy = cy;
	}
}
