/*
 * Provides a base View that turns raw touch and key input into higher-level calls on a message
 * window (m_pMsgDraw), which does the real handling. Touches go through touchesBegan, touchesMoved
 * and touchesEnded, which share the start point, gesture timestamps and move flags. Together they
 * tell taps, double taps, throttled drags and long swipes apart. The view also holds the current
 * stock and forwards stock, date and size changes to the window. Redraws can be requested from any
 * thread through RefreshCtrl, which posts an invalidate to the UI thread. Most handlers do nothing
 * until SetMsgWnd has supplied a window.
 */
package com.zalravel.tzt.android.app;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

import com.zalravel.tzt.android.base.CRect;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.base.Graphics;
import com.zalravel.tzt.android.base.Point;
import com.zalravel.tzt.android.base.TztLog;
import com.zalravel.tzt.android.hqbase.CMsgWnd;
import com.zalravel.tzt.android.structs.StockInitInfo;
import com.zalravel.tzt.android.structs.StockUserInfo;

import java.util.LinkedList;

public class UIBaseView extends View {
	

	/**
	 * Swipe thresholds are a third of the screen size, captured when the view is built; a 1920 px
	 * tall screen needs more than 640 px of vertical travel.
	 */
	int MoveHeightLenght = CZZSystem.m_screenHeight/3;		//移动距离
	int MoveWidthLenght  = CZZSystem.m_screenWidth/3;
	/**
	 * Event time of the last forwarded move, or the down time when no move has been forwarded yet;
	 * touchesMoved throttles against it.
	 */
	long m_dealTime = 0;
	public CMsgWnd   m_pMsgDraw;
	float mX,mY;
	long m_downDeal = 0;
	long m_NowDownTime = 0;
	long m_preDownTime = 0;
	int nMenuID = 0;
	public  int m_ShowNowAndTrace = 2;
	public tztActivityTztHqBase _delegate;
	/**
	 * Two fixed slots for two-finger tracking, filled with nulls up front so OnTwoPointMove can
	 * fill them by index.
	 */
	LinkedList<MotionEvent> nstouchArray;		//双指
	short MUITOUCHS				= 2;
	/**
	 * Minimum milliseconds between forwarded moves within one gesture.
	 */
	long mDifTime = 100;		//move 时间间隔
	/**
	 * A down that comes within this many milliseconds of the previous gesture's down counts as a
	 * double tap.
	 */
	long mDoubleTime = 500;
	/**
	 * Reset to 0 on each down and set to 4096 once a move passes the throttle; touchesEnded checks
	 * it together with bHaveDealMove.
	 */
	int iMouseMove;				//手指滑动
	boolean bHaveDealMove;		//是否处理过移动列关系
	boolean bDrawBack;
	Point startTouchPosition;
	StockUserInfo m_pStock;
	StockUserInfo m_pFindStock;
	Runnable mTicker;
	public UIBaseView(Context context)
	{
		super(context);
		initView();
	}
	
	public UIBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	/**
	 * Null is ignored, so this cannot clear an existing window.
	 */
	public void SetMsgWnd( CMsgWnd pMsgWnd )
	{
		if ( pMsgWnd != null )
		{
			m_pMsgDraw = pMsgWnd;
		}
	}
	
	public CMsgWnd GetMsgWnd()
	{
		return m_pMsgDraw;
	}
	
	/**
	 * Seeds a default stock so GetStock has a value before SetStock is called, and resets the two
	 * touch slots.
	 */
	public void initView()
	{
		setFocusable(true);
		m_pMsgDraw   = null;
		m_pStock = new StockUserInfo();
		if ( m_pStock != null )
		{
			m_pStock.m_ciStockCode.m_cCodeType = 4353;
			m_pStock.m_ciStockCode.m_cCode = "600000";
			m_pStock.m_cStockName = "浦发银行";
		}
		startTouchPosition = new Point();
		iMouseMove = 0;
		bHaveDealMove  = false;
		bDrawBack  = false;
		nstouchArray = new LinkedList<MotionEvent>(); 
		for ( int i = 0 ; i < MUITOUCHS  ; i++  )
			nstouchArray.add(null);
	}
	
	
	/**
	 * 刷新整个区域
	 */
	public void RefreshCtrl()
	{
		CRect rc = null;
		RefreshCtrl( rc );
	}
	
	/**
	 * 刷新部分区域
	 * @param rect
	 */
	public void RefreshCtrl( CRect rect )
	{	
		// One shared field holds the pending rect, so a later call made before the posted runnable
		// runs replaces it; after calls with a rect and then null, both runs redraw the whole
		// view.
		Refreshrect = rect;		
		post(mUpdateUI);
	}
	
	Graphics mpDC = CZZSystem.g_pDefStyle.mpDC;
	CRect Refreshrect = null;
	/**
	 * 执行子线程刷新命令
	 */
	final Runnable mUpdateUI = new Runnable(){
		public void run() {
			
			CRect rc = Refreshrect;
			if ( rc != null )
			{
					invalidate(rc.m_rect);
			}
			else 
				invalidate();
		}
	};
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Points the shared global Graphics object at this frame's canvas.
		CZZSystem.g_pDefStyle.mpDC.SetCanvas(canvas);
	}

	
	public void drawBack(Canvas canvas)
	{
		
	}
	
	
	public void OnMenuMsg(String MenuMsg)
	{
		if ( m_pMsgDraw != null )
		{
			// GetTechCmd turns the string into a command id; 0 means no match and nothing is sent.
			int nMenuID = m_pMsgDraw.GetTechCmd(MenuMsg);
			if ( nMenuID != 0  )
			{
				m_pMsgDraw.OnMenuMsg(nMenuID,null);
			}
		}
	}
	
	public void OnMenuMsgID(int  nMenuID )
	{

		if ( nMenuID != 0  )
		{
			m_pMsgDraw.OnMenuMsg(nMenuID,null);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		String strMsg=String.format("%d=%d",keyCode,event.getRepeatCount());
		TztLog.w("onKeyDown", strMsg);
		// A first back press returns false without being consumed, so it can reach the activity;
		// the same rule holds in onKeyUp and onKeyMultiple.
		if ( keyCode == KeyEvent.KEYCODE_BACK  && event.getRepeatCount() == 0 )
		{
			return false;
		}
		return super.onKeyDown(keyCode, event);	
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) 
	{
		String strMsg=String.format("%d=%d",keyCode,event.getRepeatCount());
		TztLog.w("onKeyUp", strMsg);
		if ( keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 )
		{
			return false;
		}
	    if ( m_pMsgDraw != null )
	    {
	    	// Unmapped keys and repeats give id 0, and that 0 is still forwarded to the window.
	    	int nMsgId = GetKeyDownId(keyCode, event);
	    	m_pMsgDraw.OnMenuMsg(nMsgId);
	    }
		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) 
	{
		String strMsg=String.format("%d=%d,%d",keyCode,repeatCount,event.getRepeatCount());
		TztLog.w("onKeyMultiple", strMsg);
		if ( keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 )
		{
			return false;
		}
		return super.onKeyMultiple(keyCode, repeatCount, event);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		
		 // The raw action is used without masking, so pointer and cancel actions match no case;
		 // true is still returned so the view keeps getting the gesture.
		 switch (event.getAction()) {
		 case MotionEvent.ACTION_DOWN:		//新压住
			 touchesBegan(event);
			 break;
		 case MotionEvent.ACTION_MOVE:		//移动
			 touchesMoved(event);
			 break;
			 
		 case MotionEvent.ACTION_UP:
			 touchesEnded(event);
	       break;  
		 }
		 return true;
	}
	
	public void touchesBegan(MotionEvent event)
	{
		float x = event.getX();
		float y = event.getY();
		mX = x;
		mY = y;		
		m_NowDownTime = event.getDownTime();
		startTouchPosition.SetPoint((int)event.getX(), (int)event.getY());
		TztLog.d("touchesBegan", "touchesBegan");
		
		iMouseMove = 0;
		// Starting the throttle clock at the down time means moves in the first 100 ms of a
		// gesture are dropped.
		m_dealTime = m_NowDownTime;
	}
	
	public void touchesEnded(MotionEvent event)
	{
		TztLog.d("touchesEnded", "touchesEnded");
		boolean bDbClk = false;
		// A double tap needs an earlier gesture whose down is under 500 ms before this one;
		// previous down 1000 and this down 1400 give 400, a double tap.
		if ( m_preDownTime != 0 && m_preDownTime != m_NowDownTime  )
		{
			long nDiff = event.getDownTime()-m_preDownTime;
			if ( nDiff < mDoubleTime )
				bDbClk = true;
		}
		// Stored before dispatch, so the next gesture compares against this one even when the
		// double-tap handler returns early below.
		m_preDownTime = m_NowDownTime;
		
		 if ( m_pMsgDraw != null ) 
		 {
			 // Tap and swipe handling is skipped only when a move was forwarded and the window
			 // reported handling it; that case just clears the flag.
			 if ( iMouseMove != 4096 || !bHaveDealMove )
			 {
				 if ( bDbClk )
				 {
					 TztLog.d("touchesEnded", "OnLButtonDblClk");
					 if ( m_pMsgDraw.OnLButtonDblClk(2,new Point(startTouchPosition.x,startTouchPosition.y)))
					 {
						 return ;
					 }
				 }
				 
				 // Start minus end, so a positive dy means the finger moved up and a positive dx
				 // means it moved left.
				 float dx = mX - event.getX();
				 float dy = mY - event.getY();
				 Point ptEnd = new Point((int)event.getX(),(int)event.getY());
				 
				 // A long enough travel is sent as a swipe through OnLButtonUp; anything shorter
				 // is treated as a tap at the end point through OnLButtonDown.
				 int nKeyEvent = GetMouseMoveType(dx , dy);
				 if ( nKeyEvent != 0 )
				 {
					m_pMsgDraw.OnLButtonUp(nKeyEvent,new Point(ptEnd.x,ptEnd.y));
					bHaveDealMove = false;
					TztLog.d("touchesEnded", "OnLButtonUp");
				 }
				 else 
				 {
					 TztLog.d("touchesEnded", "OnLButtonDown");
					 m_pMsgDraw.OnLButtonDown(0,new Point(ptEnd.x,ptEnd.y));
				 }
			 }
			 else
			 {
				 bHaveDealMove = false;
			 }
		 }
	}
	
	public void touchesMoved(MotionEvent event)
	{
		TztLog.d("touchesMoved", "touchesMoved");
		
		// Drops moves of the same gesture that come under 100 ms after the last forwarded one;
		// with the last at 2000, an event at 2050 is dropped and one at 2100 goes through.
		if( event.getDownTime() == m_NowDownTime && (event.getEventTime()-m_dealTime) < mDifTime  )
		{
			return;
		}
		iMouseMove = 4096;
		if ( m_pMsgDraw != null )
		{
			TztLog.d("touchesMoved", "OnMouseMove");
			bHaveDealMove = m_pMsgDraw.OnMouseMove(0, new Point((int)event.getX(),(int)event.getY()));
			m_dealTime = event.getEventTime();
		}
		
	}
	
	/**
	 * Maps d-pad arrows to command ids on the first press only; d-pad center instead taps the last
	 * touch start point and leaves the id at 0.
	 */
	int GetKeyDownId( int keyCode, KeyEvent event )
	{
		int nMenuID = 0;
		if( event.getRepeatCount() == 0 )
		{
			if ( keyCode == KeyEvent.KEYCODE_DPAD_LEFT )
			{
				nMenuID = 1650;
			}
			else if ( keyCode == KeyEvent.KEYCODE_DPAD_RIGHT )
			{
				nMenuID = 1651;
			}
			else if ( keyCode == KeyEvent.KEYCODE_DPAD_UP )
			{
				nMenuID = 1654;
			}
			else if ( keyCode == KeyEvent.KEYCODE_DPAD_DOWN )
			{
				nMenuID = 1655;
			}
			else if ( keyCode == KeyEvent.KEYCODE_DPAD_CENTER )
			{
				if (  m_pMsgDraw != null && startTouchPosition != null )
					m_pMsgDraw.OnLButtonDown(0, new Point(startTouchPosition.x,startTouchPosition.y));
			}
		}	
		return nMenuID;
	}
	
	public int GetMouseMoveType( float x , float y )
	{
		int nKeyEvent = 0;
		// Vertical travel wins ties and must beat the height threshold; otherwise horizontal
		// travel is checked against the width threshold. With a 640 px threshold, dx=100 and
		// dy=700 give 40.
		if( Math.abs(y) >= Math.abs(x) && Math.abs(y) > MoveHeightLenght )
		 {
			 //上下
			 if ( y > 0 )
				 nKeyEvent = 40;
			 else 
				 nKeyEvent = 38;
		 }
		 else if( Math.abs(x) > MoveWidthLenght )
		 {
			 //左右
			 if ( x > 0 )
				 nKeyEvent = 39;
			 else 
				 nKeyEvent = 37;
		 } 
		return nKeyEvent;
	}
	
	/**
	 * Only kind 0 changes the slots, putting the event in the first empty one; both slot positions
	 * are then sent, with (-1,-1) for an empty slot. A message window must be set.
	 */
	public boolean OnTwoPointMove( MotionEvent event , int nKind )
	{
		for ( int i = 0 ; i < nstouchArray.size() ; i++ )
		{
			MotionEvent ptEvent = nstouchArray.get(i);
			
			String StrDeg = String.format("%d", event.getDeviceId());
			if ( ptEvent != null )
				StrDeg += String.format("=%d", ptEvent.getDeviceId());
			
			if ( nKind == 0 )//down 
			{
				if ( ptEvent == null )
				{
					nstouchArray.set(i,event);
					break;
				}
			}
		}
		
		Point ptPoint = new Point(-1,-1);
		Point ptPoint1 = new Point(-1,-1);
		if ( nstouchArray.size() > 0  )
		{
			if( nstouchArray.get(0) != null )
			{
				MotionEvent pMv = nstouchArray.get(0);
				ptPoint = new Point((int)pMv.getX(),(int)pMv.getY());
			}
		}
		if ( nstouchArray.size() > 1  )
		{
			if( nstouchArray.get(1) != null )
			{
				MotionEvent pMv = nstouchArray.get(1);
				ptPoint1 = new Point((int)pMv.getX(),(int)pMv.getY());
			}	
		}
		
		return m_pMsgDraw.OnTwoPointMove( ptPoint , ptPoint1 );
	}
	
	public void setTouchDelegate(TouchDelegate delegate) {
		super.setTouchDelegate(delegate);
	}
	
	
	
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) 
	{
		if ( m_pMsgDraw != null )
		{
			// The window is resized to the view's new bounds at the origin, and only when its
			// width or height differs.
			int curW = m_pMsgDraw.GetRect().Width();
			int curH = m_pMsgDraw.GetRect().Height();
			boolean bSize = false;
			if ( curW != w )
			{
				curW = w;
				bSize = true;
			}
			if ( curH != h )
			{
				curH = h;
				bSize = true;
			}
			if ( bSize )
			{
				m_pMsgDraw.SetRect(new CRect(0,0,curW,curH));
			}
				
		}
	}
	
	public void RequestData(StockUserInfo pInfo)
	{
		if ( m_pMsgDraw != null )
		{
			 m_pMsgDraw.RequestData(pInfo);
		}
	}
	
	public void SetStock( StockUserInfo pStock )
	{
		if ( pStock != null )
		{
			m_pStock = pStock;
			if ( m_pMsgDraw != null )
				 m_pMsgDraw.SetStock(pStock);	
		}
	}
	
	public StockUserInfo GetStock()
	{
		return m_pStock;
	}
	
	public void SetHisActiveDate(int HisActiveDate, StockUserInfo pStock )
	{
		// Both the stock and the date are applied only when a window is set.
		if ( m_pMsgDraw != null )
		{
			SetStock(pStock);
			m_pMsgDraw.m_nHisActiveDate = HisActiveDate;
		}
	}
	
	public int GetActiveDate()
	{
		if ( m_pMsgDraw == null )
			return  0;
		else
			return m_pMsgDraw.m_nHisActiveDate;	
	}
	
	
	
	/**
	 * Restores the two empty slots and tells the window that neither point is active.
	 */
	public void ClearTouchPoint()
	{
		if ( nstouchArray != null )
		{
			nstouchArray.clear();
			for ( int i = 0 ; i < MUITOUCHS  ; i++  )
				nstouchArray.add(null);
		}
		
		if ( m_pMsgDraw != null )
		{
			 m_pMsgDraw.OnTwoPointMove(new Point(-1,-1), new Point(-1,-1) );	
		}
	}
	
	public static int iShowCount = 0;
	public void NewDispObject( CRect rcRect , int nRequest )
	{
    	
	}
	
	public void LoadData()
	{
		
	}
	
	/**
	 * Acts only when the top view's class is exactly UIBaseView, not a subclass. pInfo takes
	 * priority over pStockInfo, and when both are null data is requested with null.
	 */
	public static void ForceRequestData( StockInitInfo pInfo , StockUserInfo pStockInfo )
	{
		UIBaseView pCurView = GetTopUIView();
		if ( pCurView != null  )
		{
			if ( pCurView.getClass().getName() == UIBaseView.class.getName()  )
			{
				if ( pInfo != null )
				{
					StockUserInfo pStock = pInfo.GetStockUserInfo();
					pCurView.SetStock(pStock);
					pCurView.RequestData(pStock);
				}
				else 
				{
					if (  pStockInfo != null  )
					{
						pCurView.SetStock(pStockInfo);
						pCurView.RequestData(pStockInfo);
					}
					else
					{
						pCurView.RequestData(null);
					}
				}
			}
		}
	}
	public static UIBaseView GetTopUIView()
	 {
		if ( tztActivityManager.getActivityManager() != null )
		{
			if ( tztActivityManager.getActivityManager().currentActivity() !=  null )
			{
				tztActivityManager.getActivityManager().currentActivity();
			}
		}
	    return  null;
	 }
}
