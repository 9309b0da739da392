/*
 * Polls a status URL at a fixed interval and shows the stage and result of a save process in three
 * bordered tables under two headings. init builds the URL from DataPath plus ",0", reads the
 * interval and display options, and stacks the widgets vertically. run reads two integer lines on
 * each poll: the first sets the status text in table 0, and the second sets the result text in
 * table 1. Once an ending value arrives, no more fetches are made, but the loop keeps sleeping and
 * repainting. stop ends the worker and sends a ",1" request to the same path.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.Label;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class dlkSaveCfgProcess extends Applet implements Runnable
{
	//member variables
	Thread		thread;
	/**
	 * Status URL, DataPath plus ",0", fetched on each poll.
	 */
	private URL	mURL;
	boolean		m_bStop;
	/**
	 * Pause between polls in milliseconds, equal to Interval seconds times 1000.
	 */
	int			m_nTimeout;
	BorderTable	m_Table[];
	Label m_Label1;
	Label m_Label2;

  public void	init()
	{
		try
		{
			this.setLayout(null);
			mURL = new URL(getDocumentBase(), this.getParameter("DataPath") + ",0");
			String str;
			int j;
			int nWidth, nHeight;
			int nOffPt1=0;
			m_nTimeout = 1000;
			m_bStop=true;
			// Interval and Label2Int must be integers; a missing or non-numeric value throws
			// NumberFormatException, which the catch below does not handle.
			j = Integer.parseInt(this.getParameter("Interval"));
			System.out.println("j" + j);
			int LabelInt2=Integer.parseInt(this.getParameter("Label2Int"));
			m_bStop=false;
			// An Interval of 255 sets a one-second pause and sets m_bStop, so the worker suspends
			// itself after its first poll and sleep.
			if (j == 255)
			{
				m_bStop=true;
				j=1;
			}
			m_nTimeout = j * 1000;
			// Tables 1 and 2 get the same colour settings; table 0 gets none.
			m_Table = new BorderTable[3];
			m_Table[0] = new BorderTable(1,2,8,4,false);
			m_Table[1] = new BorderTable(1,2,8,4,true);
			m_Table[2] = new BorderTable(1,2,8,4,true);
			this.setBackground(Color.lightGray);

			m_Table[0].SetColumnInfo(0,0,1);
			m_Table[0].SetColumnInfo(1,300,0);
			str=this.getParameter("FontName");
			if(str == null)
				str = "Arial";
			m_Table[0].SetFontInfo(str);
			m_Table[1].SetFontInfo(str);
			m_Table[2].SetFontInfo(str);

			str = this.getParameter("iBgClr_ObjectName");
			int j1,j2,j3,j4;
			// Each colour parameter that is missing is passed as -1.
			if(str != null) j1 = Integer.parseInt(str);
				else j1 = -1;
			str = this.getParameter("iBgClr_Description");
			if(str != null) j2 = Integer.parseInt(str);
				else j2 = -1;
			str = this.getParameter("iFontClr_ObjectName");
			if(str != null) j3 = Integer.parseInt(str);
				else j3 = -1;
			str = this.getParameter("iFontClr_Description");
			if(str != null) j4 = Integer.parseInt(str);
				else j4 = -1;

			m_Table[1].SetColorInfo(j1,j3,j2,j4);
			m_Table[2].SetColorInfo(j1,j3,j2,j4);

			String str1[];
			str1 = new String[1];
			str1[0] = "Current Status:";
			for (int i=0; i<1; ++i)
				m_Table[0].SetItem(i,0,str1[i]);
			m_Table[0].SetItem(0,1,"Unknown");

			m_Table[1].SetColumnInfo(0,0,1);
			m_Table[1].SetColumnInfo(1,120,0);
			str1 = new String[1];
			str1[0] = "Write Flash Status";
			for (int i=0; i<1; ++i)
			{
				m_Table[1].SetItem(i,0,str1[i]);
				m_Table[1].SetItem(i,1,"0%");
			}

			m_Table[2].SetColumnInfo(0,0,1);
			m_Table[2].SetColumnInfo(1,120,0);
			str1 = new String[1];
			str1[0] = "Write Flash Status";
			for (int i=0; i<1; ++i)
			{
				m_Table[2].SetItem(i,0,str1[i]);
				m_Table[2].SetItem(i,1,"0%");
			}

			str=this.getParameter("FontName");

			m_Label1 = new Label("Program Firmware:");
			m_Label1.setFont( new Font( str ==null?"Arial":str, Font.BOLD, 12));
			String str2=this.getParameter("Label2String");
			if(str2 != null)
			{
				m_Label2 = new Label(str2);
			}else
			{
				m_Label2 = new Label("Program Firmware:");
			}
			m_Label2.setFont( new Font( str ==null?"Arial":str, Font.BOLD, 12));

			// Stacks the widgets from y 0 down: each heading sits 10 px below the table above it
			// in a 30 px slot, and each table after a heading adds 6 px of space below it; for
			// example, a table 0 height of 20 gives nHeight 22, label 1 at y 32 and table 1 at y
			// 62.
			nWidth = m_Table[0].GetTableWidth()+2;
			nHeight = m_Table[0].GetTableHeight()+2;
			m_Table[0].move(0, nOffPt1);
			m_Table[0].resize(nWidth,nHeight);

		    nOffPt1=nHeight+nOffPt1+10;
		    m_Label1.move(8,nOffPt1);
		    m_Label1.resize(150,20);
		    nOffPt1=nOffPt1+30;

			m_Table[1].move(0, nOffPt1);
			m_Table[1].resize(m_Table[1].GetTableWidth()+2,m_Table[1].GetTableHeight()+2);
			nOffPt1=nOffPt1+m_Table[1].GetTableHeight()+6;

			// The applet is as wide as the widest table plus 2 px.
			if (nWidth < m_Table[1].GetTableWidth()+2)
				nWidth = m_Table[1].GetTableWidth()+2;

		    nOffPt1=nOffPt1+10;
		    m_Label2.move(8,nOffPt1);
		    m_Label2.resize(150,20);
		    nOffPt1=nOffPt1+30;

			m_Table[2].move(0, nOffPt1);
			m_Table[2].resize(m_Table[2].GetTableWidth()+2,m_Table[2].GetTableHeight()+2);
			nOffPt1=nOffPt1+m_Table[2].GetTableHeight()+6;

			if (nWidth < m_Table[2].GetTableWidth()+2)
				nWidth = m_Table[2].GetTableWidth()+2;

			// The height always includes label 2 and table 2, even when they are not added below.
			this.resize(nWidth, nOffPt1);

			this.add(m_Table[0]);	//Current Status
			this.add(m_Label1);		//label1
			this.add(m_Table[1]);	//Upgrade Firmware
			// Only a Label2Int of 1 adds the second heading and table; otherwise they are laid out
			// but not shown.
			if(LabelInt2==1)
			{
				this.add(m_Label2);		//label2
				this.add(m_Table[2]);	//Upgrade Firmware
			}

 		}
		catch (MalformedURLException e)
		{
			System.out.println("MalformedURLException " + e.getMessage());
		}
 	}

	public void		repaint()
	{
		// All three tables are repainted, including table 2 when it is not added.
		for (int i=0; i<3; ++i)
		{
			// Each Table must repaint himself
			m_Table[i].repaint();
		}
	}

	public void	start()
	{
		if ( thread == null )
		{
			thread = new Thread( this );
			thread.start();
		}
	}

	public void	stop()
	{
		// Expects start to have run, because thread is used without a null check; the ",1"
		// response is closed without being read.
		thread.stop();
		thread  = null;
		try
		{
			System.out.println("Stop");
			URL stopURL = new URL(getDocumentBase(), this.getParameter("DataPath") + ",1" );
			URLConnection yc = stopURL.openConnection();
			yc.setUseCaches(false);
			DataInputStream urlstream = new DataInputStream(yc.getInputStream());
			urlstream.close();
		}
		catch(MalformedURLException e)
		{
		}
		catch (IOException e)
		{
			System.out.println("IOException "+e.getMessage());
		}
 	}

    public void run()
    {
      	int i=0;
      	// nNumOfRow and bTimeout are always set together, and once set they block every later
      	// fetch.
      	int	 nNumOfRow = 2;
      	int j;
	    boolean bTimeout = false;

      	while (true)
      	{
	    	try
	    	{
		    	if (bTimeout == false || nNumOfRow != 0)
		    	{
					URLConnection yc = mURL.openConnection();
					yc.setUseCaches(false);
					BufferedReader inStream = new BufferedReader(new InputStreamReader(yc.getInputStream()));
					for (i=0; i<1; ++i)
					{	// Process count
				  		// Codes 0 to 3 show a stage text; any other code shows "No Process." and
				  		// ends fetching, though the second line is still read in this pass.
				  		j = Integer.parseInt(inStream.readLine());
				  		if ( j == 0)
				  		{
							System.out.println("in Save Primary Config");
							m_Table[0].SetItem(i,1,"Saving Primary Config....");
				  		}else if ( j == 1)
				  		{
							System.out.println("in Save Backup Config");
							m_Table[0].SetItem(i,1,"Saving Backup Config....");
				  		}else if ( j == 2 )
				  		{
							System.out.println("in Save Log");
							m_Table[0].SetItem(i,1,"Saving Log....");
				  		}else if ( j == 3 )
				  		{
							System.out.println("in Save all");
							m_Table[0].SetItem(i,1,"Saving all....");
				  		}
				  		else
				  		{
							m_Table[0].SetItem(i,1,"No Process.");
							nNumOfRow = 0;
				  			bTimeout = true;
				  		}
				  	}

					for (i=0; i<1; ++i)
					{	// Process count
				  		// A value of 1 keeps polling; 3 marks the result saved and the status
				  		// completed, and 3, 2, 4 and all other values end fetching.
				  		j = Integer.parseInt(inStream.readLine());
						System.out.println("j1"+j);
				  		if ( j == 3 )
				  		{
				  			m_Table[1].SetItem(i,1,"Saved.");
				  			m_Table[0].SetItem(i,1,"Completed.");
							nNumOfRow = 0;
				  			bTimeout = true;
				  		}
				  		else if ( j == 1 )
				  		{
				  			m_Table[1].SetItem(i,1,"in progress !!");
				  		}
				  		else if ( j == 2 )
				  		{
							m_Table[1].SetItem(i,1,"Fail.");
				  			nNumOfRow = 0;
				  			bTimeout = true;
				  		}else if (j == 4)
				  		{
							m_Table[1].SetItem(i,1,"-");
				  			nNumOfRow = 0;
				  			bTimeout = true;
				  		}
				  		else
				  		{
				  			m_Table[1].SetItem(i,1,"Device is busy !!");
				  			nNumOfRow = 0;
				  			bTimeout = true;
				  		}
				  	}
				  	inStream.close();
				}
      		}
			catch (IOException e)
			{
	  			System.out.println("IOException "+e.getMessage());
			}
			catch (NumberFormatException e)
			{
	  			System.out.println("NumberFormatException "+e.getMessage());
			}
			repaint();
			try
			{
		  		Thread.sleep(m_nTimeout);
			}
	  		catch( InterruptedException e )
	  		{
	  		}
	  		// m_bStop is true only for Interval 255, and the worker then suspends itself after
	  		// each sleep until something resumes it.
	  		if(m_bStop == true)
	  		{
				thread.suspend();
	    	}
      	}
	}
}
