/*
 * Settings screen for picking the trading (JY) and quote (HQ) host and port from the shared
 * ConfigWebService in CZZSystem. onCreate appends the configured values that pass CheckHost or
 * CheckPort to m_alHost and m_alPort. It binds both host spinners to the host list and both port
 * spinners to the port list. Each onResume runs OnRefreshUI, which selects the configured values,
 * syncs the toggle with m_nUserConfig and attaches the toggle and button listeners. The toolbar OK
 * action copies the four selections back, saves them and reconnects.
 */
package com.zalravel.tzt.android.jybase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.zalravel.R;
import com.zalravel.tzt.android.app.tztActivityBaseDialog;
import com.zalravel.tzt.android.app.tztActivityManager;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.base.TActionState;
import com.zalravel.tzt.android.base.TZTToolBarAction;
import com.zalravel.tzt.android.base.TZTUIBaseVCMsg;

public class tztActivityWebServiceSZ extends tztActivityjyBase{
	private Spinner mSpinnerJYHost;
	private Spinner mSpinnerJYPort;
	private Spinner mSpinnerHQHost;
	private Spinner mSpinnerHQPort;
	private ToggleButton mSerQZHBOL;
	private Button mSerAddDel;
	private ConfigWebService mConfigWebSrv;
	
	private OnCheckedChangeListener mCheckBoxUseConfig = new OnCheckedChangeListener() {

		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if(buttonView.getId() == R.id.tztSerQZHBOL){
				// isChecked already holds the new state here, so the spinners are enabled or
				// disabled to match it.
				ConfigUseChange();
				 
				// Checked is stored as 2 and unchecked as 1; OnRefreshUI treats 2 as checked and
				// any other value as unchecked.
				if (isChecked) 
					mConfigWebSrv.m_nUserConfig = 2;					
				else
					mConfigWebSrv.m_nUserConfig = 1;					
			}
		}
	};
	private 	OnClickListener mButtonAddDel = new OnClickListener() {
		public void onClick(View v) {
			if (v.getId() == R.id.tztSerAddDel) {
				Intent intent = tztActivityManager.activityIntent(3592, "");
				startActivity(intent);
			}
		}
	};
	
	/**
	 * Does nothing, because selections are read only when OK is pressed.
	 */
	private OnItemSelectedListener mSpinnerSelect = new OnItemSelectedListener() {

		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
		}

		public void onNothingSelected(AdapterView<?> parent) {
		}
		
	};
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tzt_webservicesz);
		
		SetTitle();
		
		AddToolBarItem("确定", TZTToolBarAction.TZTTBAR_LOCATION_1,TZTToolBarAction.TZTTBAR_ACTION_YES);
		
		mConfigWebSrv = CZZSystem.mConfigWebSrv;

		// These values go onto the shared lists. When the lists start empty, the trading host
		// becomes element 0, the entry the add dialog compares rejected input against.
		if(mConfigWebSrv.CheckHost(mConfigWebSrv.m_sConfigJYHost))
			mConfigWebSrv.m_alHost.add(mConfigWebSrv.m_sConfigJYHost);
		if(mConfigWebSrv.CheckHost(mConfigWebSrv.m_sConfigHQHost))
			mConfigWebSrv.m_alHost.add(mConfigWebSrv.m_sConfigHQHost);
		if(mConfigWebSrv.CheckPort(mConfigWebSrv.m_sConfigJYPort))
			mConfigWebSrv.m_alPort.add(mConfigWebSrv.m_sConfigJYPort);
		if(mConfigWebSrv.CheckPort(mConfigWebSrv.m_sConfigHQPort))
			mConfigWebSrv.m_alPort.add(mConfigWebSrv.m_sConfigHQPort);
		
		mSpinnerJYHost = (Spinner)findViewById(R.id.tztSerJYText);
	    mSpinnerJYPort = (Spinner)findViewById(R.id.tztSerJYDKText);
	    mSpinnerHQHost = (Spinner)findViewById(R.id.tztSerHQSerText);
	    mSpinnerHQPort = (Spinner)findViewById(R.id.tztSerHQDKText);
	    
	    // Each pair of adapters is backed by the same list object, so the JY and HQ spinners offer
	    // identical choices.
	    ArrayAdapter<String> adapterHostJY = new ArrayAdapter<String>(this,resSpinnerAdapter, mConfigWebSrv.m_alHost);
	    ArrayAdapter<String> adapterPortJY = new ArrayAdapter<String>(this,resSpinnerAdapter, mConfigWebSrv.m_alPort);
	    ArrayAdapter<String> adapterHostHQ = new ArrayAdapter<String>(this,resSpinnerAdapter, mConfigWebSrv.m_alHost);
	    ArrayAdapter<String> adapterPortHQ = new ArrayAdapter<String>(this,resSpinnerAdapter, mConfigWebSrv.m_alPort);
	    
	    adapterHostJY.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    adapterPortJY.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    adapterHostHQ.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    adapterPortHQ.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    
	    mSpinnerJYHost.setAdapter(adapterHostJY);
	    mSpinnerJYPort.setAdapter(adapterPortJY);
	    mSpinnerHQHost.setAdapter(adapterHostHQ);
	    mSpinnerHQPort.setAdapter(adapterPortHQ);
	    
	    mSpinnerJYHost.setOnItemSelectedListener(mSpinnerSelect);
	    mSpinnerJYPort.setOnItemSelectedListener(mSpinnerSelect);
	    mSpinnerHQHost.setOnItemSelectedListener(mSpinnerSelect);
	    mSpinnerHQPort.setOnItemSelectedListener(mSpinnerSelect);
	}
	
	protected void OnRefreshUI() { 
	 	
		// The three refresh states share one path; any other m_Refresh value goes straight to the
		// base refresh.
		switch(m_Refresh)
		{
		case TRefreshNone:
		case TRefreshDealResult:
		case TRefreshMsg:
			mConfigWebSrv = CZZSystem.mConfigWebSrv;

			 System.out.println(mConfigWebSrv.m_alPort);
			 
			 // Only non-empty configured values are looked up, and the spinner moves to that
			 // value's position in the shared list.
			 if(mConfigWebSrv.m_sConfigJYHost.length() > 0)
				 mSpinnerJYHost.setSelection(mConfigWebSrv.m_alHost.indexOf(mConfigWebSrv.m_sConfigJYHost));
			 if(mConfigWebSrv.m_sConfigJYPort.length() > 0)
				 mSpinnerJYPort.setSelection(mConfigWebSrv.m_alPort.indexOf(mConfigWebSrv.m_sConfigJYPort));
			 if(mConfigWebSrv.m_sConfigHQHost.length() > 0)
				 mSpinnerHQHost.setSelection(mConfigWebSrv.m_alHost.indexOf(mConfigWebSrv.m_sConfigHQHost));
			 if(mConfigWebSrv.m_sConfigHQPort.length() > 0)
				 mSpinnerHQPort.setSelection(mConfigWebSrv.m_alPort.indexOf(mConfigWebSrv.m_sConfigHQPort));
			 
			 // The toggle is set before its listener is attached, so on the first refresh
			 // setChecked does not write m_nUserConfig back. On later refreshes the listener fires
			 // only if the state changes, and it stores the matching value.
			 mSerQZHBOL = (ToggleButton)findViewById(R.id.tztSerQZHBOL);
			 if(mConfigWebSrv.m_nUserConfig == 2)
				 mSerQZHBOL.setChecked(true);
			 else 
				 mSerQZHBOL.setChecked(false);
			 
			 // Runs after setChecked so the spinners' enabled state follows the restored toggle
			 // even when no listener fired.
			 ConfigUseChange();
			 mSerQZHBOL.setOnCheckedChangeListener(mCheckBoxUseConfig);
			 
			 mSerAddDel = (Button)findViewById(R.id.tztSerAddDel);
			 mSerAddDel.setOnClickListener(mButtonAddDel);
			break;			
		}
		
		super.OnRefreshUI();
	}
	
	/**
	 * Saves the shared config, including m_nUserConfig from the toggle; spinner choices reach it
	 * only through OK.
	 */
	protected void onPause() {
		mConfigWebSrv.SaveConfig();
	 	
		super.onPause();
	}

	/**
	 * Refreshing here re-selects the configured values each time the screen returns, for example
	 * after the add dialog closes.
	 */
	protected void onResume() {
		super.onResume();
		
		OnRefreshUI();
	}

	protected void onDestroy() {
		
		mConfigWebSrv.SaveConfig();
		
		super.onDestroy();
	}
	
	 /**
	  * mSerQZHBOL is looked up in OnRefreshUI, so this must not run before that refresh.
	  */
	 private void ConfigUseChange()
	 {
		 mSpinnerJYHost.setEnabled(mSerQZHBOL.isChecked());
		 mSpinnerJYPort.setEnabled(mSerQZHBOL.isChecked());
		 mSpinnerHQHost.setEnabled(mSerQZHBOL.isChecked());
		 mSpinnerHQPort.setEnabled(mSerQZHBOL.isChecked());
	 }
	 
		protected void onToolbarOk() {
 	// Returns without saving if any spinner has no selection, as happens with an empty host or
 	// port list.
 	if( mSpinnerHQHost.getSelectedItem() == null || mSpinnerHQPort.getSelectedItem() == null ||
			mSpinnerJYHost.getSelectedItem() == null || mSpinnerJYPort.getSelectedItem() == null )
			return;
		mConfigWebSrv.m_sConfigJYHost = mSpinnerJYHost.getSelectedItem().toString();
	    mConfigWebSrv.m_sConfigJYPort = mSpinnerJYPort.getSelectedItem().toString();
	    mConfigWebSrv.m_sConfigHQHost = mSpinnerHQHost.getSelectedItem().toString();
	    mConfigWebSrv.m_sConfigHQPort = mSpinnerHQPort.getSelectedItem().toString();
		
	    mConfigWebSrv.SaveConfig();
	    
	    ExchangeDealAns.InitAllState(0);  

	    CZZSystem.ReCommConnect();
    	CZZSystem.ReJyCommConnect();

    	try {
    		// Blocks the calling thread for 500 ms between the reconnect calls and opening the
    		// trading connection; an interrupt is only printed.
    		Thread.sleep(500);
    	} catch (InterruptedException e) {
    		e.printStackTrace();
    	}
    	// The port text is parsed as a decimal int. Success sets g_bWelcomeInfo and posts message
    	// 3201; failure shows the connection-failure message box with TActionChangeSer.
    	if (CZZSystem.m_JyComm.OpenConnect(mConfigWebSrv.m_sConfigJYHost, Integer.parseInt(mConfigWebSrv.m_sConfigJYPort)) ) {
			CZZSystem.g_bWelcomeInfo = true;
	    	TZTUIBaseVCMsg.OnMsg(3201, 0, 0);
		}
	    else
		{
    		
			tztActivityBaseDialog.m_bShowWindow = true;
 	    	tztActivityManager.AfxMessageBox(null, CZZSystem.m_sConnectFail, 2, TActionState.TActionChangeSer);
		}
	}
	public void onReturnBack() {
		finish();
	}
	protected void onExit() {
		super.onExit();
	}
}
