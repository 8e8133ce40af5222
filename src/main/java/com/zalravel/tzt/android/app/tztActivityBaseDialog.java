/*
 * Adds toasts, message boxes, a timed progress dialog and a stock screen-switch menu to the
 * keyboard base activity. Callers store the message text, type and action, set m_Refresh and call
 * OnRefresh. OnRefreshUI then reads m_Refresh and shows a toast, runs OnDealResult, starts the
 * progress dialog or shows a message box. Handler message 0 drives the progress dialog:
 * StartProgressUI resets the count and posts the first message, and onhandleMessage ticks every
 * 500 ms until it times out into ReRequest. StopProcess clears m_bshowProgress, so the next tick
 * cancels the dialog instead.
 */
package com.zalravel.tzt.android.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalravel.R;
import com.zalravel.tzt.android.base.CZZHsStruct;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.base.TActionState;

public class tztActivityBaseDialog extends tztActivityKeyboardBase
{

	/**
	 * Created either by onCreateDialog id 5 or by showProgressDlg; showProgressDlg reuses it once
	 * it exists.
	 */
	protected ProgressDialog mProgressDialog;

	/**
	 * Must be true for ticks to continue; when false, the next handler message cancels the dialog
	 * and drops pending ticks.
	 */
	public boolean m_bshowProgress	= false;

	/**
	 * Counts 500 ms ticks since StartProgressUI reset it to 0; reaching 40 (about 20 seconds)
	 * triggers ReRequest.
	 */
	public int mProgress;				// 进度条

	public long m_beginDay = 0;		//开始日期
	public long m_endDay = 0;		//截止日期

	/**
	 * Kept so onDestroy can dismiss whatever MessageBoxDialog last built.
	 */
	Dialog Msgdialog = null;

	@Override
	protected void OnRefreshUI()
	{
		// Snapshot of the request, so a new state set by the calls below survives the reset at the
		// end.
		TActionState actioncur = m_Refresh;
		super.OnRefreshUI();
		SetStockUserInfoUI();
		switch (m_Refresh)
		{
			case TRefreshToast:
			{
				LayoutInflater inflater = this.getLayoutInflater();
				// Custom toast view on the system toast frame, shown long at the bottom offset by
				// 20,20; the message is cleared afterwards so it is not toasted twice.
				View layout = inflater.inflate(R.layout.tzttipitem,null);
				View layouttime = layout.findViewById(R.id.tzttoast_layout_root);

				TextView text = (TextView) layout.findViewById(R.id.tzttiptext);
				layouttime.setBackgroundDrawable(getResources().getDrawable(android.R.drawable.toast_frame));
				text.setText(m_strDlgMsg);
				Toast toast = new Toast(getApplicationContext());
				toast.setDuration(Toast.LENGTH_LONG);
				toast.setView(layout);
				toast.setGravity(Gravity.BOTTOM, 20,20);
				toast.show();
				m_strDlgMsg = "";
				break;
			}
			case TRefreshDealResult:
			{
				OnDealResult();
				break;
			}
			case TRefreshProgress:
			{
				StartProgressUI();
				break;
			}
			case TRefreshMsg:
			{
				// An empty message shows nothing; the early return skips the reset below, so
				// TRefreshMsg stays set.
				if (m_strDlgMsg.length() != 0)
					ShowMessageBox(m_strDlgMsg, m_MsgType, m_Action);
				return ;
			}
			default:
				break;
		}
		// Reset only if nothing changed m_Refresh meanwhile.
		if (m_Refresh == actioncur)
			m_Refresh = TActionState.TRefreshNone;
	}

	protected void onhandleMessage(Message msg)
	{
		// Reached after StopProcess; cancelling and removing message 0 ends the tick loop.
		if (!m_bshowProgress) // 被取消了
		{
			if(mProgressDialog != null)
				mProgressDialog.cancel();
			if(mHandler != null)
				mHandler.removeMessages(0);
		}
		else if(!Thread.currentThread().isInterrupted())
		{
			if (mProgressDialog == null)
				return ;
			// Trace: the first message arrives with mProgress 0; after 40 increments it is 40, and
			// the next message, about 20 s later, dismisses the dialog and calls ReRequest without
			// rescheduling.
			if (mProgress >= 40)
			{
				try{if(mProgressDialog.isShowing())mProgressDialog.dismiss();}catch(Exception  e){}
				ReRequest();
			}
			else
			{
				mProgress++;
				mProgressDialog.incrementProgressBy(1);
				// Rescheduling here is what keeps the loop alive.
				mHandler.sendEmptyMessageDelayed(0, 500);
			}
		}
	}

	/**
	 * Does nothing here; onhandleMessage calls it when the progress dialog times out.
	 */
	public void ReRequest()
	{
	}


	@Override
	protected void MessageBoxDialog()
	{
		String strTip = "";
		// Type 1 shows white 20-size text with OK, type 2 a plain message with OK and Cancel, type
		// 11 an inflated layout with OK; any other type shows nothing.
		switch (m_MsgType)
		{
			case 1:
			{
				// The flag blocks a second box while one is open; only the cancel listener set
				// below clears it.
				if (m_bShowDisConnMsg)
					return;
				m_bShowDisConnMsg = true ;
				LinearLayout pmd = new LinearLayout(this);
				TextView content = new TextView(pmd.getContext());
				content.setGravity(Gravity.CENTER);
				// Width is the screen width minus 100 pixels.
				content.setWidth(CZZSystem.m_screenWidth-100);
				content.setTextSize(20);
				content.setText(m_strDlgMsg);
				content.setTextColor(0xffffffff);
				pmd.addView(content);
				Msgdialog =
					new AlertDialog.Builder(this).setIcon(R.drawable.tzticon).setTitle(strTip).setView(pmd).
					setPositiveButton("确定", mYesClick).
					setOnCancelListener(new OnCancelListener(){
						public void onCancel(DialogInterface dialog) {
							m_bShowDisConnMsg = false;
						}
					}).
					create();
				break;
			}
			case 2:
			{
				if (m_bShowDisConnMsg)
					return ;
				m_bShowDisConnMsg = true;
				Msgdialog =
					new AlertDialog.Builder(this).setIcon(R.drawable.tzticon).setTitle(strTip).setMessage(m_strDlgMsg).
							setPositiveButton("确定", mYesClick).setNegativeButton("取消", mCancelClick).
							setOnCancelListener(new OnCancelListener(){
								public void onCancel(DialogInterface dialog) {
									m_bShowDisConnMsg = false;
								}
							}).create();
				break;
			}
			case 11:
			{
				if (m_bShowDisConnMsg)
					return;
				m_bShowDisConnMsg = true;
				LayoutInflater factory = LayoutInflater.from(this);
				View pmd = factory.inflate(R.layout.tzt_pmd_dlg, null);

				TextView content = (TextView) pmd.findViewById(R.id.pmd_dlg_text);
				content.setText(m_strDlgMsg);
				content.setTextColor(0xffffffff);
				content.setTextSize(20);
				content.setWidth(CZZSystem.m_screenWidth-100);
				Msgdialog = new AlertDialog.Builder(this).setTitle(strTip).setView(pmd)
						.setPositiveButton("确定", mYesClick)
						.setOnCancelListener(new OnCancelListener(){
							public void onCancel(DialogInterface dialog) {
								m_bShowDisConnMsg = false;
							}
						})
						.create();
				break;
			}
			default:
				return;
		}
		if (Msgdialog != null)
			Msgdialog.show();
	}

	@Override
	protected void onDestroy()
	{
		// Dismissing first keeps the dialog window from outliving the activity.
		if(Msgdialog != null)
			Msgdialog.dismiss();
		super.onDestroy();
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog = null;
		switch (id)
		{
			// Same setup as showProgressDlg, and it stores the dialog in the field so the handler
			// loop drives it.
			case 5:
			{
				mProgressDialog = new ProgressDialog(this);
				mProgressDialog.setMessage(m_strDlgMsg);
				mProgressDialog.setCanceledOnTouchOutside(true);
				mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				mProgressDialog.setMax(40);
				mProgressDialog.setOnDismissListener(new Dialog.OnDismissListener()
				{
					@Override
					public void onDismiss(DialogInterface dialog)
					{

					}
				});
				mProgressDialog.setOnCancelListener(new Dialog.OnCancelListener()
				{
					@Override
					public void onCancel(DialogInterface dialog)
					{

					}
				});
				dialog = mProgressDialog;
				return dialog;
			}
			case R.id.tzt_rt_screenswitch:
			case R.id.tzt_ab_screenswitch:
			case R.id.tzt_ic_screenswitch:
			case R.id.tzt_il_screenswitch:
			{
				String[] itemId;
				// If any of these market checks match, the menu has only four entries, so choices
				// 4 and 5 never occur.
				if (CZZHsStruct.MakeIndexMarket(m_pStock.m_ciStockCode.m_cCodeType) || CZZHsStruct.MakeHKIndex(m_pStock.m_ciStockCode.m_cCodeType) ||
						(CZZHsStruct.MakeMarket(m_pStock.m_ciStockCode.m_cCodeType)) == -32768		// 指数不可以查看明细和财务数据
					|| CZZHsStruct.MakeMarket(m_pStock.m_ciStockCode.m_cCodeType) == 20480
					|| CZZHsStruct.MakeMarket(m_pStock.m_ciStockCode.m_cCodeType) == 16384)
				{
					itemId =new String[] { "最新报价", "分时走势", "K线分析", "F10资讯"};
				}
				else
				{
					itemId =new String[] { "最新报价", "分时走势", "K线分析", "F10资讯", "成交明细", "财务数据"};
				}

				ArrayAdapter<String> stockArray = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, itemId);

				stockArray.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				AlertDialog ad = new AlertDialog.Builder(this)
					.setTitle(R.string.tzt_rt_dialog_screenswitch_title)
					.setAdapter(stockArray, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							// which is the position in itemId, so cases follow the array order.
							switch (which)
							{
							case 0:			// 最新报价
								OnNowReport();
								break;
							case 1:			// 分时走势
								onTrend();
								break;
							case 2:			// K线
								onTech();
								break;
							case 3:			// F10
								onF10();
								break;
							case 4:			// 成交明细
								OnNowTrace();
								break;
							case 5:			// 财务数据
								CaiWuData();
								break;
							}
						}
					}).create();
				return ad;
			}
			default:
				return null;
		}
	}

	protected void StartProgressUI()
	{
		try
		{
			// A showing dialog is dismissed first so the restart begins from a clean state.
			if ( mProgressDialog != null && mProgressDialog.isShowing())
			{
				mProgressDialog.dismiss();
			}

			// Set before the first tick, otherwise onhandleMessage would cancel the dialog at
			// once.
			m_bshowProgress = true;
			showProgressDlg();
			mProgress = 0;
			mProgressDialog.setProgress(0);
			// Full opacity, dimmed background and a screen brightness override of 0.5.
			WindowManager.LayoutParams lp = mProgressDialog.getWindow().getAttributes();
			lp.alpha = 1.0f;
			lp.screenBrightness = 0.5f;
			mProgressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			mProgressDialog.getWindow().setAttributes(lp);

			mProgressDialog.setMessage(m_strDlgMsg);
			mProgressDialog.show();
			if(mHandler != null)
			{
				// Removing queued ticks from an earlier run keeps only one loop going.
				mHandler.removeMessages(0);
				mHandler.sendEmptyMessage(0);
			}
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Creates the dialog only when none exists; its message is set again in StartProgressUI.
	 */
	void showProgressDlg()
	{
		if ( mProgressDialog == null)
		{
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setMessage(m_strDlgMsg);
			mProgressDialog.setCanceledOnTouchOutside(true);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setMax(40);
			mProgressDialog.setOnDismissListener(new Dialog.OnDismissListener()
			{
				@Override
				public void onDismiss(DialogInterface dialog)
				{
				}
			});
			mProgressDialog.setOnCancelListener(new Dialog.OnCancelListener()
			{
				@Override
				public void onCancel(DialogInterface dialog)
				{
				}
			});
		}
	}

	public void StartProgress(String strTip)
	{
		// A null tip keeps the previous text; an empty one falls back to the default wait message.
		if (strTip != null)
			m_strDlgMsg = strTip;
		if ( m_strDlgMsg == null || m_strDlgMsg.length() <= 0)
			m_strDlgMsg = "正在请求数据,请稍候..";
		m_Refresh = TActionState.TRefreshProgress;
		OnRefresh();
	}

	public void StopProcess()
	{
		// Dropping a pending TRefreshProgress stops a progress dialog that has not yet started.
		m_progAction = TActionState.TActionNone;
		if (m_Refresh == TActionState.TRefreshProgress)
		{
			m_Refresh = TActionState.TRefreshNone;
		}

		// With no dialog, nothing is posted; otherwise the next tick sees the cleared flag and
		// cancels.
		if(mProgressDialog != null)
		{
			m_bshowProgress = false;
			if(mHandler != null)
				mHandler.sendEmptyMessage(0);
		}
	}

	protected void ShowMessageBox(String strMsg)
	{
		// These overrides only delegate to the base class.
		super.ShowMessageBox(strMsg);
	}

	protected void ShowMessageBox(String strMsg, int inType, TActionState iActionStated)
	{
		super.ShowMessageBox(strMsg, inType, iActionStated);
	}

	public void AfxMessageBox(String strMsg)
	{
		// Type 1 with no follow-up action.
		AfxMessageBox(strMsg,1, TActionState.TActionNone);
	}

	public void AfxMessageBox(String strMsg, int inType, TActionState iActionStated)
	{
		// Stored for the refresh path; a null message keeps the previous text.
		m_Action = iActionStated;
		m_MsgType = inType;

		if (strMsg != null)
			m_strDlgMsg = strMsg;
		m_Refresh = TActionState.TRefreshMsg;
		OnRefresh();
	}

	@Override
	protected void SetToolBar()
	{
		super.SetToolBar();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onOption()
	{
		super.onOption();
	}

}
