/*
 * Plain holder for a server-password change request: an operator's number, rights and password,
 * menu and action identifiers, the authorizing operator, the client's kind and ID, and the old and
 * new passwords. All start empty, with m_nKey at 0.
 */
package com.zalravel.tzt.android.jybase;

class JJChangeServerPW 
{
	public int m_nKey;						//key值，第三方可变
	public String m_OperatorNO;			//操作员代号
	public String m_UserType;				//操作员权限
	public String m_OpPassword;			//操作员密码
	public String m_MenuID;				//菜单号
	public String m_AuditAciont;			//授权操作员
	public String m_ActionIn;				//功能号
	public String m_ClientKind;			//客户类别
	public String m_ClientID;				//客户代号
	public String m_OldPW;					//原密码
	public String m_NewPW;					//新密码
	
	public JJChangeServerPW()
	{
		m_nKey = 0;
		m_OperatorNO = "";
		m_UserType = "";
		m_OpPassword = "";
		m_MenuID = "";
		m_AuditAciont = "";
		m_ActionIn = "";
		m_ClientKind = "";
		m_ClientID = "";
		m_OldPW = "";
		m_NewPW = "";
	}
}
