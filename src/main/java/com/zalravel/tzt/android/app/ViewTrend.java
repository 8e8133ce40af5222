/*
 * Shows a trend panel through a CMsgWnd that NewDispObject builds once and reuses later, when only
 * the cached stock is refreshed. onDraw has it paint into the inherited mpDC.
 */
package com.zalravel.tzt.android.app;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.zalravel.tzt.android.base.CRect;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.hqbase.CMsgWnd;

public class ViewTrend 		extends UIBaseView
{
	public ViewTrend(Context context)
	{
		super(context);
	}
	
	public ViewTrend(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void initView()
	{
		super.initView();
	}
	
	public void NewDispObject(CRect rcRect, int nRequest)
	{
		if (m_pMsgDraw == null)
		{
			m_pMsgDraw = new CMsgWnd(CZZSystem.m_Comm);

			// Zero means no menu ID has been chosen yet, so 2675 becomes the default. Unlike
			// ViewPrice, no display mode is copied here.
			if (nMenuID == 0)
			{
				nMenuID    = 2675;
			}

			m_pStock = m_pMsgDraw.m_Pub.GetStockUserInfo();
			m_pMsgDraw.Create(rcRect, nMenuID, m_pStock, null, null, 0, 1);
			// With nRequest 0 the object is created but no data is fetched for the stock.
			if(nRequest != 0)
				m_pMsgDraw.RequestData(m_pStock);
		}
		else
		{
			m_pStock = m_pMsgDraw.GetCurrentStock();			
		}
		m_pMsgDraw.SetView(this);
	}
	
	protected void onDraw(Canvas canvas) 
	{
		super.onDraw(canvas);
		drawFenShi(canvas);
	}
	
	protected void drawFenShi(Canvas canvas)
	{
		if(m_pMsgDraw != null)
		{
			m_pMsgDraw.DrawSelf(mpDC);
		}
	}
}
