/*
 * Polls a text resource, whose path is given by the DataPath parameter and resolved against the
 * page's URL, and plots one integer per line as a set of scrolling line charts. init reads the
 * applet parameters, sizes the per-line arrays, builds one LineChart per line on a shared XYaxis,
 * and lays out a control panel. The thread in run fetches values, passes each one to its
 * LineChart, and calls repaint; paint then draws the title, keys, scaled axes and segments. action
 * handles the control panel: the axis is rebuilt, the charts are reset and a new polling interval
 * takes effect only when Apply is pressed.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class MultipleLineChart2 extends Applet implements Runnable
{

	/* data member */
	Thread thread;
	int mDelay;
	String mFilename;
	String chartName;
    String titleName;
	URL mURL;
	
    int MaxRecord;
	int RecordNum;
	int minRecordTime;
    int time;
    int graphwidth, graphheight, oX, oY;
	int lineNum, portNum, slotNum, groupNum;
	String[] temp;
	String[] lineName;
	long[] utiliz;
	long[] dataValue;
	long[] current;
	long[] average;
	long[][] total;
	long Max;

    int counter;
	Font itemFont, dataFont, graphFont, timerFont;
	Color[] Cr = new Color[10];
	Color BgCr;
	int drawcounter	, xScales, yScales;
	LineChart[] LC;
	XYaxis XY;
	Panel[] panel;
	Button ApplyButton,yIncreaseButton,yDecreaseButton;
	Choice IntervalChoice, RecordNumChoice;
    boolean m_bStop;
    int m_nTimeout;

/* initial method */
	public void init()
	{
		super.init();
		try
		{
			mDelay=10000;
			// If this URL is malformed, the catch below skips the rest of init.
			mFilename=getParameter("DataPath");
			mURL=new URL(getDocumentBase(),mFilename);

			chartName=getParameter("ChartName");
			// These parameters must be present and numeric; parseInt throws NumberFormatException
			// otherwise, and only MalformedURLException is caught here.
			groupNum=Integer.parseInt(getParameter("GroupNum"));
			MaxRecord=Integer.parseInt(getParameter("NumRecord"));
  			graphwidth=Integer.parseInt(getParameter("GraphWidth"));
			graphheight=Integer.parseInt(getParameter("GraphHeight"));
			oX=Integer.parseInt(getParameter("OriginX"));
			oY=Integer.parseInt(getParameter("OriginY"));
			portNum=Integer.parseInt(getParameter("PortNum"));
			slotNum=Integer.parseInt(getParameter("SlotNum"));
			titleName=getParameter("TitleName");
			// lineNum sizes every per-line array below, and line i takes colour Cr[i], which is
			// set here for indices 0 to 8.
			lineNum=Integer.parseInt(getParameter("MaxLineNum"));

			itemFont = new Font("Arial", Font.BOLD, 15);
			dataFont = new Font("TimesNewRoman", Font.PLAIN, 15);
			graphFont = new Font("TimesNewRoman", Font.PLAIN, 12);
			timerFont = new Font("TimesNewRoman", Font.ITALIC, 12);
			BgCr=new Color(85,85,85);
			Cr[3]=new Color(0,225,0);
			Cr[2]=new Color(255,0,102);
			Cr[1]=new Color(64, 228, 242);
			Cr[0]=new Color(255,204,0);
			Cr[4]=new Color(204,153,255);
			Cr[6]=new Color(247,123,0);
			Cr[5]=new Color(218,253,179);
			Cr[7]=new Color(255,153,153);
			Cr[8]=new Color(51,204,255);
			setBackground(BgCr);

			temp = new String[lineNum];
			utiliz = new long[lineNum];
			dataValue = new long[lineNum];
			total = new long [lineNum][2];
			current = new long[lineNum];
			average = new long[lineNum];
			lineName = new String[lineNum];
			LC = new LineChart[lineNum];

			// Max starts at 1000, but UpdateMax resets it to initialMax once drawcounter reaches
			// 1.
			Max=1000;
			drawcounter = 0;
			xScales =40;
            yScales =10;
            RecordNum =MaxRecord;
            XY = new XYaxis(oX, oY, graphwidth, graphheight, RecordNum);

			for(int i=0;i<lineNum;i++)
			{
				// Line parameters are numbered from 1, so LC[0] takes "Line1".
				String s = Integer.toString(i+1);
				lineName[i]=getParameter("Line"+s);
		    	LC[i] = new LineChart(XY, RecordNum, Cr[i], lineName[i]);
			}

	setLayout(new BorderLayout());
	Panel panel = new Panel();
	// Six or fewer lines use a 2-by-7 grid; with six lines, 4 controls, 2 blanks, Apply, the label
	// and 6 checkboxes fill all 14 cells.
	if (lineNum<=6)
	panel.setLayout(new GridLayout(2,7,1,2));
	else
	panel.setLayout(new GridLayout(3,5,1,2));
	panel.setBackground(Color.white);
	Label Item = new Label("Show/Hide", Label.CENTER);
	Label IntervalItem = new Label("Time Interval", Label.CENTER);
	IntervalChoice = new Choice();
	Label RecordItem = new Label("Record Number", Label.CENTER);
	RecordNumChoice= new Choice();
	ApplyButton = new Button("Apply");

	// Entries run from "1s" to "60s", so a selected index plus one gives seconds.
	for (int i=0;i<60;i++)
	{
       IntervalChoice.addItem((i+1)+"s");
	}

	RecordNumChoice.addItem("200");
	RecordNumChoice.addItem("130");
	RecordNumChoice.addItem("100");
	RecordNumChoice.addItem("80");
	RecordNumChoice.addItem("50");
	RecordNumChoice.addItem("40");
	RecordNumChoice.addItem("25");
	RecordNumChoice.addItem("20");

	panel.add(IntervalItem);
	panel.add(IntervalChoice);
	panel.add(RecordItem);
	panel.add(RecordNumChoice);

	if (lineNum<=6)
	{
	   if (lineNum==6) for (int i=0;i<2;i++)panel.add(new Label(" "));
	   if (lineNum==5) panel.add(new Label(" "));
	   panel.add(ApplyButton);
	   panel.add(Item);
	   for(int i=0;i<lineNum;i++)
	   {
	   panel.add(LC[i].lineKey.HideCheckbox);
	   }
	   if (lineNum==2) panel.add(new Label(" "));
	   if (lineNum==1) for (int i=0;i<2;i++)panel.add(new Label(" "));
	}
	else
	{
	   panel.add(ApplyButton);
	   panel.add(Item);
	   for(int i=0;i<lineNum;i++)
	   {
	   panel.add(LC[i].lineKey.HideCheckbox);
	   // A blank follows every fourth checkbox except the last; with eight lines, 6 controls plus
	   // 8 checkboxes plus one blank fill the 15 cells.
	   if (((i%4)==3)&&(i!=(lineNum-1))) panel.add(new Label(" "));
	   }
	}
	add("South", panel);
        m_nTimeout = 1000;
        m_bStop = true;
        time=1;
	int timeInterval=0;
	timeInterval=time;
	m_bStop=false;
	if (timeInterval==255)
	{
	  timeInterval=1;
	  m_bStop=true;
	}
	// With time fixed at 1 here, polling starts every 1000 ms.
	m_nTimeout = timeInterval * 1000;
		}catch (MalformedURLException e)
		{
			System.out.println("MalformedURLException "+e.getMessage());
		}
	}

	public void update(Graphics g){
		g.setColor(BgCr);
		// Only a fixed 600-by-450 area is cleared before painting.
		g.clearRect(0,0,600,450);
		paint(g);
	}

	long initialMax()
    {
      // Utilization charts, detected by chart name or a first line named Rx_Util, start at 100;
      // all others start at 5000.
      if(chartName.equals("Utilization") || lineName[0].equals("Rx_Util")) return 100;
      else return 5000;
    }

	long UpdateMax()
    {
		// drawcounter 0 returns a fixed 10 or 1000 without touching Max; 1 resets Max; later
		// values only raise Max to the largest MaxValue of any line, e.g. Max 100 and a line peak
		// of 140 give 140, which is kept.
		switch(drawcounter)
        {
            case 0 :
            if(chartName.equals("Utilization") || lineName[0].equals("Rx_Util"))  return 10;
            else return 1000;

            case 1 : Max = initialMax(); return (Max);

            default : for(int i =0;i<lineNum;i++)
								{
								if (LC[i].MaxValue() > Max)
								Max = LC[i].MaxValue();
								}
					return Max;
        }
    }

    /* paint part */
    public void paint(Graphics g)
	{
		/* Title*/
		drawcounter = LC[0].counter;
		g.setColor(new Color(40, 180, 148));
		g.setFont(itemFont);
        g.drawString(""
			+chartName+" of Group "+groupNum+" ", oX+graphwidth/4, oY-graphheight-25);

        //Print Key Color Tri Text
     	g.setFont(graphFont);
     	g.clearRect(oX+graphwidth+95,oY-graphheight, 55, graphheight);
		for (int i=0; i<lineNum; i++)
		{
		  if(chartName.equals("Utilization") || lineName[0].equals("Rx_Util"))
		  LC[i].ShowKey3(g, oX+graphwidth+30, oY-graphheight+i*2*15, 15);
		  else LC[i].ShowKey(g, oX+graphwidth+30, oY-graphheight+i*2*15, 15);
		}

     	//Scale chart according to the max value
     	for (int i=0; i<lineNum; i++)
     	{
     		// The first UpdateMax call compares every line, so later calls in the same paint
     		// return the same value.
     		LC[i].scaleYOfLongData(UpdateMax());
     		// Hidden lines have lineColor set to BgCr by action, so they get no note and no
     		// segments.
     		if (LC[i].lineColor != BgCr)
     		LC[i].ShowTriNoteOfLongData(g, oX+graphwidth+2, UpdateMax());
     	}

      //Draw the frame of a chart
		LC[0].drawXY(g,Color.black, Color.white);
		LC[0].drawX(g, xScales, new Color(100,100,100));
		LC[0].drawY(g, UpdateMax(), yScales, new Color(100,100,100), Color.white, "Utilization");

        //Update and draw Timer
     	g.setFont(timerFont);
 	 	LC[0].showTimer(g);

		// Caps the drawn segments at RecordNum, which can shrink through the record choice.
		if (drawcounter >=RecordNum) drawcounter=RecordNum;
      	//draw chart
     	if (drawcounter != 0)
     	{
     		for(int j=0; j<drawcounter; j++)
			{
				for(int i=0;i<lineNum;i++)
				if (LC[i].lineColor != BgCr)
					LC[i].drawSegments(g, j);
			}
		}
	}

	/* runable*/
	public void start()
	{
		// A thread is created only when none exists; stop clears the field so a later start makes
		// a new one.
		if (thread == null)
		{
			thread = new Thread(this);
			thread.start();
		}
    }

	public void stop()
	{
		if(thread!= null)
		{
						thread.stop();
			thread=null;
		}
	}

	public void run()
	{
        	while(true)
        	{
			try
			{
				URLConnection con=mURL.openConnection();
				// Turning off caches makes each poll fetch current values.
				con.setUseCaches(false);
				try (DataInputStream lsi = new DataInputStream(con.getInputStream()))
				{
				// The resource needs at least lineNum numeric lines; a missing line gives null,
				// and parseLong(null) throws NumberFormatException, so that round adds no data.
				for(int i=0;i<lineNum;i++)
                {
					temp[i] = lsi.readLine();
							utiliz[i] = Long.parseLong(temp[i]);
							dataValue[i] = utiliz[i];
                }
				}
			    // counter advances only after every line was read.
			    counter++;
				for(int i =0;i<lineNum;i++)
				{
					// Every chart gets its new value in the same round, so all lines stay in step;
					// only LC[0] tracks the timer.
					LC[i].shiftDataForward();
					LC[i].getData(dataValue[i]);
				}
				LC[0].getTimer();
				LC[0].shiftTimer();
			}
			catch (IOException ie)
			{
				System.out.println("IOException "+ie.getMessage());
			}
			catch (NumberFormatException ne)
			{
				System.out.println("NumberFormatException "+ne.getMessage());
			}
            		// Repaints even after a failed read, redrawing the previous data.
            		repaint();
			try {
             		// m_nTimeout is the polling period in milliseconds, replaced on Apply.
             		Thread.sleep(m_nTimeout);
        		} catch(InterruptedException ie){}
			// m_bStop is false after init, so the loop keeps polling.
			if (m_bStop){
            		thread.suspend();
        		}
		}
	}

	public boolean action(Event e, Object arg)
	{
		// Decides which control fired by comparing arg with each Choice's current selection; any
		// other event that is not Apply is treated as a checkbox toggle.
		if(IntervalChoice.getSelectedItem().equals(arg))
		time = IntervalChoice.getSelectedIndex()+1;
		else if(RecordNumChoice.getSelectedItem().equals(arg))
		{
			// RecordNum changes here and affects the paint cap at once, but the axis is rebuilt
			// only on Apply.
			if (RecordNumChoice.getSelectedItem()=="200") RecordNum=200;
			if (RecordNumChoice.getSelectedItem()=="130") RecordNum=130;
			if (RecordNumChoice.getSelectedItem()=="100") RecordNum=100;
			if (RecordNumChoice.getSelectedItem()=="80") RecordNum=80;
			if (RecordNumChoice.getSelectedItem()=="50") RecordNum=50;
			if (RecordNumChoice.getSelectedItem()=="40") RecordNum=40;
			if (RecordNumChoice.getSelectedItem()=="25") RecordNum=25;
			if (RecordNumChoice.getSelectedItem()=="20") RecordNum=20;
		}      else if("Apply".equals(arg))
		{
			// xScales is RecordNum divided by 5, e.g. 130 gives 26 and 25 gives 5.
			if (RecordNumChoice.getSelectedItem()=="200") xScales=40;
			if (RecordNumChoice.getSelectedItem()=="130") xScales=26;
			if (RecordNumChoice.getSelectedItem()=="100") xScales=20;
			if (RecordNumChoice.getSelectedItem()=="80") xScales=16;
			if (RecordNumChoice.getSelectedItem()=="50") xScales=10;
			if (RecordNumChoice.getSelectedItem()=="40") xScales=8;
			if (RecordNumChoice.getSelectedItem()=="25") xScales=5;
			if (RecordNumChoice.getSelectedItem()=="20") xScales=4;
			// A new axis with the current RecordNum is built and every chart is reset onto it.
			XY = new XYaxis(oX, oY, graphwidth, graphheight, RecordNum);
			for(int i=0;i<lineNum;i++)
			{
				LC[i].reset(XY, RecordNum);

			}
            		// E.g. "5s" is index 4, so time is 5 and the period 5000 ms, used from the
            		// next sleep on.
            		m_nTimeout = time * 1000;
		}
		else
		for(int i=0;i<lineNum;i++)
		{
  		// An unchecked box hides its line by drawing it in the background colour; checking it
  		// restores Cr[i].
  		if (LC[i].lineKey.HideCheckbox.getState()==false)
  		LC[i].lineColor= BgCr;
		else LC[i].lineColor=Cr[i];
		}


		// Returning false reports the event as unhandled, so AWT passes it on.
		return false;
	}
}
