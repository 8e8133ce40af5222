/*
 * Requests one info constant for m_code and records the reply's number in static fields shared by
 * all instances. LoadPage builds the request through TZTJYInfoBase with this instance's hash code
 * as key, clears m_bIsback and sends it through the shared PublicJyClass. OnUpdateData then stores
 * the number and sets m_bIsback, so setM_code must come before LoadPage.
 */
package com.zalravel.tzt.android.jybase;

import com.zalravel.tzt.android.base.CZZSystem;

public class tztActivityAppConstant  implements CommJyNotfy{
	public static final int radius = 2;
	public static final int between = 6;
	
	/**
	 * Static, so each new instance and each accepted reply overwrite the value every caller sees;
	 * a negative error number is stored as 0.
	 */
	public static int MinerInfoCount = 0;
	public static boolean m_bIsback = false;
	private String m_code;
	private TZTJYInfoBase m_pInfoBase = new TZTJYInfoBase();
	private PublicJyClass m_JyPub = CZZSystem.m_JyComm;
	
	
	public String getM_code() {
		return m_code;
	}

	public void setM_code(String m_code) {
		this.m_code = m_code;
	}

	public tztActivityAppConstant(){

		MinerInfoCount = 0;
		
	}
	public void LoadPage(){
		if(m_pInfoBase != null ){
			String strMsg = m_pInfoBase.getInfoConstant(m_code,this.hashCode());
			m_bIsback = false;
			RequestData(strMsg);
		} 
	}
	
	@Override
	public boolean RequestData(String strSend) {
		if(strSend == null || !(strSend.length() > 0))return false;
		
		if(m_JyPub == null)m_JyPub = CZZSystem.m_JyComm;
		// Registers this object as handler before each send, so the reply can reach OnUpdateData.
		m_JyPub.appendButtonEventHandler(this);
		return m_JyPub.SendData(strSend);
	}

	@Override
	public boolean OnUpdateData(byte[] pData, TZTJYAnsData pJyAnsData, int nLen) {
		if(pJyAnsData == null)return false;
		if(pJyAnsData.HaveValueMap() <= 0)return false;
		// Only replies with a value map and this instance's key are accepted; others leave both
		// static fields unchanged.
		if(!pJyAnsData.IsIphoneKey(this.hashCode()))return false;
		int nErrorNO = pJyAnsData.GetErrorNo();
		if(nErrorNO < 0){
			MinerInfoCount = 0;
		}else{
			MinerInfoCount = nErrorNO;
		}
		m_bIsback = true;
		return true;
	}

	@Override
	public void OnReconnect(boolean bSucess) {
		
	}
	
	

}
