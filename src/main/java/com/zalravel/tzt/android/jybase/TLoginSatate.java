/*
 * Login progress states; ordinals follow declaration order, from TLoginNone at 0.
 */
package com.zalravel.tzt.android.jybase;

// 登录状态
enum TLoginSatate
{                                                                     
	TLoginNone, 
	
	TLoginAutoLogin,       // 自动登录
	TLoginGetActive,       // 激活
	TLoginLogin,           // 登录
}
