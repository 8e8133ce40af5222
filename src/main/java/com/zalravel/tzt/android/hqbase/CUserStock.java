/*
 * Keeps the app's stock lists in shared static LinkedLists: an index list, the default watch list,
 * the user's watch list, and a recent-browse list of at most 20 entries. The constructor parses a
 * default string into either the index list or the defaults, then loads the watch and recent lists
 * from CYlsFileBase stores opened with ids 6 and 7. Methods that change a list rewrite its store
 * at once. Reading, deleting or clearing refills the watch list from the defaults when it would
 * otherwise be empty. Stored data is fixed-size StockUserInfo records laid end to end.
 */
package com.zalravel.tzt.android.hqbase;

import com.zalravel.tzt.android.app.tztActivityManager;
import com.zalravel.tzt.android.base.CYlsFileBase;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.structs.StockUserInfo;

import java.io.IOException;
import java.util.LinkedList;

public class CUserStock
{
	//自动存盘文件
	public static final boolean m_bIsAutoSaveFile=true;

	//默认自选股
	public  static LinkedList<StockUserInfo>  m_ayDefault   =new LinkedList<StockUserInfo>(); //自选股票缺省

	//自选股
	public  static LinkedList<StockUserInfo>  m_ayUserStock =new LinkedList<StockUserInfo>();      //自选股

	//最近浏览的
	public static LinkedList<StockUserInfo>	 m_ayRecentStock =new LinkedList<StockUserInfo>(); //最近浏览

	//大盘股票
	public static LinkedList<StockUserInfo>  m_ayDaPanStock =new LinkedList<StockUserInfo>(); 	//大盘股票缺省

	public LinkedList<String> m_ayKeyboard=new LinkedList<String>(); //键盘精灵

	//导入默认的自选股
	/**构造**/
	public CUserStock(String strDefault)
	{
		m_ayDefault.clear();
		
		String[] ay;				//分析股票字节用
		String[] aySubay;			//分析股票字节用
		int nCount;				//分析股票字节用
		String szSubText;			//分析股票字节用
		StockUserInfo pStock;  		//存放自选股
		// Entries are split on '|' and each entry's fields on ','; for example "X,Y,Z" gives code
		// X, type from Y and name Z, while an entry with only two fields is skipped.
		ay = CZZSystem.split(strDefault,"|");

		//分析股票字符串
		// The first list made, CZZSystem's g_DaPanStock, is the index list; the next gives the
		// watch list's defaults.
		if(CZZSystem.g_DaPanStock == null)
		{
			for (int i=0;i<ay.length;i++)
			{
				szSubText=ay[i];

				aySubay=CZZSystem.split(szSubText,",");
				nCount=aySubay.length;

				if(nCount < 3)
					continue;

				pStock= new StockUserInfo();

				pStock.m_cStockName			= aySubay[2];
				pStock.m_ciStockCode.m_cCode = aySubay[0];

				// The type field is converted by CZZSystem.Getint with the arguments 16 and 4352,
				// then narrowed to short.
				pStock.m_ciStockCode.m_cCodeType=(short)CZZSystem.Getint(aySubay[1],16,4352);
				m_ayDaPanStock.add(pStock);
			}

		}
		else
		{
			for (int i=0;i<ay.length;i++)
			{
				szSubText=ay[i];

				aySubay=CZZSystem.split(szSubText,",");
				nCount=aySubay.length;

				if(nCount < 3)
					continue;

				pStock= new StockUserInfo();

				pStock.m_cStockName			= aySubay[2];
				pStock.m_ciStockCode.m_cCode = aySubay[0];

				pStock.m_ciStockCode.m_cCodeType=(short)CZZSystem.Getint(aySubay[1],16,4352);
				m_ayDefault.add(pStock);   //加入缺省自选股
			}

		}//if Count

		// The defaults must be parsed before this read, because an empty or unusable store falls
		// back to m_ayDefault.
		ReadUserStockList(); //读取自选股

		ReadRecentStockList();//读取最近浏览股票
	}

	//读取自选股
	public static void ReadUserStockList()
	{
		try
		{
			CYlsFileBase InitInfoFile = new CYlsFileBase(6, false);
			byte[] readResult = InitInfoFile.readBytes();
			InitInfoFile.close();
			// The data is used only when its length is a whole multiple of the record size; if
			// size() were 40, then 120 bytes give 3 stocks, while 130 bytes are ignored entirely.
			if (readResult != null && readResult.length > 0 && readResult.length % StockUserInfo.size() == 0)
			{
				int nSize = readResult.length / StockUserInfo.size();
				int beginPos = 0;
				for (int i = 0; i < nSize && beginPos < readResult.length; i++)
				{
					StockUserInfo pStock = new StockUserInfo();
					beginPos = StockUserInfo.ReadData(pStock, readResult, beginPos);
					// A negative offset from ReadData stops the loop, keeping the stocks read so
					// far.
					if(beginPos<0){
						break;
					}
					// Going through AddUserStock drops duplicate codes with a message box and
					// rewrites the store after each record; the list is not cleared first, so
					// records append to what it already holds.
					AddUserStock(pStock);
				}
			}
		}
		catch (IOException e)
		{
		}

		//如果自选股为空
		if(m_ayUserStock.size() <= 0 && m_ayDefault.size() > 0)
		{
			//加入默认的自选股
			for( short i=0; i < m_ayDefault.size() ; i++)
				AddUserStock(m_ayDefault.get(i));
			return;

		}

	}

	//写自选股
	public static void WriteUserStock(boolean bSave)
	{
		if (!m_bIsAutoSaveFile&&!bSave)
			return;

		try
		{
			// An empty list writes nothing, so the store keeps its previous contents.
			if(m_ayUserStock.size() > 0)
			{
				CYlsFileBase InitInfoFile = new CYlsFileBase(6, true);
				try
				{
				// Records are packed back to back in list order, each exactly StockUserInfo.size()
				// bytes, which is the layout ReadUserStockList checks for.
				byte pData[] = new byte[m_ayUserStock.size() * StockUserInfo.size()];
				int iBegin = 0;
				for(int i=0;i<m_ayUserStock.size();i++)
				{
					StockUserInfo pStock = (StockUserInfo)m_ayUserStock.get(i);
					System.arraycopy(pStock.GetBytes(), 0, pData, iBegin, StockUserInfo.size());
					iBegin += StockUserInfo.size();
				}
				InitInfoFile.wrireBytes(pData);
				pData=null;
				}
				finally
				{
					// The finally block closes the store even when writing throws; the IOException
					// itself is swallowed below.
					InitInfoFile.close();
				}
			}
		}
		catch (IOException e)
		{
		}
	}

	//读最近浏览股票
	public static void ReadRecentStockList()
	{
		try
		{
			CYlsFileBase InitInfoFile = new CYlsFileBase(7, false);
			byte[] readResult = InitInfoFile.readBytes();
			InitInfoFile.close();
			if (readResult != null && readResult.length > 0 && readResult.length % StockUserInfo.size() == 0)
			{
				int nSize = readResult.length / StockUserInfo.size();
				int beginPos = 0;
				for (int i = 0; i < nSize && beginPos < readResult.length; i++)
				{
					StockUserInfo pStock = new StockUserInfo();
					beginPos = StockUserInfo.ReadData(pStock, readResult, beginPos);
					if(beginPos<0){
						break;
					}
					// AddRecentBrowse rewrites the store after each record and skips records with
					// code type 0 or an empty name.
					AddRecentBrowse(pStock);
				}
			}
		}
		catch (IOException e)
		{
		}
	}

	//写最近浏览股票
	public static void WriteRecentStock(boolean bSave)
	{
		if (!m_bIsAutoSaveFile&&!bSave)
			return;

		try
		{
			if(m_ayRecentStock.size() >0)
			{
				CYlsFileBase InitInfoFile = new CYlsFileBase(7, true);
				try
				{
				if(m_ayRecentStock.size() > 0)
				{
					byte pData[] = new byte[m_ayRecentStock.size() * StockUserInfo.size()];
					int iBegin = 0;
					// The list is written last-to-first because reading inserts each record at the
					// front. [A,B,C] is stored as C,B,A. Reading C, then B before it, then A
					// restores [A,B,C].
					for(int i=m_ayRecentStock.size()-1;i >= 0;i--)
					{
						StockUserInfo pStock = m_ayRecentStock.get(i);
						System.arraycopy(pStock.GetBytes(), 0, pData, iBegin, StockUserInfo.size());
						iBegin += StockUserInfo.size();
					}
					InitInfoFile.wrireBytes(pData);
				}
				}
				finally
				{
					InitInfoFile.close();
				}
			}
		}
		catch (IOException e)
		{
		}
	}

	//////////////////////////////////////////////////////////////////////
	//添加缺省股票
	////////////////////////////////////////////////////////////////////
	static  boolean AddDefaultStock()
	{
		// The defaults go straight into the list rather than through AddUserStock, so no message
		// box appears and the store is written once at the end.
		m_ayUserStock.clear();

		//加入默认的自选股
		for(short i=0; i<m_ayDefault.size();i++)
		{
			StockUserInfo pStock=m_ayDefault.get(i);
			// A code repeated within the defaults is added only once.
			if(CZZSystem.FindCodeInfoInStock(pStock.m_ciStockCode,m_ayUserStock)<0)
				m_ayUserStock.add(pStock);

		}//for

		WriteUserStock(false); //存盘

		return true;
	}


	////////////////////////////////////////////////////////
	//增加个股到自选股中
	////////////////////////////////////////////////////////
	public static boolean AddUserStock(StockUserInfo pStock)
	{
		if(pStock==null)
			return false;

		// A duplicate still returns true, after showing a message box, and leaves the list and
		// store unchanged.
		if(CZZSystem.FindCodeInfoInStock(pStock.m_ciStockCode, CUserStock.m_ayUserStock)>=0)
		{
			tztActivityManager.AfxMessageBox("该股票已存在!");
			return true;
		}

		m_ayUserStock.add(pStock);      //加入自选股
		WriteUserStock(false);         //存盘
		return true;
	}

	////////////////////////////////////////////////////////
	//是否在自选股票中
	///////////////////////////////////////////////////////
	public static boolean InUserStock(StockUserInfo pStock)
	{
		if (pStock==null)
			return false;

		if(CZZSystem.FindCodeInfoInStock(pStock.m_ciStockCode,m_ayUserStock) < 0)
			return false;
		else
			return true;

	}

	//////////////////////////////////////////////////////////
	//从自选股票中删除一只股票
	/////////////////////////////////////////////////////////
	public static boolean  DelUserStock(StockUserInfo pStock)
	{
		// pStock must not be null, since its code is read immediately. Removing the last stock
		// refills the list through AddDefaultStock, which also saves.
		int iPos=CZZSystem.FindCodeInfoInStock(pStock.m_ciStockCode,m_ayUserStock);
		if(iPos>=0)
		{
			m_ayUserStock.remove(iPos);
		}
		else
			return false;

		//如果自选股为空
		if(m_ayUserStock.size() <= 0)
			AddDefaultStock();
		else
			WriteUserStock(false);

		return true;
	}

	//添加最近浏览股票
	public static boolean AddRecentBrowse(StockUserInfo stockSort)
	{
		// Null, code type 0 or an empty name returns false and nothing is stored.
		if (stockSort==null||stockSort.m_ciStockCode.m_cCodeType==0||stockSort.GetName().length()<=0)
			return false;

		// An existing entry is moved to the front rather than duplicated. Beyond 20 entries the
		// last, oldest one is dropped, so adding a new code to a full list of 20 removes the
		// former 20th.
		int index=CZZSystem.FindCodeInfoInStock(stockSort.m_ciStockCode,m_ayRecentStock);
		if(index>=0){//是否已经存在，如果存在则删除
			m_ayRecentStock.remove(index);
		}
		m_ayRecentStock.add(0,stockSort); //把最新的插入到最前面
		if(m_ayRecentStock.size()>20){ //只有20条，多出的删掉
			m_ayRecentStock.removeLast();
		}
		WriteRecentStock(false);
		return true;
	}

	//是否在最近浏览中,true:存在;false:不在
	public boolean InRecentBrowse(StockUserInfo stockSort)
	{
		// Although this is an instance method, it reads the shared static recent list.
		if(stockSort==null){
			return false;
		}
		else
		{
			if(CZZSystem.FindCodeInfoInStock(stockSort.m_ciStockCode,m_ayRecentStock) < 0){
				return false;
			}
			else{
				return true;
			}
		}
	}
	//清空历史记录，并插入第一只股票
	public static boolean DelRecentBrowse()
	{
		// When defaults exist, the recent list restarts with the first default instead of staying
		// empty.
		m_ayRecentStock.clear();
		//插入默认股票中的第一只
		if(m_ayDefault!=null&&m_ayDefault.size()>0){
			StockUserInfo stockSort=m_ayDefault.get(0);
			if(stockSort!=null)
				m_ayRecentStock.add(stockSort);
		}
		WriteRecentStock(false);
		return true;
	}

	/////////////////////////////////////////////
	//把股票加入自选股
	////////////////////////////////////////////
	public static void AddDelUserStock(StockUserInfo pStock)
	{
		if(pStock!=null)
		{
			// If toggling removes the last stock, the list is refilled from the defaults, which
			// also saves.
			int index=CZZSystem.FindCodeInfoInStock(pStock.m_ciStockCode,m_ayUserStock);
			if(index>=0)
			{
				m_ayUserStock.remove(index); //存在则删除
			}
			else
			{
				m_ayUserStock.add(pStock);   //增加到自选股中
			}

			//如果自选股为空
			if(m_ayUserStock.size() <= 0)
				AddDefaultStock();
			else
				WriteUserStock(false);
		}
	}
	///////////////////////////////////////////////////
	//向上移动一只股票
	///////////////////////////////////////////////////
	public static void MoveUpUserStock(StockUserInfo pStock)
	{
		if(pStock!=null)
		{
			//查找位置
			int index=CZZSystem.FindCodeInfoInStock(pStock.m_ciStockCode,m_ayUserStock);
			// index is -1 when the stock is not found and 0 at the head; both skip the move, but
			// the store is still rewritten.
			if(index>0) //前面有位置移动
			{
				m_ayUserStock.remove(index);      //删除
				m_ayUserStock.add(index -1,pStock);  //插入到前面

			}

			WriteUserStock(false);   //存盘
		}
	}

	///////////////////////////////////////////////////
	//向下移动一只股票
	///////////////////////////////////////////////////
	public static void MoveDownUserStock(StockUserInfo pStock)
	{
		if(pStock!=null)
		{
			//查找位置
			int index=CZZSystem.FindCodeInfoInStock(pStock.m_ciStockCode,m_ayUserStock);

			// The move happens only when the stock exists and is not already last; in a 5-item
			// list, index 4 stays put.
			if(index >= 0 && index < m_ayUserStock.size() - 1) //后面有位置移动
			{
				m_ayUserStock.remove(index);      //删除
				m_ayUserStock.add(index+1,pStock);  //插入到后面

			}

			WriteUserStock(false);   //存盘

		}

	}

	////////////////////////////////////////////////////////
	//清除自选股票,并填入缺省股票
	//////////////////////////////////////////////////////////
	public static void  ClearUserStock()
	{
		//清空
		m_ayUserStock.clear();

		//如果自选股为空
		if(m_ayUserStock.size() <= 0)
		{

			//加入默认的自选股
			for(short i=0; i<m_ayDefault.size();i++)
			{
				// AddUserStock saves after each default, and the write below saves once more.
				AddUserStock(m_ayDefault.get(i));
			}
		}

		WriteUserStock(false);   //存盘

	}

}
