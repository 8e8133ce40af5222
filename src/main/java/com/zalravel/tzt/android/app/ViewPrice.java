/*
 * Shows a quote panel through a CMsgWnd that NewDispObject builds on its first call and reuses
 * after that. onDraw has it paint into the inherited mpDC, and touch goes to the base view except
 * in some display modes.
 */
package com.zalravel.tzt.android.app;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zalravel.tzt.android.base.CRect;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.hqbase.CMsgWnd;

public class ViewPrice 		extends UIBaseView
{
	public ViewPrice(Context context)
	{
		super(context);
	}
	
	public ViewPrice(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}
	
	public void NewDispObject(CRect rcRect, int nRequest)
	{
		if (m_pMsgDraw == null)
		{
			m_pMsgDraw = new CMsgWnd(CZZSystem.m_Comm);
			m_pMsgDraw.m_ShowNowAndTrace = (short)m_ShowNowAndTrace;

			// A menu ID that is already set is kept, but mode 7 always overrides it. For example,
			// nMenuID 0 in mode 3 gives 2675, and any value in mode 7 gives 2676.
			if (nMenuID == 0)
			{
				nMenuID    = 2675;
			}
			if (m_ShowNowAndTrace == 7)
			{
				nMenuID    = 2676;
			}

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
	
	public void initView()
	{
		super.initView();
	}
	
	@Override
	protected void onDraw(Canvas canvas) 
	{
		super.onDraw(canvas);
		drawPrice(canvas);
	}
	
	protected void drawPrice(Canvas canvas)
	{
		if(m_pMsgDraw != null)
			m_pMsgDraw.DrawSelf(mpDC);
	}
	
	/**
	 * Returning false leaves the gesture unconsumed, so Android stops sending its later events to
	 * this view.
	 */
	public boolean onTouchEvent(MotionEvent event)
	{
		// Display modes 6 to 9 ignore touch input
		if (m_ShowNowAndTrace == 6 || m_ShowNowAndTrace == 7 || m_ShowNowAndTrace == 8 || m_ShowNowAndTrace == 9) {
			return false;
		} else {
			return super.onTouchEvent(event);
		}
	}
}
