/*
 * Lets the user enter a phone number and recommend the app to it. OK sends a FriendRecommend
 * request keyed by this activity's hashCode, and a successful reply then sends the tztMessage text
 * to that number by SMS. The H币 button requests info that is shown in a dialog, and activate opens
 * the login flow when the login is missing. Replies reach OnRefreshUI through OnUpdateData and are
 * accepted only when their key matches hashCode.
 */
package com.zalravel.tzt.android.jybase;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.gsm.SmsManager;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

import com.zalravel.R;
import com.zalravel.tzt.android.app.tztActivityManager;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.base.TZTToolBarAction;
import com.zalravel.tzt.android.base.TZTUIBaseVCMsg;
import com.zalravel.tzt.android.hqbase.YlsMSG;

import java.util.LinkedList;

public class TztActivityRecommendFriend extends tztActivityjyBase{

	/**
	 * This is the SMS body, read from the tztMessage string resource in onCreate.
	 */
	private String message;
	private EditText phoneNum;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tzt_recommend_friend);
		m_vklayout = findViewById(R.id.tztInput);
		message = getResources().getString(R.string.tztMessage);
		ActivityKind = getIntent().getIntExtra("tztActivityKind", 3465);
		phoneNum = (EditText) findViewById(R.id.phoneNum);//获取输入框对象
		// The field is focusable only when g_VERSDK is off. When it is on, the handlers attached
		// below drive input instead.
		phoneNum.setFocusable(!CZZSystem.g_VERSDK);//将焦点关闭，防止弹出输入法
        SetTitle();
        // The H币 hint and the activate button appear only when the 65536 login is absent.
        if(!ExchangeDealAns.IsHaveTradeLogin(65536L)){
        	phoneNum.setHint(getString(R.string.tztHbPrompt));
        	AddToolBarItem("激活", TZTToolBarAction.TZTTBAR_LOCATION_2,TZTToolBarAction.TZTTBAR_ACTION_ACTIVATE);
        }
		AddToolBarItem("确定", TZTToolBarAction.TZTTBAR_LOCATION_1,TZTToolBarAction.TZTTBAR_ACTION_YES);
		AddToolBarItem("H币", TZTToolBarAction.TZTTBAR_LOCATION_3,TZTToolBarAction.TZTTBAR_H_COIN);
		AddToolBarItem("取消", TZTToolBarAction.TZTTBAR_LOCATION_5,TZTToolBarAction.TZTTBAR_ACTION_CANCEL);
		if(CZZSystem.g_VERSDK){//安全键盘
			phoneNum.setInputType(InputType.TYPE_NULL);
			phoneNum.setTag("NUM");//输入法为数字类型
	        phoneNum.setOnFocusChangeListener(setOnEditFocusListener);
	        phoneNum.setOnClickListener(setOnEditClickListener);
	        phoneNum.setOnKeyListener(setOnTextKeyListener);
	        m_vklayout.setOnClickListener(setOnEditClickListener);
		}
	}
	/**
	 * A blank or all-space number is rejected with a toast. Otherwise the request carries hashCode
	 * as m_nKey, which OnRefreshUI checks with IsIphoneKey so that only this screen's reply is
	 * accepted.
	 */
	@Override
	protected void onToolbarOk(){//确定按钮
		String nun = phoneNum.getText().toString();
		if(nun== null||nun.trim().length()==0){
			Toast.makeText(getApplicationContext(), "您输入的号码不正确！", Toast.LENGTH_SHORT).show();
		}else{
			FriendRecommend recom = new FriendRecommend();//构造 FriendRecommend 对象
			recom.m_nKey = hashCode();
			recom.m_stockcode = phoneNum.getText().toString();
		    mStrReq = ExchangeDealRequest.FriendRecomm(recom,"");
		    m_bShowWindow = true;
		    RequestData(null);
		}
	}
	
	@Override
	protected void onToolbarCancel()
	{
		onExit();
	}
	@Override
	public void onToolbarHb() {//H币接口
		// This request is keyed by hashCode too, so the same reply filter in OnRefreshUI applies
		// to it.
		mStrReq = ExchangeDealRequest.getHBinfo(hashCode());
		RequestData(null);
	}
	
	@Override
	public void onToolbarActivate() {//激活
		// Uses the same login test as SystermLogin in the analyst screen, but with message 3465.
		// Nothing happens when activityIntent returns null.
		boolean bSystermLogin = true;
        if(CZZSystem.g_hqlogin){
        	if (ExchangeDealAns.IsHaveTradeLogin(65536L)) {
        		bSystermLogin = false;
			}
        }else{
        	if(ExchangeDealAns.IsHaveTradeLogin(458752L)){
        		bSystermLogin = false;
        	}
        }
        if(bSystermLogin)
        {
          	YlsMSG pMsg = new YlsMSG();
          	pMsg.message = 3465;
          	String strKind = "";
			Intent intent = tztActivityManager.activityIntent(3201, strKind);
			if (intent != null) {
				intent.putExtra("YlsMsg", pMsg.GetBytes()); 
	    		tztActivityManager.getActivityManager().startActivity(intent);
			}
         }
	}
	@Override
    protected void onReturnBack()
    {
        TZTUIBaseVCMsg.OnMsg(3400,0,0);
    }
	@Override
	public boolean OnUpdateData(byte[] pData, TZTJYAnsData pJyAnsData,int nLen) {
		boolean bRet = super.OnUpdateData(pData, pJyAnsData, nLen);
		OnRefresh();//刷新调用onrefrashui
		return bRet;
	}

	@Override
	protected void OnRefreshUI() {
		// Replies are ignored unless the value-map check passes and the key matches this
		// activity's hashCode.
		if (m_pJyAnsData.HaveValueMap() >= 0) {//判断关键字是否存在
			if(m_pJyAnsData.IsIphoneKey(hashCode())){//判断关键字是否存在
				StopProcess();
				m_strDlgMsg = m_pJyAnsData.GetErrorMessage();
				// An error is shown as a toast, and the answer data is replaced with a fresh
				// TZTJYAnsData, which discards this reply.
				if (m_pJyAnsData.GetErrorNo() < 0){//小于0，则请求错误
					Toast.makeText(getApplicationContext(), m_strDlgMsg, Toast.LENGTH_SHORT).show();
				    m_pJyAnsData = new TZTJYAnsData();
				}else{
					if (m_pJyAnsData.IsHBinfo()) {
							LinkedList<String[]> ayGrid = m_pJyAnsData.GetGridData();//获取grid数据
							// An empty grid or fewer than 3 columns shows no dialog and
							// keeps the data.
							String[] info = (ayGrid == null || ayGrid.isEmpty()) ? null : ayGrid.get(0);
							if (info != null && info.length >= 3) {
								AlertDialog.Builder builder = new AlertDialog.Builder(this);  
						        builder.setMessage(info[2]);  //网络返回的说明
						        builder.setTitle(info[1]);    //网络返回的标题
						        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {  
						            public void onClick(DialogInterface dialog, int which) {  
						                dialog.dismiss();  
						            }  
						        });  
						        
						        builder.create().show();  
						        m_pJyAnsData = new TZTJYAnsData();
							}
					}else{
				        // Any successful reply that is not H-coin info is treated as the recommend
				        // reply. The SMS goes to the number still in the box and the server's
				        // message is shown. The box is then cleared and the data reset, even when
				        // sending throws.
				        SmsManager sm = SmsManager.getDefault();
                        try {
				        	 String no = phoneNum.getText().toString();
					         sm.sendTextMessage(phoneNum.getText().toString(), null,message,null,null);//参数1：手机号码
				             Toast.makeText(getApplicationContext(), m_strDlgMsg,Toast.LENGTH_SHORT).show();
					     } catch (Exception e) {
				    	Toast.makeText(getApplicationContext(), "发送失败", Toast.LENGTH_SHORT).show();
				      }
                        phoneNum.setText("");//清空
		                m_pJyAnsData = new TZTJYAnsData();
					}
				}
			}
		}
	}

}
