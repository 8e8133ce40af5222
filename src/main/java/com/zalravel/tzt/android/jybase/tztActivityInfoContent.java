/*
 * Shows one information entry as plain text and lets the user step through neighbouring entries.
 * onCreate reads intent extras to choose a toolbar, an optional stock record and a menu id, seeds
 * m_pInfoBase with a one-entry window and the shared title list, then calls LoadPage. LoadPage
 * sends a request built by m_pInfoBase. OnUpdateData keeps only answers tagged with this
 * activity's hash code, and then either sends the user to login or moves to the deal-result
 * refresh. OnDealResult writes the answer's grid rows into the text view, and NextPage and
 * BackPage move m_pInfoBase's position before reloading.
 */
package com.zalravel.tzt.android.jybase;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

import com.zalravel.R;
import com.zalravel.tzt.android.base.TActionState;
import com.zalravel.tzt.android.base.TZTToolBarAction;
import com.zalravel.tzt.android.base.TZTUIBaseVCMsg;
import com.zalravel.tzt.android.hqbase.CUserStock;
import com.zalravel.tzt.android.hqbase.YlsMSG;
import com.zalravel.tzt.android.structs.StockUserInfo;

public class tztActivityInfoContent extends tztActivityjyBase {

	/**
	 * Static, so it is shared by every instance. onRestart reloads only while it is true, and the
	 * login redirect clears it first.
	 */
	public static boolean m_bReLoad = false;

	private TextView mTextView = null;
	private TZTJYInfoBase m_pInfoBase = new TZTJYInfoBase();

	private String m_sMenuId = null;
	private int mListInfoKind = -1;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.tzt_infocontent);
		mListInfoKind = getIntent().getIntExtra("tztInfoListKind", -1);
		// Kinds 3412 and 3591 get five buttons with a home button in slot 4. Any other kind except
		// -1 gets six buttons, adding order and back. When the extra is absent (-1), no toolbar
		// items are added.
		if (mListInfoKind == 3412 || mListInfoKind == 3591) {
			AddToolBarItem("选项", TZTToolBarAction.TZTTBAR_LOCATION_1,
					TZTToolBarAction.TZTTBAR_ACTION_OPTION);
			AddToolBarItem("上条", TZTToolBarAction.TZTTBAR_LOCATION_2,
					TZTToolBarAction.TZTTBAR_ACTION_PREVPAGE);
			AddToolBarItem("下条", TZTToolBarAction.TZTTBAR_LOCATION_3,
					TZTToolBarAction.TZTTBAR_ACTION_NEXTPAGE);
			AddToolBarItem("首页", TZTToolBarAction.TZTTBAR_LOCATION_4,
					TZTToolBarAction.TZTTBAR_ACTION_HOME);
			AddToolBarItem("刷新", TZTToolBarAction.TZTTBAR_LOCATION_5,
					TZTToolBarAction.TZTTBAR_ACTION_REFRESH);
		} else if (mListInfoKind != -1) {
			AddToolBarItem("选项", TZTToolBarAction.TZTTBAR_LOCATION_1,
					TZTToolBarAction.TZTTBAR_ACTION_OPTION);
			AddToolBarItem("上条", TZTToolBarAction.TZTTBAR_LOCATION_2,
					TZTToolBarAction.TZTTBAR_ACTION_PREVPAGE);
			AddToolBarItem("下条", TZTToolBarAction.TZTTBAR_LOCATION_3,
					TZTToolBarAction.TZTTBAR_ACTION_NEXTPAGE);
			AddToolBarItem("下单", TZTToolBarAction.TZTTBAR_LOCATION_4,
					TZTToolBarAction.TZTTBAR_ACTION_ORDERS);
			AddToolBarItem("刷新", TZTToolBarAction.TZTTBAR_LOCATION_5,
					TZTToolBarAction.TZTTBAR_ACTION_REFRESH);
			AddToolBarItem("返回", TZTToolBarAction.TZTTBAR_LOCATION_6,
					TZTToolBarAction.TZTTBAR_ACTION_BACK);
		}

		mTextView = (TextView) findViewById(R.id.tzt_ic_text);

		// Falls back to 1503 when the extra is missing.
		ActivityKind = getIntent().getIntExtra("tztActivityKind", 1503);
		SetTitle();

		if (mListInfoKind == 3403) {
			byte[] pData = getIntent().getByteArrayExtra("StockUserInfo");
			// The byte array is used only when its length exactly equals StockUserInfo.size(). A
			// negative ReadData result means parsing failed, so no stock is set.
			if (pData != null && pData.length == StockUserInfo.size()) {
				StockUserInfo pStock = new StockUserInfo();
				int nBegin = 0;
				if (StockUserInfo.ReadData(pStock, pData, nBegin) < 0) {
					pStock = null;
				}
				if (pStock != null) {
					SetStockUserInfo(pStock);
					// Copies the stock's code and name into the request base so the query carries
					// this stock.
					m_pInfoBase.m_sStockCode = m_pStock.GetCode();
					m_pInfoBase.m_sStockName = m_pStock.GetName();
				}
			}
		}

		m_sMenuId = getIntent().getStringExtra("tztInfoMenuID");
		if (m_pInfoBase == null) {
			m_pInfoBase = new TZTJYInfoBase();
		}
		// Requests a window of one entry starting at position 1. The current index comes from
		// ClickPos, defaulting to 0.
		m_pInfoBase.m_nMaxCount = 1;
		m_pInfoBase.m_nStartPos = 1;
		m_pInfoBase.m_sMenuID = m_sMenuId;
		m_pInfoBase.m_nHaveCur = getIntent().getIntExtra("ClickPos", 0);

		TZTJYInfoBase pInfoBase = TZTUIBaseVCMsg.g_pDisplayObj
				.GetF10InfoBase();
		if (pInfoBase != null) {
			// The title list is shared by reference with the display object's F10 base. m_nHaveMax
			// takes its size only when the list exists.
			m_pInfoBase.m_ayTitleInfo = pInfoBase.m_ayTitleInfo;

			if (m_pInfoBase.m_ayTitleInfo != null) {
				m_pInfoBase.m_nHaveMax = m_pInfoBase.m_ayTitleInfo.size();
			}
		}

		LoadPage();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.tztinfocotentmenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		// Exactly one of the add and remove items stays visible, depending on whether the stock is
		// already in the user list.
		if (ActivityKind == 3403 && m_pStock != null) {
			MenuItem inSelfItem = menu.findItem(R.id.tzt_ic_inselfstock);
			MenuItem outSefltItem = menu.findItem(R.id.tzt_ic_outselfstock);

			if (CUserStock.InUserStock(m_pStock)) {
				inSelfItem.setEnabled(false);
				inSelfItem.setVisible(false);

				outSefltItem.setEnabled(true);
				outSefltItem.setVisible(true);
			} else {
				inSelfItem.setEnabled(true);
				inSelfItem.setVisible(true);

				outSefltItem.setEnabled(false);
				outSefltItem.setVisible(false);
			}

		} else {
			MenuItem[] item = {
					menu.findItem(R.id.tzt_ic_inselfstock),
					menu.findItem(R.id.tzt_ic_agencytransaction),
					menu.findItem(R.id.tzt_ic_revocation),
					menu.findItem(R.id.tzt_ic_screenswitch),
					menu.findItem(R.id.tzt_ic_outselfstock), };

			// findItem returns null for ids the inflated menu lacks, so each item is null-checked.
			for (int i = 0; i < item.length; i++) {
				if (item[i] != null) {
					item[i].setEnabled(false);
					item[i].setVisible(false);
				}
			}
		}

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onOption() {
		super.onOption();
		// Routes the toolbar option button to the options menu item.
		mMenu.performIdentifierAction(R.id.tzt_ic_options, 0);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.tzt_ic_selfstock :
				onOpenUserStock();
				break;
			case R.id.tzt_ic_inselfstock :
				onAddUserStock();
				break;
			case R.id.tzt_ic_outselfstock :
				onDelUserStock();
				break;
			case R.id.tzt_ic_screenswitch :
				m_Pub.SetStockUserInfo(m_pStock);
				showDialog(R.id.tzt_ic_screenswitch);
				break;
			case R.id.tzt_ic_agencytransaction :
				onTrade();
				break;
			case R.id.tzt_ic_revocation :
				onWtWithDraw();
				break;
			case R.id.tzt_ic_index :
				onRoot();
				break;
			case R.id.tzt_ic_priv :
				BackPage();
				break;
			case R.id.tzt_ic_next :
				NextPage();
				break;
			case R.id.tzt_ic_refresh :
				FlushPage();
				break;
			default :
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void OnRefreshUI() {
		super.OnRefreshUI();
	}

	@Override
	protected boolean OnDealResult() {
		super.OnDealResult();
		// On an error the message box shows m_strDlgMsg, which OnUpdateData filled, and the text
		// view is left as it was.
		if (m_pJyAnsData.GetErrorNo() < 0) {
			AfxMessageBox(m_strDlgMsg,
					11, TActionState.TActionNone);
			return false;
		}

		// Cleared before parsing, so an empty answer leaves the view blank.
		mTextView.setText("");
		if (m_pJyAnsData == null) {
			return false;
		}

		String[] ayInfoContent = m_pJyAnsData.GetGridData(0);

		if (ayInfoContent == null || ayInfoContent.length < 1) {
			return false;
		}

		// 每行内容后换行，空行只追加换行
		StringBuffer strBuffer = new StringBuffer();
		// For rows {"A", "", "B"} the text becomes "A\n\nB\n".
		for (int i = 0; i < ayInfoContent.length; i++) {
			String strTemp = ayInfoContent[i];
			if (strTemp == null || strTemp.compareTo("") == 0) {
				strBuffer.append("\n");
			} else {
				strBuffer.append(strTemp);
				strBuffer.append("\n");
			}
		}

		String strText = strBuffer.toString();
		mTextView.setText(strText);
		return true;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (m_bReLoad) {
			LoadPage();
		}
	}

	@Override
	public boolean OnUpdateData(byte[] pData, TZTJYAnsData pJyAnsData, int nLen) {
		super.OnUpdateData(pData, pJyAnsData, nLen);
		//下载数据完成，处理数据
		if (m_pJyAnsData.HaveValueMap() <= 0) {
			return false;
		}
		if (!m_pJyAnsData.IsIphoneKey(this.hashCode()))
			return false;

		StopProcess();
		m_strDlgMsg = m_pJyAnsData.GetErrorMessage();
		//是否需要重新登陆
		if (m_pJyAnsData.GetErrorNo() == -80
				&& !ExchangeDealAns.IsHaveTradeLogin(65536L)) {
			// For error -80 without a trade login for flag 65536L, this screen closes and asks for
			// system login. ActivityKind is passed as the message, and m_bReLoad is cleared.
			YlsMSG m_pMsg;
			finish();
			m_pMsg = new YlsMSG();
			m_pMsg.message = ActivityKind;
			m_bReLoad = false;
			TZTUIBaseVCMsg.SystermLogin(m_pMsg);
			return true;
		}
		//处理其他数据
		m_Refresh = TActionState.TRefreshDealResult;
		OnRefresh();
		return true;
	}

	@Override
	public void LoadPage() {
		if (m_pInfoBase != null) {
			// m_pInfoBase builds the request from its current position. The progress text is set
			// before RequestData.
			String strMsg = m_pInfoBase.GetMenu("", this.hashCode());
			m_strDlgMsg = "正在请求资讯,请稍候...";
			RequestData(strMsg);
		}
	}

	@Override
	public void FlushPage() {
		LoadPage();
	}

	@Override
	public void NextPage() {
		// When NextContent returns false no request is sent and a notice is shown instead;
		// BackPage mirrors this.
		if (m_pInfoBase != null && m_pInfoBase.NextContent()) {
			LoadPage();
		} else {
			AfxMessageBox("本页最后一条");
		}
	}

	@Override
	public void BackPage() {
		if (m_pInfoBase != null && m_pInfoBase.BackContent()) {
			LoadPage();
		} else {
			AfxMessageBox("本页第一条");

		}
	}

	public void setStock(StockUserInfo pStock) {
		// A null argument keeps the current stock. The reload happens only when some stock is
		// known.
		if (pStock != null) {
			m_pStock = pStock;
		}
		if (m_pStock != null) {
			m_pInfoBase.m_sStockCode = m_pStock.GetCode();
			m_pInfoBase.m_sStockName = m_pStock.GetName();
			LoadPage();
		}
	}

}
