/*
 * Hosts the root grid screen and shows a duty notice dialog until the user accepts it once; its OK
 * button saves promptMark=1 to the parameter file. The tztNineCell extra decides key handling. On
 * a grid other than the first nine-cell page, any key sends message 3413. On the first page, Back
 * or Home asks the user to confirm exiting, with a logout action.
 */
package com.zalravel.tzt.android.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zalravel.R;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.base.TActionState;
import com.zalravel.tzt.android.base.TZTUIBaseVCMsg;

public class tztActivityRoot extends tztActivityTztHqBase {

	tztViewRoot  gridview;
	String root = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tztrootactivity);
		
		ActivityKind = getIntent().getIntExtra("tztActivityKind", 3400);
		SetTitle();
		gridview = (tztViewRoot)findViewById(R.id.tztgridview);
		gridview.OnShow(this);
		root = getIntent().getStringExtra("tztNineCell");
		// The notice shows while promptMark is empty; once the OK handler stores "1" and saves it,
		// later launches skip the dialog.
		if (CZZSystem.g_pDefStyle.m_pParam.GetValue("promptMark") == "") {
			String info = getResources().getString(R.string.tztDutyPrompt);
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setMessage(info);
			dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					CZZSystem.g_pDefStyle.m_pParam.SetValue("promptMark", "1");
					CZZSystem.g_pDefStyle.m_pParam.SaveToFile();
					dialog.cancel();
				}
			});
			dialog.show();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

    @Override
	protected void onDestroy() {
		super.onDestroy();
	}
 	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On a non-first grid, any key, not only Back, sends 3413, and every path returns false.
		if (root != null && !root.contains("tztfirstnine_cell"))
		{
			TZTUIBaseVCMsg.OnMsg(3413, 0, 0);
		}
		else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			m_bShowWindow = true;
			AfxMessageBox("确定退出程序？", 2,TActionState.TActionLogOut);
		}
		return false;
	}
}
