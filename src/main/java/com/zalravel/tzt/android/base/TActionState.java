/*
 * Lists the action, connection, dialog and refresh states as plain enum constants with no fields
 * or methods; the prefixes group them, and since ordinal values follow declaration order,
 * inserting a constant shifts the ordinals of those after it.
 */
package com.zalravel.tzt.android.base;

public enum TActionState{
	TConnectNone, 
	TConnectOpen,  
	TConnectConn, 
	TConnectFail,  
	TConnectCancel,  
	TConnectReconn, 
	TConnectExit,
	TConnectSucc,
	
	TActionDlgOk,  
	TActionDlgCancel, 
	TActionDlgNo, 
	TActionDlgInfo, 
	
	TActionNone, 
	TActionDo,
	
	TActionUserStockAdd, 
	TActionUserStockDel, 
	TActionDelAccount,
	TActionUserStockClear,
	TActionRecentClear,
	TActionStockBuySell, 
	TActionConnOutTime, 
	TActionConnNoConn, 
	/**
	 * Spelled with a capital C; it is a separate constant from TActionConnNoConn.
	 */
	TACtionNoConnect,
	TActionTrade, 
	TActionLogOut, 
	TActionUpdateURL, 
	TActionLoginOk,
	TActionChangeSer,
	TActionSetAPN,//设置APN
	TActionWITHDRAWSUCCREFRESH,
	TActionBUYSALE, 
	TActionWITHDRAW,
	TActionJJRGFUND,
	TActionJJREDEEMFUND,
	TActionJJAPPLYFUND,
	TActionJJFHTypeChange,
	TActionJJINZHUCEACCOUNTEx,
	TActionJJINQUIRETrans,
	
	TRefreshNone, 
	TRefreshToast,  
	TRefreshDealResult,  
	TRefreshMsg, 
	TRefreshProgress,
	TRefreshDateDialog,
	TRefreshTopbutton,
	
	TRequestAction,

	TInitAllInfo,
	
	TSystemLogin, 
	
	TReturnBack

}
