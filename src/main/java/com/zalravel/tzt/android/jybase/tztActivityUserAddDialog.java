/*
 * Dialog that adds one server host or one port to the shared ConfigWebService held in CZZSystem.
 * The title passed in the intent extra "tztHostTextTitle" picks the mode. The add button compares
 * the shown title with the host and port resource strings, validates the typed text with CheckHost
 * or CheckPort, and stores it through AddConfig with "H" or "P". It then closes the dialog and
 * sets IsFinish to true. A validation or storage failure shows a toast and leaves the dialog open,
 * and the return button closes it with IsFinish false.
 */
package com.zalravel.tzt.android.jybase;

import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalravel.R;
import com.zalravel.tzt.android.app.tztActivityBaseDialog;
import com.zalravel.tzt.android.base.CZZSystem;

public class tztActivityUserAddDialog  extends tztActivityBaseDialog  {
	/**
	 * Static, so the last text entered in each mode stays readable after the dialog has finished;
	 * each add click in that mode overwrites it.
	 */
	public static String hostStr = "";
	public static String portStr = "";
	/**
	 * True only when the last close came from a successful AddConfig; the return button resets it
	 * to false.
	 */
	public static boolean IsFinish = false;
	private Button mAddClick;
	private Button mAddReturn;

	private ConfigWebService mConfigWebSrv = null;

	private TextView mAddDialogTitle;
	private EditText mSerViceSZText;
	
	/**
	 * One listener serves both buttons and branches on the clicked view's id.
	 */
	protected OnClickListener setOnLayoutClickListener  = new OnClickListener() {  
        public void onClick(View v) {  
            switch (v.getId()){  
            case R.id.tzt_adddialog_click: 
            	{
            		String title = mAddDialogTitle.getText().toString();
            		String host = getResources().getString(R.string.tzt_addservice);
            		String port = getResources().getString(R.string.tzt_addduankou);
            		String faild = getResources().getString(R.string.tzt_addfaild);
            		
            		// The mode comes from the title text, so a title that matches neither resource
            		// string makes the add button do nothing.
            		if(title.compareTo(host) == 0)
            		{
            			hostStr = mSerViceSZText.getText().toString();
        				if(mConfigWebSrv.CheckHost(hostStr))
        				{
        					// "H" marks the value as a host for AddConfig; the port branch passes
        					// "P" instead.
        					if(mConfigWebSrv.AddConfig("H", hostStr))
        					{
        						finish();
        						IsFinish = true;
        					}
        					else
        					{
        						// When AddConfig rejects a value that passed CheckHost, only the
        						// first four characters of the failure text are shown.
        						Toast.makeText(tztActivityUserAddDialog.this, faild.substring(0,4), Toast.LENGTH_LONG).show();
        					}
        				}
        				else
        				{
        					String faildFormat = getResources().getString(R.string.tzt_addfaildformat);
        					String faildycz = getResources().getString(R.string.tzt_addfaildycz);
        					
        					// Empty input gets the plain failure text, since the empty prefix adds
        					// nothing to it.
        					if(hostStr == null || hostStr.length() == 0)
        					{
        						String	 buf = hostStr + faild;
        						Toast.makeText(tztActivityUserAddDialog.this, buf, Toast.LENGTH_LONG).show();
        					}
        					else
        					{
        						// only the first configured host is compared
        						if (mConfigWebSrv.m_alHost.size() > 0) 
        				    	{
        							// Input equal to that first host gets the faildycz message.
        							// Any other rejected input gets a message built from the
        							// input, two fixed literals and the format failure text.
        							if(hostStr.compareTo(mConfigWebSrv.m_alHost.get(0)) == 0)
        							{
        								String buf = hostStr + faildycz;
        								Toast.makeText(tztActivityUserAddDialog.this, buf, Toast.LENGTH_LONG).show();
        							}
        							else
        							{
        								String	 buf = hostStr + "已存在" + "或" + faildFormat;
        								Toast.makeText(tztActivityUserAddDialog.this, buf, Toast.LENGTH_LONG).show();
        							}
        				    	}
        					}
        				}
            		}
            		// This is a separate check from the host branch, not an else, and it runs the
            		// same validate, store and message sequence for ports.
            		if(title.compareTo(port) == 0)
            		{
            			portStr = mSerViceSZText.getText().toString();
        				if(mConfigWebSrv.CheckPort(portStr))
        				{
        					if(mConfigWebSrv.AddConfig("P", portStr))
        					{
        						finish();
        						IsFinish = true;
        					}
        					else
        						Toast.makeText(tztActivityUserAddDialog.this, faild.substring(0,4), Toast.LENGTH_LONG).show();	
        				}
        				else
        				{
        					String faildFormat = getResources().getString(R.string.tzt_addfaildformat);
        					String faildycz = getResources().getString(R.string.tzt_addfaildycz);
        					if(portStr == null || portStr.length() == 0)
        					{
        						String	 buf = portStr + faild;
        						Toast.makeText(tztActivityUserAddDialog.this, buf, Toast.LENGTH_LONG).show();
        					}
        					else
        					{
        						// only the first configured port is compared
        						if (mConfigWebSrv.m_alPort.size() > 0) 
        				    	{
        							if(portStr.compareTo(mConfigWebSrv.m_alPort.get(0)) == 0)
        							{
        								String buf = portStr + faildycz;
        								Toast.makeText(tztActivityUserAddDialog.this, buf, Toast.LENGTH_LONG).show();
        							}
        							else
        							{
        								String	 buf = portStr + "已存在" + "或" + faildFormat;
        								Toast.makeText(tztActivityUserAddDialog.this, buf, Toast.LENGTH_LONG).show();
        							}
        				    	}
        					}
           				}	
            		}
            	}
                break;  
            case R.id.tzt_adddialog_return:
                finish();  
                IsFinish = false;
                break;
            }
        }
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		requestWindowFeature(Window.FEATURE_LEFT_ICON);
		setContentView(R.layout.tzt_jyandhq_add_dialog);
		getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.tzticon);
		getWindow().setLayout(CZZSystem.m_screenWidth,  CZZSystem.m_screenWidth*200/320 );
		
		// This is the same instance the settings screen uses, so a value added here lands in the
		// lists that screen's spinners are built on.
		mConfigWebSrv = CZZSystem.mConfigWebSrv;
		mAddDialogTitle = (TextView) findViewById(R.id.tztadddialogtitle);
	    mSerViceSZText = (EditText) findViewById(R.id.tztSerViceSZText);
		
		mAddClick = (Button)findViewById(R.id.tzt_adddialog_click);
		mAddReturn = (Button)findViewById(R.id.tzt_adddialog_return);
		m_vklayout = (LinearLayout)findViewById(R.id.tztaddservicelayout);
		// If the extra is missing, the title shows as empty and neither mode matches.
		String title = getIntent().getStringExtra("tztHostTextTitle");
		mAddDialogTitle.setText(title);
		
		mAddClick.setOnClickListener(setOnLayoutClickListener);
		mAddReturn.setOnClickListener(setOnLayoutClickListener);
		
		WindowManager windowManager = getWindow().getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		int backwidth = display.getWidth() - 20;
		// Replaces the size set above. Width is the display width minus 20 and height is
		// m_screenWidth*230/320, so a display width and m_screenWidth of 480 give 460 by 345.
		getWindow().setLayout(backwidth,CZZSystem.m_screenWidth*230/320);
		
	}
}
