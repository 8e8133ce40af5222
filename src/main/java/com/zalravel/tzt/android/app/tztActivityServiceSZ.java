/*
 * Settings screen that binds toggle buttons, font-size pickers and colour swatches to keys in the
 * shared style parameters (pDefStyle.m_pParam), using m_mapkey to map each widget to its key.
 * onCreate builds the widgets and the map. onResume copies stored values into the widgets. onPause
 * writes them back, reapplies the style and saves it to file. Colour swatches carry their ARGB
 * value in the view tag, and clicking one starts the ColorDialogRGBText activity; the restore
 * button resets the parameters and reloads the widgets.
 */
package com.zalravel.tzt.android.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zalravel.R;
import com.zalravel.tzt.android.base.CDisStyleObj;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.base.Color;

import java.util.HashMap;

public class tztActivityServiceSZ extends tztActivityTztHqBase implements ColorDialogText.OnColorChangedListener{
	/**
	 * Colour swatches, index-aligned with mTextViewValue, whose entries are the swatch labels; the
	 * click handler finds a swatch's label through this shared index.
	 */
	private TextView[] mcoltextview = new TextView[28];	
	private TextView[] mTextViewValue = new TextView[28];
	private TextView[] mfonttextview = new TextView[3];
	private ToggleButton[] mcheckbox = new ToggleButton[12];
	/**
	 * Maps each registered widget to its parameter key; load and save skip any widget that is
	 * missing here, so getTextAndCheck must run first.
	 */
	private HashMap<Object, String> m_mapkey = new HashMap<Object, String>();
	/**
	 * Swatch clicked most recently; colorChanged paints this view, so it is null until a swatch
	 * has been clicked.
	 */
	private TextView mcurTextView;
	/**
	 * Font sizes shown in the picker; the chosen text itself is what SaveSetting stores.
	 */
	private String[] strFont = {"10","11","12","13","14","15","16","17","18","19","20","21","22","23","24","25","26","27","28","29","30"};
	private LinearLayout autoFlush;
	private ListAdapter mFontAdapter;
	private String[] timeList={ "关","3s","5s","8s","10s","15s"};
	private TextView flushTime;
	int number=0;
	private CDisStyleObj pDefStyle =CZZSystem.g_pDefStyle;
	
	@Override    
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        
        setContentView(R.layout.tzt_servicesz);
        
        SetTitle();
        
        Button mRollBack = (Button)findViewById(R.id.tztdefault);          
      	mRollBack.setOnClickListener(mButtonClick);      	
      	
      	// Must run before getTextAndCheck, because the AutoPush listener registered there uses
      	// autoFlush and flushTime.
      	initAutoFlushSetting();
      	
        getTextAndCheck();
        
        //变换字体大小
        mFontAdapter = new ArrayAdapter<String>(this, 
        		android.R.layout.select_dialog_item, strFont);
        // One adapter is shared by all three font views, so they all offer the same 10 to 30 list.
        for( int i = 0; i < mfonttextview.length ;i ++ )
        	getSerFontDialog( mfonttextview[i], mFontAdapter );
        //变换颜色
        getColListener();
    }
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Reloading on every resume also redraws the swatches from the stored values after the
		// colour activity started by a swatch click returns.
		loadSetting();		
	}
	@Override
	protected void onPause()
	{
		super.onPause();
		// Saving on pause means edits persist whenever the screen leaves the foreground, including
		// when a swatch click starts the colour activity.
		SaveSetting();		
	}	
	@Override
	protected void OnRefreshUI()
	{
		super.OnRefreshUI();		
	}
	@Override   
	protected void onDestroy()
	{
		super.onDestroy();	
	}
	
	public void SaveSetting()
	{
		// Toggle states are stored as 1 or 0 under each key's original case.
		for(int i=0;i<mcheckbox.length;i++)
		{
			if(m_mapkey.containsKey(mcheckbox[i]))
			{
				String strKey = m_mapkey.get(mcheckbox[i]);
				pDefStyle.m_pParam.SetValue(strKey, (mcheckbox[i].isChecked()?1:0));
			}
		}		
		for(int i=0;i<mfonttextview.length;i++)
		{	
			if(m_mapkey.containsKey(mfonttextview[i]))
			{
				String strKey = m_mapkey.get(mfonttextview[i]);	
				// Font sizes are stored as the text shown, for example "14".
				pDefStyle.m_pParam.SetValue(strKey, mfonttextview[i].getText().toString());
			}
		}
		for(int i=0;i<mcoltextview.length;i++)
		{
			if(m_mapkey.containsKey(mcoltextview[i]))
			{
				String strKey = m_mapkey.get(mcoltextview[i]);

				// The tag is the Integer set by setBackAndTag, so its text is a signed decimal;
				// opaque red 0xFFFF0000 becomes "-65536".
				String strValue = mcoltextview[i].getTag().toString();
				Color  nColor = new Color(CZZSystem.Getint(strValue, 0));
				pDefStyle.m_pParam.SetValue(strKey, nColor.GetString());
			}
		}
		// The flush interval is stored as the displayed option text under "autoFlush", with no
		// case change, matching the read in loadSetting.
		pDefStyle.m_pParam.SetValue("autoFlush", flushTime.getText().toString());	
		// InitStyle rebuilds the style from the updated parameters before SaveToFile writes them
		// out.
		pDefStyle.InitStyle();
		pDefStyle.m_pParam.SaveToFile();
	}
	
	public void loadSetting()
	{	
		for(int i=0;i<mcheckbox.length;i++)
		{
			if(m_mapkey.containsKey(mcheckbox[i]))
			{
				String strKey = m_mapkey.get(mcheckbox[i]);	
				// Lookups upper-case the key, so "Keyboard" is read as "KEYBOARD"; a stored value
				// that is 0 sets the toggle off.
				String strValue = pDefStyle.m_pParam.GetValue(strKey.toUpperCase());
				int iCheck = CZZSystem.Getint(strValue, 0);
				mcheckbox[i].setChecked(iCheck!=0);
			}
		}
		// Overrides the state the loop above gave REPORTSPLIT: over an HTTP connection the default
		// is off (0), otherwise on (1).
		if(m_mapkey.containsKey(mcheckbox[9]))
		{
			// 9 means unset: the default depends on the connection type
			int iCheck = pDefStyle.m_pParam.GetNumValueDefault("REPORTSPLIT", 9);
			if( iCheck==9 )
				iCheck = CZZSystem.IsHttp()?0:1;
			mcheckbox[9].setChecked(iCheck!=0);
		}
		for(int i=0;i<mfonttextview.length;i++)
		{	
			if(m_mapkey.containsKey(mfonttextview[i]))
			{
				String strKey = m_mapkey.get(mfonttextview[i]);	
				String strValue = pDefStyle.m_pParam.GetValue(strKey.toUpperCase());
				mfonttextview[i].setText(strValue);
			}
		}
		for(int i=0;i<mcoltextview.length;i++)
		{
			if(m_mapkey.containsKey(mcoltextview[i]))
			{
				String strKey = m_mapkey.get(mcoltextview[i]);	
				String strValue = pDefStyle.m_pParam.GetValue(strKey.toUpperCase());
				// The stored colour text is converted to a packed colour, and setBackAndTag then
				// forces it opaque.
				int nColor = Color.GetColor(strValue).toHEX();
				setBackAndTag(mcoltextview[i], nColor);
			}
		}
		
		String str = pDefStyle.m_pParam.GetValue("autoFlush");
		// A blank stored interval shows the first timeList option instead.
		if( str!=null && str.trim().equals("") ) str="关";
		flushTime.setText(str);
	}
	public void getDefaultValue()
	{
		// Only the in-memory parameters are reset here; the file is rewritten on the next pause
		// through SaveSetting.
		pDefStyle.m_pParam.ResetToDefault();
		pDefStyle.InitStyle();
		// Reloading makes the widgets show the defaults, so the next SaveSetting keeps them.
		loadSetting();
	}
	
    private void setBackAndTag(View view, int nColor)
    {
    	// ORing in 0xff000000 forces full alpha, so a stored 0x00FF0000 becomes 0xFFFF0000 and the
    	// swatch is never transparent.
    	int i = nColor | 0xff000000;
        view.setBackgroundColor( i );
        // The tag is the single source of the colour for SaveSetting and for the colour activity's
        // extra.
        view.setTag( Integer.valueOf(i) );
    }
	
    public void getColListener()
    {
    	for(int i = 0; i < mcoltextview.length; i ++)
    	{
    		mcoltextview[i].setOnClickListener(mColTextViewClick);    		
    	}
    }
    
	private View.OnClickListener mColTextViewClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Remembered so colorChanged can update this swatch later.
			mcurTextView = (TextView)v;
			if(number ==0){
			number = 3588;
			}
			Intent intent = new Intent();
			// The target activity name is built from the app's package name plus a fixed class
			// path.
			intent.setClassName(tztActivityManager.getPackageName(), tztActivityManager.getPackageName() + ".tzt.android.app." + "ColorDialogRGBText");
			for(int j=0;j<mcoltextview.length;j++)
			{
				if(mcoltextview[j]==mcurTextView)
				{
					// Swatch and label share an index, so the label text becomes the dialog title.
					intent.putExtra("title", mTextViewValue[j].getText().toString());
					break;					
				}
			}
			
			// The current colour is passed as the tag's signed decimal text, and the swatch's
			// parameter key as "textview".
			intent.putExtra("color", mcurTextView.getTag().toString());
			intent.putExtra("textview", m_mapkey.get(mcurTextView));
			startActivity(intent);
			number = 0;
		}
	};

	private View.OnClickListener mButtonClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Reset, reapply and reload, then confirm with a message box.
			getDefaultValue();
			tztActivityServiceSZ.this.AfxMessageBox("还原设置成功!");			
		}
	};
       
    /**
     * Attaches a list-picker dialog to a text view; choosing an item copies its text into the
     * view, and it is saved on the next pause.
     */
    public void getSerFontDialog(final TextView textview,final ListAdapter adapter )
    {
    	textview.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(tztActivityServiceSZ.this).setAdapter(adapter, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						textview.setText(adapter.getItem(which).toString());
					}
				}).show();
			}
		});
    }

    /**
     * Handles the AutoPush toggle: when on, the flush-interval row is hidden and the interval is
     * set to the first option; when off, the row is shown again.
     */
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener =
		new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	    		int flag = isChecked ? View.GONE : View.VISIBLE;
	    		autoFlush.setVisibility(flag);
	    		if( flag==View.GONE )
	    		{
	    			flushTime.setText("关");
	    		}
	    		// The row background switches between the footer and center cell drawables to
	    		// match whether the flush row is visible.
	    		int id = isChecked ? R.drawable.tzttablegroupcellfooter : R.drawable.tzttablegroupcellcenter;
	    		LinearLayout tztfskxindielayout = (LinearLayout)findViewById(R.id.tztfskxindielayout);
	    		tztfskxindielayout.setBackgroundDrawable(getResources().getDrawable(id));
			}
	};
    
    public void getTextAndCheck()
    {
    	mcheckbox[0] = (ToggleButton)findViewById(R.id.tztkeymodeltext);
    	m_mapkey.put(mcheckbox[0] , "Keyboard" );
    	mcheckbox[1] = (ToggleButton)findViewById(R.id.tztleftpricetext);
    	m_mapkey.put(mcheckbox[1] , "PRICE" );
    	mcheckbox[2] = (ToggleButton)findViewById(R.id.tztclocktext);  
    	m_mapkey.put(mcheckbox[2] , "CLOCK" );
    	mcheckbox[3] = (ToggleButton)findViewById(R.id.tztjishutext);  
    	m_mapkey.put(mcheckbox[3] , "WANTANA" );
    	mcheckbox[4] = (ToggleButton)findViewById(R.id.tztcommitcoutext);//成交量
    	m_mapkey.put(mcheckbox[4] , "VOLUME" );
    	mcheckbox[5] = (ToggleButton)findViewById(R.id.tztleftscaletext);
    	m_mapkey.put(mcheckbox[5] , "DrawVerScale" );
    	
    	mcheckbox[6] = (ToggleButton)findViewById(R.id.tztpostlimitext);
    	m_mapkey.put(mcheckbox[6] , "ChuQuan" );
    	mcheckbox[7] = (ToggleButton)findViewById(R.id.tztjoumallogtext);
    	m_mapkey.put(mcheckbox[7] , "DebugInfo" );
    	mcheckbox[8] = (ToggleButton)findViewById(R.id.tztindierocktext);
    	m_mapkey.put(mcheckbox[8] , "AutoPush" );
    	// The listener also fires when loadSetting calls setChecked with a changed state, so the
    	// stored AutoPush value updates the layout on resume.
    	mcheckbox[8].setOnCheckedChangeListener(onCheckedChangeListener);
    	
    	// At this point the toggle still has its layout state, because loadSetting has not run
    	// yet.
    	if( !mcheckbox[8].isChecked() )
    	{
    		LinearLayout tztfskxindielayout =(LinearLayout)findViewById(R.id.tztfskxindielayout);
    		tztfskxindielayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.tzttablegroupcellcenter));  
    	}
    	
    	mcheckbox[9] = (ToggleButton)findViewById(R.id.tztfenpingtext);
    	m_mapkey.put(mcheckbox[9] , "REPORTSPLIT" );
    	mcheckbox[10] = (ToggleButton)findViewById(R.id.tztupdowntext);
    	m_mapkey.put(mcheckbox[10] , "REPORTPOSITON" );    			
    	mcheckbox[11] = (ToggleButton)findViewById(R.id.tztshengxutext);
    	m_mapkey.put(mcheckbox[11] , "ASCENDING" );
    	    	  
    	mfonttextview[0] = (TextView)findViewById(R.id.tzttitlefonttext);//显示字体
    	m_mapkey.put(mfonttextview[0] , "FONTSIZE" );
    	mfonttextview[1] = (TextView)findViewById(R.id.tztcurrfonttext);
    	m_mapkey.put(mfonttextview[1] , "CommFontSize" );
    	mfonttextview[2] = (TextView)findViewById(R.id.tztdrawfonttext);//显示字体
    	m_mapkey.put(mfonttextview[2] , "ReportFontSize" );
    	
    	// The order here must match mTextViewValue below, because labels are found by index.
    	mcoltextview[0] = (TextView)findViewById(R.id.tztDayXYText);
    	m_mapkey.put(mcoltextview[0] , "COORDINATECOLOR" );
    	mcoltextview[1] = (TextView)findViewById(R.id.tztDayTextText);
    	m_mapkey.put(mcoltextview[1] , "TECHTEXT" );
    	mcoltextview[2] = (TextView)findViewById(R.id.tztGDTextText);
    	m_mapkey.put(mcoltextview[2] , "FIXTEXTCOLOR" );
    	mcoltextview[3] = (TextView)findViewById(R.id.tztShZhText);
    	m_mapkey.put(mcoltextview[3] , "UPCOLOR" );
    	mcoltextview[4] = (TextView)findViewById(R.id.tztXiaDieText);
    	m_mapkey.put(mcoltextview[4] , "DOWNCOLOR" );
    	mcoltextview[5] = (TextView)findViewById(R.id.tztBiaoTiText);
    	m_mapkey.put(mcoltextview[5] , "TITLECOLOR" );
    	mcoltextview[6] = (TextView)findViewById(R.id.tztTabXianText);
    	m_mapkey.put(mcoltextview[6] , "GRIDCOLOR" );
    	mcoltextview[7] = (TextView)findViewById(R.id.tztBGText);
    	m_mapkey.put(mcoltextview[7] , "BACKCOLOR" );
    	mcoltextview[8] = (TextView)findViewById(R.id.tzttraceBGText);
    	m_mapkey.put(mcoltextview[8] , "TRACEBACKCOLOR" );
    	mcoltextview[9] = (TextView)findViewById(R.id.tztPPText);
    	m_mapkey.put(mcoltextview[9] , "WHITE" );
    	mcoltextview[10] = (TextView)findViewById(R.id.tztBuyInText);
    	m_mapkey.put(mcoltextview[10] , "BUY" );
    	mcoltextview[11] = (TextView)findViewById(R.id.tztBuyOutText);
    	m_mapkey.put(mcoltextview[11] , "SELL" );
    	mcoltextview[12] = (TextView)findViewById(R.id.tztFSPriceText);
    	m_mapkey.put(mcoltextview[12] , "FENSHIPRICE" );
    	mcoltextview[13] = (TextView)findViewById(R.id.tztZSTText);
    	m_mapkey.put(mcoltextview[13] , "AVGPRICE" );
    	mcoltextview[14] = (TextView)findViewById(R.id.tztFSCenterText);
    	m_mapkey.put(mcoltextview[14] , "FENSHIMID" );
    	mcoltextview[15] = (TextView)findViewById(R.id.tztFSBotText);
    	m_mapkey.put(mcoltextview[15] , "FENSHIBOTTOMHOR" );
    	mcoltextview[16] = (TextView)findViewById(R.id.tztComXYText);
    	m_mapkey.put(mcoltextview[16] , "VOLUMEAXIS" );
    	//---------------均线1-5-------------------
    	mcoltextview[17] = (TextView)findViewById(R.id.tztZBJX1Text);
    	m_mapkey.put(mcoltextview[17] , "AVG1" );
    	mcoltextview[18] = (TextView)findViewById(R.id.tztZBJX2Text);
    	m_mapkey.put(mcoltextview[18] , "AVG2" );
    	mcoltextview[19] = (TextView)findViewById(R.id.tztZBJX3Text);
    	m_mapkey.put(mcoltextview[19] , "AVG3" );
    	mcoltextview[20] = (TextView)findViewById(R.id.tztZBJX4Text);
    	m_mapkey.put(mcoltextview[20] , "AVG4" );
    	mcoltextview[21] = (TextView)findViewById(R.id.tztZBJX5Text);
    	m_mapkey.put(mcoltextview[21] , "AVG5" );
    	//---------------均线１－５-------------------
    	mcoltextview[22] = (TextView)findViewById(R.id.tztInBGText);
    	m_mapkey.put(mcoltextview[22] , "INSIDEBACK" );
    	mcoltextview[23] = (TextView)findViewById(R.id.tztInBKText);
    	m_mapkey.put(mcoltextview[23] , "INSIDEGRID" );
    	mcoltextview[24] = (TextView)findViewById(R.id.tztKXTCText);
    	m_mapkey.put(mcoltextview[24] , "SOLIDPKLINE" );
    	mcoltextview[25] = (TextView)findViewById(R.id.tztMONText);
    	m_mapkey.put(mcoltextview[25] , "JINE" );
    	mcoltextview[26] = (TextView)findViewById(R.id.tztXSText);
    	m_mapkey.put(mcoltextview[26] , "XIANSHOU" );
    	mcoltextview[27] = (TextView)findViewById(R.id.tztZSText);
    	m_mapkey.put(mcoltextview[27] , "TotalHand" ); 

    	mTextViewValue[0] = (TextView)findViewById(R.id.tztcolorDayXY);     	
    	mTextViewValue[1] = (TextView)findViewById(R.id.tztcolorDayText);    	
    	mTextViewValue[2] = (TextView)findViewById(R.id.tztcolorGDText);    	
    	mTextViewValue[3] = (TextView)findViewById(R.id.tztcolorShZh);    	
    	mTextViewValue[4] = (TextView)findViewById(R.id.tztcolorXiaDie);    	
    	mTextViewValue[5] = (TextView)findViewById(R.id.tztcolorBiaoTi);    	
    	mTextViewValue[6] = (TextView)findViewById(R.id.tztcolorTabXian);    	
    	mTextViewValue[7] = (TextView)findViewById(R.id.tztcolorBG);    	
    	mTextViewValue[8] = (TextView)findViewById(R.id.tztcolorTraceBG);     	
    	mTextViewValue[9] = (TextView)findViewById(R.id.tztcolorPP);     	
    	mTextViewValue[10] = (TextView)findViewById(R.id.tztcolorBuyIn);     	
    	mTextViewValue[11] = (TextView)findViewById(R.id.tztcolorBuyOut);    	
    	mTextViewValue[12] = (TextView)findViewById(R.id.tztcolorFSPrice);    	
    	mTextViewValue[13] = (TextView)findViewById(R.id.tztcolorZST);     	
    	mTextViewValue[14] = (TextView)findViewById(R.id.tztcolorFSCenter);      	
    	mTextViewValue[15] = (TextView)findViewById(R.id.tztcolorFSBot);     	
    	mTextViewValue[16] = (TextView)findViewById(R.id.tztcolorComXY);    	
    	//---------------均线１－５-------------------
    	mTextViewValue[17] = (TextView)findViewById(R.id.tztcolorZBJX1);
    	mTextViewValue[18] = (TextView)findViewById(R.id.tztcolorZBJX2);
    	mTextViewValue[19] = (TextView)findViewById(R.id.tztcolorZBJX3);
    	mTextViewValue[20] = (TextView)findViewById(R.id.tztcolorZBJX4);
    	mTextViewValue[21] = (TextView)findViewById(R.id.tztcolorZBJX5);
    	//---------------均线１－５-------------------
    	mTextViewValue[22] = (TextView)findViewById(R.id.tztcolorInBG);    	
    	mTextViewValue[23] = (TextView)findViewById(R.id.tztcolorInBK);    	
    	mTextViewValue[24] = (TextView)findViewById(R.id.tztcolorKXTC);    	
    	mTextViewValue[25] = (TextView)findViewById(R.id.tztcolorMON);    	
    	mTextViewValue[26] = (TextView)findViewById(R.id.tztcolorXS);    	
    	mTextViewValue[27] = (TextView)findViewById(R.id.tztcolorZS);
    }
    
    
    @Override
	public void colorChanged(int color) {
    	mcurTextView.setBackgroundColor(color);
	}
    
    public void initAutoFlushSetting()
    {
    	// The row holding the flush-interval picker, hidden by the AutoPush listener.
    	autoFlush = (LinearLayout)findViewById(R.id.tzt_aotuflush);
    	ArrayAdapter<String> flushTimeArray = new ArrayAdapter<String>(this, 
        		android.R.layout.select_dialog_item, timeList);
    	flushTime = (TextView)findViewById(R.id.tztautoflush);    	
    	flushTimeArray.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	// The interval options open through the same list picker as the font sizes.
    	getSerFontDialog( flushTime, flushTimeArray );
    }
	
}
