/*
 * Shows the progress of a CF operation by polling a server script, named by the DataPath parameter
 * with ",0" appended, once every Interval seconds. Each response holds three lines: a process
 * code, a percentage and a programming status code. run() turns these into text in three
 * BorderTable panels and then repaints them. Most status codes, and any unknown process code, end
 * the polling, though the thread keeps sleeping in its loop. stop() halts the thread and requests
 * the same path with ",1". An Interval of 255 polls once and then suspends the thread.
 */
import java.applet.Applet;
import java.awt.Color;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class dlkCFProcess extends Applet implements Runnable	{

	Thread			thread;					
	private URL		mURL;					
	/**
	 * When true, the thread suspends itself after each cycle; init sets it only for Interval 255.
	 */
	boolean		m_bStop;					
	/**
	 * Sleep between polls in milliseconds, equal to Interval times 1000.
	 */
	int			m_nTimeout;				
	/**
	 * Three panels: current process, percentage and programming status.
	 */
	BorderTable	m_Table[];				
	
	public void init()
	{
		try
		{
			this.setLayout(null);
			this.setBackground(Color.lightGray);
			
			// Only MalformedURLException is caught in init, so a missing or non-numeric Interval
			// or Label2Int parameter makes parseInt throw out of init.
			mURL = new URL(	this.getDocumentBase(),
							this.getParameter("DataPath") + ",0"	);
			int i = 0;
			String str;
			m_nTimeout = 1000;
			m_bStop = true;
			str = this.getParameter("Interval");
			int j = Integer.parseInt(str);
			
			System.out.println("j" + j);
			
			// A value of 1 decides whether the programming-status panel is added.
			int iLabel = Integer.parseInt(this.getParameter("Label2Int"));
			
			m_bStop = false;
			// An interval of 255 means a single poll followed by suspension
			if ( j == 255 ) 
			{
				m_bStop = true;
				j = 1;
			}
			// For example, Interval 5 gives 5000 ms; 255 was turned into 1 above, so that single
			// poll waits 1000 ms.
			m_nTimeout = j * 1000;			
			m_Table = new BorderTable[3];
			m_Table[0] = new BorderTable( 1, 2, 8, 4 , false);
			m_Table[1] = new BorderTable( 1, 2, 8, 4 , true);
			m_Table[2] = new BorderTable( 1, 2, 8, 4 , true);
			
			m_Table[0].SetColumnInfo( 0, 0, 1 );		
			m_Table[0].SetColumnInfo( 1, 300, 0 );		
			
			String strFontName =this.getParameter("FontName");
			m_Table[0].SetFontInfo(strFontName);
			m_Table[1].SetFontInfo(strFontName);
			m_Table[2].SetFontInfo(strFontName);
			
			str = getParameter("iBgClr_ObjectName");
			// A missing colour parameter is passed on as -1.
			int iObjectNameBg = (str == null) ? -1 : Integer.parseInt(str);
			str = getParameter("iBgClr_Description");
			int iDescritionBg = (str == null) ? -1 : Integer.parseInt(str);
			str = getParameter("iFontClr_ObjectName");
			int iObjectNameFont = (str == null) ? -1 : Integer.parseInt(str);
			str = getParameter("iFontClr_Description");
			int iDescritionFont = (str == null) ? -1 : Integer.parseInt(str);
			// Only the percentage and status panels are given these colours.
			m_Table[1].SetColorInfo(iObjectNameBg, iObjectNameFont, iDescritionBg, iDescritionFont);
			m_Table[2].SetColorInfo(iObjectNameBg, iObjectNameFont, iDescritionBg, iDescritionFont);
			
			String selMsgTxt[];			
			selMsgTxt = (new String[] { "Current Status:"});
			
			for ( j = 0; j < 1; j++ )
				m_Table[0].SetItem( j, 0, selMsgTxt[j] );
			m_Table[0].SetItem( 0, 1, "Unknown" );
			
			m_Table[1].SetColumnInfo( 0, 0, 1);
			m_Table[1].SetColumnInfo( 1, 120, 0 );
			selMsgTxt = (new String[] { "Percentage"});
			for ( j = 0; j < 1; j++ )
			{
				m_Table[1].SetItem( j, 0, selMsgTxt[j] );
				m_Table[1].SetItem( j, 1, "0%" );
			}
			
			m_Table[2].SetColumnInfo( 0, 0, 1);
			m_Table[2].SetColumnInfo( 1, 120, 0 );
			selMsgTxt = (new String[] { "Programing Status"});
			for ( j = 0; j < 1; j++ )
			{
				m_Table[2].SetItem( j, 0, selMsgTxt[j] );
				m_Table[2].SetItem( j, 1, "0%" );
			}
			int i1 = 0;
			
			// The panels are stacked top to bottom, each sized to its table plus 2, with 40 pixels
			// before the second and third panels and 6 after each of them; i1 tracks the widest
			// panel.
			i1 = m_Table[0].GetTableWidth() + 2;			
			m_Table[0].move( 0, i );
			m_Table[0].resize( i1, m_Table[0].GetTableHeight() + 2 );
			i += m_Table[0].GetTableHeight() + 2;
			i += 10;
			
			i += 30;
			m_Table[1].move( 0, i );
			m_Table[1].resize( m_Table[1].GetTableWidth() + 2, m_Table[1].GetTableHeight()+2);
			i += m_Table[1].GetTableHeight() + 4 + 2;
			
			if ( i1 < m_Table[1].GetTableWidth() + 2 )
				i1 = m_Table[1].GetTableWidth() + 2;
			
			i += 10;
			i += 30;
			m_Table[2].move( 0, i );
			m_Table[2].resize( m_Table[2].GetTableWidth() + 2, m_Table[2].GetTableHeight()+2);
			i += m_Table[2].GetTableHeight() + 4 + 2;
			
			if ( i1 < m_Table[2].GetTableWidth() + 2 )
				i1 = m_Table[2].GetTableWidth() + 2;
			
			// The applet takes the widest width and the total height, which includes the third
			// panel's space even when that panel is not added below.
			this.resize(i1, i);
			this.add(m_Table[0]);
			this.add(m_Table[1]);
			if (iLabel == 1)
			{
				this.add(m_Table[2]);
			}
		}
		catch (MalformedURLException e) 
		{
			System.out.println("MalformedURLException " + e.getMessage());
		}
	}
	
	public void repaint()
	{
		// run() calls this after every cycle, so each panel redraws its latest values.
		for ( int i = 0; i < 3; i++ )
			m_Table[i].repaint();
	}

	public void start()
	{
		if ( thread == null )
		{
			thread = new Thread(this);
			thread.start();
		}		
	}
	public void stop()
	{
		thread.stop();				
		// Clearing the field lets a later start() create a new thread.
		thread = null;
		try
		{
			System.out.println("Stop");
			// Tells the server to stop by requesting DataPath with ",1"; the response is opened
			// and closed unread.
			URL stopURL = new URL(	this.getDocumentBase(),
							this.getParameter("DataPath") + ",1"	);
			URLConnection conn = stopURL.openConnection();
	 		DataInputStream eipStream = new DataInputStream(conn.getInputStream());
			eipStream.close();
		}			        
		catch (MalformedURLException e) 
		{
		}
		catch (IOException e) 
		{
			System.out.println( "IOException " + e.getMessage() );
		}
	}

	public void run()
	{
		String str;
		URLConnection conn = null;
		// Polling goes on while either flag allows it; every terminal code sets both, so later
		// cycles only repaint, sleep and check m_bStop.
		int MYCOUNT = 2;
		boolean bFinish = false;
		for(;;){
			if ((bFinish == false) || (MYCOUNT != 0))
			{
				try {
					 conn = mURL.openConnection();
				 	conn.setUseCaches(false);
				 	// try-with-resources closes the reader even when parsing throws.
				 	try (BufferedReader eipStream = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
				 	// Line 1: current process code
				 	for ( int i = 0; i < 1; i++ )
				 	{
				 		str = eipStream.readLine();
				 		// A missing line reaches parseInt as null and throws
				 		// NumberFormatException, caught below; the flags are left unchanged, so
				 		// the next cycle polls again.
				 		int j = Integer.parseInt(str,10);
				 		if (j == 0x00)
				 		{
				 		    System.out.println("in Upload Data to CF");
				 		    m_Table[0].SetItem( i, 1, "Upload Data to CF...." );	
				 		}
					 	else if (	j == 0x01	)
					 	{
						    System.out.println("in Upgrade Firmware");
					 	    m_Table[0].SetItem( i, 1, "Upgrade Firmware...." );	
					 	}
					 	else if (	j == 0x02	)
					 	{						    
						    System.out.println("in Save Current Setting");
					 	    m_Table[0].SetItem( i, 1, "Save Current Setting...." );	
					 	}
					 	else if (	j == 0x03	)
					 	{						    
						    System.out.println("in Download Data From CF");
					 	    m_Table[0].SetItem( i, 1, "Download Data From CF...." );	
					 	}
					 	else if (	j == 0x04	)
					 	{
							System.out.println("in None");
					 	    m_Table[0].SetItem( i, 1, "None" );	
					 	}
					 	else
					 	{
					 	   // Any process code outside 0 to 4 ends the polling.
					 	   m_Table[0].SetItem( i, 1, "No Process." );	
					 	   MYCOUNT = 0;
					 	   bFinish = true;
					 		
					 	}
				 	}
				 	
				 	// Line 2: percentage
				 	for ( int i = 0; i < 1; i++ )
				 	{
				 		str = eipStream.readLine();
						// The percentage line is shown as sent, with a percent sign appended, and
						// is never parsed.
						m_Table[1].SetItem( i, 1, str + "%" );				 	
					}
								 	
				 	// Line 3: programming status code
				 	for ( int i = 0; i < 1; i++ )
				 	{
				 		str = eipStream.readLine();
				 		int j1 = Integer.parseInt(str,10);
				 		System.out.println("j1" + j1);
				 		// Codes are compared exactly, not as bit masks: 0x10 is the only code that
				 		// keeps polling, while every other value, listed or not, ends it. For
				 		// example, 0x10001 shows "Data Fail !".
				 		if (	j1 == 0x01	)
					 	{
						    m_Table[2].SetItem( i, 1, "Finish !" );	
						    MYCOUNT = 0;
					 	   	bFinish = true;
					 	}
				 		else if (	j1 == 0x02	)
					 	{						    
						    m_Table[2].SetItem( i, 1, "Fail!! CF busy!!" );	
						    MYCOUNT = 0;
					 	   	bFinish = true;
					 	}
					 	else if (	j1 == 0x04	)
					 	{						    
						    m_Table[2].SetItem( i, 1, "Device busy!" );	
						    MYCOUNT = 0;
					 	   	bFinish = true;
					 	}
					 	else if (	j1 == 0x10	)
					 	{
						    m_Table[2].SetItem( i, 1, "Busy !!" );	
					 	}
					 	else if (	j1 == 0x100	)
					 	{
							m_Table[2].SetItem( i, 1, "None" );	
							MYCOUNT = 0;
					 	   	bFinish = true;
					 	}
					 	else if (	j1 == 0x10000	)
					 	{
							m_Table[2].SetItem( i, 1, "Fail !" );						    
							MYCOUNT = 0;
					 	   	bFinish = true;
					 	}
					 	else if (	j1 == 0x10001	)
					 	{						    
							m_Table[2].SetItem( i, 1, "Data Fail !" );	
							MYCOUNT = 0;
					 	   	bFinish = true;
					 	}
					 	else if (	j1 == 0x10002	)
					 	{
							m_Table[2].SetItem( i, 1, "Memory Full !" );						    
							MYCOUNT = 0;
					 	   	bFinish = true;
					 	}
					 	else if (	j1 == 0x10004	)
					 	{
					 		m_Table[2].SetItem( i, 1, "Write to CF Fail !" );						    
							MYCOUNT = 0;
					 	   	bFinish = true;
					 	}
					 	else if (	j1 == 0x10008	)
					 	{
							m_Table[2].SetItem( i, 1, "Checksum Fail !" );							    
							MYCOUNT = 0;
					 	   	bFinish = true;
					 	}
					 	else if (	j1 == 0x10010	)
					 	{
					 		m_Table[2].SetItem( i, 1, "Write to Flash Fail !" );						    
							MYCOUNT = 0;
					 	   	bFinish = true;
					 	}
						else if (	j1 == 0x10020	)
					 	{
								m_Table[2].SetItem( i, 1, "Invalid Drive Name !" );						    
								MYCOUNT = 0;
					 	   		bFinish = true;
					 	}
						else if (	j1 == 0x10040	)
					 	{
								m_Table[2].SetItem( i, 1, "Same File Name !" );						    
								MYCOUNT = 0;
					 	   		bFinish = true;
					 	}
						else if (	j1 == 0x10080	)
					 	{
								m_Table[2].SetItem( i, 1, "Root Area Full !" );						    
								MYCOUNT = 0;
					 	   		bFinish = true;
					 	}
						else if (	j1 == 0x10100	)
					 	{
							m_Table[2].SetItem( i, 1, "Insufficient Disk !" );						    
							MYCOUNT = 0;
					 	   	bFinish = true;
					 	}						
					 	else if (	j1 == 0x10200	)
					 	{
							m_Table[2].SetItem( i, 1, "Invalid Directory !" );						    
							MYCOUNT = 0;
					 	   	bFinish = true;
					 	}
					 	else if (	j1 == 0x10400	)
					 	{
							m_Table[2].SetItem( i, 1, "No File or Dir !" );						    
							MYCOUNT = 0;
					 	   	bFinish = true;
					 	}
					 	else if (	j1 == 0x10800	)
					 	{
					 		m_Table[2].SetItem( i, 1, "No Storage Media !" );						    
							MYCOUNT = 0;
					 	   	bFinish = true;
					 	}
					 	else if (	j1 == 0x11000	)
					 	{
					 		m_Table[2].SetItem( i, 1, "Not Formated !" );						    
							MYCOUNT = 0;
					 	   	bFinish = true;
					 	}
					 	else if (	j1 == 0x12000	)
					 	{
					 		m_Table[2].SetItem( i, 1, "File Name too Long !" );						    
							MYCOUNT = 0;
					 	   	bFinish = true;
					 	}
					 	else if (	j1 == 0x14000	)
					 	{
							m_Table[2].SetItem( i, 1, "Use Error Charactor !" );						    
							MYCOUNT = 0;
					 	   	bFinish = true;
					 	}
					 	else
					 	{
					 		m_Table[2].SetItem( i, 1, "-" );						    
							MYCOUNT = 0;
					 	   	bFinish = true;
						}
					} 
				 	
				 	}
				}
				catch (IOException e) 
				{
					System.out.println( "IOException " + e.getMessage() );
				}				
				catch (NumberFormatException e) 
				{
					// A non-numeric line also lands here, and the next cycle polls again.
					System.out.println( "NumberFormatException " + e.getMessage() );
				}
			}	
			
			repaint();
			
			try
			{
			
			// Waits the configured interval before the next cycle, whether or not this cycle
			// polled.
			Thread.sleep( m_nTimeout );}
			catch(InterruptedException e){
				}
			// With Interval 255 the thread suspends itself after its first cycle and polls no more
			// until it is resumed.
			if ( m_bStop == true )
			{
				thread.suspend();
			}
		}		
	}
}
