/*
 * Base screen for trading requests. It sends a request string through one of two shared
 * communication objects, m_LoginPub or m_JyPub, both taken from CZZSystem statics in onCreate, and
 * picks between them with the ActivityKind test. Before sending, the screen registers itself as
 * the chosen object's event handler, and onStop unregisters it from the same object. OnUpdateData
 * copies each answer into m_pJyAnsData. Text, click and key events go to overridable hooks that do
 * nothing by default.
 */
package com.zalravel.tzt.android.jybase;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalravel.tzt.android.app.tztActivityBaseDialog;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.base.TActionState;
import com.zalravel.tzt.android.base.TZTUIBaseVCMsg;
import com.zalravel.tzt.android.base.TZTquoteres;
import com.zalravel.tzt.android.base.TztLog;

public class tztActivityjyBase extends tztActivityBaseDialog implements CommJyNotfy {

	@Override
	protected Dialog onCreateDialog(int id) {
		return super.onCreateDialog(id);
	}

	//交易委托结构
	public PublicJyClass   m_JyPub;
	//在交易中的登录结构指针
	public PublicJyClass   m_LoginPub = null;
	
	
	/**
	 * Holds the last non-empty request. RequestData keeps it when called with null or an empty
	 * string, so onInit and later retries resend the same text.
	 */
	String  mStrReq;
	//交易响应结构
	TZTJYAnsData			m_pJyAnsData = new TZTJYAnsData();

	@Override
	protected void onCreate( Bundle savedInstanceState ){
		super.onCreate(savedInstanceState);
		// Both are read once at creation. Later calls decide which one to use with
		// TZTquoteres.IsInLoginComm(ActivityKind).
		m_JyPub = CZZSystem.m_JyComm;
		m_LoginPub = CZZSystem.m_LoginComm;
	}
	
	/*
	 * 初始化
	 */
	public void onInit( ){
		RequestData(mStrReq);
	}
	/*
	 * 功能：创建选项菜单
	 */
	@Override
	public boolean onCreateOptionsMenu( Menu menu ){
		return super.onCreateOptionsMenu(menu);
	}

	/*
	 * 功能：准备选项菜单
	 */
	@Override
	public boolean onPrepareOptionsMenu( Menu menu ){
		return super.onPrepareOptionsMenu(menu);
	}
	/*
	 * 选项菜单选项被选中 
	 */
	@Override 
	public boolean onOptionsItemSelected( MenuItem item ){
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onStop(){
		// Uses the same ActivityKind test as RequestData, so the handler is removed from the
		// object it was appended to.
		if( TZTquoteres.IsInLoginComm(ActivityKind) ){
			if( m_LoginPub != null ){
				m_LoginPub.removeButtonEventHandler(this);
			}
		}else{
			m_JyPub.removeButtonEventHandler(this);
		}
		TztLog.i("Stop", "----Activity is onStop");
		super.onStop();
	}
	
	@Override 
	protected void onDestroy( ){
		super.onDestroy();
	}
	
	/**
	 * UI更新数据
	 * @param pHeader TZTQJ返回包头
	 * @param pJyAnsData 分析好的交易返回包
	 * @param nLen 整包长度
	 * @return true
	 */
	public boolean OnUpdateData( byte[] pHeader, TZTJYAnsData pJyAnsData, int nLen ){
		m_pJyAnsData.SetTZTJYAnsData(pJyAnsData);
		return true;
	}
	/*
	 * 功能：请求数据
	 * 参数：strSend：发送交易请求数据
	 */
	public boolean RequestData( String strSend ){
		boolean bSend = false;
		// Clears the refresh state on every call, including calls that return false for an empty
		// request.
		m_Refresh = TActionState.TRefreshNone;
		if( strSend != null && strSend.length() > 0 ){
			mStrReq = strSend;
		}
		if( mStrReq == null || mStrReq.length() <= 0 ){
			return false;
		}
		bSend = false;
		// The progress dialog starts before sending, and StopProcess closes it on failure before
		// the message box appears.
		StartProgress(m_strDlgMsg);
		// For login-kind screens with a null m_LoginPub, bSend stays false and the failure message
		// is shown.
		if( TZTquoteres.IsInLoginComm(ActivityKind) ){
			if (m_LoginPub != null )
			{
				m_LoginPub.appendButtonEventHandler(this);
				bSend = m_LoginPub.SendData(mStrReq);
			}
		}else{
			// Registers the handler before SendData so replies to this request reach this
			// activity.
			m_JyPub.appendButtonEventHandler(this);	
			bSend = m_JyPub.SendData(mStrReq);
		}
		if( !bSend ){
			StopProcess();
			AfxMessageBox("发送请求失败，请返回后重试。", 1, TActionState.TReturnBack);
		}
		return bSend;
	}
	
	/**
	 * 处理不能继续交易，需要重新登录的错误
	 */
	protected void OnNeedLoginout( int tradeErrorReturnBack ){
		// Posts the two message codes in this order, 3802 then 3801.
		TZTUIBaseVCMsg.OnMsg(3802, 0, 0);
		TZTUIBaseVCMsg.OnMsg(3801, 0, 0);
	}
	
	/*
	 * 注册文本变化消息
	 * 参数：edittext指定注册的编辑框
	 */
	protected void SetTextChanged( EditText edittext ){
		edittext.addTextChangedListener(new TextWatcher(){
			public void afterTextChanged( Editable v ){
				// Runs after every edit and passes the watched EditText rather than the Editable.
				OnTextChanged(edittext);
			}
			public void beforeTextChanged( CharSequence s,int start, int count, int after){}
			public void onTextChanged( CharSequence s, int start,int before, int count ){}
		});
	}
	
	/**
	 * 本类实现，响应对inputField文本框的文本变化行为
	 * @param inputField
	 */
	protected void OnTextChanged( EditText inputField ){}
	
	/*
	 * 注册文本框点击事件
	 * 参数：textview 指定注册的控件
	 */
	protected void SetTextClick( TextView textview ){
		textview.setOnClickListener( new View.OnClickListener(){
			public void onClick( View v ){
				// Passes the clicked TextView itself to the hook, not the View argument.
				OnTextClick(textview);
			}
		});
	}
	/**
	 * 本类实现，响应对textview的点击行为 
	 * @param textview 点击的文本框
	 */
	protected void OnTextClick( TextView textview ){}
	
	/**
	 * 本类实现，响应对编辑框的按键事件
	 * @param v 按键的编辑框
	 * @param keyCode 按键值
	 * @param event 按键事件
	 * @return true:表示消息已处理, false:消息未处理
	 */
	protected boolean OnTextKey( View v, int keyCode, KeyEvent event ){
		return false;
	}
	
	/**
	 * Attach this shared listener to views whose keys should go to OnTextKey. Its default false
	 * leaves the key to the view's normal handling.
	 */
	protected View.OnKeyListener setOnTextKeyListener = new View.OnKeyListener(){
		public boolean onKey( View v, int keyCode, KeyEvent event ){
			return OnTextKey( v, keyCode,  event );
		}
	};
	
	/*
	 * 功能：解析返回包
	 */
	@Override
	protected boolean OnDealResult(){
		return super.OnDealResult();
	}
	/*
	 * 功能：处理重连服务器的结果
	 */
	@Override
	public void OnReconnect( boolean bsucess ){
		// Only acts while m_bJyReConn is set. The flag is cleared only on success, so after a
		// failed reconnect the progress closes and a later OnReconnect call is still handled.
		if( m_bJyReConn ){
			StopProcess();
			if( bsucess ){
				m_bJyReConn = false;
				AfxMessageBox("重连服务器成功，请重新请求数据。", 1, TActionState.TConnectSucc);
			}
		}
	}
}
