/*
 * Shows a quote screen whose mode comes from the "tztActivityKind" intent extra: 3419, 3418 (the
 * default) or 3463 choose both the display object id and the view's m_ShowNowAndTrace value.
 * onCreate sets up periodic refresh and the layout. InitView binds the view to the shared display
 * object and a stock, and onInit and LoadPage request data. The button handler that InitView
 * registers is removed in onPause. Paging writes the static page number on AnsCaiWuOtherData and
 * redraws.
 */
package com.zalravel.tzt.android.app;

import android.os.Bundle;

import com.zalravel.R;
import com.zalravel.tzt.android.base.CRect;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.base.TZTUIBaseVCMsg;
import com.zalravel.tzt.android.hqbase.CMsgWnd;
import com.zalravel.tzt.android.structs.AnsCaiWuOtherData;
import com.zalravel.tzt.android.structs.StockUserInfo;
import com.zalravel.tzt.android.structs.TDisplayObj;

public class tztActivityPrice extends tztActivityTztHqHorBase {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With auto push on, the progress indicator is off and any flush timer is cancelled.
		// Otherwise the interval comes from the "autoFlush" parameter.
		if (CZZSystem.g_pDefStyle.m_nAutoPush) {

			CZZSystem.g_pDefStyle.isShowProgress = false;
			if (flushTimer != null) {
				flushTimer.cancel();
			}
		} else {
			CZZSystem.g_pDefStyle.isShowProgress = true;
			String time = CZZSystem.g_pDefStyle.m_pParam.GetValue("autoFlush");
			if (time != null && time.length() > 0) {
				// drop the trailing unit character
				time = time.substring(0, time.length() - 1);
				try {
					// For example, "30s" becomes 30 and a 30000 ms timer. A one-character value
					// becomes "" and, like any non-number, starts no timer.
					long t = Integer.valueOf(time) * 1000;
					StartFlushTimer(t);
				} catch (NumberFormatException e) {
				}
			}
		}
		ActivityKind = getIntent().getIntExtra("tztActivityKind", 3418);
		nObject = getIntent().getIntExtra("DisplayObject", 0);

		// Any other kind leaves nDisplayObjID unchanged.
		if (ActivityKind == 3419) {
			nDisplayObjID = TDisplayObj.TDisDetail;
		} else if (ActivityKind == 3418) {
			nDisplayObjID = TDisplayObj.TDisNewPrice;
		} else if (ActivityKind == 3463) {
			nDisplayObjID = TDisplayObj.TDisCaiWuData;
		}

		setContentView(R.layout.tztpriceviewactivity);
		SetToolBar();
		SetTitle("");
	}

	@Override
	public void InitView() {
		m_pView = (UIBaseView) findViewById(R.id.tztviewprice);
		super.InitView();
		if (m_pView != null) {
			m_pView.setFocusable(true);
			m_pView.requestFocus();
			m_pView._delegate = this;

			if (ActivityKind == 3419) {
				m_pView.m_ShowNowAndTrace = 3;
			} else if (ActivityKind == 3418) {
				m_pView.m_ShowNowAndTrace = 2;
			} else if (ActivityKind == 3463) {
				m_pView.m_ShowNowAndTrace = 10;
			}
			TZTUIBaseVCMsg.g_pDisplayObj.m_nDisplayObjID = nDisplayObjID;
			TZTUIBaseVCMsg.g_pDisplayObj.m_nQuoterObjID = ActivityKind;
			// Clearing nObject means a later call re-fetches the shared object only while
			// m_pMsgDraw is still null. A shared object that is not a CMsgWnd leaves m_pMsgDraw as
			// it was.
			if (nObject == 1 || m_pView.m_pMsgDraw == null) {
				Object pCurObj = TZTUIBaseVCMsg.g_pDisplayObj.GetDisplayObj();
				if (pCurObj instanceof CMsgWnd) {
					m_pView.m_pMsgDraw = (CMsgWnd) pCurObj;
				}
				nObject = 0;
			}
			if (m_Pub != null && m_pView.m_pMsgDraw != null) {
				m_Pub.appendButtonEventHandler(m_pView.m_pMsgDraw);
				m_pView.m_pMsgDraw.m_pActivity = this;
			}
			m_pView.NewDispObject(new CRect(0, 0, 0, 0), 1);
			StockUserInfo pStock = null;
			// The view's own stock comes first, then the message window's, then m_Pub's. Only the
			// last two paths also request data, through setStock with 1.
			if (m_pView.m_pStock != null) {
				SetStockUserInfo(m_pView.m_pStock);
			} else if (m_pView.m_pMsgDraw != null) {
				pStock = m_pView.m_pMsgDraw.GetStockUserInfo();
				if (pStock == null && m_Pub != null)
					pStock = m_Pub.GetStockUserInfo();
				if (pStock != null) {
					setStock(pStock, 1);
				}
			}
		}
	}

	@Override
	protected void onPause() {
		if (m_Pub != null && m_pView != null) {
			if (m_pView.m_pMsgDraw != null) {
				m_Pub.removeButtonEventHandler(m_pView.m_pMsgDraw);
			}
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public void onInit() {
		super.onInit();
		if (m_pView != null) {
			m_pView.RequestData(null);
		}
	}

	/**
	 * A null stock does nothing. When irequest is 0 the stock is set without a data request.
	 */
	public void setStock(StockUserInfo pStock, int irequest) {
		if (pStock != null) {
			SetStockUserInfo(pStock);

			if (m_pView != null) {
				m_pView.SetStock(pStock);
				if (irequest != 0) {
					m_pView.RequestData(pStock);
				}
			}
		}
	}

	@Override
	public void NextPage() {
		// There are only two pages: NextPage always sets page 2 and BackPage page 1. When isPage
		// is false, a message box is shown instead.
		if (AnsCaiWuOtherData.isPage) {
			AnsCaiWuOtherData.page = 2;
			m_pView.RefreshCtrl();
		} else {
			this.AfxMessageBox("\u5df2\u7ecf\u662f\u6700\u540e\u4e00\u9875");
		}
	}

	@Override
	public void BackPage() {
		if (AnsCaiWuOtherData.isPage) {
			AnsCaiWuOtherData.page = 1;
			m_pView.RefreshCtrl();
		} else {
			this.AfxMessageBox("\u5df2\u7ecf\u662f\u7b2c\u4e00\u9875");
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
