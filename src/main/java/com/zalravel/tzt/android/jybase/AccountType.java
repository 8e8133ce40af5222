/*
 * Holds one account type's English and Chinese names, both starting empty.
 */
package com.zalravel.tzt.android.jybase;

//定义每一个帐户类别的相关信息
class AccountType
{

	public	String	EnName;					//帐号英文名
	public	String	ChName;					//帐号中文名

	//构造函数，表示结构初始化
	public AccountType()
	{
		EnName  = "";
		ChName  = "";
	}

}
