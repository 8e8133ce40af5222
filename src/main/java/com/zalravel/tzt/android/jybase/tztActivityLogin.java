/*
 * Runs the login screen: it reads a mobile number and an optional activation code, sends
 * activation, login and rights requests through the inherited RequestData, and handles each reply
 * in OnUpdateData. On resume it tries an automatic login from a stored file or shared preferences.
 * On success, SaveMobilePass stores the number, key, rights and server hosts. OnLoginOK then
 * either replays a message passed in the intent as YlsMsg bytes, opens the root screen, or
 * finishes. m_sendTime and m_haveReturn block repeat logins and the back key for ten seconds after
 * a login is sent.
 */
package com.zalravel.tzt.android.jybase;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.telephony.gsm.SmsManager;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalravel.R;
import com.zalravel.tzt.android.app.tztActivityManager;
import com.zalravel.tzt.android.app.tztActivityRoot;
import com.zalravel.tzt.android.base.CYlsFileBase;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.base.TActionState;
import com.zalravel.tzt.android.base.TZTUIBaseVCMsg;
import com.zalravel.tzt.android.base.TZTquoteres;
import com.zalravel.tzt.android.hqbase.YlsMSG;
import com.zalravel.tzt.android.widget.TztPassEdit;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/*登录获得验证码动画窗口处理*/
public class tztActivityLogin extends  tztActivityjyBase
{
	/**
	 * Static, so it is shared by every instance: ReRequest retries the login only on its first
	 * call, and nothing in this class sets it back to true.
	 */
	private static boolean m_ReSendLogin = true;
	private Button m_btngetactivecode;
	private Button m_btnlogin;
	private Button m_btnsendsms;  //向手机发送“8”
	private ImageView m_gridview;
	private EditText m_loginmobile;//获取登录的移动电话号码
	private TztPassEdit m_loginpass;//获取登录的验证码
	
	/**
	 * Chosen in onCreate from the SIM operator code and used only by the send-SMS button.
	 */
	String smscode;  //向手机发送“8”的地址
	
	
	/**
	 * Records the last request kind: GetActiveCode sets TLoginGetActive and SendLogin sets
	 * TLoginAutoLogin.
	 */
	TLoginSatate m_bloginstate = TLoginSatate.TLoginNone; //获取验证码或登录
	
	private String    m_mobilecode   = "";//移动电话号码
	private String    m_ActiveCode   = "";//激活码
	/**
	 * Filled from stored data in OnAutoLogin and replaced by the reply's Password value in
	 * SaveMobilePass.
	 */
	private String    m_CheckKEY   = "";//登录密码
	private String    m_right   = "";//权限
	
	
	/**
	 * When non-null, OnLoginOK and OnLoginCancel decode this and dispatch it in place of opening
	 * the root screen.
	 */
	byte[] m_pYlsMsg                    = null;      //需要消息处理的yls消息
	boolean m_bLoginOk                  = false;     //是否登录的标志
	/**
	 * True only when the intent carried no tztActivityKind, meaning a successful login should open
	 * tztActivityRoot.
	 */
	boolean m_bOpenRoot                 = false ;    //是否打开Root窗口
	public ConfigWebService mConfigWebSrv  = CZZSystem.mConfigWebSrv;//注册
	/**
	 * Starts as the inherited dialog text; when the reply's fromflag is 2 it holds the server
	 * message until the rights reply arrives.
	 */
	private String m_WelcomeInfo        = m_strDlgMsg;
	/**
	 * Zero until the first SendLogin, so the first button press always passes the ten-second
	 * check.
	 */
	private  long m_sendTime = 0 ;  //发送登录消息时间值
	private  long m_curTime = 0;   //获取当前的时间
	private long m_curTimeBtn = 0; //判断上一时刻是否点击过按钮点击事件
	/**
	 * Cleared by SendLogin and set by every OnUpdateData call; it lets the login button resend
	 * before ten seconds once a reply has come back.
	 */
	private boolean m_haveReturn = false;
	/* (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed here and only acts after ten seconds: a login sent at t=0 and
		// back pressed at 4000 ms gives 4000 < 10000, so the key is swallowed.
		if (keyCode != KeyEvent.KEYCODE_BACK)
			return super.onKeyDown(keyCode, event);
		m_curTime = System.currentTimeMillis();
		if((m_curTime - m_sendTime >= 10000 )){
		switch (keyCode)
		{
		case KeyEvent.KEYCODE_BACK:
			// A repeat count of zero keeps a held key from returning more than once.
			if (event.getRepeatCount() == 0)
			{
				onReturnBack();
			}
			break;
		default:
			break;
		}
		}
		return true;
	}
	
	@Override
	public boolean OnKeyDownOkPress(View v)
	{
		
		return super.OnKeyDownOkPress(v);
	}
	
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// A kind of 0 means the screen was opened directly, so it is given kind 3201 and marked to
		// open the root screen after login.
		ActivityKind = getIntent().getIntExtra("tztActivityKind", 0);
		
		if(ActivityKind==0)
		{
			m_bOpenRoot =true;
			ActivityKind = 3201;
		}
		
		m_pYlsMsg = getIntent().getByteArrayExtra("YlsMsg");
		// Only "0" hides the code field and the get-code button below, and GetLoginActive demands
		// a six-character code only for "1".
		ExchangeDealRequest.m_LoginOptype = tztgetResources("tztloginoptype","0"); //XML中的值>=1就是需要激活码
		
		if(CZZSystem.g_commLogin&&!CZZSystem.g_bHtClass){
			
			 	setContentView(R.layout.tzt_systemlogintzt);
			   
		}else{
		 	 	setContentView(R.layout.tzt_systemlogin);
		}
		
		m_bLoginOk  =  false;
		SetTitle();
		
		// m_vklayout is inherited; setvisible switches space between it and the image view.
		m_vklayout     = findViewById(R.id.tztlogin);
		m_gridview     = (ImageView)findViewById(R.id.tztItemImage);
		m_gridview.setImageResource(R.drawable.tztdefault);
		m_loginmobile = (EditText)findViewById(R.id.tzt_login_mobilecode);
		m_loginpass    = (TztPassEdit)findViewById(R.id.tzt_login_passcode);
		m_btngetactivecode   =     (Button)findViewById(R.id.tzt_btngetactive);
		m_btnlogin     =     (Button)findViewById(R.id.tzt_btnreg);
		m_btnsendsms = (Button)findViewById(R.id.tzt_btnsend);
		
		View noticeview = (View)findViewById(R.id.tzt_loginregtip);
		String notice = tztgetResources("tztloginnotice");
		// The notice view can be a TextView, which gets the resource text if that text is
		// non-empty, or a WebView, which loads a bundled asset page.
		if(noticeview!=null && notice.length()>0 &&noticeview instanceof TextView )
		{
			((TextView)noticeview).setText(notice);
		}
		
		
		if(noticeview instanceof WebView)
		{
			noticeview.setBackgroundColor(0);
			((WebView)noticeview).loadUrl("file:///android_asset/tzt_loginregtip.html");
		}
		
		
		if(ExchangeDealRequest.m_LoginOptype.equals("0"))
		{
			if(m_loginpass !=null)
				m_loginpass.setVisibility(View.GONE);//如果是0
			if(m_btngetactivecode !=null && m_btngetactivecode != null)
				m_btngetactivecode.setVisibility(View.GONE);//如果是0设置激活码按钮不可见
		}
	    	
	 	// With g_VERSDK the system keyboard is suppressed, and the fields are tagged "NUM" and
	 	// wired to the inherited focus, click and key listeners.
	 	if (CZZSystem.g_VERSDK)
		{
			m_loginmobile.setInputType(InputType.TYPE_NULL);//设置其类型为TYPE——NULL，防止软键盘自动弹出  
			m_loginmobile.setTag("NUM");
			m_loginmobile.setOnFocusChangeListener(setOnEditFocusListener);
			m_loginmobile.setOnClickListener(setOnEditClickListener);
			// Key events reach the OnTextKey override: Enter on the number field requests a code,
			// and Enter on the code field logs in.
			m_loginmobile.setOnKeyListener(setOnTextKeyListener);
			m_vklayout.setOnClickListener(setOnEditClickListener);
		}
		
		if (m_loginpass !=null && CZZSystem.g_VERSDK)
		{
			m_loginpass.setInputType(InputType.TYPE_NULL);//设置其类型为TYPE——NULL，防止软键盘自动弹出  
			m_loginpass.setTag("NUM");
		    m_loginpass.setOnFocusChangeListener(setOnEditFocusListener);
		    m_loginpass.setOnClickListener(setOnEditClickListener);
		    m_loginpass.setOnKeyListener(setOnTextKeyListener);
		}
		
		
		if (m_btngetactivecode !=null)
		m_btngetactivecode.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Closes the inherited numeric keypad popup before the request starts.
				if(numvkpop !=null )
					numvkpop.dismiss();
				GetActiveCode();
			}
		});
		
		
		//登录按钮，只有每次请求登入超过十秒钟才能在此发送请求
		m_btnlogin.setOnClickListener(new android.view.View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (numvkpop != null)
				{
					numvkpop.dismiss();
				}
				
				// 对第一次登录请求做处理
				m_curTimeBtn = System.currentTimeMillis();
				// The click is ignored while under ten seconds have passed since the last send and
				// no reply has come, so a press at 3 s with no reply does nothing, but after a
				// reply it is allowed.
				if (((m_curTimeBtn - m_sendTime >= 10000) || m_haveReturn))
				{
					GetLoginActive();
				}
			}
		});
		
		/*根据SimOperator获取运营商*/
		TelephonyManager tm = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);    
		// getSimOperator gives the operator code string; the four listed values pick the first
		// number, and every other value, including an empty string, picks the second.
		String telMgr = tm.getSimOperator();
		if (telMgr.equals("46000") || telMgr.equals("46002") ||
			telMgr.equals("46007") || telMgr.equals("46001"))
		{
			smscode = "106900000001"; 
		} else if (telMgr.equals("46003"))  // 中国电信
		{
			smscode = "059100000001";
		}else{
			smscode = "059100000001";
		}
		m_btnsendsms.setOnClickListener( new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// Sends the text "8" with an empty broadcast PendingIntent as the sent callback;
				// the toast shows only whether the call threw, not whether the message was
				// delivered.
				if (smscode != null)
				{
					SmsManager smsMgr = SmsManager.getDefault();
					try
					{
						Intent in = new Intent();
						PendingIntent mPI = PendingIntent.getBroadcast(tztActivityLogin.this, 0, in, 0);
						// 发送文本短信
						smsMgr.sendTextMessage(smscode,null,"8",mPI,null); // 8为发送的内容 
						Toast.makeText(tztActivityLogin.this, "发送成功", Toast.LENGTH_LONG).show();
					} catch (Exception e)
					{
						Toast.makeText(tztActivityLogin.this, "发送失败", Toast.LENGTH_LONG).show();
					}
				}
				
			}
		});
		
		
		
		// Resets the shared answer state before any request goes out from this screen.
		ExchangeDealAns.InitAllState(0);
	}
	
	
	
    @Override
    protected void onResume()
    {
	    super.onResume();
	    // On a forced re-login it skips auto-login and shows the input layout at once.
	    if (!CZZSystem.g_bReLogin)
		{
			OnAutoLogin();
		}else{
			setvisible(false);//设置图标的背景图片
		}
	    
	}
	
	/*发送获取权限的请求*/
	void SendGetRight()
	{
		// The request is keyed with hashCode(); OnUpdateData uses IsIphoneKey with the same value
		// to drop replies meant for other screens.
		ExchangeDealAns.m_SysLoginData.m_mobilecode = m_mobilecode;
		mStrReq = ExchangeDealRequest.SysRight(hashCode());
		RequestData(null);
	}
	
	/**
	* <p>函数介绍：发送登录消息</p>
	* @return void
	*/
	void SendLogin()
	{
		ExchangeDealAns.m_SysLoginData.m_mobilecode = m_mobilecode;
		ExchangeDealAns.m_SysLoginData.m_Activation = m_ActiveCode;
		ExchangeDealAns.m_SysLoginData.m_CheckKEY   = m_CheckKEY;
		mStrReq = ExchangeDealRequest.SysLogin(hashCode());
		// State is set before RequestData so that cancelling the progress dialog is seen in
		// onDialogClick as a login in progress.
		m_bloginstate = TLoginSatate.TLoginAutoLogin;
		m_progAction = TActionState.TSystemLogin;
		m_strDlgMsg = "正在登录系统,请稍候..";
		// Starts the ten-second window checked by onKeyDown and the login button.
		m_sendTime  = System.currentTimeMillis();
		m_haveReturn = false;
		RequestData(null);
	}
	
	protected boolean OnTextKey(View v, int aKeyCode,KeyEvent aEvent)
	{
		  boolean ret = false;
		  // Only key-up is handled here; other key-up codes return false, and key-down goes to the
		  // base class.
		  if(aEvent.getAction() == KeyEvent.ACTION_UP)
		  {
			    switch (aKeyCode)
				{
				case KeyEvent.KEYCODE_ENTER:
				case KeyEvent.KEYCODE_DPAD_CENTER:
					switch (v.getId())
					{
						case R.id.tzt_login_mobilecode:
						{
							GetActiveCode();//获取激活码
							ret = true;
						}
						break;
						case R.id.tzt_login_passcode:
						{
							GetLoginActive();//获取登录激活码
							ret = true;
						}
						break;
						
					}
					break;
			
				}
		  }else{
			    ret = super.OnTextKey(v, aKeyCode, aEvent);
		  }
		  return ret;
	}
	
	// 自动登录
		protected void OnAutoLogin()
		{
			  try {
				// File slot 18 is what SaveMobilePass writes as
				// "mobilecode=...\r\ncheckkey=...\r\n"; non-empty file content wins over the
				// preferences.
				CYlsFileBase InitInfoFile = new CYlsFileBase(18,false);
				byte[] buffer = InitInfoFile.readBytes();
				InitInfoFile.close();
				
				SharedPreferences m_code_keydata = getSharedPreferences("codekey", Activity.MODE_PRIVATE);
				// A forced re-login blanks the stored preference values before they are read.
				if (CZZSystem.g_bReLogin)
				{
					SharedPreferences.Editor codekeyedit = m_code_keydata.edit();
					codekeyedit.putString("numcode", "");//手机号码
					codekeyedit.putString("numkey", "");
					codekeyedit.commit();
				}
					
				String textmuncode = m_code_keydata.getString("numcode", null);//手机号码
				String textnumkey = m_code_keydata.getString("numkey", null);//登录密码
				
				
				String text = "";
				try
				{
					// The preference values already carry their "mobilecode=" and "checkkey="
					// prefixes, so joining them gives the same key=value lines as the file.
					if (buffer == null && textmuncode != null )
					{
						text = textmuncode+"\r\n" + textnumkey+"\r\n";
					}
					   if (buffer != null && buffer.length > 0)
					   {
						   text = new String(buffer);
					   }
					
					
					if (text.equals(""))
					{
						// Covers a file that exists but is empty: a zero-length buffer skips both
						// branches above and leaves text as "", so the preferences are used
						// instead.
						if (text.length() < 5 && textmuncode != null)
						{
							text = textmuncode+"\r\n" + textnumkey+"\r\n";
						}
					}
				   } catch (Exception e)
				   {
				   }
				   if (!text.equals(""))
				   {
					   Map<String,String> valuemap = new HashMap<String,String>();
						PublicJyClass.GetMapValue(text, null, valuemap);
						// Needs more than one parsed entry before it trusts the stored number.
						if (valuemap.size() > 1)
						{
							m_mobilecode = (String)valuemap.get("mobilecode");//用户名获取
							if (m_mobilecode != null && m_mobilecode.length() > 0)
							{
								m_loginmobile.setText(m_mobilecode);
								m_CheckKEY = (String)valuemap.get("checkkey");//初始化密码
								if (m_CheckKEY ==null)
									m_CheckKEY ="";
								
								if(m_loginpass !=null)
									m_loginpass.setText(m_CheckKEY);
								
								setvisible(true);//进行自动登录
								// With option "1" and g_bHtClass, it goes straight to OnLoginOK
								// without a network login.
								if (ExchangeDealRequest.m_LoginOptype.compareTo("1")==0&&CZZSystem.g_bHtClass)
								{
									OnLoginOK();
									return;
								}
								SendLogin();
								return;
							}
						}
					}
			  }catch (Exception e) {
			  }
			  // Any missing data or swallowed exception ends here, showing the input layout.
			  setvisible(false);//设置图标的背景图片
		}
		
		@Override
		public void ReRequest()
		{
			// Retries the login once before the base retry runs.
			if (m_ReSendLogin)
			{
				m_ReSendLogin = false;
				GetLoginActive();
			}
			super.ReRequest();
		}
		
		/*
		 * 重写对话框的点击事件
		 */
		protected void onDialogClick(DialogInterface dialog,TActionState DlgAction)
		{
			
			// The progress dialog is recognised by comparing hash codes; every other dialog goes
			// to the else branch.
			if (mProgressDialog !=null && 
					(dialog.hashCode() == mProgressDialog.hashCode()))
			{
					// Cancelling during a login reconnects the trading link and closes this
					// screen.
					if (DlgAction == TActionState.TActionDlgCancel && m_bshowProgress)
				{
					if (m_progAction == TActionState.TSystemLogin)
					{
						//注册
						CZZSystem.ReJyCommConnect();
						onExit();//退出登录窗口
					}
				}
					
					if (DlgAction == TActionState.TActionDlgNo && m_progAction == TActionState.TSystemLogin)
				{
					OnLoginCancel();//登录取消的时候进行的操作
				}
			} // 判断是否升级
			else {
				if (m_Action == TActionState.TActionUpdateURL)
				{
					if (DlgAction == TActionState.TActionDlgOk )
					{
						// passflag "1" sends the post-update login packet, then waits one second
						// and opens g_updateurl in a viewer activity; m_progAction is cleared so
						// that reply is not treated as a login.
						String psflag = m_pJyAnsData.GetValueByName("passflag");// ,1-需要登陆
						if(psflag != null && psflag.equals("1")){
							mStrReq = ExchangeDealRequest.autoUpdateLogin(); // 发送自动更新登录成功之后的返回包
							m_progAction = TActionState.TActionNone; // 清空标记，以防止返回后无后续处理
							RequestData(null);
							
							try	{
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							
							String strURL = CZZSystem.g_updateurl; // 更新地址
							if (strURL == null)	 {
								return;
							}
							
							Uri uri = Uri.parse(strURL);
							Intent it = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(it);
							finish();
						}
					}
					// After the update dialog, a login reply with a positive error number is
					// treated as success, while -203009 closes the login state and posts message
					// 3400.
					if(m_pJyAnsData!=null && m_pJyAnsData.IsLoginEx()&&m_pJyAnsData.GetErrorNo()>0)
					{
						SaveMobilePass();
						OnLoginOK();//登录成功				
					}else if(m_pJyAnsData!=null && m_pJyAnsData.IsLoginEx()&&m_pJyAnsData.GetErrorNo()==-203009)
					{
						finish();
						ExchangeDealAns.SetTradeLogState(0,0x10000l);//关闭登入
						TZTUIBaseVCMsg.OnMsg(3400,0,0);
					}

				}else if (m_Action == TActionState.TActionLoginOk ){
					// This is the welcome dialog raised in OnUpdateData; confirming it completes
					// the login.
					m_bShowDisConnMsg = false;
					OnLoginOK();
					return;
				}else if (m_Action == TActionState.TActionDlgCancel )
				{
					// This is the permission dialog raised by OnLoginOK; closing it leaves the
					// screen.
					tztActivityManager.getActivityManager().popActivity(this);
					finish();
					return;
				}
				super.onDialogClick(dialog, DlgAction);
			}
		}
		
	
	//隐藏或显示键盘布局,显示或隐藏图片
	protected void setvisible(boolean bvisible)
	{
		// -1 fills the parent, so one view takes the full area and the other gets zero height:
		// true shows the image during auto-login, and false shows the input layout.
		LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(-1,-1);
		LinearLayout.LayoutParams layZeroH = new LinearLayout.LayoutParams(-1,0);
		if (!bvisible)
		{
		
			m_vklayout.setLayoutParams(lay);
			m_vklayout.setVisibility(View.VISIBLE);
			m_gridview.setLayoutParams(layZeroH);
		}else{
			m_gridview.setLayoutParams(lay);
			m_gridview.setVisibility(View.VISIBLE);
			m_vklayout.setLayoutParams(layZeroH);
			
		}
	}
	//获取手机号码的验证码
	protected  boolean  GetActiveCode()
	{
		
		m_mobilecode =  m_loginmobile.getText().toString();//获取输入的手机号码
	
		if(!ExchangeDealRequest.IsRightMobileCode(m_mobilecode))//输入的格式是否合规
		{
			 AfxMessageBox("请输入正确的手机号");//显示提示框  
			 return false;
		}else if (m_mobilecode.compareTo("13588888888")==0)
		{
			OnLoginCancel();
			return true;
		}
		else{
			
			ActivationData activedate = new ActivationData();
			activedate.m_mobilecode = m_mobilecode;
			// The reply is matched back to this screen through this hashCode key.
			activedate.m_nKey   = hashCode();
			mStrReq =   ExchangeDealRequest.GetActivationData(activedate,"");
		    m_bloginstate = TLoginSatate.TLoginGetActive;		
		    m_strDlgMsg = "正在获取激活码,请稍候..";
		    m_progAction = TActionState.TActionNone;
		    RequestData(null);
		}
		
		return true;
	}
	
	protected  boolean  GetLoginActive()
	{
		
		m_mobilecode =  m_loginmobile.getText().toString();
        if(m_loginpass !=null)        
        m_ActiveCode =  m_loginpass.getTag(R.string.tztpasstag).toString();
		
		if(!ExchangeDealRequest.IsRightMobileCode(m_mobilecode))//输入的格式是否合规
		{
			 AfxMessageBox("请输入正确的手机号");//显示提示框  
			 return false;
		}else if (ExchangeDealRequest.m_LoginOptype.equals("1") && m_ActiveCode.length() !=6)
		{
			AfxMessageBox("请输入正确的激活码"); 
			return false;
		}else{	
			SendLogin();
		}
		
		return true;
	}

	protected void OnLoginCancel()
	{
		// Sets the flag, then either replays the stored message or opens the root screen on the
		// nine-cell page.
		ExchangeDealAns.SetTradeLogState(1,0x20000l);//设置标志
		if (m_pYlsMsg !=null )
		{
			YlsMSG pYlsMsg  = new YlsMSG();
			int nBegin = 0;  
			// Decoding starts at offset 0; a negative result dispatches nothing and keeps this
			// screen open.
			if (YlsMSG.ReadData(pYlsMsg,m_pYlsMsg,nBegin)>=0)
			{
				TZTUIBaseVCMsg.OnMsg(pYlsMsg.message, pYlsMsg.wParam, pYlsMsg.lParam); //生成对象函数  登录状态还原
			    tztActivityManager.getActivityManager().popActivity(this);
				finish();
			}
		}else{//默认的首页面
			Intent intent = new Intent();                           //Itent就是我们要发送的内容
			intent.setClass(this, tztActivityRoot.class );             //设置你这个信息要发送给那个Activity
			intent.putExtra("tztNineCell", "tztfirstnine_cell");
			tztActivityManager.getActivityManager().popActivity(this);
			startActivity(intent);
			finish();
		}
	}
	
	protected void SaveMobilePass()
	{
		//移动电话号码和密码
		m_CheckKEY = (String)m_pJyAnsData.GetValueByName("Password");
		ExchangeDealAns.m_SysLoginData.m_CheckKEY = m_CheckKEY;
		try {
			CYlsFileBase InitInfoFile = new CYlsFileBase(18, false);
			try {
				if (CZZSystem.g_bReLogin)
				{
					// On a forced re-login the old file is deleted before the new values are
					// written.
					InitInfoFile.file.delete();
				}
			} catch (Exception e) {
			}
			
			String  str = "mobilecode="+m_mobilecode+"\r\n"+"checkkey="+m_CheckKEY+"\r\n";
			byte[] buffer = str.getBytes();
			InitInfoFile.wrireBytes(buffer);
			
			InitInfoFile.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	
		try {
	    String moblienum = "mobilecode="+m_mobilecode;
		String mobliekey = "checkkey="+m_CheckKEY;
		// The prefix alone makes the string 11 or more characters long, so this passes even for an
		// empty number.
		if (moblienum.length()>5)
		{
			SharedPreferences m_code_keydata = getSharedPreferences("codekey", Activity.MODE_PRIVATE);
			SharedPreferences.Editor codekeyedit = m_code_keydata.edit();
			codekeyedit.putString("numcode", moblienum);//手机号码
			codekeyedit.putString("numkey", mobliekey);//这个是密码
			codekeyedit.commit();
		}
		// Cleared so the next onResume tries auto-login again.
		CZZSystem.g_bReLogin = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
			// A fromflag of 2 skips saving here, since SendGetRight fetches the rights and its
			// reply calls saveRight.
			if (m_strFromFlag != 2)
				saveRight();
		
		// The server field is an "&"-separated host list added to the web-service hosts before
		// hosts are re-randomised by mobile number.
		String sServer = m_pJyAnsData.mValueMap.get("server");
		if(sServer!=null && sServer.length()>0)
		{
			ArrayList<String> AyList = new ArrayList<String>();
			AyList.clear();
			CZZSystem.split(sServer,"&",AyList);
			mConfigWebSrv.AddAyHost(AyList);
		}
		ExchangeDealAns.SetTradeLogState(1,0x10000l);//开启登入状态
		ExchangeDealAns.m_SysLoginData.m_mobilecode = m_mobilecode;
		CZZSystem.getCZZSystem(instance).SetRandomHostAll(m_mobilecode);
	}
	
	protected void OnLoginOK()
	{
		
		// Replay is skipped on a forced re-login and for kind 3603.
		if(m_pYlsMsg != null && !CZZSystem.g_bReLogin && ActivityKind !=3603)//重登入不返回消息
		{
			YlsMSG pYlsMsg  = new YlsMSG();
			int nBegin = 0;                      //获取数据
			if (YlsMSG.ReadData(pYlsMsg,m_pYlsMsg,nBegin)>=0)
			{
				// Messages 6666 and 3593 only close the screen, and 3593 also marks the info
				// content for reload.
				if(pYlsMsg.message == 6666 )
				{
					finish();
				}else if(pYlsMsg.message == 3593){
					tztActivityInfoContent.m_bReLoad = true;
					finish();
				}else{
					 // 判断模块权限
					if(TZTquoteres.IsNeedPower(pYlsMsg.message)){
						String sRet = TZTquoteres.IsHavePower(pYlsMsg.message); // 判断是否有模块的权限
						if(!sRet.equals("RIGHT")){
							tztActivityManager.AfxMessageBox(this, sRet, 11, TActionState.TActionDlgCancel);
							return;
						}
					}
					
					TZTUIBaseVCMsg.OnMsg(pYlsMsg.message, pYlsMsg.wParam, pYlsMsg.lParam);
					tztActivityManager.getActivityManager().popActivity(this);
					finish();
				}
			}
		} else {
			// With no message to replay, it opens the root screen if started directly; otherwise
			// it finishes and posts 3400 with a delay.
			if (m_bOpenRoot)
			{
				Intent intent = new Intent();                           //Itent就是我们要发送的内容
				intent.setClass(instance, tztActivityRoot.class );             //设置你这个信息要发送给那个Activity
				intent.putExtra("tztNineCell", "tztfirstnine_cell");

				tztActivityManager.getActivityManager().popActivity(this);
				instance.startActivity(intent);
				finish();
			}else{
				finish();
				TZTUIBaseVCMsg.OnMsgDelay(3400, 0, 0);
			}
		}
	}
	
	@Override
	public boolean OnUpdateData(byte[] pData, TZTJYAnsData pJyAnsData,int nLen)
	{
		super.OnUpdateData(pData, pJyAnsData, nLen);
		m_haveReturn = true;
		boolean bDeal;
		// Replies without a value map, or keyed to another screen, return false and are left for
		// other handlers.
		if (m_pJyAnsData.HaveValueMap() < 0)
        {
            bDeal = false;
        }
        else if (!(m_pJyAnsData.IsIphoneKey(hashCode())))
        {
            bDeal = false;
        }
		else
		{
			StopProcess();//关闭请求连进度框
			
			m_strDlgMsg = m_pJyAnsData.GetErrorMessage();//获取消息
			// "#3" in server messages marks a line break.
			m_strDlgMsg = m_strDlgMsg.replaceAll("#3", "\r\n");
			
			m_strFromFlag = m_pJyAnsData.GetIntValue("fromflag",1);//来自于哪个方向标识 2-web或wap更新登录后返回   1 正常登录
			if (m_pJyAnsData.IsLoginEx())
			{
				if(m_pJyAnsData.GetErrorNo() <0){
			
						ExchangeDealAns.SetTradeLogState(1,0x20000l);//关闭标志
					}
					//HT定制类中不允许升级
					if (!CZZSystem.g_bHtClass && (m_pJyAnsData.GetErrorNo() ==-203009 || m_pJyAnsData.GetErrorNo()==203007))
					{
						// 取下载地址
						String strUpdate = m_pJyAnsData.GetValueByName("updateurl"); // 更新地址
						if(strUpdate!=null && strUpdate.length()>0)
							CZZSystem.g_updateurl = strUpdate;
						tztActivityManager.AfxMessageBox(this, m_strDlgMsg, 2, TActionState.TActionUpdateURL);
						return  false;//如果版本不合适，直接return
					}	
					
					// A negative error number shows a toast through OnRefresh; otherwise the login
					// is saved and one of the branches below finishes it.
					if(m_pJyAnsData.GetErrorNo() <0 )//如果登录失败，需弹出toast
					{
						m_Refresh = TActionState.TRefreshToast;
						OnRefresh();
					}else{
						 SaveMobilePass();
						 
						 
						 // The server message is held in m_WelcomeInfo and shown after the rights
						 // reply.
						 if(m_strFromFlag == 2) // 更新后返回，重新获取权限
						 {
							 m_WelcomeInfo = m_strDlgMsg;
							 m_strDlgMsg = "";
							 SendGetRight();
						 }else if (CZZSystem.g_bHtClass)
						 {
							 OnLoginOK();
						 }else if(m_strDlgMsg !=null && m_strDlgMsg.trim().length()>0 ){
							 
							 // g_bWelcomeInfo lets the welcome dialog appear once per process; its
							 // OK comes back as TActionLoginOk.
							 if (CZZSystem.g_bWelcomeInfo)//如果第一次
							 {
								 CZZSystem.g_bWelcomeInfo = false;
								tztActivityManager.AfxMessageBox(this, m_strDlgMsg, 1, TActionState.TActionLoginOk);
							 }else{
								 OnLoginOK();
							 }
							 
						 }
						 else{
							 
							 OnLoginOK();
						 }
					}
				}else if(m_pJyAnsData.IsActive()) {
					m_Refresh = TActionState.TRefreshToast;
					OnRefresh();
				}
				else if(m_pJyAnsData.IsGetZQGS())//如果是证券公司列表返回的结果
				{
					LinkedList<String[]> ayGridData = m_pJyAnsData.GetGridData();
					// An empty reply returns false and leaves the old company list in place.
					if (ayGridData == null || ayGridData.size() < 1) {
						return false;
					}
					int nRow = ayGridData.size();
					ExchangeDealAns.m_ayZQGS.clear();
					for (int i = 0; i < nRow; i++) {
						String[] pRows = (String[]) ayGridData.get(i);
						// Rows with fewer than two columns are skipped.
						if (pRows != null && pRows.length >= 2) {
							ZQGSListInfo pQS = new ZQGSListInfo();
							pQS.m_cellIndex = pRows[0];//编号
							pQS.m_cellName  = pRows[1];//公司名称
							ExchangeDealAns.m_ayZQGS.add(pQS);
						}
					}
				}
				else if(m_pJyAnsData.IsGetRigth())//如果是获取权限返回
				{
			   saveRight();
			   if(CZZSystem.g_bWelcomeInfo) // 如果是只执行一次的版本
			   {
				   CZZSystem.g_bWelcomeInfo = false;
				   tztActivityManager.AfxMessageBox(this, m_WelcomeInfo, 1, TActionState.TActionLoginOk);
			   }else{
				   OnLoginOK();
			   }
			}
			bDeal = true;
		}
		return bDeal;
	}
	
	public void saveRight()
	{
		// "right&&a@@b" becomes "a@@b", which is split and written to slot 20 as "a\r\nb\r\n";
		// exceptions inside the try are only printed.
		m_right = (String)m_pJyAnsData.GetValueByName("From");//权限数据
		m_right = m_right.replaceAll("right&&", "");
		try {
			String[] m_ringht = m_right.split("@@");
			String str ="";
			CYlsFileBase InitInfoFile = new CYlsFileBase(20, true);
			for(int j=0;j<m_ringht.length;j++)
			{
				
				str +=m_ringht[j]+"\r\n";
			}
			InitInfoFile.wrireBytes(str.getBytes());
			InitInfoFile.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	protected boolean OnDealResult()
	{
		super.OnDealResult();
		ShowMessageBox(m_strDlgMsg);
		// A failed login shows the input layout again, since auto-login had shown the image.
		if(m_pJyAnsData !=null && m_pJyAnsData.IsLoginEx() && m_pJyAnsData.GetErrorNo()<0)
		{
			setvisible(false);
		}
		return true;
	}
	
	@Override
	protected void OnRefreshUI()
	{
		super.OnRefreshUI();
	}
}
