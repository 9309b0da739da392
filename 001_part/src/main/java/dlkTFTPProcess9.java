/*
 * Polls a status URL named by the DataPath parameter and shows the TFTP transfer state, its
 * percentage and the firmware write state in three stacked tables. init lays out the tables and
 * labels and creates a FlashThread4 on the firmware table. run then polls, updates the tables and
 * repaints once every Interval seconds. While the firmware state is 1 or 2, run keeps a separate
 * thread running f_thread, and it calls setFlag(true) on f_thread when the state becomes 100 or
 * 10. stop clears the thread field, and run's loop ends once that field no longer holds its own
 * thread.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.Label;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class dlkTFTPProcess9 extends Applet implements Runnable {

	BorderTable m_Table[];
	Label m_Label1;
	Label m_Label2;
	Thread thread;
	private URL mURL;
	/**
	 * Created in init on the firmware table. run starts it on flashing and sets its flag on state
	 * 100 or 10.
	 */
	private FlashThread4 f_thread;
	/**
	 * Thread running f_thread; run replaces it only when it is absent or no longer alive.
	 */
	private Thread flashing;
	int m_nTimeout;
	/**
	 * When true, run suspends after a single poll.
	 */
	boolean m_bStop;

	public void init() {

		try {
			setLayout(null);
			// The poll URL is DataPath resolved against the page, with nothing appended.
			mURL = new URL(getDocumentBase(), getParameter("DataPath"));
			int nHeight = 0;
			m_nTimeout = 1000;
			m_bStop = true;

			int nInterval = Integer.parseInt(getParameter("Interval"));
			int iLabel = Integer.parseInt(getParameter("Label2Int"));
			m_bStop = false;
			// An Interval of 255 means one poll with a one-second sleep, then suspend. Any other
			// Interval is in seconds, so 2 gives 2000 ms.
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

			String[] description = { "Current Status:"};

			for (int i = 0; i < 1; i++) {
				m_Table[0].SetItem(i, 0, description[i]);
			}

			m_Table[0].SetItem(0, 1, "Unknown");
			m_Table[1].SetColumnInfo(0, 0, 1);
			m_Table[1].SetColumnInfo(1, 120, 0);

			String[] percentageDescription = { "Percentage" };

			for (int i = 0; i < 1; i++) {
				m_Table[1].SetItem(i, 0, percentageDescription[i]);
				m_Table[1].SetItem(i, 1, "0" + "%");
			}
			m_Table[2].SetColumnInfo(0, 0, 1);
			m_Table[2].SetColumnInfo(1, 120, 0);

			String[] flashStatusDescription = { "Write Flash Status" };

			for (int i = 0; i < 1; i++) {
				m_Table[2].SetItem(i, 0, flashStatusDescription[i]);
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

			// Components stack top to bottom, with nHeight as the running y offset and w the
			// widest table plus 2. For example, an h of 20 puts label 1 at y 30 and table 1 at y
			// 60. The height counts the firmware section even when it is not added.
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

			resize(w, nHeight);

			add(m_Table[0]);
			add(m_Label1);
			add(m_Table[1]);
			if (iLabel == 1) {
				add(m_Label2);
				add(m_Table[2]);
			}
			// Created after layout on the firmware table, but not started until run sees firmware
			// state 1 or 2.
			f_thread = new FlashThread4(m_Table[2], false);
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

		// run compares this field with its own thread, so clearing it ends run's loop at the next
		// check.
		thread = null;
		

	}

	public void run() {
		// o is the status code and j1 the firmware state. n counts the polls left after completion
		// and starts at 2; k marks a final state.
		int i, o, n, j1;
		i =o = 0;
		n = 2;
		int k = 0;
		j1 = 0;
		BufferedReader br = null;
		URLConnection connection = null;
		String lineReaded = null;
		Thread myThreadRef=Thread.currentThread();
		while (thread == myThreadRef) 
		{
			try {
				// keep polling until a final state has been reached
				if (!(k == 1 && n == 0))
				{
					connection = mURL.openConnection();
					connection.setUseCaches(false);
					br = new BufferedReader(new InputStreamReader(connection.getInputStream()));

					for (i = 0; i < 1; i++)
					{
						lineReaded = br.readLine();
						// A missing or empty status line counts as 6, transfer success, so polling
						// continues into the firmware phase.
						if ((lineReaded) != null && (lineReaded.length() != 0))
							o = Integer.parseInt(lineReaded);
						else
							o = 6;
						// Codes 0, 2, 3, 5 and any unknown code set n to 0 and k to 1, ending
						// requests; codes 1 and 4 only change the text.
						if (o == 0) {
							m_Table[0].SetItem(i, 1, "No TFTP Process.");
							n = 0;
							k = 1;
						} else if (o == 1) {
							m_Table[0].SetItem(i, 1, "Connecting . . .");
						} else if (o == 2) {
							m_Table[0].SetItem(i, 1, "Connect to Server Error !!");
							n = 0;
							k = 1;
						} else if (o == 3) {
							m_Table[0].SetItem(i, 1, "File not found !!");
							n = 0;
							k = 1;
						} else if (o == 4) {
							m_Table[0].SetItem(i, 1, "File transferring...");
						} else if (o == 5) {
							m_Table[0].SetItem(i, 1, "Connection Terminated !!");
							n = 0;
							k = 1;
						} else if (o == 6) {
							m_Table[0].SetItem(i, 1, "File Transfer Success !!");
							k = 0;
						} else {
							m_Table[0].SetItem(i, 1, "No TFTP Process.");
							n = 0;
							k = 1;
						}
					}

					for (i = 0; i < 1; i++) {
						lineReaded= br.readLine();
						// A missing percentage line is shown as 100%. The text is never parsed, so
						// any value is displayed as it is.
						if (lineReaded==null){
							lineReaded="100";
						}
						m_Table[1].SetItem(i, 1, lineReaded + "%");
					}

					for (i = 0; i < 1; i++) {
						lineReaded=br.readLine();
						// A missing or empty firmware line counts as state 2, writing.
						if (lineReaded!=null && lineReaded.length()!=0){
							j1 = Integer.parseInt(lineReaded);	
						}else{
							j1=2;	
						}
						
						if (j1 == 100){
							// The flag is set, then the thread pauses 1 ms before the row reads
							// "Completed."
							f_thread.setFlag(true);
							try
							{
								Thread.sleep(1);
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}								
							m_Table[2].SetItem(i, 1, "Completed.");
						}
						else if (j1 == 1 || j1 == 2) {
								// States 1 and 2 clear k so polling continues, and start f_thread
								// on a new thread unless one is still alive. This branch sets no
								// row text itself.
								k = 0;
								if (flashing == null || !flashing.isAlive()) {
									flashing = new Thread(f_thread);
									flashing.start();
								}
						}
						else if (j1 == 10){
								f_thread.setFlag(true);
								try
								{
									Thread.sleep(1);
								}
								catch (Exception e)
								{
									e.printStackTrace();
								}	
								m_Table[2].SetItem(i, 1, "Firmware Fail !");
						}
						else
						{
							m_Table[2].SetItem(i, 1, "-");
						}
						
						// flash completed (100) or failed (10): count down the remaining polls
						if ((o == 6 && j1 == 100) || j1 == 10)
						{
							// Starting from n = 2, two such polls (say 6 and 100 twice) take n
							// through 1 to 0, and with k = 1 no more requests are sent.
							n -= 1;
							k = 1;
						}

					}
					br.close();
				}

			} catch (IOException ioe) {
					// Only IOException is caught here, so a NumberFormatException from a
					// non-numeric status or firmware line propagates out of run and ends it.
					System.out.println("FAIL!!!!");
					System.out.println("IOException " + ioe.getMessage());
				
			}
			repaint();
			try {
				thread.sleep(m_nTimeout);
			} catch (InterruptedException iex) {

			}
			if (m_bStop)
			{
				// In one-shot mode the thread suspends after its first poll. Once resumed, it
				// returns if stop has cleared the thread field.
				thread.suspend();
				if (thread!=myThreadRef)
				{
					return;
					
				}
			}

		}
	}

}
