package com.zalravel.tzt.android.base;

import android.graphics.Rect;

/**
 * A rectangle in view pixels: left/top inclusive, right/bottom exclusive. m_rect is the same
 * rectangle as an android Rect (for invalidate); it is set by the constructors and by this
 * class's methods, not by direct writes to the four fields.
 */
public class CRect {
	public int left;
	public int top;
	public int right;
	public int bottom;
	public Rect m_rect = new Rect();

	public CRect()
	{
	}

	public CRect(int l, int t, int r, int b)
	{
		left = l;
		top = t;
		right = r;
		bottom = b;
		Sync();
	}

	/** A copy of rc; a null rc (DrawBase.onDrawBase passes one) gives the empty rectangle. */
	public CRect(CRect rc)
	{
		if (rc == null)
			return;
		left = rc.left;
		top = rc.top;
		right = rc.right;
		bottom = rc.bottom;
		Sync();
	}

	private void Sync()
	{
		m_rect.set(left, top, right, bottom);
	}

	public int Width()
	{
		return right - left;
	}

	public int Height()
	{
		return bottom - top;
	}

	/** true for a null rectangle or one with no width or no height. */
	public static boolean IsRectEmpty(CRect rc)
	{
		return rc == null || rc.right <= rc.left || rc.bottom <= rc.top;
	}

	/** All four sides to 0. */
	public void Empty()
	{
		left = top = right = bottom = 0;
		Sync();
	}

	public boolean PtInRect(int x, int y)
	{
		return x >= left && x < right && y >= top && y < bottom;
	}

	/** Grows each side outward by dx, dy (negative values shrink it). */
	public void InflateRect(int dx, int dy)
	{
		left -= dx;
		right += dx;
		top -= dy;
		bottom += dy;
		Sync();
	}

	/** Moves each side inward by its own amount. */
	public void DeflateRect(int l, int t, int r, int b)
	{
		left += l;
		top += t;
		right -= r;
		bottom -= b;
		Sync();
	}

	/** Swaps the sides where left > right or top > bottom. */
	public void NormalizeRect()
	{
		int n;
		if (left > right)
		{
			n = left;
			left = right;
			right = n;
		}
		if (top > bottom)
		{
			n = top;
			top = bottom;
			bottom = n;
		}
		Sync();
	}
}
