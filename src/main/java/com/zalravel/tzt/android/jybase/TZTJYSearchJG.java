/*
 * Runs a grid search set up with "121" and turns each response into title and row arrays for
 * display. On the first page (m_StartPos 0), DealOtherSearchData records the buy-direction column
 * index, and CreateGridData treats the first grid line as column titles. Every other valid line
 * becomes a data row, with blank cells in the direction column shown as "其他". Later pages keep the
 * titles and index taken from the first page.
 */
package com.zalravel.tzt.android.jybase;

import com.zalravel.tzt.android.base.CZZSystem;

public class TZTJYSearchJG  extends tztJySearchData {
	public int 		m_nBuyDirection;
	
	public TZTJYSearchJG()
	{
		// -1 matches no column, so no "其他" substitution happens until a response supplies
		// BuyDirection.
		m_nBuyDirection = -1;

		SetSearchExtand("121", 0, 0);
	}

	void DealOtherSearchData(TZTJYAnsData pParse)
	{
		if (pParse != null && m_StartPos == 0)
		{
			m_nBuyDirection = pParse.GetIntValue("BuyDirection", -1);
		}
	}

	// 创建表格数据
	void CreateGridData(TZTJYAnsData pParse)
	{
		if (pParse == null) {
			return;
		}
		m_ayGridArray.clear();
		if (m_StartPos == 0) {
			// 把每一column的显示名称放到数组里
			m_ayTitleArray.clear();
		}
        m_MaxCount = pParse.GetIntValue("MaxCount", m_MaxCount);
		String[] pData = null;
		String strGridLine = null;
		int nGridCount = pParse.HaveGridMap();
		if (nGridCount >= 1) {
			// 获取服务器端传送来的表格数据，第一行为column显示名称行
			String[]	ayGrid = pParse.GetGridData(0);
			if (ayGrid == null || ayGrid.length < 1) {
				return;
			}
			for (int i=0; i<ayGrid.length; i++) {
				strGridLine = ayGrid[i];
				if (strGridLine == null || strGridLine.length() < 1) {
					continue;
				}
				pData = CZZSystem.split(strGridLine, "|");
				// 检测该行数据是否有效
				int nRet = CheckValidRow(pData, i);
				// A negative result from CheckValidRow ends the whole loop, while zero skips only
				// this line.
				if (nRet < 0) {
					break;
				} else if (nRet == 0) {
					continue;
				}
				String[] ayValidData = null;
				for (int k=0; k<pData.length; k++) {
					// 若value为空，则用空格代替
					String pValue = pData[k];
					// Because null or empty cells become a single space here, the direction-column
					// branch below sees " " and stores "其他" for any blank cell in column
					// m_nBuyDirection.
					if (pValue == null || pValue.length() < 1) {
						pValue = " ";
					}
					// 第一页的第一行为显示名称行；交易方向列为空时显示为"其他"
					if(i == 0 && m_StartPos == 0) {
						m_ayTitleArray.add(pValue);
					}
					else if(k == m_nBuyDirection){
						if(ayValidData == null) {
							ayValidData = new String[pData.length];
						}
						if(pValue.length() > 0  && pValue.compareTo(" ") == 0) {
							ayValidData[k] = "其他";
						} else {
							ayValidData[k] = pValue;
						}
					}else {
						if (ayValidData == null) {
							ayValidData = new String[pData.length];
						}
						ayValidData[k] = pValue;
					}
				}
				// 非显示名称行，则加到其数组里
				if(i != 0 || m_StartPos != 0)
					m_ayGridArray.add(ayValidData);
			}
			// Selection resets to the first row of each new page before the view is rebuilt and
			// the interface is locked.
			m_nSelectRow = 0;
			if (m_StartPos == 0) {
				// 第一列是否需要显示
				m_nDrawInFirstCol = pParse.GetIntValue("DrawFirstCol", 0);
			}
			CreateDisplayView();
			LockInterface(true);
		}
	}
}
