/*
 * Polls a status URL built from the DataPath parameter and shows a TFTP file transfer and a
 * firmware write in three stacked tables. init reads the applet parameters, builds the poll URL
 * and lays out the tables and labels. start runs run on a thread that reads three lines per
 * request, updates the tables, repaints and sleeps. run and stop share stopflag: run stores the
 * last status code in it, and stop sends that code in one last request after halting the thread.
 * Once run reaches a final state it stops sending requests, though the loop keeps repainting and
 * sleeping.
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

public class dlkTFTPProcess extends Applet implements Runnable {

	/**
	 * Index 0 holds the procedure row, 1 the transfer percentage and 2 the firmware status;
	 * repaint touches all three even when index 2 is never added.
	 */
	BorderTable m_Table[];
	Label m_Label1;
	Label m_Label2;
	Thread thread;
	private URL mURL;
	private URL mURLReboot;
	/**
	 * Poll period in milliseconds: the Interval parameter times 1000.
	 */
	int m_nTimeout;
	/**
	 * Last status code read by run, sent as the URL suffix in stop.
	 */
	int stopflag;
	/**
	 * When true, run suspends its thread after one poll, so only a single update is shown.
	 */
	boolean m_bStop;

	public void init() {

		try {
			setLayout(null);
			// The poll URL is DataPath plus ",0", resolved against the page; stop builds the same
			// path with the last status code in place of 0.
			mURL = new URL(getDocumentBase(), getParameter("DataPath") + ","
					+ "0");
			int nHeight = 0;
			m_nTimeout = 1000;
			m_bStop = true;

			int nInterval = Integer.parseInt(getParameter("Interval"));
			int iLabel = Integer.parseInt(getParameter("Label2Int"));
			m_bStop = false;
			// An Interval of 255 selects one-shot mode: one poll and a one-second sleep, then
			// suspend. Any other Interval is in seconds, so 3 gives 3000 ms.
			if (nInterval == 255) {
				m_bStop = true;
				nInterval = 1;
			}
			m_nTimeout = nInterval * 1000;

			m_Table = new BorderTable[3];
			m_Table[0] = new BorderTable(1, 2, 8, 4, false);
			m_Table[1] = new BorderTable(1, 2, 8, 4, true);
			m_Table[2] = new BorderTable(1, 2, 8, 4, true);

			setBackground(Color.lightGray);
			m_Table[0].SetColumnInfo(0, 0, 1);
			m_Table[0].SetColumnInfo(1, 300, 0);

			String strFontName = getParameter("FontName");

			m_Table[0].SetFontInfo(strFontName);
			m_Table[1].SetFontInfo(strFontName);
			m_Table[2].SetFontInfo(strFontName);
			String strObjectNameBg = getParameter("iBgClr_ObjectName");
			// A missing colour parameter becomes -1 and is passed to SetColorInfo as such.
			int iObjectNameBg = (strObjectNameBg == null) ? -1 : Integer
					.parseInt(strObjectNameBg);

			String strDescriptionBg = getParameter("iBgClr_Description");
			int iDescriptionBg = (strDescriptionBg == null) ? -1 : Integer.parseInt(strDescriptionBg);

			String strObjectNameFont = getParameter("iFontClr_ObjectName");
			int iObjectNameFont = (strObjectNameFont == null) ? -1 : Integer.parseInt(strObjectNameFont);

			String strDescriptionFont = getParameter("iFontClr_Description");
			int iDescriptionFont = (strDescriptionFont == null) ? -1 : Integer.parseInt(strDescriptionFont);

			m_Table[1].SetColorInfo(iObjectNameBg, iObjectNameFont, iDescriptionBg, iDescriptionFont);
			m_Table[2].SetColorInfo(iObjectNameBg, iObjectNameFont, iDescriptionBg, iDescriptionFont);
			
			String[] procedureDescription = {
				 "Current Procedure:"
			};

			for (int i = 0; i < 1; i++) {
				m_Table[0].SetItem(i, 0, procedureDescription[i]);
			}
			
			m_Table[0].SetItem(0, 1, "Unknown");
			
			//file transfer 
			m_Table[1].SetColumnInfo(0, 0, 1);
			m_Table[1].SetColumnInfo(1, 120, 0);

			
			String[] percentageDescription = {
				 "Percentage"
			};

			for (int i = 0; i < 1; i++) {
				m_Table[1].SetItem(i, 0, percentageDescription[i]);
				m_Table[1].SetItem(i, 1, "0" + "%");
			}
			
			//Program Firmware
			m_Table[2].SetColumnInfo(0, 0, 1);
			m_Table[2].SetColumnInfo(1, 120, 0);

			String[] statusDescription = {
				 "Current Status"
			};

			for (int i = 0; i < 1; i++) {
				m_Table[2].SetItem(i, 0, statusDescription[i]);
				m_Table[2].SetItem(i, 1, "0" + "%");

			}
			String fontname = getParameter("FontName");
			m_Label1 = new Label("File Transfer:");

			m_Label1.setFont(new Font(((fontname != null) ? fontname : "Arial"),
					Font.BOLD, 12));

			String label2string = getParameter("Label2String");
			if (label2string != null)
				m_Label2 = new Label(label2string);
			else
				m_Label2 = new Label("Program Firmware:");
			m_Label2.setFont(new Font(((fontname != null) ? fontname : "Arial"),
					Font.BOLD, 12));

			// Components stack top to bottom, with nHeight as the running y offset and w growing
			// to the widest table plus 2. For example, an h of 20 puts label 1 at y 30 and table 1
			// at y 60.
			int w = m_Table[0].GetTableWidth() + 2;
			int h = m_Table[0].GetTableHeight() + 2;

			m_Table[0].move(0, nHeight);
			m_Table[0].resize(w, h);
			nHeight += 10 + h;

			m_Label1.move(8, nHeight);
			m_Label1.resize(150, 20);
			nHeight += 30;

			m_Table[1].move(0, nHeight);
			m_Table[1].resize(m_Table[1].GetTableWidth() + 2,
					m_Table[1].GetTableHeight() + 2);
			nHeight += 6 + m_Table[1].GetTableHeight();
			if (w < m_Table[1].GetTableWidth() + 2)
				w = m_Table[1].GetTableWidth() + 2;

			nHeight += 10;
			m_Label2.move(8, nHeight);
			m_Label2.resize(150, 20);
			nHeight += 30;

			m_Table[2].move(0, nHeight);
			m_Table[2].resize(m_Table[2].GetTableWidth() + 2,
					m_Table[2].GetTableHeight() + 2);
			nHeight += 6 + m_Table[2].GetTableHeight();
			if (w < m_Table[2].GetTableWidth() + 2)
				w = m_Table[2].GetTableWidth() + 2;

			// The applet height includes the firmware label and table even when Label2Int leaves
			// them out.
			resize(w, nHeight);

			add(m_Table[0]);
			add(m_Label1);
			add(m_Table[1]);
			// The firmware section is added only when Label2Int is 1.
			if (iLabel == 1) {
				add(m_Label2);
				add(m_Table[2]);
			}
		} catch (MalformedURLException mue) {
			System.out.println("MalformedURLException " + mue.getMessage());
		}
	}

	public void repaint() {
		for (int i = 0; i < 3; i++) {
			m_Table[i].repaint();
		}
	}

	public void start() {
		if (thread == null) {
			thread = new Thread(this);
			thread.start();
		}
	}

	public void stop() {

		DataInputStream istream1 = null;
		URLConnection connection1 = null;
		thread.stop();
		thread = null;
		try {
			System.out.println("Stop");
			System.out.println("stopflag="+stopflag);
			// Sends DataPath plus the last status code, for example ",6" after a successful
			// transfer.
			URL stopURL = new URL(getDocumentBase(), getParameter("DataPath")
					+ "," + stopflag);

			// Opening and closing the stream is enough to send the request; the response body is
			// not read.
			connection1 = stopURL.openConnection();
			istream1 = new DataInputStream(connection1.getInputStream());
			istream1.close();

		} catch (MalformedURLException mue) {

		} catch (IOException ioe) {
			System.out.println("IOException " + ioe.getMessage());
		}
	}
	public void run() {
		// l is the transfer status, j the percentage and j1 the firmware state. o counts the polls
		// left after completion and starts at 2; k marks a final state.
		int i, l, o, k, j, j1;
		l = k = 0;
		o = 2;
		j = 0;
		j1 = 0;
		
		while (true) {
			URLConnection connection = null;
			BufferedReader br;
			String line;

			try {
				// keep polling until a final state has been reached
				if(!(k==1 && o==0))
				{
					// No request is sent once k is 1 and o is 0, but the loop keeps running.
					connection = mURL.openConnection();
					// Caching is off, so each poll fetches fresh values.
					connection.setUseCaches(false);
					br = new BufferedReader(new InputStreamReader(connection
							.getInputStream()));
				
					for (i = 0; i < 1; i++) {
						line = br.readLine();
						l = Integer.parseInt(line);
						stopflag=l;
						System.out.println("l= " + l);

						// Codes 0, 2, 3, 5, 7, 11, 12 and any unknown code are final: they set o
						// to 0 and k to 1. Codes 1 and 4 change only the text. Code 6 clears k so
						// polling continues into the firmware phase.
						if (l == 0) {
							m_Table[0].SetItem(i, 1, "No TFTP Process.");
							o = 0;
							k=1;
						} else if (l == 1) {
							m_Table[0].SetItem(i, 1, "Connecting . . .");
						} else if (l == 2) {
							m_Table[0].SetItem(i, 1,"Connect to Server Error !!");
							o = 0;
							k=1;
						} else if (l == 3) {
							m_Table[0].SetItem(i, 1, "File not found !!");
							o = 0;
							k=1;
						} else if (l == 4) {
							m_Table[0].SetItem(i, 1, "File transferring...");
						} else if (l == 5) {
							m_Table[0].SetItem(i, 1, "Connection Terminated !!");
							o = 0;
							k=1;
						}else if(l==6){
							m_Table[0].SetItem(i, 1, "File Transfer Success !!");
							k=0;
						}else if(l==7){
							m_Table[0].SetItem(i, 1, "Device busy !!");
							o = 0;
							k=1;
						}else if(l==11){
							m_Table[0].SetItem(i, 1, "Disk Full !!");
							o = 0;
							k=1;
						}else if(l==12){
							m_Table[0].SetItem(i, 1, "Time Out !!");
							o = 0;
							k=1;
						}else {
							m_Table[0].SetItem(i, 1, "No TFTP Process.");
							o = 0;
							k=1;
						}
					}
					

					for (i = 0; i < 1; i++) {
						line = br.readLine();
						// The percentage is parsed only to reject non-numbers; the raw text is
						// what gets displayed.
						j = Integer.parseInt(line);
						System.out.println("s= " + line);
						m_Table[1].SetItem(i, 1, line + "%");
					}
					
					for (i = 0; i < 1; i++) {
						line = br.readLine();

						// A missing third line counts as state 2, shown as writing, which also
						// clears k.
						if (line == null)
							j1 = 2;
						else
							j1 = Integer.parseInt(line);
						System.out.println("j1= "+j1);
						if (j1 == 100)
							m_Table[2].SetItem(i, 1, "Completed.");
						else if (j1 == 1 || j1 == 2) {
							k=0;
							m_Table[2].SetItem(i, 1, "Writing . . .");
						} else if (j1 == 10){
							m_Table[2].SetItem(i, 1, "Firmware Fail !");
						}else 
							m_Table[2].SetItem(i, 1, "-");
						
						// Each poll that shows transfer success with firmware 100, or firmware 10,
						// counts o down and sets k. Starting from 2, two such polls (6/100/100
						// twice) take o through 1 to 0, and requests stop.
						if((l==6 && j1==100)||j1==10){
							o-=1;
							k=1;
						}
						// Transfer success at 100 percent with firmware state 3 ends polling at
						// once.
						if (l==6 && j==100 && j1==3){
							o = 0;
							k=1;
						}	
					}	
					br.close();
				}
			} catch (IOException ioe) {
				System.out.println("IOException " + ioe.getMessage());
			} catch (NumberFormatException nfe) {
				System.out.println("NumberFormatException " + nfe.getMessage());
			}
			repaint();
			try {
				thread.sleep(m_nTimeout);
			} catch (InterruptedException iex) {

			}
			// In one-shot mode the thread suspends here after its first poll.
			if (m_bStop)
				thread.suspend();

		}
	}

}
