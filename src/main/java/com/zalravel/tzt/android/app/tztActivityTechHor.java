/*
 * Shows the landscape K-line technical chart with the same flow as tztActivityTech, but on a
 * horizontal display object. onCreate sets polling or push mode, reads intent extras, initialises
 * the shared display object for a horizontal K-line from m_Pub's current stock, then inflates the
 * layout and finds the view. InitView wires that view to the shared CMsgWnd draw object and
 * chooses the stock to show. Chart queries and menu messages forward to the draw object, and
 * onPause undoes the button registration made in InitView.
 */
package com.zalravel.tzt.android.app;

import android.os.Bundle;

import com.zalravel.R;
import com.zalravel.tzt.android.base.CRect;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.base.TZTUIBaseVCMsg;
import com.zalravel.tzt.android.hqbase.CMsgWnd;
import com.zalravel.tzt.android.structs.StockUserInfo;
import com.zalravel.tzt.android.structs.TDisplayObj;

import java.util.ArrayList;

public class tztActivityTechHor extends tztActivityTztHqHorBase {
	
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
					// For example "10s" gives a period of 10000 ms; a value that leaves no digits
					// throws NumberFormatException and no timer starts.
					int nFlush = Integer.valueOf(strFlush) * 1000;
					// The first flush runs at once.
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
		// Missing extras fall back to kind 3447 and display-object flag 0.
		ActivityKind = this.getIntent().getIntExtra("tztActivityKind", 3447);
		nObject = this.getIntent().getIntExtra("DisplayObject", 0);
		nDisplayObjID = TDisplayObj.TDisHorKLine;
		// The shared display object is prepared from m_Pub's stock before the layout is inflated.
		StockUserInfo pStock = m_Pub.GetStockUserInfo();
		TZTUIBaseVCMsg.g_pDisplayObj.InitHorKLine(pStock, 1);
		setContentView(R.layout.tzttechhorviewactivity);
		SetTitle();
		// Unlike the other screens, m_pView is set here in onCreate rather than in InitView.
		m_pView = (UIBaseView) this.findViewById(R.id.tztviewhortech);
	}
	
	@Override
	public void InitView() {
		super.InitView();
		if (m_pView != null) {
			m_pView.setFocusable(true);
			m_pView.requestFocus();
			m_pView._delegate = this;
			// Display and quoter IDs are not written here; the shared object was set up by
			// InitHorKLine in onCreate.
			if (nObject == 1 || m_pView.m_pMsgDraw == null) {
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
			// Only the draw object's stock is tried after the view's own, with no fallback to
			// m_Pub.
			if (m_pView.m_pStock != null) {
				SetStockUserInfo(m_pView.m_pStock);
			} else if (m_pView.m_pMsgDraw != null) {
				StockUserInfo pStockUserInfo = m_pView.m_pMsgDraw.GetStockUserInfo();
				if (pStockUserInfo != null) {
					setStock(pStockUserInfo, 1);
				}
			}
		}		
	}
	
	@Override
	protected String GetTechIndex() {
		// Returns an empty string unless the whole chain down to the tech object exists.
		if (m_pView != null && m_pView.m_pMsgDraw != null && m_pView.m_pMsgDraw.GetFenShiObj() != null 
				&& m_pView.m_pMsgDraw.GetFenShiObj().GetTechObj() != null && m_pView != null) {
			return m_pView.m_pMsgDraw.GetTechIndex();
		}
		return "";
	}
	
	@Override
	protected String GetPKLineType() {
		if (m_pView != null && m_pView.m_pMsgDraw != null && m_pView.m_pMsgDraw.GetFenShiObj() != null 
				&& m_pView.m_pMsgDraw.GetFenShiObj().GetTechObj() != null && m_pView != null) {
			return m_pView.m_pMsgDraw.GetFenShiObj().GetTechObj().GetPKLineType();
		}
		return "";
	}
	
	@Override
	protected void OnTechMenuMsg(String strCode) {
		if (m_pView != null) {
			m_pView.OnMenuMsg(strCode);
		}
	}
	
	@Override
	protected ArrayList<ArrayList<String>> GetTechArray() {
		if (m_pView != null && m_pView.m_pMsgDraw != null) {
			// The draw object's list field is returned directly, or null without a draw object.
			return m_pView.m_pMsgDraw.m_TechList;
		}
		return null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Removes the button registration added in InitView.
		if (m_Pub != null && m_pView != null && m_pView.m_pMsgDraw != null) {
			m_Pub.removeButtonEventHandler(m_pView.m_pMsgDraw);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void OnMenuMsg(short nID) {
		if (m_pView != null && m_pView.m_pMsgDraw != null) {
			m_pView.m_pMsgDraw.OnMenuMsg(nID);
		}		
	}

	@Override
	public void onInit() {
		super.onInit();
		if (m_pView != null) {
			StockUserInfo pStock = null;
			// Requests data without naming a stock, as LoadPage does.
			m_pView.RequestData(pStock);
		}
	}

	/**
	 * A null stock does nothing; a non-zero iRequest also triggers a data request for it.
	 */
	public void setStock(StockUserInfo pStock, int iRequest) {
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
		if (m_pView != null) {
			StockUserInfo pStock = null;
			m_pView.RequestData(pStock);
		}
	}

}
