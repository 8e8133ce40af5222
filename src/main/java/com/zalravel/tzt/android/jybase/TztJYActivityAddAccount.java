/*
 * Screen for adding a trading account, built as a three-step request chain. OnReflush asks for the
 * broker list. When a broker is picked, OnLoadYYB asks for that broker's branch list. AddAccount
 * then submits the chosen branch, account type, account number and password. Each reply enters
 * through OnUpdateData, which fills the static lists in ExchangeDealAns and the parallel display
 * lists here, then sets m_Refresh so that OnDealResult can bind them to the spinners. The three
 * index fields carry the current selections between these steps.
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
import com.zalravel.tzt.android.widget.TztPassEdit;

import java.util.ArrayList;
import java.util.LinkedList;

public class TztJYActivityAddAccount extends tztActivityjyBase {
	
	TextView 		mLabelTitle;	
	Spinner			m_qslist;
	Spinner			m_yyblist;
	Spinner			m_zhkindlist;	
	EditText		m_account;
	TztPassEdit		m_password;
	TztPassEdit		m_commpass;
	LinearLayout	m_passLay;
	LinearLayout	m_commpassLay;		
	
	/**
	 * Display names kept parallel to the ExchangeDealAns lists: both are appended in the same
	 * loop, so entry i here names entry i there.
	 */
	ArrayList<String>	m_ayQs    = new ArrayList<String>();
	ArrayList<String>	m_ayYyb   = new ArrayList<String>();
	ArrayList<String>   m_ayzhkind = new ArrayList<String>();
	
	/**
	 * -1 means nothing is chosen; AddAccount refuses to submit while the branch or type index is
	 * still -1.
	 */
	int					m_nZQGSIndex = -1;
	int					m_nYYBIndex = -1;
	int					m_nTypeIndex = -1;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.tzt_jy_addaccount);
        SetTitle();        
		AddToolBarItem("添加",TZTToolBarAction.TZTTBAR_LOCATION_1,TZTToolBarAction.TZTTBAR_ACTION_YES);
		AddToolBarItem("刷新",TZTToolBarAction.TZTTBAR_LOCATION_3,TZTToolBarAction.TZTTBAR_ACTION_REFRESH);
		AddToolBarItem("取消",TZTToolBarAction.TZTTBAR_LOCATION_5,TZTToolBarAction.TZTTBAR_ACTION_CANCEL);
		
		m_vklayout = (LinearLayout) findViewById(R.id.tzt_addaccountlay);
		mLabelTitle = (TextView) findViewById(R.id.tzt_addaccount_label_title);
		m_qslist = (Spinner) findViewById(R.id.tzt_addaccount_spinner_qslist);
		m_yyblist = (Spinner) findViewById(R.id.tzt_addaccount_spinner_yyb);
		m_zhkindlist = (Spinner) findViewById(R.id.tzt_addaccount_spinner_zhkind);
		
		m_account = (EditText) findViewById(R.id.tzt_addaccount_edit_account);
		m_password = (TztPassEdit) findViewById(R.id.tzt_addaccount_edit_password);
		m_commpass = (TztPassEdit) findViewById(R.id.tzt_addaccount_edit_compass);
		
		// Falls back to 0 when the intent carries no "tztActivityKind" extra.
		ActivityKind = this.getIntent().getIntExtra("tztActivityKind", 0);
		
		m_passLay = (LinearLayout) findViewById(R.id.tzt_addaccount_layout_password);
		m_commpassLay = (LinearLayout) findViewById(R.id.tzt_addaccount_layout_compass);
		// The common-password row starts hidden; only a branch reply whose ComPassword value is
		// "1" shows it.
		m_commpassLay.setLayoutParams(LP_Hide);

    	// TYPE_NULL stops the system soft keyboard from opening for these fields. Focus and click
    	// on the fields and on m_vklayout are handled by the base class listeners instead.
    	if(CZZSystem.g_VERSDK){
    		m_account.setInputType(InputType.TYPE_NULL);
    		m_password.setInputType(InputType.TYPE_NULL);
    		m_commpass.setInputType(InputType.TYPE_NULL);
    		
    		m_account.setTag("STOCK");
    		m_password.setTag("STOCK");
    		m_commpass.setTag("STOCK");
    		m_account.setOnFocusChangeListener(setOnEditFocusListener);
    		m_password.setOnFocusChangeListener(setOnEditFocusListener);
    		m_commpass.setOnFocusChangeListener(setOnEditFocusListener);
    		
    		m_vklayout.setOnFocusChangeListener(setOnEditFocusListener);
    		
    		m_account.setOnClickListener(setOnEditClickListener);
    		m_password.setOnClickListener(setOnEditClickListener);
    		m_commpass.setOnClickListener(setOnEditClickListener);
    		m_vklayout.setOnClickListener(setOnEditClickListener);
    	}
    	
    	setTitle(mLabelTitle.getText().toString());
    	
    	// Starts the chain by requesting the broker list; the branch and account-type spinners
    	// stay empty until a broker has been chosen.
    	OnReflush();
    	OnRefreshUI();
    }
    
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tztyesnomenu, menu);
		return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
    	return super.onPrepareOptionsMenu(menu);
    }    
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	
    	switch(item.getItemId())
    	{
    	// The menu items reuse the toolbar handlers, so both paths behave the same; the method
    	// returns true even for item ids it does not handle.
    	case R.id.tzt_menu_yes:
    		onToolbarOk();
    		break;
    	case R.id.tzt_menu_no:
    		onToolbarCancel();
    		break;
    	}
    	
    	return true;
    }        

	@Override
	public boolean OnKeyDownOkPress(View v)
	{		
		return super.OnKeyDownOkPress(v);
	}	
	
	/**
	 * One listener serves all three spinners and tells them apart by comparing hash codes with the
	 * fields.
	 */
	private AdapterView.OnItemSelectedListener mSpinnerSelect = new AdapterView.OnItemSelectedListener() {
		
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			
			if(parent.hashCode() == m_qslist.hashCode()) {
				String strqs = m_qslist.getSelectedItem().toString();
				
				if(strqs == null || strqs.length() < 1) {
					return ;
				}
				
				// The display name is mapped back to a position with indexOf, so if two names are
				// the same, either choice resolves to the first entry.
				int index = m_ayQs.indexOf(strqs);
				
				// Guards against the display list and the static list being out of step before the
				// index is stored.
				if(index < 0 || index >= ExchangeDealAns.m_ayZQGS.size())
					return ;
								
				// Choosing a broker clears the branch and type choices and requests that broker's
				// branches, so a branch from another broker cannot be submitted.
				m_nZQGSIndex = index;
				m_nYYBIndex = -1;
				m_nTypeIndex = -1;
				
				OnLoadYYB();
			}
			else if(parent.hashCode() == m_yyblist.hashCode()) {
				String strqs = m_yyblist.getSelectedItem().toString();
				
				if(strqs == null || strqs.length() < 1) {
					return ;
				}
				
				int index = m_ayYyb.indexOf(strqs);
				
				if(index < 0 || index >= ExchangeDealAns.m_ayYYB.size())
					return ;
								
				m_nYYBIndex = index;
			}		
			else if(parent.hashCode() == m_zhkindlist.hashCode())
			{
				String strqs = m_zhkindlist.getSelectedItem().toString();
				
				if(strqs == null || strqs.length() < 1) {
					return ;
				}
				
				int index = m_ayzhkind.indexOf(strqs);
				
				if(index < 0 || index >= ExchangeDealAns.m_ayAccountType.size())
					return ;
								
				m_nTypeIndex = index;
			}
		}
		
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};
	
	@Override
	protected void OnRefreshUI() {
		switch(m_Refresh)
		{
		}
		
		super.OnRefreshUI();
	}
	
    @Override
    protected boolean OnDealResult()
    {
		if(m_pJyAnsData.IsGetZQGS())
		{
			// Setting the adapter makes the spinner select its first item once laid out, and
			// Android reports that selection to the listener. This starts the branch load for the
			// first broker without a tap.
			ArrayAdapter<String> QsAdapter = new ArrayAdapter<String>(this, resSpinnerAdapter, m_ayQs);
			QsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			
			m_qslist.setAdapter(QsAdapter);
			m_qslist.setOnItemSelectedListener(mSpinnerSelect);
		}
		else if(m_pJyAnsData.IsGetYYB())
		{
			// A ComPassword value of exactly "1" shows the common-password row and gives the
			// password row the middle-cell background; any other value, or none, uses the footer
			// background and hides the row.
			String strData = m_pJyAnsData.GetValueByName("ComPassword");
			if(strData != null && strData.compareTo("1") == 0)
			{
				m_passLay.setBackgroundResource(R.drawable.tzttablegroupcellcenter);
				m_commpassLay.setLayoutParams(LP_Noraml);
			}
			else
			{
				m_passLay.setBackgroundResource(R.drawable.tzttablegroupcellfooter);
				m_commpassLay.setLayoutParams(LP_Hide);
			}
			
			ArrayAdapter<String> YybAdapter = new ArrayAdapter<String>(this, resSpinnerAdapter, m_ayYyb);
			YybAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			
			m_yyblist.setAdapter(YybAdapter);
			m_yyblist.setOnItemSelectedListener(mSpinnerSelect);
			
			ArrayAdapter<String> ZhKindAdapter = new ArrayAdapter<String>(this, resSpinnerAdapter, m_ayzhkind);
			ZhKindAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			
			m_zhkindlist.setAdapter(ZhKindAdapter);
			m_zhkindlist.setOnItemSelectedListener(mSpinnerSelect);
		}
		else if(m_pJyAnsData.IsAddAccount())
		{
			
		}
    	
    	return super.OnDealResult();
    }
	
	@Override
	protected void onToolbarCancel() {
		onExit();
	}

	@Override
	protected void onToolbarOk() {
		AddAccount();
	}
		
	@Override
	public void FlushPage() {
		OnReflush();
	}
	
   	@Override
	public boolean OnUpdateData(byte[] pData,TZTJYAnsData pJyAnsData,int nLen)
	{
    	boolean bSuccess = false;
    	
    	super.OnUpdateData(pData, pJyAnsData, nLen);
    	
 		// HaveValueMap below 0 means the reply holds no parsed values. IsIphoneKey drops replies
 		// whose key does not match this screen's hashCode, which every request here sends as its
 		// key.
 		if(m_pJyAnsData.HaveValueMap() < 0)
 		{
 			return bSuccess;
 		}
 		
 		if(!m_pJyAnsData.IsIphoneKey(hashCode())) {
 			return bSuccess;
 		}
 		
 		StopProcess();
 		
 		m_strDlgMsg = m_pJyAnsData.GetErrorMessage();
 		// A negative error number shows the reply's message as a toast. Errors that
 		// ExchangeDealRequest classes as exit errors also force a logout.
 		if(m_pJyAnsData.GetErrorNo() < 0)
 		{
 			m_Refresh = TActionState.TRefreshToast;
 			OnRefresh();
 			
 			if(ExchangeDealRequest.IsExitError(m_pJyAnsData.GetErrorNo())) {
 				OnNeedLoginout(ExchangeDealRequest.TradeErrorReturnBack);
 			}
 		}
 		else
 		{
 			if(m_pJyAnsData.IsGetZQGS())
 			{
 				SetQsList();
 			}
 			else if(m_pJyAnsData.IsGetYYB())
 			{
 				SetYybList();
 				SetAccountType();
 			}
 			else if(m_pJyAnsData.IsAddAccount())
 			{
 				// A successful add shows the reply message (set in m_strDlgMsg above) as a toast
 				// and returns without the TRefreshDealResult step.
 				m_Refresh = TActionState.TRefreshToast;
 	 			OnRefresh();
 	 			
 	 			return true;
 			}
 			
 			// Only list replies reach here; OnDealResult later binds whatever lists were just
 			// filled.
 			m_Refresh = TActionState.TRefreshDealResult;
 			OnRefresh();
 			
 			bSuccess = true;
 		}
 		
 		return bSuccess;
	}

   	boolean SetQsList()
   	{
    	LinkedList<String[]> ayGridData = m_pJyAnsData.GetGridData();
		// An empty grid returns false and leaves the previous lists untouched.
		if(ayGridData == null || ayGridData.size() < 1)
			return false;

		int nRow = ayGridData.size();

		ExchangeDealAns.m_ayZQGS.clear();
		m_ayQs.clear();
		
		for(int i = 0; i < nRow; i++)
		{
			String[] pRows = (String[]) ayGridData.get(i);
			// Rows need column 0 (the code sent in later requests) and column 1 (the name shown).
			// Shorter rows are skipped in both lists together, so they stay aligned.
			if(pRows == null || pRows.length < 2)
				continue;

			ZQGSListInfo pQS = new ZQGSListInfo();
			
			pQS.m_cellIndex = pRows[0];
			pQS.m_cellName  = pRows[1];
			
			m_ayQs.add(pQS.m_cellName);
			ExchangeDealAns.m_ayZQGS.add(pQS);
		}
		
		// Branch and type names belong to the previous broker, so they are cleared until the new
		// branch reply arrives.
		m_ayYyb.clear();
		m_ayzhkind.clear();
   		
   		return true;
   	}
   	
   	boolean SetYybList()
   	{
    	LinkedList<String[]> ayGridData = m_pJyAnsData.GetGridData();
		if(ayGridData == null || ayGridData.size() < 1)
			return false;

		int nRow = ayGridData.size();

		ExchangeDealAns.m_ayYYB.clear();
		m_ayYyb.clear();
		
		for(int i = 0; i < nRow; i++)
		{
			String[] pRows = (String[]) ayGridData.get(i);
			if(pRows == null || pRows.length < 2)
				continue;

			YYBListInfo pYYB = new YYBListInfo();
			
			pYYB.m_cellIndex = pRows[0];
			pYYB.m_cellName = pRows[1];
			m_ayYyb.add(pYYB.m_cellName);
			
			ExchangeDealAns.m_ayYYB.add(pYYB);
		}

		return true;
   	}
   	
   	boolean SetAccountType()
   	{
   	  	String strData =  m_pJyAnsData.GetValueByName("accounttype");
	  
	  	// The static type list is cleared even when the split yields null, while the display list
	  	// is only cleared on success.
	  	ExchangeDealAns.m_ayAccountType.clear();      
	  	
    	String[] ayType =  CZZSystem.split(strData,"|");
    	
		if(ayType != null)
		{
			m_ayzhkind.clear();
			
			// entries come in pairs: English name, then Chinese name
			int nTypeCount = ayType.length/2;
			for(int i = 0 ; i < nTypeCount ; i++)
			{
				AccountType pType = new AccountType();
				pType.EnName = ayType[i*2];
				pType.ChName = ayType[i*2+1];
				{
					ExchangeDealAns.m_ayAccountType.add(pType);
					m_ayzhkind.add(pType.ChName);
				}
			}
			
			return true;
		}	
		
		return false;
   	}
 	
 	void OnReflush()
 	{
 		// A refresh resets every selection before the broker list is requested again.
 		m_nZQGSIndex = -1;
 		m_nYYBIndex = -1;
 		m_nTypeIndex = -1;
 		
 		// The request is keyed with hashCode so that OnUpdateData accepts only its own reply; the
 		// wait message must be set before RequestData is called.
 		mStrReq = ExchangeDealRequest.GetQSList(hashCode());
		m_strDlgMsg = "正在提交数据,请稍候...";	
	    
		RequestData("");
 	}
 	
 	void OnLoadYYB()
 	{
 		// Without a chosen broker, or with no broker list loaded, no branch request is sent.
 		if(m_nZQGSIndex < 0 || ExchangeDealAns.m_ayZQGS.size() < 1)
 			return ;
 		
		GetYYBListData getYYBData = new GetYYBListData();
		
		ZQGSListInfo pZQGSInfo = (ZQGSListInfo) ExchangeDealAns.m_ayZQGS.get(m_nZQGSIndex);
		
		getYYBData.m_nKey = hashCode();
		// The broker's column-0 code from the broker reply identifies it in the branch request.
		getYYBData.m_cellIndex = pZQGSInfo.m_cellIndex;
		
		mStrReq = ExchangeDealRequest.GetYYBList(getYYBData,null);
		m_strDlgMsg = "正在提交数据,请稍候...";	
	    
		RequestData("");
 	}
 	
 	void AddAccount()
 	{
 		// The broker index itself is not checked here; a valid branch index can only come from a
 		// branch reply that followed a broker choice.
 		if(ExchangeDealAns.m_ayZQGS.size() < 1 || m_nYYBIndex < 0 ||
 				m_nTypeIndex < 0)
 		{
 			AfxMessageBox("没有相应的信息来添加账号！");
 			return ;
 		}
 		
 		String strAccount = m_account.getText().toString();
 		
 		if(strAccount == null || strAccount.length() < 1)
 		{
 			AfxMessageBox("账号不能为空！");
 			return ;
 		}
 		
 		AddAccountData addData = new AddAccountData();
 		addData.m_nKey = hashCode();
 		
 		YYBListInfo pYYBInfo = (YYBListInfo) ExchangeDealAns.m_ayYYB.get(m_nYYBIndex);
 		AccountType pTypeInfo = (AccountType) ExchangeDealAns.m_ayAccountType.get(m_nTypeIndex);
 		
 		// The server receives the type's English name, although the spinner shows the Chinese
 		// name.
 		addData.m_accountType = pTypeInfo.EnName;
 		addData.m_cellIndex   = pYYBInfo.m_cellIndex;
 		addData.m_account     = strAccount;
 		// The password is read from the view's tag under R.string.tztpasstag, not from its text.
 		addData.m_strPwd      = m_password.getTag(R.string.tztpasstag).toString();
 		
 		mStrReq = ExchangeDealRequest.AddAccount(addData,null);
		m_strDlgMsg = "正在提交数据,请稍候...";
		
		RequestData("");
 	}
}
