/*
 * Runs a ping through a server endpoint and lists each result. Every request goes to DataPath with
 * a query of IP address, interface, repeat count, timeout, size, an action number and a handle:
 * action 1 starts the ping and returns the handle, 2 fetches a result, and 3 ends it. run sends
 * the start request, then polls once a second until a result other than "InProgress" arrives and
 * appends it to the list. It repeats this until the status line is 8 or 4 or Stop is clicked. stop
 * halts the thread and sends the end request unless the ping ended by itself, and the Stop and
 * Resume buttons call stop and start through action.
 */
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

public class dlkPing6Results extends java.applet.Applet implements Runnable {
   Thread thread;
   private URL mURL,m_StartPingURL;
   String m_strURL;
   /**
    * Handle returned by the start request and sent with every fetch and end request; it is "0"
    * until one arrives.
    */
   String strHandle = "0";
   int m_nSequNum;
   String m_strTimeout;
   String m_strRepeatCount;
   String m_strSize;
   int g_Ping_Sent = 0;
   int g_Ping_Receive = 0;
   int g_Ping_Lost = 0;
   String m_strIpaddr;
   String m_strInterface;

   boolean m_bStop;
   /**
    * stop skips the end request only when clickStart is false and clickStop is true, which is the
    * state after the ping ended by itself or after a second Stop click.
    */
   boolean clickStart;
   boolean clickStop;
   int m_nTimeout;
   /**
    * Remaining replies, counted down by Syn; a REPEAT of 0 means infinite and stays 0.
    */
   int m_nRepeatCount;
   int m_nSize;
   /**
    * Before each add, the list is trimmed to below this size, oldest items first.
    */
   int m_nListKeepCount;
   boolean m_bInfinite;

   List m_listResults;
   Button m_btnStop;
   Button m_btnResume;
   Label m_listHeaderLabel;

    public void init() {
        thread=null;
	setBackground(Color.lightGray);
        m_bStop = true;
        m_nTimeout = 1;
        m_nRepeatCount = 10;
        m_nSize = 100;
        m_nListKeepCount = 50;       //Max Item
        m_bInfinite = false;
        m_nSequNum = 0;
	mURL=null;

        m_strURL=getParameter("DataPath");
        m_strTimeout = getParameter("TIMEOUT");
        m_strRepeatCount = getParameter("REPEAT");
        m_strSize = getParameter("SIZE");
        m_strIpaddr= getParameter("IPADDR");
        m_strInterface =getParameter("INTERFACE");
       
        // A missing or non-numeric REPEAT, SIZE or TIMEOUT throws NumberFormatException out of
        // init.
        m_nRepeatCount = Integer.parseInt(m_strRepeatCount);
        m_nSize = Integer.parseInt(m_strSize);
	g_Ping_Sent = m_nRepeatCount;
        m_nTimeout = Integer.parseInt(m_strTimeout);

        if( m_nRepeatCount == 0 )
            m_bInfinite = true;

        setLayout(null);
        m_listHeaderLabel = new Label("Results");
        m_listHeaderLabel.move(0,0);
        m_listHeaderLabel.resize(408,18);
        m_listHeaderLabel.setFont(new Font("SansSerif", Font.BOLD, 16));
        m_listHeaderLabel.setBackground(Color.lightGray);
        add(m_listHeaderLabel);

        m_listResults = new List(10, false);
        add(m_listResults);
        m_listResults.move(0, 20);
        m_listResults.resize(408, 160);

        m_btnStop = new Button();
        m_btnStop.setLabel("Stop");
        m_btnStop.setFont(new Font("Helvetica", Font.PLAIN, 16));
        m_btnStop.move(264,204);
        m_btnStop.resize(69,25);
        add(m_btnStop);

        m_btnResume = new Button();
        m_btnResume.setLabel("Resume");
        m_btnResume.setFont(new Font("Helvetica", Font.PLAIN, 16));
        m_btnResume.move(336,204);
        m_btnResume.resize(69,25);
        add(m_btnResume);

        m_bStop = false;
    }

    public void start(){
         m_bStop = false;
        if (thread == null) {
            thread = new Thread(this);
            thread.start();
        }
    	 System.out.println("Applet Start #"+clickStart);
   	 clickStart=true;
   	 clickStop=false;
   	 
    }

    public void stop(){  
        DataInputStream dis;
        URLConnection Conn;

        // The field is cleared first, and the running thread is stopped only when stop is called
        // from another thread, so run can call stop on its own thread and still return.
        if (thread != null) {
            Thread running = thread;
            thread = null;
            if (running != Thread.currentThread())
                running.stop();
        }

    	System.out.println("Applet Stop #"+clickStop);
    	// From the Stop button clickStart is still true here, so the end request goes out; after a
    	// self-ended ping, the flags return early instead.
    	if((clickStart==false)&&(clickStop==true)) return;
            
        try {
             mURL = new URL(getDocumentBase(),m_strURL + "?" + m_strIpaddr + "," + m_strInterface + "," + m_strRepeatCount + "," + m_strTimeout + "," + m_strSize + ",3," + strHandle);
             Conn=mURL.openConnection();
             Conn.setUseCaches(false);
             dis =new DataInputStream(Conn.getInputStream());
             dis.readLine();
             dis.close();
            System.out.println("URL EndPing OK");
          }catch(MalformedURLException e) {
          }
          catch(IOException e) {
             System.out.println("IOException " + e.getMessage());
          };
    }

    public void repaint() {
    }

    /**
     * The sequence number wraps at 65536, e.g. 65535 becomes 0, and the count only drops while it
     * is above 0.
     */
    synchronized void Syn() {
        m_nSequNum = (m_nSequNum+1)%65536;
        if(m_nRepeatCount > 0)
            m_nRepeatCount--;
    }

    public void run() {
        DataInputStream dis;
        URLConnection Conn;

        String tbuf,tmp;
        int	l;

       try {
             // The start request carries the remaining count, so a ping of 10 with 4 replies
             // counted restarts with 6 after Resume.
             m_strRepeatCount=Integer.toString(m_nRepeatCount);
             
             System.out.println("StartPing...........");             
             
             m_StartPingURL = new URL(getDocumentBase(),m_strURL + "?" + m_strIpaddr + "," + m_strInterface + "," + m_strRepeatCount + "," + m_strTimeout + "," + m_strSize + ",1,0");
             Conn=m_StartPingURL.openConnection();
             Conn.setUseCaches(false);
             dis =new DataInputStream(Conn.getInputStream());
             
                
             strHandle = dis.readLine();
             dis.close();
             // An "Error" handle, in any letter case, leaves both click flags false, so the stop
             // call still sends an end request.
             if(strHandle.equalsIgnoreCase("Error"))
             {
             	System.out.println("StartPing Error......");
             	m_bStop=true;
             	clickStop=false; 
             	clickStart=false; //PING STOPPED
             	stop();
             	return;
             }else
             {
             	System.out.println("StartPing OK......");
             }
        }catch(MalformedURLException e) {
        }
        catch(IOException e) {
             System.out.println("IOException " + e.getMessage());
             return;
        };

        // tbuf keeps the first line of the last result; "1" only lets the first pass through,
        // while 8 or 4 ends the loop.
        tbuf = "1";
        while (true ) {
        
          System.out.println("Alive1 = " + tbuf);
           if(Integer.parseInt(tbuf) == 8)  break;
           if(Integer.parseInt(tbuf) == 4)  break;
           
           // After a Stop click the end request has already been sent, so run returns without
           // sending it again.
           if(m_bStop)
             if(clickStop)
             {
             	        System.out.println("EndPing(click).........");
             	        return;
             }

            try{
              // poll until the result is no longer "InProgress"
              while (true) {
                Thread.currentThread().sleep(1000);

            System.out.println("GetResult.....");
                mURL = new URL(getDocumentBase(),m_strURL + "?" + m_strIpaddr + "," + m_strInterface + "," + m_strRepeatCount + "," + m_strTimeout + "," + m_strSize + ",2," + strHandle);
                Conn=mURL.openConnection();
                Conn.setUseCaches(false);
                dis =new DataInputStream(Conn.getInputStream());
                // Each reply has two lines: a status number and the text to show.
                tbuf = dis.readLine();
                tmp = dis.readLine();
                dis.close();
                   System.out.println("PingResult = " + tmp);
                
                if( !tmp.equalsIgnoreCase("InProgress") ) {
                    while(m_listResults.countItems() >= m_nListKeepCount)
                        m_listResults.delItems(0,0);

                    // Status 7 adds a separator line before the result.
                    if(Integer.parseInt(tbuf) == 7) {
                        m_listResults.addItem("\n");
                    }

                    m_listResults.addItem(tmp);
                    l=m_listResults.countItems();
                    m_listResults.makeVisible(l-1);

                    // Only statuses 1, 6 and 0 count as a reply.
                    if( (Integer.parseInt(tbuf) == 1) || (Integer.parseInt(tbuf) == 6) || (Integer.parseInt(tbuf) == 0) ) {
                        Syn();
                    }
                    break;
                }
              }

            } catch (InterruptedException e) {
          }  catch(NoSuchElementException e) {
          }   catch (IOException e) {
              System.out.println("IOException " + e.getMessage());
            };

          
        }
	// A self-ended ping sets clickStop and clears clickStart, so the stop call below sends no end
	// request.
	m_bStop=true;
	clickStop=true; 
	clickStart=false; //PING STOPPED
	System.out.println("EndPing(ping over).........");
	stop();   
	    
    }

    /**
     * Resume starts a new thread, which sends a fresh start request, only when replies remain or
     * the ping is infinite.
     */
    public boolean action(Event evt, Object o) {
        if(evt.target == m_btnStop) {
            m_bStop = true;
            clickStop=true;
            stop();
            clickStart=false; //PING STOPPED
            return true;
        }
        else if (evt.target == m_btnResume) {
            m_bStop = false;
            if( m_nRepeatCount > 0 || m_bInfinite) {
                start();
            }
            return true;
        }
        else {
            return false;
	}
    }

}
