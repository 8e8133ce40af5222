/*
 * Lets the user submit a recharge by card. The intent's GRIDINFO string, split on "|", gives a
 * request prefix in segment 0. From segment 3 on, each segment's title="..." text labels a field
 * and its name="..." text keys the submitted value. checkActive picks one of two layouts and the
 * minimum card-number and password lengths from segment 0. On OK the inputs are checked, and
 * m_listMapRequestInfo is rebuilt as the prefix map followed by one single-entry map per field.
 * LoadPage sends it tagged with this activity's hashCode, and OnUpdateData accepts only replies
 * carrying that key.
 */
package com.zalravel.tzt.android.jybase;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalravel.R;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.base.TActionState;
import com.zalravel.tzt.android.base.TZTToolBarAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class tztActivityRJCZAction extends tztActivityjyBase{
	/**
	 * Builds the outgoing request string from m_listMapRequestInfo; OnUpdateData also reads its
	 * m_nStartPos and sets its m_nHaveMax.
	 */
	private	TZTJYInfoBase	m_pInfoBase = new TZTJYInfoBase();
	/**
	 * Filled only by putMapByStringLine; the request sent in LoadPage is built from
	 * m_listMapRequestInfo instead.
	 */
	private Map  m_mapRequestInfo=new HashMap();//用来存取传进来的的值
	/**
	 * Index 0 always holds the HsString map added in setActivityInfo; onToolbarOk clears
	 * everything after it and appends the field maps in a fixed order.
	 */
	private List<Map> m_listMapRequestInfo=new ArrayList<Map>();
	 private String sGridInfo;
	 private Spinner m_product; 
		 private TextView m_CzkTitle;
		 private TextView m_CzkInfo;
		 private TextView m_CardNumber;
		 private TextView m_CardPwd;
		 private TextView m_MobileTel;
		 private TextView m_MobileTel1;
		 private EditText m_CardNumberEdit;
		 private EditText m_CardPwdEdit;
		 private EditText m_MobileTelEdit;
		 private EditText m_MobileTel1Edit;
		 /**
		  * 0 selects the spinner layout and is also the fallback; 1 selects the card layout, which
		  * has no spinner or info text. Set by checkActive.
		  */
		 private int m_activitySwith;
		 /**
		  * Minimum input lengths checked in onToolbarOk; a value of 0 turns the check off.
		  */
		 private int m_CardNumLength;
		 private int m_CardPwdLength;
		 private String[] strSpinner;
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);				
		setContentView(R.layout.tzt_jy_rjcz_cz);
		AddToolBarItem("确定", TZTToolBarAction.TZTTBAR_LOCATION_1,TZTToolBarAction.TZTTBAR_ACTION_YES);
		AddToolBarItem("取消", TZTToolBarAction.TZTTBAR_LOCATION_6,TZTToolBarAction.TZTTBAR_ACTION_CANCEL);
		
		m_product=(Spinner)findViewById(R.id.tzt_jy_rjcz_czme);
		m_CardNumberEdit=(EditText)findViewById(R.id.tzt_jy_rjcz_czk_cardNumber_edit);
		m_CardPwdEdit=(EditText)findViewById(R.id.tzt_jy_rjcz_czk_cardPwd_edit);
		m_MobileTelEdit=(EditText)findViewById(R.id.tzt_jy_rjcz_czk_mobile_tel_edit);
		m_MobileTel1Edit=(EditText)findViewById(R.id.tzt_jy_rjcz_czk_mobile_tel_edit1);
		m_vklayout=(LinearLayout)findViewById(R.id.tzt_jy_rjcz_czk);
		m_CzkTitle=(TextView)findViewById(R.id.tzt_jy_rjcz_czk_title);
		m_CzkInfo=(TextView)findViewById(R.id.tzt_jy_rjcz_czk_info);
		m_CardNumber=(TextView)findViewById(R.id.tzt_jy_rjcz_czk_cardNumber);
		m_CardPwd=(TextView)findViewById(R.id.tzt_jy_rjcz_czk_cardPwd);
		m_MobileTel=(TextView)findViewById(R.id.tzt_jy_rjcz_czk_mobile_tel);
		m_MobileTel1=(TextView)findViewById(R.id.tzt_jy_rjcz_czk_mobile_tel1);
		// Must be read before setActivityInfo, which splits it; onToolbarOk splits it again when
		// building the request.
		sGridInfo=this.getIntent().getStringExtra("GRIDINFO");
		setActivityInfo();
		// With the g_VERSDK flag the system keyboard is suppressed with TYPE_NULL, each field is
		// tagged "NUM", and the fields and m_vklayout are given the inherited focus and click
		// listeners.
		if(CZZSystem.g_VERSDK){
            m_CardNumberEdit.setInputType(InputType.TYPE_NULL);
            m_CardPwdEdit.setInputType(InputType.TYPE_NULL);
            m_MobileTelEdit.setInputType(InputType.TYPE_NULL);
            m_MobileTel1Edit.setInputType(InputType.TYPE_NULL);
            m_CardNumberEdit.setTag("NUM");
            m_CardPwdEdit.setTag("NUM");
            m_MobileTelEdit.setTag("NUM");
            m_MobileTel1Edit.setTag("NUM");
            
            m_CardNumberEdit.setOnFocusChangeListener(setOnEditFocusListener);
            m_CardPwdEdit.setOnFocusChangeListener(setOnEditFocusListener);
            m_MobileTelEdit.setOnFocusChangeListener(setOnEditFocusListener);
            m_MobileTel1Edit.setOnFocusChangeListener(setOnEditFocusListener);
            m_vklayout.setOnFocusChangeListener(setOnEditFocusListener);
            
            m_CardNumberEdit.setOnClickListener(setOnEditClickListener);
            m_CardPwdEdit.setOnClickListener(setOnEditClickListener);
            m_MobileTelEdit.setOnClickListener(setOnEditClickListener);
            m_MobileTel1Edit.setOnClickListener(setOnEditClickListener);
            m_vklayout.setOnClickListener(setOnEditClickListener);
            
		}
		SetTitle();
		OnRefresh();
	}
	@SuppressWarnings("unchecked")
	private void setActivityInfo(){
		// Segment 0 becomes the HsString entry at list index 0 and drives checkActive; which later
		// segment feeds which field differs per mode.
		String[] ayGrid=CZZSystem.split(sGridInfo, "|");
		Map map=new HashMap(); 
		map.put("HsString", ayGrid[0]);
		m_listMapRequestInfo.add(map);
		checkActive(map);
		switch (m_activitySwith) {
		case 0:
			// +8 skips the 7 characters of option= plus the opening quote; e.g. option="A,B,C"
			// yields spinner entries A, B and C at positions 0 to 2.
			int nOption=ayGrid[3].indexOf("option=")+8;
			int nEnd=ayGrid[3].indexOf("\"", nOption);
			String[] strOpArr=CZZSystem.split(ayGrid[3].substring(nOption, nEnd), ",");
			strSpinner=new String[strOpArr.length];
			for (int i = 0; i < strOpArr.length; i++) {
				strSpinner[i]=strOpArr[i];
			}
			m_CzkTitle.setText(getTitleByStringLine(ayGrid[3]));
			m_CzkInfo.setText(getTitleByStringLine(ayGrid[4])+"\n"+getTitleByStringLine(ayGrid[5]));
			m_CardNumber.setText(getTitleByStringLine(ayGrid[6]));
			m_CardPwd.setText(getTitleByStringLine(ayGrid[7]));
			m_MobileTel.setText(getTitleByStringLine(ayGrid[8]));
			m_MobileTel1.setText(getTitleByStringLine(ayGrid[9]));
			
			ArrayAdapter<String> CurrencyAdapter= new ArrayAdapter<String>(this, resSpinnerAdapter, strSpinner);
			CurrencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			m_product.setAdapter(CurrencyAdapter);
			break;
			// The card layout has no spinner or info row, so its labels come from segments 3 to 7
			// and those two views are hidden.
			case 1:
				m_CzkTitle.setText(getTitleByStringLine(ayGrid[3]));
				m_CardNumber.setText(getTitleByStringLine(ayGrid[4]));
				m_CardPwd.setText(getTitleByStringLine(ayGrid[5]));
				m_MobileTel.setText(getTitleByStringLine(ayGrid[6]));
				m_MobileTel1.setText(getTitleByStringLine(ayGrid[7]));
				m_CzkInfo.setVisibility(View.GONE);
				m_product.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		
	}
	/*
	 * 入金充值充哪家入金充值账号，哪方法
	 */
	public void checkActive(Map map){
		String hsString=(String)map.get("HsString");
		// The markers are tested in this order, so a segment 0 containing both counts as
		// sj_dealeasyown; anything else falls back to layout 0 with no length limits.
		if (hsString.indexOf("sj_dealeasyown")!=-1) {
			m_activitySwith=0;
			m_CardNumLength=17;
			m_CardPwdLength=18;
		}else if(hsString.indexOf("sj_dealcard")!=-1){
			m_activitySwith=1;
			m_CardNumLength=12;
			m_CardPwdLength=6;
		}else {
			m_activitySwith=0;
			m_CardNumLength=0;
			m_CardPwdLength=0;
		}
		
	}
	/*
	 * 从字符串里取得标题
	 */
	public String getTitleByStringLine(String line){
		// +7 skips title= and the opening quote, so a line containing title="Card No" returns Card
		// No, ending at the next quote.
		int nTitle=line.indexOf("title=")+7;
		return new String(line.substring(nTitle, line.indexOf("\"", nTitle)));
	}
	@SuppressWarnings("unchecked")
	public void putMapByStringLine(String line,String val){
		// +6 skips name= and its opening quote; the text up to the next quote becomes the key for
		// val in m_mapRequestInfo.
		int nName=line.indexOf("name=")+6;
		m_mapRequestInfo.put(line.substring(nName, line.indexOf("\"", nName)), val);
		
	}
	@SuppressWarnings("unchecked")
	public Map getMapByStringLine(String line,String val){
		// Uses the same key extraction as putMapByStringLine, but returns a new single-entry map
		// instead of storing it.
		int nName=line.indexOf("name=")+6;
		Map map=new HashMap();
		map.put(line.substring(nName, line.indexOf("\"", nName)), val);
		return map;
		
	}
	@Override
	@SuppressWarnings("unchecked")
	protected void onToolbarOk(){
		super.onToolbarOk();
		String strCardNum=m_CardNumberEdit.getText().toString();
		String strCardPwd=m_CardPwdEdit.getText().toString();
		String strMobileTel=m_MobileTelEdit.getText().toString();
		String strMobileTel1=m_MobileTel1Edit.getText().toString();
		// Checks run in order and stop at the first failure, which is shown and ends the submit.
		// Only minimum lengths are enforced, so with m_CardNumLength 12 any entry of 12 or more
		// characters passes. Both phone entries need at least 11 characters and must match
		// exactly.
		if (strCardNum.length()<m_CardNumLength) {
			this.AfxMessageBox("充值卡序列号输入错误!");
			return ;
		}else if (strCardPwd.length()<m_CardPwdLength){
			this.AfxMessageBox("充值卡密码输入错误!");
			return ;
		}else if (strMobileTel.length()<11){
			this.AfxMessageBox("手机号码输入错误!");
			return ;
		}else if (strMobileTel1.length()<11||!strMobileTel.equals(strMobileTel1)) {
			this.AfxMessageBox("两次输入的手机号码不一致!");
			return ;
		}
		String[] ayGrid=CZZSystem.split(sGridInfo, "|");
		// Drops the field maps of any earlier submit but keeps the HsString map at index 0, so
		// repeated OK presses do not pile up entries.
		m_listMapRequestInfo.subList(1, m_listMapRequestInfo.size()).clear();
		switch (m_activitySwith) {
		case 0:
			// The spinner's selected position is sent under the name from segment 3, in layout 1
			// as well even though the spinner is hidden there. Segment numbers match those used
			// for the labels in setActivityInfo.
			m_listMapRequestInfo.add(getMapByStringLine(ayGrid[3], String.valueOf(m_product.getSelectedItemPosition())));
			m_listMapRequestInfo.add(getMapByStringLine(ayGrid[6], strCardNum));
			m_listMapRequestInfo.add(getMapByStringLine(ayGrid[7], strCardPwd));
			m_listMapRequestInfo.add(getMapByStringLine(ayGrid[8], strMobileTel));
			m_listMapRequestInfo.add(getMapByStringLine(ayGrid[9], strMobileTel1));
			break;
		case 1:
			m_listMapRequestInfo.add(getMapByStringLine(ayGrid[3], String.valueOf(m_product.getSelectedItemPosition())));
			m_listMapRequestInfo.add(getMapByStringLine(ayGrid[4], strCardNum));
			m_listMapRequestInfo.add(getMapByStringLine(ayGrid[5], strCardPwd));
			m_listMapRequestInfo.add(getMapByStringLine(ayGrid[6], strMobileTel));
			m_listMapRequestInfo.add(getMapByStringLine(ayGrid[7], strMobileTel1));
			break;
		default:
			break;
		}
		
		LoadPage();
	}
	@Override
	public void LoadPage(){
		if (m_pInfoBase != null)
		{
			String strMsg = "";
			// this.hashCode() is the key that OnUpdateData later checks with IsIphoneKey to
			// recognise the reply to this request.
			strMsg = m_pInfoBase.getRjczAction(m_listMapRequestInfo,this.hashCode());

			RequestData(strMsg);
		}
	}
	@Override
	protected void onToolbarCancel(){
		super.onToolbarCancel();	
		
	}
	@Override
	public boolean	 OnUpdateData(byte [] pData,TZTJYAnsData pJyAnsData,int nLen)
	{
		// The checks below read the inherited m_pJyAnsData, not the pJyAnsData argument.
		super.OnUpdateData(pData, pJyAnsData, nLen);
		
		    
		//处理数据
		if (m_pJyAnsData.HaveValueMap() <= 0)
		{			
			return false;
		}
		// Returning false means the reply is not handled here: either it holds no values or it was
		// requested under another hashCode.
		if (!m_pJyAnsData.IsIphoneKey(this.hashCode()))
		{			
			return false;
		}
		StopProcess();
		
		m_strDlgMsg = m_pJyAnsData.GetErrorMessage();
		int nErrorNO = m_pJyAnsData.GetErrorNo();
		// A negative error number means failure; its message is shown and the reply still counts
		// as handled.
		if (nErrorNO<0)
		{
			m_Refresh = TActionState.TRefreshToast;			
			AfxMessageBox(m_strDlgMsg);
			return true;
		}
		else
		{
			m_Refresh = TActionState.TRefreshDealResult;	
			// MaxCount is recorded only for the first page (m_nStartPos 0) and defaults to -1 when
			// absent.
			if (m_pInfoBase != null && m_pInfoBase.m_nStartPos == 0)
			{
				m_pInfoBase.m_nHaveMax = m_pJyAnsData.GetIntValue("MaxCount",-1);

			}
			
			int nCount = 0;
			// Only the first cell of grid row 0 is shown, as the result message.
			String [] ayGrid = m_pJyAnsData.GetGridData(nCount);
			if (ayGrid!=null&&ayGrid.length>0) {
				AfxMessageBox(ayGrid[0]);
			}
			OnRefresh();
		}
		
		return true;
	}
}
