/*
 * Builds a bank–securities form whose title, visible rows and request depend on the
 * tztActivityKind extra. Kinds 3808 and 3809 send a transfer that includes an amount and
 * passwords. Kind 3811 sends a balance query for a currency picked from a fixed three-item list.
 * onCreate fills the currency and bank spinners from shared lists in ExchangeDealAns; picking a
 * currency refills the bank list, and picking a bank decides whether the bank password row shows.
 * The OK toolbar or menu action copies the form into ExchangeDealAns, builds mStrReq and calls
 * RequestData, and OnUpdateData handles only the reply carrying this instance's hash code as key.
 */
package com.zalravel.tzt.android.jybase;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalravel.R;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.base.TActionState;
import com.zalravel.tzt.android.base.TZTToolBarAction;
import com.zalravel.tzt.android.widget.TztPassEdit;

public class TztJYActivityYZZZ extends tztActivityjyBase {

	Spinner m_currency;
	Spinner m_currency_yue;
	Spinner m_bank;
	EditText m_amount;
	TztPassEdit m_password;
	TztPassEdit m_bankpassword;
	/**
	 * Whether the bank password row is shown; set from ExchangeDealAns.IsShowBankPW on bank
	 * selection, forced false for kind 3809, and read again when building the 3809 request.
	 */
	boolean m_bShowBankpw = true;
	TextView mLabelTitle;

	@Override
	public boolean OnKeyDownOkPress(View v) {

		return super.OnKeyDownOkPress(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tzt_jy_yzzz);

		this.AddToolBarItem("确定", TZTToolBarAction.TZTTBAR_LOCATION_1,
				TZTToolBarAction.TZTTBAR_ACTION_YES);
		this.AddToolBarItem("取消", TZTToolBarAction.TZTTBAR_LOCATION_6,
				TZTToolBarAction.TZTTBAR_ACTION_CANCEL);

		m_vklayout = (LinearLayout) findViewById(R.id.tztyzzzlayout);
		mLabelTitle = (TextView) findViewById(R.id.tzt_yzzz_label_title);
		m_currency = (Spinner) findViewById(R.id.tzt_yzzz_spinner_currency);
		m_currency_yue = (Spinner) findViewById(R.id.tzt_yzzz_spinner_currency_yue);
		m_bank = (Spinner) findViewById(R.id.tzt_yzzz_spinner_bank);
		m_amount = (EditText) findViewById(R.id.tzt_yzzz_edit_amount);
		m_password = (TztPassEdit) findViewById(R.id.tzt_yzzz_edit_password);
		m_bankpassword = (TztPassEdit) findViewById(R.id.tzt_yzzz_edit_bankpassword);

		Intent intent = getIntent();
		// Defaults to 0 when the extra is absent, which matches none of the handled kinds, so
		// SetVisible changes nothing and onToolbarOk returns before sending.
		ActivityKind = intent.getIntExtra("tztActivityKind", 0);

		m_BankScrollView = (ScrollView) findViewById(R.id.tztyzzzscroll);
		// With CZZSystem.g_VERSDK set, input type 0 keeps the system soft keyboard from opening on
		// these fields, and the tagged fields plus the layout are wired to the base class's shared
		// focus and click listeners instead.
		if (CZZSystem.g_VERSDK) {
			m_amount.setInputType(0);
			m_password.setInputType(0);
			m_bankpassword.setInputType(0);
			m_amount.setTag("POINTNUM");
			m_password.setTag("NUM");
			m_bankpassword.setTag("NUM");
			m_amount.setOnFocusChangeListener(setOnEditFocusListener);
			m_password.setOnFocusChangeListener(setOnEditFocusListener);
			m_bankpassword.setOnFocusChangeListener(setOnEditFocusListener);
			m_vklayout.setOnFocusChangeListener(setOnEditFocusListener);

			m_amount.setOnClickListener(setOnEditClickListener);
			m_password.setOnClickListener(setOnEditClickListener);
			m_bankpassword.setOnClickListener(setOnEditClickListener);
			m_vklayout.setOnClickListener(setOnEditClickListener);
		}

		// The spinners get adapters only when both shared lists have entries; otherwise they stay
		// without adapters and OnRefreshUI is not called here.
		if (ExchangeDealAns.m_saMoneyType.size() > 0
				&& ExchangeDealAns.m_saBankList.size() > 0) {
			ArrayAdapter<String> CurrencyAdapter = new ArrayAdapter<String>(
					this, resSpinnerAdapter,
					ExchangeDealAns.m_saMoneyType);
			CurrencyAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			m_currency.setAdapter(CurrencyAdapter);

			// The balance-query currency list is rebuilt on every create: three fixed names, each
			// mapped in m_saLockMoneyType to the code "0", "1" or "2" that onToolbarOk sends for
			// kind 3811.
			ExchangeDealAns.m_saLockMoneyName.clear();
			ExchangeDealAns.m_saLockMoneyName.add("人民币");
			ExchangeDealAns.m_saLockMoneyName.add("美元");
			ExchangeDealAns.m_saLockMoneyName.add("港币");

			ExchangeDealAns.m_saLockMoneyType.clear();
			ExchangeDealAns.m_saLockMoneyType.put(
					ExchangeDealAns.m_saLockMoneyName.get(0), "0");
			ExchangeDealAns.m_saLockMoneyType.put(
					ExchangeDealAns.m_saLockMoneyName.get(1), "1");
			ExchangeDealAns.m_saLockMoneyType.put(
					ExchangeDealAns.m_saLockMoneyName.get(2), "2");

			ArrayAdapter<String> CurrencyAdapter_yue = new ArrayAdapter<String>(
					this, resSpinnerAdapter,
					ExchangeDealAns.m_saLockMoneyName);
			CurrencyAdapter_yue
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			m_currency_yue.setAdapter(CurrencyAdapter_yue);

			// The bank list starts as the banks mapped to the first currency, matching the
			// currency spinner's initial position 0.
			ArrayAdapter<String> BankAdapter = new ArrayAdapter<String>(this,
					resSpinnerAdapter,
					ExchangeDealAns.m_mapMoneyToBank
							.get(ExchangeDealAns.m_saMoneyType.get(0)));
			BankAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			m_bank.setAdapter(BankAdapter);
			// Both spinners share one listener, which tells them apart by comparing the hash code
			// of the parent view.
			m_bank.setOnItemSelectedListener(mSpinnerSelect);
			m_currency.setOnItemSelectedListener(mSpinnerSelect);

			OnRefreshUI();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.tztyesnomenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Menu yes and no go to the same handlers as the toolbar buttons; every item, known or not, is
	 * reported as handled by returning true.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.tzt_menu_yes:
			onToolbarOk();
			break;
		case R.id.tzt_menu_no:
			onToolbarCancel();
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Collapses rows with LP_Hide and hides them according to the activity kind, then copies the
	 * label text into the window title; in this class it is called only from the bank spinner's
	 * selection callback.
	 */
	void SetVisible() {
		if (ActivityKind == 3808) {
			mLabelTitle.setText("银行转证券");
			LinearLayout layoutpass = (LinearLayout) findViewById(R.id.tzt_yzzz_layout_password);
			layoutpass.setLayoutParams(LP_Hide);
			layoutpass.setVisibility(View.INVISIBLE);
		} else if (ActivityKind == 3809) {
			mLabelTitle.setText("证券转银行");
			// Kind 3809 overrides whatever IsShowBankPW returned, so its bank password row is
			// always collapsed.
			m_bShowBankpw = false;
			LinearLayout layoutbankpass = (LinearLayout) findViewById(R.id.tzt_yzzz_layout_bankpassword);
			if (!m_bShowBankpw)
				layoutbankpass.setLayoutParams(LP_Hide);

			layoutbankpass.setVisibility(m_bShowBankpw ? View.VISIBLE : View.INVISIBLE);
			m_bankpassword.setVisibility(m_bShowBankpw ? View.VISIBLE : View.INVISIBLE);

		} else if (ActivityKind == 3811) {
			// The balance query needs no transfer currency, amount or dealer password, so those
			// rows collapse and the fixed three-currency row is shown instead.
			mLabelTitle.setText("查询余额");

			LinearLayout layoutCurrency = (LinearLayout) findViewById(R.id.tzt_yzzz_layout_currency);
			layoutCurrency.setLayoutParams(LP_Hide);
			layoutCurrency.setVisibility(View.INVISIBLE);

			LinearLayout layoutAmount = (LinearLayout) findViewById(R.id.tzt_yzzz_layout_amount);
			layoutAmount.setLayoutParams(LP_Hide);
			layoutAmount.setVisibility(View.INVISIBLE);

			LinearLayout layoutCurrency_yue = (LinearLayout) findViewById(R.id.tzt_yzzz_layout_currency_yue);
			layoutCurrency_yue.setVisibility(View.VISIBLE);

			LinearLayout layoutpass = (LinearLayout) findViewById(R.id.tzt_yzzz_layout_password);
			layoutpass.setLayoutParams(LP_Hide);
			layoutpass.setVisibility(View.INVISIBLE);
			m_password.setVisibility(View.INVISIBLE);
		}

		this.setTitle(mLabelTitle.getText().toString());
	}

	@Override
	protected void OnRefreshUI() {
		switch (m_Refresh) {
		default:
			break;
		}
		super.OnRefreshUI();
	}

	@Override
	protected boolean OnDealResult() {

		return super.OnDealResult();
	}

	@Override
	protected void onToolbarCancel() {
		onExit();
	}

	@Override
	protected void onToolbarOk() {
		// Each empty selection or amount returns before a request is sent, though values already
		// passed to ExchangeDealAns up to that point stay set.
		String nsBank = m_bank.getSelectedItem().toString();
		if (nsBank == null || nsBank.length() < 1)
			return;

		ExchangeDealAns.SetBank(nsBank);

		String strPass = "";
		// The password values come from the view tag keyed by tztpasstag, not from the field text.
		strPass = m_password.getTag(R.string.tztpasstag).toString();
		if (strPass == null)
			strPass = "";

		String strBankPass = "";
		strBankPass = m_bankpassword.getTag(R.string.tztpasstag).toString();
		if (strBankPass == null)
			strBankPass = "";

		// Stays "0" for the balance query, which reads no amount.
		String strAmount = "0";

		String strMoney = "";
		if (ActivityKind != 3811) {
			strMoney = m_currency.getSelectedItem().toString();
			if (strMoney == null || strMoney.length() < 1)
				return;
		} else {
			strMoney = m_currency_yue.getSelectedItem().toString();
			if (strMoney == null || strMoney.length() < 1)
				return;

			// For kind 3811 the chosen display name is turned into its code, for example the
			// second entry becomes "1", which is stored in m_sMoneyTypeNo and also passed to
			// SetMoneyType.
			strMoney = ExchangeDealAns.m_saLockMoneyType.get(strMoney);
			ExchangeDealAns.m_sMoneyTypeNo = strMoney;
		}

		ExchangeDealAns.SetMoneyType(strMoney);

		if (ActivityKind == 3808
				|| ActivityKind == 3809) {
			strAmount = m_amount.getText().toString();
			if (strAmount == null || !(strAmount.length() > 0))
				return;

			// An amount that parses below 0.0001, such as "0", shows an invalid-amount message and
			// stops.
			if (CZZSystem.GetDouble(strAmount, 0) < 0.0001) {
				AfxMessageBox("输入金额无效");
				return;
			}
		}

		ExchangeDealAns.SetTransferVolume(strAmount);
		ExchangeDealAns.SetBankPassword(strBankPass);
		ExchangeDealAns.SetDealerPassword(strPass);

		// The key ties the request to this instance; OnUpdateData checks the same hash code with
		// IsIphoneKey and drops replies carrying another key.
		ExchangeDealAns.SetKey(this.hashCode());

		if (ActivityKind == 3809) {
			if (!m_bShowBankpw) {
				ExchangeDealAns.SetBankPassword("");
			}
			mStrReq = ExchangeDealAns.MakeStrDealerToBank();
		} else if (ActivityKind == 3808) {
			mStrReq = ExchangeDealAns.MakeStrBankToDealer();
		} else if (ActivityKind == 3811) {
			mStrReq = ExchangeDealAns.MakeStrQueryBalance();
		} else {
			// Kinds other than these three clear mStrReq and return without calling RequestData.
			mStrReq = "";

			return;
		}

		// Holds the waiting text while the request runs; OnUpdateData later overwrites it with the
		// reply's message.
		m_strDlgMsg = "正在提交数据,请稍候...";
		RequestData("");
	}

	@Override
	public boolean OnUpdateData(byte[] pData, TZTJYAnsData pJyAnsData, int nLen) {
		super.OnUpdateData(pData, pJyAnsData, nLen);
		// Replies without a value map or with another instance's key return false before
		// StopProcess is reached.
		if (m_pJyAnsData.HaveValueMap() < 0)
			return false;

		if (!m_pJyAnsData.IsIphoneKey(this.hashCode()))
			return false;

		StopProcess();

		m_strDlgMsg = m_pJyAnsData.GetErrorMessage();
		int nErrorNo = m_pJyAnsData.GetErrorNo();
		// A negative error number shows the reply message as a toast, and errors that
		// ExchangeDealRequest.IsExitError flags also trigger OnNeedLoginout.
		if (nErrorNo < 0) {
			m_Refresh = TActionState.TRefreshToast;
			OnRefresh();

			if (ExchangeDealRequest.IsExitError(m_pJyAnsData.GetErrorNo()))
				OnNeedLoginout(ExchangeDealRequest.TradeErrorReturnBack);

			return false;
		}

		// Transfer or balance replies show their message as a toast; any other non-error reply
		// returns true without one.
		if (m_pJyAnsData.IsBankExchangeEx()
				|| m_pJyAnsData.IsBankBalanceEx()) {
			m_Refresh = TActionState.TRefreshToast;
			OnRefresh();
			return true;
		}

		return true;
	}

	private AdapterView.OnItemSelectedListener mSpinnerSelect = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// A currency change rebuilds the bank adapter from the banks m_mapMoneyToBank lists
			// for that currency.
			if (parent.hashCode() == m_currency.hashCode()) {
				String str_currency = m_currency.getSelectedItem().toString();
				if (str_currency == null || str_currency.length() < 1)
					return;

				ArrayAdapter<String> BankAdapter = new ArrayAdapter<String>(
						TztJYActivityYZZZ.this, TztJYActivityYZZZ.this.resSpinnerAdapter, ExchangeDealAns.m_mapMoneyToBank.get(str_currency));
				BankAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				m_bank.setAdapter(BankAdapter);
			} else if (parent.hashCode() == m_bank.hashCode()) {
				String nsBank = m_bank.getSelectedItem().toString();
				if (nsBank == null || nsBank.length() < 1)
					nsBank = "";

				m_bShowBankpw = ExchangeDealAns.IsShowBankPW(nsBank);
				SetVisible();
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

}
