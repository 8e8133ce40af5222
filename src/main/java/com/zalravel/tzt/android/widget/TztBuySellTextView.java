package com.zalravel.tzt.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalravel.tzt.android.base.CZZSystem;

public class TztBuySellTextView extends TextView {

	int	height = 0;
	private ViewGroup.LayoutParams m_scaledParams = null;
	private int m_scaledHeight = 0;
	public TztBuySellTextView(Context context) {
		super(context);
	}
    public TztBuySellTextView(Context context, AttributeSet attrs) {
        super(context,attrs);
    }  	
    
    public TztBuySellTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);
    }  
	/**
	 * Shrinks a positive requested height to 27/32 on a 320×480 screen and to 28/32 otherwise, with
	 * integer truncation. For example, 64 becomes 54 or 56. The caller's params object is changed
	 * in place.
	 */
	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		boolean scale = params.height > 0 && !(params == m_scaledParams && params.height == m_scaledHeight);
		if (scale && CZZSystem.m_screenWidth == 320 && CZZSystem.m_screenHeight == 480)
		{
			params.height = params.height * 27/32;
		}
		else if (scale && (!CZZSystem.g_bBlackBg || CZZSystem.g_bBlackBg))
		{
			params.height = params.height * 28 /32;
		}
		if (scale)
		{
			m_scaledParams = params;
			m_scaledHeight = params.height;
		}
		super.setLayoutParams(params);
	}

}
