/*
 * Shows a dialog-style screen whose text view is filled once, in onCreate, with the text returned
 * by CYlsFileBase.ShowLog; it is not refreshed while the screen stays open.
 */
package com.zalravel.tzt.android.app;

import android.os.Bundle;
import android.widget.TextView;

import com.zalravel.R;
import com.zalravel.tzt.android.base.CYlsFileBase;

public class tztActivityShowLog extends tztActivityBaseDialog 
{   
	@Override    
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.tzt_infocontent);
        SetTitle();
        
        TextView txtlog = (TextView)findViewById(R.id.tzt_ic_text);
        String str = CYlsFileBase.ShowLog();
        txtlog.setText(str);
    }   
}
