/*
 * Pairs any object with a double sort value, and sorts arrays of such pairs in place by insertion,
 * using slot 0 as scratch so that only slots 1 onward hold data.
 */
package com.zalravel.tzt.android.base;

public class DswSortData{
	public Object 		m_pKey;			//保存的数据
	public double		m_dValue;		//数据的比较值
	public DswSortData()
	{
		m_pKey = 0;
		m_dValue = 0;
	}
	
	public DswSortData(Object pKey, double value)
	{
		m_pKey = pKey;
		m_dValue = value;
	}
	
	public void CopyData(DswSortData pOld)
	{
		if(pOld != null)
		{
			m_pKey = pOld.m_pKey;
			m_dValue = pOld.m_dValue;
		}
	}
	//插入排序算法,从序号2开始排序
	public static void InsertSort(DswSortData pQSData[], boolean bAscend)		//序号 0 存放临时数据
	{
		// Arrays shorter than 3 are left as they are; every slot, slot 0 included, must be
		// non-null because CopyData writes into it.
		if(pQSData != null && pQSData.length > 2)
		{
			int nSize = pQSData.length;
			// Example, ascending, values [-,3,1]: at i=2 the value 1 is copied to slot 0; since
			// 1<3, the 3 shifts to slot 2; j reaches 0 and the loop stops; then 1 lands in slot 1.
			for(int i = 2; i < nSize; i++)
			{
				int j = i - 1;
				//将a[i]赋给temp
				pQSData[0].CopyData(pQSData[i]);
				//temp依次与a[i-1],a[i-2],...比较大小，并后移
				while((bAscend && pQSData[0].m_dValue < pQSData[j].m_dValue)||
					  (!bAscend &&pQSData[0].m_dValue > pQSData[j].m_dValue) )
				{
					//temp大于当前比较的数，则后移
					pQSData[j + 1].CopyData(pQSData[j]);
					//比较下（前）一个数
					j--;
					//最后一个元素都比temp大
					if ( j ==0)
						break;
				}
				
				//此时，temp大于当前比较的数且为大
				pQSData[j + 1].CopyData(pQSData[0]);
			}
		}
	}	
}
