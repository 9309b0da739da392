/*
 * Runs a CFM loopback test from a web page. A background thread asks a server script, named by the
 * DataPath parameter, to start pinging for the Index target, then polls it every 2.5 seconds for
 * each reply, and finally asks for the last reply and lists the sent, received and lost totals.
 * The request kind goes in a query of the form ?kind,index, with 1 to start, 2 to poll and 3 to
 * end, and each response's first line is a handle that must equal that kind. The run thread, the
 * Stop and Resume buttons and stop() share m_bStop, have_err, the repeat count and the counters.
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

public class dlkCFMLoopbackResults extends Applet implements Runnable{
	Thread			thread;					
	String			m_strURL;
	private URL		mURL;
	private URL		m_StartPingURL;
	
	/**
	 * Last handle line read from the server; it is parsed as a decimal number and compared with
	 * the request kind.
	 */
	String strHandle="0";
	String m_strIndex;
	String m_strNum;
	String m_strMac;
	int		m_nIndex;
	int		m_nNum;
	/**
	 * Repetitions left; it starts at Num, is decremented through Syn, and the poll loop ends when
	 * it reaches zero.
	 */
	int		m_nRepeatCount;								
	
	int g_Loopback_Sent = 0;
	int g_Loopback_Receive = 0;
	int g_Loopback_Lost = 0;
	/**
	 * Set once the end request has been issued, so the end request goes out at most once per run
	 * and the poll loop stops; run() clears it when a new run begins.
	 */
	boolean		m_bStop;		
	/**
	 * Set when the server answers with an unexpected handle; it blocks the end request in stop()
	 * and disables Resume.
	 */
	boolean		have_err;
	int			m_nListKeepCount;
	List		m_listResults;				
	Button		m_btnStop;
	Button		m_btnResume;
	Label		m_listHeaderLabel;

	public void init()
	{
		thread = null;
		setBackground(Color.lightGray);
		m_nListKeepCount = 50;
		mURL = null;
		m_strURL = getParameter("DataPath");
		m_strIndex = getParameter("Index");
		m_strNum = getParameter("Num");
		m_strMac = getParameter("macAddr");
     	// Index and Num must be decimal integers; a missing or non-numeric parameter makes
     	// parseInt throw here.
     	m_nIndex = Integer.parseInt(m_strIndex,10);
     	m_nNum = Integer.parseInt(m_strNum,10);
     	m_nRepeatCount = m_nNum;		
		
		this.setLayout(null);
		m_listHeaderLabel = new Label("Results");
		m_listHeaderLabel.move(0, 0);
		m_listHeaderLabel.resize(408, 18);
		m_listHeaderLabel.setFont(new Font("SansSerif", Font.BOLD, 16));
		m_listHeaderLabel.setBackground(Color.lightGray);
		this.add(m_listHeaderLabel);

		m_listResults = new List(10, false);
		this.add(m_listResults);				
		m_listResults.move(0, 20);
		m_listResults.resize(408, 160);						

		m_btnStop = new Button();		
		m_btnStop.setLabel("Stop");			
		m_btnStop.setFont(new Font("Helvetica", Font.PLAIN, 16));
		m_btnStop.move(264, 204);
		m_btnStop.resize(69, 25);
		this.add(m_btnStop);

		m_btnResume = new Button();		
		m_btnResume.setLabel("Resume");			
		m_btnResume.setFont(new Font("Helvetica", Font.PLAIN, 16));
		m_btnResume.move(336, 204);
		m_btnResume.resize(69, 25);
		this.add(m_btnResume);
		m_bStop = false;		
		have_err = false;
	}

	public void start()
	{
		if ( thread == null )
		{
			thread = new Thread(this);
			thread.start();
		}		
		 System.out.println( "Applet Start #" );
	}
	
	public void stop()
	{
		DataInputStream eipStream = null;
		if (thread != null)
		{
			thread.stop();
			// Clearing the field lets a later start() create a new thread.
			thread = null;
		}
		String pingResult;
		 System.out.println( "Applet Stop #" );
		if(have_err)
			return;
		
		// Only sent if the run thread has not already sent the end request, because
		// UnlockAndGetResult sets m_bStop.
		if (m_bStop == false) 
        {
			try
         	{
				eipStream = UnlockAndGetResult();
				if(eipStream != null)
				{
	         		String handle = eipStream.readLine();
    	     		pingResult = eipStream.readLine();
					eipStream.close();
					{
						// Handle 3 confirms the end request; any reply other than the timeout text
						// counts as received.
						if (Integer.parseInt(handle,10) == 3 ) 
		        		{
		        		    if (pingResult.equalsIgnoreCase("Request timed out.") == false) 
	    	            		g_Loopback_Receive++;
	        			} 
	        			else
	        			{
	        				DealWith_Err(pingResult);
	        			}
	        		}
					if(have_err)
						return;

					m_listResults.addItem( pingResult );
					int itemCount = m_listResults.countItems();
					m_listResults.makeVisible( itemCount-1 );
					System.out.println( "URL EndPing OK" );
				}
			}
            catch(MalformedURLException e)
            {
            }
            catch(IOException e)
            {
				System.out.println("IOException " + e.getMessage());
            }
		}
	}

	public void repaint()
	{
	}
	
	// Sends the end request (?3) and marks the ping as stopped
	DataInputStream UnlockAndGetResult()
	{
		if (m_bStop == false) 
     	{
			try
			{
				mURL = new URL( this.getDocumentBase(), m_strURL + "?3," + m_nIndex );
				URLConnection conn = mURL.openConnection();
				conn.setUseCaches(false);
				// Set before the stream is read, so neither run() nor stop() can send a second end
				// request, even if reading fails.
				m_bStop = true;
				return ( new DataInputStream(conn.getInputStream()) );
			}
			catch(Exception e)
			{
				System.out.println(e.getMessage());
			}
		}
		return ( null );
	}
	
	synchronized void Syn()
	{
		// Never lets the count go below zero.
		if(m_nRepeatCount > 0)
			m_nRepeatCount--;
	}
	/**
	 * Shows the server's message and sets have_err before calling stop(), so stop() clears the
	 * thread and returns without sending the end request.
	 */
	private void DealWith_Err(String pingResult)
	{
		m_listResults.addItem( pingResult );
		int itemCount = m_listResults.countItems();
		m_listResults.makeVisible( itemCount-1 );
		
		have_err = true;
		stop();
	}
	public void run()
	{
		DataInputStream eipStream = null;
		String pingResult;
		// Resetting both flags lets a Resume after Stop begin a fresh run with a new start
		// request.
		m_bStop = false;
		have_err = false;
		try 
		{
     		System.out.println("StartPing...........");
     		m_StartPingURL = new URL( this.getDocumentBase(), m_strURL + "?1," + m_nIndex );
		 	URLConnection conn = m_StartPingURL.openConnection();
		 	conn.setUseCaches(false);
		 	eipStream = new DataInputStream(conn.getInputStream());
	     	strHandle = eipStream.readLine();
	     	// Handle 1 means the ping started; the start request counts as the first sent packet
	     	// and uses one repetition.
	     	if (Integer.parseInt(strHandle,10) == 1) 
		 	{
		 		eipStream.close();
		 		Syn();
	     		g_Loopback_Sent++;
	 		} 
	 		else
	 		{
	     		pingResult = eipStream.readLine();
				eipStream.close();
				DealWith_Err(pingResult);
	     	}
     		System.out.println( "StartPing OK......" );		 				 	
		}            
		catch(MalformedURLException e)
		{
		}
        catch(IOException e)
        {
			System.out.println("IOException " + e.getMessage());
		}
		
	 	// With Num = 4 the start request leaves 3 repetitions, so three polls follow and Sent ends
	 	// at 4.
	 	while ((m_bStop == false) && (m_nRepeatCount > 0))
		{
			try
			{
	    		Thread.sleep(2500);
	    		System.out.println( "GetResult.....!" );
		 		mURL = new URL( this.getDocumentBase(), m_strURL + "?2," + m_nIndex );
			 	URLConnection conn = mURL.openConnection();
			 	conn.setUseCaches(false);
			 	try (DataInputStream resultStream = new DataInputStream(conn.getInputStream())) {
			 	strHandle = resultStream.readLine();
		     	pingResult = resultStream.readLine();
		     	}
			 	if ( Integer.parseInt(strHandle,10) == 2 ) 
			 	{            		
            		g_Loopback_Sent++;
        			if (pingResult.equalsIgnoreCase("Request timed out.") == false) 
        		    	g_Loopback_Receive++;
       				// Drops the oldest lines so that at most 50 remain once the new one is added.
       				while (m_listResults.countItems() >= m_nListKeepCount)
            			m_listResults.delItems( 0, 0 );

					m_listResults.addItem(pingResult);
					int itemCount = m_listResults.countItems();
					m_listResults.makeVisible( itemCount-1 );
					Syn();
					continue;
				}           		 	
           		else
           		{
					DealWith_Err(pingResult);
                }
                
                System.out.println("PingResult = " + pingResult);						
			}
			catch(InterruptedException e)
			{
			}
            catch(NoSuchElementException e)
            {
            	
            }
            catch (IOException e) 
			{
				System.out.println( "IOException " + e.getMessage() );
				// A failed poll still uses a repetition but is not counted as sent, so repeated
				// failures still end the loop.
				Syn();
			}
		}

		try
		{
			
    		Thread.sleep(2500);
    		System.out.println( "EndPing........." );
 			// Null means the end request was already sent, by stop() or an earlier call, or could
 			// not be opened; then no statistics are shown.
 			eipStream = UnlockAndGetResult();
 			if(eipStream == null)
 				return;
     		strHandle = eipStream.readLine();
     		pingResult = eipStream.readLine();
     		{
		 		if (Integer.parseInt(strHandle,10) == 3 ) 
		 		{	
			 	    if (pingResult.equalsIgnoreCase("Request timed out.") == false) 
	    	            g_Loopback_Receive++;
	        	} 
	        	else
	        	{
					eipStream.close();
					DealWith_Err(pingResult);
	        	}
			}
				m_listResults.addItem( pingResult );
				int itemCount = m_listResults.countItems();
				m_listResults.makeVisible( itemCount-1 );
			// The loss percentage uses integer division: Sent 4 and Received 3 give Lost 1 and
			// 1*100/4 = 25%.
			g_Loopback_Lost = g_Loopback_Sent - g_Loopback_Receive;
			String Last1 = "Packets: Sent = " + g_Loopback_Sent + ", Received = " + g_Loopback_Receive + ", Lost = " + g_Loopback_Lost + " (" + (g_Loopback_Lost * 100 / g_Loopback_Sent) + "%) loss .";
			g_Loopback_Receive = 0;
			m_listResults.addItem("CFM loopback statistics for " + m_strMac + ":");
			m_listResults.addItem("\t" + Last1);
    		itemCount = m_listResults.countItems();
			// Scrolls to the heading line so that both statistics lines are visible.
			m_listResults.makeVisible( itemCount-2 );
			
			eipStream.close();
			System.out.println( "EndPing OK" );
		}
        catch(NoSuchElementException e)
        {
        	
        }
        catch (IOException e) 
		{
			System.out.println( "IOException " + e.getMessage() );
		}
		catch(InterruptedException e){
			System.out.println("InterruptedException " + e.getMessage());}
	}

	public boolean action(Event event, Object arg)
	{		
		if (event.target==m_btnStop)	
		{
			stop();
			return true;
		}
		else if (event.target==m_btnResume)	
		{
			// Resume restarts only while repetitions remain and no server error has occurred; the
			// new run sends a fresh start request.
			if((m_nRepeatCount > 0) && (have_err == false))
				start();
			return true;
		}
		else
		{
			return false;
		}
 	}

}
