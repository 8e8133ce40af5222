/*
 * Requests four kinds of per-stock data (KXZZ, JSJ, DXQS, ZDW) and parses the replies into typed
 * record lists; a RWCF request can be sent too. Each Reqest method builds a message with
 * TZTJYInfoBase from the current stock code and this object's hashCode, then RequestData registers
 * this object with the shared PublicJyClass and sends it. The reply comes back through
 * OnUpdateData, which accepts it only if it carries the same hashCode, reads the record count, and
 * cuts the fixed-size records that follow the "<GRID0>" marker into the list matching the reply
 * type. Set the stock code before requesting.
 */
package com.zalravel.tzt.android.jybase;

import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.structs.TagDXQSData;
import com.zalravel.tzt.android.structs.TagJSJData;
import com.zalravel.tzt.android.structs.TagKXZZData;
import com.zalravel.tzt.android.structs.TagZDWData;

import java.nio.charset.Charset;
import java.util.ArrayList;

public class CJGWTrans implements CommJyNotfy
{
	/**
	 * Set to true as each reply arrives and to false only when OnUpdateData reaches its end, so it
	 * stays true after any rejected reply.
	 */
	public boolean flag = true;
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
	 * 开小灶的数据
	 */
	private ArrayList<TagKXZZData> m_ListTagKXZZData;
	/**
	 * JSJ数据
	 */
	private ArrayList<TagJSJData> m_ListTagJSJData;
	/**
	 * DXQS数据
	 */
	private ArrayList<TagDXQSData> m_ListTagDXQSData;
	/**
	 * ZDW数据
	 */
	private ArrayList<TagZDWData> m_ListTagZDWData;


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
	 * The connection is read once here, so it is whatever CZZSystem.m_JyComm holds when this
	 * object is built.
	 */
	public CJGWTrans()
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
		// OnUpdateData overwrites this with the MaxCount of each accepted reply.
		MaxCount = maxCount;
	}

	public String getM_sStockCode() {
		return m_sStockCode;
	}

	/**
	 * Must be non-empty before any Reqest method is called, otherwise nothing is sent.
	 */
	public void setM_sStockCode(String stockCode) {
		m_sStockCode = stockCode;
	}

	/**
	 * Each list getter returns null until a reply of that type is parsed; a later reply of the
	 * same type replaces the list rather than adding to it.
	 */
	public ArrayList<TagKXZZData> getM_ListTagKXZZData(){
		return m_ListTagKXZZData;
	}

	public ArrayList<TagJSJData> getM_ListTagJSJData(){
		return m_ListTagJSJData;
	}

	public ArrayList<TagDXQSData> getM_ListTagDXQSData(){
		return m_ListTagDXQSData;
	}

	public ArrayList<TagZDWData> getM_ListTagZDWData() {
		return m_ListTagZDWData;
	}


	/*-----------------------------------------------------
	 * 函数: ReqestRWCFData
	 * 功能: 请求RWCF数据 
	 			
	 * 参数: 
	 * 返回:
	 -----------------------------------------------------*/
	public void ReqestRWCFData(){
		// Passing hashCode ties the reply to this object, so OnUpdateData can ignore replies meant
		// for other requesters.
		if(!m_sStockCode.equals("") && m_pInfoBase != null)
		{
			String strMsg = m_pInfoBase.getRWCFRequest(m_sStockCode, hashCode());
			RequestData(strMsg);
		}
	}

	/*-----------------------------------------------------
	 * 函数: ReqestKXZZData
	 * 功能: 请求开小灶数据
	 * 参数:  
	 * 返回:  null
	 -----------------------------------------------------*/
	public void ReqestKXZZData(){
		// Same pattern as ReqestRWCFData; OnUpdateData tells the reply type apart with IsKxzzData.
		if(!m_sStockCode.equals("") && m_pInfoBase != null)
		{
			String strMsg = m_pInfoBase.getKXZZRequest(m_sStockCode, hashCode());
			RequestData(strMsg);
		}
	}

	/*-----------------------------------------------------
	 * 函数: ReqestJSJData
	 * 功能: 请求JSJ数据
	 * 参数:  
	 * 返回:  null
	 -----------------------------------------------------*/
	public void ReqestJSJData(){
		if(!m_sStockCode.equals("") && m_pInfoBase != null)
		{
			String strMsg = m_pInfoBase.getJSJRequest(m_sStockCode, hashCode());
			RequestData(strMsg);
		}
	}

	/*-----------------------------------------------------
	 * 函数: ReqestDXQSData
	 * 功能: 请求DXQS数据
	 * 参数:  
	 * 返回:  null
	 -----------------------------------------------------*/
	public void ReqestDXQSData(){
		if(!m_sStockCode.equals("") && m_pInfoBase != null)
		{
			String strMsg = m_pInfoBase.getDXQSRequest(m_sStockCode, hashCode());
			RequestData(strMsg);
		}
	}

	/*-----------------------------------------------------
	 * 函数: ReqestZDWData
	 * 功能: 请求ZDW数据
	 * 参数:  
	 * 返回:  null
	 -----------------------------------------------------*/
	public void ReqestZDWData(){
		if(!m_sStockCode.equals("") && m_pInfoBase != null)
		{
			String strMsg = m_pInfoBase.getZDWRequest(m_sStockCode, hashCode());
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

		// Marks processing as in progress before any check that may return early.
		flag = true;
		int nRet = 0;
		if(pJyAnsData == null)
		{
			return false;
		}

		// The reply is checked in order: null answer, no values, key mismatch, negative error
		// number, then a MaxCount of zero or less; each returns false before any list is touched.
		if(pJyAnsData.HaveValueMap() <= 0)
		{
			return false;
		}

		// Only replies carrying this object's hashCode, the value sent with the request, are
		// parsed here.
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

		MaxCount = nCount;

		String sDataTmp = "<GRID0>"; 
		// ISO-8859-1 maps each byte to exactly one char, so indexOf positions in buf equal byte
		// offsets in pData.
		String  buf = new String(pData, Charset.forName("ISO-8859-1"));
		// Records are read only up to the smaller of the stated length and the real array length.
		int nEnd = Math.min(nLen, pData.length);

		if(pJyAnsData.IsKxzzData()){
			//判断是否是开小灶数据
			m_ListTagKXZZData = new ArrayList<TagKXZZData>(nCount);
			int pFirst= sDataTmp.length(), pAfter =0, i=0; 	
			byte[]	temp ;
			int		temp_size;
			int nFirstPos = buf.indexOf(sDataTmp);

			// Points just past the 7-character marker, where the first record begins.
			pAfter = nFirstPos+pFirst;
			
			temp_size = TagKXZZData.sizeof();
			// Example: marker at byte 20, record size 40, nEnd 200, nCount 5: records start at 27,
			// 67, 107 and 147; the next would end at 227, past 200, so 4 records are read although
			// 5 were announced.
			for(i= 0; nFirstPos >= 0 && i< nCount && pAfter + temp_size <= nEnd ; i++){
				TagKXZZData pstZZNewsInfo = new TagKXZZData();
				temp = null;
				temp = pstZZNewsInfo.m_bData ;
				
				// Copies one record's bytes into that record's own m_bData buffer, which ReadData
				// then decodes from offset 0.
				System.arraycopy(pData, pAfter, temp, 0, temp_size);
				pstZZNewsInfo.ReadData(pstZZNewsInfo, pstZZNewsInfo.m_bData, 0);
				m_ListTagKXZZData.add(pstZZNewsInfo);
				// Advances by a whole record, as the records are packed back to back with no
				// separator.
				pAfter = pAfter + temp_size;
			}

		}else if(pJyAnsData.IsJSJData()){
			//判断是否是JSJ数据
			m_ListTagJSJData = new ArrayList<TagJSJData>(nCount);
			int pFirst= sDataTmp.length(), pAfter =0, i=0; 	
			byte[]	temp ;
			int		temp_size;
			int nFirstPos = buf.indexOf(sDataTmp);

			pAfter = nFirstPos+pFirst;
			
			temp_size = TagJSJData.sizeof();
			// Same layout as the KXZZ branch; only the record type and its size differ.
			for(i= 0; nFirstPos >= 0 && i< nCount && pAfter + temp_size <= nEnd ; i++){
				TagJSJData pstZZNewsInfo = new TagJSJData();
				temp = null;
				temp = pstZZNewsInfo.m_bData ;
				
				System.arraycopy(pData, pAfter, temp, 0, temp_size);
				pstZZNewsInfo.ReadData(pstZZNewsInfo, pstZZNewsInfo.m_bData, 0);
				m_ListTagJSJData.add(pstZZNewsInfo);
				pAfter = pAfter + temp_size;
			}
		}else if(pJyAnsData.IsDXQSData()){
			//判断是否是DXQS数据
			m_ListTagDXQSData = new ArrayList<TagDXQSData>(nCount);
			int pFirst= sDataTmp.length(), pAfter =0, i=0; 	
			byte[]	temp ;
			int		temp_size;
			int nFirstPos = buf.indexOf(sDataTmp);

			pAfter = nFirstPos+pFirst;
			
			temp_size = TagDXQSData.sizeof();
			// Same layout as the KXZZ branch, with DXQS records.
			for(i= 0; nFirstPos >= 0 && i< nCount && pAfter + temp_size <= nEnd ; i++){
				TagDXQSData pstZZNewsInfo = new TagDXQSData();
				temp = null;
				temp = pstZZNewsInfo.m_bData ;
				
				System.arraycopy(pData, pAfter, temp, 0, temp_size);
				pstZZNewsInfo.ReadData(pstZZNewsInfo, pstZZNewsInfo.m_bData, 0);
				m_ListTagDXQSData.add(pstZZNewsInfo);
				pAfter = pAfter + temp_size;
			}
		}else if(pJyAnsData.IsZDWData()){
			//判断是否是ZDW数据
			m_ListTagZDWData = new ArrayList<TagZDWData>(nCount);
			int pFirst= sDataTmp.length(), pAfter =0, i=0; 	
			byte[]	temp ;
			int		temp_size;
			int nFirstPos = buf.indexOf(sDataTmp);

			pAfter = nFirstPos+pFirst;
			
			temp_size = TagZDWData.sizeof();
			// Same layout as the KXZZ branch, with ZDW records.
			for(i= 0; nFirstPos >= 0 && i< nCount && pAfter + temp_size <= nEnd ; i++){
				TagZDWData pstZZNewsInfo = new TagZDWData();
				temp = null;
				temp = pstZZNewsInfo.m_bData ;
				
				System.arraycopy(pData, pAfter, temp, 0, temp_size);
				pstZZNewsInfo.ReadData(pstZZNewsInfo, pstZZNewsInfo.m_bData, 0);
				m_ListTagZDWData.add(pstZZNewsInfo);
				pAfter = pAfter + temp_size;
			}
		}
		
		System.out.println("================================");
		// Cleared only here, after whichever branch ran; a reply of none of the four types still
		// ends here and returns true.
		flag = false;
		System.out.println("=============false===================");
		return true;
	}


	@Override
	public boolean RequestData(String strSend) {
		boolean bRet = false;
		if(strSend != null && strSend.length() > 0)
		{
			// Registers this object as a handler on every call before sending, so the reply can be
			// delivered back to OnUpdateData.
			m_JyPub.appendButtonEventHandler(this);
			// The result is whatever SendData reports; a null or empty message sends nothing and
			// returns false.
			bRet = m_JyPub.SendData(strSend);
		}

		return bRet;
	}


	/**
	 * Reconnects need no action in this class.
	 */
	@Override
	public void OnReconnect(boolean bIsReconnect) {

	}


}
