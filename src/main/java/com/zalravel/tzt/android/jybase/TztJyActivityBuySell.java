/*
 * Runs a single stock order screen that switches between buying and selling, keeps a five-level
 * bid/ask panel beside the order fields, and sends the order after a confirmation dialog. A
 * six-character code triggers FlushPage, which sends a buy or sell inquiry. OnUpdateData accepts
 * only responses tagged with this activity's hashCode and passes them through OnRefresh to
 * OnDealResult, which chooses a handler from the response type and m_DatePickertype. The handlers
 * fill the account lists, quotes, price precision and buyable quantity that the price/count
 * buttons and CheckInPut later use. A confirmed dialog then reaches onDialogClick, which calls
 * OnSendBuySell to build and send the order.
 */
package com.zalravel.tzt.android.jybase;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.R;
import com.zalravel.tzt.android.base.CZZHsStruct;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.base.Color;
import com.zalravel.tzt.android.base.TActionState;
import com.zalravel.tzt.android.base.TZTToolBarAction;
import com.zalravel.tzt.android.base.TZTUIBaseVCMsg;
import com.zalravel.tzt.android.structs.ClickMaiMaiPrice;
import com.zalravel.tzt.android.widget.TztBuySellTextView;

import java.util.LinkedList;

public class TztJyActivityBuySell extends tztActivityjyBase {

	/**
	 * Account numbers from the last inquiry. pickerType and pickerStockNum are filled in the same
	 * loop, so one m_selectedIndex addresses all three lists.
	 */
	LinkedList<String> pickerData = new LinkedList<String>();
	LinkedList<String> pickerType = new LinkedList<String>();
	/**
	 * Available quantity per account, in the same order as pickerData; the selected entry is shown
	 * in countText.
	 */
	LinkedList<String> pickerStockNum = new LinkedList<String>();
	/**
	 * Codes from the stock-list query, kept aligned with pickerStockName so a dialog row index
	 * maps back to its code.
	 */
	LinkedList<String> pickerStockCode = new LinkedList<String>();
	LinkedList<String> pickerStockName = new LinkedList<String>();
	/**
	 * Every quote view whose text a clear must wipe: the price views added through
	 * SetListenerValue, plus the count views added in onCreate.
	 */
	LinkedList<TextView> TextViewArray = new LinkedList<TextView>();
	/**
	 * Code of the stock last inquired; FlushPage compares against it to decide whether the code
	 * changed.
	 */
	String m_nsCurCode = "";
	/**
	 * True when the latest inquiry is for a different code than before; dealInquireStock then
	 * always loads a fresh price instead of keeping the typed one.
	 */
	boolean m_bNewCode = false;
	/**
	 * Cleared by FlushPage and set again when a price response arrives; it controls whether
	 * dealInquireStock overwrites a non-empty price field for an unchanged code.
	 */
	boolean m_bRefresh = true;
	double m_dPrice = 0.0;
	/**
	 * Last quantity written by SetPriceVolumn, stored as a whole number.
	 */
	long m_dCount = 100;
	/**
	 * Usable funds from the inquiry or fund query; zero or less turns off the max-buyable
	 * calculation in OnTextChanged.
	 */
	double m_dFund = 0.0;
	double m_dcanCount = 0.0;
	/**
	 * Price steps per unit (10 to the power dotValid). It scales the price to whole ticks in
	 * doUpPrice and doDownPrice.
	 */
	float moveStep = 100;
	/**
	 * Decimal places used when a price is formatted; dealInquireStock sets it together with
	 * moveStep.
	 */
	int dotValid = 2;
	/**
	 * Best opposite-side price (ask-1 when buying, bid-1 when selling) that dealInquireStock
	 * proposes for the price field.
	 */
	String sealAndBuyPrice = "";
	double COMMRATE = 1.003;
	/**
	 * Order side. It picks the inquiry and order requests, the title, whether the stock picker is
	 * shown and whether quantities are rounded to 100.
	 */
	boolean isBuyStock ; 
	private TztBuySellTextView[] buyText = new TztBuySellTextView[5];
	private TztBuySellTextView[] buyCountText = new TztBuySellTextView[5];

	private TztBuySellTextView[] sellText = new TztBuySellTextView[5];
	private TztBuySellTextView[] sellCountText = new TztBuySellTextView[5];

	private TextView newText;//最新价
	private TextView newCountText;//现手
	private TextView maxText;//涨停
	private TextView minText;//跌停
	private TextView inCreateText;
	private TextView nameText;
	
    private ImageButton btnSelectZH;				//选择账户按钮
    private ImageButton btnSelectStock;				//选择股票代码按钮
    
    private ImageButton ctfPriceUp;       			//价格调整上按钮
    private ImageButton ctfPriceDown;   			//价格调整下按钮
    private ImageButton ctfCountUp;       			//数量调整上按钮
    private ImageButton ctfCountDown;   			//数量调整下按钮
    
    private TextView zhField;						//账号显示框 
    private EditText codeField;						//股票代码输入框
    private EditText ctfPrice;        				//委托价格输入框
    private EditText ctfCount;        				//委托数量输入框
    
    private TextView countText;             		//可买入数
    private TextView newCountLable;
    
	
	/**
	 * Handles a click in the account dialog: for type 0 it records the chosen index used by
	 * OnSendBuySell and shows the account; for type 1 it writes the chosen code.
	 */
	private DialogInterface.OnClickListener mListDialogClick = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (m_DatePickertype == 0) {
				m_selectedIndex = which;
				zhField.setText(pickerData.get(which));
			} else if (m_DatePickertype == 1) {
				codeField.setText(pickerStockCode.get(which));
			}
		}
	};
	/**
	 * Selects how a list click and a stock-query response are handled: 0 for the account list and
	 * position counts, 1 for the stock picker.
	 */
	int m_DatePickertype;
	int m_selectedIndex;

	@Override
	public boolean OnKeyDownOkPress(View v) {
		return super.OnKeyDownOkPress(v);
	}
	/**
	 * Builds the screen, reads an optional preset price, code and side from the launching intent,
	 * wires all listeners and collects the views cleared by OnClearBuySell.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tzt_buy_in_page);

		AddToolBarItem("确定", TZTToolBarAction.TZTTBAR_LOCATION_1,
				TZTToolBarAction.TZTTBAR_ACTION_YES);
		AddToolBarItem("刷新", TZTToolBarAction.TZTTBAR_LOCATION_2,
				TZTToolBarAction.TZTTBAR_ACTION_REFRESH);
		AddToolBarItem("清空", TZTToolBarAction.TZTTBAR_LOCATION_3,
				TZTToolBarAction.TZTTBAR_ACTION_CLEAR);
		AddToolBarItem("切换", TZTToolBarAction.TZTTBAR_LOCATION_4,
				TZTToolBarAction.TZTTBAR_ACTION_SWITCH);
		AddToolBarItem("撤单", TZTToolBarAction.TZTTBAR_LOCATION_5,
				TZTToolBarAction.TZTTBAR_ACTION_REVOCATION);
		SetTitle();

		// The preset arrives as a serialized ClickMaiMaiPrice. It is used only if the byte count
		// equals ClickMaiMaiPrice.size() and ReadData does not return a negative result; otherwise
		// the screen opens empty in buy mode.
		ClickMaiMaiPrice pMaimaiPrice = null;
		byte[] pClickMaimai = getIntent().getByteArrayExtra("ClickMaiMaiPrice");
		if(pClickMaimai != null && pClickMaimai.length == ClickMaiMaiPrice.size())
		{
			pMaimaiPrice = new ClickMaiMaiPrice();
			int nBegin = 0;
			if(ClickMaiMaiPrice.ReadData(pMaimaiPrice, pClickMaimai, nBegin) < 0)
			pMaimaiPrice = null;
		}

		// Only the value 2 selects sell mode; any other value, or no preset at all, means buy.
		if(pMaimaiPrice != null)
			isBuyStock = pMaimaiPrice.m_bBuy != 2;
		else
			isBuyStock =	true;
		 setTitle( isBuyStock?"买入股票":"卖出股票");
		m_vklayout=(LinearLayout)findViewById(R.id.tztbuyselllayout);
        btnSelectZH = (ImageButton)findViewById(R.id.tztbtnSelectZH);
        btnSelectStock = (ImageButton)findViewById(R.id.tztbtnSelectStock);
        zhField = (TextView)findViewById(R.id.tzttxtaccount);
        codeField = (EditText)findViewById(R.id.tztedtstockcode);
        nameText = (TextView)findViewById(R.id.tzttxtstockname);
        ctfPrice = (EditText)findViewById(R.id.tztedtprice);
        ctfCount = (EditText)findViewById(R.id.tztedtcount);
        SetTextChanged(codeField);
        SetTextChanged(ctfPrice);
        zhField.setFocusable(false);
        codeField.setFocusable(true);
		// With g_VERSDK set, the system keyboard is turned off through TYPE_NULL, and the tags and
		// focus/click listeners route input to the app's own keypad, which vkpop refers to
		// elsewhere.
		if(CZZSystem.g_VERSDK)
		{
			codeField.setInputType(InputType.TYPE_NULL);
	        ctfPrice.setInputType(InputType.TYPE_NULL);
	        ctfCount.setInputType(InputType.TYPE_NULL);
	        codeField.setTag("WTSTOCK");
	        ctfPrice.setTag("POINTNUM");
	        ctfCount.setTag("POINTNUM");
	        codeField.setOnFocusChangeListener(setOnEditFocusListener);
	        ctfPrice.setOnFocusChangeListener(setOnEditFocusListener);
	        ctfCount.setOnFocusChangeListener(setOnEditFocusListener);
	        codeField.setOnClickListener(setOnEditClickListener);
	        ctfPrice.setOnClickListener(setOnEditClickListener);
	        ctfCount.setOnClickListener(setOnEditClickListener);
	        zhField.setOnClickListener(setOnEditClickListener);
	        m_vklayout.setOnClickListener(setOnEditClickListener);
		}
        ctfPriceUp = (ImageButton)findViewById(R.id.tztbtnpriceup);
        ctfPriceDown = (ImageButton)findViewById(R.id.tztbtnpricedown);
        ctfCountUp = (ImageButton)findViewById(R.id.tztbtncountup);
        ctfCountDown = (ImageButton)findViewById(R.id.tztbtncountdown);
        countText = (TextView) findViewById(R.id.tzttxtcancount);
        
        newText = (TextView)findViewById(R.id.tztnewprice);
        newCountText = (TextView)findViewById(R.id.tzttxtnewcount);
        maxText = (TextView)findViewById(R.id.tzttxtmaxprice);
        minText = (TextView)findViewById(R.id.tzttxtminprice);
        buyText[0] = (TztBuySellTextView)findViewById(R.id.tzttxtbuy1);
        buyCountText[0] = (TztBuySellTextView)findViewById(R.id.tztbuycount1);
        buyText[1] = (TztBuySellTextView)findViewById(R.id.tzttxtbuy2);
        buyCountText[1] = (TztBuySellTextView)findViewById(R.id.tztbuycount2);
        buyText[2] = (TztBuySellTextView)findViewById(R.id.tzttxtbuy3);
        buyCountText[2] = (TztBuySellTextView)findViewById(R.id.tztbuycount3);
        buyText[3] = (TztBuySellTextView)findViewById(R.id.tzttxtbuy4);
        buyCountText[3] = (TztBuySellTextView)findViewById(R.id.tztbuycount4);
        buyText[4] = (TztBuySellTextView)findViewById(R.id.tzttxtbuy5);
        buyCountText[4] = (TztBuySellTextView)findViewById(R.id.tztbuycount5);
        sellText[0] = (TztBuySellTextView)findViewById(R.id.tzttxtsell1);
        sellCountText[0] = (TztBuySellTextView)findViewById(R.id.tztsellcount1);
        sellText[1] = (TztBuySellTextView)findViewById(R.id.tzttxtsell2);
        sellCountText[1] = (TztBuySellTextView)findViewById(R.id.tztsellcount2);
        sellText[2] = (TztBuySellTextView)findViewById(R.id.tzttxtsell3);
        sellCountText[2] = (TztBuySellTextView)findViewById(R.id.tztsellcount3);
        sellText[3] = (TztBuySellTextView)findViewById(R.id.tzttxtsell4);
        sellCountText[3] = (TztBuySellTextView)findViewById(R.id.tztsellcount4);
        sellText[4] = (TztBuySellTextView)findViewById(R.id.tzttxtsell5);
        sellCountText[4] = (TztBuySellTextView)findViewById(R.id.tztsellcount5);
        newCountLable = (TextView)findViewById(R.id.tztnewCountLable);

    	inCreateText = (TextView) findViewById(R.id.tztzhangfuvalue);

        
        // Quote row height: 28, or 33 when both g_bBlackBg and g_bHtClass are set.
        int height = 28;
        if(CZZSystem.g_bBlackBg && CZZSystem.g_bHtClass)
        	height = 33;
        for(int i = 0;i < 5;i++)
        {
       	 buyText[i].setHeight(height);
         buyCountText[i].setHeight(height);

         sellText[i].setHeight(height);
         sellCountText[i].setHeight(height);
        }
        SetTextClick(zhField);        
        
        SetBtnClick(btnSelectZH);
        SetBtnClick(btnSelectStock);
        SetBtnClick(ctfPriceUp);
        SetBtnClick(ctfPriceDown);
        SetBtnClick(ctfCountUp);
        SetBtnClick(ctfCountDown);
        // Emptied first because SetListenerValue below adds each price view to this list as it
        // wires the view.
        TextViewArray.clear();
        SetListenerValue(newText);
        SetListenerValue(maxText);
        SetListenerValue(minText);
        SetListenerValue(buyText[0]);
        SetListenerValue(buyText[1]);
        SetListenerValue(buyText[2]);
        SetListenerValue(buyText[3]);
        SetListenerValue(buyText[4]);
        SetListenerValue(sellText[0]);
        SetListenerValue(sellText[1]);
        SetListenerValue(sellText[2]);
        SetListenerValue(sellText[3]);
        SetListenerValue(sellText[4]);
        
        SetCountClick(countText);
        TextViewArray.add(buyCountText[0]);
        TextViewArray.add(buyCountText[1]);
        TextViewArray.add(buyCountText[2]);
        TextViewArray.add(buyCountText[3]);
        TextViewArray.add(buyCountText[4]);
        TextViewArray.add(sellCountText[0]);
        TextViewArray.add(sellCountText[1]);
        TextViewArray.add(sellCountText[2]);
        TextViewArray.add(sellCountText[3]);
        TextViewArray.add(sellCountText[4]);
        TextViewArray.add(newCountText);

        newCountLable.setVisibility(View.INVISIBLE);

        // A positive preset price is written with "%f" (six decimals, e.g. 10.5 becomes
        // "10.500000"); zero or less clears the field. A code is written only when it has six
        // characters and MakeIndexMarket is false for its code type.
        if(pMaimaiPrice != null)
        {
        	if(pMaimaiPrice.m_fPrice > 0)
        	{
            	String strPrice = String.format("%f", (float)pMaimaiPrice.m_fPrice);
            	ctfPrice.setText(strPrice);        		
        	}
        	else
        		ctfPrice.setText("");

            if(pMaimaiPrice.m_pStock != null && pMaimaiPrice.m_pStock.m_ciStockCode != null 
            	&& !CZZHsStruct.MakeIndexMarket(pMaimaiPrice.m_pStock.m_ciStockCode.m_cCodeType))
            {
        		String strCode = pMaimaiPrice.m_pStock.GetCode();
        		if(strCode.length() == 6)
        			codeField.setText(strCode);
            }
        	else
    			codeField.setText("");
        	
        }
        
        // The stock picker button shows only in sell mode; in buy mode OnBtnClick turns that
        // button into a refresh.
        btnSelectStock.setVisibility( isBuyStock ? View.INVISIBLE: View.VISIBLE);

	}

	/**
	 * Reacts to edits: closes the keypad at six characters, recomputes the buyable quantity when
	 * the price changes in buy mode, and inquires a new stock when the code changes.
	 */
	@Override
	protected void OnTextChanged(EditText inputField)
	{
    	if(inputField.getText().toString().length() == 6 && vkpop != null)
    	{
    		vkpop.dismiss();
    	}
    	if(inputField == ctfPrice && isBuyStock)   	// 计算最大可买
        {
            String strPrice = ctfPrice.getText().toString();
            if(strPrice == null)
            	return;
            if(strPrice.length() <= 0)
            	return;
            if(m_dFund <= 0)
            	return;
            
            double dPrice = CZZSystem.GetDouble(strPrice, 0.0);
            if(dPrice <= 0)
            	return;
            // Whole lots of 100 that the funds cover at price times COMMRATE. Example: fund 10000
            // at price 10 gives 10000/(10*100*1.003) = 9.97, truncated to 9 lots, so 900 shares.
            m_dcanCount = (long)(m_dFund / (dPrice*100*COMMRATE))*100;
    		String nValue;
    		// Above 1E08 the amount is divided by 1E08 and shown with four decimals and the 亿
    		// suffix; otherwise it is shown as a plain integer.
    		if(m_dcanCount > 1E08)
    			nValue =  String.format("%.4f亿", (float)(m_dcanCount/1E08));
    		else
    			nValue = String.format("%d", (long)m_dcanCount);
    		countText.setText(nValue);
        }
    	switch(inputField.getId())
   	 	{
    		case R.id.tztedtstockcode:
    		{
    			String strCode = codeField.getText().toString();
    			if(strCode != null)
    			{
            		strCode = strCode.trim();
    			}
        		// Reloading only when the trimmed code has six characters and differs from
        		// m_nsCurCode avoids a second request for the code already shown; the old quantity
        		// is cleared because it belonged to the previous stock.
        		if(strCode.length() == 6 && strCode.compareTo(m_nsCurCode) != 0)
        		{
        			FlushPage();
        			ctfCount.setText("");
        		}
    			break;
    		}
   	 	}
	}
	@Override
	protected void OnRefreshUI()
	{
		super.OnRefreshUI();
	}
	/**
	 * A tap on the account text works like the account button.
	 */
	@Override
	protected void OnTextClick(TextView textview)
	{
		if(textview == zhField)
		{
			OnBtnClick(btnSelectZH);
		}
	}
	/**
	 * Tapping the buyable-quantity label copies it into the count field, using Getint's fallback
	 * of 100 when the text is not a number.
	 */
	private void SetCountClick(final TextView textview) {
        textview.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	int iCount = CZZSystem.Getint(textview.getText().toString(), 100);
            	if(isBuyStock)
            		iCount = (iCount / 100) *100;
            	ctfCount.setText(""+iCount);
            }            
        });
	}
	/**
	 * Registers a quote price view for clearing and makes a tap copy its text into the order price
	 * field.
	 */
	public void SetListenerValue(TextView textview)
	{
		final TextView ftextview = textview;
		TextViewArray.add(textview);
        textview.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	ctfPrice.setText(ftextview.getText());
            }            
        });		
	}
	public void SetBtnClick(ImageButton imagebutton)
	{
		final ImageButton fbutton = imagebutton;
		imagebutton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                OnBtnClick(fbutton);
            }            
        });
	}
	/**
	 * Dispatches the image buttons by identity; in buy mode the stock button reloads the quote
	 * instead of opening the holdings picker.
	 */
	protected void OnBtnClick(ImageButton imagebutton)
	{
		if(imagebutton == btnSelectZH)
		{
			goSelectZH();						 
		}
		 else if(imagebutton == btnSelectStock)
		 {
			if(isBuyStock)
			{
				FlushPage();
			}
			else
				goSelectStock();
		 }
		 else if(imagebutton == ctfPriceUp)
		 {
			 doUpPrice();
		 }
		 else if(imagebutton == ctfPriceDown)
		 {
			 doDownPrice();
		 }
		 else if(imagebutton == ctfCountUp)
		 {
			 doUpCount();
		 }
		 else if(imagebutton == ctfCountDown)
		 {
			 doDownCount();
		 }
	}
	
	/**
	 * Accepts a response only when its value map is not empty and IsIphoneKey matches this
	 * activity's hashCode, the key every request here sends. It returns true only in that case.
	 */
	@Override
	public boolean OnUpdateData(byte[] pData, TZTJYAnsData pJyAnsData, int nLen)
	{
		super.OnUpdateData(pData, pJyAnsData, nLen);
		if(m_pJyAnsData.HaveValueMap() <= 0)
			return false;
		boolean bSucc = false;
		if(m_pJyAnsData.IsIphoneKey(hashCode()))		//验证应答是否属于本页面
		{
			bSucc = true;
			StopProcess();
			m_strDlgMsg = m_pJyAnsData.GetErrorMessage();
			// Errors that IsExitError flags end the session through OnNeedLoginout, and nothing is
			// refreshed.
			if(ExchangeDealRequest.IsExitError(m_pJyAnsData.GetErrorNo()))
			{
				OnNeedLoginout(ExchangeDealRequest.TradeErrorReturnBack);
				return false;
			}
			// A negative error number shows a toast; anything else goes through the deal-result
			// path that ends in OnDealResult.
			m_Refresh=TActionState.TRefreshNone;
			if(m_pJyAnsData.GetErrorNo()<0)//出错了
			{
				m_Refresh=TActionState.TRefreshToast;
			}
			else
			{
				m_Refresh=TActionState.TRefreshDealResult;
			}
			OnRefresh();
		}
		return bSucc;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.tztsellbuy, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Maps the menu entries to the same actions as the toolbar: order, refresh, clear, switch
	 * side, withdraw and back.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.tzt_wtjy_buy:
			onToolbarOk();
			return true;
		case R.id.tzt_wtjy_refresh:
			FlushPage();
			return true;
		case R.id.tzt_wtjy_clear:
			onClear();
			return true;
		case R.id.tzt_wtjy_switch:
			onSwitch();
			return true;
		case R.id.tzt_wtjy_chedan:
			onWtWithDraw();
			return true;
		case R.id.tzt_wtjy_return:
			onReturnBack();
			return true;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	/**
	 * Flips between buy and sell, updates the title and picker button, and re-inquires if a
	 * six-character code is present, since the inquiry request depends on the side.
	 */
	@Override
	protected void onSwitch()
	{
		isBuyStock = !isBuyStock;
		 setTitle( isBuyStock?"买入股票":"卖出股票");
	    btnSelectStock.setVisibility( isBuyStock ? View.INVISIBLE: View.VISIBLE);
	    // FlushPage clears m_bRefresh; setting it back afterwards means that, when
	    // dealInquireStock later sees it true for an unchanged code, it replaces the typed price
	    // with the new side's sealAndBuyPrice.
	    String strCode= codeField.getText().toString();
	    if(strCode != null && strCode.trim().length() == 6)
	    {
	    	FlushPage();
	    	m_bRefresh = true;
	    }
	}
	@Override
	protected void onToolbarOk()
	{  
		CheckInPut();
	}
	/**
	 * Raises the price by one tick of 1/moveStep and formats it with dotValid decimals.
	 */
	public void doUpPrice()
	{
		System.out.println(ctfPrice.getText().toString());
		double fValue = CZZSystem.GetDouble(ctfPrice.getText().toString(), 0.0);
		// The small epsilon stops float error from dropping a tick when truncating, e.g. 10.10*100
		// may come out as 1009.9999, and with the epsilon it still becomes 1010.
		int nowPrice = (int)(moveStep * (fValue + 0.00001));
		nowPrice++;
		// Builds a format such as "%.2f" from dotValid. With 1010 ticks plus one and moveStep 100
		// the field shows "10.11".
		String szFormat = String.format("%%.%df", dotValid);
		String strPrice = String.format(szFormat, (float)nowPrice/moveStep);
		ctfPrice.setText(strPrice);
	}
	/**
	 * Lowers the price by one tick in the same way as doUpPrice, but never below 0.
	 */
	public void doDownPrice()
	{
		double fValue = CZZSystem.GetDouble(ctfPrice.getText().toString(), 0.0);
		int nowPrice = (int)(moveStep * (fValue + 0.00001));
		nowPrice--;
		// Stops at zero, so an empty or zero field stays "0.00" with two decimals.
		if(nowPrice < 0 )
			nowPrice = 0;
		String szFormat = String.format("%%.%df", dotValid);
		String strPrice = String.format(szFormat, (float)nowPrice/moveStep);
		ctfPrice.setText(strPrice);
	}
	/**
	 * Adds one lot of 100 shares; an empty or non-numeric field counts as 0, giving 100.
	 */
	public void doUpCount()
	{
		int counts = CZZSystem.Getint(ctfCount.getText().toString(), 0);
		counts += 100;
		String strCount = String.format("%d", counts);
		ctfCount.setText(strCount);
	}
	/**
	 * Subtracts one lot but never goes under 100; e.g. 150 becomes 50 and is then raised back to
	 * 100.
	 */
	public void doDownCount()
	{
		int counts = CZZSystem.Getint(ctfCount.getText().toString(), 0);
		counts -= 100;
		if(counts < 100)
			counts =100;
		String strCount = String.format("%d", counts);
		ctfCount.setText(strCount);
	}
	/**
	 * 功能：可买每股数量文字双击事件
	 */
	protected void CountButtonDbClick(TextView BtnCount){

        String strCanCount = countText.getText().toString();	 
        // Reads the displayed quantity and fills the count through SetPriceVolumn, rounded down to
        // hundreds in buy mode. Text with the 亿 suffix is parsed by GetDouble with fallback 0.0.
        m_dcanCount = CZZSystem.GetDouble(strCanCount, 0.0);
		if(BtnCount  == countText)		//双击可买按钮
		{
			SetPriceVolumn(m_nsCurCode, 0, isBuyStock?(long)(m_dcanCount/100)*100:m_dcanCount);
		}
		else  //双击可卖
		{
			SetPriceVolumn(m_nsCurCode, 0, isBuyStock?(long)(m_dcanCount/100)*100:m_dcanCount);
		}
	}
	/**
	 * Records the code and fills the price and count fields, skipping each one whose value is zero
	 * or negative. The count is truncated to a whole number.
	 */
	private void SetPriceVolumn(String Stockcode, double dPrice, double dCount)
	{
		m_bNewCode = false;
		m_nsCurCode = Stockcode;
		if(dPrice > 0)
		{
			m_dPrice = dPrice;
			String szFormat = String.format("%%.%df", dotValid);
			String strPrice = String.format(szFormat, (double)dPrice);
			
			ctfPrice.setText(strPrice);
		}
		if(dCount > 0)
		{
			m_dCount = (long)dCount;
			if(m_dCount != 0)
			{
				String strCount = String.format("%d", m_dCount);
				ctfCount.setText(strCount);
			}
		}
	}
	
	/**
	 * Posts message 3805 through TZTUIBaseVCMsg to open the order withdrawal screen.
	 */
	@Override
	protected void onWtWithDraw()
	{
		TZTUIBaseVCMsg.OnMsg(3805,0,0);
	}
	
	/**
	 * 功能：转到选择账户界面
	 */
	private void goSelectZH() 
	{						    	 						        								
		// The account dialog opens only after an inquiry has filled pickerData; with an empty list
		// the click does nothing.
		m_DatePickertype = 0;
		if( pickerData.size()>0)
		{
			showSelectDialog(1000);
			
		}
	}
	
	/**
	 * Shows a list dialog: 1000 lists accounts and is handled by mListDialogClick, and 1001 lists
	 * stock labels from dealQueryStock.
	 */
	protected void showSelectDialog(int id) {  
        switch (id) {
	        case 1000: {
	        	{
	        		m_DatePickertype = 0;
		        	// Copies the linked list into an array because AlertDialog.Builder.setItems
		        	// takes a CharSequence array.
		        	CharSequence listAdapter[] = new CharSequence[pickerData.size()];
		        	for(int i=0;i<listAdapter.length;i++)
		        		listAdapter[i] = (CharSequence)pickerData.get(i);
		        	new AlertDialog.Builder(this)
		        	.setTitle("选择账户")
		        	.setItems(listAdapter,mListDialogClick)
		        	.create().show();
	        	}
			}
	            break;
	        case 1001: {
	        	{
		        	// The rows are the combined labels, but a click uses the same index in
		        	// pickerStockCode. That works because dealQueryStock keeps both lists the same
		        	// length and order.
		        	String listAdapter[] = new String[pickerStockName.size()];
		        	for(int i=0;i<listAdapter.length;i++)
		        		listAdapter[i] = pickerStockName.get(i);
		            ArrayAdapter<String> stockArray = new ArrayAdapter<String>(this,
		                    android.R.layout.select_dialog_item, listAdapter);
		            stockArray.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		            new AlertDialog.Builder(this)
		            .setTitle("选择股票")
		            .setAdapter(stockArray,new DialogInterface.OnClickListener() 
		            {
		                public void onClick(DialogInterface dialog, int which) 
		                {
		                	codeField.setText(pickerStockCode.get(which));
		                }
		            }).show();	
	        	}
	        	break;
	        }
	        default:
	            break;
		  }
	}
    
	/**
	 * 功能：转到选择股票界面
	 */
	private void goSelectStock()
	{						    	 						        								
			
		// Type 1 makes OnDealResult send the holdings response to dealQueryStock, which opens the
		// stock picker.
		m_DatePickertype = 1;
		OnSendQueryStock();
			
	}
	
	private void LockInterface(boolean bEnable) {
	}

	/**
	 * Requests up to ten holdings for the stock picker, keyed by hashCode so OnUpdateData keeps
	 * the response.
	 */
	private void OnSendQueryStock()
	{
		// The old account choice is dropped, so after picking a stock an account must be chosen
		// again or set by the next inquiry before an order can pass OnSendBuySell.
		m_selectedIndex = -1;

		GetQuestInfo pQuestInfo = new GetQuestInfo();
		pQuestInfo.m_action = "117";
		pQuestInfo.m_nKey = this.hashCode();
		pQuestInfo.m_nStartPos = 0;
		pQuestInfo.m_nMaxCount = 10;
		pQuestInfo.m_nVolume = (int)10;
		
		LockInterface(false);

		m_DatePickertype = 1;
		
		mStrReq = ExchangeDealRequest.GetQuestDate(pQuestInfo, "", 0);
		m_strDlgMsg = "正在查询股票,请稍候..";
		RequestData(null);
	}
	
	/**
	 * Blanks every view collected in TextViewArray: the ten bid/ask prices and counts, the latest
	 * price and volume, and both limit prices.
	 */
	private void OnClearBuySell() {
		for(int i=0;i<TextViewArray.size();i++)
		{
			TextViewArray.get(i).setText("");
		}
	}
	
	/**
	 * Resets the form, the funds and the current code. m_bNewCode is set so the next inquiry loads
	 * a fresh price.
	 */
	@Override
	protected void onClear() {
		m_selectedIndex = -1;
	
		m_dFund = 0.0;
		
		zhField.setText("");
		inCreateText.setText("");
		nameText.setText("");
		m_nsCurCode = "";
		m_bNewCode = true;
		OnClearBuySell();
		countText.setText("");
		ctfPrice.setText("");
		codeField.setText("");
	}
	
	/**
	 * Sends a buy or sell inquiry for the six-character code in the code field, or shows an error
	 * message if the code is not six characters.
	 */
	@Override
	public void FlushPage() {
		m_bRefresh = false;
    	String strCode = codeField.getText().toString();
    	if(strCode != null)
		{
    		strCode = strCode.trim();
		}
    	if(strCode != null && strCode.length() == 6)
		{
			// The code counts as new unless the previous code was also six characters and equal; a
			// first inquiry is always new.
			if(m_nsCurCode != null && m_nsCurCode.length() == 6)		//判断股票是否改变
				m_bNewCode = m_nsCurCode.compareTo(strCode) != 0;
			else
				m_bNewCode = true;
			m_nsCurCode = strCode;
			JYInquireStockData pJYInquireStockData = new JYInquireStockData();
			pJYInquireStockData.m_stockcode = m_nsCurCode;
			pJYInquireStockData.m_nKey = this.hashCode();
			pJYInquireStockData.m_nStartPos = 0;
			pJYInquireStockData.m_nMaxCount = 10;
			LockInterface(false);
			// Type 0 routes a holdings-style response to dealQueryCCNum rather than the stock
			// picker.
			m_DatePickertype = 0;
			if(isBuyStock)
				mStrReq = ExchangeDealRequest.InquireBuyStock(pJYInquireStockData,"");
			else
				mStrReq = ExchangeDealRequest.InquireSellStock(pJYInquireStockData,"");
			m_strDlgMsg = "正在查询股票信息,请稍候..";
			// The keypad is closed before the request so it does not stay over the progress
			// dialog.
			if(vkpop != null)		//关闭键盘
            	vkpop.dismiss();
			RequestData(null);
		}
		else
			AfxMessageBox("请输入正确的股票代码！");
	}
	
	/**
	 * Checks code, account, price and quantity, then shows a confirmation whose OK comes back
	 * through onDialogClick; nothing is sent here.
	 */
	private boolean CheckInPut()
	{
		String strCode = codeField.getText().toString();
    	if(strCode != null)
		{
    		strCode = strCode.trim();
		}
    	m_bShowWindow = true;
		if(strCode == null || strCode.length() == 0)
		{
			AfxMessageBox("请输入股票代码！");
			return false;
		}
		String strZh = zhField.getText().toString();
    	if(strZh == null || strZh.length() <= 0)
		{
			AfxMessageBox("请选择账号！");
			return false;
			
		}
    	String strCodeName = nameText.getText().toString();
    	if(strCodeName == null || strCodeName.length() <= 0)
    		strCodeName = "";
       
        double dPrice = CZZSystem.GetDouble(ctfPrice.getText().toString(), 0.0);
        if(dPrice <= 0)
        {
        	AfxMessageBox("请输入委托价格！");
        	return false;
        }
        String strPrice = ctfPrice.getText().toString();
        int dCount = CZZSystem.Getint(ctfCount.getText().toString(), 0);
        if(dCount <= 0)
        {
        	AfxMessageBox("请输入委托数量！");
        	return false;
        }
        String strCount = ctfCount.getText().toString();
        
        String s = isBuyStock ? "买入":"卖出";
        String strFormat = "委托账号:%s\n股票代码:%s\n股票名称:%s\n委托价格:%s\n委托数量:%s\n\n确认%s股票?\n";
        String str = String.format(strFormat,strZh,strCode,strCodeName,strPrice,strCount,s);
    	// The TActionStockBuySell tag lets onDialogClick know that this dialog's OK should submit
    	// the order.
    	AfxMessageBox(str, 2, TActionState.TActionStockBuySell);
    	
        return true;
	}
	
	/**
	 * Builds the order from the code field, the selected account and type, and the price and count
	 * texts exactly as typed, then sends it as a buy or sell request.
	 */
	public boolean OnSendBuySell() {
		LockInterface(false);
		
		// m_selectedIndex must address both pickerData and pickerType; it is -1 after a clear, a
		// failed code lookup or a stock-picker query.
		if(m_selectedIndex < 0 ||
		   m_selectedIndex >= pickerData.size() || 
		   m_selectedIndex >= pickerType.size())
		{
			AfxMessageBox("请选择正确的股东账户！");
			return false;
		}
		
		JYBuyData pBuy = new JYBuyData();

		String strCode = codeField.getText().toString();
    	if(strCode == null)
    		return false;
	    
    	pBuy.m_stockcode = strCode;
    	pBuy.m_account = pickerData.get(m_selectedIndex);
    	pBuy.m_accountType = pickerType.get(m_selectedIndex);
    	pBuy.m_nKey = this.hashCode();
    	String str = ctfPrice.getText().toString();
    	pBuy.m_price = str;
    	pBuy.m_amount = ctfCount.getText().toString();
       if(isBuyStock)
    	mStrReq = ExchangeDealRequest.BuyData(pBuy, "");
       else
    	   mStrReq = ExchangeDealRequest.SellData(pBuy, "");
         
	    m_strDlgMsg = "正在提交委托,请稍候..";
	    RequestData(null);		
        return true;
	}

	/**
	 * 功能：处理交易应答结果
	 */
	@Override
	protected boolean OnDealResult()
	{
		// Sends each response type to its handler: order results show the message, buy inquiries
		// fill the quote, holdings go by m_DatePickertype, and fund queries update m_dFund. Every
		// path returns false.
		super.OnDealResult();
		if(m_pJyAnsData.IsBuySellStock())		//买卖委托
		{
			ShowMessageBox( m_strDlgMsg);
		}
		else if(m_pJyAnsData.IsInquireBuyStock())		//买入查询
		{
			dealInquireStock();
		}
		else if(m_pJyAnsData.IsInquireStock())
		{
			// The same holdings response serves two uses, so m_DatePickertype set by the last
			// request decides which handler reads it.
			if(1 == m_DatePickertype)
			{
				dealQueryStock();
			}
			else  if(m_DatePickertype ==0)
			{
				dealQueryCCNum();
			}
		}		
		else if(m_pJyAnsData.IsInquireFund()) //资金查询
		{
			dealQueryFund();
		}
		
		return false;
	}
	/**
	 * Finds the row whose StockIndex column equals the typed code and shows its KYIndex column as
	 * the available count. It returns false on every path.
	 */
	private boolean dealQueryCCNum()
	{
		int    iCodeIndex = -1  ;
		int      iNumIndex = -1  ;	
		String strData =m_pJyAnsData.GetValueByName("StockIndex");
		if(strData != null && strData.length() > 0)
		{
			iCodeIndex = CZZSystem.Getint(strData, -1);
		}
		else
		{
			return false;
		}
		strData = m_pJyAnsData.GetValueByName("KYIndex");
		if(strData !=null && strData.length() >0)
		{
			iNumIndex = CZZSystem.Getint(strData, -1);
		}
		String strCode = codeField.getText().toString();
	    if(strCode != null)
			{
			strCode = strCode.trim();
			}
		if(strCode == null || strCode.length() <= 0)
		{
			return false;
		}		
		LinkedList<String[]> m_ayRetGrid = m_pJyAnsData.GetGridData();
		if(m_ayRetGrid != null && m_ayRetGrid.size() > 0)
		{		
			// Grid rows are read from index 1; row 0 is skipped.
			for(int i = 1; i < m_ayRetGrid.size();i++)
			{				
				String[] pAy = m_ayRetGrid.get(i);
				// Rows are used only when KYIndex was given and both columns fall inside the row;
				// the first matching row ends the search.
				if(pAy != null && pAy.length > 0 && iCodeIndex < pAy.length && 	iNumIndex >= 0 && iNumIndex < pAy.length )
				{
					String pValue = pAy[iCodeIndex];
						if(pValue != null && pValue.length() > 0 )
						{
							if(pValue.compareTo(strCode)==0)
							{
								String pValuestr = pAy[iNumIndex];
								countText.setText(pValuestr);
								return false;
							}
						}
					
				}

			}

		}
		
		return false;
	}
	/**
	 * Reads column positions from the named values StockIndex, StockName, StockNumIndex and
	 * KeepPriceIndex, builds one label per holding and opens the stock picker if there is at least
	 * one.
	 */
	boolean dealQueryStock() {
		if(m_pJyAnsData.HaveGridMap() < 1)
			return false;

		int  i_MaxCount = 0;
		int    iCodeIndex = -1  ;
		int    iNameIndex = -1  ;
		int      iNumIndex = -1  ;
		int    iPriceIndex = -1;
		
		String strData = m_pJyAnsData.GetValueByName("MaxCount");
		if(strData != null && strData.length() > 0)
			CZZSystem.Getint(strData, i_MaxCount);
		
		// Without a code column there is nothing to pick, so the whole response is ignored.
		strData = m_pJyAnsData.GetValueByName("StockIndex");
		if(strData == null || strData.length() <= 0)
			return false;
		else
			iCodeIndex = CZZSystem.Getint(strData, iCodeIndex);
		
		strData = m_pJyAnsData.GetValueByName("StockName");
		if(strData !=null && strData.length() >0)
			iNameIndex = CZZSystem.Getint(strData, iNameIndex);
		
		strData = m_pJyAnsData.GetValueByName("StockNumIndex");
		if(strData !=null && strData.length() >0)
			iNumIndex = CZZSystem.Getint(strData, iNumIndex);
		
		strData = m_pJyAnsData.GetValueByName("KeepPriceIndex");	
		if(strData !=null && strData.length() >0)
			iPriceIndex = CZZSystem.Getint(strData, iPriceIndex);

		pickerStockCode.clear();
		pickerStockName.clear();
		
		String strName = "";
		LinkedList<String[]> m_ayRetGrid = m_pJyAnsData.GetGridData();
		if(m_ayRetGrid == null || m_ayRetGrid.size() <= 0)
			return false;
		
		// Each label adds the parts present in order, e.g. "600000 NAME  300 10.50": one space
		// before the name, two before the quantity and one before the price.
		for(int i = 1; i < m_ayRetGrid.size();i++)
		{
			String[] pAy = m_ayRetGrid.get(i);
			if(pAy != null && pAy.length > 0)
			{
				String strTemp = "";
				if(iCodeIndex >= 0 && iCodeIndex < pAy.length)
				{
					String pValue = pAy[iCodeIndex];
					if(pValue != null && pValue.length() > 0)
					{
						pickerStockCode.add(pValue);
						strTemp = pValue;
					}
				}
					
				if(iNameIndex >= 0 && iNameIndex < pAy.length)
				{
					String pValue = pAy[iNameIndex];
					if(pValue != null && pValue.length() > 0)
					{
						strName = strTemp + " ";
						strName += pValue;
						strTemp = strName;
					}
				}
				if(iNumIndex >= 0 && iNumIndex < pAy.length)
				{
					String pValue = pAy[iNumIndex];
					if(pValue != null && pValue.length() > 0)
					{
						strName = strTemp + "  ";
						strName += pValue;
						strTemp = strName;
					}
				}
				if(iPriceIndex >= 0 && iPriceIndex < pAy.length)
				{
					String pValue = pAy[iPriceIndex];
					if(pValue != null && pValue.length() > 0)
					{
						strName = strTemp + " ";
						strName += pValue;
						strTemp = strName;
					}					
				}
				// A label is added only when the row also added a code, which keeps
				// pickerStockName index-aligned with pickerStockCode.
				if(pickerStockCode.size() > pickerStockName.size())
					pickerStockName.add(strTemp);
			}
		}//for
		if(pickerStockName.size() <=0)
		{
			return false;
		}
		else
		{
			m_DatePickertype =1;
			showSelectDialog(1001);
		}
		return false;
	}
	/**
	 * Handles the buy or sell inquiry: shows the stock name, reloads accounts and funds, sets
	 * price precision, fills the bid/ask panel and proposes an order price. It returns false on
	 * every path.
	 */
	public boolean dealInquireStock()
    {
    	if(m_pJyAnsData.GetErrorNo() < 0)
    	{
    		AfxMessageBox(m_pJyAnsData.GetErrorMessage());
    		return false;
    	}
    	
    	String strCode = codeField.getText().toString();
    	if(strCode != null)
		{
    		strCode = strCode.trim();
		}
    	if(strCode == null || strCode.length() <= 0)
    		return false;
    	
    	boolean bHaveCode = true;
	    String strValue = m_pJyAnsData.GetValueByName("StockCode");
	    // A response for a different code than the field now holds is dropped, so a stale reply
	    // cannot overwrite a newer stock.
	    if(strValue != null && strValue.length() > 0 && strValue.compareTo(strCode) != 0)
	    	return false;
    	strValue = m_pJyAnsData.GetValueByName("Title");
    	if(strValue != null && strValue.length() >0  )
    		nameText.setText(strValue);
    	else
    	{																			
    		
    		// Without a Title the code is unknown: the form is cleared and the quote and price
    		// steps below are skipped, but accounts and funds are still reloaded.
    		AfxMessageBox("该股票代码不存在!");
    		m_selectedIndex = -1;
    		

    		zhField.setText("");
    		nameText.setText("");
    		OnClearBuySell();
    		ctfPrice.setText("");
    		ctfCount.setText("");
            
    		bHaveCode = false;
    	}

    	// The account lists are rebuilt from scratch on each inquiry so indexes from an older
    	// response cannot stay in use.
    	pickerData.clear();
    	pickerType.clear();
    	pickerStockNum.clear();
    	m_dFund = 0.0;
    	strValue = m_pJyAnsData.GetValueByName("BankVolume");
    	if(strValue != null && strValue.length() > 0)
    	{
    		m_dFund = CZZSystem.GetDouble(strValue, 0.0);
    	}

		 if(m_pJyAnsData.mGridMap.size() > 0)
		 {			 
			 String[] pGridValue = m_pJyAnsData.GetGridData(0);
			 String strGridTitle;
			 String Account;
			// Grid row 0 holds a "|"-separated title at position 0 and one entry per account after
			// it. The title needs at least three parts, and each entry needs at least three parts:
			// account, type and available quantity.
			if(pGridValue != null && pGridValue.length > 1)
			 {
				 strGridTitle = pGridValue[0];
				 String ayTitle[] = CZZSystem.split(strGridTitle,"|");
				 if(ayTitle != null && ayTitle.length >=3)
				 {
					 
					 for(int j=1; j < pGridValue.length;j++)
					 {
						 Account = pGridValue[j];
						 String ayAccount[] = CZZSystem.split(Account,"|");
						 if(ayAccount != null && ayAccount.length >= 3)
						 {
							 pickerData.add(ayAccount[0]);
							 pickerType.add(ayAccount[1]);
							 pickerStockNum.add(ayAccount[2]);
						 }
					 }
					 // The first account is chosen by default, and its quantity is shown with the
					 // same 亿 formatting as OnTextChanged.
					 if(pickerData.size() > 0)
					 {
						 m_selectedIndex = 0;
						 zhField.setText(pickerData.get(m_selectedIndex));
						 m_dcanCount = CZZSystem.GetDouble(pickerStockNum.get(m_selectedIndex), 0.0);
				    		String nValue;
				    		if(m_dcanCount > 1E08)
				    			nValue =  String.format("%.4f亿",(float)(m_dcanCount/1E08));
				    		else
				    			nValue = String.format("%d", (long)m_dcanCount);
				    		countText.setText(nValue);
					 }
				 }
			 }
    	}


		if(bHaveCode)
    	{
	    	// Volume gives the price decimals: 1 to 4 set dotValid to that value and moveStep to
	    	// 10, 100, 1000 or 10000. Other values keep the previous settings.
	    	strValue = m_pJyAnsData.GetValueByName("Volume");
	    	if(strValue != null && strValue.length() >0  )
	    	{
	    		int nValue = CZZSystem.Getint(strValue, 0);
	    		if(nValue == 1)
	    		{
	    			moveStep = 10.0f;
	    			dotValid = 1;
	    		}
	    		else if(nValue == 2)
	    		{
	    			moveStep = 100.0f;
	    			dotValid = 2;
	    		}
	    		else if(nValue == 3)
	    		{
	    			moveStep = 1000.0f;
	    			dotValid = 3;
	    		}
	    		else if(nValue == 4)
	    		{
	    			moveStep = 10000.0f;
	    			dotValid = 4;
	    		}
	    	}
	    	// Previous close; it stays 0 unless the BuySell list has more than five fields, and 0
	    	// leaves all prices uncolored.
	    	double dPClose = 0.0;
	    	// 盘口数据buyprice amount sellprice amount
	    	
	    	strValue = m_pJyAnsData.GetValueByName("BuySell");
	    	if(strValue != null && strValue.length() >0  )//买入价||数量|卖出价|数量|  
	    	{
	    		// Field layout: 0 volume, 1/2 bid-1 price/count, 3/4 ask-1, 5 previous close, 6
	    		// upper limit, 7 lower limit, 8-15 bid 2-5 pairs, 16-23 ask 2-5 pairs, 25 change
	    		// percent. Index 24 is not used.
	    		String ayGridRow[] = CZZSystem.split(strValue,"|");
	    		int color ;
	    		if(ayGridRow != null && ayGridRow.length > 0)
	    		{
	    			double dValue;
	    			if(ayGridRow.length > 5) //昨收
	    			{
	    				strValue = ayGridRow[5];
	    				dPClose = CZZSystem.GetDouble(strValue, 0.0);
	    			}
	    			for(int i=0;i<ayGridRow.length;i++)
	    			{
	    				strValue =  ayGridRow[i];
	    				dValue = CZZSystem.GetDouble(strValue, 0.0);
	    				// Prices above the previous close show red and below it green. Zero
	    				// values, an unknown close or an equal price show gray 0xcccccc.
	    				if(dPClose != 0 && dValue != 0 && dValue != dPClose)
	    				{
	    					if(dValue > dPClose)
	    						color = android.graphics.Color.RED;
	    					else
	    						color = android.graphics.Color.GREEN;
	    				}
	    				else
	    					color = new Color(0xcc,0xcc,0xcc,0xff).toAndroidHex();
	    				switch(i)
	    				{
	    					case 0: //now buy count
	    						newCountText.setText(strValue);
	    		            	break;
	   					case 1: //买1
	   						{
	    						buyText[0].setText(strValue);
	    						buyText[0].setTextColor(color);
	   	    					// A nonzero bid-1 becomes sealAndBuyPrice while selling, as ask-1
	   	    					// does below while buying, so the proposed price is the best price
	   	    					// on the other side.
	   	    					if(""!= sealAndBuyPrice)
	   	    					{
	   	    						if(!isBuyStock && (CZZSystem.GetDouble(strValue, 0.0) != 0.0))
	   	    						{
	   	    							sealAndBuyPrice = strValue;	
	   	    						}
	   	    					}
	   	    					else
	    							sealAndBuyPrice = strValue;	   						
	   	    				}
	    						break;
	   					case 2://买1 cout
	    						buyCountText[0].setText(strValue);
	    		            	break;
	   					case 6://涨停
	    						maxText.setText(strValue);
	    						maxText.setTextColor(color);
	    		            	break;
	   					case 7://跌停
	    						minText.setText(strValue);
	    						minText.setTextColor(color);
	    		            	break;
	    		        //买2
	   					case 8:
	   					{
		    						buyText[1].setText(strValue);
		    						buyText[1].setTextColor(color);
	   					}
	    						break;
	   					case 9://买2数量
	    						buyCountText[1].setText(strValue);
	    		            	break;
	   					
	   					case 10://买3
	   					{
	    						buyText[2].setText(strValue);
	    						buyText[2].setTextColor(color);
	   					}
	    						break;
	   					case 11://买3 cout
	    						buyCountText[2].setText(strValue);
	    		            	break;
	   					
	   					case 12://买4
	   					{
	    						buyText[3].setText(strValue);
	    						buyText[3].setTextColor(color);
	   					}
	    						break;
	   					case 13://买4 cout
	    						buyCountText[3].setText(strValue);
	    		            	break;
	   					
	   					case 14://买5
	   					{
	    						buyText[4].setText(strValue);
	    						buyText[4].setTextColor(color);
	   					}
	    						break;
	   					case 15://买5 cout
	    						buyCountText[4].setText(strValue);
	    		            	break;
	   					
	   					case 16://卖2
	   					{
	    						sellText[1].setText(strValue);
	    						sellText[1].setTextColor(color);
	   					}
	    						break;
	   					case 17://卖2 cout
	    						sellCountText[1].setText(strValue);
	    		            	break;
	   					
	   					case 18://卖3
	   					{
	    						sellText[2].setText(strValue);
	    						sellText[2].setTextColor(color);
	   					}
	    						break;
	   					case 19://卖3 cout
	    						sellCountText[2].setText(strValue);
	    		            	break;	   					
	   					case 20://卖4
	   					{
	    						sellText[3].setText(strValue);
	    						sellText[3].setTextColor(color);
	   					}
	    						break;
	   					case 21://卖4 cout
	    						sellCountText[3].setText(strValue);
	    		            	break;	   					
	   					case 22://卖5
	   					{
	    						sellText[4].setText(strValue);
	    						sellText[4].setTextColor(color);
	   					}
	    						break;
	   					case 23://卖5 cout
	    						sellCountText[4].setText(strValue);
	    		            	break;	   					
	   					case 3://卖1
	   		            {
	    						sellText[0].setText(strValue);
	    						sellText[0].setTextColor(color);
	    						if(""!= sealAndBuyPrice)
		    					{
		    						if(isBuyStock && (CZZSystem.GetDouble(strValue, 0.0) != 0.0))
		    						{
		    							sealAndBuyPrice = strValue;
		    						}
		    					}
	    						else
	    							sealAndBuyPrice = strValue;
	   		            }
	    						break;
	   					case 4://sell count
	    						sellCountText[0].setText(strValue);
	    		            	break;
	   					// The change field may end in "%"; the number before it sets the color:
	   					// red when positive, green when zero or negative.
	   					case 25://zhangfu
	   		            {
		    						if(strValue != null && strValue.length() > 0)
		    						{
		    							int posLoc = strValue.indexOf("%");
		    							if( posLoc > 0)
		    								dValue = CZZSystem.GetDouble(strValue.substring(0,posLoc), 0.0);
		    							else
		    								dValue = CZZSystem.GetDouble(strValue, 0.0);
		    							if(dValue > 0)
		    								color = android.graphics.Color.RED;
		    							else
		    								color = android.graphics.Color.GREEN;
		    							inCreateText.setTextColor(color);
		    		            		inCreateText.setText(strValue);
		    						}
		    						else
		    							inCreateText.setText("");
	   		            }
	    						break;
	    					default:
	    						break;
	    				}
	    				
	    			}//for
	    		}
	    		// Resizes the price texts after the panel is filled, since the size depends on the
	    		// new text lengths.
	    		buysellValueSize(buyText);
	    		buysellValueSize(sellText);
	    	}
	    	else
	    		OnClearBuySell();
	    	// 成交价
	    	strValue = m_pJyAnsData.GetValueByName("Price");
	    	if(strValue != null && strValue.length() >0  )
	    	{
	    		newText.setText(strValue);
	    		double dvalue = CZZSystem.GetDouble(strValue, 0.0);
	    		int txtColor;
	    		if(dPClose != 0 && dvalue != 0 && dvalue != dPClose)
				{
					if(dvalue > dPClose)
						txtColor = android.graphics.Color.RED;
					else
						txtColor = android.graphics.Color.GREEN;
				}
	    		else
	    			txtColor = android.graphics.Color.WHITE;
	    		newText.setTextColor(txtColor);
	    		String strPrice = ctfPrice.getText().toString();
	    		// For an unchanged code with a typed price, the price is replaced only if
	    		// m_bRefresh is true, and a cleared flag is set again. A new code or an empty
	    		// field always gets sealAndBuyPrice, or is emptied when that price is zero.
	    		if(strPrice != null && strPrice.length() > 0 && !m_bNewCode)
	    		{
		    		if(!m_bNewCode && m_bRefresh)
		    		{
		    			ctfPrice.setText(sealAndBuyPrice);
		    		}
			    	if(m_bRefresh == false)
			    	{
			    		m_bRefresh = true;
			    	}
	    		}
	    		else if(CZZSystem.GetDouble(sealAndBuyPrice, 0.0) == 0.0)
	    		{
	    			ctfPrice.setText("");
	    		}
	    		else
	    		{
	    			ctfPrice.setText(sealAndBuyPrice);
	    		}
	    		
	    	}
    	}    
    	return false;
    	
    }
	/**
	 * Takes usable funds from the UsableIndex column of grid row 1 into m_dFund. It returns true
	 * only when a value was found there.
	 */
	boolean dealQueryFund() {
		int nGridCount = m_pJyAnsData.HaveGridMap();
		if(nGridCount < 1)
			return false;
				
		String strValue = m_pJyAnsData.GetValueByName("UsableIndex");
		if(strValue != null && strValue.length() > 0)
		{
			int  UsableIndex = CZZSystem.Getint(strValue, -1);
			String[] pGrid;
			LinkedList<String[]> m_ayRetGrid = m_pJyAnsData.GetGridData();
			if(m_ayRetGrid == null || m_ayRetGrid.size() <= 1)
				return false;
			// Only the first data row is read; a response with only row 0 is ignored.
			pGrid = m_ayRetGrid.get(1);
			if(pGrid.length <= UsableIndex)
				return false;
			else
			{
				strValue = pGrid[UsableIndex];
				if(strValue != null && strValue.length() > 0)
				{
					m_dFund = CZZSystem.GetDouble(strValue, 0.0);
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * On OK for the order confirmation, the pending action is cleared before sending so the same
	 * confirmation cannot submit twice. Every dialog result is then passed to the base class.
	 */
	@Override
	protected void onDialogClick(DialogInterface dialog, TActionState DlgAction) 
	{	
		if(TActionState.TActionDlgOk == DlgAction)
		{
			if(m_Action == TActionState.TActionStockBuySell)
			{
				m_Action = TActionState.TActionNone;
				OnSendBuySell();
			}
		}
		super.onDialogClick(dialog, DlgAction);
    }

	
	  /**
	   * Sets the text size of each price view from its length: under 7 characters gets 16, e.g.
	   * "10.25", and longer text gets 12, e.g. "1234.567".
	   */
	  private void buysellValueSize(TextView[] view) {
			if(view != null)
			{
				int len=7;
				int size = 12;
				for(int i = 0;i<view.length;i++)
				{
					String value = view[i].getText().toString();
					if(value !=null)
					{
						if(value.length()<len)
						{
							view[i].setTextSize(16f);
						}
						else
						{
							view[i].setTextSize(size);
						}
					}
				}
			}
		}
}
