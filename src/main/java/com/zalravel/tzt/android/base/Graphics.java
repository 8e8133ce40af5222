package com.zalravel.tzt.android.base;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * The drawing context of the quote views: draws on the android Canvas that the view hands over in
 * onDraw (SetCanvas), in view pixels. Colours are ints 0xRRGGBB (an alpha byte in them is
 * ignored); the alpha of SetAlpha, 255 unless set, applies to everything drawn. Text is placed by
 * its top-left corner and measured with the current text size (in pixels, 18 scaled by
 * CZZSystem.m_screenzoom to start with). Without a canvas the drawing calls do nothing; measuring
 * works at any time.
 */
public class Graphics {
	// DrawText formats
	public static final int Yls_DT_LEFT = 0x00;
	public static final int Yls_DT_CENTER = 0x01;
	public static final int Yls_DT_RIGHT = 0x02;
	public static final int Yls_DT_VCENTER = 0x04;
	public static final int Yls_DT_SINGLELINE = 0x20;

	private Canvas m_canvas = null;
	private int m_nColor = 0;
	private int m_nAlpha = 255;
	private final Paint m_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint m_textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public Graphics()
	{
		m_paint.setStrokeWidth(1.0F);
		m_textPaint.setTextSize(DefaultTextSize());
	}

	private static int DefaultTextSize()
	{
		return (int) (18 * CZZSystem.m_screenzoom);
	}

	public void SetCanvas(Canvas canvas)
	{
		m_canvas = canvas;
	}

	//////////////////////////////////////////////////////////////////////
	// colour, pen

	public void setColor(int nColor)
	{
		m_nColor = nColor;
	}

	public void setColor(int r, int g, int b)
	{
		m_nColor = ((r & 0xff) << 16) | ((g & 0xff) << 8) | (b & 0xff);
	}

	public int getColor()
	{
		return m_nColor;
	}

	/** 0 transparent .. 255 opaque, for everything drawn after. */
	public void SetAlpha(int nAlpha)
	{
		m_nAlpha = nAlpha & 0xff;
	}

	public void SetLineWidth(float fWidth)
	{
		m_paint.setStrokeWidth(fWidth);
	}

	private int ArgbOf(int nColor, int nAlpha)
	{
		return (nAlpha << 24) | (nColor & 0xffffff);
	}

	private Paint Pen(int nColor, Paint.Style style)
	{
		m_paint.setColor(ArgbOf(nColor, m_nAlpha));
		m_paint.setStyle(style);
		m_paint.setPathEffect(null);
		return m_paint;
	}

	//////////////////////////////////////////////////////////////////////
	// lines and shapes

	public void drawLine(int x1, int y1, int x2, int y2)
	{
		if (m_canvas == null)
			return;
		m_canvas.drawLine(x1, y1, x2, y2, Pen(m_nColor, Paint.Style.STROKE));
	}

	/** A dashed line: nDash pixels drawn, nDash pixels left out (solid for nDash <= 0). */
	public void drawLine(int x1, int y1, int x2, int y2, int nDash)
	{
		if (m_canvas == null)
			return;
		Paint p = Pen(m_nColor, Paint.Style.STROKE);
		if (nDash > 0)
			p.setPathEffect(new DashPathEffect(new float[] { nDash, nDash }, 0));
		m_canvas.drawLine(x1, y1, x2, y2, p);
		p.setPathEffect(null);
	}

	/** A dotted line: one pixel drawn, two left out. */
	public void drawdotLine(int x1, int y1, int x2, int y2)
	{
		if (m_canvas == null)
			return;
		Paint p = Pen(m_nColor, Paint.Style.STROKE);
		p.setPathEffect(new DashPathEffect(new float[] { 1, 2 }, 0));
		m_canvas.drawLine(x1, y1, x2, y2, p);
		p.setPathEffect(null);
	}

	/** The outline of rc (its last column and row are rc.right-1, rc.bottom-1) in nColor. */
	public void Rectangle(CRect rc, int nColor)
	{
		if (m_canvas == null || rc == null)
			return;
		m_canvas.drawRect(rc.left, rc.top, rc.right - 1, rc.bottom - 1, Pen(nColor, Paint.Style.STROKE));
	}

	public void FillRect(CRect rc, int nColor)
	{
		if (rc == null)
			return;
		FillRect(rc.left, rc.top, rc.right, rc.bottom, nColor);
	}

	/** Fills [left, right) x [top, bottom); the corners may come in either order. */
	public void FillRect(int left, int top, int right, int bottom, int nColor)
	{
		if (m_canvas == null)
			return;
		m_canvas.drawRect(Math.min(left, right), Math.min(top, bottom), Math.max(left, right),
				Math.max(top, bottom), Pen(nColor, Paint.Style.FILL));
	}

	/** Fills rc in nColor with its own alpha nAlpha (0..255), e.g. a see-through band. */
	public void FillRectangle(CRect rc, int nColor, int nAlpha)
	{
		if (m_canvas == null || rc == null)
			return;
		Paint p = Pen(nColor, Paint.Style.FILL);
		p.setColor(ArgbOf(nColor, nAlpha & 0xff));
		m_canvas.drawRect(rc.left, rc.top, rc.right, rc.bottom, p);
	}

	/** Fills rc with rounded corners (radius a quarter of its shorter side). */
	public void FillRoundRect(CRect rc, int nColor)
	{
		if (m_canvas == null || rc == null)
			return;
		float r = Math.min(rc.Width(), rc.Height()) / 4.0F;
		m_canvas.drawRoundRect(new RectF(rc.left, rc.top, rc.right, rc.bottom), r, r,
				Pen(nColor, Paint.Style.FILL));
	}

	/** The filled ellipse inside rc, in the current colour. */
	public void Ellipse(CRect rc)
	{
		if (m_canvas == null || rc == null)
			return;
		m_canvas.drawOval(new RectF(rc.left, rc.top, rc.right, rc.bottom), Pen(m_nColor, Paint.Style.FILL));
	}

	/** The outline of the circle (ellipse) inside rc, in the current colour. */
	public void drawCircle(CRect rc)
	{
		if (m_canvas == null || rc == null)
			return;
		m_canvas.drawOval(new RectF(rc.left, rc.top, rc.right, rc.bottom), Pen(m_nColor, Paint.Style.STROKE));
	}

	/** A small filled diamond marker whose box starts at (x, y), in the current colour. */
	public void drawDiamond(int x, int y)
	{
		if (m_canvas == null)
			return;
		int r = 4;
		Path path = new Path();
		path.moveTo(x + r, y);
		path.lineTo(x + 2 * r, y + r);
		path.lineTo(x + r, y + 2 * r);
		path.lineTo(x, y + r);
		path.close();
		m_canvas.drawPath(path, Pen(m_nColor, Paint.Style.FILL));
	}

	/**
	 * A filled arrow head in the box [x, x+2n] x [y-2n, y] (y is its bottom): pointing up when
	 * bUp, else down.
	 */
	public void DrawTriangle(int x, int y, int n, int nColor, boolean bUp)
	{
		if (m_canvas == null || n <= 0)
			return;
		Path path = new Path();
		if (bUp)
		{
			path.moveTo(x, y);
			path.lineTo(x + 2 * n, y);
			path.lineTo(x + n, y - 2 * n);
		}
		else
		{
			path.moveTo(x, y - 2 * n);
			path.lineTo(x + 2 * n, y - 2 * n);
			path.lineTo(x + n, y);
		}
		path.close();
		m_canvas.drawPath(path, Pen(nColor, Paint.Style.FILL));
	}

	//////////////////////////////////////////////////////////////////////
	// text

	public int GetTextSize()
	{
		return (int) m_textPaint.getTextSize();
	}

	/** Sets the text size in pixels; returns the one before. */
	public int SetTextSize(int nSize)
	{
		int nOld = GetTextSize();
		m_textPaint.setTextSize(nSize);
		return nOld;
	}

	/** As SetTextSize: selects the font of size nSize and returns the size before. */
	public int SelectObjectFont(int nSize)
	{
		return SetTextSize(nSize);
	}

	private static int TextHeight(Paint p)
	{
		Paint.FontMetrics fm = p.getFontMetrics();
		return (int) Math.ceil(fm.descent - fm.ascent);
	}

	/** The height of a line of text at the current size. */
	public float GetFontYOffset()
	{
		return TextHeight(m_textPaint);
	}

	/** Width and height of str at the current size. */
	public CYlsSize GetTextExtent(String str)
	{
		int cx = (str == null) ? 0 : (int) Math.ceil(m_textPaint.measureText(str));
		return new CYlsSize(cx, TextHeight(m_textPaint));
	}

	/** As GetTextExtent (Chinese and other text share one font). */
	public CYlsSize GetChineseTextExtent(String str)
	{
		return GetTextExtent(str);
	}

	/** The size of one character cell (a digit) at the current size. */
	public CYlsSize GetFontSize()
	{
		return GetTextExtent("0");
	}

	/**
	 * The largest text size at which str fits into nWidth x nHeight: the result's bottom is that
	 * size, right the current size (to restore afterwards), left and top the offsets that centre
	 * the text in the box. null when nothing fits.
	 */
	public CRect GetTextObjeceFont(String str, int nWidth, int nHeight)
	{
		if (str == null || nWidth <= 0 || nHeight <= 0)
			return null;
		Paint p = new Paint(m_textPaint);
		for (int nSize = nHeight; nSize > 0; nSize--)
		{
			p.setTextSize(nSize);
			int w = (int) Math.ceil(p.measureText(str));
			int h = TextHeight(p);
			if (w <= nWidth && h <= nHeight)
				return new CRect((nWidth - w) / 2, (nHeight - h) / 2, GetTextSize(), nSize);
		}
		return null;
	}

	/** Draws str with its top-left corner at (x, y) in nColor; returns its width. */
	public int TextOut(int x, int y, String str, int nColor, int nFlag)
	{
		if (str == null)
			return 0;
		int w = (int) Math.ceil(m_textPaint.measureText(str));
		if (m_canvas != null)
		{
			m_textPaint.setColor(ArgbOf(nColor, m_nAlpha));
			m_canvas.drawText(str, x, y - m_textPaint.getFontMetrics().ascent, m_textPaint);
		}
		return w;
	}

	/** As TextOut. */
	public int TextChinese(int x, int y, String str, int nColor, int nFlag)
	{
		return TextOut(x, y, str, nColor, nFlag);
	}

	/**
	 * Draws one line of str in rc, placed by nFormat (Yls_DT_LEFT, _CENTER or _RIGHT across,
	 * Yls_DT_VCENTER centred down, else at the top); returns its width.
	 */
	public int DrawText(String str, CRect rc, long nFormat, int nColor)
	{
		if (str == null || rc == null)
			return 0;
		CYlsSize size = GetTextExtent(str);
		int x = rc.left;
		if ((nFormat & Yls_DT_RIGHT) != 0)
			x = rc.right - size.cx;
		else if ((nFormat & Yls_DT_CENTER) != 0)
			x = rc.left + (rc.Width() - size.cx) / 2;
		int y = rc.top;
		if ((nFormat & Yls_DT_VCENTER) != 0)
			y = rc.top + (rc.Height() - size.cy) / 2;
		return TextOut(x, y, str, nColor, 0);
	}

	/** Width of str at text size nSize. */
	public static int stringWidth(String str, int nSize)
	{
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setTextSize(nSize);
		return (int) Math.ceil(p.measureText(str));
	}

	/** Width of one digit at the starting text size. */
	public static int GetWidth()
	{
		return stringWidth("0", DefaultTextSize());
	}
}
