/*
 * Runs the trading login screen: it loads fund accounts, lets the user pick or type one, reads the
 * password and sends a login request through the base class's RequestData. Answers come back in
 * OnUpdateData, which hands them by kind to OnLoginOK, OnGetServerAccount or an error toast;
 * OnDealResult then updates the view on the refresh pass. CZZSystem.g_bHtClass picks the mode:
 * when set, accounts are remembered in local file 19 keyed by mobile code; otherwise they come
 * from the server and m_iSelectAccount indexes m_ayAccountList. OnSendLogin and OnLoginOK fill the
 * static ExchangeDealAns login data, which later screens share.
 */
package com.zalravel.tzt.android.jybase;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zalravel.R;
import com.zalravel.tzt.android.base.CYlsFileBase;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.base.TActionState;
import com.zalravel.tzt.android.base.TZTToolBarAction;
import com.zalravel.tzt.android.base.TZTUIBaseVCMsg;
import com.zalravel.tzt.android.hqbase.YlsMSG;
import com.zalravel.tzt.android.widget.TztPassEdit;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class tztActivityjylogin extends tztActivityjyBase {
	TextView			mLoginText;
	TextView			mLoginText2;
    private TextView    m_account;
    private Button      mCleanUsers;
    private Button      mLogin_click;
    private Button	    mLogin_return;
    TztPassEdit   		m_pass;
    String              maccountcode = "";
    private String	    mpasstcode = "";
    private View        mRemUsersPwd;
    /**
     * Raw bytes from the intent extra "YlsMsg"; OnLoginOK parses them and passes the message on
     * only after a successful login.
     */
    byte[]              m_pYlsMsgByte = null;
    YlsMSG              m_pYlsMsg = null;
    boolean             m_bLoginOk = false;
    /**
     * Accounts remembered locally in g_bHtClass mode, most recently used first; SaveAccountList
     * writes them out and the delete dialog removes from them.
     */
    LinkedList<String>  m_ayAccount = new LinkedList<String>();
    /**
     * Account rows from the server answer; m_iSelectAccount indexes this list, and -1 means
     * nothing is selected yet.
     */
    LinkedList<ZJAccountInfo> m_ayAccountList = new LinkedList<ZJAccountInfo>();
    int                 m_iSelectAccount = -1;
    int                 m_delete = -1;
    LinearLayout        mLogintxLay;
    /**
     * Set by OnGetServerAccount when the account to be selected needs the extra password;
     * OnDealResult reads it.
     */
    boolean             txboolean = false;
    /**
     * List indices of accounts whose fifth column is "1", each followed by "|", for example
     * "0|2|"; the account picker looks up the chosen index here.
     */
    String              strtxk = "";
    TztPassEdit         tx_pass;
    public boolean OnKeyDownOkPress(View view){
    	return super.OnKeyDownOkPress(view);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to kind 3801 when the intent carries no "tztActivityKind" extra.
        ActivityKind = getIntent().getIntExtra("tztActivityKind", 3801);
        m_pYlsMsgByte = getIntent().getByteArrayExtra("YlsMsg");

        // 设置内容试图
        setContentView(R.layout.tzt_jylogintzt);

        AddToolBarItem("添加", TZTToolBarAction.TZTTBAR_LOCATION_1, TZTToolBarAction.TZTTBAR_ACTION_YES);
        AddToolBarItem("刷新", TZTToolBarAction.TZTTBAR_LOCATION_6, TZTToolBarAction.TZTTBAR_ACTION_REFRESH);
        
        SetTitle();

        m_vklayout = (LinearLayout)findViewById(R.id.tztjyloginlayout);
        m_account = (TextView)findViewById(R.id.tzt_logname_in);
        m_pass = (TztPassEdit)findViewById(R.id.tzt_pwd_in);
        mLogin_click = (Button)findViewById(R.id.tzt_login_click);
        mLogin_return = (Button)findViewById(R.id.tzt_login_return);
        mRemUsersPwd = findViewById(R.id.tzt_remuserpwd);
        mCleanUsers = (Button)findViewById(R.id.tzt_cleanusers);
        mLoginText = (TextView)findViewById(R.id.tzt_logintext);
        mLoginText2 = (TextView)findViewById(R.id.tzt_logintext2);
        tx_pass = (TztPassEdit)findViewById(R.id.tzt_txpwd_in);
        mLogintxLay = (LinearLayout)findViewById(R.id.tzt_txpwd_in_layout);
        // The extra password row starts hidden and is shown only for an account flagged as needing
        // it.
        mLogintxLay.setLayoutParams(LP_Hide);
        // When this view is a Button, tapping it opens the add-account screen; OnLoginOK
        // separately checks whether it is a checked ToggleButton to decide whether to remember the
        // account.
        if (mRemUsersPwd instanceof Button) {
        	mRemUsersPwd.setOnClickListener(
                    new View.OnClickListener() 
                    {
                        @Override
                        public void onClick(View v) 
                        {
                            onToolbarOk();
                        }
                    }
            );
		}
        // With g_VERSDK the system keyboard is suppressed (TYPE_NULL) and taps and focus go to the
        // base class's keypad listeners; the tags set here are what those listeners receive.
        if( CZZSystem.g_VERSDK )
        {
            m_account.setInputType(android.text.InputType.TYPE_NULL);
            m_pass.setInputType(android.text.InputType.TYPE_NULL);
            tx_pass.setInputType(android.text.InputType.TYPE_NULL);
            m_pass.setTag("STOCK");
            tx_pass.setTag("STOCK");
            m_pass.setOnFocusChangeListener(setOnEditFocusListener);
            m_pass.setOnClickListener(setOnEditClickListener);
            tx_pass.setOnFocusChangeListener(setOnEditFocusListener);
            tx_pass.setOnClickListener(setOnEditClickListener);
            m_vklayout.setOnClickListener(setOnEditClickListener);
            LinearLayout layout = (LinearLayout)findViewById(R.id.tztlogin);
            layout.setOnClickListener(setOnEditClickListener);  
        }
        // In g_bHtClass mode the account is typed in; otherwise tapping the account field either
        // fetches the server list or opens the picker.
        if( CZZSystem.g_bHtClass )
        {
            if( CZZSystem.g_VERSDK )
            {
                m_account.setTag("NUM");
                m_account.setOnFocusChangeListener(setOnEditFocusListener);
                m_account.setOnClickListener(setOnEditClickListener);
            }
        }
        else
        {
            m_account.setOnClickListener( setOnAccountClickListener);
        }
        // After a delete is started the account list is fetched again, so the field and selection
        // reflect the server.
        mCleanUsers.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        DelUser();
                        FlushPage();
                    }
                }
        );
        
        mLogin_click.setOnClickListener(
        		new View.OnClickListener() 
        		{
					
					public void onClick(View v) 
					{
                       
					// Closes the custom keypad popup, if one is open, before leaving the screen or
					// sending the login.
					if( vkpop != null ) vkpop.dismiss();
					OnSendLogin();
						
					}
				});
        mLogin_return.setOnClickListener(
        		new View.OnClickListener()
        		{
        			
        			public void onClick(View v)
        			{
        				
        				if( vkpop != null ) vkpop.dismiss();	
        				finish();
        					
        			}
        		});
        OnRefreshUI();
        //设置交易状态
        ExchangeDealAns.SetTradeLogState( 0, 1 );

    }
    /**
     * Toolbar "add" action and the add-account button both open the add-account screen.
     */
    protected void onToolbarOk()
	{
		Intent intent = new Intent();
		intent.setClass(this, TztJYActivityAddAccount.class);
		startActivity( intent );
		
	}  
    /**
     * The request is keyed with hashCode() so that OnUpdateData's IsIphoneKey(hashCode()) check
     * accepts only answers meant for this screen.
     */
    public void FlushPage()
    {
        mStrReq = ExchangeDealRequest.GetAccount( hashCode(), "" );
        m_strDlgMsg = "正在获取交易帐号..";
        RequestData( null );        
    }
    /**
     * Clears the pending message and login flag on every resume, so a message is passed on only
     * after a new successful login, then reloads the accounts.
     */
    protected void onResume() 
    {        
        super.onResume();
        m_pYlsMsg = null;
        m_bLoginOk = false;
        GetLoginAccount();
        
    }
    protected void onDestroy() 
    {
        super.onDestroy();
        
    }
    /**
     * In g_bHtClass mode, reads file 19 as key=value text, finds the entry for the current mobile
     * code and splits it on "|", showing the first account; read errors are only printed.
     * Otherwise it asks the server via FlushPage.
     */
    private void GetLoginAccount()
    {
        if( CZZSystem.g_bHtClass )
        {
            CYlsFileBase InitInfoFile = new CYlsFileBase( 19, false );
            try {
                byte[] buffer = InitInfoFile.readBytes();
                InitInfoFile.close();
                if( buffer != null && buffer.length > 0 )
                {
                    String text = new String( buffer );
                    Map<String,String> valuemap = new HashMap<String,String>();
                    PublicJyClass.GetMapValue( text, null, valuemap );
                    if( valuemap.size() > 0 )
                    {
                        String strmoile = ExchangeDealAns.m_SysLoginData.m_mobilecode;
                        String account = valuemap.get( strmoile );
                        if( account != null && account.length() > 0 )
                        {
                            String[] ayAccount = CZZSystem.split( account, "|" );
                            m_ayAccount.clear();
                            for( int i = 0; i < ayAccount.length ; i ++)
                            {
                                m_ayAccount.add( ayAccount[i] );
                            }
                            if( ayAccount.length > 0 ) m_account.setText( ayAccount[0] );
                        }
                        // Stops once the map has any entry, whether or not the current mobile code
                        // was among them.
                        return;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        else
        {
            FlushPage();
        }
    }
    
    /**
     * Refresh pass after an answer: an account-list answer selects a row and fills the field, and
     * a delete answer triggers a new account fetch.
     */
    protected boolean OnDealResult()
    {
    	if( m_pJyAnsData != null && m_pJyAnsData.IsGetAccount() )
    	{
    		// Hides the extra row first; the txboolean check below shows it again when the
    		// selected account needs it.
    		mLogintxLay.setLayoutParams(LP_Hide);
    		if( m_ayAccountList.size() > 0 )
        	{
        		if( m_iSelectAccount < 0 )
        		{
        			// Defaults to the first row when the field text matched no server account, so
        			// OnSendLogin's selection check passes.
        			m_iSelectAccount = 0;
        		}
    			m_account.setText( m_ayAccountList.get( m_iSelectAccount ).m_account );
    		}
    		else
    		{
    			m_account.setText( "" );
    		}
    	}
    	else if( m_pJyAnsData != null &&m_pJyAnsData .IsDelAccount() )
    	{
    		FlushPage();
    	}
    	// Shows the extra password row once for the selected account, then clears the flag so
    	// later results do not show it again.
    	if( txboolean )
    	{
    		mLogintxLay.setLayoutParams(LP_Fill);
    		txboolean = false;
    	}
    	return super.OnDealResult();
    }
    protected void OnRefreshUI()
    {
        switch( m_Refresh )
        {

        }
        super.OnRefreshUI();
    }
    /**
     * Answers without a value map, or keyed for another screen, are ignored and false is returned;
     * handled answers return true.
     */
    public boolean OnUpdateData( byte[] pData, TZTJYAnsData pJyAnsData, int nLen )
    {
        super.OnUpdateData(pData, pJyAnsData, nLen);
        boolean result = false;
        if( m_pJyAnsData.HaveValueMap() < 0 )
        {
        }
        else if( m_pJyAnsData.IsIphoneKey( hashCode() ) )
        {
            StopProcess();
            m_strDlgMsg = m_pJyAnsData.GetErrorMessage();
            // A negative error number resets the shared login data to a fresh object and shows the
            // server's error message as a toast.
            if( m_pJyAnsData.GetErrorNo() < 0 )
            {

                ExchangeDealAns.m_SysJyLoginData = null;
                ExchangeDealAns.m_SysJyLoginData= new SysJyLoginData();
                m_Refresh = TActionState.TRefreshToast;
                OnRefresh();
            }
            else if( m_pJyAnsData.IsJYLogin() )
            {
                OnLoginOK();
                // Runs after OnLoginOK, reading the same account field and password tag that
                // OnSendLogin used.
                SaveBankToDealerInfo( pJyAnsData );
            }
            else if( m_pJyAnsData.IsGetAccount() )
            {
                OnGetServerAccount();
            }
            else if( m_pJyAnsData.IsDelAccount() )
            {
            	// A delete answer is parsed like an account list, then the refresh is set to
            	// TRefreshDealResult so OnDealResult's delete branch requests a fresh list.
            	OnGetServerAccount();
            	m_Refresh = TActionState.TRefreshDealResult;
            	OnRefresh();
            }
            result = true;
        }
        return result;
    }
    /**
     * Checks in order: a valid selection (server mode only), a non-empty account, then a non-empty
     * password read from the edit's tag rather than its text. The first failing check shows a
     * message and no request is sent.
     */
    void OnSendLogin()
    {
        
        maccountcode = m_account.getText().toString();
        mpasstcode = m_pass.getTag( R.string.tztpasstag ).toString();
        
        if (  !CZZSystem.g_bHtClass && ( m_iSelectAccount < 0 || m_iSelectAccount >= m_ayAccountList.size() ) )
        {
            this.AfxMessageBox("请选择交易账号");
        }
        else if( maccountcode == null || maccountcode.length() == 0 )
        {
            this.AfxMessageBox("请输入交易账号");
        }
        else if( mpasstcode == null || mpasstcode.length() == 0 )
        {
            this.AfxMessageBox("请输入交易密码");
        }
        else
        {
            JYLoginData pLoginData = new JYLoginData();
            pLoginData.m_account = maccountcode;           
            if (CZZSystem.g_bHtClass)
            {
                pLoginData.m_accountType = "ZJACCOUNT";
                // Cell index comes from the resource "tztcellindex", with "-1" when it is absent.
                pLoginData.m_cellIndex = tztgetResources("tztcellindex", "-1");
            }
            else
            {
                pLoginData.m_accountType = m_ayAccountList.get( m_iSelectAccount ).m_accountType;
                pLoginData.m_cellIndex =   m_ayAccountList.get( m_iSelectAccount ).m_cellIndex;
            }
            
            pLoginData.m_nKey = hashCode();
            pLoginData.m_strCommPwd = mpasstcode;
            pLoginData.m_strPwd = pLoginData.m_strCommPwd;
            // Type, cell and password are copied into the shared login data when the request is
            // sent; account and password are copied again only in OnLoginOK.
            ExchangeDealAns.m_SysJyLoginData.m_accountType = pLoginData.m_accountType;
            ExchangeDealAns.m_SysJyLoginData.m_cellIndex = pLoginData.m_cellIndex;
            ExchangeDealAns.m_SysJyLoginData.m_strCommPwd = pLoginData.m_strCommPwd;
            mStrReq = ExchangeDealRequest.JYLogin( pLoginData, "" );
            m_strDlgMsg = "正在登录交易..";
            RequestData( null );
        }
    }
    /**
     * In g_bHtClass mode it asks for confirmation and onDialogClick removes the typed account
     * locally. In server mode it checks the selection, then either asks for confirmation or calls
     * OnDelAccount at once.
     */
    public void DelUser()
    {
        if( CZZSystem.g_bHtClass )
        {
            String strAccount = m_account.getText().toString();
            if( strAccount.length() > 0 )
            {
            	this.AfxMessageBox("确定删除帐户为"+strAccount+"的记录吗?", 2,TActionState.TActionDelAccount );
            }
        }
        else
        {
            if( m_iSelectAccount >= 0 && m_iSelectAccount < m_ayAccountList.size() )
            {
                ZJAccountInfo pZJAccount = m_ayAccountList.get( m_iSelectAccount );
                m_delete = m_iSelectAccount;
                // Only accounts whose cell name starts with a NUL character get a confirmation
                // prompt; others are deleted without one.
                if( pZJAccount.m_cellName.startsWith( "\0" ) )
                {
                	this.AfxMessageBox("确定删除帐户为"+ pZJAccount.m_account+"的记录吗?", 2,TActionState.TActionDelAccount );
                }
                else
                {
                	OnDelAccount();
                }
            }
            else
            {
                this.AfxMessageBox("没有账号可以操作");
            }
        }
    }
    @Override
    protected void onDialogClick(DialogInterface dialog, TActionState DlgAction) 
    {
    	
        // Cancelling the progress dialog while progress is shown reconnects the trading link
        // through CZZSystem.ReJyCommConnect.
        if( mProgressDialog != null && dialog.hashCode() == mProgressDialog.hashCode())
        {
            if( DlgAction == TActionState.TActionDlgCancel && m_bshowProgress )
            {
                CZZSystem.ReJyCommConnect();
            }
        }
        else if( DlgAction == TActionState.TActionDlgOk && m_Action == TActionState.TActionDelAccount )
        {
            String strAccount = m_account.getText().toString();
            if( strAccount != null && m_ayAccount.size() > 0 && !dialog.equals( mProgressDialog ) )
            {
                m_ayAccount.remove( strAccount );
                SaveAccountList();
                if( m_ayAccount.size() > 0 ) m_account.setText( m_ayAccount.getFirst() );
                else m_account.setText( "" );
            }
            if( !CZZSystem.g_bHtClass )
            {
            	OnDelAccount();
            }
        }
        super.onDialogClick(dialog, DlgAction);
    }
    /**
     * Builds the server delete request from the selected row's type, account and cell index, keyed
     * with hashCode() like the other requests.
     */
    void OnDelAccount()
    {
    	if( m_iSelectAccount >= 0 && m_iSelectAccount < m_ayAccountList.size() )
        {
    		ZJAccountInfo pZJAccount = m_ayAccountList.get( m_iSelectAccount );
    		DelAccountData delAccount = new DelAccountData();
    		delAccount.m_nKey = hashCode();
    		delAccount.m_accountType = pZJAccount.m_accountType;
    		delAccount.m_account = pZJAccount.m_account;
    		delAccount.m_cellIndex = pZJAccount.m_cellIndex;
    		mStrReq = ExchangeDealRequest.DelAccount( delAccount, "" );
            m_strDlgMsg = "正在提交数据..";
            RequestData( null );
        }
        else
        {
            this.AfxMessageBox("没有账号可以操作");
        }
    }
    /**
     * Writes one line of the form mobile=acc1|acc2|, ending in CRLF; for mobile 123 and accounts
     * [A, B] that is "123=A|B|\r\n", which GetLoginAccount reads back.
     */
    void SaveAccountList()
    {
        try {
            CYlsFileBase InitInfoFile = new CYlsFileBase( 19, true );
            String strAccountlist = "";
            for( int i = 0; i < m_ayAccount.size() ; i ++ )
            {
                strAccountlist = strAccountlist + m_ayAccount.get( i ) + "|";
            }
            String str = ExchangeDealAns.m_SysLoginData.m_mobilecode + "=" + strAccountlist + "\r\n";
            InitInfoFile.wrireBytes( str.getBytes() );
            InitInfoFile.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Marks the trade state as logged in and stores account and password in the shared login data.
     * If remember-me is checked, the account is moved to the front: [B, A] after logging in as A
     * becomes [A, B].
     */
    void OnLoginOK()
    {
        ExchangeDealAns.SetTradeLogState( 1,1);
        ExchangeDealAns.m_SysJyLoginData.m_account = maccountcode;
        ExchangeDealAns.m_SysJyLoginData.m_strPwd = mpasstcode;
        if( mRemUsersPwd instanceof ToggleButton && ((ToggleButton)mRemUsersPwd).isChecked() )
        {
            if( m_ayAccount.size() > 0 ) m_ayAccount.remove( maccountcode );
            m_ayAccount.addFirst( maccountcode );
            SaveAccountList();
        }
        if( m_pYlsMsgByte != null )
        {
            m_bLoginOk = true;
            m_pYlsMsg = new YlsMSG();
            int nBegin = 0;
            // A negative ReadData result means the bytes could not be parsed, so the message is
            // dropped.
            if( YlsMSG.ReadData( m_pYlsMsg, m_pYlsMsgByte, nBegin ) < 0 )
            {
                m_pYlsMsg = null;
            }
        }
        else
        {
            m_pYlsMsg = null;
        }
        // m_bLoginOk is true only when message bytes were supplied, and the message is sent
        // through TZTUIBaseVCMsg.OnMsg only if it parsed.
        if (m_bLoginOk)
        {
            YlsMSG pYlsMsg = null;
            if( m_pYlsMsg != null ) pYlsMsg = m_pYlsMsg;
            if( pYlsMsg != null )
            {
                TZTUIBaseVCMsg.OnMsg(pYlsMsg.message, pYlsMsg.wParam, pYlsMsg.lParam);
            }
        }
    }
    /**
     * Rebuilds the server account list from the answer grid. Columns are account, type, cell
     * index, cell name and an optional need-password flag; rows with fewer than four columns are
     * skipped. The selection is restored by matching the current field text.
     */
    void OnGetServerAccount()
    {
        if( m_pJyAnsData == null ) return ;
        m_ayAccountList.clear();
        m_iSelectAccount = -1;
        strtxk = "";
        String strAccount = m_account.getText().toString();
        LinkedList<String[]> ayGridData = m_pJyAnsData.GetGridData();
        if( ayGridData != null )
        {
            int nLineCount = ayGridData.size();
            for( int i = 0 ; i < nLineCount ; i ++ )
            {
                String[] ayRows = ayGridData.get( i ) ;
                int nCount = ayRows.length;
                if( nCount < 4 ) continue;
                // Using the list size rather than i keeps indices aligned with m_ayAccountList
                // when short rows are skipped, which is what strtxk and the picker's index rely
                // on.
                int nIndex = m_ayAccountList.size();
                ZJAccountInfo pZJ = new ZJAccountInfo();
                pZJ.m_account = ayRows[0];
                if( strAccount != null && strAccount.length() > 0 )
                {
                    if( strAccount.compareTo( pZJ.m_account ) == 0 )
                    {
                        m_iSelectAccount = nIndex;
                    }
                }
                pZJ.m_accountType = ayRows[1];
                pZJ.m_cellIndex = ayRows[2];
                pZJ.m_cellName = ayRows[3];
                if( nCount >= 5 )
                {
                    pZJ.m_needComPwd = ayRows[4];
                    String strdata = pZJ.m_needComPwd;
                    if( strdata != null )
                    {
                    	if( strdata.compareTo( "1" ) == 0 )
                    	{
                    		strtxk=strtxk+nIndex+"|";
                    		// Row 0 sets txboolean as the default; after the loop it is set again
                    		// from the row that OnDealResult will select.
                    		if(nIndex==0)
                    		{
                    			txboolean = true;
                    		}
                    	}
                    }
                }
                m_ayAccountList.add( pZJ );
            }
        }
        if( m_ayAccountList.size() > 0 )
        {
            // Example: rows A (flag "0") and B (flag "1") with field text "B" give
            // m_iSelectAccount 1, strtxk "1|" and txboolean true.
            ZJAccountInfo pSel = m_ayAccountList.get( m_iSelectAccount < 0 ? 0 : m_iSelectAccount );
            txboolean = "1".equals( pSel.m_needComPwd );
        }
        else
        {
            txboolean = false;
        }
        m_Refresh = TActionState.TRefreshDealResult;
        OnRefresh();
    }
    /**
     * Replaces the shared bank data from the login answer: it clears old entries, stores the
     * token, adds banks and currency types from each grid row, and finally records the account and
     * password.
     */
    public void SaveBankToDealerInfo( TZTJYAnsData pInfo )
    {
        if( pInfo == null ) return;
        ExchangeDealAns.RemoveAllInfo();
        ExchangeDealAns.SetToken( pInfo.GetToken() );
        // 银证信息表单
        boolean bHavePWFlag = false;
        LinkedList<String[]> ayGridData = pInfo.GetGridData();
        {
            int nLineCount = ayGridData == null ? 0 : ayGridData.size();
            // Row 0 is skipped and reading starts at row 1.
            for( int i = 1 ; !bHavePWFlag && i < nLineCount ; i ++ )
            {
                String[] ayRows = ayGridData.get( i ) ;
                int nCount = ayRows.length;
                if( nCount < 4 ) continue;
                String strItem = ayRows[0];
                // Only row 1's first column decides ReceiveBankInfoSuc; if row 1 has fewer than
                // four columns, the call is never made.
                if( i == 1 )
                {
                   if( strItem == null || strItem.length() < 1 )
                   {
                      ExchangeDealAns.ReceiveBankInfoSuc( false );
                   }
                   else 
                   {
                       ExchangeDealAns.ReceiveBankInfoSuc( true );
                   }
                }
                // The fifth column is optional; an empty string is passed when it is absent.
                if (nCount > 4) {
                	ExchangeDealAns.AddBank( ayRows[1], ayRows[0], ayRows[4] );
				} else {
					ExchangeDealAns.AddBank( ayRows[1], ayRows[0], "" );
				}
                ExchangeDealAns.AddMoneyType( ayRows[3], ayRows[2] );
                // Links bank (column 1) and currency type (column 3) both ways, so either can be
                // looked up from the other.
                ExchangeDealAns.AddBankToMoney( ayRows[1], ayRows[3]);
                ExchangeDealAns.AddMoneyToBank( ayRows[3], ayRows[1]);
            }
        }
        ExchangeDealAns.SetAccount( m_account.getText().toString() );
        ExchangeDealAns.SetAccountPassword( m_pass.getTag( R.string.tztpasstag ).toString() );
    }
    /**
     * Tapping the account field fetches the list when it is empty; otherwise it opens the picker.
     */
    public View.OnClickListener setOnAccountClickListener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tzt_logname_in:
				if( m_ayAccountList.size() <= 0 )
				{
					// 向服务器请求账号
	   				tztActivityjylogin.this.FlushPage();
				}
				else
				{
					showAccount();
				}
				break;
			}
		}
    	
    };
    /**
     * Lists the account strings in an AlertDialog built on the base class's resTextAdapter layout;
     * the choice is handled by mListDialogClick.
     */
    public void showAccount()
    {
    	String aySection[] = new String[m_ayAccountList.size()];
    	for( int i = 0 ;i < m_ayAccountList.size() ; i ++ )
    	{
    		aySection[i] = m_ayAccountList.get(i).m_account;
    	}
    	ArrayAdapter<String> pCmyAdapter =    
            new ArrayAdapter<String>(  
            		this,resTextAdapter, aySection);  
    	pCmyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);    
    	new AlertDialog.Builder( this ).setTitle( "请选择交易帐号" ).setAdapter( pCmyAdapter, mListDialogClick).create().show();
    }
    private DialogInterface.OnClickListener  mListDialogClick = new DialogInterface.OnClickListener() 
    {
        @Override
        public void onClick(DialogInterface dialog, int which) 
        {
        	// Sets the selection, shows the extra password row only if the chosen index appears in
        	// strtxk, and puts the chosen account in the field.
        	if( m_ayAccountList.size() > which )
        	{
        		m_iSelectAccount = which;
            	boolean txselect = false;
            	// Exact matching avoids substring hits: with strtxk "0|12|", which 2 matches
            	// nothing, while which 12 shows the row. An empty strtxk splits into one empty
            	// item and matches no index.
            	String[] str_login = strtxk.split("\\|");
            	for (int i = 0; i < str_login.length; i++) {
            		String strid = "";
            		strid = strid+which;
        			if (str_login[i].equals(strid)) {
						txselect = true;
					}
				}
            	if(txselect){
        			mLogintxLay.setLayoutParams(LP_Fill);
        		}else{
        			mLogintxLay.setLayoutParams(LP_Hide);
        		}
        		m_account.setText( m_ayAccountList.get( m_iSelectAccount ).m_account );
        	}
        }
    };
}
