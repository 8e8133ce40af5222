/*
 * Lets the user choose a query date range and hands it to the shared search data. onCreate sets
 * the end date to today and the begin date to 30 days earlier, keeping each as a yyyymmdd integer
 * in m_endDay and m_beginDay and showing it as yyyy-MM-dd. Tapping either text opens a
 * DatePickerDialog (id 0 for the begin date, 1 for the end date) whose listener updates that
 * integer and its text. onToolbarOk checks the order, stores the range, closes the page and starts
 * the search.
 */
package com.zalravel.tzt.android.jybase;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.zalravel.R;
import com.zalravel.tzt.android.app.tztActivityManager;
import com.zalravel.tzt.android.base.TZTToolBarAction;
import com.zalravel.tzt.android.base.TZTUIBaseVCMsg;

import java.util.Calendar;

public class tztActivityJySelectDateWhite extends tztActivityjyBase {
	
	/**
	 * Scratch date read by updateDisplay; each caller sets it before calling.
	 */
	int m_Day;
	int m_Month;
	int m_Year;
	
	/**
	 * Initial begin date, used only to seed the begin picker dialog.
	 */
	int m_bDay;
	int m_bMonth;
	int m_bYear;
	
	int m_eDay;
	int m_eMonth;
	int m_eYear;
            
    TextView beginDate;
    TextView	endDate;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityKind = this.getIntent().getIntExtra("tztActivityKind",
				0);
		this.setContentView(R.layout.tzt_jyqueryselectdate);
		SetTitle();
		this.AddToolBarItem("确定", TZTToolBarAction.TZTTBAR_LOCATION_1,
				TZTToolBarAction.TZTTBAR_ACTION_YES);
		
		Calendar	m_Curdate = Calendar.getInstance();
		Calendar	m_Prdate = Calendar.getInstance();
		// Calendar.add rolls the month and year back as needed, so 30 days before an early-month
		// day lands in the previous month.
		m_Prdate.add(Calendar.DAY_OF_MONTH, -30);
		m_eYear = m_Curdate.get(Calendar.YEAR);
		m_eMonth = m_Curdate.get(Calendar.MONTH);
		m_eDay = m_Curdate.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH is zero-based, hence the +1: month index 2 and day 5 give year*10000 +
		// 305, so plain integer comparison follows date order.
		m_endDay =  m_eYear*10000+ (m_eMonth+1) *100 + m_eDay;
		
		m_bYear = m_Prdate.get(Calendar.YEAR);
		m_bMonth = m_Prdate.get(Calendar.MONTH);
		m_bDay = m_Prdate.get(Calendar.DAY_OF_MONTH);
		m_beginDay = m_bYear*10000+(m_bMonth+1) *100 + m_bDay;

		beginDate = (TextView) this.findViewById(R.id.tztbeginDatePickerwhite);
		endDate = (TextView) this.findViewById(R.id.tztendDatePickerwhite);
		
		beginDate.setOnClickListener(new View.OnClickListener() { 
			@Override 
			public void onClick(View v) { 
				showDialog(0); 
			} 
		});
		endDate.setOnClickListener(new View.OnClickListener() { 
			@Override 
			public void onClick(View v) { 
				showDialog(1); 
			} 
		});
		
		// updateDisplay formats m_Year, m_Month and m_Day, so they are loaded with each date in
		// turn before the call.
		m_Year = m_bYear;
		m_Month = m_bMonth;
		m_Day = m_bDay;
		updateDisplay(beginDate);
		 
		m_Year = m_eYear;
		m_Month = m_eMonth;
		m_Day = m_eDay;
		updateDisplay(endDate);	
		 
		OnRefreshUI();
	}
	
	private DatePickerDialog.OnDateSetListener mDateSetListenerStart = new DatePickerDialog.OnDateSetListener() { 
		public void onDateSet(DatePicker view, int year, int monthOfYear, 
				int dayOfMonth) { 
			m_Year = year;
			m_Month = monthOfYear;
			m_Day= dayOfMonth;				
			m_beginDay = m_Year*10000+(m_Month+1)*100+m_Day;				
			updateDisplay(beginDate);
			
		} 
	}; 
	private DatePickerDialog.OnDateSetListener mDateSetListenerEnd = new DatePickerDialog.OnDateSetListener() { 
		public void onDateSet(DatePicker view, int year, int monthOfYear, 
				int dayOfMonth) { 
			m_Year = year;
			m_Month = monthOfYear;
			m_Day= dayOfMonth;		
			m_endDay = m_Year*10000+(m_Month+1)*100+m_Day;
			updateDisplay(endDate);
			
		} 
	}; 
	/**
	 * Activity.showDialog creates each id once and reuses the dialog afterwards, so later openings
	 * keep the dialog's own last date rather than these initial values.
	 */
	@Override 
	protected Dialog onCreateDialog(int id) { 
		Dialog dialog; 
		switch (id) { 
		case 0:	
			dialog = new DatePickerDialog(this, 
					mDateSetListenerStart, 
					m_bYear, m_bMonth, m_bDay); 
			break; 
		case 1:	
			dialog = new DatePickerDialog(this, 
					mDateSetListenerEnd, 
					m_eYear, m_eMonth, m_eDay);
			break; 
		default: 
			dialog = super.onCreateDialog(id); 
			break; 
		} 
		return dialog; 
		}
	
    private void updateDisplay(TextView text) { 
    	text.setText(new StringBuilder().append(m_Year).append("-").append(formateTime(m_Month+1)).append("-").append(formateTime(m_Day))); 
    }

	/**
	 * Pads single digits for two-digit month and day, e.g. 7 becomes "07" and 12 stays "12".
	 */
	private String formateTime(int time)
	{
		String timeStr=null;
		if (time<10)
			timeStr= "0"+String.valueOf(time);
		else
			timeStr = String.valueOf(time);
		return timeStr;
	}
	
	@Override
	protected void onToolbarOk() {
		if(CheckInput())
		{
			tztJySearchData pJySearchData = TZTUIBaseVCMsg.g_pDisplayObj.GetJySearchData();
			if (pJySearchData!=null)
			{	  
				pJySearchData.SetSearchDate(m_beginDay,m_endDay);
				// A login screen directly underneath is closed together with this page. Both leave
				// the screen stack before the request is sent, so that its answer (e.g. "无记录返回！")
				// goes to the screen the user is back on.
				Activity pCur = tztActivityManager.getActivityManager().preActivity();
				if (pCur.getClass().equals(tztActivityjylogin.class)) {
					tztActivityManager.getActivityManager().popActivity(pCur);
					pCur.finish();
				}
				tztActivityManager.getActivityManager().popActivity(this);
				finish();
				pJySearchData.OnRequestData();
			}
		}
	}
	
	/**
	 * Equal dates pass, so a single-day range is allowed; begin after end shows a message and
	 * blocks the search.
	 */
	boolean CheckInput()
	{
		if(m_beginDay > m_endDay)
		{
			this.ShowMessageBox("结束日期不能小于开始日期!");
			return false;
		}
		return true;
	}
	
}
