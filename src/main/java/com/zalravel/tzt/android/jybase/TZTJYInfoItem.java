/*
 * Plain data holder for one info title; TZTJYInfoBase.SetInfoTitleList keeps only its m_nIndex.
 */
package com.zalravel.tzt.android.jybase;

public class TZTJYInfoItem {
    // 具体资讯标题栏目显示的标题内容数据结构

    public String 			m_nIndex  = "";							// 资讯标题表当前记录的ID号
    public String 		m_newscontent = "";		// 资讯的标题内容
    public String 		m_newsSubCount = "";		// 当前标题之间的相关资讯标题的条数

    public String 			m_nIsIndex = "1";						// 当前资讯标题的类型是(首页信息回答:否则为栏目标题回答)
}
