/*
 * Drives one fund order screen whose kind comes from the "tztActivityKind" extra and covers
 * subscription, purchase and redemption, on exchange or off. onCreate binds the inputs and labels
 * into TextViewArray by slot index, while m_dataArray holds each slot's text and m_titleArray its
 * label; GetData and SetData copy between views and that array. A six-character code starts
 * OnInquire; OnUpdateData accepts only answers keyed with this activity's hashCode, and
 * OnDealResult fills the slots and chains a funds or holdings query through OnInquireFundCanUse.
 * OK validates with CheckInCode, then either sends an off-exchange order at once or asks for
 * confirmation through Trade, whose OK in onDialogClick calls OnSendBuySell.
 */
package com.zalravel.tzt.android.jybase;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.R;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.base.TActionState;
import com.zalravel.tzt.android.base.TZTToolBarAction;
import com.zalravel.tzt.android.base.TZTquoteres;

import java.util.LinkedList;

//基金申赎
public class TztJYActivityJJSS extends tztActivityjyBase {
	EditText m_jjCode;
	EditText m_jjamount;
	TextView m_jjaccount;
	/**
	 * Column positions inside answer grids, read from the answer's value map by DealIndex; -1
	 * means the answer did not supply the column.
	 */
	int m_nJJGSDM;
	int m_nJJGSMC;
	int m_nJJDMIndex;
	int m_nJJMCIndex;
	int m_nJJStateIndex;
	int m_nPriceIndex;
	int m_nJJSFFSIndex;
	/**
	 * Company code taken from column m_nJJGSDM of an off-exchange query row; InitIndex blanks it
	 * on each query answer, and CheckInCode refuses off-exchange orders while it is empty.
	 */
	String m_nsGSDM;
	
	/**
	 * Parallel lists filled from one on-exchange query grid: column 0 goes to pickerData, column 1
	 * to pickerType and column 2 to pickerCount, so an index means the same row in all three.
	 */
	LinkedList<String> pickerData = new LinkedList<String>();
	LinkedList<String> pickerType = new LinkedList<String>();
	LinkedList<String> pickerCount = new LinkedList<String>();
	
	/**
	 * Index into pickerData; it stays -1 until an answer lists at least one account, and Trade
	 * refuses to go on while it is out of range.
	 */
	int m_selectedIndex = -1;
	
	/**
	 * After onCreate each list has kFund_kFundEnd + 1 = 7 entries, one per slot; a null view marks
	 * a hidden row, which GetData and SetData skip.
	 */
	LinkedList<TextView> TextViewArray = new LinkedList<TextView>();
	LinkedList<String> m_dataArray = new LinkedList<String>();
	LinkedList<String> m_titleArray = new LinkedList<String>();
	/**
	 * Code of the last query sent; OnTextChanged compares against it so that the same code does
	 * not start a second query.
	 */
	String m_nsOldCode="";
	
	boolean m_bInTrade = false;
	
	/**
	 * Slot indices run code 0, account 1, count 2, name 3, state 4, available 5, net value 6;
	 * kFund_kFundEnd is the last index (6), which is why the fill loop uses <=.
	 */
	int kFundcode_kFundStar = 0;
	int kFundAccount_kFundStar = kFundcode_kFundStar + 1;
	int kFundCount_kFundStar = kFundAccount_kFundStar + 1;
	int kFundName_kFundStar = kFundCount_kFundStar + 1;
	int kFundstate_kFundStar = kFundName_kFundStar + 1;
	int kFundCanuse_kFundStar = kFundstate_kFundStar + 1;
	int kFundjinzhi_kFundStar = kFundCanuse_kFundStar + 1;
	
	int kFund_kFundEnd = kFundjinzhi_kFundStar;
	
	
	/**
	 * Adds nothing to the base handling.
	 */
	@Override
	public boolean OnKeyDownOkPress(View v) {
		return super.OnKeyDownOkPress(v);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tzt_jyfund_jjss);

		AddToolBarItem("确定", TZTToolBarAction.TZTTBAR_LOCATION_1,
				TZTToolBarAction.TZTTBAR_ACTION_YES);
		AddToolBarItem("查询", TZTToolBarAction.TZTTBAR_LOCATION_6,
				TZTToolBarAction.TZTTBAR_ACTION_QUERY);

		ActivityKind = getIntent().getIntExtra("tztActivityKind", 0);
		
		String strCode = getIntent().getStringExtra("tztStockCode");
		// The extra may carry "code|count"; it is split only when it has at least 8 characters,
		// e.g. "000001|500" gives code "000001" and count "500".
		String strCount="";
	       if(strCode!= null && strCode.length() >=8 )
	       {
	    	   String[] ayValue = CZZSystem.split(strCode, "|");
	    	   if(ayValue!=null  && ayValue.length >= 2)
	    	   {
	    		   strCode = ayValue[0];
	    		   strCount = ayValue[1];
	    	   }
	       }
	
		m_vklayout = (LinearLayout) findViewById(R.id.tztfundjjsslayout);			

		m_bInTrade = TZTquoteres.IsInFundTrade(ActivityKind);

		m_jjCode = (EditText) findViewById(R.id.tzt_jjss_edit_code);
		m_jjamount = (EditText) findViewById(R.id.tzt_jjss_edit_amount);
		m_jjaccount = (TextView) findViewById(R.id.tzt_jjss_edit_account);
		SetTextClick(m_jjaccount);
		SetTextChanged(m_jjCode);
		
		// With g_VERSDK the system keyboard is suppressed by TYPE_NULL, and the tags and listeners
		// from the base take over input for both fields.
		if(CZZSystem.g_VERSDK)
		{
			m_jjCode.setInputType(InputType.TYPE_NULL);
			m_jjamount.setInputType(InputType.TYPE_NULL);
		
			
			m_jjCode.setTag("WTSTOCK");
			m_jjamount.setTag("NUM");
			
			m_jjCode.setOnFocusChangeListener(setOnEditFocusListener);
			m_jjamount.setOnFocusChangeListener(setOnEditFocusListener);
			
		    m_jjCode.setOnClickListener(setOnEditClickListener);
		    m_jjCode.setOnClickListener(setOnEditClickListener);
		    m_jjamount.setOnClickListener(setOnEditClickListener);
		    m_vklayout.setOnClickListener(setOnEditClickListener);
		}
		
		// Rebuilds the slot lists at full size so that the set calls below and in SetVisible can
		// address every index.
		m_dataArray.clear();
		m_titleArray.clear();
		TextViewArray.clear();
		for (int i = 0; i <= kFund_kFundEnd; i++) {
			TextViewArray.add(null);
			m_dataArray.add("");
			m_titleArray.add("");
		}

		TextViewArray.set(kFundcode_kFundStar, m_jjCode);
		TextViewArray.set(kFundAccount_kFundStar, m_jjaccount);
		TextViewArray.set(kFundCount_kFundStar, m_jjamount);
		
		
		TextViewArray.set(kFundName_kFundStar,
				(TextView) findViewById(R.id.tzt_jjss_label_name_content));
		TextViewArray.set(kFundstate_kFundStar,
				(TextView) findViewById(R.id.tzt_jjss_label_status_content));
		TextViewArray.set(kFundCanuse_kFundStar,
				(TextView) findViewById(R.id.tzt_jjss_label_funds_content));
		TextViewArray.set(kFundjinzhi_kFundStar,
				(TextView) findViewById(R.id.tzt_jjss_label_netvalue_content));
			

		// SetVisible must run after the slots are filled, because it nulls the slots of the rows
		// it hides.
		SetVisible();
		OnRefreshUI();

		// Only a six-character code is prefilled; the amount is written first, so a query started
		// by the code change already finds it when GetData reads the views, and ClearData keeps
		// it.
		if(strCode!= null && strCode.length()==6)
		{			
			m_jjamount.setText(strCount);
			m_jjCode.setText(strCode);
		}
	}

	
	/**
	 * Hides rows according to the activity kind and sets the labels; only the 4004–4006 branches
	 * fill m_titleArray, which supplies the labels in Trade's confirmation text.
	 */
	void SetVisible()
	{
		TextView mLabelTitle = (TextView) findViewById(R.id.tzt_jjss_label_title);
		TextView mLabelAmount = (TextView) findViewById(R.id.tzt_jjss_label_amount);
		// 场内基金隐藏状态栏，场外基金隐藏账户栏
		if (TZTquoteres.IsInFundTrade(ActivityKind)) {
			LinearLayout layoutstatus = (LinearLayout) findViewById(R.id.tzt_jjss_layout_status);
			layoutstatus.setLayoutParams(LP_Hide);
			layoutstatus.setVisibility(LinearLayout.INVISIBLE);
			layoutstatus.removeAllViews();
			layoutstatus.setEnabled(false);
			TextViewArray.set(kFundstate_kFundStar, null);
			// Kind 4004 keeps the net value row, retitled as the fund price, while the other
			// on-exchange kinds hide it and null its slot.
			if (ActivityKind != 4004) {
				LinearLayout layoutnetvalue = (LinearLayout) findViewById(R.id.tzt_jjss_layout_netvalue);
				layoutnetvalue.setLayoutParams(LP_Hide);
				layoutnetvalue.setVisibility(LinearLayout.INVISIBLE);
				TextViewArray.set(kFundjinzhi_kFundStar, null);
			} else {
				((TextView) findViewById(R.id.tzt_jjss_label_netvalue_title))
						.setText("基金价格");
			}
		} else {
			// In this branch m_bInTrade is false, so both the account row and its label end up
			// invisible; nulling the slot keeps SetData from writing the account there.
			LinearLayout layoutaccount = (LinearLayout) findViewById(R.id.tzt_jjss_layout_account);
			layoutaccount.setLayoutParams(LP_Hide);
			TextViewArray.set(kFundAccount_kFundStar, null);
			
			layoutaccount.setVisibility(m_bInTrade ? View.VISIBLE : View.INVISIBLE);
			
			m_jjaccount.setVisibility(m_bInTrade ? View.VISIBLE : View.INVISIBLE);
		}
		switch (ActivityKind) {
		case 4001: // 基金认购
			mLabelTitle.setText("基金认购");
			break;
		case 4002: // 基金申购
			mLabelTitle.setText("基金申购");
			mLabelAmount.setText("申购金额");
	
			break;
		case 4003: // 基金赎回
			mLabelTitle.setText("基金赎回");
			mLabelAmount.setText("赎回份额");
			((TextView) findViewById(R.id.tzt_jjss_label_funds_title))
					.setText("可用份额");
			break;
		case 4004: // 场内基金认购
		{
			mLabelTitle.setText("场内基金认购");
	
			m_titleArray.set(kFundcode_kFundStar, "基金代码");
			m_titleArray.set(kFundAccount_kFundStar, "股东账户");
			m_titleArray.set(kFundCount_kFundStar, "认购金额");
			m_titleArray.set(kFundName_kFundStar, "基金名称");
			m_titleArray.set(kFundstate_kFundStar, "基金状态");
			m_titleArray.set(kFundCanuse_kFundStar, "可用资金");
			m_titleArray.set(kFundjinzhi_kFundStar, "基金价格");
			
			m_vklayout = (LinearLayout) findViewById(R.id.tztfundjjsslayout);					
			
		}
			break;
		case 4005: // 场内基金申购
		{
			mLabelTitle.setText("场内基金申购");
			mLabelAmount.setText("申购金额");

			m_titleArray.set(kFundcode_kFundStar, "基金代码");
			m_titleArray.set(kFundAccount_kFundStar, "股东账户");
			m_titleArray.set(kFundCount_kFundStar, "申购金额");
			m_titleArray.set(kFundName_kFundStar, "基金名称");
			m_titleArray.set(kFundstate_kFundStar, "基金状态");
			m_titleArray.set(kFundCanuse_kFundStar, "可用资金");
			m_titleArray.set(kFundjinzhi_kFundStar, "基金价格");
			
			
			m_vklayout = (LinearLayout) findViewById(R.id.tztfundjjsslayout);		
			((LinearLayout)findViewById(R.id.tzt_jjss_layout_funds)).setBackgroundResource(R.drawable.tzttablegroupcellfooter);
		}
		break;
		case 4006: // 场内基金赎回
		{
			mLabelTitle.setText("场内基金赎回");
			mLabelAmount.setText("赎回份额");
			((TextView) findViewById(R.id.tzt_jjss_label_funds_title))
					.setText("可用份额");

			m_titleArray.set(kFundcode_kFundStar, "基金代码");
			m_titleArray.set(kFundAccount_kFundStar, "股东账户");
			m_titleArray.set(kFundCount_kFundStar, "赎回份额");
			m_titleArray.set(kFundName_kFundStar, "基金名称");
			m_titleArray.set(kFundstate_kFundStar, "基金状态");
			m_titleArray.set(kFundCanuse_kFundStar, "可用份额");
			m_titleArray.set(kFundjinzhi_kFundStar, "基金价格");
			
			m_vklayout = (LinearLayout) findViewById(R.id.tztfundjjsslayout);					
			((LinearLayout)findViewById(R.id.tzt_jjss_layout_funds)).setBackgroundResource(R.drawable.tzttablegroupcellfooter);
		}
		break;
		case 4051: // 理财产品认购
			mLabelTitle.setText("产品认购");

			break;
		case 4052: // 理财产品申购
			mLabelTitle.setText("产品申购");
			mLabelAmount.setText("申购金额");
	
			break;
		case 4053: // 理财产品赎回
			mLabelTitle.setText("产品赎回");
			mLabelAmount.setText("赎回份额");
			((TextView) findViewById(R.id.tzt_jjss_label_funds_title))
					.setText("可用份额");
			break;
		default:
	
			break;
		}
		// The window title follows the label, so kinds that reach default keep the layout's own
		// title text.
		setTitle(mLabelTitle.getText().toString());
	}

	@Override
	protected void OnRefreshUI() {
		super.OnRefreshUI();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.tztyesquerymenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * The menu items mirror the two toolbar buttons, OK and query.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.tzt_menu_yes:
			onToolbarOk();
			break;
		case R.id.tzt_menu_query:
			OnInquire();
			break;
		}
		return true;
	}

	@Override
	protected void OnInquire() {
		GetData();
		if (TextViewArray.size() > 0) {
			String nsCode = m_jjCode.getText().toString();
			if (nsCode != null && nsCode.length() >= 6) {
				if (TZTquoteres.IsNeedFilterQuest(ActivityKind) 
					&& !tztJySearchData.IsFundCode(nsCode)) {
					AfxMessageBox("请输入正确的紫金理财产品代码!");
				}
				else
				{
					m_nsOldCode = nsCode;
                    InquireFundDataEx inquireData = new InquireFundDataEx();
                             
                    inquireData.m_nKey = hashCode();
                    inquireData.m_FundCode =  nsCode;
          
                    mStrReq = "";
        
                    if (TZTquoteres.IsInFundTrade(ActivityKind)) {
						if (ActivityKind == 4006) {
							mStrReq = ExchangeDealRequest.JJInquireFundSale(inquireData, "");
						} else {
							mStrReq = ExchangeDealRequest.JJInquireFundBuy(inquireData, "");
						}
					}
					else{
						mStrReq = ExchangeDealRequest.JJInquireFundEx(inquireData, "");
					}
					
					if (vkpop != null)
						vkpop.dismiss();
					m_strDlgMsg = "正在查询基金,请稍候..";
					RequestData(null);
					// After the request goes out, old results are blanked, but the code and amount
					// slots are kept.
					ClearData();					
				}
			}				
		}
	}

	@Override
	protected boolean OnDealResult() {
		super.OnDealResult();
		String strMsg = m_pJyAnsData.GetErrorMessage();
		// On-exchange query answer: price and name come from the value map, and accounts come from
		// the grid.
		if (m_pJyAnsData.IsJJInquireFundBuy() || m_pJyAnsData.IsJJInquireFundSale()) {
			DealIndex();
			
			{
				String strData = m_pJyAnsData.GetValueByName("price");
				if (strData != null && strData.length() > 0) {
					m_dataArray.set(kFundjinzhi_kFundStar, strData);
				}
				
				strData = m_pJyAnsData.GetValueByName("Title");
				if (strData != null && strData.length() > 0) {
					m_dataArray.set(kFundName_kFundStar, strData);
				}
			}
			
			// Row 0 is skipped and so are rows with fewer than 3 columns; blanks are stored as ""
			// so the three picker lists stay aligned. removeDialog(1000) forces the account
			// chooser to be rebuilt from the new list.
			if (m_pJyAnsData.HaveGridMap() > 0) {
				LinkedList<String[]> ls = m_pJyAnsData.GetGridData();
				pickerData.clear();
				removeDialog(1000);
				pickerType.clear();
				pickerCount.clear();
				for (int i = 1; i < ls.size(); i++) {
					String[] pAy = ls.get(i);
					if (pAy == null || pAy.length < 3)
						continue;
					String pAyData = pAy[0];
					if (pAyData != null && pAyData.length() > 0) {
						pickerData.add(pAyData);
					} else {
						pickerData.add("");
					}
					
					pAyData = pAy[1];
					if (pAyData != null && pAyData.length() > 0) {
						pickerType.add(pAyData);
					} else {
						pickerType.add("");
					}
					pAyData = pAy[2];
					if (pAyData != null && pAyData.length() > 0) {
						pickerCount.add(pAyData);
					} else {
						pickerCount.add("");
					}
				}
				// The first account is selected by default, so Trade can proceed without the user
				// opening the chooser.
				if (pickerData.size() > 0) {
					m_selectedIndex = 0;
					m_dataArray.set(kFundAccount_kFundStar,
							pickerData.get(m_selectedIndex));
				}
			}
			
			// After the slots are shown, the funds or holdings request follows for the same
			// screen.
			SetData();			
			OnInquireFundCanUse();
		} else if (m_pJyAnsData.IsJJRGEx()) {
			AfxMessageBox(strMsg);
		} else if (m_pJyAnsData.IsJJApplyEx()) {
			AfxMessageBox(strMsg);
		} else if (m_pJyAnsData.IsJJRedeemEx()) {
			AfxMessageBox(strMsg);
		} else if (m_pJyAnsData.IsAction("117")) {
			DealChiCang();
		} else if (m_pJyAnsData.IsJJInquireFundEx()) {

			DealIndex();
			if (m_pJyAnsData.HaveGridMap() > 0) {
				LinkedList<String[]> ls = m_pJyAnsData.GetGridData();
				for (int i = 1; i < ls.size(); i++) {
					String[] pAy = ls.get(i);
					if (pAy == null || pAy.length <= 0)
						return true;
					String pAyData;
					if ((m_nJJMCIndex >= 0) && (m_nJJMCIndex < pAy.length)) {
						pAyData = pAy[m_nJJMCIndex];
						m_dataArray.set(kFundName_kFundStar, pAyData);
					}
					if ((m_nJJStateIndex >= 0) && (m_nJJStateIndex < pAy.length)) {
						pAyData = pAy[m_nJJStateIndex];
						m_dataArray.set(kFundstate_kFundStar, pAyData);
					}
					if ((m_nPriceIndex >= 0) && (m_nPriceIndex < pAy.length)) {
						pAyData = pAy[m_nPriceIndex];
						m_dataArray.set(kFundjinzhi_kFundStar, pAyData);
					}
					if ((m_nJJGSDM >= 0) && (m_nJJGSDM < pAy.length)) {
						m_nsGSDM = pAy[m_nJJGSDM];
					}
					SetData();
					OnInquireFundCanUse();
				}
			}
		} else if (m_pJyAnsData.IsJJRG()) {
			AfxMessageBox(strMsg);
		} else if (m_pJyAnsData.IsJJApply()) {
			AfxMessageBox(strMsg);
		} else if (m_pJyAnsData.IsJJRedeem()) {
			AfxMessageBox(strMsg);
		} else if (m_pJyAnsData.IsJJInquireMoney()) {
			// Only the usable column from "UsableIndex" is applied; e.g. with "2" and row
			// {"CNY","1000","800"}, slot 5 shows "800", and a later row overwrites it.
			int nCurrencyIndex = -1;
			int nbalanceIndex = -1;
			int nUsableIndex = -1;

			String strIndex = m_pJyAnsData.GetValueByName("CurrencyIndex");
			CZZSystem.Getint(strIndex, nCurrencyIndex);
			CZZSystem.Getint(m_pJyAnsData.GetValueByName("balanceIndex"),
					nbalanceIndex);
			nUsableIndex = CZZSystem.Getint(
					m_pJyAnsData.GetValueByName("UsableIndex"), nUsableIndex);

			if (m_pJyAnsData.HaveGridMap() > 0) {
				LinkedList<String[]> ls = m_pJyAnsData.GetGridData();
				for (int i = 1; i < ls.size(); i++) {
					String[] pAy = ls.get(i);
					if (pAy == null || pAy.length <= 0)
						return true;

					if ((nUsableIndex >= 0) && (nUsableIndex < pAy.length)) {
						String pAyData = pAy[nUsableIndex];
						m_dataArray.set(kFundCanuse_kFundStar, pAyData);
						SetData();
					}
				}
			}
		} else if (m_pJyAnsData.IsJJInquireFundYuE()) {
			// Share balance answer, sent for the off-exchange redemption kinds 4003 and 4053.
			int nStockIndex = -1;
			int nStockNumIndex = -1;
			String strIndex = m_pJyAnsData.GetValueByName("StockIndex");
			nStockIndex = CZZSystem.Getint(strIndex, nStockIndex);
			nStockNumIndex = CZZSystem.Getint(
					m_pJyAnsData.GetValueByName("StockNumIndex"),
					nStockNumIndex);
			if (m_pJyAnsData.HaveGridMap() > 0) {
				LinkedList<String[]> ls = m_pJyAnsData.GetGridData();
				for (int i = 1; i < ls.size(); i++) {
					String[] pAy = ls.get(i);
					if (pAy == null || pAy.length <= 0)
						return true;
					// The row of the fund on screen (StockIndex: its name) gives the shares.
					if ((nStockNumIndex >= 0) && (nStockNumIndex < pAy.length)
							&& (nStockIndex >= 0) && (nStockIndex < pAy.length)
							&& pAy[nStockIndex].equals(m_dataArray.get(kFundName_kFundStar))) {
						String pAyData = pAy[nStockNumIndex];
						m_dataArray.set(kFundCanuse_kFundStar, pAyData);
						SetData();
					}
				}
			}
		}
		return true;
	}

	// 获取界面数据到可以处理的内存中；
	void GetData() {
		for (int i = 0; i < TextViewArray.size(); i++) {
			TextView pCur = TextViewArray.get(i);
			if (pCur != null)
				m_dataArray.set(i, pCur.getText().toString());
		}
	}

	// 设置界面数据让其显示
	private void SetData() {
		for (int i = 0; i < TextViewArray.size(); i++) {
			TextView pCur = TextViewArray.get(i);
			if (pCur != null)
				pCur.setText(m_dataArray.get(i));
		}
	}

	/**
	 * Keeps the code and amount the user typed, blanks every result slot, then asks the base to
	 * refresh.
	 */
	private void ClearData() {
		for (int i = 0; i < TextViewArray.size(); i++) {
			if (i != kFundcode_kFundStar && i != kFundCount_kFundStar)
				m_dataArray.set(i, "");
		}
		OnRefresh();
	}

	/**
	 * Picks the follow-up query: kind 4006 asks for holdings (rows 0 to 100), which DealChiCang
	 * handles; the other on-exchange kinds ask for money. Off-exchange kinds 4003 and 4053 ask for
	 * shares, and the remaining kinds ask for money.
	 */
	void OnInquireFundCanUse() {
		if (TZTquoteres.IsInFundTrade(ActivityKind)) {
			if (ActivityKind == 4006) {
				GetQuestInfo pQuestInfo = new GetQuestInfo();
				pQuestInfo.m_action = "117";
				pQuestInfo.m_nKey = this.hashCode();
				pQuestInfo.m_nStartPos = 0;
				pQuestInfo.m_nMaxCount = 100;
                pQuestInfo.m_nVolume = 100;
				mStrReq = ExchangeDealRequest.GetQuestDate(pQuestInfo, "", 0);		
				
				m_strDlgMsg = "正在查询持仓基金,请稍候..";
			} else {
				mStrReq = ExchangeDealRequest
						.JJInquireMoney("", this.hashCode());
				m_strDlgMsg = "正在查询基金资金,请稍候..";
			}
		} else {
			if (ActivityKind == 4003 || ActivityKind == 4053) {
				mStrReq = ExchangeDealRequest.JJInquireFundYuE("",this.hashCode());
				m_strDlgMsg = "正在查询基金份额,请稍候..";
			} else {
				mStrReq = ExchangeDealRequest.JJInquireMoney("", this.hashCode());
				m_strDlgMsg = "正在查询基金资金,请稍候..";
			}
		}
		
		RequestData(null);
	}

	/**
	 * Requires a code of at least 6 characters and an amount that GetDouble parses above zero
	 * (default 0), so "abc" and "0" are both refused. Code and amount are stored into their slots
	 * first, so Trade's message shows them.
	 */
	boolean CheckInCode() {
		String nsCode = m_jjCode.getText().toString();
		if (nsCode == null || nsCode.length() < 6) {
			AfxMessageBox("输入基金代码不正确！");
			return false;
		}

		m_dataArray.set(kFundcode_kFundStar, nsCode);

		String nsValue = m_jjamount.getText().toString();
		if (nsValue == null || nsValue.length() <= 0) {
			AfxMessageBox("输入数据不正确！");
			return false;
		}
		m_dataArray.set(kFundCount_kFundStar, nsValue);

		if ((float) CZZSystem.GetDouble(nsValue, 0) <= 0) {
			AfxMessageBox("输入数据不正确！");
			return false;
		}

		// Off-exchange orders need the company code, which only an off-exchange query answer
		// supplies.
		if (!TZTquoteres.IsInFundTrade(ActivityKind)) {
			if (m_nsGSDM == null || m_nsGSDM.length() < 1) {
				AfxMessageBox("基金公司代码错误，请重新查询！");
				return false;
			}
		}

		return true;
	}

	/**
	 * Shows a confirmation whose body is the activity title followed by four "label:value" lines;
	 * with action TActionTrade, OK leads through onDialogClick to OnSendBuySell.
	 */
	void Trade() {
		if (! (pickerData.size() > m_selectedIndex && m_selectedIndex >= 0) ) {
			AfxMessageBox("没有可用资金账号进行交易！");
			return;
		}

		String strMsg = String.format(" %s\n %s:%s\n %s:%s\n %s:%s\n %s:%s\n",
				ActivityTitle, m_titleArray.get(kFundcode_kFundStar),
				m_dataArray.get(kFundcode_kFundStar),
				m_titleArray.get(kFundAccount_kFundStar),
				m_dataArray.get(kFundAccount_kFundStar),
				m_titleArray.get(kFundCount_kFundStar),
				m_dataArray.get(kFundCount_kFundStar),
				m_titleArray.get(kFundName_kFundStar),
				m_dataArray.get(kFundName_kFundStar)
				);

		AfxMessageBox(strMsg, 2, TActionState.TActionTrade);
	}
	
	
	@Override
	protected void onToolbarOk() {
		GetData();
		if (!CheckInCode())
			return;

		if (TZTquoteres.IsInFundTrade(ActivityKind)) {
			Trade();
		} else {
			String nsCode = m_jjCode.getText().toString();
			String nsValue = m_jjamount.getText().toString();

			JJRedeemFundData jjTradeData = new JJRedeemFundData();
			jjTradeData.m_nKey = this.hashCode();
			jjTradeData.m_FundCode = nsCode;
			jjTradeData.m_JJGSDM = m_nsGSDM;
			jjTradeData.m_Money = nsValue;
			if (ActivityKind == 4001 || ActivityKind == 4051) {
				mStrReq = ExchangeDealRequest.JJRG(jjTradeData, "");
			} else if (ActivityKind == 4002 || ActivityKind == 4052) {
				mStrReq = ExchangeDealRequest.JJApply(jjTradeData, "");
			} else if (ActivityKind == 4003 || ActivityKind == 4053) {
				mStrReq = ExchangeDealRequest.JJRedeem(jjTradeData, "");
			}
			else {
				return;
			}
	
			m_strDlgMsg = "正在提交数据,请稍候..";
			RequestData(null);
		}
	}

	// 初始化索引；
	void InitIndex() {
		m_nJJGSDM = -1;
		m_nJJGSMC = -1;
		m_nJJDMIndex = -1;
		m_nJJMCIndex = -1;
		m_nJJStateIndex = -1;
		m_nPriceIndex = -1;
		m_nJJSFFSIndex = -1;
		m_nsGSDM = "";
	}

	/**
	 * Each index comes from the answer's value map and falls back to -1; when the answer has no
	 * value map all stay -1.
	 */
	void DealIndex() {
		InitIndex();
		if (m_pJyAnsData == null || m_pJyAnsData.HaveValueMap() < 0)
			return;
		String strIndex = m_pJyAnsData.GetValueByName("JJGSDM");
		m_nJJGSDM = CZZSystem.Getint(strIndex, -1);
		m_nJJGSMC = CZZSystem.Getint(m_pJyAnsData.GetValueByName("JJGSMC"), -1);
		m_nJJDMIndex = CZZSystem.Getint(m_pJyAnsData.GetValueByName("JJDMIndex"), -1);
		m_nJJMCIndex = CZZSystem.Getint(m_pJyAnsData.GetValueByName("JJMCIndex"), -1);
		m_nJJStateIndex = CZZSystem.Getint(m_pJyAnsData.GetValueByName("JJStateIndex"), -1);
		m_nPriceIndex = CZZSystem.Getint(m_pJyAnsData.GetValueByName("PriceIndex"), -1);
		m_nJJSFFSIndex = CZZSystem.Getint(m_pJyAnsData.GetValueByName("JJSFFSIndex"), -1);
	}
	
	@Override
	public boolean OnUpdateData(byte[] pData, TZTJYAnsData pJyAnsData, int nLen) {
		super.OnUpdateData(pData, pJyAnsData, nLen);
		if (m_pJyAnsData.HaveValueMap() < 0) {
			return false;
		}

		if (!m_pJyAnsData.IsIphoneKey(this.hashCode())) {
			return false;
		}

		StopProcess();
		String strMsg = m_pJyAnsData.GetErrorMessage();
		if (m_pJyAnsData.GetErrorNo() < 0) {
			m_strDlgMsg = strMsg;
			if (ExchangeDealRequest.IsExitError(m_pJyAnsData.GetErrorNo())) {
				OnNeedLoginout(ExchangeDealRequest.TradeErrorReturnBack);
			}

			m_Refresh = TActionState.TRefreshToast;
			OnRefresh();

			return false;
		}
		m_Refresh = TActionState.TRefreshDealResult;
		OnRefresh();

		return true;
	}

	/**
	 * which is the row chosen in the list built from pickerData; the slot is updated too, so a
	 * later GetData or Trade shows the same account.
	 */
	private DialogInterface.OnClickListener mListDialogClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
        	m_selectedIndex = which;
        	m_jjaccount.setText(pickerData.get(which));
    		m_dataArray.set(kFundAccount_kFundStar, pickerData.get(which));
        }
	};
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch(id) {
		// Android builds a dialog once per id; each answer that refills pickerData removes it, so
		// these items are the accounts of the last answer.
		case 1000:
			// Items come from pickerData, in the same order as pickerType, so the chosen index
			// fits both lists.
			CharSequence[] listAdapter = new CharSequence[pickerData.size()];
			for (int i=0; i<listAdapter.length; ++i) {
				listAdapter[i] = pickerData.get(i);
			}
			dialog =  new AlertDialog.Builder(this)
				.setIcon(R.drawable.tzticon) /* 设置图示 */
				.setTitle("选择账户")
				.setItems(listAdapter, mListDialogClick) /* 对话框显示内容,绑定列表点击监听器 */
				.create();
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}		
		return dialog;
	}
	
	@Override
	protected void OnTextClick(TextView textview) {
		if (textview == m_jjaccount) {
			if (pickerData.size() > 0)
				showDialog(1000);
		}
	}
	
	@Override
	protected void OnTextChanged(EditText inputField) {
		if (inputField == m_jjCode) {
			String strCode = inputField.getText().toString();
			if (strCode != null)
				strCode = strCode.trim();
			if (strCode.length() == 6) {
				if (strCode.compareTo(m_nsOldCode) != 0) {
					OnInquire();
				}
			}
		}
	}

	/**
	 * Price comes from the net value slot filled by the query answer; the account and its type
	 * come from the selected index, whose range Trade checked before showing the confirmation.
	 */
	void OnSendBuySell() {
		String nsCode = m_jjCode.getText().toString();
		String nsValue = m_jjamount.getText().toString();
		String nsPrice = m_dataArray.get(kFundjinzhi_kFundStar);

		JJRedeemFundDataEx jjTradeDataEx = new JJRedeemFundDataEx();
		jjTradeDataEx.m_nKey = this.hashCode();
		jjTradeDataEx.m_FundCode = nsCode;
		jjTradeDataEx.m_Price = nsPrice;
		jjTradeDataEx.m_Volume = nsValue;
		jjTradeDataEx.m_account = pickerData.get(m_selectedIndex);
		jjTradeDataEx.m_accountType = pickerType.get(m_selectedIndex);

		
		if (ActivityKind == 4004) {
			mStrReq = ExchangeDealRequest.JJRGEx(jjTradeDataEx, "");
		} else if (ActivityKind == 4005) {
			mStrReq = ExchangeDealRequest.JJApplyEx(jjTradeDataEx, "");
		} else if (ActivityKind == 4006) {
			mStrReq = ExchangeDealRequest.JJRedeemEx(jjTradeDataEx, "");
		} else {
			return;
		}

		m_strDlgMsg = "正在提交委托,请稍候..";		
		RequestData(null);
	}

	/**
	 * 处理持仓返回
	 */
	void DealChiCang() {
		// Finds the first grid row whose StockIndex column equals the typed code and shows its
		// KYIndex column as available; a missing index, or a row too short for either column, ends
		// the search.
		String nsCode = m_jjCode.getText().toString();
		if (nsCode == null)
			return;
		if (m_pJyAnsData.HaveGridMap() <= 0)
			return;
		LinkedList<String[]> ls = m_pJyAnsData.GetGridData();
		if (ls.size() < 1)
			return;

		int iCodeIndex = -1;
		int iNumIndex = -1;

		iCodeIndex = CZZSystem.Getint(m_pJyAnsData.GetValueByName("StockIndex"), iCodeIndex);
		if (iCodeIndex < 0) {
			return;
		}
		iNumIndex = CZZSystem.Getint(m_pJyAnsData.GetValueByName("KYIndex"), iNumIndex);
		if (iNumIndex < 0) {
			return;
		}

		for (int i = 1; i < ls.size(); i++) {
			String[] pAy = ls.get(i);
			if (pAy == null || pAy.length <= 0)
				continue;
			if (iCodeIndex >= pAy.length || iNumIndex >= pAy.length) {
				return;
			}

			String pValue = pAy[iCodeIndex];
			if (pValue == null || pValue.length() <= 0)
				continue;
			if (nsCode.compareTo(pValue) != 0) {
				continue;
			}

			String nsKYNum = "";
			pValue = pAy[iNumIndex];
			if (pValue != null && pValue.length() > 0) {
				nsKYNum = pValue;
			}
			
			m_dataArray.set(kFundCanuse_kFundStar, nsKYNum);
			SetData();			
			return;
		}
	}
	
	@Override
	protected void onDialogClick(DialogInterface dialog, TActionState DlgAction) {
		if(DlgAction == TActionState.TActionDlgOk && m_Action == TActionState.TActionTrade)
		{
			m_Action = TActionState.TActionNone;
			OnSendBuySell();
		}
		
		super.onDialogClick(dialog, DlgAction);
	}	
}
