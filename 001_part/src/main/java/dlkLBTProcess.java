/*
 * Shows the outcome of a loopback test in one bordered table, polled from the DataPath URL. init
 * builds and places the table from applet parameters, and start runs run on a new thread. Every
 * Interval seconds, run reads one number: 2 shows failure, 1 shows success, and anything else
 * shows "Process......". After success or failure is read, later cycles no longer fetch but still
 * repaint and sleep. An Interval of 255 makes the thread suspend itself after the first cycle, and
 * stop halts the thread without contacting the server.
 */
import java.awt.Color;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

public class dlkLBTProcess extends java.applet.Applet implements Runnable{
    Thread thread;
    private URL mURL;
    boolean m_bStop;
    int m_nTimeout;

    /**
     * Only slot 0 is created, and repaint visits slot 0 alone.
     */
    BorderTable m_LBT_Table[];

    public void init()
    {
        try{

            setLayout(null);
            setBackground(Color.lightGray);
            // DataPath is used as given, with no suffix.
            mURL = new URL(getDocumentBase(),getParameter("DataPath"));

            int w,h;
            int border_left = 0;
            int y;
            String fonttitle;
            int j;
            m_nTimeout = 1000;
	    m_bStop = true;
	    
	    // A missing or non-numeric Interval or Label2Int throws NumberFormatException, which init
	    // does not catch.
	    int Interval=Integer.parseInt(getParameter("Interval"));
	    int Label2Int = Integer.parseInt(getParameter("Label2Int"));
	    m_bStop=false;
	    // 255 is one-shot mode: poll once, sleep one second, then suspend.
	    if (Interval==255)
	    {
	    	//one time
	    	m_bStop=true;
	    	Interval=1;
	    }
            m_nTimeout = Interval*1000;

            m_LBT_Table = new BorderTable[3];
            m_LBT_Table[0] = new BorderTable(1,2,8,4,false);

            m_LBT_Table[0].SetColumnInfo(0,0,1);
            m_LBT_Table[0].SetColumnInfo(1,300,0);
            fonttitle=getParameter("FontName");
            m_LBT_Table[0].SetFontInfo(fonttitle);

	    String iBgClr_ObjectName = getParameter("iBgClr_ObjectName");
	    String iBgClr_Description = getParameter("iBgClr_Description");
	    String iFontClr_ObjectName = getParameter("iFontClr_ObjectName");
	    String iFontClr_Description = getParameter("iFontClr_Description");
	    int iBgClr_ObjectNameInt;
	    int iBgClr_DescriptionInt;
	    int iFontClr_ObjectNameInt;
	    int iFontClr_DescriptionInt;
	    // An absent color parameter becomes -1; a present non-numeric one throws
	    // NumberFormatException.
	    if (iBgClr_ObjectName==null)
	       iBgClr_ObjectNameInt=-1;
	    else
	       iBgClr_ObjectNameInt=Integer.parseInt(iBgClr_ObjectName);

	    if (iBgClr_Description==null)
	       iBgClr_DescriptionInt=-1;
	    else
	       iBgClr_DescriptionInt=Integer.parseInt(iBgClr_Description);

	    if (iFontClr_ObjectName==null)
	       iFontClr_ObjectNameInt=-1;
	    else
	       iFontClr_ObjectNameInt=Integer.parseInt(iFontClr_ObjectName);

	    if (iFontClr_Description==null)
	       iFontClr_DescriptionInt=-1;
	    else
	       iFontClr_DescriptionInt=Integer.parseInt(iFontClr_Description);

            String item0[] = {"Current Status:"};
            for(j=0;j<1;j++){
                m_LBT_Table[0].SetItem(j,0,item0[j]);
            }
            m_LBT_Table[0].SetItem(0,1,"Unknown");
            


            // The table sits at the top-left, sized to its reported width and height plus 2; the
            // applet itself is not resized here.
            y = border_left;
            w = m_LBT_Table[0].GetTableWidth()+2;
            h = m_LBT_Table[0].GetTableHeight()+2;
            m_LBT_Table[0].move(0,y);
            m_LBT_Table[0].resize(w,h);
            
            add(m_LBT_Table[0]);


        }catch(java.net.MalformedURLException e) {
            System.out.println("MalformedURLException " + e.getMessage());
        };


    }

    public void repaint()
    {
    	int i;

        for(i=0;i<1;i++){
            m_LBT_Table[i].repaint();
        }
    }

    public void start(){
        if (thread == null) {
            thread = new Thread(this);
            thread.start();
        }

    }

    public void stop(){
        // Clearing thread lets a later start create a new poller.
        if (thread != null) {
            thread.stop();
            thread = null;
        }
    }

    public void run() {
        URLConnection Conn;
        DataInputStream dis=null;
        int i;
        int l;
        // Set once a final result (1 or 2) is read, after which no more fetches are made.
        boolean FirstFlag=false;

        while(true){
            try {
            	if (FirstFlag==false)
            	{

                   Conn=mURL.openConnection();
                   // Caching is off so each poll sees the current result.
                   Conn.setUseCaches(false);
                   dis =new DataInputStream(Conn.getInputStream());

                   for(i=0;i<1;i++){
                      l=Integer.parseInt(dis.readLine());

                      // Codes other than 1 and 2, e.g. 0, keep polling.
                      if(l==2){
                        m_LBT_Table[0].SetItem(i,1,"Loopback Test Fail !");
                        FirstFlag=true;
                      }
                      else if(l==1){
                        m_LBT_Table[0].SetItem(i,1,"Loopback Test Success !");
                        FirstFlag=true;
                      }
                      else
                        m_LBT_Table[0].SetItem(i,1,"Process......");
                   }
            	   dis.close();
                }
            }catch(IOException e) {
                System.out.println("IOException " + e.getMessage());
            }catch(NumberFormatException e) {
                System.out.println("NumberFormatException " + e.getMessage());
            };

            repaint();

            try{
                Thread.currentThread().sleep(m_nTimeout); 
            }catch(InterruptedException e){
            }

            
	    // In one-shot mode the thread suspends itself after its first cycle.
	    if (m_bStop==true)
	       thread.suspend();
        } //while
    }
}
