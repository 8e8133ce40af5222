/*
 * A fixed-capacity table of ReportContent cells stored row-major in one flat array, where cell
 * (row, col) sits at row * m_nCol + col. InitSize allocates fresh cells, and SetSize reuses them
 * when the new shape fits the capacity. Every accessor first checks that the array exists and that
 * row and column are in range. Out of range, getters return null, false or 0xFFFFFFFF and setters
 * do nothing. ClearData and MoveStockPos work on whole rows.
 */
package com.zalravel.tzt.android.hqbase;

public class TZTUserReportGridData  implements Cloneable  {
	public int m_nRow ;                //数据行数
	public int m_nCol ;                //数据列数
			
	/**
	 * Capacity in cells, set by the last InitSize; it can exceed m_nRow * m_nCol after SetSize
	 * shrinks the shape.
	 */
	public int m_nMaxSize ;            //最大范围
	
	public ReportContent[] m_pData; //数据指针

	public TZTUserReportGridData()
	{
		m_pData = null;	m_nRow = 0;m_nCol  = 0; 	m_nMaxSize    = 0; // 最大范围
	}
	
	public void Empty()
	{
		m_pData = null;	m_nRow = 0;   m_nCol  = 0;   m_nMaxSize    = 0; // 最大范围
	}
	
	public boolean IsValid()
	{
		return (m_pData != null)?true:false;
	}
	
	public void InitSize(int nRow, int nCol)
	{
		// Sizes of 0 or less leave the grid untouched, including any old data.
		if(nRow < 1 ||  nCol < 1 ) return;
		
		Empty();
		
		m_pData = new ReportContent[nRow * nCol];
		
		if( m_pData == null)
			return;
		
		for(int i = 0; i< m_pData.length;i++)
		{
			m_pData[i] = new ReportContent();
			
		}
		
		m_nRow = nRow;
		m_nCol  = nCol;
		
		m_nMaxSize = m_nRow*m_nCol;
		return;
	}
	
	public void SetSize(int nRow, int nCol)
	{
		if(nRow < 1 ||  nCol < 1 ) return;
		
		// Within capacity, the same cells are kept and only the first nRow*nCol of them are reset.
		// For example, capacity 20 and a 3x4 request reset cells 0 to 11 and leave 12 to 19 as
		// they were.
		if( (nRow*nCol) <= m_nMaxSize )
		{
			m_nRow = nRow;
			m_nCol = nCol;
			for(int i = 0;i< m_nRow * m_nCol;i++)
			{
				m_pData[i].m_szContent = "";
				m_pData[i].m_bChange   = false;
				m_pData[i].m_crColor   = 0xFFFFFFFF;
			}
		}
		else
		{
			InitSize(nRow,nCol);
		}
		
	}
	
	public int GetMaxSize() 
	{
		return m_nMaxSize ;
	}
	
	public int GetMaxRow() 
	{
		return m_nRow ;
	}
	
	public int GeMaxCol() 
	{
		return m_nCol ;
	}
	
	/**
	 * Returns the stored cell object itself, so a caller's changes to it change the grid. For
	 * example, with 4 columns, row 2 col 1 is index 9.
	 */
	public ReportContent GetDataAt(int nRow, int nCol)
	{
		 if( !IsValid() ) return null;
		 if(nRow < 0 || nCol < 0 ||
		 	nRow >= m_nRow ||    nCol >= m_nCol )
		   return  null;
		 int sp = nRow * m_nCol+nCol;
		 return  m_pData[sp];
	}
	
	/**
	 * Unlike GetDataAt, this copies the argument's contents into the existing cell through
	 * ReportContent.Copy.
	 */
	public void SetDataAt(ReportContent refContent, int nRow, int nCol)
	{
		if( !IsValid() ) return ;
		
		if(nRow < 0 || nCol < 0 ||
		 	nRow >=m_nRow ||    nCol >= m_nCol )	return ;
		
		m_pData[ nRow * m_nCol + nCol ].Copy(refContent);
	}
	
	public void SetDataAt(String pData, int nColor, int nRow, int nCol)
	{
		if(pData == null )  return;
		if( !IsValid() ) return ;
		if(nRow < 0 || nCol < 0 ||
			 	nRow >= m_nRow ||    nCol >= m_nCol )		return ;
		 
		m_pData[ nRow * m_nCol + nCol ].SetChar(pData);
		m_pData[ nRow * m_nCol + nCol ].m_crColor = nColor;
	}
	
	public void SetDataEmptyAt(int nRow, int nCol)
	{
		if( !IsValid() ) return ;
		if(nRow < 0 || nCol < 0 ||
			 	nRow >=m_nRow ||    nCol >= m_nCol )		return ;
		 
		m_pData[ nRow * m_nCol + nCol ].Empty();
		 
		return;
	 }
	 
	public String GetContentDataAt(int nRow, int nCol)
	{
		 if( !IsValid() ) return null;
		 if(nRow < 0 || nCol < 0 ||
		 	nRow >=m_nRow ||    nCol >= m_nCol )
		   return  null;
		 int sp = nRow * m_nCol+nCol;
		 
		 return m_pData[sp].m_szContent ;
	}
	
	public void SetContentDataAt(String pData, int nRow, int nCol)
	{
		if(pData == null )  return;
		if( !IsValid() ) return ;
		if(nRow < 0 || nCol < 0 ||
			 	nRow >= m_nRow ||    nCol >= m_nCol )		return ;
		 
		m_pData[ nRow * m_nCol + nCol ].SetChar(pData);
	}
	
	public int GetColorDataAt(int nRow, int nCol)
	{
		if( !IsValid() ) return 0xFFFFFFFF;
		if(nRow < 0 || nCol < 0 ||
		 	nRow >=m_nRow ||    nCol >= m_nCol )
		  return  0xFFFFFFFF;
		int sp = nRow * m_nCol+nCol;
		return m_pData[sp].m_crColor ;
	}
	
	public void SetColorDataAt(int nColor, int nRow, int nCol)
	{
		if( !IsValid() ) return ;
		if(nRow < 0 || nCol < 0 ||
			 	nRow >= m_nRow ||    nCol >= m_nCol )		return ;
		  
		m_pData[ nRow * m_nCol + nCol ].m_crColor = nColor;
		 
	}
	
	boolean IsChangeAt(int nRow, int nCol)
	{
		if( !IsValid() ) return false;

		if(nRow < 0 || nCol < 0 ||
		 	nRow >=m_nRow ||    nCol >=m_nCol )
		  return  false;
		int sp = nRow * m_nCol+nCol;
		
		return m_pData[sp].m_bChange ;
	}

	
	public void SetChangeAt(boolean bChange, int nRow, int nCol)
	{
		if( !IsValid() ) return ;
		if(nRow < 0 || nCol < 0 ||
			 	nRow >= m_nRow ||    nCol >= m_nCol )		return ;
		 
		m_pData[ nRow * m_nCol + nCol ].m_bChange = bChange;
	}
	//此函数一定要事先SetSize()
	public void SetAndChangeDataAt(String pData,  int nColor, int nRow, int nCol)
	{
		//赋值，若相同，则不需要赋值
		if(pData == null )  return;
		if( !IsValid() ) return ;
		if(nRow < 0 || nCol < 0 ||
		   	nRow >= m_nRow ||    nCol >= m_nCol )		return;
		
		m_pData[ nRow * m_nCol + nCol ].SetAndCmpChar(pData);
		m_pData[ nRow * m_nCol + nCol ].m_crColor = nColor;
	}
	
	
	// 清空数据
	public void ClearData(int nRow)
	{
		if(!IsValid())
			return;
		//清空指定行的数据；行号越界时清空全部
		int nBegRow = nRow;
		int nEndRow = (nRow+1);
		if(nRow < 0 || nRow >= m_nRow)
		{
			nBegRow = 0;
			nEndRow = m_nRow;
		}	
		// Cells are emptied in place, so the grid's shape and capacity stay the same.
		for(int i=nBegRow; i<nEndRow; i++)
		{
			for(int j=0; j<m_nCol; j++)
			{
				//清空数据
				m_pData[j + i*m_nCol].Empty();
			}
		}
    }
	
	/**
	 * Swaps row nPos with the row above (bUp) or below by exchanging cell references column by
	 * column. No cell content is copied.
	 */
	public void MoveStockPos(int nPos,boolean bUp) 
	{
		if(!IsValid())
			return;
		if (bUp) {
			if(nPos <= 0)		//没有必要换位置，或者没有办法换位 
				return;
	 		int  nPosOff = nPos*m_nCol;
			
			for (int j = 0; j < m_nCol; j++)	 
			{
				ReportContent pTemp = m_pData[nPosOff + j];
				m_pData[nPosOff + j] = m_pData[nPosOff - m_nCol + j];
				m_pData[nPosOff - m_nCol + j] = pTemp;
			}
		 }
		 else 
		 {
			 // Moving down needs a row below, so the last row and beyond return unchanged; for
			 // example, with 5 rows, nPos 3 is the last row that moves.
			 if(nPos > m_nRow-2)		//没有必要换位置，或者没有办法换位
			 	return ;
		 	 int  nPosOff = nPos*m_nCol;
		 	 for (int j = 0; j < m_nCol; j++)	 
		 	 {
		 		ReportContent pTemp = m_pData[nPosOff + j];
		 		m_pData[nPosOff + j] = m_pData[ m_nCol+ nPosOff + j];
		 		m_pData[m_nCol + nPosOff + j] = pTemp;
		 	 }
		 }
	}

}
