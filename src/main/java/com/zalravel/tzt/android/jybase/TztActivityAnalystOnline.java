/*
 * Shows a paged list of questions and analyst answers, and lets the user send a new question.
 * Filter buttons and the paging toolbar change fields of one shared TztInteractComunity in place
 * and then call queryQuestions, which builds mStrReq and issues RequestData. The reply comes back
 * through OnUpdateData, which calls OnRefresh, and OnRefreshUI turns the grid into one block of
 * text in messageText. A question goes out by SMS when IsHaveTradeLogin(65536L) is false, and
 * through askOnline when it is true. The personal filters first go through SystermLogin, which
 * opens a login screen when the needed login is absent.
 */
package com.zalravel.tzt.android.jybase;

import android.content.Intent;
import android.os.Bundle;
import android.telephony.gsm.SmsManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalravel.R;
import com.zalravel.tzt.android.app.tztActivityManager;
import com.zalravel.tzt.android.base.CDisplayObject;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.base.TZTToolBarAction;
import com.zalravel.tzt.android.base.TZTUIBaseVCMsg;
import com.zalravel.tzt.android.hqbase.YlsMSG;

import java.util.LinkedList;

public class TztActivityAnalystOnline extends tztActivityjyBase{

	private Button sendButton,sendButton2,freeActivate;
	private Button mineButton,allButton,answeredButton,unansweredButton;
	private TextView messageText;
	private EditText sendText;
	/**
	 * Holds the current filter and page offset. Every query reads it, so clicks and paging must
	 * change its fields before they re-query.
	 */
	TztInteractComunity tztInteractComunity; 
	private String phoneNumber = "106900000000";
	public static CDisplayObject g_pDisplayObj = new CDisplayObject();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tzt_analyst_online);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		initView();
		// The same IsHaveTradeLogin(65536L) test later decides in onClick whether a question goes
		// by SMS or by request, so this layout switch follows that choice.
		if(ExchangeDealAns.IsHaveTradeLogin(65536L)){
		    LinearLayout layout = (LinearLayout)findViewById(R.id.sendLayout);
		    layout.setVisibility(View.GONE);
			sendButton2.setVisibility(View.VISIBLE);
			sendText.setHint(null);
		}
		// 3587 is used when the launching Intent has no tztActivityKind extra; SystermLogin
		// attaches the same value as its YlsMSG message.
		ActivityKind = getIntent().getIntExtra("tztActivityKind", 3587);
        SetTitle();
        initToolBar();
        // This object must exist before queryQuestions and before any click or toolbar callback,
        // because they all dereference it without a null check.
        tztInteractComunity = new TztInteractComunity();
        queryQuestions(tztInteractComunity);
	}
	   @Override
	    public void BackPage()
	    {
	        // On the first page the press does nothing; otherwise the offset steps back one page,
	        // e.g. 4 becomes 2 with max_count 2.
	        if (tztInteractComunity.startPos != 0 ) {
	        	tztInteractComunity.startPos = tztInteractComunity.startPos - tztInteractComunity.max_count;
	        	queryQuestions(tztInteractComunity);
			}
	    }
	    @Override
	    public void FlushPage()
	    {
	    	// Refresh returns to the first page but keeps the current filter fields.
	    	tztInteractComunity.startPos = 0;
	    	queryQuestions(tztInteractComunity);
	    }
	    @Override
	    protected void onRoot()
	    {
	        // Root and back both send message 3400 through TZTUIBaseVCMsg.
	        TZTUIBaseVCMsg.OnMsg(3400,0,0);
	    }
	    @Override
	    public void NextPage()
	    {
	    	// Steps forward one page, e.g. 0 becomes 2 with max_count 2; the filter fields stay as
	    	// they are.
	    	tztInteractComunity.startPos = tztInteractComunity.startPos + tztInteractComunity.max_count;
	    	queryQuestions(tztInteractComunity);
	    }
	    @Override
	    protected void onReturnBack()
	    {
	        TZTUIBaseVCMsg.OnMsg(3400,0,0);
	    }
	    @Override
	    protected void onOption()
	    {
	        super.onOption();
	        // Opens the tzt_analyst_options entry of the menu inflated in onCreateOptionsMenu, as
	        // if the user had tapped it.
	        mMenu.performIdentifierAction(R.id.tzt_analyst_options, 0);
	    }
	    @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	        getMenuInflater().inflate(R.menu.tztanalystmenu, menu);
	        return super.onCreateOptionsMenu(menu);
	    }
	    @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	    	Intent intent;
	        int item_id = item.getItemId();
	        // Only two items are handled here, and the base class still receives every item,
	        // handled ones included.
	        switch (item_id) {
	        case R.id.tzt_analyst_selfstock:
	        	onOpenUserStock();
	            break;
	        case R.id.tzt_analyst_index:
	        	intent = tztActivityManager.activityIntent("tzttrade");
	        	// activityIntent can return null, in which case nothing is started.
	        	if (intent != null) {
					startActivity(intent);
				}
	        	break;
	        default:break;
	        }
	        return super.onOptionsItemSelected(item);
	    }
	
	/**
	 * Binds the seven buttons and the two text views and routes every button to the one shared
	 * listener. It must run after setContentView and before onCreate touches sendButton2 and
	 * sendText.
	 */
	private void initView(){

		mineButton = (Button) findViewById(R.id.myAll);
		allButton = (Button) findViewById(R.id.allAnswered);
		answeredButton = (Button) findViewById(R.id.answered);
		unansweredButton = (Button) findViewById(R.id.unanswered);
		sendButton = (Button) findViewById(R.id.send1);
		sendButton2 = (Button) findViewById(R.id.send2);
		freeActivate = (Button) findViewById(R.id.freeActivate);
		
		sendText = (EditText) findViewById(R.id.tzt_question);
		messageText = (TextView) findViewById(R.id.tzt_message);
		
		mineButton.setOnClickListener(onClick);
		allButton.setOnClickListener(onClick);
		answeredButton.setOnClickListener(onClick);
		unansweredButton.setOnClickListener(onClick);
		sendButton.setOnClickListener(onClick);
		sendButton2.setOnClickListener(onClick);
		freeActivate.setOnClickListener(onClick);
	}

	/**
	 * One listener dispatches on the view id. Each filter case sets op_type, status and direction
	 * and resets startPos to 0, so a new filter always starts on the first page.
	 */
	private View.OnClickListener onClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			switch (v.getId()) {
			// The personal filters copy the current login's mobile code into the request. They
			// query only when SystermLogin returns false, that is, when the login already exists
			// or no login Intent could be built. status is "!" here, unlike "0" and "1" in the
			// unanswered and answered cases.
			case R.id.myAll://我全部问的
				tztInteractComunity.mobileCode = ExchangeDealAns.m_SysLoginData.m_mobilecode;
				tztInteractComunity.startPos = 0;
				tztInteractComunity.op_type = "1";
				tztInteractComunity.status = "!";
				tztInteractComunity.direction = "1";
				Log.v("mStrReq", "-------"+mStrReq);
				if(SystermLogin() == false){
					queryQuestions(tztInteractComunity);
				}
				break;
			// This view sends op_type "0" without a login check and leaves mobileCode as an
			// earlier case or the constructor set it.
			case R.id.allAnswered: //全部已答
				tztInteractComunity.startPos = 0;
				tztInteractComunity.op_type = "0";
				tztInteractComunity.direction = "1";
				tztInteractComunity.status = "1";
				queryQuestions(tztInteractComunity);
				break;
			case R.id.unanswered://我未答的
				tztInteractComunity.mobileCode = ExchangeDealAns.m_SysLoginData.m_mobilecode;
				tztInteractComunity.startPos = 0;
				tztInteractComunity.op_type = "1";
				tztInteractComunity.status = "0";
				tztInteractComunity.direction = "1";
				if(SystermLogin() == false){
					queryQuestions(tztInteractComunity);
				}
				break;
			case R.id.answered://我已答的
				tztInteractComunity.mobileCode = ExchangeDealAns.m_SysLoginData.m_mobilecode;
				tztInteractComunity.startPos = 0;
				tztInteractComunity.op_type = "1";
				tztInteractComunity.status = "1";
				tztInteractComunity.direction = "1";
				if(SystermLogin() == false){
					queryQuestions(tztInteractComunity);
				}
				break;
			case R.id.send2://发问
			case R.id.send1:
				 // Without that login the question goes out as an SMS to phoneNumber, prefixed
				 // with "zalravel".
				 if (!ExchangeDealAns.IsHaveTradeLogin(65536L)) {
					                SmsManager smsMgr = SmsManager.getDefault();
                                    if (sendText.getText().toString() != null && sendText.getText().length() >0){
                                   	  smsMgr.sendTextMessage(phoneNumber,null,"zalravel"+sendText.getText().toString(), null, null);
		                              Toast.makeText(getApplicationContext(),"发送成功！", Toast.LENGTH_SHORT).show();
                                    }else{
                                    	 Toast.makeText(getApplicationContext(),"发送失败！", Toast.LENGTH_SHORT).show();
                                    }
				}else{
				    // With the login, the text travels in grid with op_type " " through askOnline.
				    // The success toast shows as soon as the request is issued, before any reply
				    // arrives.
				    if (sendText.getText().toString() != null && sendText.getText().length() >0){
                        tztInteractComunity.mobileCode = ExchangeDealAns.m_SysLoginData.m_mobilecode;
                        tztInteractComunity.op_type = " ";
                        tztInteractComunity.grid =  sendText.getText().toString();
                        askOnline(tztInteractComunity);
                        Toast.makeText(getApplicationContext(),"发送成功！", Toast.LENGTH_SHORT).show();
				    }else{
						 Toast.makeText(getApplicationContext(),"发送失败！", Toast.LENGTH_SHORT).show();
					}
				}
				// The input box is cleared in every branch, including the empty-text failure.
				sendText.setText("");
				break;
			case R.id.freeActivate:
				// Activation starts the login flow only when the 65536 login is absent, and the
				// result of SystermLogin is ignored.
				if (!ExchangeDealAns.IsHaveTradeLogin(65536L)) {
					SystermLogin();
				}
				break;
			default:
				break;
			}
		}
	};
	@Override
	protected void OnRefreshUI() {
		// Each column is looked up by an index name that the reply carries. getValue turns a
		// missing index into an empty string, so absent columns print as blanks.
		LinkedList<String[]> ayGrid =  m_pJyAnsData.GetGridData();
		if (ayGrid != null) {
			int row = ayGrid.size();
			StringBuffer sb = new StringBuffer();
			if (row != 0) {
			for(int i = 0; i < row; i++){
				// Row 0 is skipped only when startPos is 0. The first page therefore shows rows
				// from index 1 on, while later pages show every row.
				if (i!=0 || tztInteractComunity.startPos != 0) {
					String[] str = (String[])ayGrid.get(i);
					int index = m_pJyAnsData.GetIntValue("dateindex", -1);
					String strDay = changeDate(getValue(str,index));
					index = m_pJyAnsData.GetIntValue("timeindex", -1);
					String strTime = changeTime(getValue(str,index));
					index = m_pJyAnsData.GetIntValue("and_dateindex", -1);
					String ansDay = changeDate(getValue(str,index));
					index = m_pJyAnsData.GetIntValue("and_timeindex", -1);
					String ansTime = changeTime(getValue(str,index));
					index = m_pJyAnsData.GetIntValue("mobile_telindex", -1);
					String strMobile = getValue(str,index);
					// Only the last four digits are kept behind a star, e.g. "12345678" becomes
					// "*5678". Numbers of four characters or fewer are shown unchanged.
					int len = strMobile.length();
					if (len > 4) {
						strMobile = strMobile.substring(len-4);
						strMobile = "*"+strMobile;
					}
					sb.append(strMobile);
					sb.append("问：");
					index = m_pJyAnsData.GetIntValue("questionindex", -1);
					sb.append(getValue(str,index));
					sb.append(" ");
					sb.append("["+strDay+"  "+strTime+"]");
					sb.append("\n");
					index = m_pJyAnsData.GetIntValue("statusindex", -1);
					// The answer line is added only when the status column reads 已答. The answer
					// time is printed only when the row has more than 8 columns.
					if (getValue(str,index).equals("已答")) {
						index = m_pJyAnsData.GetIntValue("operatorindex", -1);
						sb.append(getValue(str,index));
						sb.append("分析师答：");
						index = m_pJyAnsData.GetIntValue("contentindex", -1);
						sb.append(getValue(str,index));
						sb.append(" ");
						if (str.length > 8) {
							sb.append("["+ansDay+"  "+ansTime+"]");
						}
					}
					sb.append("\n\n");
				}
			}
			}
			messageText.setText(sb.toString());
			// The grid and value maps are emptied after the text is set. When GetGridData returns
			// null, nothing is cleared and the text stays as it was.
			m_pJyAnsData.mGridMap.clear();
			m_pJyAnsData.mValueMap.clear();
		}
	}
	/**
	 * Formats a time given as six digits in pairs joined by colons, e.g. "93005" is padded to
	 * "093005" and becomes "09:30:05". Blank input is returned untouched, and any other length
	 * gives "".
	 */
	public String changeTime(String strTime) {
		String pTime = "";
		if (strTime.trim().equals("")) {
			return strTime;
		}
		if (strTime.length() == 5) {
			strTime = 0 + strTime;
		}
		if (strTime.length() == 6) {
			for (int i = 0; i < strTime.length(); i+=2) {
				String strTemp = strTime.substring(i,(i+2));
				pTime = pTime + strTemp;
				if (i != 4) {
					pTime = pTime + ":";
				}
			}
		}
		return pTime;
	}
	/**
	 * Splits an 8-character value into 4-2-2 parts joined by hyphens, e.g. "12345678" becomes
	 * "1234-56-78". Blank input is returned as it is, and other lengths give "".
	 */
	public String changeDate(String strTemp) {
		String pTemp = "";
		if (strTemp.trim().equals("")) {
			return strTemp;
		}
		if (strTemp.length() == 8) {
			pTemp = pTemp + strTemp.substring(0,4);
			pTemp = pTemp + "-";
			pTemp = pTemp + strTemp.substring(4,6);
			pTemp = pTemp + "-";
			pTemp = pTemp + strTemp.substring(6,8);
		}
		return pTemp;
	}
	@Override
	public boolean OnUpdateData(byte[] pData, TZTJYAnsData pJyAnsData,
			int nLen) {
		// The base class parses the reply first, and only then does OnRefresh redraw the screen
		// from that parsed data; the base result is passed through.
		boolean bRet = super.OnUpdateData(pData, pJyAnsData, nLen);
		OnRefresh();
		return bRet;
	}
	/**
	 * mStrReq must be built before RequestData(null) is called, and askOnline follows the same
	 * order. The reply arrives later through OnUpdateData.
	 */
	public void queryQuestions(TztInteractComunity pComunity){
		 mStrReq = ExchangeDealRequest.analystOnline(pComunity);
		 Log.v("mStrReq", "-------"+mStrReq);
		 RequestData(null);
	}
	public void askOnline(TztInteractComunity pComunity){
		 mStrReq = ExchangeDealRequest.askOnline(pComunity);
		 Log.v("mStrReq", "-------"+mStrReq);
		 RequestData(null);
	}
	/**
	 * Places option, previous page, next page, home and refresh actions in toolbar slots 1 to 5.
	 */
	public void initToolBar(){
        AddToolBarItem("选项", TZTToolBarAction.TZTTBAR_LOCATION_1,TZTToolBarAction.TZTTBAR_ACTION_OPTION);
        AddToolBarItem("上页", TZTToolBarAction.TZTTBAR_LOCATION_2,TZTToolBarAction.TZTTBAR_ACTION_PREVPAGE);
        AddToolBarItem("下页", TZTToolBarAction.TZTTBAR_LOCATION_3,TZTToolBarAction.TZTTBAR_ACTION_NEXTPAGE);
        AddToolBarItem("首页", TZTToolBarAction.TZTTBAR_LOCATION_4,TZTToolBarAction.TZTTBAR_ACTION_HOME);
        AddToolBarItem("刷新", TZTToolBarAction.TZTTBAR_LOCATION_5,TZTToolBarAction.TZTTBAR_ACTION_REFRESH);
	}
	/**
	 * Returns false when the login needed for the current mode exists: 65536 when
	 * CZZSystem.g_hqlogin is set, 458752 otherwise. Without it, an Intent for key 3201 carrying a
	 * YlsMSG with message 3587 is started and true is returned. If activityIntent gives null,
	 * false is returned, so callers go on to query anyway.
	 */
	public static boolean SystermLogin()
	{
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
          	pMsg.message = 3587;
          	String strKind = "";
			Intent intent = tztActivityManager.activityIntent(3201, strKind);
			if (intent == null) {
				bSystermLogin = false;
			}else{
				intent.putExtra("YlsMsg", pMsg.GetBytes()); 
	    		tztActivityManager.getActivityManager().startActivity(intent);
	    		bSystermLogin = true;
			}
         }
		return bSystermLogin;
	}
	/**
	 * -1 is the default that OnRefreshUI passes to GetIntValue. That value, and an index past the
	 * end of the row, both yield "" instead of throwing.
	 */
	public String getValue(String[] str,int index){
		if (index == -1 || index >= str.length) {
			return "";
		}
		return str[index];
	}
}
