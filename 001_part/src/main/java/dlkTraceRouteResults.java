/*
 * Polls a server script, named by the DataPath parameter and resolved against the document base,
 * once per index and shows each reply in a scrolling list. start launches a background thread that
 * runs the loop. Each request reads a return-code line and a result line, which decide how the
 * index moves. The loop ends when the index reaches 60 or Stop sets m_bStop, and then it sends one
 * closing request with index 60. Stop and Resume drive the same start/stop pair the browser calls.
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

public class dlkTraceRouteResults extends Applet implements Runnable {
	Thread thread;
	String m_strURL;
	private URL mURL;
	int g_Index;	
	boolean m_bStop;
	boolean clickStart;
	boolean clickStop;
	/**
	 * Row cap for the list; the oldest rows are dropped first.
	 */
	int		m_nListKeepCount;
	
	List	m_listResults;
	Button  m_btnStop;
	Button  m_btnResume;
	Label	m_listHeaderLabel;


	public void init() {

		thread = null;

		setBackground(Color.lightGray);

		m_bStop = true;

		g_Index = 0;
		m_nListKeepCount = 50;

		mURL = null;

		m_strURL = this.getParameter("DataPath");

		setLayout(null);
		
		// Label list
		m_listHeaderLabel = new Label("Results");			
		m_listHeaderLabel.move(0,0);
		m_listHeaderLabel.resize(408,18);
		m_listHeaderLabel.setFont(new Font("SansSerif",Font.BOLD,16));
		m_listHeaderLabel.setBackground(Color.lightGray);
		add(m_listHeaderLabel);

		// Results List window
		m_listResults = new List(10,false);
		add(m_listResults);
		m_listResults.move(0,20);
		m_listResults.resize(408,160);

		m_btnStop = new Button();
		m_btnStop.setLabel("Stop");	
		m_btnStop.setFont(new Font("Helvetica", Font.PLAIN, 16));
		m_btnStop.move(264,204);
		m_btnStop.resize(69,25);
		this.add(m_btnStop);


		m_btnResume = new Button();
		m_btnResume.setLabel("Resume");	
		m_btnResume.setFont(new Font("Helvetica", Font.PLAIN, 16));
		m_btnResume.move(336,204);
		m_btnResume.resize(69,25);
		this.add(m_btnResume);
		// Cleared so the run loop executes once start launches the thread.
		m_bStop=false;
	}
	public void start() {
		if (thread == null)	{
			thread = new Thread(this);
			thread.start();
		}

		System.out.println("Applet Start #"+clickStart);
		clickStart = true;
		clickStop = false;
	}

	public void stop() {
		if (thread != null) {
			thread.stop();
			thread = null;
		}

		System.out.println("Applet Stop #"+clickStop);

		// Skipped only after run has finished its closing request, which sets clickStart false and
		// clickStop true; a Stop click still sends the current index.
		if (clickStart || !clickStop)	{
			try {					
					mURL = new URL(this.getDocumentBase(),m_strURL+"?"+g_Index);
					URLConnection conn = mURL.openConnection();
					conn.setUseCaches(false);
					try (DataInputStream inp = new DataInputStream(conn.getInputStream())) {
					inp.readLine();
					}
					System.out.println("URL EndPing OK");
			} catch (MalformedURLException e) {
			} catch (IOException e) {
					System.out.println("IOException "+e.getMessage());
			}
		}
	}


	/**
	 * Ends the loop after a code-2 reply jumps the index to 60, or after sixty code-1 replies.
	 */
	synchronized void Syn() {
		if (g_Index >= 60)
			m_bStop = true;
	}

	public void run()	{
		while (m_bStop==false) {
			try {
					String  szResult = "";
					String szRetCode="";

						System.out.println("GetResult.....");

						
						mURL = new URL(this.getDocumentBase(),m_strURL+"?"+g_Index);
						URLConnection conn = mURL.openConnection();
						conn.setUseCaches(false);
						try (DataInputStream inp = new DataInputStream(conn.getInputStream())) {
						szRetCode = inp.readLine(); 
						szResult = inp.readLine();
						}

						// 1 = advance to next hop, 2 = jump to the final index
						if (Integer.parseInt(szRetCode) == 1) {							 
							g_Index++;
						} else if (Integer.parseInt(szRetCode) == 2) {
							g_Index = 60;
						}
						System.out.println("Result = "+szResult);
						// Trims before adding, so with 50 rows row 0 goes, leaving 49, and the new
						// result makes 50 again.
						while (m_listResults.countItems() >= m_nListKeepCount)	{
							m_listResults.delItems(0,0);
						}
						// Code 0 neither advances nor records, so the same index is fetched again.
						// Unparsable or missing codes throw NumberFormatException and also retry
						// the same index.
						if (Integer.parseInt(szRetCode) != 0) {
							m_listResults.addItem(szResult);
						}

						int nListItems = m_listResults.countItems(); 
						m_listResults.makeVisible(nListItems-1);
						Syn();
				}

			catch (NoSuchElementException e) {
			}
			catch (NumberFormatException e) {
			}
			catch (IOException e) {
					System.out.println("IOException "+e.getMessage());
			}

		}

		try {
			 clickStart = false; 
			 clickStop = true;

			 System.out.println("EndTraceRoute.........");
			 // Always index 60, whatever index the loop stopped at.
			 mURL = new URL(this.getDocumentBase(),m_strURL+"?60");
			 URLConnection conn = mURL.openConnection();
			 conn.setUseCaches(false);
			 try (DataInputStream inp = new DataInputStream(conn.getInputStream())) {

			 inp.readLine();
			 m_listResults.addItem("Finish");
			 int nListItems = m_listResults.countItems(); 
			 // Scrolls to the row just before "Finish".
			 m_listResults.makeVisible(nListItems-2);
			 }
			 System.out.println("EndTraceRoute OK");
		}

		catch (NoSuchElementException e) {
		}
		catch (IOException e) {
			System.out.println("IOException "+e.getMessage());
		}
	}	
	
 	public boolean action (Event event, Object what) {
		if (event.target == m_btnStop)	{
			// Flags are set before stop() so it sends its request for the current index.
			m_bStop = true;
			clickStop = true;
			stop ();
			clickStart = false; 
			return true;
		} else if (event.target == m_btnResume)	{
			// start makes a new thread only if none exists; polling resumes at the kept g_Index.
			m_bStop =false;
			start();
			return true;
		}
	return false;
	}
	/**
	 * Empty override, so repaint requests draw nothing extra.
	 */
	public void repaint() {
	}

}
