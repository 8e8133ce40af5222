package com.zalravel.tzt.android.structs;

//定义显示对象的类型
	//当前的显示界面类型
	public enum TDisplayObj
	{
		/**
		 * The numbers in these comments equal ordinal(). Inserting or reordering constants shifts
		 * every later value.
		 */
		TDisNone, //0
		TDisTrend, //1		趋势
		TDisKLine,	//2		K线
		TDisReport,	//3		报价
		TDisUserStock, //4	自选股票
		TDisUserBlock,	//5	自定义板块
		TDisRecentBlk, //6	最近板块		
		TDisDetail, //7
		TDisNewPrice, //8
		TDisTrendEx, //9		带5分钟K图1,2,3,4的趋势
		TDisHistoryTrend, //10 历史分析
		TDisHorKLine,	//11	横屏k线
		TDisRealInfo,	//12	资料图片
		TDisOutFund,	//13 经济数据
		TDisCaiWuData,	//14 财务数据
		TDisRWCF;		//15 日常策略
	}
