/*
 * Shows a trend chart for one stock, or a history trend when the activity kind is 3438. onCreate
 * sets polling or push mode, picks the display-object ID, handles an optional stock code from the
 * intent, then inflates the layout. InitView binds the trend view to the shared CMsgWnd draw
 * object, registers it for button events and chooses the stock. onPause removes that registration
 * and clears tztActivityRdList.g_isRdList.
 */
package com.zalravel.tzt.android.app;

import android.os.Bundle;

import com.zalravel.R;
import com.zalravel.tzt.android.base.CRect;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.base.TZTUIBaseVCMsg;
import com.zalravel.tzt.android.hqbase.CMsgWnd;
import com.zalravel.tzt.android.jybase.tztActivityRdList;
import com.zalravel.tzt.android.structs.StockUserInfo;
import com.zalravel.tzt.android.structs.TDisplayObj;

public class tztActivityTrend extends tztActivityTztHqHorBase {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		// When push is off, progress is shown and a polling timer is started from the autoFlush
		// parameter.
		if (!CZZSystem.g_pDefStyle.m_nAutoPush) {
			CZZSystem.g_pDefStyle.isShowProgress = true;
			String szAutoFlush = CZZSystem.g_pDefStyle.m_pParam.GetValue("autoFlush");
			if (szAutoFlush != null && szAutoFlush.length() > 0) {
				// The last character is the unit suffix; the rest is the period in seconds
				String strFlush = szAutoFlush.substring(0, szAutoFlush.length() - 1);
				try {
					// For example "3s" gives 3000 ms; text that is not a number is dropped
					// silently and no timer runs.
					int nFlush = Integer.valueOf(strFlush) * 1000;
					// The first flush runs immediately.
					StartFlushTimer(nFlush);
				} catch (NumberFormatException e) {
				}
			}
		} else {
			// With push on, progress is hidden and any existing flush timer is cancelled.
			CZZSystem.g_pDefStyle.isShowProgress = false;
			if (flushTimer != null) {
				flushTimer.cancel();
			}
		}

		// Missing extras fall back to kind 3401 and display-object flag 0.
		ActivityKind = this.getIntent().getIntExtra("tztActivityKind", 3401);
		nObject = this.getIntent().getIntExtra("DisplayObject", 0);
		// Kind 3438 selects the history-trend display object; every other kind gets the plain
		// trend.
		if (ActivityKind == 3438) {
			nDisplayObjID = TDisplayObj.TDisHistoryTrend;
		} else {
			nDisplayObjID = TDisplayObj.TDisTrend;
		}
		String strStockCode = this.getIntent().getStringExtra("StockCode");
		short StockMark = this.getIntent().getShortExtra("StockMark", (short) 20480);
		// With a non-empty StockCode extra, a stock key is built from it and StockMark (default
		// 20480) and passed to GetStockNameByCode.
		if (strStockCode != null && strStockCode.length() > 0) {
			StockUserInfo pStockTrend = new StockUserInfo();
			pStockTrend.m_ciStockCode.m_cCode = strStockCode;
			pStockTrend.m_ciStockCode.m_cCodeType = StockMark;
			CZZSystem.m_Comm.m_pdealInitStock.GetStockNameByCode(pStockTrend.m_ciStockCode, 0);
		}
		setContentView(R.layout.tzttrendviewactivity);
		SetTitle();
		SetToolBar();
	}
	
	@Override
	public void InitView() {
		// m_pView is set before super.InitView() so the base class sees it.
		m_pView = (UIBaseView) this.findViewById(R.id.tztviewtrend);
		super.InitView();
		if (m_pView != null) {
			m_pView.setFocusable(true);
			m_pView.requestFocus();
			m_pView._delegate = this;
			TZTUIBaseVCMsg.g_pDisplayObj.m_nDisplayObjID = nDisplayObjID;
			TZTUIBaseVCMsg.g_pDisplayObj.m_nQuoterObjID = ActivityKind;
			// A flag of 1 or a missing draw object takes the shared one; the flag is then cleared.
			if (nObject == 1 || m_pView.m_pMsgDraw == null) {
				TZTUIBaseVCMsg.g_pDisplayObj.m_nDisplayObjID = nDisplayObjID;
				Object pCurObj = TZTUIBaseVCMsg.g_pDisplayObj.GetDisplayObj();
				if (pCurObj instanceof CMsgWnd) {
					m_pView.m_pMsgDraw = (CMsgWnd)pCurObj;
				}
				nObject = 0;
			}
			if (m_Pub != null && m_pView.m_pMsgDraw != null) {
				m_Pub.appendButtonEventHandler(m_pView.m_pMsgDraw);
				m_pView.m_pMsgDraw.m_pActivity = this;
			}
			m_pView.NewDispObject(new CRect(0,0,0,0), 1);
			// A stock already on the view is only recorded; otherwise the draw object's stock,
			// then m_Pub's, is applied with a data request.
			if (m_pView.m_pStock != null) {
				SetStockUserInfo(m_pView.m_pStock);
			} else if (m_pView.m_pMsgDraw != null) {
				StockUserInfo pStockUserInfo = m_pView.m_pMsgDraw.GetStockUserInfo();
				if (pStockUserInfo == null && m_Pub != null) {
					pStockUserInfo = m_Pub.GetStockUserInfo();
				}
				if (pStockUserInfo != null) {
					setStock(pStockUserInfo, 1);
				}
			}
		}		
	}

	
	@Override
	protected void onPause() {
		// The registration is removed before super.onPause() here, and g_isRdList is cleared
		// afterwards.
		if (m_Pub != null && m_pView != null && m_pView.m_pMsgDraw != null) {
			m_Pub.removeButtonEventHandler(m_pView.m_pMsgDraw);
		}
		super.onPause();
		tztActivityRdList.g_isRdList = false;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onInit() {
		super.onInit();
		if (m_pView != null) {
			StockUserInfo pStock = null;
			m_pView.RequestData(pStock);
		}
	}

	/**
	 * Null stocks are ignored; iRequest 0 sets the stock without requesting data.
	 */
	public void setStock(StockUserInfo pStock,int iRequest) {
		if (pStock != null) {			
			SetStockUserInfo(pStock);
			if (m_pView != null) {
				m_pView.SetStock(pStock);
				if (iRequest != 0) {
					m_pView.RequestData(pStock);
				}
			}
		}
	}

	@Override
	public void LoadPage() {
		// Requests data with a null stock, the same call onInit makes.
		if (m_pView != null) {
			StockUserInfo pStock = null;
			m_pView.RequestData(pStock);
		}
	}

}
