/*
 * Presents one fund's code, current dividend setting and name, taken from intent extras, and
 * submits a request to change its dividend mode to the one picked in a spinner. onCreate stores
 * the extras in m_dataArray and OnRefreshUI copies them into the text views through SetData.
 * onToolbarOk pulls the text back with GetData, validates it and sends a JJFHTypeChange request.
 * OnUpdateData accepts only the answer whose key matches this activity's hashCode, then shows
 * either a toast or a message.
 */
package com.zalravel.tzt.android.jybase;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalravel.R;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.base.TActionState;
import com.zalravel.tzt.android.base.TZTToolBarAction;

import java.util.LinkedList;

public class tztActivityJyFundFhsz extends tztActivityjyBase {
	//分红方式下拉框
	Spinner m_fundfhfs;
	//textview控件
	LinkedList<TextView> TextViewArray = new LinkedList<TextView>();
	//数据列表
	LinkedList<String> m_dataArray = new LinkedList<String>();
	/**
	 * Fund company code from the "tztFundGSDM" extra; it may be null, and onToolbarOk refuses to
	 * submit when it is null or empty.
	 */
	String m_fundgsdm = "";
	/**
	 * Stays -1 until onCreate sets it to 0; after that the spinner listener keeps it equal to the
	 * selected position.
	 */
	int m_nSelFHType = -1;
	//控件
	int kFund_code = 0;
	/**
	 * The fhfs slot never gets a TextView because the spinner handles that field, so GetData and
	 * SetData skip it as a null entry.
	 */
	int kFund_fhfs = 1;
	int kFund_dqsz = 2;
	int kFund_name = 3;
	/**
	 * Last valid index, so both lists are sized kFund_end + 1 = 4.
	 */
	int kFund_end = kFund_name;
	//下拉框选择监听，记下所选的分红方式
	private AdapterView.OnItemSelectedListener mSpinnerSelect = new AdapterView.OnItemSelectedListener()  
    {  
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,  
                long arg3)  
        {  
			// arg2 is the position in the adapter, which is the index into the split fhfs string
			// list.
			m_nSelFHType = arg2;
		}  
  
        public void onNothingSelected(AdapterView<?> arg0)  
        {  
        }  
    };
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Falls back to 4015 when the intent carries no kind.
		ActivityKind = this.getIntent().getIntExtra("tztActivityKind", 4015);
		
		setContentView(R.layout.tzt_jyfund_fhsz);
		AddToolBarItem("更改", TZTToolBarAction.TZTTBAR_LOCATION_1, TZTToolBarAction.TZTTBAR_ACTION_UPDATE);
		AddToolBarItem("", TZTToolBarAction.TZTTBAR_LOCATION_2, TZTToolBarAction.TZTTBAR_ACTION_NULL);
		AddToolBarItem("", TZTToolBarAction.TZTTBAR_LOCATION_3, TZTToolBarAction.TZTTBAR_ACTION_NULL);
		AddToolBarItem("", TZTToolBarAction.TZTTBAR_LOCATION_4, TZTToolBarAction.TZTTBAR_ACTION_NULL);
		AddToolBarItem("", TZTToolBarAction.TZTTBAR_LOCATION_5, TZTToolBarAction.TZTTBAR_ACTION_NULL);
		AddToolBarItem("返回", TZTToolBarAction.TZTTBAR_LOCATION_6, TZTToolBarAction.TZTTBAR_ACTION_CANCEL);
		//分红方式
		m_fundfhfs = (Spinner)findViewById(R.id.tzt_fhsz_edit_fhfs);
		
		// Fills placeholder entries so the index-based set calls below have slots to replace.
		for (int i = 0;i<=kFund_end;i++) {
			TextViewArray.add(null);
			m_dataArray.add("");
		}
		TextViewArray.set(kFund_code, (TextView)findViewById(R.id.tzt_fhsz_edit_code));
		TextViewArray.set(kFund_dqsz, (TextView)findViewById(R.id.tzt_fhfs_edit_dqsz));
		TextViewArray.set(kFund_name, (TextView)findViewById(R.id.tzt_fhfs_edit_name));

		//设置数据
		String fundcode = this.getIntent().getStringExtra("tztFundCode");
		m_fundgsdm = this.getIntent().getStringExtra("tztFundGSDM");
		String fundname = this.getIntent().getStringExtra("tztFundName");
		String fundfhtype = this.getIntent().getStringExtra("tztFundFhtype");
		
		m_dataArray.set(kFund_code, fundcode);
		m_dataArray.set(kFund_dqsz, fundfhtype);
		m_dataArray.set(kFund_name, fundname);
		
		//分红方式
		String ayType[] = CZZSystem.split(getResources().getString(R.string.tztfundfhfslist),"|");
		
		ArrayAdapter<String> PwdTypeAdapter = new ArrayAdapter<String>(this,resSpinnerAdapter,ayType);
		//设定下拉列表的风格 
		PwdTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		//将adapter 添加到spinner中
		m_fundfhfs.setAdapter(PwdTypeAdapter);
		//添加事件Spinner事件监听  
		m_fundfhfs.setOnItemSelectedListener(mSpinnerSelect);
		
		// Sets the field directly, so it is valid even before the listener's first callback.
		m_nSelFHType = 0;
		m_fundfhfs.setSelection(m_nSelFHType);
		
		// SetData runs here only when m_Refresh is TRefreshNone or TRefreshDealResult.
		OnRefreshUI();
		
		TextView LabelTitle = (TextView)this.findViewById(R.id.tzt_fhsz_label_title);
		this.setTitle(LabelTitle.getText().toString());
	}
	
	
	
	/**
	 * Reads the current text of each non-null view back into m_dataArray at the same index, which
	 * turns the entries into non-null strings.
	 */
	void GetData() {
		for (int i = 0;i<TextViewArray.size();i++) {
			TextView pCur = TextViewArray.get(i);
			if (pCur != null) {
				m_dataArray.set(i, pCur.getText().toString());
			}
		}
	}
	//菜单
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.tztyesnomenu,menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem itemYes = menu.findItem(R.id.tzt_menu_yes);
		MenuItem itemNo = menu.findItem(R.id.tzt_menu_no);
		itemYes.setTitle("更改");
		itemNo.setTitle("返回");
		
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		switch (item.getItemId()) {
		case R.id.tzt_menu_yes:
			onToolbarOk();
			break;
		case R.id.tzt_menu_no:
			onToolbarCancel();
			break;
		}
		// Reports the item as handled for any id, including unrecognized ones.
		return true;
	}

	@Override
	protected void onToolbarCancel() {
		onExit();
	}
	@Override
	protected void onToolbarOk() {
		
		GetData();
		String nsCode = m_dataArray.get(kFund_code);
		
		// A code shorter than six characters is rejected, e.g. "00001" (5) fails and "000001"
		// passes.
		if (nsCode.length() < 6) {
			this.AfxMessageBox("输入基金代码不正确！");
			return;
		}
		
		if (m_fundgsdm == null || m_fundgsdm.length() < 1) {
			this.AfxMessageBox("基金公司代码错误，请重新查询！");
			return;
		}
		
		JJFHTypeChange FHType = new JJFHTypeChange();
		
		// The spinner position is sent as the dividend type code.
		FHType.m_cFHType = (char)m_nSelFHType;
		FHType.m_cChangeType = 0xffff;
		// OnUpdateData compares the answer's key with this same hashCode to ignore answers meant
		// for other requests.
		FHType.m_nKey = this.hashCode();
		FHType.m_FundCode = nsCode;
		FHType.m_JJGSDM = m_fundgsdm;
		
		// The request is kept in mStrReq and sent by RequestData, with m_strDlgMsg as the waiting
		// text.
		mStrReq = ExchangeDealRequest.JJFHTypeChange(FHType, "");
		m_strDlgMsg = "正在提交更改,请稍候..";
		this.RequestData(null);
	}
	
	@Override
	public boolean OnUpdateData(byte[] pData, TZTJYAnsData pJyAnsData,
			int nLen) {
		super.OnUpdateData(pData, pJyAnsData, nLen);
		
		// Both checks return before StopProcess, so an unrelated answer leaves the progress state
		// running.
		if (m_pJyAnsData.HaveValueMap() < 0)
			return false;
		if (!m_pJyAnsData.IsIphoneKey(this.hashCode()))
			return false;
		
		this.StopProcess();
		
		String strMsg = m_pJyAnsData.GetErrorMessage();
		m_strDlgMsg  = strMsg;
		// A negative error number shows a toast, and an error that IsExitError matches also
		// triggers the logout path; success shows the server message instead.
		if (m_pJyAnsData.GetErrorNo() < 0) {
			if(ExchangeDealRequest.IsExitError(m_pJyAnsData.GetErrorNo()))
			{			
				OnNeedLoginout(ExchangeDealRequest.TradeErrorReturnBack);
			}
			m_Refresh = TActionState.TRefreshToast;
			OnRefresh();
			return false;
		}
		
		m_Refresh = TActionState.TRefreshMsg;
		OnRefresh();
		return true;
	}
	
	@Override
	protected void OnRefreshUI() {
		// Only these two states push the data into the views; other states leave them untouched.
		switch (m_Refresh) {
		case TRefreshNone:
		case TRefreshDealResult:
			SetData();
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
	/**
	 * The inverse of GetData: writes each m_dataArray entry into the view at the same index,
	 * skipping the null spinner slot.
	 */
	private void SetData() {
		for (int i = 0;i<TextViewArray.size();i++) {
			TextView pCur = TextViewArray.get(i);
			if (pCur != null) {
				pCur.setText(m_dataArray.get(i));
			}
		}
	}
}
