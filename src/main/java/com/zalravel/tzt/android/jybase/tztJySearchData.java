/*
 * Runs a paged trade query and turns its reply into title and row lists for a subclass to show.
 * LoadPage, NextPage and BackPage move m_StartPos, then SearchInfo puts the page window into
 * m_QuestInfo, builds mStrReq and sends it through RequestData, which registers this object with
 * the shared m_JyPub and opens a progress box. The reply arrives in OnUpdateData, which accepts it
 * only when its key equals this object's hash code, the key stored by SetSearchSimple or
 * SetSearchExtand. It handles errors, and for the query's own action it parses rows with
 * CreateGridData before opening the result page or refreshing the calling screen. Subclasses fill
 * the empty hooks for display, locking and fund operations.
 */
package com.zalravel.tzt.android.jybase;

import android.app.Activity;
import android.content.Intent;

import com.zalravel.R;
import com.zalravel.tzt.android.app.tztActivityManager;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.base.TActionState;
import com.zalravel.tzt.android.base.TZTUIBaseVCMsg;
import com.zalravel.tzt.android.base.TZTquoteres;

import java.util.LinkedList;

/**交易查询模块基类*/
public class tztJySearchData implements CommJyNotfy{


	public Activity m_CallBackActivity = null;		//请求回调Activity||基类调用时,也用来控制请求还是Send
	public int			ActivityKind = 0 ;				//请求入口函数
	public int			m_LTParam = 0;					//当前是否白屏 0-白屏风格1-黑屏风格
	/**
	 * Fallback screen when m_CallBackActivity is null: the progress box starts and stops on it,
	 * and OnGetDataOK launches the result page from it.
	 */
	public Activity		m_curActivity = null;
	public String		ViewTitle	= "";
	/**
	 * Shared sender taken from CZZSystem.m_JyComm when the object is built; RequestData registers
	 * this object on it before each send.
	 */
	public	PublicJyClass			m_JyPub  = CZZSystem.m_JyComm;
	public	String					mStrReq  ="";								//发送字符串
	/**
	 * One answer holder reused for every reply: OnUpdateData loads each incoming answer into it,
	 * and IsWithDraw reads the last one.
	 */
	TZTJYAnsData		tztJYAnsData = new TZTJYAnsData();				//返回数据

	/**
	 * Column titles, filled from row 0 of the first page only and kept while paging further.
	 */
	public LinkedList<String> m_ayTitleArray = new LinkedList<String>();
	/**
	 * Data rows of the current page, one String[] per row, replaced on every parsed reply.
	 */
	public LinkedList<String[]>	m_ayGridArray = new LinkedList<String[]>();

	public final int	TFundOp_None = 0;					//无操作
	public final int	TFundOp_RenGou = 1;					//认购
	public final int	TFundOp_ShenGou = 2;				//申购
	public final int	TFundOp_ShuHui = 3;					//赎回
	public final int	TFundOp_CheDan = 4;					//撤单
	public final int	TFundOp_KaiHu = 5;					//开户
	public final int	TFundOp_GuanHu = 6;					//关户
	public final int	TFundOp_XiaoHu = 7;					//销户

	public final int PerPageViewRow = 20;//分页每页最大显示数
	public final int	SearchType_Simple = 0;				//普通查询
	public final int	SearchType_Extend = 1;				//扩展查询
	public final int	AllSendDataCount = 200;			//全部查询个数

	public final String CanWithdrawTitle = "是";/**可以撤单字	*/
	public final String CannotWithdrawTitle = "否";/**不可以撤单字	*/
	int      m_nSearchT = 0;//查询类型  普通查询 扩展查询
	int   m_MaxCount = 0;//最大个数
	int		m_StartPos = 0;//记录起始位置

	/**
	 * -1 while a request is pending (SearchInfo resets it), and 0 once CreateGridData has built
	 * rows.
	 */
	public int			m_nSelectRow =  -1;

	/**
	 * Request settings for ExchangeDealRequest: key, action and dates come from the SetSearch
	 * methods, the page window from SearchInfo.
	 */
	GetQuestInfo		m_QuestInfo  = new GetQuestInfo();		//请求结构

	
	/**
	 * Sends the last built mStrReq again without changing the page.
	 */
	public void onRefresh() {
		RequestData(null);
	}
	/**构造发送数据*/
	void	GetReqStr()
	{
		// With mStrReq emptied, the base RequestData finds nothing to send and returns false.
		mStrReq ="";
		RequestData(null);
	}

	void	OnRecvDataState()
	{
		LockInterface(false);
	}

	public void	OnSendDataState()
	{
		// The screen is locked before sending; OnRecvDataState and OnCancel unlock it.
		LockInterface(true);
		  RequestData (null);
	};


	/*** 初始化请求信息:日期*/
	public void		SetSearchDate(long	lBegDate,long	lEndDate)
	{
		if (m_QuestInfo != null)
		{
			m_QuestInfo.m_nBegDate  = lBegDate;
			m_QuestInfo.m_nEndDate  = lEndDate;
		}
	}
	public void		SetAction(String szAction)
	{
		if (m_QuestInfo == null || szAction == null)	return;
		m_QuestInfo.m_action  = new String(szAction);
	}	
	/**普通查询
	@param szAction 交易ID*/
	public void		SetSearchSimple(String szAction)
	{
		if(m_QuestInfo!=null)
		{
			// The key is this object's hash code: OnUpdateData drops any answer whose key differs,
			// and SearchInfo sends nothing while the key is not positive.
			m_QuestInfo.m_nKey =  tztJySearchData.this.hashCode();
			SetAction(szAction);
			m_nSearchT = SearchType_Simple;
		}
	}
	/**扩展查询
	@param szAction 交易ID*/
	public void		SetSearchExtand(String szAction,long	lBegDate,long	lEndDate)
	{
		if(m_QuestInfo!=null)
		{
			m_QuestInfo.m_nKey = tztJySearchData.this.hashCode();
			SetAction(szAction);
			SetSearchDate(  lBegDate,  lEndDate);
			// Extended mode makes SearchInfo build the request with GetQuestDateEx, which carries
			// the dates set above.
			m_nSearchT = SearchType_Extend;
		}
	}	
	
	/** 查询数据*/
	void    SearchInfo(int	nFlag)
	{
		// Nothing is sent until a SetSearch method has stored a positive key and a non-empty
		// action.
		if (m_QuestInfo == null || m_QuestInfo.m_nKey <= 0 || m_QuestInfo.m_action == null ||  m_QuestInfo.m_action.length() < 1) return;

		// Filtered queries fetch up to 200 rows from m_StartPos in one request, so CheckValidRow
		// can screen them locally; other queries fetch one page of 20.
		if (TZTquoteres.IsNeedFilterQuest(ActivityKind))//需要过滤的查询一次请求全部数据
		{

			m_QuestInfo.m_nStartPos = m_StartPos;
			m_QuestInfo.m_nMaxCount = AllSendDataCount ;
			m_QuestInfo.m_nVolume= AllSendDataCount;
		}
		else
		{

			m_QuestInfo.m_nStartPos = m_StartPos;
			m_QuestInfo.m_nMaxCount = PerPageViewRow;
			m_QuestInfo.m_nVolume= PerPageViewRow;
		}
		m_nSelectRow  = -1;
		mStrReq  = "";
		if (m_nSearchT == SearchType_Extend){
			mStrReq = ExchangeDealRequest.GetQuestDateEx(m_QuestInfo ,null,0);
		}
		else{
			mStrReq = ExchangeDealRequest.GetQuestDate(m_QuestInfo ,null,0);
		}
		// Subclasses may add fields to mStrReq here, before OnSendDataState locks the screen and
		// sends it.
		AppendOtherMsg();
		OnSendDataState();
	}
	void AppendOtherMsg()
	{
		//子类实现
	}		
	/** 首页*/
	public void	LoadPage(Activity callBackActivity)
	{

		// MaxCount stays 0 until the first-page reply sets it, so a NextPage call made while that
		// reply is pending reports the last page (0 + 20 >= 0).
		m_StartPos = 0;
		m_MaxCount = 0;

		m_CallBackActivity = callBackActivity;
		SearchInfo( m_nSearchT);
	}

	/**
	 * 下一页
	 */
	public void	NextPage(Activity callBackActivity )
	{
		m_CallBackActivity = callBackActivity;
		//判断起始位置是否大于或等于maxcount//是不是最后一页
		if( HavePageInfo(1) )
		{
			ShowMessageBox("最后一页！", TActionState.TActionNone,m_CallBackActivity);
			return;
		}

		m_CallBackActivity = callBackActivity;
		// Example: with m_StartPos 20 and MaxCount 45, 40 < 45, so the offset moves to 40; from
		// 40, 60 >= 45 and the last-page box is shown instead.
		m_StartPos += PerPageViewRow;
		SearchInfo( m_nSearchT);
	}

	/** 上一页
	 */
	public void	BackPage(Activity callBackActivity)
	{
		m_CallBackActivity = callBackActivity;
		//判断起始位置是否大于第一页//是不是第一页
		if( HavePageInfo( 0 ) )
		{
			ShowMessageBox("第一页！", TActionState.TActionNone,m_CallBackActivity);
			return;
		}

		m_CallBackActivity = callBackActivity;
		// Example: 40 goes back to 20, and 20 goes to 0, which is clamped to 1; HavePageInfo(0)
		// treats 1 as the first page. Because 1 is not 0, CreateGridData then keeps the old titles
		// and treats row 0 as data.
		m_StartPos -= PerPageViewRow;
		if (m_StartPos < 1 )
			m_StartPos = 1;

		SearchInfo( m_nSearchT );
	}

	/** 取消操作*/
	void	OnCancel()
	{
		LockInterface(false);
	}
	/**显示页面*/
	void CreateDisplayView()
	{
		//由子类实现
	}
	/**锁住界面*/
	void LockInterface(boolean bLocked)
	{
		//由子类实现,动画
	}
	/** 生成表格数据*/
	void CreateGridData(TZTJYAnsData ansData)
	{
		if (ansData != null)
		{
			String strData = null;
			int	nRet = 1;
			// Later pages keep the first page's titles, because they are cleared and rebuilt only
			// when the offset is 0.
			m_ayGridArray.clear();   //此处清空数据，保证不重复加载
			if(m_StartPos==0)
			{
				m_ayTitleArray.clear();//不重复加载标题
			}
			strData = ansData.GetValueByName("MaxCount");//获取最大个数
			// An empty or missing MaxCount keeps the previous total; otherwise the value is read
			// with -1 as the fallback.
			if (strData != null && strData.length() > 0 ){	m_MaxCount = CZZSystem.Getint(strData,-1); }
			//判断是否为空
			int	nGridCount = ansData.HaveGridMap();
			// With no grid or an empty first grid, the method returns with the lists already
			// cleared and CreateDisplayView is not called.
			if (nGridCount >= 1)
			{
				String[]	ayGrid = ansData.GetGridData(0);//获取String数组
				if (ayGrid != null && ayGrid.length >= 1)
				{
					for (int i =0 ; ayGrid!= null && i < ayGrid.length; ++i)//add null
					{
						strData    = ayGrid[i];//获取每个元素的字符串
						if (strData != null && strData.length() >= 1)//不能是空
						{
							// Each grid string is one row, with its cells separated by "|".
							String[] ayData = CZZSystem.split(strData, "|");
							nRet =   CheckValidRow( ayData,i);
							// A negative result from CheckValidRow ends the scan of all remaining
							// rows; 0 skips only this row.
							if( nRet < 0 ){ break;}
							if (nRet != 0)  //不为附加是  执行，在判断
							{
								String 				pData = null;
								String[]		ayValidData = null;
								for (int k = 0; k < ayData.length; k++)//去元素
								{
									pData = ayData[k];
									if (pData == null || pData.length() < 1)
									{
										pData = " ";
									}

									if (i == 0&&m_StartPos==0)							//获取标题
										m_ayTitleArray.add(pData);
									else
									{
										if( ayValidData == null )//判空
											ayValidData = new String[ayData.length];
										ayValidData[k] = pData;
									}
								}

								if (i != 0||m_StartPos!=0)			//排除掉标题，为其他数据
								{
									m_ayGridArray.add(ayValidData);//将一行数据放入
								}
							}
						}
					}
					m_nSelectRow = 0;
					if( m_StartPos == 0)
						m_nDrawInFirstCol = ansData.GetIntValue("DrawFirstCol", 0);
					CreateDisplayView();
					LockInterface(true);
					return  ;
				}
			}
		}
		return ;
	}
	/** 生成表格数据(扩展查询的)
	 * @param ansData 返回数据
	 */
	void CreateGridDataEx(TZTJYAnsData ansData)
	{
		if (ansData != null)
		{
			String strData = null;
			int	nRet = 1;
			m_ayGridArray.clear();
			if(m_StartPos==0)//第一页
			{
				m_ayTitleArray.clear();
			}
			// The default of -1 matches no column, so no cell is converted.
			m_nDrawIndex = ansData.GetIntValue("DrawIndex", -1);//需转换为是/否显示的列
			// Unlike CreateGridData, a missing MaxCount keeps the current value.
			m_MaxCount = ansData.GetIntValue("MaxCount", m_MaxCount);//获取最大个数
			int	nGridCount = ansData.HaveGridMap();
			if (nGridCount >= 1)
			{
				String[]	ayGrid = ansData.GetGridData(0);
				if (ayGrid != null && ayGrid.length >= 1)
				{
					for (int i =0; i < ayGrid.length; ++i)
					{
						strData    = ayGrid[i];//获取String数组每个元素
						if (strData != null && strData.length() >= 1)
						{
							String[] ayData = CZZSystem.split(strData, "|");
							nRet =   CheckValidRow( ayData,i);
							if( nRet < 0 ){ break;}
							if (nRet != 0)
							{
								String pData = null;
								String[]		ayValidData = null;
								//单独处理可否撤单的列
								for (int k = 0; k < ayData.length; k++)
								{
									pData = ayData[k];
									if (pData == null || pData.length() < 1)
										pData = " ";

									if (i == 0&&m_StartPos==0)
										m_ayTitleArray.add(pData);
									else if(k == m_nDrawIndex)
									{
										if( ayValidData == null )
											ayValidData = new String[ayData.length];
										// A cell whose Getint value is above 0 shows 是, any other
										// value shows 否, and blank cells stay a single space.
										if (pData.length() > 0 && pData.compareTo(" ") != 0){
											if (CZZSystem.Getint(pData, -1) > 0)
												ayValidData[k] = CanWithdrawTitle;//"是"
											else
												ayValidData[k] = CannotWithdrawTitle;//"否"
										}
										else ayValidData[k] = pData;//" "或""当空处理
									}
									else
									{
										if( ayValidData == null )//获取所需数据
											ayValidData = new String[ayData.length];
										ayValidData[k] = pData;//将其修改的数据放入
									}
								}

								if (i != 0||m_StartPos!=0){
									m_ayGridArray.add(ayValidData);
								}
							}
						}
					}
					m_nSelectRow = 0;
					if( m_StartPos == 0)
						m_nDrawInFirstCol = ansData.GetIntValue("DrawFirstCol", 0);
					CreateDisplayView();
					LockInterface(true);
					return  ;
				}
			}
		}
		return ;
	}

	/*** 加载其他数据*/
	void DealOtherSearchData(TZTJYAnsData pData)
	{
		//由子类实现
	}
	/** 加载其他数据*/
	void DealOtherData(TZTJYAnsData pData)
	{
		//由子类实现
	}
	/** 是否有操作*/
	int IsHaveOperator()
	{
		return TFundOp_None ;
	}
	/** 关闭某项操作按钮*/
	void HideToolbarBtn(int nBtnIndex)
	{
	}
	/** 消息框显示
	 @param showMsgActivity 显示消息框的窗口  nActionType 交易事件*/
	public void  ShowMessageBox(String strMsg,TActionState  nActionType, Activity showMsgActivity)
	{
		// Blank or whitespace-only text shows no box.
		if (strMsg  == null || strMsg.trim().length() <= 0) return;

		int nMessageType = 2;// MB_OKCANCEL
		// The box is OK-only when there is no target screen or no follow-up action; otherwise it
		// gets two buttons.
		if( showMsgActivity == null || nActionType == TActionState.TActionNone)
			nMessageType = 1;// MB_OK

		tztActivityManager.AfxMessageBox(showMsgActivity,strMsg,nMessageType,nActionType);
	}
	/**消息框返回处理*/
	public void OnMessageReturn(Activity callBackActivity,TActionState  nActionID, int nClicked)
	{
		if( callBackActivity != null)
		{
			m_CallBackActivity = callBackActivity;
		}
		// Only the confirm click (-1) runs the action through Operator, using the stored callback
		// screen when none is passed.
		switch (nClicked)
		{
			case -2://取消
				break;
			case -1://确定
			{
				Operator(m_CallBackActivity, nActionID);
			}break;
			default:
				break;
		}
	}

	/**
	 * First step of an action: calls the hook for the action (actions not listed do nothing); the
	 * matching On- hook runs later through Operator, which OnMessageReturn calls on confirm.
	 */
	public void	GetOperatorAndShowMessage(Activity callBackActivity,TActionState  iAction)
	{
		if( callBackActivity != null	)
		{
			m_CallBackActivity = callBackActivity;
		}
		switch(iAction)
		{			
			case TActionBUYSALE://买卖（增加订阅功能）

				Sell();

				break;
			case TActionWITHDRAW://撤单

				Withdraw();

				break;
			case TActionJJRGFUND://证券简查询列表 基金认购

				RenGou();

				break;
			case TActionJJREDEEMFUND://证券简查询列表 基金赎回

				ShuHui();

				break;
			case TActionJJAPPLYFUND://证券简查询列表 申购

				ShenGou();

				break;
			case TActionJJFHTypeChange://证券简查询列表 基金分红

				FHChange();

				break;
			case TActionJJINZHUCEACCOUNTEx://开户

				OpenAccount();

				break;
			default:
				break;
		}
	}
	public void Operator(Activity callBackActivity,TActionState	iAction)
	{
		if( callBackActivity != null)
		{
			m_CallBackActivity = callBackActivity;
		}

		switch(iAction)
		{
			case TActionBUYSALE://买卖（增加订阅功能）

				OnSell();

				break;
			case TActionWITHDRAW://撤单

				OnWithdraw();

				break;
			case TActionJJRGFUND://证券简查询列表 基金认购

				OnRenGou();

				break;
			case TActionJJREDEEMFUND://证券简查询列表 基金赎回

				OnShuHui();

				break;
			case TActionJJAPPLYFUND://证券简查询列表 申购

				OnShenGou();

				break;
			case TActionJJFHTypeChange://证券简查询列表 基金分红

				OnFHChange();

				break;
			case TActionJJINZHUCEACCOUNTEx://开户

				OnOpenAccount();

				break;
			default:
				break;
		}
	}


	/**是否有此页数据*/
	boolean		HavePageInfo( int	nPageType )
	{
		// Returns true when the asked-for page does not exist. Next page (nPageType > 0): the page
		// after this one would start at or past MaxCount. Previous page: the offset is 0 or 1.
		if (nPageType > 0)
		{
			if (m_StartPos + PerPageViewRow >= m_MaxCount)
				return true;
		}
		else
		{
			if( m_StartPos <= 1 )
				return true;
		}
		return  false;
	}

	/**是否包含基金数据*/
	boolean	IsNeedFilter(String szGridData){	return !IsFundCode(szGridData);	}


	/**判断是否基金映射表需要的数据*/
	public static boolean 	IsFundCode(String strCode)
	{
		// The list comes from the tztZjFundCode resource when an activity is current; otherwise
		// the literal is used.
		String strFilterCode  = "94|";//初始化
		Activity pCur =  tztActivityManager.getActivityManager().currentActivity();
		if(pCur != null){
			strFilterCode = pCur.getResources().getString(R.string.tztZjFundCode);
		}
		if (strCode == null || strCode.length() < 1) 	return false;
		if(strFilterCode.length() < 1)	return true;
		if (strCode.length() < 2)	return false; 	
		// Matches when the code's first two characters occur anywhere in the list: "940001"
		// against "94|" finds "94" and returns true. An empty list accepts every non-empty code.
		return strFilterCode.indexOf(strCode.substring(0,2)) >=0  ? true: false ;
	}

	/**判断是否基金公司的基金*/
	public static boolean	IsFundCompany(String strCompany)
	{
		// The same test as IsFundCode, applied to the company's first two characters with the
		// tztFundCompany list: "990" against "94|99|" returns true.
		String strFilterConpany  = "94|99|";
		Activity pCur  = tztActivityManager.getActivityManager().currentActivity();
		if(pCur != null) {
			strFilterConpany = pCur.getResources().getString(R.string.tztFundCompany);
		}
		if (strCompany == null || strCompany.length() < 1) 	return false;
		if(strFilterConpany.length() < 1)	return true;
		if (strCompany.length() < 2)	return false;		
		return strFilterConpany.indexOf(strCompany.substring(0,2)) >=0 ? true: false ;
	}

	/** 检查数据行是否合法
	@param ayRowData 行数据
	@param nIndex 记录行索引*/
	int CheckValidRow(String[] ayRowData, int nIndex)
	{
		int nResult = 0;
		// 1 keeps the row, 0 skips it and -1 stops the row loop. The first page's title row, and
		// every row of an unfiltered query, are kept without checking.
		if ((m_StartPos == 0 && nIndex<=0 )||  !TZTquoteres.IsNeedFilterQuest(ActivityKind))	nResult = 1;//标题行或无需过滤
		else if (ayRowData == null) nResult = 0;
		else if (m_nFundCodeIndex < 0 || m_nFundCodeIndex >= ayRowData.length) nResult = -1;
		else
		{
			String strData  = ayRowData[m_nFundCodeIndex];//票据代码
			if (strData == null || strData.length() < 1) nResult= 0;
			else nResult = IsNeedFilter( strData) ? 0: 1;
		}
		return nResult;
	}


	/** 该页面的补充字段值*/
	/* 字段类型 */
	public int		m_nQuestType = 0;//查询类型
	/** 证券代码字段索引*/
	public int		m_nFundCodeIndex = -1;//索引是-1
	/** 显示数据格式*/
	public int		m_nDrawFormat = 0;
	/** 鼠标点中查看详细响应此操作*/
	public int		m_nActionShowInDetail = -1;
	/** Title首列显示*/
	public int		m_nDrawInFirstCol = 0;
	/** 不显示索引*/
	public int		m_nNotDrawIndex = -1;
	
	/**
	 * Column that CreateGridDataEx turns into 是/否; it is reset from each reply's DrawIndex.
	 */
	public int		m_nDrawIndex =  -1;




	public void OnRequestData(){
		// Starts over at the first page, with the stored callback screen.
		LoadPage(m_CallBackActivity);
	}

	//交易请求数据成功后进入交易二级页面
	private void OnGetDataOK() {
		// The result page is chosen by ActivityKind and is given the screen style through
		// "mbWhite".
		Intent intent=tztActivityManager.activityIntent(ActivityKind,"");
		if (intent!=null) {
			intent.putExtra("mbWhite", m_LTParam);
			if (m_curActivity!=null) {
				m_curActivity.startActivity(intent);
			}else{
				tztActivityManager.getActivityManager().currentActivity().startActivity(intent);
			}
		}
	}

	/*** 申购操作*/
	protected void ShenGou(){}
	/*** 申购操作*/
	protected void OnShenGou(){}
	/*** 赎回操作*/
	protected void ShuHui(){}
	/*** 赎回操作*/
	protected void OnShuHui(){}
	/*** 撤单操作*/
	protected void Withdraw(){}
	/*** 撤单操作*/
	protected void OnWithdraw(){}
	/*** 分红操作*/
	protected void FHChange(){}
	/*** 分红改变*/
	protected void OnFHChange(){}
	/*** 开户操作*/
	protected void OpenAccount(){}
	/*** 开户操作*/
	protected void OnOpenAccount(){}
	/*** 认购操作*/
	protected void RenGou(){}
	/*** 认购操作*/
	protected void OnRenGou(){}
	/*** 买卖操作*/
	protected void Sell(){}
	/*** 买卖操作*/
	protected void OnSell(){}


	//交易数据接收
	@Override
	public boolean OnUpdateData(byte[] pData, TZTJYAnsData pJyAnsData, int nlen) {
		// Each answer is copied into the shared holder; answers without values are ignored.
		tztJYAnsData.SetTZTJYAnsData(pJyAnsData);
		if (0>=tztJYAnsData.HaveValueMap()) {return false;}
		//判断非本窗口发送的请求
		if (!tztJYAnsData.IsIphoneKey(this.hashCode())) {return false;}

		boolean bIsOtherAction = false;

		//关闭动画
		if (m_CallBackActivity!=null) {
			// Stops the progress box on the same screen RequestData started it on.
			tztActivityManager.StopProcess( m_CallBackActivity);
		}else {
			tztActivityManager.StopProcess( m_curActivity);
		}
		int nErrorNO = tztJYAnsData.GetErrorNo();
		String strErrorMsg = tztJYAnsData.GetErrorMessage();
		//判断是否正常业务请求返回(错误返回应该有消息)
		if (0>nErrorNO)
		{
			// A negative error number marks an error reply: it is reported and the method returns
			// false.
			Activity pCur = tztActivityManager.getActivityManager().currentActivity();
			if (null==pCur) {return false;}
			
			// If the login page is on top, it and the callback screen are closed, and the message
			// goes to the screen below.
			if (pCur.getClass().equals(tztActivityjylogin.class)) 
			{//当前为交易登录界面
				pCur.finish();
				if (m_CallBackActivity!=null){
					m_CallBackActivity.finish();
				}
				pCur = tztActivityManager.getActivityManager().preActivity();
			}
			if (strErrorMsg!=null)//防止某些错误信息不返回
			{
				tztActivityjyBase.m_bShowWindow=true;//显示二级交易窗口
				//撤单
				if (ActivityKind==3805 || (IsWithDraw() && nErrorNO == -1))
				{
					// A withdraw answer with error -1, or any error while ActivityKind is 3805, is
					// shown as a success box whose action asks for a refresh.
					tztActivityManager.AfxMessageBox(m_CallBackActivity, "撤单成功", 1,TActionState.TActionWITHDRAWSUCCREFRESH);
				}else{
					this.ShowMessageBox(strErrorMsg,TActionState.TActionNone,pCur);
				}
			}

			if (ExchangeDealRequest.IsExitError(nErrorNO))
			{	//需要重新登录
				TZTUIBaseVCMsg.OnMsg( 3802, 0, 0);
				TZTUIBaseVCMsg.OnMsg( 3801, 0, 0);
			}		
			return  false;
		}			
		//查询返回数据
		if (tztJYAnsData.IsAction(m_QuestInfo.m_action)) {
			DealOtherSearchData( tztJYAnsData);
			CreateGridData(tztJYAnsData);
		}
		else
		{
			bIsOtherAction = true;
			DealOtherData(tztJYAnsData);
		}
		//如果不是其他Action并且没有数据返回。
		if (bIsOtherAction)
		{
			return true;
		}
		else if (m_ayGridArray != null && m_ayGridArray.size() > 0) {
			//有数据
			if (!(m_CallBackActivity!=null&&m_CallBackActivity instanceof tztActivityjyBase)) {//有数据，还要判断是否为回调
				// A callback that is a trade screen is refreshed in place; otherwise the result
				// page for ActivityKind is opened.
				OnGetDataOK();
			}else {//回调
				((tztActivityjyBase)m_CallBackActivity).OnRefresh();
			}
		}else {//没有数据,返回
			// With no rows, a login page on top is destroyed and "无记录返回！" is shown on the
			// activity under it; otherwise on the screen on top. The first request of a query has
			// no callback yet (LoadPage from OnRequestData).
			if (m_CallBackActivity != null && m_CallBackActivity.getClass().equals(tztActivityjylogin.class)) {//为登录页时，将登录页面销毁
				m_CallBackActivity.finish();
			}
			Activity pPre = tztActivityManager.getActivityManager().preActivity();
			if (pPre==null) {
				pPre = m_CallBackActivity;
			}
			Activity pCur = tztActivityManager.getActivityManager().currentActivity();
			if (pCur != null && pCur.getClass().equals(tztActivityjylogin.class)) {//为登录页面时，先执行销毁，再执行返回上页面。
				pCur.finish();
			}
			else if (pCur != null) {
				// No login page to close (a refresh, or a query sent from the date page, which closed
				// itself): the screen on top is the one the user sees.
				pPre = pCur;
			}
			final Activity pShow = pPre, pAsked = m_CallBackActivity;
			if (pAsked instanceof tztActivityjyBase && !pAsked.isFinishing()) {
				// The screen that asked drops its rows first, on the UI thread, before the box
				// takes over its refresh state.
				pAsked.runOnUiThread(new Runnable() {
					public void run() {
						((tztActivityjyBase) pAsked).OnRefresh();
						ShowMessageBox("无记录返回！", TActionState.TActionNone, pShow);
					}
				});
			} else
				this.ShowMessageBox("无记录返回！",TActionState.TActionNone,pPre);
		}


		return true;
	}
	
	@Override
	public boolean RequestData(String strSend) {
		// A non-empty argument replaces mStrReq; null or empty resends the stored string. An empty
		// stored string sends nothing and returns false.
		if (strSend!=null&&strSend.length()>0) 
		{
			mStrReq = strSend;

		}
		boolean bSend=false;
		if(mStrReq != null && 0<mStrReq.length())
		{
			m_JyPub.appendButtonEventHandler(this);

			// The progress box opens before sending: an answer can come before this call returns,
			// and OnUpdateData must find the box open to stop it. A failed send stops it again.
			if (m_CallBackActivity!=null) 
				tztActivityManager.StartProgress(m_CallBackActivity, "正在请求数据,请稍候..",TActionState.TActionNone);
			else
				tztActivityManager.StartProgress(m_curActivity, "正在请求数据,请稍候..",TActionState.TActionNone);
			bSend =m_JyPub.SendData(mStrReq);
			if(!bSend)
				tztActivityManager.StopProcess(m_CallBackActivity!=null ? m_CallBackActivity : m_curActivity);
		}
		return bSend;
	}
	
	@Override
	public void OnReconnect(boolean sucess) {
		
	}

	public boolean IsWithDraw(){
		// True when the last answer held is a batch withdraw or action 111; OnUpdateData uses it
		// to treat error -1 as a successful withdraw.
		return tztJYAnsData.IsAction("BATCHWITHDRAW")||tztJYAnsData.IsAction("111");
	}
}
