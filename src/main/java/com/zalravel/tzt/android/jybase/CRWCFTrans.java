/*
 * Requests RWCF data and BS data for one stock and parses the replies into two typed record lists.
 * The request methods build a message through TZTJYInfoBase from the stock code and this object's
 * hashCode; RequestData registers this object on the shared PublicJyClass and sends it.
 * OnUpdateData accepts only replies carrying the same hashCode and a positive MaxCount, then
 * copies the fixed-size records following the "<GRID0>" marker into the list for the reply type,
 * replacing any earlier list.
 */
package com.zalravel.tzt.android.jybase;

import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.structs.TagBSData;
import com.zalravel.tzt.android.structs.TagRWCFData;

import java.nio.charset.Charset;
import java.util.ArrayList;

/***
* 从交易中获取信息的业务类
*
*/
public class CRWCFTrans implements CommJyNotfy
{

/**
 * 一次下载最大记录数。 
 */
private int MaxCount;			
/**
 * 生成请求报文的基本信息
 */
private TZTJYInfoBase m_pInfoBase = new TZTJYInfoBase();
/**
 * 请求信息 的股票代码
 */
private String m_sStockCode; 

/**
 * 交易通讯对象
 */
private PublicJyClass	m_JyPub;

/**
 * RWCF数据
 */
private ArrayList<TagRWCFData> m_ListTagRWCFData;
/**
 * 标识数据
 */
private ArrayList<TagBSData> m_ListTagBSData;

/***
 * 获取RWCF数据
 * @return ArrayList TagRWCFData
 */
public ArrayList<TagRWCFData> getM_ListTagRWCFData()
{
	// Null until the first RWCF reply is parsed.
	return m_ListTagRWCFData;
}


/*-----------------------------------------------------
* 函数: getMaxCount ()
* 功能: 返回一次最大的请求记录数。  
*			
* 参数:  null
* 返回: int  
-----------------------------------------------------*/
public int getMaxCount() {
return MaxCount;
}

/**
 * Takes the shared connection from CZZSystem; RequestData reads it again if it is still null then.
 */
public CRWCFTrans()
{
m_sStockCode = "";  

m_JyPub = CZZSystem.m_JyComm;
}


/*-----------------------------------------------------
* 函数: setMaxCount (int)
* 功能: 设置最大请求记录数
*			
* 参数:  int maxCount
* 返回: null 
-----------------------------------------------------*/
public void setMaxCount(int maxCount) {
// OnUpdateData overwrites this with each accepted reply's MaxCount.
MaxCount = maxCount;
}

public String getM_sStockCode() {
return m_sStockCode;
}

public void setM_sStockCode(String stockCode) {
// Must be non-empty before requesting, otherwise the request methods send nothing.
m_sStockCode = stockCode;
}

/*-----------------------------------------------------
* 函数: getM_ListTagBSData()
* 功能: 获取标识数据
* 参数: 
* 返回: ArrayList<TagBSData>
-----------------------------------------------------*/
public ArrayList<TagBSData> getM_ListTagBSData(){
	  // Null until the first BS reply is parsed.
	  return m_ListTagBSData;
}

/*-----------------------------------------------------
 * 函数: ReqestRWCFData
 * 功能: 请求RWCF数据 
 			
 * 参数: 
 * 返回:
 -----------------------------------------------------*/
public void ReqestRWCFData(){
	if(!m_sStockCode.equals("") && m_pInfoBase != null)
	{
		// Passing hashCode lets OnUpdateData recognise the reply as this object's own.
		String strMsg = m_pInfoBase.getRWCFRequest(m_sStockCode, hashCode());
		RequestData(strMsg);
	}
}

/*-----------------------------------------------------
 * 函数: RequestBSData
 * 功能: 请求标识数据
 * 参数:  
 * 返回:  null
 -----------------------------------------------------*/
public void RequestBSData(){
	if(!m_sStockCode.equals("") && m_pInfoBase != null)
	{
		if(m_ListTagBSData != null){
			// Empties the existing list in place, so a list already handed out by
			// getM_ListTagBSData reads as empty until the reply installs a new one.
			m_ListTagBSData.removeAll(m_ListTagBSData);
		}
		String strMsg = m_pInfoBase.getBSRequest(m_sStockCode, hashCode());
		RequestData(strMsg);
	}
}

/*-----------------------------------------------------
* 函数: OnUpdateData (byte[] , TZTJYAnsData , int)
* 功能: 处理回调函数
* 参数: 
* 返回: true 表示请求处理完成，false表示请求处理失败
-----------------------------------------------------*/
public boolean OnUpdateData(byte[] pData, TZTJYAnsData pJyAnsData, int nLen) {

	int nRet = 0;

	// pJyAnsData is used without a null check, so callers must pass a non-null reply.
	if(pJyAnsData.HaveValueMap() <= 0)
	{
		return false;
	}

	// Replies carrying a different hashCode belong to another requester and are rejected.
	if(!pJyAnsData.IsIphoneKey(this.hashCode()))
	{
		return false;
	}

	nRet = pJyAnsData.GetErrorNo();
	if(nRet < 0)
	{
		return false;
	}

	String strRet = pJyAnsData.GetValueByName("MaxCount");
	// parseInt throws NumberFormatException if the value is not a decimal integer.
	int nCount = Integer.parseInt(strRet);

	if(nCount <= 0)
	{
		return false;
	}

	// The announced count also sets the list capacity and caps how many records are read.
	MaxCount = nCount;

	String sDataTmp = "<GRID0>"; 
	// ISO-8859-1 keeps one char per byte, so marker positions found in buf are byte offsets into
	// pData.
	String  buf = new String(pData, Charset.forName("ISO-8859-1"));
	// Reading never goes past the smaller of nLen and the array length.
	int nEnd = Math.min(nLen, pData.length);

	if(pJyAnsData.IsRWCF()){
		//判断是否是RWCF数据
		m_ListTagRWCFData = new ArrayList<TagRWCFData>(nCount);
		int pFirst= sDataTmp.length(), pAfter =0, i=0; 	
		byte[]	temp ;
		int		temp_size;
		int nFirstPos = buf.indexOf("<GRID0>");

		// The first record starts right after the 7-character marker.
		pAfter = nFirstPos+pFirst;
		
		temp_size = TagRWCFData.sizeof();
		// If the marker is absent, nFirstPos is -1 and no record is read, leaving an empty list;
		// otherwise reading stops at nCount records or when the next would pass nEnd.
		for(i= 0; nFirstPos >= 0 && i< nCount && pAfter + temp_size <= nEnd ; i++){
			TagRWCFData pstZZNewsInfo = new TagRWCFData();
			temp = null;
			temp = pstZZNewsInfo.m_bData ;
			
			// Each record's bytes go into its own m_bData buffer, which ReadData decodes from
			// offset 0.
			System.arraycopy(pData, pAfter, temp, 0, temp_size);
			pstZZNewsInfo.ReadData(pstZZNewsInfo, pstZZNewsInfo.m_bData, 0);
			m_ListTagRWCFData.add(pstZZNewsInfo);
			pAfter = pAfter + temp_size;
		}
	}else if(pJyAnsData.IsBsData()){
		//判断是否是标识数据
		m_ListTagBSData = new ArrayList<TagBSData>(nCount);
		int pFirst= sDataTmp.length(), pAfter =0, i=0; 	
		byte[]	temp ;
		int		temp_size;
		int nFirstPos = buf.indexOf("<GRID0>");

		pAfter = nFirstPos+pFirst;
		
		// Same layout as the RWCF branch, with BS records.
		temp_size = TagBSData.sizeof();
		for(i= 0; nFirstPos >= 0 && i< nCount && pAfter + temp_size <= nEnd ; i++){
			TagBSData pstZZNewsInfo = new TagBSData();
			temp = null;
			temp = pstZZNewsInfo.m_bData ;
			
			System.arraycopy(pData, pAfter, temp, 0, temp_size);
			pstZZNewsInfo.ReadData(pstZZNewsInfo, pstZZNewsInfo.m_bData, 0);
			m_ListTagBSData.add(pstZZNewsInfo);
			pAfter = pAfter + temp_size;
		}
	}

	// Returns true once the checks pass, even if the reply was neither RWCF nor BS data and no
	// list changed.
	return true;
}


@Override
public boolean RequestData(String strSend) {
	boolean bRet = false;
	if(strSend != null && strSend.length() > 0)
	{
		// Picks up the shared connection late in case CZZSystem had not set it when this object
		// was built.
		if(m_JyPub == null)
		{
			m_JyPub = CZZSystem.m_JyComm;
		}
		// Registers this object before sending so the reply is routed back to OnUpdateData.
		m_JyPub.appendButtonEventHandler(this);
		bRet = m_JyPub.SendData(strSend);
	}

	return bRet;
}


@Override
public void OnReconnect(boolean bIsReconnect) {
	
}
}
