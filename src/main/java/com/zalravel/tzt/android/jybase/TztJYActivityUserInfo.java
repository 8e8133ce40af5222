/*
 * Activity that shows and edits the logged-in trading account's profile: name, mobile, email and
 * street address in text fields, plus province and city spinners filled from a bundled ini asset.
 * onCreate builds index-aligned view and data lists, fills the spinners, and FlushPage sends a
 * query at once. OnUpdateData filters answers, and for action "13" OnDealResult copies the
 * returned fields into m_DataArray and onto the views. onToolbarOk checks the mobile and email,
 * pulls the edited text back through GetData, and sends an update with the same account
 * credentials. The province listener rebuilds the city list and preselects the city already stored
 * in m_DataArray.
 */
package com.zalravel.tzt.android.jybase;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalravel.R;
import com.zalravel.tzt.android.base.CYlsIniFile;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.base.TActionState;
import com.zalravel.tzt.android.base.TZTToolBarAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class TztJYActivityUserInfo extends tztActivityjyBase{
	TextView  mLabelTitle;
	Spinner m_Province,m_City;
	/**
	 * Slots are indexed by the kUser_* constants; the province and city slots stay null, so
	 * SetData and GetData skip them.
	 */
	LinkedList<TextView> TextViewArray=new LinkedList<TextView>();//存储输入控件的view 
	LinkedList<String> m_DataArray=new LinkedList<String>();//存储显示的数据 
	ArrayList<String> m_ayProvince = new ArrayList<String>();
	ArrayList<String> m_ayCity = new ArrayList<String>();
	/**
	 * Maps a province section name to its key/city map; only the values are used as city names, in
	 * HashMap iteration order rather than file order.
	 */
	HashMap<String, HashMap<String, String>> m_ayMap = new HashMap<String, HashMap<String, String>>();//所有城市列表
	/**
	 * These indices are shared by TextViewArray and m_DataArray; kUser_end is the last index, so
	 * onCreate allocates kUser_end+1 = 6 slots in each.
	 */
	int kUser_Name=0;//  +    char  姓名    +    
	int kUser_Mobile=1;//  +    char  手机     +    
	int kUser_Email=2;//     +    char  邮箱     +    
	int kUser_Add=3;//     +    char  详细地址   +    
	int kUser_Province=4;//  +    char  省         +    
	int kUser_City=5;//     +    char  市             (二级)
	int kUser_end=kUser_City;
	int residSpinner=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tzt_jy_modifyuserinfo);
		// The spinner row layout comes from the base class and must be set before the adapters
		// below are built.
		residSpinner = resSpinnerAdapter;
		AddToolBarItem("修改", TZTToolBarAction.TZTTBAR_LOCATION_1, TZTToolBarAction.TZTTBAR_ACTION_UPDATE);
		AddToolBarItem("刷新", TZTToolBarAction.TZTTBAR_LOCATION_6, TZTToolBarAction.TZTTBAR_ACTION_REFRESH);
		mLabelTitle = (TextView)findViewById(R.id.tzt_user_label_title);
		m_Province = (Spinner)this.findViewById(R.id.tzt_user_spinner_province);
		m_City = (Spinner)this.findViewById(R.id.tzt_user_spinner_city);
		ActivityKind=getIntent().getIntExtra("tztActivityKind",0);

		// Both lists are pre-filled because LinkedList.set on an index that does not exist yet
		// throws IndexOutOfBoundsException.
		for(int i=0;i<=kUser_end;i++){
			TextViewArray.add(null);
			m_DataArray.add("");
		}
		TextViewArray.set(kUser_Name, (TextView) findViewById(R.id.tzt_user_edit_name));
		TextViewArray.set(kUser_Mobile, (TextView) findViewById(R.id.tzt_user_edit_mobile));
		TextViewArray.set(kUser_Email, (TextView) findViewById(R.id.tzt_user_edit_email));
		TextViewArray.set(kUser_Add, (TextView) findViewById(R.id.tzt_user_edit_add));
		//获取省/市列表		
	    m_ayProvince.clear();
		m_ayMap.clear();
		// If the asset is missing or empty, both collections stay empty and both spinners get
		// empty adapters.
		byte[] data = CZZSystem.getAssetsBytes("tzt_provincecity_cn.ini");
		if (data != null && data.length > 0) {
			m_ayMap=new HashMap<String, HashMap<String, String>>();
			CYlsIniFile pIni = new CYlsIniFile(data);
			// The parser's own section list and map are used directly and replace the fields
			// created above.
			m_ayProvince = pIni.m_aySection;
			m_ayMap=pIni.m_pMapValue;
			data=null;
		}
		//设置省市列表数据
		ArrayAdapter<String> ProvinceAdapter=new ArrayAdapter<String>(this,residSpinner,m_ayProvince);
		ProvinceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_Province.setAdapter(ProvinceAdapter);
		// The first province's cities seed the city spinner, matching the province spinner's
		// default position 0.
		if (m_ayProvince.size() > 0) {
			String strProvince = m_ayProvince.get(0);
			HashMap<String, String> pSubMap = new HashMap<String, String>();
			pSubMap = m_ayMap.get(strProvince);
			String[] cities = new String[pSubMap.size()];
			pSubMap.values().toArray(cities);
			m_ayCity.clear();
			for (int i = 0; i < cities.length; i++) {
				String strCity = cities[i];
				m_ayCity.add(strCity);
			}
		}
		ArrayAdapter<String> CityAdapter=new ArrayAdapter<String>(this,residSpinner,m_ayCity);
		CityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_City.setAdapter(CityAdapter);
		//事件注册
		m_Province.setOnItemSelectedListener(mSpinnerSelect);
		m_City.setOnItemSelectedListener(mSpinnerSelect);		
		setTitle(mLabelTitle.getText().toString());
		OnRefreshUI();
		FlushPage();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.tztyesnomenu, menu);
		return super.onCreateOptionsMenu(menu);
	}
	 @Override
	 public boolean onPrepareOptionsMenu(Menu menu) {
		 MenuItem itemYes=menu.findItem(R.id.tzt_menu_yes);
		 MenuItem itemNo=menu.findItem(R.id.tzt_menu_no);
		 itemYes.setTitle("修改");
		 itemNo.setTitle("刷新");
		 return super.onPrepareOptionsMenu(menu);
	 }
	 @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	        // Any other item id is still reported as handled.
	        switch (item.getItemId()){
	            case R.id.tzt_menu_yes:
	                onToolbarOk();
	                return true;
	            case R.id.tzt_menu_no:
	            	FlushPage();
	            	return true;
	        }
	        return true;        
	    }	
   private AdapterView.OnItemSelectedListener mSpinnerSelect = new AdapterView.OnItemSelectedListener() { 
         public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
        	// The listener tells the two spinners apart by comparing hash codes.
        	if(arg0.hashCode()==m_Province.hashCode()){
           		//选择省，更新市列表	
        		String strProvince=m_Province.getSelectedItem().toString();
	       		HashMap<String, String> pSubMap = new HashMap<String, String>();
	       		pSubMap = m_ayMap.get(strProvince);
	       		String[] cities = new String[pSubMap.size()];
	       		pSubMap.values().toArray(cities);
	       		m_ayCity.clear();
	       		int idx=0;
	       		// The city stored from the server answer picks the selection; if it is empty or
	       		// not in the list, idx stays 0, the first city.
	       		String strData = m_DataArray.get(kUser_City);
	       		for (int i = 0; i < cities.length; i++) {
	       			String strCity = cities[i];
	       			m_ayCity.add(strCity);
					if (strData != null && strData.length() > 0) {
						if (strCity.compareTo(strData) == 0) {
							idx = i;
						}
					}
	       		}
	       		ArrayAdapter<String> CityAdapter=new ArrayAdapter<String>(TztJYActivityUserInfo.this,residSpinner,m_ayCity);
	       		CityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	       		m_City.setAdapter(CityAdapter);
	       		m_City.setSelection(idx);
        	}
          }		
          public void onNothingSelected(AdapterView<?> arg0) {}
   }; 	
	
   @Override
   protected void OnRefreshUI() {
	// Only a default case exists, so nothing is done here before the base refresh.
	switch(m_Refresh){
	default:break;
	}
	super.OnRefreshUI();
   }    
   @Override
	public void FlushPage(){ //刷新页面   
		// The key is this activity's hashCode; OnUpdateData uses IsIphoneKey(hashCode()) to accept
		// only answers to requests sent by this instance.
		JJPutAccountInfo_ZJ m_Data = new JJPutAccountInfo_ZJ();
		m_Data.m_nKey  =hashCode();
		m_Data.m_Account= ExchangeDealAns.m_SysJyLoginData.m_account;
		m_Data.m_Password=ExchangeDealAns.m_SysJyLoginData.m_strPwd;
		m_Data.m_AccountType="0";
		mStrReq=ExchangeDealRequest.JJGetAccountInfo_ZJ(m_Data, "");
		m_strDlgMsg="正在查询数据,请稍候..";
		// RequestData sends mStrReq while m_strDlgMsg is shown as the progress text.
		RequestData(null);
	}
  void SetData()
  {
	  // Copies m_DataArray into each non-null view at the same index.
	  for (int i = 0; i < TextViewArray.size(); i++)
	  {
		TextView pView = (TextView) TextViewArray.get(i);
		if (pView != null)
			pView.setText((CharSequence) m_DataArray.get(i));
	  }
  }
  void GetData()
  {
	  // Reverse of SetData: reads each non-null view's text into m_DataArray, so the province and
	  // city slots are left as they were.
	  for (int i = 0; i < TextViewArray.size(); i++)
	  {
		TextView pView = (TextView) TextViewArray.get(i);
		if (pView != null)
			m_DataArray.set(i, pView.getText().toString());
	  }	
  }
  @Override
  protected void onToolbarOk()
  {
	String strMoblie = "";
	String strEMail = "";
	// The mobile check is on length only (exactly 11 characters, digits not checked) and the email
	// only needs an '@'; on failure a message is shown and nothing is sent.
	strMoblie=((EditText)findViewById(R.id.tzt_user_edit_mobile)).getText().toString();
	if(strMoblie.length() !=11){
		AfxMessageBox("请输入正确的手机号");
		return;
	}
	strEMail=((EditText)findViewById(R.id.tzt_user_edit_email)).getText().toString();
	if(!strEMail.contains("@")){
		AfxMessageBox("请输入正确的邮箱");
		return;
	}
    // After GetData, m_DataArray holds the edited text; the name slot is read too but is not put
    // into the request.
    GetData();
	JJPutAccountInfo_ZJ m_Data = new JJPutAccountInfo_ZJ();
	m_Data.m_nKey  =hashCode();
	m_Data.m_Account= ExchangeDealAns.m_SysJyLoginData.m_account;
	m_Data.m_Password=ExchangeDealAns.m_SysJyLoginData.m_strPwd;
	m_Data.m_AccountType="0";
    m_Data.m_MobileCode=m_DataArray.get(kUser_Mobile);
    m_Data.m_EMail =m_DataArray.get(kUser_Email);
	// Province and city come from the spinner selections, not from m_DataArray.
	m_Data.m_Province=m_Province.getSelectedItem().toString();
	m_Data.m_City=m_City.getSelectedItem().toString();
    m_Data.m_Street=m_DataArray.get(kUser_Add);
	mStrReq = ExchangeDealRequest.JJPutAccountInfo_ZJ(m_Data, "");
	m_strDlgMsg= "正在提交数据,请稍候...";
	RequestData(null);
  }   
  @Override
	public boolean OnUpdateData(byte[] pData, TZTJYAnsData pJyAnsData, int nLen){
	super.OnUpdateData(pData,  pJyAnsData,  nLen);
	// Answers without a value map or with another activity's key are dropped before StopProcess,
	// so the progress dialog is left to the request that owns them.
	if (m_pJyAnsData.HaveValueMap()<0)
	{
		return false;
	}
	if (!m_pJyAnsData.IsIphoneKey(this.hashCode()))
		return false;		
	StopProcess();			
	m_strDlgMsg=m_pJyAnsData.GetErrorMessage();		
	// A negative error number shows a toast and may force logout when IsExitError reports it; the
	// caller gets false.
	if (m_pJyAnsData.GetErrorNo()<0)
	{
		m_Refresh= TActionState.TRefreshToast;
		OnRefresh();
		if(ExchangeDealRequest.IsExitError(m_pJyAnsData.GetErrorNo()))
		{
			OnNeedLoginout(ExchangeDealRequest.TradeErrorReturnBack);
		}
		return false;
	}
	// Only action "13" reaches OnDealResult, through the TRefreshDealResult refresh; other actions
	// return true with no screen change.
	if(m_pJyAnsData.IsAction( "13"))
	{
		m_Refresh = TActionState.TRefreshDealResult;
		OnRefresh();
	}		
	return true;		
	}  
  @Override
  protected boolean OnDealResult(){
	
	super.OnDealResult();
    String strResult = "";	
    strResult=m_pJyAnsData.GetValueByName("Direction");
    	if ((strResult!=null)&&(strResult.length()>0)){
    		// An unparsable Direction becomes -1, which takes the fill path like any value other
    		// than 1; a missing or empty Direction returns false.
    		int nDirection=CZZSystem.Getint(strResult,-1);
           	if(nDirection==1)
				{//修改用户资料失败
					AfxMessageBox(m_pJyAnsData.GetErrorMessage());
		           	return true;
				}
			else
		       {
		    	//姓名
		    	String strData="";
		        strData= m_pJyAnsData.GetValueByName("userName");
		    	m_DataArray.set(kUser_Name, strData);
		    	//手机
		    	strData = m_pJyAnsData.GetValueByName("mobileNo");
		    	m_DataArray.set(kUser_Mobile, strData); 
		    	//邮箱
		    	strData= m_pJyAnsData.GetValueByName("email");
		    	m_DataArray.set(kUser_Email, strData);
		    	//省
		    	strData= m_pJyAnsData.GetValueByName("state");
		    	m_DataArray.set(kUser_Province, strData); 
		    	// The province is matched by exact string; with no match the spinner keeps its
		    	// current selection.
		    	if ((strData!=null)&&(strData.length()>0)){
		    		for(int i=0;i<m_ayProvince.size();i++){
		    			String strProvince=m_ayProvince.get(i);
		    			if (strProvince.compareTo(strData)==0){
		    				m_Province.setSelection(i);
							break;
		    			}
		    		}
		    	}
		    	//市
		    	strData= m_pJyAnsData.GetValueByName("city");
		    	// Stored before the province listener runs, so the rebuilt city list can preselect
		    	// it.
		    	m_DataArray.set(kUser_City, strData);
		    	if ((strData!=null)&&(strData.length()>0)){
		    		// This search uses the current m_ayCity, which at this point still belongs to
		    		// the province selected before this answer.
		    		for(int i=0;i<m_ayCity.size();i++){
		    			if (m_ayCity.get(i).compareTo(strData)==0){
		    				m_City.setSelection(i);
							break;
		    			}
		    		}
		    	}
		    	//详细地址
		    	strData= m_pJyAnsData.GetValueByName("street");
		    	m_DataArray.set(kUser_Add, strData);
		    	// SetData fills only name, mobile, email and address. The province is shown
		    	// through the spinner selection above, and the city through its selection above and the province listener.
		    	SetData();
		    	return true;
			   }
        }
    	return false;
   }
}
