/*
 * Drives a ping session run on the server through HTTP requests and lists each result line in a
 * scrolling list. Every request is the DataPath parameter with a comma-separated command code and
 * arguments appended. Code 1 returns a handle, code 2 returns a state line and a result line for a
 * handle and sequence number, and code 3 is sent to end the session. init reads the parameters and
 * places the widgets, start runs run on a worker thread, and the Stop and Resume buttons call stop
 * and start. The worker and the button handlers share the stop flags, the remaining repeat count
 * and the handle.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Label;
import java.awt.List;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.NoSuchElementException;

//////////////////////////////////////////////////////////
//dlkPingResults.java
//////////////////////////////////////////////////////////
public class dlkPingResults  extends Applet implements Runnable
{
	//member variables
	Thread	thread;
	String	m_strURL;
	private URL      mURL;
  	private URL      m_StartPingURL;
	/**
	 * Handle read from the code 1 response; it stays "0" until run receives one, so a stop before
	 * that sends handle 0.
	 */
	String	strHandle;
	/**
	 * Sequence number sent with each poll; Syn wraps it modulo 65536, so 65535 becomes 0.
	 */
	int             m_nSequNum;
	String		m_strTimeout;
	String		m_strRepeatCount;
	String		m_strSourceIP;
	String		m_strDnsName;

	/**
	 * Sent is set to the repeat count in init, and Receive is raised for each polled state 5.
	 */
	int		g_Ping_Sent=0;
	int		g_Ping_Receive=0;
	int		g_Ping_Lost=0;

	String		m_strIpaddr;
	boolean	m_bStop;
	/**
	 * Together these let stop tell a Stop-button call, which sends the end request once, from a
	 * later call made after that button press, which returns early.
	 */
	boolean clickStart;
	boolean clickStop=false;
	int		m_nTimeout;
	int		m_nRepeatCount;
	int		m_nListKeepCount;
	boolean	m_bInfinite;
	List	m_listResults;
	Button	m_btnStop;
	Button	m_btnResume;
	Label	m_listHeaderLabel;

	public dlkPingResults()
	{
		strHandle="0";
		g_Ping_Sent=0;
		g_Ping_Receive=0;
		g_Ping_Lost=0;
	}

	public void init()
	{
		thread = null;
		this.setBackground(Color.lightGray);
		m_bStop = true;
		m_nTimeout = 1;
		m_nRepeatCount = 10;
		// The list holds at most 50 lines; the oldest lines are removed from the top.
		m_nListKeepCount = 50;
		m_bInfinite = false;
		m_nSequNum=0;
		mURL = null;

		m_strURL = this.getParameter("DataPath");
		m_strTimeout = this.getParameter("TIMEOUT");
		m_strRepeatCount = this.getParameter("REPEAT");
		m_strIpaddr = this.getParameter("IPADDR");

		m_strSourceIP = this.getParameter("SourceIP");
		m_strDnsName = this.getParameter("DNS_Name");

		// REPEAT and TIMEOUT must be integer strings: a missing or non-numeric value makes
		// parseInt throw and ends init.
		m_nRepeatCount=Integer.parseInt(m_strRepeatCount);
		g_Ping_Sent=m_nRepeatCount;
		m_nTimeout=Integer.parseInt(m_strTimeout);

		// A repeat count of zero means pinging has no limit, and m_nRepeatCount then stays 0.
		if(m_nRepeatCount == 0)
			m_bInfinite=true;

		// With no layout manager, every widget keeps the absolute position and size given by move
		// and resize.
		this.setLayout(null);
		m_listHeaderLabel = new Label("Results");
		m_listHeaderLabel.move(0,0);
		m_listHeaderLabel.resize(408,18);
		m_listHeaderLabel.setFont(new Font("SansSerif", Font.BOLD, 16));
		m_listHeaderLabel.setBackground(Color.lightGray);
		this.add(m_listHeaderLabel);

		m_listResults = new List(10,false);
		this.add(m_listResults);
		m_listResults.move(0,20);
		m_listResults.resize(408,160);

		m_btnStop = new Button();
		m_btnStop.setLabel("Stop");
		m_btnStop.setFont(new Font("Helvetica",Font.PLAIN,16));
		m_btnStop.move(264,204);
		m_btnStop.resize(69,25);
		this.add(m_btnStop);

		m_btnResume = new Button();
		m_btnResume.setLabel("Resume");
		m_btnResume.setFont(new Font("Helvetica",Font.PLAIN,16));
		m_btnResume.move(336,204);
		m_btnResume.resize(69,25);
		this.add(m_btnResume);

		m_bStop=false;
	}

	public void start()
	{
		// An existing worker is kept, so at most one thread polls.
		if(thread == null)
		{
			thread = new Thread(this);
			thread.start();
		}
		System.out.println("Applet Start #"+clickStart);
		clickStart = true;
		clickStop = false;
	}

	public void stop()
	{
		if(thread != null)
		{
			thread.stop();
			thread = null;
		}
		System.out.println("Applet Stop #"+clickStop);
		// When Stop is pressed, action calls this with clickStart still true, so the code 3
		// request is sent; action then clears clickStart, so any later stop call returns here
		// without a second request.
		if(clickStart == false && clickStop == true)
		{
			return;
		}
		else
		{
		try
		{
			// The one response line is read and discarded.
			mURL = new URL(getDocumentBase(), m_strURL + ",3," + strHandle );
			URLConnection yc = mURL.openConnection();
			yc.setUseCaches(false);
			DataInputStream urlstream = new DataInputStream(yc.getInputStream());
			urlstream.readLine();
			urlstream.close();
			System.out.println("URL EndPing OK");
		}
		catch(MalformedURLException e)
		{
		}
		catch (IOException e)
		{
			System.out.println("IOException "+e.getMessage());
		}
		}
	}

	/**
	 * Left empty because run updates the list widget directly.
	 */
	public void repaint()
	{
	}

	/**
	 * Synchronized because both the worker and the button handlers read the count; it moves to the
	 * next sequence number and uses up one repeat while any remain.
	 */
	synchronized void Syn()
	{
		m_nSequNum = (m_nSequNum+1)%65536;
		if(m_nRepeatCount>0)
			m_nRepeatCount--;
	}

	public void run()
	{
		String	strPingResult;
		String	strPingState = "5";

		try
		{
    	    	// The remaining count is sent, so a resumed session asks only for the pings left;
    	    	// for example, 10 repeats with 4 finished results sends 6.
    	    	m_strRepeatCount = Integer.toString(m_nRepeatCount);
      		System.out.println("StartPing...........");
			m_StartPingURL = new URL(getDocumentBase(), m_strURL + ",1," + m_strTimeout + "," + m_strRepeatCount + "," + m_strSourceIP + "," + m_strDnsName);
			URLConnection yc = m_StartPingURL.openConnection();
			yc.setUseCaches(false);
			DataInputStream urlstream = new DataInputStream(yc.getInputStream());
			strHandle=urlstream.readLine();
			urlstream.close();
			// Parsing only checks that the handle is numeric; a non-numeric handle throws an
			// uncaught NumberFormatException and ends the thread.
			Integer.parseInt(strHandle);
			System.out.println("StartPing OK......");
		}
		catch(MalformedURLException e)
		{
		}
		catch (IOException e)
		{
			System.out.println("IOException "+e.getMessage());
			// If the start request fails, the thread returns without polling.
			return;
		}

		// The state starts as "5" so the loop is entered; it ends on state 7 or 8 only when the
		// count is finite.
		while (!((Integer.parseInt(strPingState) == 7 || Integer.parseInt(strPingState) ==8) && m_bInfinite==false)  ) {
		  // Sends the end request when stopping, or when a finite count is used up, but polling
		  // goes on below so that a final 7 or 8 state can end the loop.
		  if((m_bStop == true) && clickStop == false || m_nRepeatCount <= 0 && m_bInfinite == false)
		  {
				try
				{
					System.out.println("EndPing.........");
					mURL = new URL(getDocumentBase(), m_strURL + ",3," + strHandle + "," + m_strSourceIP + "," + m_strDnsName);
					mURL.openConnection().getInputStream().close();
					System.out.println("EndPing OK");
				}
				catch(NoSuchElementException e)
				{
				}
				catch (IOException e)
				{
					System.out.println("IOException "+e.getMessage());
				}
		  }

		  try
		  {
				while (true)
				{
					//get result
					System.out.println("GetResult.....");
					mURL = new URL(getDocumentBase(), m_strURL + ",2," + strHandle + "," + Integer.toString(m_nSequNum) + "," + m_strSourceIP + "," +m_strDnsName);
					URLConnection yc = mURL.openConnection();
					yc.setUseCaches(false);
					// The first line is the state and the second line is the result text.
					try (DataInputStream urlstream = new DataInputStream(yc.getInputStream())) {
					strPingState=urlstream.readLine();
					strPingResult = urlstream.readLine();
					}
					if (Integer.parseInt(strPingState) == 5)
			  		    ++g_Ping_Receive;

					System.out.println("PingResult = " + strPingResult);
					// "InProgress" results are not listed; the inner loop polls again every 100 ms
					// until some other text arrives.
					if(! strPingResult.equalsIgnoreCase("InProgress"))
					{
				    	// Trims from the top to keep at most m_nListKeepCount lines, then scrolls
				    	// to the newest line.
				    	while (m_listResults.countItems() >= m_nListKeepCount)
				      		m_listResults.delItems(0,0);
				    	m_listResults.addItem(strPingResult);
				    	int nItemCount = m_listResults.countItems();
				    	m_listResults.makeVisible(nItemCount-1);
				    	// Only states 2 and 3 advance the sequence; with other states the next
				    	// outer pass polls the same sequence number again.
				    	if ((Integer.parseInt(strPingState) == 2) || (Integer.parseInt(strPingState) == 3))
							Syn();
						break;
					}
					// still in progress: poll again shortly
					Thread.sleep(100);
				}
		  }
		  catch (InterruptedException e)
		  {
		  }
		  catch(NoSuchElementException e)
		  {
		  }
		  catch (IOException e)
		  {
			System.out.println("IOException "+e.getMessage());
			// After an I/O failure, waits one second before the outer loop tries again.
			try { Thread.sleep(1000); } catch (InterruptedException ie) { }
		  }
		} // while(...)
	}

	public boolean action(Event evt, Object arg)
	{
		if(evt.target == m_btnStop)
		{
		m_bStop=true;
		clickStop = true;
		stop();
		clickStart = false;
		return true;
		}
		else if(evt.target == m_btnResume)
		{
			m_bStop=false;
			// Resume restarts the worker only if pings remain or pinging has no limit.
			if((m_nRepeatCount > 0) || (m_bInfinite == true))
				start();
			return true;
		} else
		return false;
	}
}
