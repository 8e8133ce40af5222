/*
 * Lets the user open an account with the fund company whose code and name arrive as intent extras.
 * onCreate fills the company field and a spinner of opening types, and the spinner listener shows
 * the account row only for the type at position 1. The menu's yes item calls onOpenFundAccount,
 * which builds a JJInZhuCeAccountData keyed by this object's hashCode and sends it through
 * RequestData. OnUpdateData accepts only answers carrying that key and shows the error or result
 * text. TextViewArray and m_dataArray are parallel lists indexed by the kFund_ constants: GetData
 * copies view text into the list and SetData copies it back.
 */
package com.zalravel.tzt.android.jybase;

import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalravel.R;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.base.TActionState;
import com.zalravel.tzt.android.base.TZTToolBarAction;

import java.util.LinkedList;

/**
 * 开通基金帐户
 * 
 *
 */
public class tztActivityJyFundOpen extends tztActivityjyBase {
	/**
	 * Views by kFund_ index; slot kFund_khtype stays null because the type comes from the spinner,
	 * so GetData and SetData skip it.
	 */
	LinkedList<TextView>					TextViewArray	= new LinkedList<TextView>();
	LinkedList<String>						m_dataArray		= new LinkedList<String>();
	/**
	 * Spinner position: 1 sends m_ActionIn 1 with the typed account, any other position sends 0.
	 */
	int										m_nSelOpenType	= -1;
	Spinner									m_fundopen;
	/**
	 * Set from the tztFundGSDM extra in onCreate; onOpenFundAccount refuses to send when it is
	 * null or empty.
	 */
	String									m_fundgsdm 		= "";
	EditText editaccount;
	int	kFund_gsdm		= 0;
	int	kFund_khtype	= 1;
	int	kFund_khaccount	= 2;
	/**
	 * Highest index, so each list holds kFund_end + 1 = 3 entries.
	 */
	int kFund_end			= kFund_khaccount;
	int residCenter = 0;
	int residFooter =0;
	int residSpinner =0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityKind = this.getIntent().getIntExtra("tztActivityKind",
				4013);
		this.setContentView(R.layout.tzt_jyfund_open);
		residCenter = R.drawable.tzttablegroupcellcenter;
		residFooter = R.drawable.tzttablegroupcellfooter;
		residSpinner =resSpinnerAdapter;
		SetTitle();
		this.AddToolBarItem("开户",
				TZTToolBarAction.TZTTBAR_LOCATION_1,
				TZTToolBarAction.TZTTBAR_ACTION_NEWUSER);
		this.AddToolBarItem("返回",
				TZTToolBarAction.TZTTBAR_LOCATION_6,
				TZTToolBarAction.TZTTBAR_ACTION_CANCEL);

		m_fundopen = (Spinner) this.findViewById(R.id.tzt_fundopen_edit_type);
		
		// Both lists must first be filled to full length, because LinkedList.set throws
		// IndexOutOfBoundsException on a missing index.
		for (int i = 0; i <= this.kFund_end; i++) 
		{
			this.TextViewArray.add(null);
			this.m_dataArray.add("");
		}
		this.TextViewArray.set(this.kFund_gsdm, (TextView) this
				.findViewById(R.id.tzt_fundopen_edit_code));
		this.TextViewArray.set(this.kFund_khaccount, (TextView) this
				.findViewById(R.id.tzt_fundopen_edit_account));

		m_fundgsdm = this.getIntent().getStringExtra("tztFundGSDM");
		String fundgsmc = this.getIntent().getStringExtra("tztFundGSMC");
		// Slot 0 gets the company name, not the code, so SetData shows the name in the code field
		// while the code itself stays in m_fundgsdm.
		this.m_dataArray.set(this.kFund_gsdm, fundgsmc);
		// The option labels come from one resource string split on "|"; the label at position 1 is
		// the one that reveals the account row.
		String[] ayType = CZZSystem.split(getResources().getString(
				R.string.tztfundopenlist), "|");
		ArrayAdapter<String> PwdTypeAdapter = new ArrayAdapter<String>(this,
				this.residSpinner, ayType);
		PwdTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_fundopen.setAdapter(PwdTypeAdapter);
		m_fundopen.setOnItemSelectedListener(mSpinnerSelect);
		// Set before setSelection so the field holds a valid type even before the listener runs.
		this.m_nSelOpenType = 0;
		m_fundopen.setSelection(m_nSelOpenType);
		OnRefreshUI();
		TextView LabelTitle = (TextView) this
				.findViewById(R.id.tzt_fundopen_label_title);
		LabelTitle.setText(ActivityTitle);
	}

	void GetData() {
		for (int i = 0; i < this.TextViewArray.size(); i++) {
			TextView pCur = (TextView) this.TextViewArray.get(i);
			if (pCur != null) {
				m_dataArray.set(i, pCur.getText().toString());
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.tztyesnomenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem itemYes = menu.findItem(R.id.tzt_menu_yes);
		MenuItem itemNo = menu.findItem(R.id.tzt_menu_no);
		itemYes.setTitle("开户");
		itemNo.setTitle("返回");
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.tzt_menu_yes:
			this.onOpenFundAccount();
			break;
		case R.id.tzt_menu_no:
			this.onToolbarCancel();
			break;
		}
		return true;
	}

	@Override
	protected void onToolbarCancel() {
		this.onExit();
	}

	@Override
	protected void onOpenFundAccount() {
		if (m_fundgsdm==null || m_fundgsdm.length() <  1) {
			this.AfxMessageBox("基金公司代码错误，请重新查询！");
			return;
		}
		JJInZhuCeAccountData zhucheData = new JJInZhuCeAccountData();
		// The key lets OnUpdateData tell this page's answer from answers to other requests.
		zhucheData.m_nKey = hashCode();
		zhucheData.m_JJGSDM = m_fundgsdm;
		if (m_nSelOpenType ==1) {
			zhucheData.m_ActionIn = 1;
			// Only type 1 reads the account field, as the row is hidden otherwise; an empty entry
			// leaves m_JJTADM unset.
			GetData();
			String nsAccount = m_dataArray.get(this.kFund_khaccount);
			if (nsAccount!=null) {
				if (nsAccount.length() > 0) {
					zhucheData.m_JJTADM = nsAccount;
				}
			}
		}
		else {
			zhucheData.m_ActionIn = 0;
		}
		// The request string goes into mStrReq and the wait text into m_strDlgMsg before
		// RequestData(null) is called.
		mStrReq = ExchangeDealRequest.JJInZhuCeAccount(zhucheData,"");
		m_strDlgMsg = "正在提交系统,请稍候..";
		this.RequestData(null);
	}

	@Override
	public boolean OnUpdateData(byte[] pData, TZTJYAnsData pJyAnsData, int nLen) {
		super.OnUpdateData(pData, pJyAnsData, nLen);
		// A negative result means the answer carries no values, so it is ignored.
		if (this.m_pJyAnsData.HaveValueMap() < 0) {
			return false;
		}
		if (!(this.m_pJyAnsData.IsIphoneKey(hashCode()))) {
			return false;
		}
		this.StopProcess();
		String strMsg = this.m_pJyAnsData.GetErrorMessage();
		m_strDlgMsg = strMsg;
		// A negative error number is a failure: exit-type codes also trigger logout, and the
		// message is shown as a toast. Success shows it as a message instead.
		if (this.m_pJyAnsData.GetErrorNo() < 0) {
			if (ExchangeDealRequest.IsExitError(this.m_pJyAnsData.GetErrorNo())) {
				this.OnNeedLoginout(ExchangeDealRequest.TradeErrorReturnBack);
			}
			m_Refresh = TActionState.TRefreshToast;
			this.OnRefresh();
			return false;
		}
		m_Refresh = TActionState.TRefreshMsg;
		this.OnRefresh();
		return true;
	}

	@Override
	protected void OnRefreshUI() {
		// Only TRefreshNone and TRefreshDealResult push m_dataArray back into the views; other
		// states leave the fields as typed.
		switch (this.m_Refresh) {
		case TRefreshNone:
			this.SetData();
			break;
		case TRefreshDealResult:
			this.SetData();
			break;
		default:
			break;
		}
		super.OnRefreshUI();
	}

	@Override
	protected boolean OnDealResult() {
		return super.OnDealResult();
	}

	private AdapterView.OnItemSelectedListener mSpinnerSelect = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			m_nSelOpenType = m_fundopen.getSelectedItemPosition();
			if (m_nSelOpenType ==1) {
				LinearLayout layoutaccount = (LinearLayout)findViewById(R.id.tzt_fundopen_layout_account);
				layoutaccount.setEnabled(true);
				layoutaccount.setVisibility(View.VISIBLE);
				// The visible account row is handed to the base-class field m_vklayout.
				m_vklayout  = layoutaccount;
				editaccount = (EditText) findViewById(R.id.tzt_fundopen_edit_account);
				// When CZZSystem.g_VERSDK is set, TYPE_NULL suppresses the system keyboard, and
				// input goes through the base-class focus and click listeners with the "NUM" tag.
				if (CZZSystem.g_VERSDK) {
					editaccount.setInputType(InputType.TYPE_NULL);
					editaccount.setTag("NUM");
					editaccount.setOnFocusChangeListener(setOnEditFocusListener);  
					editaccount.setOnClickListener(setOnEditClickListener);
				}

				LinearLayout layouttype = (LinearLayout)findViewById(R.id.tzt_fundopen_layout_type);
				// The type row uses the centre background when the account row follows it, and the
				// footer background when it is the last visible row.
				layouttype.setBackgroundResource(residCenter);
				
			}
			else {
				LinearLayout layoutaccount = (LinearLayout)findViewById(R.id.tzt_fundopen_layout_account);
				layoutaccount.setEnabled(false);
				// INVISIBLE keeps the row's space in the layout, unlike GONE.
				layoutaccount.setVisibility(View.INVISIBLE);
				LinearLayout layouttype = (LinearLayout)findViewById(R.id.tzt_fundopen_layout_type);
				layouttype.setBackgroundResource(residFooter);
				
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			
		}
	};
	
	private void SetData() {

		for (int i = 0; i < this.TextViewArray.size(); i++) {
			TextView pCur = (TextView) this.TextViewArray.get(i);
			if (pCur != null) {
				pCur.setText(m_dataArray.get(i));
			}
		}
	}
	
	@Override
	public boolean OnKeyDownOkPress(View view) {
		return super.OnKeyDownOkPress(view);
	}

}
