/*
 * Lets the user change one of several kinds of password: three fields collect the old, new and
 * confirmation values, a spinner picks the type, and the OK action validates the input and sends a
 * change request. onCreate derives the first type from the intent's activity kind and preselects
 * the matching spinner entry. The spinner listener, SetData and Sethint keep the hints in step
 * with m_pwdtype. OnUpdateData handles only the reply that carries this activity's hashCode key.
 */
package com.zalravel.tzt.android.jybase;

import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalravel.R;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.base.TActionState;
import com.zalravel.tzt.android.base.TZTToolBarAction;
import com.zalravel.tzt.android.widget.TztPassEdit;

import java.util.LinkedList;

public class tztActivityJyUserpwd extends tztActivityjyBase {


	Spinner m_sppwdtype;

	/**
	 * Views for the old, new and confirm fields, indexed by the kPwd constants; m_titleArray holds
	 * the hint text at the same index.
	 */
	LinkedList<TextView> TextViewArray=new LinkedList<TextView>();
	LinkedList<String> m_titleArray=new LinkedList<String>();
	
	/**
	 * Current password type, changed by the spinner listener; 0xff00 is sent as is, while other
	 * values are combined with a market flag in onToolbarOk.
	 */
	int m_pwdtype=0xff00;
	public short m_nMarket=4096;
	
	/**
	 * Fixed indices into both lists; kPwd_end is the last index, so the lists get three entries.
	 */
	int kPwd_old=0;
	int kPwd_new=1;
	int kPwd_confirm=2;
	int kPwd_end=kPwd_confirm;

	int residSpinner=0;
	@Override
	public boolean OnKeyDownOkPress(View view) {
		return super.OnKeyDownOkPress(view);
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Kinds not listed fall to the default case and keep the initial 0xff00.
		ActivityKind=this.getIntent().getIntExtra("tztActivityKind", 3807); 
		switch (ActivityKind)
		{
		case 3446:
			m_pwdtype=0xff00;
			break;
		case 3832:
			m_pwdtype=1;
			break;
		case 3831:
			m_pwdtype=2;
			break;
		case 3807:
			m_pwdtype=0xff00;
			break;
		case 3833:
			m_pwdtype=4;
			break;
		default:
		}
	
		this.setContentView(R.layout.tzt_jy_modifypwd);	
		residSpinner=resSpinnerAdapter;

		AddToolBarItem("确定", TZTToolBarAction.TZTTBAR_LOCATION_1,TZTToolBarAction.TZTTBAR_ACTION_YES);
		AddToolBarItem("取消", TZTToolBarAction.TZTTBAR_LOCATION_6, TZTToolBarAction.TZTTBAR_ACTION_CANCEL);
		
		
		m_vklayout =(LinearLayout)findViewById(R.id.tztmodifypwdlayout);
		m_sppwdtype = (Spinner) findViewById(R.id.tzt_pwd_spinner_type);


		
		// Pre-fill both lists so the set calls below have slots; LinkedList.set on a missing index
		// throws.
		int i;		
		for (i=0;i<=kPwd_end;i++)
		{
			this.TextViewArray.add(null);	
			this.m_titleArray.add("");	
		}
		TextView  editOld = (TextView) findViewById(R.id.tzt_pwd_edit_old);
		TextViewArray.set(kPwd_old,editOld);
		TztPassEdit editNew = (TztPassEdit ) findViewById(R.id.tzt_pwd_edit_new);
		TextViewArray.set(kPwd_new,editNew);
		TztPassEdit editConfirm = (TztPassEdit ) findViewById(R.id.tzt_pwd_edit_confirm);
		TextViewArray.set(kPwd_confirm,editConfirm);
		for (i=kPwd_old;i<=kPwd_confirm;i++)
		{
			TextView pCur=TextViewArray.get(i);
			if (pCur!=null)
			{
				// With g_VERSDK set, standard text input is turned off (TYPE_NULL), the field is
				// tagged NUM, and the base class's focus and click listeners are attached.
				if (CZZSystem.g_VERSDK)
				{
					pCur.setInputType(InputType.TYPE_NULL);
					pCur.setTag("NUM");
					pCur.setOnFocusChangeListener(setOnEditFocusListener);
					pCur.setOnClickListener(setOnEditClickListener);
				}
			}
		}	
		if (CZZSystem.g_VERSDK)
		{
			m_vklayout.setOnClickListener(setOnEditClickListener);
		}
		
		// Entries are names from the tztpwdtypelist resource separated by '|'; each maps to a type
		// through m_mapPwdType, and the first whose type equals m_pwdtype is preselected,
		// otherwise entry 0.
		String pstrList=tztgetResources("tztpwdtypelist");
		String[] ayType=CZZSystem.split(pstrList, "|");
		int iSel=0;
		for (i=0;i<=ayType.length-1;i++)
		{
			int iType=CZZSystem.m_mapPwdType.get(ayType[i]);
			if (iType==m_pwdtype)
			{
				iSel=i;
				break;
			}
		}

		ArrayAdapter<String> PwdTypeAdapter =
			    new ArrayAdapter<String>(this,residSpinner, ayType);
		PwdTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_sppwdtype.setAdapter(PwdTypeAdapter);

		m_sppwdtype.setOnItemSelectedListener(mSpinnerSelect);
		m_sppwdtype.setSelection(iSel);
		
		
		OnRefreshUI();
		
		TextView mLabelTitle= (TextView) findViewById(R.id.tzt_pwd_label_title);
		setTitle(mLabelTitle.getText().toString());
	}
	/**
	 * Copies each title into the hint of the field at the same index, skipping missing fields; run
	 * after SetData so the hints name the current type.
	 */
	void Sethint()
	{
		for(int i=0;i<TextViewArray.size();i++)
		{
			TextView pCur=TextViewArray.get(i);
			if (pCur!=null)
			{
				pCur.setHint(this.m_titleArray.get(i));
			}
		}

	}	

		
	 @Override
	 public boolean onCreateOptionsMenu(Menu menu) {
	     MenuInflater inflater = getMenuInflater();
	     inflater.inflate(R.menu.tztyesnomenu, menu);
	     return super.onCreateOptionsMenu(menu);
	 }
	 
	 @Override
	 public boolean onPrepareOptionsMenu(Menu menu) { 
	     return super.onPrepareOptionsMenu(menu); 
	 }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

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
	protected void onToolbarCancel() {
		onExit();
	}
	@Override
	protected void onToolbarOk() {
		// Nothing is sent unless CheckInputPW passes; the key hashCode() is what OnUpdateData
		// later matches.
		if (this.CheckInputPW())
		{
			ChangePWData changeData=new ChangePWData();
			changeData.m_OldPW= GetTextValue(kPwd_old);
			changeData.m_NewPW= GetTextValue(kPwd_new);
			changeData.m_nKey=hashCode();
			// Example: m_nMarket 4096 and m_pwdtype 2 give 256 | 2 = 258; 16384 gives 512 instead.
			if (m_pwdtype==0xff00){
				changeData.m_nType=m_pwdtype;
			}else
			{
				// market flag combined with the password type
				if (m_nMarket==4096)
				{
					changeData.m_nType=256;
				}else if (m_nMarket==16384) 
				{
					changeData.m_nType=512;
				}
				changeData.m_nType |= m_pwdtype;
			}
			
			
			mStrReq=ExchangeDealRequest.GetChangePWData(changeData,"");
			m_strDlgMsg="正在提交修改,请稍候..";
			RequestData(null);
			
		}

	
	}

	@Override
	public boolean OnUpdateData(byte[] pData, TZTJYAnsData pJyAnsData,
			int nLen) {
		super.OnUpdateData(pData,pJyAnsData,nLen);

		// Replies without a value map or with another key are left unhandled.
		if (m_pJyAnsData.HaveValueMap()<0) return false;
		if (!m_pJyAnsData.IsIphoneKey(hashCode())) return false;
		
		StopProcess();
		String strMsg; 
		strMsg=m_pJyAnsData.GetErrorMessage();
		m_strDlgMsg=strMsg;
		// A non-negative error number means success; only for type 2 is the new password stored,
		// read back from the new field.
		if (m_pJyAnsData.GetErrorNo()>=0)
		{
			if (this.m_pwdtype==2)
			{
				ExchangeDealAns.SetAccountPassword(this.GetTextValue(kPwd_new));
			}
		}
		m_Refresh=TActionState.TRefreshMsg;
		OnRefresh();
		return true;
	}
	@Override
	protected void OnRefreshUI()
	{
		// Titles and hints are rebuilt only in the none and deal-result states.
		switch (m_Refresh)
		{
		case TRefreshNone:
		case TRefreshDealResult:
			this.SetData();
			Sethint();
		default:
		}
		super.OnRefreshUI();
	}
	/**
	 * Prefixes a type label chosen by m_pwdtype to the old, new and confirm titles; an unknown
	 * type leaves the label empty.
	 */
	private void SetData()
	{
		String strType="";
		switch (this.m_pwdtype)
		{
		case 1:
			strType="资金密码";
			break;
		case 2:
			strType="交易密码";
			break;
		case 4:
			strType="服务密码";
			break;
		case 0xff00:
			strType="通讯密码";
			break;
		default:
		}
		m_titleArray.set(kPwd_old, "旧的"+strType);
		m_titleArray.set(kPwd_new, "新的"+strType);
		m_titleArray.set(kPwd_confirm, "确认"+strType);
	}


	
	/**
	 * For a TztPassEdit, a value stored under the tztpasstag tag wins over the displayed text; a
	 * missing view gives an empty string.
	 */
	String GetTextValue(int iIndex)
	{
		if ((iIndex<0) || (iIndex>TextViewArray.size()))
			return "";
		TextView pCurView=TextViewArray.get(iIndex);
		if (pCurView==null)return "";
		if (pCurView instanceof TztPassEdit)
		{
			TztPassEdit pCurEdit=(TztPassEdit)pCurView;
			if (pCurEdit.getTag(R.string.tztpasstag)!=null)
				return pCurEdit.getTag(R.string.tztpasstag).toString();
	
		}
		if (pCurView.getText()!=null)
			return pCurView.getText().toString();
		return "";
	}
	
	/**
	 * Checks old, new and confirm in that order, showing a message and returning false at the
	 * first empty field or when new and confirm differ by exact string comparison.
	 */
	boolean CheckInputPW()
	{
		String strNew;
		String strOld;
		String strConfirm;
		strOld=this.GetTextValue(kPwd_old);
		if (strOld.length()<=0)
		{
			this.AfxMessageBox("请输入旧密码！");
			return false;
		}

		strNew=GetTextValue(kPwd_new);
		if (strNew.length()<=0)
		{
			this.AfxMessageBox("请输入新密码！");
			return false;
		}

		strConfirm=GetTextValue(kPwd_confirm);
		if (strConfirm.length()<=0)
		{
			this.AfxMessageBox("请输入确认密码！");
			return false;
		}

		if (strNew.compareTo(strConfirm)!=0)
		{
			this.AfxMessageBox("确认密码和新密码必须相同！");
			return false;
		}
		
		return true;
		
	}

	
	/**
	 * Maps the selected name back to its type through m_mapPwdType, then refreshes so the fields
	 * are relabelled.
	 */
	private AdapterView.OnItemSelectedListener mSpinnerSelect=new AdapterView.OnItemSelectedListener()
    {
		@Override
        public void onItemSelected(AdapterView<?> parent, View v, int position, long id)
        {
			String sType=m_sppwdtype.getSelectedItem().toString();
			m_pwdtype=CZZSystem.m_mapPwdType.get(sType);
			OnRefresh();
        }

		@Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };
	
    

}
