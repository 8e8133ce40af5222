/*
 * Loads, edits and saves the server connection settings: current quote and trading hosts and
 * ports, plus lists of known hosts and ports. The constructor reads the settings file through
 * CYlsFileBase as CRLF-separated KEY=value lines; SaveConfig writes the same keys back, and
 * AddConfig saves after every list addition. CheckHost and CheckPort filter new entries, rejecting
 * duplicates and badly formed values. SetNextHost moves through the host list, or the login list,
 * to pick the next server for quote, trading or login use and stores the choice in the matching
 * field. The login list and login host and port are neither read nor saved here.
 */
package com.zalravel.tzt.android.jybase;

import com.zalravel.tzt.android.base.CYlsFileBase;
import com.zalravel.tzt.android.base.CZZSystem;

import java.util.ArrayList;

public class ConfigWebService
{

public ConfigWebService()
{
	ReadConfig();
}

/**
 * Creates fresh host and port lists on each call and refills them from the file; scalar settings
 * whose key is absent from the file keep their previous values.
 */
public void ReadConfig()			//读配置文件
{
	try
	{
		CYlsFileBase InitInfoFile = new CYlsFileBase(8, false);

		byte[] buffer =InitInfoFile.readBytes();
		
		m_alHost = new ArrayList<String>();
		m_alPort = new ArrayList<String>();

		if(buffer != null && buffer.length > 0)
		{
			String sTmp = new String(buffer);
			// Lines are split on "\r\n", the separator SaveConfig writes.
			String[] sLines = CZZSystem.split(sTmp,"\r\n");

			for(int i=0; i<sLines.length; i++)
			{
				if(sLines[i].startsWith("USE"))		//配置类别
				{
					try
					{
						// substring(4) skips "USE=", so "USE=2" gives 2; a non-numeric value falls
						// back to 0.
						m_nUserConfig = Integer.parseInt(sLines[i].substring(4));
					}
					catch(Exception e)
					{
						m_nUserConfig = 0;			//系统默认
					}
				}
				else if(sLines[i].startsWith("JYHOST"))	//交易IP
				{
					// substring(7) drops the 7-character prefix "JYHOST="; the JYPORT, HQHOST and
					// HQPORT lines are handled the same way.
					m_sConfigJYHost = sLines[i].substring(7);
				}
				else if(sLines[i].startsWith("JYPORT"))	//交易端口
				{
					m_sConfigJYPort = sLines[i].substring(7);
				}
				else if(sLines[i].startsWith("HQHOST"))	//行情IP
				{
					m_sConfigHQHost = sLines[i].substring(7);
				}
				else if(sLines[i].startsWith("HQPORT"))	//行情端口
				{
					m_sConfigHQPort = sLines[i].substring(7);
				}
				else if(sLines[i].startsWith("HOSTS"))	//IP列表
				{
					// substring(6) drops "HOSTS="; for example "HOSTS=a,b" appends "a" and then
					// "b".
					String[] sItem = CZZSystem.split(sLines[i].substring(6),",");
					for(int j=0; j<sItem.length; j++)
					{
						m_alHost.add(sItem[j]);
					}
				}
				else if(sLines[i].startsWith("PORTS"))	//端口列表
				{
					String[] sItem = CZZSystem.split(sLines[i].substring(6),",");
					for(int j=0; j<sItem.length; j++)
					{
						m_alPort.add(sItem[j]);
					}
				}
			}
		}
		else					//没有配置文件
		{
			// Empty or missing content resets the scalar settings and leaves both lists empty.
			ClearConfig();
		}

		InitInfoFile.close();
	}
	catch(Exception e)
	{
		// Any exception also resets the scalars; if it was thrown before the lists were created
		// they keep their earlier values, which are null on first construction.
		ClearConfig();
	}
}

/**
 * Writes every setting as a KEY=value line in the layout ReadConfig parses, with lists
 * comma-joined (hosts a and b become "HOSTS=a,b"); returns true only if building and writing
 * finish without an exception.
 */
public boolean SaveConfig()			//保存配置文件
{
	boolean bRet = false;

	try
	{
		CYlsFileBase InitInfoFile = new CYlsFileBase(8, true);
		String sData = "";
		sData += ("USE="+m_nUserConfig+"\r\n");
		sData += ("JYHOST="+m_sConfigJYHost+"\r\n");
		sData += ("JYPORT="+m_sConfigJYPort+"\r\n");
		sData += ("HQHOST="+m_sConfigHQHost+"\r\n");
		sData += ("HQPORT="+m_sConfigHQPort+"\r\n");

		String pDataHost = "HOSTS=";
		for(int i=0; i<m_alHost.size(); i++)
		{
			if(i==0)
			{
				pDataHost += m_alHost.get(i);
			}
			else
			{
				pDataHost += "," + m_alHost.get(i);
			}
		}

		sData += (pDataHost + "\r\n");

		String pDataPort = "PORTS=";
			
		for(int i=0; i<m_alPort.size(); i++)
		{
			if(i==0)
			{
				pDataPort += m_alPort.get(i);
			}
			else
			{
				pDataPort += "," + m_alPort.get(i);
			}
		}

		sData += (pDataPort + "\r\n");

		InitInfoFile.wrireString(sData);
		InitInfoFile.close();

		bRet =  true;
	}
	catch(Exception e)
	{

	}

	return bRet;
}

/**
 * Resets only the scalar settings; the host and port lists are left untouched.
 */
public void ClearConfig()				//清配置
{
	m_nUserConfig	 = 0;				//配置类别
	m_sConfigJYHost = "";				//交易IP
	m_sConfigJYPort = "";				//交易端口
	m_sConfigHQHost	 = "";				//行情IP
	m_sConfigHQPort	 = "";				//行情端口
}

/**
 * "H" appends to the hosts and "P" to the ports; any other value appends nothing, but the whole
 * file is still rewritten, and the save result is returned. A null design throws inside the try
 * and yields false.
 */
public boolean AddConfig(String design, String config)		//添加配置
{
	try
	{
		if(design.equals("H"))
		{
			m_alHost.add(config);
		}
		else if(design.equals("P"))
		{
			m_alPort.add(config);
		}

		if(SaveConfig())
		{
			return true;
		}
	}
	catch(Exception e)
	{

	}

	return false;
}

public boolean CheckHost(String hostStr)
{
	boolean ret = false;
	// Null, empty and already listed hosts are rejected.
	if(hostStr == null || hostStr.compareTo("") == 0)
	{
		return ret;
	}

	for(int i=0; i<m_alHost.size(); i++)
	{
		if(hostStr.compareTo(m_alHost.get(i)) == 0)
		{
			return ret;
		}
	}

	// The strict format check applies only when CZZSystem.g_bHtClass is set; otherwise any new
	// non-empty string passes.
	if( CZZSystem.g_bHtClass)
	{
		String[] host = CZZSystem.split(hostStr, ".");

		// The host must split on dots into exactly 4 or 6 parts.
		if(host.length != 4 && host.length != 6)
		{
			return ret;
		}

		for(int i=0; i<host.length; i++)
		{
			int number;
			try
			{
				number = Integer.parseInt(host[i]);
				if(number < 0 || number > 255)
				{
					ret =  false;
					break;
				}
				else
				{
					ret = true;
				}
			}
			catch(Exception e) 
			{
				return false;
			}
		}
	}
	else
	{
		ret = true;
	}
	return ret;
}

/**
 * Rejects ports already listed, strings longer than 4 characters and non-integers: "8080" passes,
 * "12345" fails on length, "80a" fails to parse.
 */
public boolean CheckPort(String portStr)
{
	boolean ret;
	for(int i=0; i<m_alPort.size(); i++)
	{
		if(portStr.equals(m_alPort.get(i)))
		{
			ret = false;
			return ret;
		}
	}

	if(portStr.length() > 4)
	{
		ret = false;
	}
	else
	{
		try
		{
			Integer.parseInt(portStr);
			ret = true;
		}
		catch(Exception e) 
		{
			ret = false;
		}
	}

	return ret;
}


/**
 * Each accepted host is saved right away, and because CheckHost sees the growing list, a host
 * repeated in the input is added only once.
 */
public void AddAyHost(ArrayList<String> AyHQList)				//添加行情主机列表
{
	if(AyHQList != null && AyHQList.size() > 0)
	{
		for(int i=0; i<AyHQList.size(); i++)
		{
			String strHost = (String)AyHQList.get(i);
			if(CheckHost(strHost))
			{
				AddConfig("H",strHost);
			}
		}
	}
}

/**
 * Returns the index of the first exact match in the host list, or in the login list when bLogin is
 * set; -1 for a null or empty string, an empty list or no match.
 */
public int GetPointHost(String hostStr, boolean bLogin)
{
	int ret = -1;
	if(hostStr == null || hostStr.compareTo("") == 0)
	{
		return ret;
	}

	if(!bLogin)
	{
		if(m_alHost == null || m_alHost.size() <= 0)
		{
			return ret;
		}

		for(int i=0; i<m_alHost.size(); i++)
		{
			if(hostStr.compareTo(m_alHost.get(i)) == 0)
			{
				ret = i;
				return ret;
			}
		}
	}
	else
	{
		if(m_LoginHost == null || m_LoginHost.size() <= 0)
		{
			return ret;
		}

		for(int i=0; i<m_LoginHost.size(); i++)
		{
			if(hostStr.compareTo(m_LoginHost.get(i)) == 0)
			{
				ret = i;
				return ret;
			}
		}
	}
	return ret;
}

/**
 * nKind 0 picks the quote host, 1 the trading host and 2 the login host; any other value returns
 * the quote host unchanged.
 */
public String SetNextHost(String hostStr, int nKind)				//根据参数返回下一个主机
{
	int nPoint = -1;
	String strHost;

	// With user configuration (2) no rotation happens and nPoint stays -1, so the stored host is
	// returned as it is.
	if(m_nUserConfig != 2)
	{
		nPoint = GetPointHost(hostStr, (nKind==2));		//获取当前主机地址在列表中的位置
		if(nPoint < 0)									//在列表中不存在或列表为空
		{
			// A host not found in the list gets a random start index, made non-negative before the
			// wrap below.
			nPoint = CZZSystem.GetRandom();
			if(nPoint < 0)
				nPoint = -nPoint;
		}
		else
			nPoint++;

		// The next index wraps around the host list (the login host list for kind 2): with 3 hosts
		// and the current one at index 2, the next is index 0.
		ArrayList<String> alWrap = (nKind == 2) ? m_LoginHost : m_alHost;
		if(alWrap != null && alWrap.size() > 0)
			nPoint %=  alWrap.size() ;								//取其位置
		else
			nPoint = -1;
	}

	if(nKind == 0)
	{
		// The stored field changes only for a valid index; otherwise its current value is
		// returned.
		if(m_alHost != null && m_alHost.size() > nPoint && nPoint >= 0)
			m_sConfigHQHost = m_alHost.get(nPoint);
		strHost = m_sConfigHQHost;
	}
	else if(nKind == 1)
	{
		if(m_alHost != null && m_alHost.size() > nPoint && nPoint >= 0)
			m_sConfigJYHost = m_alHost.get(nPoint);
		strHost = m_sConfigJYHost;
	}
	else if(nKind == 2)
	{
		if(m_LoginHost != null && m_LoginHost.size() > nPoint && nPoint >= 0)
			m_sLoginHost = m_LoginHost.get(nPoint);
		strHost = m_sLoginHost;
	}
	else
	{
		strHost = m_sConfigHQHost;
	}

	return strHost;
}

public ArrayList<String> m_alHost;							//主机列表
public ArrayList<String> m_alPort;							//端口列表
/**
 * Starts empty and is not filled by ReadConfig; SetNextHost uses it only for nKind 2.
 */
public ArrayList<String> m_LoginHost = new ArrayList<String>();//登录主机列表
public String  m_sLoginHost     = "";     //登录IP
public String  m_sLoginPort     = "";     //登录PORT

/**
 * The value 2 also turns off host rotation in SetNextHost.
 */
public int m_nUserConfig = 0;    //配置类别, 0系统默认, 2用户配置

public String  m_sConfigJYHost     = "";     //交易IP
public String  m_sConfigJYPort     = "";     //交易端口
public String  m_sConfigHQHost     = "";     //行情IP
public String  m_sConfigHQPort     = "";     //行情端口



}
