/*
 * Polls a server-side status page for the progress of a file-system operation and shows it in
 * three bordered tables: the current operation, a percentage and a status message. init reads
 * applet parameters, fills and stacks the tables, and builds the polling URL by appending ",0" to
 * DataPath; start runs run on a new thread. Each cycle, run reads three lines from that URL into
 * the tables, repaints them and sleeps for Interval seconds, and fetching ceases once an end state
 * is read. stop halts the thread and requests DataPath with ",1" appended. The tables are shared
 * by init, run and repaint, and init must fill them before run reads them.
 */
import java.awt.Color;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class dlkFSProcess extends java.applet.Applet implements Runnable{
    /**
     * Polling thread; start creates it only when this is null, and stop clears it.
     */
    Thread thread;
    /**
     * DataPath resolved against the document base with ",0" appended, e.g. "status" becomes
     * "status,0"; fetched on every active cycle.
     */
    private URL mURL;
    /**
     * True only when Interval is 255; run then suspends its own thread after the first cycle, and
     * this class has no call that resumes it.
     */
    boolean m_bStop;
    /**
     * Pause between cycles in milliseconds, Interval times 1000.
     */
    int m_nTimeout;

    /**
     * Index 0 shows the operation, 1 the percentage and 2 the status message; all three are laid
     * out, updated and repainted, but index 2 is added to the applet only when Label2Int is 1.
     */
    BorderTable m_Table[];

    /**
     * Only MalformedURLException is caught here, so a missing or non-numeric Interval, Label2Int
     * or color parameter throws NumberFormatException out of init and leaves the later setup
     * undone.
     */
    public void init()
    {
        try{

            setLayout(null);
            setBackground(Color.lightGray);
            mURL = new URL(getDocumentBase(),getParameter("DataPath")+",0");

            int w,h;
            int border_left = 0;
            int y;
            String fonttitle;
            int j;
            // These defaults are replaced from the Interval parameter below.
            m_nTimeout = 1000;
	    m_bStop = true;
	    
	    int Interval=Integer.parseInt(getParameter("Interval"));
	    int Label2Int = Integer.parseInt(getParameter("Label2Int"));
	    
	    m_bStop=false;
	    // 255 selects one-shot mode: the interval becomes 1, so the single cycle is followed by a
	    // one-second sleep before the thread suspends.
	    if (Interval==255)
	    {
	    	//one time
	    	m_bStop=true;
	    	Interval=1;
	    }
            // For example, Interval 5 gives 5000 ms between cycles.
            m_nTimeout = Interval*1000;

            m_Table = new BorderTable[3];
            m_Table[0] = new BorderTable(1,2,8,4,false);
            m_Table[1] = new BorderTable(1,2,8,4,true);
            m_Table[2] = new BorderTable(1,2,8,4,true);
            m_Table[0].SetColumnInfo(0,0,1);
            m_Table[0].SetColumnInfo(1,300,0);
            fonttitle=getParameter("FontName");
            m_Table[0].SetFontInfo(fonttitle);
            m_Table[1].SetFontInfo(fonttitle);
            m_Table[2].SetFontInfo(fonttitle);

	    String iBgClr_ObjectName = getParameter("iBgClr_ObjectName");
	    String iBgClr_Description = getParameter("iBgClr_Description");
	    String iFontClr_ObjectName = getParameter("iFontClr_ObjectName");
	    String iFontClr_Description = getParameter("iFontClr_Description");
	    int iBgClr_ObjectNameInt;
	    int iBgClr_DescriptionInt;
	    int iFontClr_ObjectNameInt;
	    int iFontClr_DescriptionInt;
	    // An absent color parameter becomes -1 and is passed on as -1 to tables 1 and 2; table 0
	    // gets no color info at all.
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
	       
	    m_Table[1].SetColorInfo(iBgClr_ObjectNameInt,iFontClr_ObjectNameInt,iBgClr_DescriptionInt,iFontClr_DescriptionInt);
	    m_Table[2].SetColorInfo(iBgClr_ObjectNameInt,iFontClr_ObjectNameInt,iBgClr_DescriptionInt,iFontClr_DescriptionInt);

            // Column 0 holds the row label and column 1 the value that run overwrites; "Unknown"
            // stays until the first successful read.
            String item0[] = {"Current Status:"};
            for(j=0;j<1;j++){
                m_Table[0].SetItem(j,0,item0[j]);
            }

            m_Table[0].SetItem(0,1,"Unknown");

            m_Table[1].SetColumnInfo(0,0,1);
            m_Table[1].SetColumnInfo(1,120,0);
            String item1[] = {"Percentage"};
            for(j=0;j<1;j++){
                m_Table[1].SetItem(j,0,item1[j]);
                m_Table[1].SetItem(j,1,"0%");
            }

            m_Table[2].SetColumnInfo(0,0,1);
            m_Table[2].SetColumnInfo(1,240,0);
            String item2[] = {"Programing Status"};
            for(j=0;j<1;j++){
                m_Table[2].SetItem(j,0,item2[j]);
                m_Table[2].SetItem(j,1,"0%");
            }


            // y is the running top edge of the next table and w the widest table plus 2; both end
            // up as the applet's size.
            y = border_left;

            // Each table is sized to its reported width and height plus 2.
            w = m_Table[0].GetTableWidth()+2;
            h = m_Table[0].GetTableHeight()+2;
            m_Table[0].move(0,y);
            m_Table[0].resize(w,h);

            // Table 1 starts 40 pixels below table 0's bottom; e.g. a reported height of 20 gives
            // h = 22 and y = 0 + 22 + 10 + 30 = 62.
            y = y+h+10;
            y = y+30;
            m_Table[1].move(0,y);
            m_Table[1].resize(m_Table[1].GetTableWidth()+2, m_Table[1].GetTableHeight()+2);
            // Advancing by the reported height plus 6 leaves a 4-pixel gap after the 2 extra
            // pixels of the resize.
            y = y+m_Table[1].GetTableHeight() + 6;
            if (w<(m_Table[1].GetTableWidth()+2))
               w = m_Table[1].GetTableWidth() + 2;


            // border_left is 0, so table 2 starts 40 pixels further down, as table 1 did.
            y = y+border_left+10;
            y = y+30;
            m_Table[2].move(0,y);
            m_Table[2].resize(m_Table[2].GetTableWidth()+2, m_Table[2].GetTableHeight()+2);
            y = y+m_Table[2].GetTableHeight() + 6;
            if (w<(m_Table[2].GetTableWidth()+2))
               w = m_Table[2].GetTableWidth() + 2;


            // The height includes table 2's slot even when Label2Int leaves it off the applet.
            resize(w,y);

	    add(m_Table[0]);
            add(m_Table[1]);
            if (Label2Int==1)
              add(m_Table[2]);
        }catch(java.net.MalformedURLException e) {
            System.out.println("MalformedURLException " + e.getMessage());
        };


    }

    /**
     * Repaints the three tables rather than the applet itself; run calls it after every cycle, and
     * table 2 is repainted even when it was never added.
     */
    public void repaint()
    {
    	int i;

        for(i=0;i<3;i++){
            m_Table[i].repaint();
        }
    }

    /**
     * Calling start while a thread exists does nothing, so a second call does not start another
     * poller.
     */
    public void start(){
        if (thread == null) {
            thread = new Thread(this);
            thread.start();
        }

    }

    /**
     * Expects start to have set thread, since it is stopped without a null check; then the ",1"
     * request is sent to the server.
     */
    public void stop(){
        URLConnection Conn;
        DataInputStream dis1=null;

        thread.stop();
        thread = null;

        try {
            System.out.println("Stop");
            URL stopURL = new URL(getDocumentBase(),getParameter("DataPath")+",1");
            Conn=stopURL.openConnection();
            // Opening the input stream is what sends the request; the reply body is closed without
            // being read.
            dis1 =new DataInputStream(Conn.getInputStream());

            dis1.close();

        }catch(java.net.MalformedURLException e) {
        }
        catch(IOException e) {
            // Failures here are only logged, and a MalformedURLException is dropped silently.
            System.out.println("IOException " + e.getMessage());
        };


    }

    public void run() {
        URLConnection Conn;
        int i;
        int l;
        // ll starts at 2 and is zeroed together with FinishFlag, so the guard below stays true
        // until an end state is read; after that, each cycle only repaints and sleeps.
        int ll=2;  //for format status
        boolean FinishFlag=false;


        while(true){
            try {
            	if (!FinishFlag || ll!=0)
            	{

                     Conn=mURL.openConnection();
                     // Caching is off so every poll gets a fresh reply.
                     Conn.setUseCaches(false);

                     // The reader is closed at the end of each cycle, including when parsing
                     // throws.
                     try (BufferedReader dis3 =new BufferedReader(new InputStreamReader(Conn.getInputStream()))) {

                     // These loops run once with i = 0, so every value lands in row 0.
                     for(i=0;i<1;i++){
                        String ElementsStr1;
                        // The first line is the operation code: 1, 2 and 3 show formatting,
                        // copying and deleting, and any other number shows "No Process." and ends
                        // fetching. A missing line makes parseInt throw NumberFormatException,
                        // which skips the rest of this cycle.
                        ElementsStr1=dis3.readLine();
                        l=Integer.parseInt(ElementsStr1);
                        System.out.println("l="+l);

                        if(l==1){
                            m_Table[0].SetItem(i,1,"Formating...");
                        }
                        else if(l==2){
                            m_Table[0].SetItem(i,1,"Copying...");
                        }
                        else if(l==3){
                            m_Table[0].SetItem(i,1,"Deleting...");
                        }
                        else {
                            m_Table[0].SetItem(i,1,"No Process.");
                            ll=0;
                            FinishFlag=true;
                        }
                     }

                     for(i=0;i<1;i++){
                        String ElementsStr2;

                        // The second line is shown verbatim with "%" appended; e.g. "45" becomes
                        // "45%".
                        ElementsStr2=dis3.readLine();
                        System.out.println("s="+ElementsStr2);
                        m_Table[1].SetItem(i,1,ElementsStr2+"%");
                     }

                     for(i=0;i<1;i++){
                        int j1;
                        String ElementsStr3;

                        ElementsStr3=dis3.readLine();
                        j1=Integer.parseInt(ElementsStr3);
                        System.out.println("j1="+j1);


                        if((j1==131072)){
                            m_Table[2].SetItem(i,1,"Finish!!");
                            ll=0;
                            FinishFlag=true;
                        }
                        else if(j1==262144){
                            m_Table[2].SetItem(i,1,"Busy!!");
                        }
                        else if(j1==65537){
                            m_Table[2].SetItem(i,1,"Invalid drive name!!");
                            ll=0;
                            FinishFlag=true;
                        }
                        else if(j1==65538){
                            m_Table[2].SetItem(i,1,"The same filename had existed!!");
                            ll=0;
                            FinishFlag=true;
                        }else if(j1==65540){
                            m_Table[2].SetItem(i,1,"Cannot create any file in root area!!");
                            ll=0;
                            FinishFlag=true;
                        }else if(j1==65544){
                            m_Table[2].SetItem(i,1,"Disk Full!!");
                            ll=0;
                            FinishFlag=true;
                        }else if(j1==65552){
                            m_Table[2].SetItem(i,1,"Invalid directory name.");
                            ll=0;
                            FinishFlag=true;
                        }
                        else if(j1==65568){
                            m_Table[2].SetItem(i,1,"Cannot erase this directory due to some files had existed.");
                            ll=0;
                            FinishFlag=true;
                        }
                        else if(j1==65600){
                            m_Table[2].SetItem(i,1,"Some files had existed in directory!!");
                            ll=0;
                            FinishFlag=true;
                        }
                        else if(j1==65664){
                            m_Table[2].SetItem(i,1,"The same directory had existed!!");
                            ll=0;
                            FinishFlag=true;
                        }
                        else if(j1==65792){
                            m_Table[2].SetItem(i,1,"No such file or directory!!");
                            ll=0;
                            FinishFlag=true;
                        }
                        else if(j1==66560){
                            m_Table[2].SetItem(i,1,"No storage media!!");
                            ll=0;
                            FinishFlag=true;
                        }
                        else if(j1==67584){
                            m_Table[2].SetItem(i,1,"File system type doesn't match media size!!");
                            ll=0;
                            FinishFlag=true;
                        }
                        else if(j1==69632){
                            m_Table[2].SetItem(i,1,"Input error format!!");
                            ll=0;
                            FinishFlag=true;
                        }
                        else if(j1==73728){
                            m_Table[2].SetItem(i,1,"No format or no storage media!!");
                            ll=0;
                            FinishFlag=true;
                        }
                        else if(j1==81920){
                            m_Table[2].SetItem(i,1,"Filename is too long!!");
                            ll=0;
                            FinishFlag=true;
                        }
                        else if(j1==98304){
                            m_Table[2].SetItem(i,1,"Use error characters!!");
                            ll=0;
                            FinishFlag=true;
                        }
			
                        else {
			
                            m_Table[2].SetItem(i,1,"-");
                            ll=0;
                            FinishFlag=true;
                        }
                     }

                     }


                }
            }catch(IOException e) {
                System.out.println("IOException " + e.getMessage());
            }catch(NumberFormatException e) {
                System.out.println("NumberFormatException " + e.getMessage());
            };

            // Repaint and sleep happen every cycle, including after fetching has ended.
            repaint();

            try{
                Thread.currentThread().sleep(m_nTimeout);
            }catch(InterruptedException e){
            }
	    // In one-shot mode the thread suspends itself here after its first cycle.
	    if (m_bStop==true)
	       thread.suspend();
        } //while
    }
}
