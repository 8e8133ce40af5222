/*
 * Lets the user find a stock by typing a code or letters, and lists up to ten matches as name and
 * code rows in a table. The table starts with copies of the recently viewed stocks. Each edit
 * starts a search, either at once when the trimmed input has six characters or through a
 * one-second delayed runnable. doQueryWithString searches the local stock list first and asks the
 * server only when nothing matches; the server's reply comes back through OnUpdateData. Both paths
 * fill m_pQueryInfo, which OnRefreshUI draws and OnClickSelect reads by row index. In
 * search-and-add mode a chosen stock posts message 3455 unless CUserStock already holds it;
 * otherwise it is opened through TZTUIBaseVCMsg.OnMsg.
 */
package com.zalravel.tzt.android.app;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.zalravel.R;
import com.zalravel.tzt.android.base.BytesClass;
import com.zalravel.tzt.android.base.CDealInitStock;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.base.CommNotify;
import com.zalravel.tzt.android.base.TActionState;
import com.zalravel.tzt.android.base.TZTUIBaseVCMsg;
import com.zalravel.tzt.android.hqbase.CUserStock;
import com.zalravel.tzt.android.jybase.tztActivityAppConstant;
import com.zalravel.tzt.android.structs.CodeInfo;
import com.zalravel.tzt.android.structs.DataHead;
import com.zalravel.tzt.android.structs.StockInitInfo;
import com.zalravel.tzt.android.structs.StockUserInfo;

import java.util.LinkedList;

/***********************************
 *
 * 股票查询界面
 *
 ***********************************/
public class tztActivityQueryStock extends tztActivityTztHqBase implements CommNotify {

    EditText m_CodeText;   

    /**
     * Number of table rows built, and the cap on rows taken from a server reply; pViewGroup keeps
     * two TextViews per row, so its 20 slots are 10 rows times 2.
     */
    private final int nMaxRow = 10;
    /**
     * Current results; row i of the table shows entry i, so local results past index 9 are never
     * shown.
     */
    public StockUserInfo[] m_pQueryInfo = null;
    public int m_nActivePos = 0;
    private TextView[] pViewGroup = null;
    /**
     * Read from the intent extra "searchAndAddSotck"; it turns a selection into an add to the
     * user's stocks and changes what onExit sends.
     */
    private boolean m_bSearchAndAdd = false;
    private int preActivityKind = 0;
    /**
     * Delay in milliseconds before searching input that is not six characters long.
     */
    long mDifTime = 1000l;
    /**
     * Set only by OnUpdateData when a search-and-add reply held exactly one stock; OnRefreshUI
     * acts on it and clears it.
     */
    boolean m_bfindone = false;

    private Handler handler = new Handler();

    private Runnable runnable = new Runnable() {
        public void run() { 
            OnRequestCode();
            handler.removeCallbacks(runnable); 
        } 
    };

    // 输入框按下确认键或回车键时的处理
    private View.OnKeyListener mEditTextKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only key-up of Enter or D-pad centre is handled; any other key returns false so the
            // EditText keeps its default handling.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:
                        return OnKeyDownOkPress(v);
                    default:
                        break;
                }
            }
            return false;
        }
    };

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityKind = getIntent().getIntExtra("tztActivityKind", 3408);
        preActivityKind = getIntent().getIntExtra("tztPreActivityKind", 0);
        m_bSearchAndAdd = getIntent().getBooleanExtra("searchAndAddSotck", false);
        setContentView(R.layout.tztquerystockactivity);

        SetTitle();
        m_Pub.appendButtonEventHandler(this);

        m_vklayout = (LinearLayout) findViewById(R.id.tztquerystocklayout);
        m_CodeText = (EditText) findViewById(R.id.tztItem);
        m_CodeText.setOnKeyListener(mEditTextKeyListener);
        // With g_VERSDK set, TYPE_NULL keeps the system keyboard from opening, and focus and taps
        // on the field or the layout go to the base class listeners.
        if (CZZSystem.g_VERSDK) {
        	m_CodeText.setInputType(InputType.TYPE_NULL);
        	m_CodeText.setTag("STOCK");
        	m_CodeText.setOnFocusChangeListener(setOnEditFocusListener);
        	m_CodeText.setOnClickListener(setOnEditClickListener);
        	m_vklayout.setOnClickListener(setOnEditClickListener);
        }
        
        m_CodeText.setFocusable(true);
        SetTextChanged(m_CodeText);
        // 显示最近查看的股票
        if (m_pQueryInfo == null && CUserStock.m_ayRecentStock != null) {
            // Each recent stock is copied into a new StockUserInfo; with an empty list the array
            // stays null, the loop does not run and every row is drawn blank.
            int nSize = CUserStock.m_ayRecentStock.size();
            if (nSize > 0)
                m_pQueryInfo = new StockUserInfo[nSize];

            for (int i = 0; i < nSize; i++) {
                StockUserInfo pStock = CUserStock.m_ayRecentStock.get(i);
                
                m_pQueryInfo[i] = new StockUserInfo();
                m_pQueryInfo[i].Copy(pStock);
            }
        }

        OnRefreshUI();
    }


    @Override
    protected void onPause() {
        super.onPause();

        // Pairs with onResume, so button events reach this activity only while it is in the
        // foreground.
        if (m_Pub != null)
            m_Pub.removeButtonEventHandler(this);
    }


    @Override
    protected void onResume() {
        super.onResume();

        if (m_Pub != null)
            m_Pub.appendButtonEventHandler(this);
    }

    @Override
    protected void onDestroy() {
        m_Pub.removeButtonEventHandler(this);

        // Cancels any pending delayed search so OnRequestCode cannot run after the activity is
        // gone.
        if (handler != null) {
            handler.removeCallbacks(runnable);

            runnable = null;
            handler = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean OnKeyDownOkPress(View v)
    {
        return super.OnKeyDownOkPress(v);		
    }

    // -------------------------------------------------------------
    // 功能: 设置Edit的内容改变消息响应
    // -------------------------------------------------------------
    private void SetTextChanged(EditText edittext)
    {          
        edittext.addTextChangedListener(       
            new TextWatcher(){
                public void afterTextChanged(Editable v)
                {  
                    OnTextChanged(v);
                } 
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {}
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {} 
            });  
    }

	protected void OnTextChanged(Editable inputField) {
		// Compares the Editable by identity, so only edits to m_CodeText start a search.
		if (inputField == m_CodeText.getText()) {
			String strCode = inputField.toString().trim();
			strCode = strCode.toUpperCase();
			// For example, typing "60000" posts the delayed run, and the next digit making
			// "600000" searches at once. Every short edit posts one more delayed run, and the
			// first run to fire removes the others.
			if (strCode != null && strCode.length() == 6){
				OnRequestCode();
			}
			else
				handler.postDelayed(runnable, mDifTime);
		}
	}

    // 请求股票搜索
    private void OnRequestCode() {
    	
    	// Drops pending delayed runs so an immediate search is not followed by a duplicate one.
    	handler.removeCallbacks(runnable); 
    	
    	CodeInfo pCode = new CodeInfo();
    	String strCode = m_CodeText.getText().toString().trim();
    	
    	// Empty input sends no search and leaves the previous results on screen.
    	if(strCode.length() > 0) {
	    	pCode.m_cCode = strCode.toUpperCase();
	    	pCode.m_cCodeType = 4096;
	    	doQueryWithString(pCode);
    	}
    }

    // 点击选择股票
    private void OnClickSelect(int iIndex) {
        // Blank rows carry tag -1 and fail the iIndex >= 0 check, so tapping one does nothing.
        if (iIndex >= 0 && m_pQueryInfo != null && iIndex < m_pQueryInfo.length && m_pQueryInfo[iIndex] != null) {
            StockUserInfo pStock = new StockUserInfo();
            pStock.Copy(m_pQueryInfo[iIndex]);
            SetStockUserInfo(pStock);

            m_nActivePos = iIndex;

            // 处理查询股票自选股功能
            if (m_bSearchAndAdd) {
                if (CUserStock.InUserStock(pStock)) {
                    AfxMessageBox("已经存在!");
                } else {
                    TZTUIBaseVCMsg.OnMsg(3455, pStock, 1);
                }
            } else {
            	
            	getInfoConstant( pStock );
            	TZTUIBaseVCMsg.OnMsg(3409, pStock, 1);
            }
        }
    }

    @Override
    protected void OnRefreshUI() 
    {
        // TRefreshDealResult has no break and falls into TRefreshNone, so the table is redrawn
        // after every result.
        switch (m_Refresh) {
            case TRefreshDealResult:
            	// 搜索并添加时只找到一只股票，直接打开
            	if(m_bfindone)
            	{
            		StockUserInfo pStock = new StockUserInfo();
            		pStock.Copy( m_pQueryInfo[0] );
            		
                    if (CUserStock.InUserStock(pStock)) {
                        AfxMessageBox("已经存在!");
                    } else {
                        TZTUIBaseVCMsg.OnMsg(3455, pStock, 1);
                    }
                    // Clearing the field fires OnTextChanged with empty text; the delayed
                    // OnRequestCode then finds nothing to search.
                    m_CodeText.setText("");
                    m_bfindone = false;
            	}	
                ((LinearLayout) findViewById(R.id.tztquerystock_lastvisit)).setVisibility(View.INVISIBLE);
            case TRefreshNone:
                TableLayout tableLayout = (TableLayout)findViewById(R.id.tztTableLayout);
                tableLayout.setStretchAllColumns(true);
                boolean bAdd = false;

                // Rows are inflated only on the first pass; later refreshes only rewrite their
                // texts and tags.
                if (pViewGroup == null) {
                    pViewGroup = new TextView[20];
                    bAdd = true;
                }

                for (int i = 0; i < nMaxRow; i++) {
                    if(bAdd) {
                        TableRow tableRow = (TableRow)LayoutInflater.from(this).inflate(
                                                                                        R.layout.tzt_querystock_list_items, null);
                        this.pViewGroup[i*2] = (TextView) tableRow.findViewById(R.id.tzt_querystock_list_col1);
                        this.pViewGroup[i*2+1] = (TextView) tableRow.findViewById(R.id.tzt_querystock_list_col2);

                        pViewGroup[i*2].setText("");
                        pViewGroup[i*2+1].setText("");
                        tableLayout.addView(tableRow);
                        tableRow.setOnClickListener(mTableRowClick);
                    }

                    // Rows past the end of the results are blanked and tagged -1.
                    if (m_pQueryInfo == null || m_pQueryInfo.length <= i || m_pQueryInfo[i] == null) {
                        pViewGroup[i*2].setText("");
                        pViewGroup[i*2].setTag(-1);
                        pViewGroup[i*2+1].setText("");
                    } else {
                        StockUserInfo pStock = new StockUserInfo();
                        pStock.Copy( m_pQueryInfo[i]);
                        pViewGroup[i*2].setText(pStock.GetName());
                        // mTableRowClick reads the tag from the row's first child and expects this
                        // index or -1.
                        pViewGroup[i*2].setTag(Integer.valueOf(i));
                        pViewGroup[i*2+1].setText(pStock.m_ciStockCode.m_cCode);
                    }
                }

            break;
            default:
            break;
        }

        super.OnRefreshUI();
    }

    // 表格行点击
    private View.OnClickListener mTableRowClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TableRow pTableRow = (TableRow)v;
            View   pView = pTableRow.getChildAt(0);
            if(pView != null)
            {
                // The tag becomes the index checked by OnClickSelect.
                Integer iTag = (Integer)pView.getTag();
                OnClickSelect(iTag.intValue());
            }
        }
    };

    // -------------------------------------------------------------
    // 功能: 处理股票搜索的返回数据
    // -------------------------------------------------------------
    @Override
    public void OnUpdateData(byte[] pData, DataHead phead, int nlen) {
        // Only replies keyed with this activity's hashCode, the key RequestData sends, are
        // handled.
        if (phead != null && phead.m_lKey == hashCode()) {
            try {
                tztActivityManager.StopProcess(this);

                int nBegin = 0;
                // The reply is a 2-byte count, 2 skipped bytes, then records read by
                // StockInitInfo.ReadData, which returns the next offset. A count of 25 keeps only
                // 10 rows.
                short m_nSize = BytesClass.BytesToShort(pData, nBegin);
                nBegin += 2;
                nBegin += 2;
                
                int iRowCount = Math.min(m_nSize, nMaxRow);

                m_pQueryInfo = null;
                m_pQueryInfo = new StockUserInfo[iRowCount];

                for (int i = 0; i < iRowCount; i++) {
                    StockInitInfo pInitInfo = new StockInitInfo();
                    nBegin = StockInitInfo.ReadData(pInitInfo, pData, nBegin);
                    // A failed read returns without a refresh and leaves later entries null;
                    // OnRefreshUI draws null entries as blank rows.
                    if (nBegin < 0) { 
                        return;
                    }
                    
                    m_pQueryInfo[i] = new StockUserInfo();
                    m_pQueryInfo[i] = pInitInfo.GetStockUserInfo();
                }

                m_nActivePos = 0;
                
                // One match: search-and-add defers to OnRefreshUI through m_bfindone; otherwise
                // the stock opens at once with message 3401.
                if (m_pQueryInfo.length == 1 && m_pQueryInfo[0] != null) {
                    StockUserInfo pStock = new StockUserInfo();
                    pStock.Copy(m_pQueryInfo[0]);
                    
                    m_nActivePos = 0;
                    if (m_bSearchAndAdd) {
                    	m_bfindone = true;
                    } else {
                    	getInfoConstant( pStock );
                    	TZTUIBaseVCMsg.OnMsg(3401, pStock, 1);
                    }
            	} 
                	
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            // The table is redrawn even after a single match has been opened.
            m_Refresh = TActionState.TRefreshDealResult;
            OnRefresh();
        }
    }
    
    /**
     * One shared tztActivityAppConstant that getInfoConstant reloads for each selected stock.
     */
    tztActivityAppConstant tztac = new tztActivityAppConstant();
    
    /**
     * For a non-null stock, resets the static MinerInfoCount to zero, sets the code and loads the
     * page; a null stock is ignored.
     */
    public void getInfoConstant( StockUserInfo pStock )
    {
    	if( pStock != null ){
    		tztActivityAppConstant.MinerInfoCount = 0;
    		tztac.setM_code( pStock.GetCode() );
   		 	tztac.LoadPage();
    	}
    }    

    public void RequestData(CodeInfo pCode) {
        // Passes hashCode as the key that OnUpdateData matches on the reply.
        m_Pub.m_pdealInitStock.GetStockNameByCode(pCode, hashCode());
    }

    @Override
    protected void onExit() {
        // In search-and-add mode, leaving sends message 3409 with the previous activity kind
        // instead of the base exit.
        if (m_bSearchAndAdd) {
        	tztActivityAppConstant.MinerInfoCount = 0;
            TZTUIBaseVCMsg.OnMsg(3409, preActivityKind, 3);
        } else
            super.onExit();
    }


    /**
     * 在本地搜索股票，无结果时向服务器请求
     */
	void doQueryWithString(CodeInfo pCode) {

		if (pCode == null || m_Pub == null
				|| m_Pub.m_pdealInitStock == null || pCode.m_cCode.length() <= 0)
			return;

		String	searchText1 = pCode.m_cCode;
		
		LinkedList<StockUserInfo> ayStock = new LinkedList<StockUserInfo>();
		int iCount = CDealInitStock.Search(searchText1, ayStock, 0);

		// No local match: ask the server, and the results arrive in OnUpdateData.
		if (iCount == 0) {
			// 发送获取股票名称消息
			RequestData(pCode);
			return;
		}

		int nMask = 0;
		// Input that starts with a digit counts as a code (nMask 0); a letter start counts as a
		// name or initials (nMask 1). A unique "600000" opens directly, while a unique letter
		// match is only listed.
		if (Character.isDigit(searchText1.charAt(0))) {
			nMask = 0;
		}
		else {	
			nMask = 1;
		}

		// Unlike the server path, local results are not capped at nMaxRow.
		m_pQueryInfo = null;
		m_pQueryInfo = new StockUserInfo[iCount];
		for(int i = 0; i < iCount; i++) {
		    m_pQueryInfo[i] = new StockUserInfo();
		    m_pQueryInfo[i] = ayStock.get(i);
		}

		m_nActivePos = 0;
		// Search-and-add never opens a match from here, even a single one; it always shows the
		// list instead.
		if (nMask== 0 && m_pQueryInfo.length == 1 && m_pQueryInfo[0] != null && !m_bSearchAndAdd) { 
		    StockUserInfo pStock = new StockUserInfo();
		    pStock.Copy(m_pQueryInfo[0]);
		    
		    m_nActivePos = 0;
            // 正常搜索
        	getInfoConstant(pStock);
			TZTUIBaseVCMsg.OnMsg(3409,pStock,1);
        }
        else {
			m_Refresh = TActionState.TRefreshDealResult;
			OnRefresh();
		}
	}
}
