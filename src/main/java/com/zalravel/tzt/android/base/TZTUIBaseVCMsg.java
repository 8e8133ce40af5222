/*
 * Dispatches numeric UI message codes for an Android stock quote and trading client into screen
 * launches, activity-stack pops and updates of shared quote state. OnMsg forwards to OnMsgDelay,
 * which checks network, quote login, trade login and feature rights in that order before its
 * switch picks a handler; many handlers re-enter OnMsg or OnMsgDelay with another code. The static
 * g_pDisplayObj is shared by all handlers: chart handlers call one of its Init methods and then
 * launch the screen kind it reports, while OnMsgReturnBackDisplay and OnMsgScrollRAndL read which
 * view it last held. A message blocked by a missing login is packed into a YlsMSG and handed to
 * the login screen by SystermLogin.
 */
package com.zalravel.tzt.android.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zalravel.tzt.android.app.tztActivityBase;
import com.zalravel.tzt.android.app.tztActivityManager;
import com.zalravel.tzt.android.app.tztActivityPrice;
import com.zalravel.tzt.android.app.tztActivityQueryStock;
import com.zalravel.tzt.android.app.tztActivityReportTable;
import com.zalravel.tzt.android.app.tztActivityTech;
import com.zalravel.tzt.android.app.tztActivityTechHor;
import com.zalravel.tzt.android.app.tztActivityTrend;
import com.zalravel.tzt.android.app.tztActivityTztHqBase;
import com.zalravel.tzt.android.hqbase.CMsgWnd;
import com.zalravel.tzt.android.hqbase.CUserStock;
import com.zalravel.tzt.android.hqbase.TZTReportInfo;
import com.zalravel.tzt.android.hqbase.YlsMSG;
import com.zalravel.tzt.android.jybase.ExchangeDealAns;
import com.zalravel.tzt.android.jybase.tztActivityAppConstant;
import com.zalravel.tzt.android.jybase.tztActivityInfoContent;
import com.zalravel.tzt.android.jybase.tztActivityInfoList;
import com.zalravel.tzt.android.jybase.tztActivityjylogin;
import com.zalravel.tzt.android.structs.ClickMaiMaiPrice;
import com.zalravel.tzt.android.structs.StockUserInfo;
import com.zalravel.tzt.android.structs.TDisplayObj;

/**
 * All members are static. Callers pass a message code, an Object payload (wParam) and an int flag
 * word (lParam). The TLPARAM values name payload kinds, and TLPARAMHT is a bit tested with a mask
 * inside lParam, so lParam 4096|3 = 4099 carries the flag plus the value 3.
 */
public class TZTUIBaseVCMsg {
	public static final int TLPARAMNONE = 0; // --不带参数
	public static final int TLPARAMSTOCK = 1; // --带股票项
	public static final int TLPARAMNSObject = 2;
	public static final int TLPARAMInt = 3;
	public static final int TLPRARMDisplayObjID = 4;
	public static final int TLPRARMString = 5; // --带字符串
	public static final int TLPRARMAyByte = 6;
	public static final int TLPRARMClickMaiMaiPrice = 7; // --点击报价界面买入卖出参数
	public static final int TLPARAMHT = 4096; // --横版
	/**
	 * Display state shared by all handlers. OnMsgDelay resets its m_nDisplayObjID to TDisNone for
	 * most codes, so only the 3599 return path, the 3597/3598 scroll paths, 3448 and 3441 still
	 * see the view that was last set up.
	 */
	public static CDisplayObject g_pDisplayObj = new CDisplayObject();

	public static int IsDaPanZS = 0;

	/**
	 * One shared instance used by getInfoConstant; each call overwrites its code before loading.
	 */
	static tztActivityAppConstant tztac = new tztActivityAppConstant();

	// 返回上一显示对象
	public static void OnMsgReturnBackDisplay(int nMsg, Object wParam,
			int lParam) {
		// Only code 3599 walks back to the previous display object by popping activities; any
		// other code is forwarded to OnMsg.
		TDisplayObj disObj;
		Object preDisObj;
		Activity pCurrentVC;
		// The progress timer is stopped first, on both the 3599 path and the forwarded path.
		StopProcess();
		if (nMsg == 3599) {
			// With no recorded display object there is nothing to return to.
			if (g_pDisplayObj.IsDisplayObj(TDisplayObj.TDisNone)) {
				return;
			}

			// disObj stays TDisNone when wParam is not a TDisplayObj. TDisReport, or a target
			// g_pDisplayObj does not currently hold, ends the call.
			disObj = TDisplayObj.TDisNone;
			if (wParam instanceof TDisplayObj) {
				disObj = (TDisplayObj) wParam;
			}
			if (disObj == TDisplayObj.TDisReport
					|| g_pDisplayObj.IsDisplayObj(disObj) == false) {
				return;
			}

			// A null result here also ends the call; beyond that check the value is not used.
			preDisObj = g_pDisplayObj.GetDisplayObj(disObj);
			if (preDisObj == null) {
				return;
			}

			// Read before any popping or nested OnMsg below. Later steps compare the top
			// activity's ActivityKind with it, and it is the kind launched at the end.
			int nQuoterObjID = g_pDisplayObj.GetQuoterObjID();

			// 2.手机的返回
			pCurrentVC = tztActivityManager.getActivityManager().currentActivity();
			// -1 stands for a top activity that is not a tztActivityTztHqBase and so has no
			// ActivityKind to compare.
			int nCurActivityKind = -1;
			if (pCurrentVC == null)
				return;
			if (pCurrentVC instanceof tztActivityTztHqBase) {
				nCurActivityKind = ((tztActivityTztHqBase) pCurrentVC).ActivityKind;
			}

			// bNoEnd turns false when the list case below has already sent the stack back to the
			// root, so the query-stock pop is then skipped.
			boolean bNoEnd = true;
			// 无股票风格
			if (disObj == TDisplayObj.TDisRecentBlk
					|| disObj == TDisplayObj.TDisUserStock) {
				if (pCurrentVC.getClass().equals(tztActivityReportTable.class)) {
					if (nQuoterObjID != nCurActivityKind) {
						// lParam 0 lacks TLPARAMHT, so 3400 only calls popToRoot(false). The call
						// passes through OnMsgDelay, which also clears m_nDisplayObjID.
						OnMsg(3400, 0, 0);
						bNoEnd = false;
					}
				}
			}
			if (bNoEnd) {
				// A query-stock screen on top is popped once unless it already is the target kind;
				// nCurActivityKind is then refreshed for the new top.
				if (pCurrentVC.getClass().equals(tztActivityQueryStock.class)) {
					if (nQuoterObjID == nCurActivityKind)
						return;
					tztActivityManager.popActivity();
					pCurrentVC = tztActivityManager.getActivityManager().currentActivity();
					if (pCurrentVC == null)
						return;
					if (pCurrentVC instanceof tztActivityTztHqBase) {
						nCurActivityKind = ((tztActivityTztHqBase) pCurrentVC).ActivityKind;
					} else {
						nCurActivityKind = -1;
					}
				}
			}
			// 单股风格
			if ((disObj != TDisplayObj.TDisDetail)
					&& (pCurrentVC.getClass().equals(tztActivityPrice.class))) {
				// For any target except TDisDetail, a price screen on top is popped together with
				// the run of price screens beneath it. Example: stack Root, Report, Price, Price
				// loses both Price screens and Report becomes the top.
				if (nQuoterObjID == nCurActivityKind)
					return;
				// 弹出最后一个
				tztActivityManager.popActivity();
				for (;;) {
					pCurrentVC = tztActivityManager.getActivityManager().currentActivity();
					if (pCurrentVC == null) {
						break;
					} else {
						if (pCurrentVC.getClass().equals(
								tztActivityPrice.class)) {
							tztActivityManager.popActivity();
						} else
							break;
					}
				}

				pCurrentVC = tztActivityManager.getActivityManager().currentActivity();
				if (pCurrentVC == null)
					return;
				int nActivityKing = -1;
				if (pCurrentVC instanceof tztActivityTztHqBase) {
					nActivityKing = ((tztActivityTztHqBase) pCurrentVC).ActivityKind;
				}
			}

			// 资讯列表，股票板块风格,资讯内容同列表
			if (disObj != TDisplayObj.TDisDetail) {
				// Same run-popping for info list and info content screens, again skipped for
				// TDisDetail.
				if (pCurrentVC.getClass().equals(tztActivityInfoList.class)
						|| pCurrentVC.getClass().equals(
								tztActivityInfoContent.class)) {
					tztActivityManager.popActivity();
					for (;;) {
						pCurrentVC = tztActivityManager.getActivityManager().currentActivity();
						if (pCurrentVC == null) {
							break;
						} else {
							if (pCurrentVC.getClass().equals(
									tztActivityInfoList.class)
									|| pCurrentVC
											.getClass()
											.equals(tztActivityInfoContent.class)) {
								tztActivityManager.popActivity();
							} else {
								break;
							}
						}
					}

					pCurrentVC = tztActivityManager.getActivityManager().currentActivity();
					if (pCurrentVC == null)
						return;
					if (pCurrentVC instanceof tztActivityTztHqBase) {
						nCurActivityKind = ((tztActivityTztHqBase) pCurrentVC).ActivityKind;
					}
				}
			}

			// 分时走势
			if (disObj == TDisplayObj.TDisTrend) {
				// At most one sibling chart screen is popped per target: TDisTrend drops a Tech or
				// InfoList top, TDisKLine drops Trend or InfoList, TDisNewPrice drops Trend or
				// Tech.
				if (pCurrentVC.getClass().equals(tztActivityTech.class)
						|| pCurrentVC.getClass().equals(
								tztActivityInfoList.class)) {
					tztActivityManager.popActivity();
				}
			} else if (disObj == TDisplayObj.TDisKLine) {
				if (pCurrentVC.getClass().equals(tztActivityTrend.class)
						|| pCurrentVC.getClass().equals(
								tztActivityInfoList.class)) {
					tztActivityManager.popActivity();
				}
			} else if (disObj == TDisplayObj.TDisNewPrice) {
				if (pCurrentVC.getClass().equals(tztActivityTrend.class)
						|| pCurrentVC.getClass().equals(tztActivityTech.class)) {
					tztActivityManager.popActivity();
				}
			}

			// 1.拿焦点
			pCurrentVC = tztActivityManager.getActivityManager().currentActivity();
			if (pCurrentVC == null)
				return;
			if (pCurrentVC instanceof tztActivityTztHqBase) {
				nCurActivityKind = ((tztActivityTztHqBase) pCurrentVC).ActivityKind;
			} else {
				nCurActivityKind = -1;
			}
			// If the top after all pops already has the target kind nothing is launched; otherwise
			// that kind is started with DisplayObject=1.
			if (nQuoterObjID == nCurActivityKind)
				return;

			Intent data = tztActivityManager.activityIntent(nQuoterObjID, "");
			if (data != null) {
				data.putExtra("DisplayObject", 1);
				tztActivityManager.getActivityManager().startActivity(data);
			}

		} else { // 覆盖显示消息
			// Codes other than 3599 are not return requests and take the normal dispatch.
			OnMsg(nMsg, wParam, lParam);
		}
	}

	/**
	 * No queuing takes place: the call runs OnMsgDelay directly on the caller's thread.
	 */
	public static void OnMsg(int nMsgType, Object wParam, int lParam) {

		OnMsgDelay(nMsgType, wParam, lParam);// 延时消息

	}

	/**
	 * Gates in order: network (skipped for 3202, which disconnects and ends the process), quote
	 * login for codes TZTquoteres.IsCommKind rejects, quote and trade login for most codes above
	 * 3800, rights via TZTquoteres.IsNeedPower, then the 3701–3799 trade range, then the switch. A
	 * failing gate shows a box or opens a login screen and returns.
	 */
	public static void OnMsgDelay(int nMsgType, Object wParam, int lParam) {
		Intent data = null;
		boolean bLoginHq = false;
		String sInfo = "";
		StockUserInfo pStock = null;
		YlsMSG pMsg = null;
		Activity pCurrentVC;
		Activity pPreView;
		if (tztActivityBase.isNetworkConnected(null) == false
				&& nMsgType != 3202) {
			tztActivityManager.AfxMessageBox(null,
					CZZSystem.m_sAPNCloseString, 2,
					TActionState.TActionSetAPN);
			return;
		}

		// 股票结构
		if (wParam instanceof StockUserInfo) {
			// wParam is unpacked once: a StockUserInfo becomes pStock, a String becomes sInfo.
			// Other payloads leave pStock null and sInfo empty, and handlers that need them cast
			// wParam themselves.
			pStock = (StockUserInfo) (wParam);
		} else if (wParam instanceof String) {
			sInfo = (String) wParam;
		}

		// 消息处理置空
		if ((nMsgType != 3599)
				&& (nMsgType != 3598)
				&& (nMsgType != 3597)
				&& (nMsgType != 3448)
				&& (nMsgType != 3441)) {
			// The codes excluded above read or keep the current display object; every other code
			// starts from TDisNone.
			g_pDisplayObj.m_nDisplayObjID = TDisplayObj.TDisNone;
		}

		// bLoginHq true means the quote login is not yet present. Which login bits count depends
		// on CZZSystem.g_hqlogin: mask 65536L when it is set, 458752L otherwise.
		bLoginHq = true;
		if (CZZSystem.g_hqlogin) // 独立行情登录
		{
			if (ExchangeDealAns.IsHaveTradeLogin(65536L)) {
				bLoginHq = false; // 已经登录行情
			}
		} else {
			if (ExchangeDealAns.IsHaveTradeLogin(458752L)) {
				bLoginHq = false;
			}
		}

		// For codes IsCommKind rejects, a missing quote login sends the message to SystermLogin
		// instead of handling it.
		if (TZTquoteres.IsCommKind(nMsgType) == false) {
			// 如果没有登陆开始处理登陆
			pMsg = new YlsMSG();
			pMsg.message = nMsgType;
			pMsg.wParam = (Object) wParam;
			pMsg.lParam = lParam;
			YlsMSG mp = pMsg;
			if (bLoginHq == true) {
				SystermLogin(mp);
				return;
			}
		}
		// 用户单独的内容,延时处理
		if (nMsgType > 3800
				&& nMsgType != 3801
				&& nMsgType != 3802
				&& nMsgType != 4201
				&& nMsgType != 4018
				&& nMsgType != 4019) {
			// 如果没有登陆开始处理登陆
			pMsg = new YlsMSG();
			// Codes above 3800 other than 3801, 3802, 4201, 4018 and 4019 need the quote login,
			// are refused when IsHaveTradeLogin(262144L) matches, and need IsTradeLogin(1L).
			// Example: 3813 without trade login opens screen 3801 carrying the message bytes under
			// YlsMsg.
			pMsg.message = (int) (nMsgType);
			pMsg.wParam = wParam;
			pMsg.lParam = lParam;
			if (bLoginHq == true) {
				SystermLogin(pMsg);
				return;
			}

			// A login matching 262144L blocks these codes with a notice instead of any screen.
			if (ExchangeDealAns.IsHaveTradeLogin(262144L)) {
				tztActivityManager.AfxMessageBox("很抱歉！该功能仅对示例证券用户提供,请退出程序重新登录。");
				return;
			}

			if (ExchangeDealAns.IsTradeLogin(1L) == false) {
				data = tztActivityManager.activityIntent(3801, "");
				if (data != null) {
					data.putExtra("YlsMsg", pMsg.GetBytes());
					// The TLPARAMHT bit adds mbWhite=1 to the intent, the same rule every mbWhite
					// launch below follows.
					if ((lParam & TZTUIBaseVCMsg.TLPARAMHT) == TZTUIBaseVCMsg.TLPARAMHT) {
						// mbWhite
						data.putExtra("mbWhite", 1);
					}
					tztActivityManager.getActivityManager()
							.startActivity(data);
				}
				return;
			}
		}

		// 检查消息ID的权限
		if (TZTquoteres.IsNeedPower(nMsgType)) {
			// IsHavePower returns "RIGHT" when the code is allowed; any other text is shown in the
			// dialog and nothing else runs.
			String _sMsg = TZTquoteres.IsHavePower(nMsgType);
			if (_sMsg.equals("RIGHT") == false) {
				tztActivityManager.AfxMessageBox(null, _sMsg, 11,
						TActionState.TActionDlgCancel);
				return;
			}
		}

		// 3701–3799: with the TLPARAMHT bit and no login matching 196608L the message goes to
		// SystermLogin. Otherwise the stack returns to the root and 3701, 3704 or 3702 opens a
		// named screen; other codes in the range only return to the root.
		if (nMsgType > 3700 && nMsgType < 3800) {
			if ((lParam & TZTUIBaseVCMsg.TLPARAMHT) == TZTUIBaseVCMsg.TLPARAMHT
					&& ExchangeDealAns.IsHaveTradeLogin(196608L) == false) {
				pMsg = new YlsMSG();
				pMsg.message = nMsgType;
				pMsg.wParam = wParam;
				pMsg.lParam = lParam;
				SystermLogin(pMsg);
				return;
			}
			int nTmpXX = 0;
			// The nested call passes lParam 0, so 3400 takes its popToRoot(false) path and skips
			// its own login check.
			OnMsgDelay(3400, nTmpXX, 0);
			// 打开
			String strItem = "";
			if (nMsgType == 3701) {
				strItem = "tzttrade";
			} else if (nMsgType == 3704) {
				strItem = "tztfundtrade";
			} else if (nMsgType == 3702) {
				strItem = "tztbankcardbig";
			}
			if (strItem.length() > 0) {
				data = tztActivityManager.activityIntent(strItem);
				if (data != null) {
					tztActivityManager.getActivityManager().startActivity(data);
				}
			}

			return;
		}
		switch (nMsgType) {
		// 报价小窗口
		case 1501: {
			// 1501 acts only when lParam is -1 and a report is given: the report is reset to page
			// item 0, loaded into g_pDisplayObj, and on success screen 3407 is started from the
			// current activity.
			TZTReportInfo riReportInfo = (TZTReportInfo) wParam;
			if (lParam == -1 && riReportInfo != null) {
				riReportInfo.m_nPageItem = (short) 0;
				boolean ret = g_pDisplayObj.InitReport(riReportInfo, nMsgType,
						null, 1);
				if (ret == true) {
					Activity pActivity = tztActivityManager
							.getActivityManager().currentActivity();
					if (pActivity != null) {
						data = tztActivityManager.activityIntent(3407, "");
						if (data != null) {
							data.putExtra("DisplayObject", 1);
							pActivity.startActivity(data);
						}
					}
				}
			}
			break;
		}
		case 1506:
			// 1506–1508 open the same intent kind, each with a bundled asset page under
			// ShowInfoURL.
			data = tztActivityManager.activityIntent(nMsgType, "");
			if (data != null) {
				data.putExtra("ShowInfoURL",
						"file:///android_asset/tzt_duty.html");
				tztActivityManager.getActivityManager().startActivity(data);
			}
			break;
		case 1507:
			data = tztActivityManager.activityIntent(nMsgType, "");
			if (data != null) {
				data.putExtra("ShowInfoURL",
						"file:///android_asset/tzt_fxts.html");
				tztActivityManager.getActivityManager().startActivity(data);
			}
			break;
		case 1508:
			data = tztActivityManager.activityIntent(nMsgType, "");
			if (data != null) {
				data.putExtra("ShowInfoURL",
						"file:///android_asset/tzt_openaccount.html");
				tztActivityManager.getActivityManager().startActivity(data);
			}
			break;
		case 1510: { // 打开升级地址
			Activity pActivity = tztActivityManager
					.getActivityManager().currentActivity();
			if (pActivity != null) {
				// 1510 opens the update URL in an external viewer through ACTION_VIEW; a null URL
				// or no current activity does nothing.
				String strURl = CZZSystem.g_updateurl;
				if (strURl != null) {
					Uri uri = Uri.parse(strURl);
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					pActivity.startActivity(it);
				}
			}
			break;
		}
		case 1511:
			data = tztActivityManager.activityIntent(nMsgType, "");
			if (data != null) {
				if ((lParam & TZTUIBaseVCMsg.TLPARAMHT) == TZTUIBaseVCMsg.TLPARAMHT) {
					// mbWhite
					data.putExtra("mbWhite", 1);
				}
				// The title defaults to empty when wParam is not a String.
				String lstrTitle = "";
				if (wParam instanceof String) {
					lstrTitle = (String) wParam;
				}
				data.putExtra("ListName", lstrTitle);
				tztActivityManager.getActivityManager().startActivity(data);
			}
			break;
		case 1512:
			data = tztActivityManager.activityIntent(nMsgType, "");
			if ((lParam & TZTUIBaseVCMsg.TLPARAMHT) == TZTUIBaseVCMsg.TLPARAMHT) {
				// mbWhite
				data.putExtra("mbWhite", 1);
			}
			tztActivityManager.getActivityManager().startActivity(data);
			break;
		case 1700:
		case 1703:
		case 1704:
		case 1705:
		case 1706:
		case 1707:
		case 1708:
		case 1709:
		case 1710:
		case 1711:
		case 1712:
		case 1713:
		case 1714:
		case 1715:
		case 1716:
		case 1717:
		case 1718:
		case 1719:
		case 1720:
		case 1721: {
			// 1700–1721 each map to a fixed code looked up with CMsgWnd.GetIndexStockInfo; 1710,
			// 1719 and 1720 look up the empty code. The current report is cleared and InitTrend
			// receives the message code; no screen is started in this case.
			String sCode = "none";
			switch (nMsgType) {
			case 1700:
				sCode = "1B0007";
				break;
			case 1703:
				sCode = "1A0001";
				break;
			case 1704:
				sCode = "1A0001";
				break;
			case 1705:
				sCode = "1A0002";
				break;
			case 1706:
				sCode = "1A0003";
				break;
			case 1707:
				sCode = "1A0001";
				break;
			case 1708:
				sCode = "1A0001";
				break;
			case 1709:
				sCode = "1A0001";
				break;
			case 1710:
				sCode = "";
				break;
			case 1711:
				sCode = "2C01";
				break;
			case 1712:
				sCode = "2A01";
				break;
			case 1713:
				sCode = "2A01";
				break;
			case 1714:
				sCode = "2A02";
				break;
			case 1715:
				sCode = "2A03";
				break;
			case 1716:
				sCode = "2A01";
				break;
			case 1717:
				sCode = "2A01";
				break;
			case 1718:
				sCode = "2A01";
				break;
			case 1719:
				sCode = "";
				break;
			case 1720:
				sCode = "";
				break;
			case 1721:
				sCode = "1A0300";
				break;
			}

			g_pDisplayObj.m_pCurReport = null;
			pStock = CMsgWnd.GetIndexStockInfo(sCode);
			g_pDisplayObj.InitTrend(pStock, nMsgType, 1);
			break;
		}
		case 3201: // 跳入登陆画面
			data = tztActivityManager.activityIntent(nMsgType, "");
			if (data != null) {
				if ((lParam & TZTUIBaseVCMsg.TLPARAMHT) == TZTUIBaseVCMsg.TLPARAMHT) {
					// mbWhite
					data.putExtra("mbWhite", 1);
				}
				tztActivityManager.getActivityManager().startActivity(data);
			}
			break;
		case 3202: // 断开连接并退出程序
			// 3202: both connections are closed and the stack popped before ExchangeDealAns state
			// is reset; killProcess ends the process, so this order is the last work done.
			CZZSystem.DisCommConnect();
			CZZSystem.DisJyCommConnect();
			tztActivityManager.popToRoot(true);
			ExchangeDealAns.InitAllState(0);
			android.os.Process.killProcess(android.os.Process.myPid());
			break;
		case 3400:
			// Without TLPARAMHT, 3400 only returns to the root. With it, popToRoot(true) runs and,
			// if the 458752L login check passes, screen 3400 is started from the new top;
			// otherwise the message goes to SystermLogin.
			if ((lParam & TZTUIBaseVCMsg.TLPARAMHT) != TZTUIBaseVCMsg.TLPARAMHT) {
				tztActivityManager.popToRoot(false);
				break;
			}
			tztActivityManager.popToRoot(true);
			pMsg = new YlsMSG();
			pMsg.message = nMsgType;
			pMsg.wParam = wParam;
			pMsg.lParam = lParam;
			if (ExchangeDealAns.IsHaveTradeLogin(458752L) == false) {
				SystermLogin(pMsg);
				break;
			}
			data = tztActivityManager.activityIntent(nMsgType, "");
			if (data != null) {
				tztActivityManager.getActivityManager().currentActivity()
						.startActivity(data);
			}
			break;
		case 3401:
			if (pStock != null) {
				// The stock is handed to the comm layer before the chart is set up.
				CZZSystem.m_Comm.SetStockUserInfo(pStock);
				// 场外基金改走K线
				if (CZZHsStruct.MakeOutFund(pStock.m_ciStockCode.m_cCodeType)) {
					OnMsgDelay(3402, wParam, lParam);
					break;
				}
				// Only with TLPARAMHT and a true InitTrend result is screen 3401 started, and the
				// current activity is finished so the new one replaces it. Without the flag only
				// g_pDisplayObj changes.
				boolean bnew = g_pDisplayObj.InitTrend(pStock, 0, 1);
				if ((lParam & TZTUIBaseVCMsg.TLPARAMHT) == TZTUIBaseVCMsg.TLPARAMHT
						&& bnew) {
					pCurrentVC = tztActivityManager.getActivityManager()
							.currentActivity();
					if (pCurrentVC != null) {
						data = tztActivityManager.activityIntent(3401, "");
						if (data != null) {
							data.putExtra("DisplayObject", 1);
							pCurrentVC.startActivity(data);
							pCurrentVC.finish();
						}
					}
				}
			}
			break;
		case 3402:
			if (pStock != null) {
				// Same launch rule for the K-line, but the current activity stays on the stack.
				boolean bnew = g_pDisplayObj.InitKLine(pStock, 1);
				if ((lParam & TZTUIBaseVCMsg.TLPARAMHT) == TZTUIBaseVCMsg.TLPARAMHT
						&& bnew) {
					pCurrentVC = tztActivityManager.getActivityManager()
							.currentActivity();
					if (pCurrentVC != null) {
						data = tztActivityManager.activityIntent(3402, "");
						if (data != null) {
							data.putExtra("DisplayObject", 1);
							pCurrentVC.startActivity(data);
						}
					}
				}
			}
			break;
		case 3403:
			if (pStock != null) {
				pCurrentVC = tztActivityManager.getActivityManager()
						.currentActivity();
				if (pCurrentVC != null) {
					// An InfoContent top first sends the stack back to the root through
					// OnMsg(3400, 0, 0).
					if (pCurrentVC.getClass().equals(tztActivityInfoContent.class)) {
						OnMsg(3400, 0, 0);
					}
					// An InfoList of kind 3403 on top just takes the new stock; otherwise a new
					// 3403 screen gets the stock as bytes.
					if (pCurrentVC.getClass().equals(tztActivityInfoList.class)
							&& ((tztActivityInfoList) pCurrentVC).ActivityKind == nMsgType) {
						((tztActivityInfoList) pCurrentVC).setStock(pStock);
						break;
					}
					data = tztActivityManager.activityIntent(nMsgType, "");
					if (data != null) {
						data.putExtra("StockUserInfo", pStock.GetBytes());
						tztActivityManager.getActivityManager().startActivity(data);
					}
				}
			}
			break;
		case 3404:
		case 3406:
			// 最近浏览为空时不打开
			if (nMsgType == 3406) {
				// 3406 does nothing when the recent list is null or empty.
				if (CUserStock.m_ayRecentStock == null
						|| CUserStock.m_ayRecentStock.size() <= 0) {
					break;
				}
			}

			// Without TLPARAMHT, a report table of the same kind on top is reloaded in place;
			// otherwise the stack returns to the root before the list opens. With the flag the
			// list opens on top of the current stack.
			if ((lParam & TZTUIBaseVCMsg.TLPARAMHT) != TZTUIBaseVCMsg.TLPARAMHT) {
				pCurrentVC = tztActivityManager.getActivityManager()
						.currentActivity();
				if (pCurrentVC == null) {
					break;
				}
				// 当前页面已经是该列表则刷新数据
				if (pCurrentVC.getClass().equals(tztActivityReportTable.class)
						&& ((tztActivityReportTable) pCurrentVC).ActivityKind == nMsgType) {
					((tztActivityReportTable) pCurrentVC).ForceReloadData();
					break;
				}
				tztActivityManager.popToRoot(false);
			}
			data = tztActivityManager.activityIntent(nMsgType, "");
			if (data != null) {
				tztActivityManager.getActivityManager().startActivity(data);
			}
			break;
		case 3405:
			if (pStock != null) {
				CUserStock.AddDelUserStock(pStock);
			}
			break;
		case 3407: // 九宫格查询
		{
			// 3407 upper-cases the text. Text without "0X" is read as a message code with
			// CZZSystem.Getint and re-dispatched only inside 3200–4300, e.g. "3404" opens 3404 and
			// "99" does nothing. Text with "0X" is a nine-cell code: the same table on top is
			// reloaded, otherwise a table opens with tztNineCell.
			String strCode = (String) wParam;
			if (strCode != null && strCode.length() > 0) {
				strCode = strCode.toUpperCase();
				if (strCode.indexOf("0X") < 0) { // 不含0X时按消息号处理
					int nNowMsg = CZZSystem.Getint(strCode, 0);
					if (nNowMsg >= 3200 && nNowMsg <= 4300) {
						OnMsg(nNowMsg, (Object) 0, 0);
					}
					break;
				}
				pCurrentVC = tztActivityManager.getActivityManager()
						.currentActivity();
				if (pCurrentVC != null) {
					if (pCurrentVC.getClass().equals(
							tztActivityReportTable.class)
							&& ((tztActivityReportTable) pCurrentVC).ActivityKind == 3407
							&& strCode
									.compareTo(((tztActivityReportTable) pCurrentVC).m_tztNineCell) == 0) {
						((tztActivityReportTable) pCurrentVC)
								.ForceReloadData();
						break;
					}
					data = tztActivityManager.activityIntent(3407, "");
					if (data != null) {
						data.putExtra("tztNineCell", strCode);
						tztActivityManager.getActivityManager().startActivity(data);
					}
				}
			}
		}
			break;
		case 3408:
			data = tztActivityManager.activityIntent(3408, "");
			if (data != null) {
				tztActivityManager.getActivityManager().startActivity(data);
			}
			break;
		case 3409:
			pPreView = tztActivityManager.getActivityManager().preActivity();
			// 3409 masks off TLPARAMHT, so lParam 3 or 4099 both mean go back. If the previous
			// activity is a report table whose kind equals wParam as an Integer, the top is popped
			// and that table reloaded; any other previous activity is just popped to.
			if ((lParam & ~TZTUIBaseVCMsg.TLPARAMHT) == 3) {
				if (pPreView != null) {
					if (pPreView.getClass().equals(tztActivityReportTable.class)
							&& ((tztActivityReportTable) pPreView).ActivityKind == ((Integer) wParam)
									.intValue()) {
						tztActivityManager.popActivity();
						((tztActivityReportTable) pPreView).ForceReloadData();
						break;
					}
					tztActivityManager.popActivity();
				}
				break;
			}
			// Otherwise, with a stock: a Tech screen below re-dispatches its own
			// m_TechActivityKing code, and any other case loads the stock's info entries and shows
			// the trend through 3401.
			if (pStock != null) {
				g_pDisplayObj.m_pCurReport = null;
				if (pPreView != null
						&& pPreView.getClass().equals(tztActivityTech.class)) {
					OnMsgDelay(((tztActivityTech) pPreView).m_TechActivityKing,
							wParam, lParam);
					break;
				}
				getInfoConstant(pStock);
				OnMsgDelay(3401, wParam, lParam);
			}
			break;
		case 3410:
			// 3410 returns to the root and opens kind 3600.
			tztActivityManager.popToRoot(false);
			data = tztActivityManager.activityIntent(3600, "");
			if (data != null) {
				tztActivityManager.getActivityManager().startActivity(data);
			}
			break;
		case 3411:
		case 3453:
			tztActivityManager.popToRoot(false);
			data = tztActivityManager.activityIntent(nMsgType, "");
			if (data != null) {
				tztActivityManager.getActivityManager().startActivity(data);
			}
			break;
		case 3412: {
			String strTag = "";
			String strMenuID = "";
			String strTitle = "";
			if (wParam != null && wParam instanceof String) {
				strTag = (String) wParam;
			}
			// 3412 splits "title,menuId" at the first comma, e.g. "News,12" gives title "News" and
			// menu "12". Without a comma strMenuID is still empty, so the stack returns to the
			// root and the screen opens with no extras.
			if (strTag != null && strTag.length() > 0
					&& strTag.indexOf(",") >= 0) {
				int index = strTag.indexOf(",");
				strMenuID = strTag.substring(index + 1);// 截掉","之前的字符串
				strTitle = strTag.substring(0, index);// 截掉","之后的字符串
			} else if (strMenuID.compareTo("") == 0) {
				tztActivityManager.popToRoot(false);
			}
			data = tztActivityManager.activityIntent(3412, "");
			if (data != null) {
				if (strMenuID.compareTo("") != 0) {
					data.putExtra("tztInfoMenuID", strMenuID);
					if (strTitle.compareTo("") != 0) {
						data.putExtra("tztTitle", strTitle);
					}
				}
				tztActivityManager.getActivityManager().startActivity(data);
			}
			break;
		}
		case 3413:
			// 3413 clears queued send data, finishes a trade login screen directly below, then
			// pops the top.
			if (CZZSystem.m_Comm != null) {
				CZZSystem.m_Comm.ClearSendData();
			}
			// 清除登录界面
			pPreView = tztActivityManager.getActivityManager()
					.preActivity();
			if (pPreView != null) {
				Class<? extends Activity> pClass = pPreView.getClass();
				if (pClass.equals(tztActivityjylogin.class)) {
					pPreView.finish();
				}
			}
			tztActivityManager.popActivity();
			break;
		case 3418: {
			StockUserInfo pStock1 = (StockUserInfo) wParam;
			if (pStock1 != null) {
				// The Init call sets up the view; with TLPARAMHT and a true result the kind
				// g_pDisplayObj reports in m_nQuoterObjID is launched.
				boolean ret = g_pDisplayObj.InitNewPrice(pStock1, 0, 1);
				if ((lParam & TZTUIBaseVCMsg.TLPARAMHT) == TZTUIBaseVCMsg.TLPARAMHT
						&& ret) {
					Activity pActivity = tztActivityManager
							.getActivityManager().currentActivity();
					if (pActivity != null) {
						data = tztActivityManager.activityIntent(
								g_pDisplayObj.m_nQuoterObjID, "");
						if (data != null) {
							data.putExtra("DisplayObject", 1);
							pActivity.startActivity(data);
						}
					}
				}
			}
			break;
		}
		case 3419: {
			StockUserInfo pStock1 = (StockUserInfo) wParam;
			// 3419 acts only when WhoMarket, given TLPARAMHT as its second argument, is true and
			// MakeIndexMarket is false.
			if (pStock1 != null
					&& CZZHsStruct.WhoMarket(pStock1.m_ciStockCode.m_cCodeType,
							(short) TLPARAMHT)
					&& !CZZHsStruct.MakeIndexMarket(pStock1.m_ciStockCode.m_cCodeType)) {
				boolean ret = g_pDisplayObj.InitDetail(pStock1, 0, 1);
				if ((lParam & TZTUIBaseVCMsg.TLPARAMHT) == TZTUIBaseVCMsg.TLPARAMHT
						&& ret) {
					Activity pActivity = tztActivityManager
							.getActivityManager().currentActivity();
					if (pActivity != null) {
						data = tztActivityManager.activityIntent(
								g_pDisplayObj.m_nQuoterObjID, "");
						if (data != null) {
							data.putExtra("DisplayObject", 1);
							pActivity.startActivity(data);
						}
					}
				}
			}
			break;
		}
		case 3424:
			CUserStock.m_ayRecentStock.remove();
			break;
		case 3429:
		case 3430:
		case 3431:
		case 3433:
		case 3437:
		case 3587:
		case 3595:
			// These codes open their own intent kind, adding mbWhite under TLPARAMHT.
			data = tztActivityManager.activityIntent(nMsgType, "");
			if (data != null) {
				if ((lParam & TZTUIBaseVCMsg.TLPARAMHT) == TZTUIBaseVCMsg.TLPARAMHT) {
					// mbWhite
					data.putExtra("mbWhite", 1);
				}
				tztActivityManager.getActivityManager().startActivity(data);
			}
			break;
		case 3436:
			data = tztActivityManager.activityIntent(nMsgType, "");
			if (data != null) {
				if ((lParam & TZTUIBaseVCMsg.TLPARAMHT) == TZTUIBaseVCMsg.TLPARAMHT) {
					// mbWhite
					data.putExtra("mbWhite", 1);
				}
				tztActivityManager.getActivityManager().startActivity(data);
			}
			break;
		case 3438:
			if (pStock != null) {
				CZZSystem.m_Comm.SetStockUserInfo(pStock);
				// Here lParam is passed to InitHistoryTrend as a value rather than tested as a
				// flag.
				g_pDisplayObj.InitHistoryTrend(pStock, lParam, 1);
			}
			break;
		case 3441: {
			// 3441 swaps the stock in the chart already on top instead of opening a screen: a Tech
			// of kind 3402, a Trend of kind 3401, or a Price of kind 3418 or 3419. It is excluded
			// from the display reset, so m_nDisplayObjID is kept.
			StockUserInfo pStock1 = (StockUserInfo) wParam;
			if (pStock1 != null) {
				pCurrentVC = tztActivityManager.getActivityManager()
						.currentActivity();
				if (pCurrentVC != null) {
					if (pCurrentVC.getClass().equals(tztActivityTech.class)) {
						if (((tztActivityTech) pCurrentVC).ActivityKind == 3402) {
							((tztActivityTech) pCurrentVC).setStock(pStock1, 1);
						}
						break;
					}
					if (pCurrentVC.getClass().equals(tztActivityTrend.class)) {
						if (((tztActivityTrend) pCurrentVC).ActivityKind == 3401) {
							((tztActivityTrend) pCurrentVC).setStock(pStock1, 1);
						}
						break;
					}
					if (pCurrentVC.getClass().equals(tztActivityPrice.class)
							&& (((tztActivityPrice) pCurrentVC).ActivityKind == 3418
									|| ((tztActivityPrice) pCurrentVC).ActivityKind == 3419)) {
						((tztActivityPrice) pCurrentVC).setStock(pStock1, 1);
					}
				}
			}
			break;
		}
		case 3445: {
			StockUserInfo pStock1 = (StockUserInfo) wParam;
			if (pStock1 != null) {
				CZZSystem.m_Comm.SetStockUserInfo(pStock1);
				data = tztActivityManager.activityIntent(3445, "");
				if (data != null) {
					tztActivityManager.getActivityManager().startActivity(data);
				}
			}
			break;
		}
		case 3446:
		case 3807:
		case 3808:
		case 3809:
		case 3811:
		case 3831:
		case 3832:
		case 3833:
			data = tztActivityManager.activityIntent(nMsgType, "");
			if (data != null) {
				if ((lParam & TZTUIBaseVCMsg.TLPARAMHT) == TZTUIBaseVCMsg.TLPARAMHT) {
					// mbWhite
					data.putExtra("mbWhite", 1);
				}
				tztActivityManager.getActivityManager().startActivity(data);
			}
			break;
		case 3447:
			pCurrentVC = tztActivityManager.getActivityManager()
					.currentActivity();
			if (pCurrentVC != null) {
				data = tztActivityManager.activityIntent(3447, "");
				if (data != null) {
					pCurrentVC.startActivity(data);
				}
			}
			break;
		// 3448 pops until a TechHor screen has been popped too; with none on the stack it pops
		// until the stack is empty.
		case 3448:
			// 弹出至横版技术分析画面
			for (;;) {
				pCurrentVC = tztActivityManager.getActivityManager()
						.currentActivity();
				if (pCurrentVC == null) {
					break;
				}
				if (pCurrentVC.getClass().equals(tztActivityTechHor.class)) {
					tztActivityManager.popActivity();
					break;
				}
				tztActivityManager.popActivity();
			}
			break;
		case 3450:
			data = tztActivityManager.activityIntent(3450, "");
			if (data != null) {
				tztActivityManager.getActivityManager().startActivity(data);
			}
			break;
		case 3451:
			data = tztActivityManager.activityIntent(3451, "");
			if (data != null) {
				tztActivityManager.getActivityManager().startActivity(data);
			}
			break;
		case 3454:
			if (pStock != null) {
				// A positive lParam moves the stock up; zero or negative moves it down.
				if (lParam > 0) {
					CUserStock.MoveUpUserStock(pStock);
					break;
				}
				CUserStock.MoveDownUserStock(pStock);
			}
			break;
		case 3455:
			if (pStock != null) {
				CUserStock.AddUserStock(pStock);
				// m_bShowWindow is set before the confirmation box is shown.
				tztActivityBase.m_bShowWindow = true;
				tztActivityManager.AfxMessageBox("添加自选股:" + pStock.GetName()
						+ "完成!");
			}
			break;
		case 3456:
			data = tztActivityManager.activityIntent(3408, "");
			if (data != null) {
				// 3456 reuses search screen 3408 in add mode; wParam must be an Integer, passed on
				// as tztPreActivityKind.
				data.putExtra("searchAndAddSotck", true);
				data.putExtra("tztPreActivityKind", (Integer) wParam);
				tztActivityManager.getActivityManager().startActivity(data);
			}
			break;
		case 3457:
			CUserStock.m_ayUserStock.remove();
			break;
		case 3458:
			// 3458 also reloads a 3404 table on top.
			CUserStock.m_ayUserStock.remove();
			pCurrentVC = tztActivityManager.getActivityManager()
					.currentActivity();
			if (pCurrentVC != null) {
				if (pCurrentVC.getClass().equals(tztActivityReportTable.class)
						&& ((tztActivityReportTable) pCurrentVC).ActivityKind == 3404) {
					((tztActivityReportTable) pCurrentVC).ForceReloadData();
				}
			}
			break;
		case 3459:
			if (pStock != null) {
				// 3459 pops the top before toggling the stock.
				tztActivityManager.popActivity();
				CUserStock.AddDelUserStock(pStock);
			}
			break;
		case 3460: {
			StockUserInfo pStock1 = (StockUserInfo) wParam;
			if (pStock1 != null) {
				pCurrentVC = tztActivityManager.getActivityManager()
						.currentActivity();
				if (pCurrentVC != null) {
					// 3460 re-runs the Init matching the chart on top (Tech 3402 to InitKLine,
					// Trend 3401 to InitTrend, Price 3418 to InitNewPrice) and starts
					// m_nQuoterObjID only when that Init returned true; bNew stays false for any
					// other top.
					boolean bNew = false;
					if (pCurrentVC.getClass().equals(tztActivityTech.class)) {
						if (((tztActivityTech) pCurrentVC).ActivityKind == 3402) {
							bNew = g_pDisplayObj.InitKLine(pStock1, 1);
						}
					} else if (pCurrentVC.getClass().equals(tztActivityTrend.class)) {
						if (((tztActivityTrend) pCurrentVC).ActivityKind == 3401) {
							bNew = g_pDisplayObj.InitTrend(pStock1, 0, 1);
						}
					} else if (pCurrentVC.getClass().equals(tztActivityPrice.class)) {
						if (((tztActivityPrice) pCurrentVC).ActivityKind == 3418) {
							bNew = g_pDisplayObj.InitNewPrice(pStock1, 0, 1);
						}
					} else if (pCurrentVC.getClass().equals(tztActivityInfoList.class)) {
						int nActivityKind = ((tztActivityInfoList) pCurrentVC).ActivityKind;
					}
					if (bNew) {
						data = tztActivityManager.activityIntent(
								g_pDisplayObj.m_nQuoterObjID, "");
						if (data != null) {
							data.putExtra("DisplayObject", 1);
							tztActivityManager.getActivityManager().startActivity(data);
						}
					}
				}
			}
			break;
		}
		case 3461: // 重新下载一级码表
			// Nothing happens when the comm layer or its init-stock handler is absent.
			if (CZZSystem.m_Comm != null
					&& CZZSystem.m_Comm.m_pdealInitStock != null) {
				CZZSystem.m_Comm.m_pdealInitStock.RequestInitData();
			}
			break;
		case 3462:
			data = tztActivityManager.activityIntent(3462, "");
			if (data != null) {
				tztActivityManager.getActivityManager().startActivity(data);
			}
			break;
		case 3463: {
			StockUserInfo pStock1 = (StockUserInfo) wParam;
			if (pStock1 != null) {
				// Same launch rule as 3418, for the view InitCaiWuData sets up.
				boolean bnew = g_pDisplayObj.InitCaiWuData(pStock1, 0, 1);
				if ((lParam & TZTUIBaseVCMsg.TLPARAMHT) == TZTUIBaseVCMsg.TLPARAMHT
						&& bnew) {
					pCurrentVC = tztActivityManager.getActivityManager()
							.currentActivity();
					if (pCurrentVC != null) {
						data = tztActivityManager.activityIntent(
								g_pDisplayObj.m_nQuoterObjID, "");
						if (data != null) {
							data.putExtra("DisplayObject", 1);
							pCurrentVC.startActivity(data);
						}
					}
				}
			}
			break;
		}
		case 3464:
			if (pStock != null) {
				if (CZZHsStruct.MakeMarket(pStock.m_ciStockCode.m_cCodeType) != 4096) {
					OnMsgDelay(3402, wParam, lParam);
					break;
				}
				boolean bnew = g_pDisplayObj.InitRWCF(pStock, 1);
				if ((lParam & TZTUIBaseVCMsg.TLPARAMHT) == TZTUIBaseVCMsg.TLPARAMHT && bnew) {
					pCurrentVC = tztActivityManager.getActivityManager().currentActivity();
					if (pCurrentVC != null) {
						data = tztActivityManager.activityIntent(3464, "");
						if (data != null) {
							data.putExtra("DisplayObject", 1);
							pCurrentVC.startActivity(data);
						}
					}
				}
			}
			break;
		case 3465:
			if (wParam instanceof String) {
				sInfo = (String) wParam;
			}
			data = tztActivityManager.activityIntent(nMsgType, sInfo);
			if (data != null) {
				if ((lParam & TZTUIBaseVCMsg.TLPARAMHT) == TZTUIBaseVCMsg.TLPARAMHT) {
					// mbWhite
					data.putExtra("mbWhite", 1);
				}
				tztActivityManager.getActivityManager().startActivity(data);
			}
			break;
		case 3466: {
			// Each of 3466–3469 checks a rights key; text other than "RIGHT" is shown and the case
			// ends. All four start screen 3466 after their own Init call.
			String str = CZZSystem.getRightStr("kxzz");
			if (str.equals("RIGHT") == false) {
				tztActivityManager.AfxMessageBox(null, str, 11,
						TActionState.TActionNone);
				break;
			}

			if (pStock != null) {
				if (CZZHsStruct.MakeMarket(pStock.m_ciStockCode.m_cCodeType) != 4096) {
					OnMsgDelay(3402, wParam, lParam);
					break;
				}
				boolean bnew = g_pDisplayObj.InitKXZZ(pStock, 1);

				if ((lParam & TZTUIBaseVCMsg.TLPARAMHT) == TZTUIBaseVCMsg.TLPARAMHT
						&& bnew) {
					// 横版
					pCurrentVC = tztActivityManager.getActivityManager()
							.currentActivity();
					if (pCurrentVC != null) {
						data = tztActivityManager.activityIntent(3466, "");
						if (data != null) {
							data.putExtra("DisplayObject", 1);
							pCurrentVC.startActivity(data);
						}
					}
				}
			}
			break;
		}
		case 3467: {
			String str = CZZSystem.getRightStr("dxqs");
			if (str.equals("RIGHT") == false) {
				tztActivityManager.AfxMessageBox(null, str, 11,
						TActionState.TActionNone);
				break;
			}

			if (pStock != null) {
				if (CZZHsStruct.MakeMarket(pStock.m_ciStockCode.m_cCodeType) != 4096) {
					OnMsgDelay(3402, wParam, lParam);
					break;
				}
				boolean bnew = g_pDisplayObj.InitDXQS(pStock, 1);

				if ((lParam & TZTUIBaseVCMsg.TLPARAMHT) == TZTUIBaseVCMsg.TLPARAMHT
						&& bnew) {
					// 横版
					pCurrentVC = tztActivityManager.getActivityManager()
							.currentActivity();
					if (pCurrentVC != null) {
						data = tztActivityManager.activityIntent(3466, "");
						if (data != null) {
							data.putExtra("DisplayObject", 1);
							pCurrentVC.startActivity(data);
						}
					}
				}
			}
			break;
		}
		case 3468: {
			String str = CZZSystem.getRightStr("zdw");
			if (str.equals("RIGHT") == false) {
				tztActivityManager.AfxMessageBox(null, str, 11,
						TActionState.TActionNone);
				break;
			}

			if (pStock != null) {
				if (CZZHsStruct.MakeMarket(pStock.m_ciStockCode.m_cCodeType) != 4096) {
					OnMsgDelay(3402, wParam, lParam);
					break;
				}

				boolean bnew = g_pDisplayObj.InitZDW(pStock, 1);
				if ((lParam & TZTUIBaseVCMsg.TLPARAMHT) == TZTUIBaseVCMsg.TLPARAMHT
						&& bnew) {
					// 横版
					pCurrentVC = tztActivityManager.getActivityManager()
							.currentActivity();
					if (pCurrentVC != null) {
						data = tztActivityManager.activityIntent(3466, "");
						if (data != null) {
							data.putExtra("DisplayObject", 1);
							pCurrentVC.startActivity(data);
						}
					}
				}
			}
			break;
		}
		case 3469: {
			String str = CZZSystem.getRightStr("jsj");
			if (str.equals("RIGHT") == false) {
				tztActivityManager.AfxMessageBox(null, str, 11,
						TActionState.TActionNone);
				break;
			}

			if (pStock != null) {
				if (CZZHsStruct.MakeMarket(pStock.m_ciStockCode.m_cCodeType) != 4096) {
					OnMsgDelay(3402, wParam, lParam);
					break;
				}

				boolean bnew = g_pDisplayObj.InitJSJ(pStock, 1);
				if ((lParam & TZTUIBaseVCMsg.TLPARAMHT) == TZTUIBaseVCMsg.TLPARAMHT
						&& bnew) {
					// 横版
					pCurrentVC = tztActivityManager.getActivityManager()
							.currentActivity();
					if (pCurrentVC != null) {
						data = tztActivityManager.activityIntent(3466, "");
						if (data != null) {
							data.putExtra("DisplayObject", 1);
							pCurrentVC.startActivity(data);
						}
					}
				}
			}
			break;
		}
		case 3470:
		case 3471:
		case 3472:
		case 3473:
		case 3474:
			data = tztActivityManager.activityIntent(nMsgType, "");
			if (data != null) {
				tztActivityManager.getActivityManager().startActivity(data);
			}
			break;
		case 3590:
			tztActivityManager.popActivity();
			pCurrentVC = tztActivityManager.getActivityManager()
					.currentActivity();
			if (pCurrentVC != null) {
				do {
					// 3590 pops the top, then keeps popping while the new top's ActivityKind is
					// 3591; the loop casts each top to tztActivityBase to read it.
					if (((tztActivityBase) pCurrentVC).ActivityKind != 3591) {
						break;
					}
					tztActivityManager.popActivity();
					pCurrentVC = tztActivityManager.getActivityManager()
							.currentActivity();
				} while (pCurrentVC != null);
			}
			break;
		case 3591:
			pCurrentVC = tztActivityManager.getActivityManager()
					.currentActivity();
			if (pCurrentVC != null) {
				// 3591 looks past an InfoContent top to the activity below; if that one is kind
				// 3591 the 3591 screens are unwound through 3590, otherwise a new 3591 screen
				// opens.
				if (pCurrentVC.getClass().equals(tztActivityInfoContent.class)) {
					pCurrentVC = tztActivityManager.getActivityManager()
							.preActivity();
					if (pCurrentVC == null) {
						break;
					}
				}
				if (((tztActivityBase) pCurrentVC).ActivityKind == 3591) {
					OnMsg(3590, 0, 0);
					break;
				}
				data = tztActivityManager.activityIntent(3591, "");
				if (data != null) {
					tztActivityManager.getActivityManager().startActivity(data);
				}
			}
			break;
		case 3596:
			// 3596 clears the log kept by CYlsFileBase.
			CYlsFileBase.ClearLog();
			break;
		case 3597:
		case 3598:
			OnMsgScrollRAndL(nMsgType, wParam, lParam);
			break;
		case 3599:
			OnMsgReturnBackDisplay(nMsgType, wParam, lParam);
			break;
		case 3601: {
			// 3601 splits "title,code", e.g. "Funds,7" gives title "Funds" and TAG "7"; with fewer
			// than two parts the whole text is the title and TAG is "-1".
			String[] strArray = CZZSystem.split(sInfo, ",");
			String stitle;
			String scode;
			if (strArray != null && strArray.length >= 2) {
				stitle = strArray[0];
				scode = strArray[1];
			} else {
				stitle = sInfo;
				scode = "-1";
			}
			data = tztActivityManager.activityIntent(nMsgType, stitle);
			data.putExtra("TAG", scode);
			tztActivityManager.getActivityManager().startActivity(data);
			break;
		}
		case 3602: {
			// The element at index 1 of the "|"-split text becomes the title; the full text goes
			// along as GRIDINFO.
			String[] strArray1 = CZZSystem.split(sInfo, "|");
			int rowID = 1;
			data = tztActivityManager.activityIntent(nMsgType, strArray1[rowID]);
			data.putExtra("GRIDINFO", sInfo);
			tztActivityManager.getActivityManager().startActivity(data);
			break;
		}
		case 3603:
			// 3603 raises the relogin and welcome flags and clears login state 65536L before
			// opening its screen.
			CZZSystem.g_bReLogin = true;
			CZZSystem.g_bWelcomeInfo = true;
			ExchangeDealAns.SetTradeLogState(0, 65536L);
			data = tztActivityManager.activityIntent(3603, "");
			if (data == null) {
				break;
			}
			tztActivityManager.getActivityManager().startActivity(data);
			break;
		case 3604:
			data = tztActivityManager.activityIntent(3604, sInfo);
			if (data != null) {
				tztActivityManager.getActivityManager().startActivity(data);
			}
			break;
		case 3700: {
			// 3700 picks 3704 for a stock MakeOutFund accepts and 3701 otherwise, returns to the
			// root, then dispatches that code with lParam 0, so the TLPARAMHT login check in the
			// 3701–3799 branch does not apply.
			int nTradeList = 3701;
			if (pStock != null
					&& CZZHsStruct.MakeOutFund(pStock.m_ciStockCode.m_cCodeType)) {
				nTradeList = 3704;
			}
			OnMsgDelay(3400, (int) 0, 0);
			OnMsgDelay(nTradeList, 0, 0);
			break;
		}
		case 3801:
			// 3801 needs the quote login matching 458752L; when trade login 1L is already present
			// nothing opens.
			if (ExchangeDealAns.IsHaveTradeLogin(458752L) == false) {
				pMsg = new YlsMSG();
				pMsg.message = nMsgType;
				pMsg.wParam = wParam;
				pMsg.lParam = lParam;
				SystermLogin(pMsg);
				break;
			}
			if (ExchangeDealAns.IsTradeLogin(1L) == false) {
				data = tztActivityManager.activityIntent(3801, "");
				if (data != null) {
					if ((lParam & TZTUIBaseVCMsg.TLPARAMHT) == TZTUIBaseVCMsg.TLPARAMHT) {
						// mbWhite
						data.putExtra("mbWhite", 1);
					}
					tztActivityManager.getActivityManager().startActivity(data);
				}
			}
			break;
		case 3802: // 交易账号登出
			// 3802 reconnects the trade connection, clears trade state 1L and tells the user.
			CZZSystem.ReJyCommConnect();
			ExchangeDealAns.SetTradeLogState(0, 1L);
			tztActivityManager.AfxMessageBox("交易账号已经登出。");
			break;
		case 3803:
		case 3804:
			// 3803 and 3804 open trade screen 3813 with price 0.0. The stock is kept only when
			// MakeBuySellMarket accepts it; otherwise an empty StockUserInfo is sent.
			data = tztActivityManager.activityIntent(3813, "");
			if (data != null) {
				ClickMaiMaiPrice pPrice = new ClickMaiMaiPrice();
				pPrice.m_pStock = new StockUserInfo();
				// 3803买入,3804卖出
				if (nMsgType == 3803) {
					pPrice.m_bBuy = (byte) 1;
				} else {
					pPrice.m_bBuy = (byte) 2;
				}
				if (pStock != null
						&& CZZHsStruct.MakeBuySellMarket(pStock.m_ciStockCode.m_cCodeType)) {
					pPrice.m_pStock = pStock;
				}
				pPrice.m_fPrice = 0.0;
				data.putExtra("ClickMaiMaiPrice", pPrice.GetBytes());
				tztActivityManager.getActivityManager().startActivity(data);
			}
			break;
		case 3805:
		case 3810:
		case 3821:
		case 3822:
		case 3823:
		case 3824:
		case 3825:
		case 3826:
		case 3827:
		case 3828:
		case 3829:
		case 4007:
		case 4008:
		case 4009:
		case 4010:
		case 4011:
		case 4012:
		case 4013:
		case 4015:
		case 4016:
		case 4018:
		case 4020:
		case 4022:
		case 4057:
		case 4058:
		case 4060:
		case 4061:
		case 4063:
		case 4065:
		case 4070:
			// These codes look past a trade login screen on top and hand the activity below, with
			// the code and lParam, to InitJySearChData.
			pCurrentVC = tztActivityManager.getActivityManager()
					.currentActivity();
			if (pCurrentVC != null) {
				// 跳过交易登录界面
				if (pCurrentVC.getClass().equals(tztActivityjylogin.class)) {
					pCurrentVC = tztActivityManager.getActivityManager()
							.preActivity();
					if (pCurrentVC == null) {
						break;
					}
				}
				g_pDisplayObj.InitJySearChData(nMsgType, pCurrentVC, 1, lParam);
			}
			break;
		case 3813:
			data = tztActivityManager.activityIntent(3813, "");
			if (data != null) {
				ClickMaiMaiPrice pPrice = null;
				// A ClickMaiMaiPrice payload passes through unchanged; with neither a price nor a
				// stock the screen opens without that extra.
				if (wParam instanceof ClickMaiMaiPrice) {
					pPrice = (ClickMaiMaiPrice) wParam;
				} else if (pStock != null) {
					// Here a stock for which MakeBuySellMarket is false opens nothing. Other stocks
					// get a buy entry with no price.
					if (!CZZHsStruct.MakeBuySellMarket(pStock.m_ciStockCode.m_cCodeType)) {
						break;
					}
					pPrice = new ClickMaiMaiPrice();
					pPrice.m_bBuy = 1;
					pPrice.m_pStock = pStock;
				}
				if (pPrice != null) {
					data.putExtra("ClickMaiMaiPrice", pPrice.GetBytes());
				}
				tztActivityManager.getActivityManager().startActivity(data);
			}
			break;
		case 3834:
		case 4001:
		case 4002:
		case 4003:
		case 4004:
		case 4005:
		case 4006:
		case 4051:
		case 4052:
		case 4053:
			data = tztActivityManager.activityIntent(nMsgType, "");
			if (data != null) {
				if ((lParam & TZTUIBaseVCMsg.TLPARAMHT) == TZTUIBaseVCMsg.TLPARAMHT) {
					// mbWhite
					data.putExtra("mbWhite", 1);
				}
				// The code is trimmed, and empty when wParam is not a String.
				String strCode = "";
				if (wParam != null && wParam instanceof String) {
					strCode = (String) wParam;
					strCode = strCode.trim();
				}
				data.putExtra("tztStockCode", strCode);
				tztActivityManager.getActivityManager().startActivity(data);
			}
			break;
		case 4019:
			data = tztActivityManager.activityIntent(nMsgType, "");
			if (data != null) {
				if ((lParam & TZTUIBaseVCMsg.TLPARAMHT) == TZTUIBaseVCMsg.TLPARAMHT) {
					// mbWhite
					data.putExtra("mbWhite", 1);
				}
				tztActivityManager.getActivityManager().startActivity(data);
			}
			break;
		default:
			break;
		}
		return;
	}

	public static void SystermLogin(YlsMSG pMsg) {
		// Opens login screen 3201 with the pending message serialized under YlsMsg, the same key
		// the 3801 launch uses; every caller returns or breaks right after.
		Intent data = tztActivityManager.activityIntent(3201, "");
		if (data != null) {

			data.putExtra("YlsMsg", pMsg.GetBytes());
			tztActivityManager.getActivityManager()
					.startActivity(data);

		}

	}

	private static void OnMsgScrollRAndL(int nMsg, Object wParam, int lParam) {
		// 只要StockInfo里面有参数就可以,现在处理滑动
		StockUserInfo pStock = null;
		// Only a stock payload is handled, and funds are ignored.
		if (wParam instanceof StockUserInfo) {
			pStock = (StockUserInfo) (wParam);
		}
		if (pStock == null)
			return;

		// 如果是基金不处理
		if (CZZHsStruct.MakeOutFund(pStock.m_ciStockCode.m_cCodeType))
			return;

		// m_nScrollMsg is set before the nested OnMsg, so it holds during that call; it is zeroed
		// when the current view has no scroll target.
		CZZSystem.m_nScrollMsg = nMsg;// 设置全局值
		// 3598 maps Trend to 3418, KLine to 3401, list views to 3401 and NewPrice to 3402.
		// Example: scrolling with 3598 from a trend opens 3418, while 3597 from a trend opens
		// 3402.
		if (nMsg == 3598) {
			// m_nDisplayObjID is still intact here because OnMsgDelay exempts 3597 and 3598 from
			// the reset; the nested OnMsg then clears it.
			switch (g_pDisplayObj.m_nDisplayObjID) {
			case TDisTrend:
				OnMsg(3418, pStock, lParam);
				break;
			case TDisKLine:
				OnMsg(3401, pStock, lParam);
				break;
			case TDisReport:
			case TDisUserStock:
			case TDisUserBlock:
			case TDisRecentBlk:
				OnMsg(3401, pStock, lParam);
				break;
			case TDisNewPrice:
				OnMsg(3402, pStock, lParam);
				break;
			default:
				CZZSystem.m_nScrollMsg = 0; // 不滚动
				break;
			}
		} else {
			// 3597 maps Trend to 3402, KLine to 3418, list views to 3401 and NewPrice to 3401.
			switch (g_pDisplayObj.m_nDisplayObjID) {
			case TDisTrend:
				OnMsg(3402, pStock, lParam);
				break;
			case TDisKLine:
				OnMsg(3418, pStock, lParam);
				break;
			case TDisReport:
			case TDisUserStock:
			case TDisUserBlock:
			case TDisRecentBlk:
				OnMsg(3401, pStock, lParam);
				break;
			case TDisNewPrice:
				OnMsg(3401, pStock, lParam);
				break;
			default:
				CZZSystem.m_nScrollMsg = 0; // 不滚动
				break;
			}
		}

	}

	// 关闭进度条定时
	public static void StopProcess() {
		// Passes no activity to the manager.
		tztActivityManager.StopProcess(null);
	}

	// 打开进度条定时器
	public static void StartProgress() {
		// Starts the timer with no activity, no text and TActionNone.
		tztActivityManager.StartProgress(null, null, TActionState.TActionNone);

	}

	// 获取信息地雷
	public static void getInfoConstant(StockUserInfo pStock) {
		if (pStock != null) {
			// The shared counter is reset before the page load, and the shared tztac takes this
			// stock's code.
			tztActivityAppConstant.MinerInfoCount = 0;
			tztac.setM_code(pStock.GetCode());
			tztac.LoadPage();
		}
	}
}
