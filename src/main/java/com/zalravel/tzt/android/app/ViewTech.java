/*
 * Shows a chart panel through a CMsgWnd that NewDispObject builds once and reuses on later calls,
 * which only refresh the cached stock. onDraw asks it to paint into the inherited mpDC.
 */
package com.zalravel.tzt.android.app;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.zalravel.tzt.android.base.CRect;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.hqbase.CMsgWnd;

public class ViewTech			extends UIBaseView
{
	public ViewTech(Context context)
	{
		super(context);
	}
	
	public ViewTech (Context context, AttributeSet attrs) {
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
			// Unlike ViewPrice and ViewTrend, this overwrites any menu ID already held, and it
			// does not copy the display mode into the new object.
			nMenuID    = 2676;

			m_pStock = m_pMsgDraw.m_Pub.GetStockUserInfo();
			m_pMsgDraw.Create(rcRect, nMenuID, m_pStock, null, null, 0, 1);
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
		drawTech(canvas);
	}
	
	protected void drawTech(Canvas canvas)
	{
		if(m_pMsgDraw != null)
			m_pMsgDraw.DrawSelf(mpDC);				
	}
}
