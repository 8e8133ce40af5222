/*
 * Holds a mutable pixel position; SetPoint moves an existing point in place without allocating.
 */
package com.zalravel.tzt.android.base;

/**
 * A point in view pixels.
 */
public class Point {
	public int x;
	public int y;

	public Point()
	{
	}

	public Point(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	public void SetPoint(int x, int y)
	{
		this.x = x;
		this.y = y;
	}
}
