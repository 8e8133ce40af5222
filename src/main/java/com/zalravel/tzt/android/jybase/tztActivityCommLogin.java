/*
 * Runs the login screen: it reads a mobile number and a check key, validates the number, and sends
 * either a registration or a login request through RequestData. Replies come back in OnUpdateData,
 * which branches on the reply kind: a registration reply shows its message, a login reply may
 * prompt for an update, show an error or save the credentials and continue, and a list reply
 * refills ExchangeDealAns.m_ayZQGS. At startup OnAutoLogin fills the fields from saved file 18,
 * and SaveMobilePass writes that file back in the same key=value form. After success or cancel,
 * the screen either replays the packed message passed in the "YlsMsg" extra or opens
 * tztActivityRoot.
 */
package com.zalravel.tzt.android.jybase;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.zalravel.R;
import com.zalravel.tzt.android.app.tztActivityManager;
import com.zalravel.tzt.android.app.tztActivityRoot;
import com.zalravel.tzt.android.base.CYlsFileBase;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.base.TActionState;
import com.zalravel.tzt.android.base.TZTUIBaseVCMsg;
import com.zalravel.tzt.android.hqbase.YlsMSG;
import com.zalravel.tzt.android.widget.TztPassEdit;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class tztActivityCommLogin extends tztActivityjyBase {
	private EditText m_loginmobile = null;
	private TztPassEdit m_loginpass = null;
	/**
	 * Mobile number taken from the input field or the saved file; it is also the number written
	 * back by SaveMobilePass.
	 */
	private String m_mobilecode = "";
	/**
	 * Check key taken from the password field's tag or the saved file; after a successful login it
	 * is replaced by the reply's "Password" value.
	 */
	private String m_CheckKEY ="";
	/**
	 * Packed message from the "YlsMsg" intent extra; when it is non-null, success and cancel
	 * dispatch it instead of opening the root activity.
	 */
	byte [] m_pYlsMsg = null;
	private Button m_btnlogin = null;
	boolean m_bLoginOk = false;
	private ToggleButton  m_SavePwd = null; 
	boolean            m_bLoginSavePwd = false;
	public
	boolean OnKeyDownOkPress(View view) {
		return super.OnKeyDownOkPress(view);
	}
	 
	/** Called when the activity is first created. */
	@Override
        public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kind 3201 is used when the caller sets no "tztActivityKind" extra.
        ActivityKind = getIntent().getIntExtra("tztActivityKind", 3201);
        m_pYlsMsg = getIntent().getByteArrayExtra("YlsMsg");
        setContentView(R.layout.tzt_systemlogintzt);
        SetTitle();
        m_vklayout = findViewById(R.id.tztlogin);
        m_loginmobile = (EditText) findViewById(R.id.tzt_login_mobilecode);
        m_loginpass = (TztPassEdit)findViewById(R.id.tzt_login_passcode);
        m_btnlogin = (Button)findViewById(R.id.tzt_btnreg);
        m_SavePwd= (ToggleButton)findViewById(R.id.tzt_savepwd);
        Button mRegBtn = (Button)findViewById(R.id.tzt_btnreguser);
        if (mRegBtn != null)
        {
        	mRegBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetLoginReg();
           }
        	});
        }
 
        m_bLoginOk = true;
        if (m_loginmobile != null)
        {
     	   m_loginmobile.setText(m_mobilecode);
        }
        // With g_VERSDK set, TYPE_NULL suppresses the system keyboard and the base-class listeners
        // handle input for fields tagged "NUM".
        if (CZZSystem.g_VERSDK)
        {
           m_loginmobile.setInputType(InputType.TYPE_NULL);
           m_loginmobile.setTag("NUM");
    	   m_loginmobile.setOnFocusChangeListener(setOnEditFocusListener);
    	   m_loginmobile.setOnClickListener(setOnEditClickListener);
    	   m_loginmobile.setOnKeyListener(setOnTextKeyListener);
    	   m_vklayout.setOnClickListener(setOnEditClickListener);
    	
        }
        if (m_loginpass != null)
        {
    	   if (CZZSystem.g_VERSDK)
    	   {
    	      m_loginpass.setInputType(InputType.TYPE_NULL);
    	      m_loginpass.setTag("NUM");
    	      m_loginpass.setOnFocusChangeListener(setOnEditFocusListener);
    	      m_loginpass.setOnClickListener(setOnEditClickListener);
    	   }
        }
        m_btnlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Closes the numeric keypad popup, if one is open, before the login request
            	// starts.
            	if (numvkpop != null)
				{
					numvkpop.dismiss();
				}
                GetLoginActive();
           }
        });
        // Runs after all listeners are attached, so saved values replace the empty number set
        // above.
        OnAutoLogin();
    }
	/**
	 * Sends a registration request that carries only the number, because the shared check key is
	 * cleared first; the save-password flag can be set to true here but is never reset to false.
	 */
	protected void GetLoginReg()
	{
		m_bLoginOk = true;
		if (m_SavePwd.isChecked())
		{
			m_bLoginSavePwd = true;
		}
		m_mobilecode = m_loginmobile.getText().toString();
		if (!ExchangeDealRequest.IsRightMobileCode(m_mobilecode))
		{
			AfxMessageBox("请输入正确的手机号");
		}
		else
		{
			ExchangeDealAns.m_SysLoginData.m_mobilecode = m_mobilecode;
			ExchangeDealAns.m_SysLoginData.m_CheckKEY = "";
			// The activity's hash code goes into the request, and OnUpdateData drops any reply for
			// which IsIphoneKey(hashCode()) is false.
			mStrReq = ExchangeDealRequest.SysCommReg(hashCode());
            m_progAction = TActionState.TSystemLogin;
			m_strDlgMsg = "正在登录系统,请稍候..";
			RequestData(null);
		}
	}
	void SendLogin()
	{
		ExchangeDealAns.m_SysLoginData.m_mobilecode = m_mobilecode;
		ExchangeDealAns.m_SysLoginData.m_CheckKEY = m_CheckKEY;
		mStrReq = ExchangeDealRequest.SysCommLogin(hashCode());
        // Setting TSystemLogin lets onDialogClick treat the progress dialog as belonging to this
        // login.
        m_progAction = TActionState.TSystemLogin;
		m_strDlgMsg = "正在登录系统,请稍候..";
		RequestData(null);
	}
	/**
	 * On key-up, Enter or D-pad centre in the password field starts a login and returns true;
	 * every other key-up returns false. Non-up events go to the base class.
	 */
	protected boolean OnTextKey(View v, int keyCode, KeyEvent nKeyEvent)
	{
	    boolean  bDeal = false;
	    if (nKeyEvent.getAction() == KeyEvent.ACTION_UP)
	    {
	       switch (keyCode)
           {
              case KeyEvent.KEYCODE_DPAD_CENTER:
              case KeyEvent.KEYCODE_ENTER:
		         switch (v.getId())
		         {
		         case R.id.tzt_login_passcode:
		        	 {
			        	 GetLoginActive();
			        	 return true;
		        	 }
		         default:
		        	 break;
		         }
		      break;
	       }
	    }
	    else
	    	bDeal = super.OnTextKey(v, keyCode, nKeyEvent);
	    return bDeal;
	}
	protected void OnAutoLogin()
	{
		try {
			// Reads saved file 18, the same file SaveMobilePass writes.
			CYlsFileBase InitInfoFile = new CYlsFileBase(18,false);
	        byte[] by = InitInfoFile.readBytes();
	        InitInfoFile.close();
	        if (by == null || by.length <= 0)
	        	return;
	        String strData = new String(by);
	        Map<String,String> valuemap = new HashMap<String,String>();
	        PublicJyClass.GetMapValue(strData, null, valuemap);
	        // Needs at least two entries; for example "mobilecode=…\r\ncheckkey=…\r\nsavepwd=1"
	        // parses to three, and bSave becomes true.
	        if (valuemap.size() <= 1)
	        	return;
	        boolean bSave = false;
	        String savevalue = valuemap.get("savepwd");
	        if (savevalue != null && savevalue.compareTo("1") == 0)
	        	bSave = true;
	        m_mobilecode = valuemap.get("mobilecode");
	        if (m_mobilecode == null || m_mobilecode.length() <= 0)
	        	return;
	        m_CheckKEY = valuemap.get("checkkey");
	        if (m_CheckKEY == null)
	        	m_CheckKEY = "";
	        m_loginmobile.setText(m_mobilecode);
	        // The saved key goes into the password field only when "savepwd" is exactly "1".
	        if (m_loginpass != null && bSave)
	        {
	        	 m_loginpass.setText(m_CheckKEY, TextView.BufferType.NORMAL);
	        	 m_loginpass.setText(m_loginpass.getText(), TextView.BufferType.SPANNABLE);
	        }
	        if (m_SavePwd != null)
	        {
		       m_SavePwd.setChecked(bSave);
		       ExchangeDealAns.m_SysLoginData.m_bSavePwd = bSave;
	        }
		} catch (IOException e) {
		}
	}
	
	/**
	 * Progress-dialog buttons during a login: cancel reconnects and exits, No abandons the login,
	 * and OK resends the same mStrReq. Buttons on other dialogs go to the base class, after the
	 * update-prompt handling below.
	 */
	protected void onDialogClick (DialogInterface dialog,TActionState DlgAction)
	{
		 if (mProgressDialog != null && dialog.hashCode() == mProgressDialog.hashCode())
		 {
			if (DlgAction == TActionState.TActionDlgCancel && m_bshowProgress && (m_progAction == TActionState.TSystemLogin ))
			{
				 CZZSystem.ReJyCommConnect();
			     onExit();
			}
			if (DlgAction == TActionState.TActionDlgNo && m_progAction == TActionState.TSystemLogin)
			{
			    OnLoginCancel();
			}
			else if (DlgAction == TActionState.TActionDlgOk && m_progAction == TActionState.TSystemLogin)
			{      
				m_strDlgMsg = "正在重新请求,请稍候..";
				RequestData(null);
			}
		 }
		 else
		 {
			  if (m_Action == TActionState.TActionUpdateURL)
			  {
				  if (DlgAction == TActionState.TActionDlgOk)
				  {
					 TZTUIBaseVCMsg.OnMsg(1510, 0, 0);
				  }
				  // A positive error number (203007, not -203009) still lets the login continue
				  // after the update prompt.
				  if (m_pJyAnsData.GetErrorNo() > 0)
				  {
		             OnLoginOK();
				  }
			  }
			  super.onDialogClick(dialog,DlgAction);
		 }
	}
	
	protected boolean GetLoginActive()
	{
	     m_mobilecode = m_loginmobile.getText().toString();
	     if (m_loginpass != null)
		     m_CheckKEY = m_loginpass.getTag(R.string.tztpasstag).toString(); 
	     if (!ExchangeDealRequest.IsRightMobileCode(m_mobilecode))
	     {
	    	 AfxMessageBox("请输入正确的手机号");
			 return false;
	     }
		 SendLogin();
		 return true;
	}
	/**
	 * Marks the trade login state, then leaves the screen the same way OnLoginOK does. If ReadData
	 * returns a negative size, the activity stays open.
	 */
	protected void OnLoginCancel()
	{
		ExchangeDealAns.SetTradeLogState(1, 131072L);
        if (m_pYlsMsg != null)
        {
           YlsMSG msg = new YlsMSG();
           int Size = YlsMSG.ReadData(msg, m_pYlsMsg, 0);
           if (Size >= 0)
           {
              TZTUIBaseVCMsg.OnMsg(msg.message, msg.wParam, msg.lParam);
              tztActivityManager.getActivityManager().popActivity(this);
              finish();
           }
        }
        else
        {
           Intent intent=new Intent();
	       intent.setClass(this, tztActivityRoot.class); 
	       intent.putExtra("tztNineCell", "tztfirstnine_cell");
           tztActivityManager.getActivityManager().popActivity(this);
           startActivity(intent);
	       finish();
        }
	}
	protected void SaveMobilePass()
	{
		// The key that is saved is the one returned in the reply, not the one the user typed.
		m_CheckKEY = m_pJyAnsData.GetValueByName("Password");
		ExchangeDealAns.m_SysLoginData.m_CheckKEY = m_CheckKEY;
		 try {
			 CYlsFileBase InitInfoFile = new CYlsFileBase(18,true);
		    String strData = "mobilecode="+m_mobilecode+"\r\n";
		    if (m_SavePwd != null && m_SavePwd.isChecked())
		    {
		       strData += "checkkey="+m_CheckKEY+"\r\n";
		       strData += "savepwd=1\r\n";
		       ExchangeDealAns.m_SysLoginData.m_bSavePwd = true;
		    }
		    else
		    {
		       // With the toggle off, the key is blanked and no "savepwd" line is written, so the
		       // next OnAutoLogin leaves the password empty.
		       strData += "checkkey=\r\n";
		    	ExchangeDealAns.m_SysLoginData.m_bSavePwd = false;
		    }
		    InitInfoFile.wrireBytes(strData.getBytes());
		    InitInfoFile.close();
		    // The relogin flag is cleared only when the write succeeds; an IOException leaves it
		    // set.
		    CZZSystem.g_bReLogin = false;
		    } catch (IOException e) {
		    	e.printStackTrace();
		}
	}
	protected void OnLoginOK()
	{
		ExchangeDealAns.SetTradeLogState(1, 65536L);
		ExchangeDealAns.m_SysLoginData.m_mobilecode = m_mobilecode;
		CZZSystem zSystem = CZZSystem.getCZZSystem(instance);
	    // Host selection is seeded with the logged-in mobile number.
	    zSystem.SetRandomHostAll(m_mobilecode);
	    if (m_pYlsMsg != null)
        {
          YlsMSG msg = new YlsMSG();
          int Size = YlsMSG.ReadData(msg, m_pYlsMsg, 0);
          if (Size >= 0)
          {
              TZTUIBaseVCMsg.OnMsg(msg.message, msg.wParam, msg.lParam);
              tztActivityManager.getActivityManager().popActivity(this);
              finish();
          }
        }
        else
        {
  	       Intent intent=new Intent();
  	       intent.setClass(instance, tztActivityRoot.class); 
  	       intent.putExtra("tztNineCell", "tztfirstnine_cell");
           tztActivityManager.getActivityManager().popActivity(this);
           instance.startActivity(intent);
  	       finish();
        }
	}
    @Override
    public boolean OnUpdateData(byte [] pData, TZTJYAnsData pAnsData, int nSize)
    {
       super.OnUpdateData(pData, pAnsData, nSize);
       // Checks run in order: the reply must carry a value map and must match this activity's key
       // before the progress dialog is stopped.
       if (m_pJyAnsData.HaveValueMap() < 0)
    	   return false;
       if (!m_pJyAnsData.IsIphoneKey(hashCode()))
    	   return false;
       StopProcess();
       m_strDlgMsg = m_pJyAnsData.GetErrorMessage();
       // A registration reply only refreshes to show its message; no login follows.
       if (m_pJyAnsData.IsLoginReg())
       {
    	   m_progAction = TActionState.TActionNone;
    	    m_Refresh = TActionState.TRefreshMsg;
            OnRefresh();
    	    return true;
       }
       if (m_pJyAnsData.IsLoginEx() || m_pJyAnsData.IsLoginComm())
       {
		   if (m_pJyAnsData.GetErrorNo() < 0)
  		      ExchangeDealAns.SetTradeLogState(1, 131072L);
    	   // Either of these two error numbers opens the update prompt, storing a non-empty
    	   // "updateurl" first; returning false skips any refresh.
    	   if (m_pJyAnsData.GetErrorNo() == -203009 || m_pJyAnsData.GetErrorNo() == 203007)
    	   {
    		   String strUpdate = m_pJyAnsData.GetValueByName("updateurl");
    		   if (strUpdate != null && strUpdate.length() > 0)
    		   {
    			   CZZSystem.g_updateurl = strUpdate;
    		   }
		       tztActivityManager.AfxMessageBox(this, m_strDlgMsg, 2, TActionState.TActionUpdateURL);
    	       return false;
    		   
    	   }
		   // A negative error number is shown as a toast through OnDealResult; otherwise the
		   // credentials are saved before OnLoginOK leaves the screen.
		   if (m_pJyAnsData.GetErrorNo() < 0)
		   {
		        m_Refresh = TActionState.TRefreshDealResult;
   	            OnRefresh();
		   }
		   else
		   {
   		      SaveMobilePass();
			  OnLoginOK();
		   }
		   return  true;
       }
       if (m_pJyAnsData.IsGetZQGS())
       {	
    	   LinkedList<String[]> AyGridData = m_pJyAnsData.GetGridData();
           // An empty grid returns false and leaves the existing list untouched.
           if (AyGridData == null || AyGridData.size()  < 1)
    	       return false; 
    	   int nRow = AyGridData.size(); 
    	   // The list is rebuilt from scratch, keeping only rows with at least two columns: index,
    	   // then name.
    	   ExchangeDealAns.m_ayZQGS.clear();
    	   for (int i = 0; i < nRow; i++)
    	   {
    		  String [] pRows = AyGridData.get(i);
    		  if (pRows != null && pRows.length >= 2)
    		  {
    			  ZQGSListInfo pQS = new ZQGSListInfo();
    			  pQS.m_cellIndex = pRows[0];
    			  pQS.m_cellName = pRows[1];
    			  ExchangeDealAns.m_ayZQGS.add(pQS);
    		  }
    	   }
    	   
       }
       return true;  
    }
    protected boolean OnDealResult()
    {
        super.OnDealResult();
        // The message from the last reply is shown as a long toast after the base handling.
        Toast.makeText(this, m_strDlgMsg, Toast.LENGTH_LONG).show();
        return true;
    }
    protected void OnRefreshUI()
    {
    	super.OnRefreshUI();
    }
}
