/*
 * Callback pair for market-data consumers: they ask for a code's data, then receive each buffer
 * with its header and byte count.
 */
package com.zalravel.tzt.android.base;

import com.zalravel.tzt.android.structs.CodeInfo;
import com.zalravel.tzt.android.structs.DataHead;

public interface CommNotify{
	
	public void RequestData(CodeInfo pCode);				//请求客户监听的行情数据
	public void OnUpdateData(byte []pBuffer, DataHead pHead, int nSize);	//收到行情时的处理函数
}
