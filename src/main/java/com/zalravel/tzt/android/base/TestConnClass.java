/*
 * Races three TztConnThread probes, one per connection kind 1 to 3, against the same address and
 * port, and records the kind of the first probe that gets a reply. The caller starts this thread
 * and polls IsDestroy, IsClose and connkind for the outcome.
 */
package com.zalravel.tzt.android.base;

public class TestConnClass extends Thread{

    private int m_nKind = 1;//1:自带 2:cmwap
    private String m_strAdd;
    private String m_strPort;
    private boolean m_ConnOk = false;
    private boolean m_ConnAllClose = false;

    public TestConnClass(String r_Address, String r_Port)
    {
    	m_strAdd = r_Address;
    	m_strPort = r_Port;
    }

    public void run()
    {
    	try
    	{
            TztConnThread[] connthread = new TztConnThread[3];
            // Kinds run 1 to 3, so probe i sits at index i-1.
            for(int i = 1; i <= connthread.length; i++)
            {
	            TztConnThread conn = new TztConnThread(m_strAdd, m_strPort, i);
	            conn.setName("TztConnThread" + i);
	            conn.start();
	            connthread[i-1] = conn;
            }
            m_ConnOk = false;
            while(!m_ConnOk)
            {
            	// Recomputed each pass; the loop ends when any probe succeeds, when all three have
            	// closed, or when the thread is interrupted.
            	m_ConnAllClose = true;
            	for(int i = 1; i <= connthread.length; i++)
	            {
	            	if(connthread[i-1].IsDestroy())
	            	{
	            		m_ConnOk = true;
	            		m_nKind = connthread[i-1].connkind();
	            		break;
	            	}
	            	m_ConnAllClose = m_ConnAllClose && connthread[i-1].IsClose();
	            }
            	if (m_ConnAllClose || Thread.interrupted())
            	{
            		break;
            	}
            }
            // Only on success are the probes closed here; when all fail they have already closed
            // themselves.
            if(m_ConnOk)
            {
	            for(int i = 1; i <= connthread.length; i++)
	            {
	            	connthread[i-1].close();
	            	connthread[i-1] = null;
	            }
            }
    	}
    	catch (Exception e) {
		}        
    }

    public boolean IsDestroy()
    {
    	return m_ConnOk;
    }
    
    public boolean IsClose()
    {
    	return m_ConnAllClose;
    }
    
    public int connkind()
    {
    	return m_nKind;
    }
}
