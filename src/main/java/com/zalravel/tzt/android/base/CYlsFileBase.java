package com.zalravel.tzt.android.base;

import android.content.Context;

import com.alsatix.AlsaTixSysRes;
import com.zalravel.tzt.android.app.tztActivityBase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One of the app's private files (under Context.getFilesDir()), named by a number (file 6 my
 * stocks, 7 recent stocks, 8 user hosts, 12/13 init data, 15 quote settings ini, 18 login,
 * 19 accounts, 20 rights ...) or by a name (downloaded files such as Fund_Com_Class.ini).
 * Opened for writing the file starts empty and each wrireBytes appends; opened for reading,
 * the first wrireBytes starts it empty as well. Also the log file that TztLog.e appends to.
 */
public class CYlsFileBase {
	public File file = null;
	public FileOutputStream fileOut = null;

	private static final String LOG_FILE = "tztlog.txt";

	public CYlsFileBase(int nFileID, boolean bWrite)
	{
		this(GetFileName(nFileID), bWrite);
	}

	public CYlsFileBase(String strFileName, boolean bWrite)
	{
		File dir = GetFilesDir();
		if (dir == null)
			return;
		file = new File(dir, strFileName);
		if (bWrite)
		{
			try {
				OpenOut();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/** The name under which file nFileID is kept. */
	public static String GetFileName(int nFileID)
	{
		return "tztfile" + nFileID + ".dat";
	}

	/** The app's files directory, through the current activity's context; null before any. */
	static File GetFilesDir()
	{
		Context ctx = tztActivityBase.m_context;
		if (ctx == null)
			ctx = AlsaTixSysRes.context;
		if (ctx == null)
			return null;
		return ctx.getApplicationContext().getFilesDir();
	}

	private void OpenOut() throws IOException
	{
		if (file == null)
			throw new IOException("no files directory");
		File parent = file.getParentFile();
		if (parent != null && !parent.exists())
			parent.mkdirs();
		fileOut = new FileOutputStream(file, false);
	}

	/** The whole file; null when it does not exist. */
	public byte[] readBytes() throws IOException
	{
		if (file == null || !file.exists())
			return null;
		FileInputStream in = new FileInputStream(file);
		try {
			byte[] pData = new byte[(int) file.length()];
			int nPos = 0;
			while (nPos < pData.length)
			{
				int n = in.read(pData, nPos, pData.length - nPos);
				if (n < 0)
					break;
				nPos += n;
			}
			if (nPos < pData.length)
			{
				byte[] pRet = new byte[nPos];
				System.arraycopy(pData, 0, pRet, 0, nPos);
				return pRet;
			}
			return pData;
		} finally {
			in.close();
		}
	}

	/** nLen bytes from offset nBegin; null when the file does not hold them. */
	public byte[] readBytes(int nBegin, int nLen)
	{
		if (file == null || !file.exists())
			return null;
		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(file, "r");
			byte[] pData = new byte[nLen];
			raf.seek(nBegin);
			raf.readFully(pData);
			return pData;
		} catch (IOException e) {
			return null;
		} finally {
			if (raf != null)
			{
				try {
					raf.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/** Appends pData (the first write of an object opened for reading empties the file). */
	public void wrireBytes(byte[] pData) throws IOException
	{
		if (fileOut == null)
			OpenOut();
		fileOut.write(pData);
	}

	/** The text in the platform charset, as the readers decode it with new String(bytes). */
	public void wrireString(String strData) throws IOException
	{
		wrireBytes(strData.getBytes());
	}

	/** The file's length in bytes, 0 when it does not exist. */
	public long length()
	{
		if (file == null)
			return 0;
		return file.length();
	}

	public void close() throws IOException
	{
		if (fileOut != null)
		{
			fileOut.close();
			fileOut = null;
		}
	}

	/** Appends "date time type/tag: text" as one line to the log file. */
	public static synchronized void writelog(String strType, String strTag, String strLog)
	{
		File dir = GetFilesDir();
		if (dir == null)
			return;
		String strTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		String strLine = strTime + " " + strType + "/" + strTag + ": " + strLog + "\r\n";
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(new File(dir, LOG_FILE), true);
			out.write(strLine.getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null)
			{
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/** The whole log text; "" when there is none. */
	public static synchronized String ShowLog()
	{
		File dir = GetFilesDir();
		if (dir == null)
			return "";
		CYlsFileBase log = new CYlsFileBase(LOG_FILE, false);
		try {
			byte[] pData = log.readBytes();
			if (pData == null)
				return "";
			return new String(pData, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	/** Deletes the log file. */
	public static synchronized void ClearLog()
	{
		File dir = GetFilesDir();
		if (dir == null)
			return;
		new File(dir, LOG_FILE).delete();
	}
}
