package com.zalravel.tzt.android.base;

/**
 * A colour as its red, green, blue and alpha parts. toHEX gives the packed 0x00RRGGBB that the
 * style keeps (the drawing code adds the alpha), toAndroidHex the android colour int with alpha.
 * The string form kept in the settings ini is "0xRRGGBB", which CZZSystem.Getint also reads as
 * the same number.
 */
public class Color {
	public int m_r;
	public int m_g;
	public int m_b;
	public int m_a = 0xff;

	public Color(int r, int g, int b)
	{
		m_r = r & 0xff;
		m_g = g & 0xff;
		m_b = b & 0xff;
	}

	public Color(int r, int g, int b, int a)
	{
		this(r, g, b);
		m_a = a & 0xff;
	}

	/** From a packed 0xRRGGBB (any alpha byte, as in an android colour int, is ignored). */
	public Color(int nColor)
	{
		this((nColor >> 16) & 0xff, (nColor >> 8) & 0xff, nColor & 0xff);
	}

	public int toHEX()
	{
		return (m_r << 16) | (m_g << 8) | m_b;
	}

	public int toAndroidHex()
	{
		return (m_a << 24) | toHEX();
	}

	/** "0xRRGGBB", e.g. "0xFF0000" for red. */
	public String GetString()
	{
		return String.format("0x%06X", toHEX());
	}

	/**
	 * Reads GetString's form, or a decimal int (an android colour int as text); text that is
	 * neither gives black.
	 */
	public static Color GetColor(String str)
	{
		int nColor = 0;
		if (str != null)
		{
			String s = str.trim().toUpperCase();
			try
			{
				int index = s.indexOf("0X");
				if (index >= 0)
					nColor = (int) Long.parseLong(s.substring(index + 2), 16);
				else if (s.length() > 0)
					nColor = (int) Long.parseLong(s);
			}
			catch (NumberFormatException e)
			{
				nColor = 0;
			}
		}
		return new Color(nColor);
	}
}
