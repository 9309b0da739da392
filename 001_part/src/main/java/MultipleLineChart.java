/*
 * Displays a live multi-line chart applet that polls a text resource and plots one value per line
 * over time. init reads layout and line names from applet parameters and builds one LineChart per
 * line, all sharing a single XYaxis. It also builds a control panel for interval, record count and
 * per-line visibility. A background thread reads one number per line from the URL each second and
 * pushes it into each chart, then requests a repaint once the chosen interval has elapsed. paint
 * rescales the Y axis to the running maximum and draws keys, axes, the timer and the stored
 * segments. action changes the visible lines at once, while new interval and record-count choices
 * take effect only on Apply.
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
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class MultipleLineChart extends Applet implements Runnable
{
	Thread thread;
	int mDelay;
    String mFilename;
	String chartName,titleName,unitName;
	URL mURL;
	int MaxRecord,RecordNum,minRecordTime,time,timerCount,applyIndex;
	int graphwidth,graphheight,oX,oY,lineNum,portNum,slotNum;
	String temp[],lineName[];
	/**
	 * Per-line buffers indexed 0..lineNum-1; run fills utiliz and dataValue from the file on each
	 * poll.
	 */
	long utiliz[],dataValue[],current[],average[],total[][];
	long Max;
	int counter;
	Font itemFont,dataFont,graphFont,timerFont;
	/**
	 * Palette indexed by line number: line i is drawn in Cr[i], and hiding a line swaps its colour
	 * for BgCr.
	 */
	Color Cr[]=new Color[21];
	Color BgCr;
	int drawcounter;
	int xScales,yScales;
	
	LineChart LC[];
	XYaxis XY;
	Panel[] panel;
	Button ApplyButton,yIncreaseButton,yDecreaseButton;
	Choice IntervalChoice,RecordNumChoice;
	boolean m_bStop;
	int m_nTimeout;
	
   public void init(){
    	super.init();
		try
		{
			mDelay = 10000;
			mFilename = getParameter("DataPath");
			// The data path is resolved relative to the page that hosts the applet.
			mURL = new URL( getDocumentBase(), mFilename );
			chartName=getParameter("ChartName");
			unitName=getParameter("unitName");
			MaxRecord=Integer.parseInt(getParameter("NumRecord"));
			graphwidth=Integer.parseInt(getParameter("GraphWidth"));
			graphheight=Integer.parseInt(getParameter("GraphHeight"));
			oX=Integer.parseInt(getParameter("OriginX"));
			oY=Integer.parseInt(getParameter("OriginY"));
			titleName=getParameter("TitleName");
			lineNum=Integer.parseInt(getParameter("MaxLineNum"));
			
			itemFont=new Font("Arial",Font.BOLD,15);
			dataFont=new Font("TimesNewRoman",Font.PLAIN,15);
			graphFont=new Font("TimesNewRoman",Font.PLAIN,12);
			timerFont=new Font("TimesNewRoman",Font.ITALIC,12);
			BgCr=new Color (85, 85, 85);	//dark grey
			Cr[3]=new Color(0,225,0);	//green
			Cr[2]=new Color(255,0,102);	//pinkish red
			Cr[1]=new Color(64,228,242); //blue
			Cr[0]=new Color(255,204,0);	//yellow1 
			Cr[4]=new Color(204,153,255); //purple
			Cr[6]=new Color(247,123,0);	//orange1
			Cr[5]=new Color(218,253,179);	//light green
			Cr[7]=new Color(255,153,153);	//light red
			Cr[8]=new Color(168,187,100); //olive green
			Cr[9]=new Color(169,189,243); //light blue
			Cr[10]=new Color(255,0,255); //pink
			Cr[11]=new Color(0,255,255);	//cyan
			Cr[12]=new Color(208,149,68);	//yellow2
			Cr[13]=new Color(255,120,243); // light purple 2
			Cr[14]=new Color(12,240,128);//green2
			Cr[15]=new Color(148,110,243);	//blue2
			Cr[16]=new Color(147,65,32);	//red2
			Cr[17]=new Color(120,64,250);	//deep purple2
			Cr[18]=new Color(36,79,158);	//blue3
			Cr[19]=new Color(147,161,220);	//light blue2
			Cr[20]=new Color(200,240,64);	//yellow green
			setBackground(BgCr);
			
			temp=new String[lineNum];
			utiliz=new long[lineNum];
			dataValue=new long[lineNum];
			total=new long[lineNum][2];
			current=new long[lineNum];
			average=new long[lineNum];
			lineName=new String[lineNum];
			LC=new LineChart[lineNum];
			Max=1000;
			drawcounter=0;
			xScales=40;yScales=10;
			// The chart starts with the NumRecord parameter as its point count until the user
			// applies a choice from RecordNumChoice.
			RecordNum=MaxRecord;	
			XY=new XYaxis(oX,oY,graphwidth,graphheight,RecordNum);
			for(int i=0;i<lineNum;i++)
			{
				String s = Integer. toString(i+1);
				lineName[i]=getParameter("Line"+s);
				// Parameters are named Line1, Line2, ... so index i reads "Line"+(i+1).
				LC[i]=new LineChart(XY,RecordNum,Cr[i],lineName[i]);
			}
				
			//1. create button and add to panel at South of MainFrame
			setLayout(new BorderLayout());
			Panel pButton=new Panel();
			if(lineNum<=6)
				pButton.setLayout(new GridLayout(2,7,1,2));
			else
			{
				int rowno;
				// Rows needed for checkboxes at six per row, rounded up: 13 lines gives 13/6+1 = 3
				// rows, and the grid gets 3+1 = 4 rows, the extra one holding the choices and
				// Apply.
				if(lineNum%6!=0){
					rowno= lineNum/6+1;
				}
				else{
					rowno=lineNum/6;
				}
				pButton.setLayout(new GridLayout(rowno+1,7,1,2));
			}
			pButton.setBackground(Color.white);		
			Label label=new Label("Show/Hide",Label.CENTER);
			Label label1=new Label("Time Interval",Label.CENTER);
			IntervalChoice=new Choice();
			Label label2=new Label("Record Number",Label.CENTER);
			RecordNumChoice=new Choice();
			ApplyButton=new Button("Apply");			
					
			for(int i=0;i<60;i++)
				IntervalChoice.addItem(1+i+"s");	
			RecordNumChoice.addItem("200");
			RecordNumChoice.addItem("130");
			RecordNumChoice.addItem("100");
			RecordNumChoice.addItem("80");
			RecordNumChoice.addItem("50");
			RecordNumChoice.addItem("40");
			RecordNumChoice.addItem("25");
			RecordNumChoice.addItem("20");
									
			pButton.add(label1);
			pButton.add(IntervalChoice);
			pButton.add(label2);
			pButton.add(RecordNumChoice);			
									
			// Each layout branch fills cells in grid order. With more than 5 lines the first row
			// is two labels, two choices, two blanks and Apply, which makes exactly 7 cells, and
			// each later row is a label plus 6 checkbox-or-blank cells.
			if(lineNum<=4)
			{			
				pButton.add(ApplyButton);
				pButton.add(label);
				for(int i=0;i<lineNum;i++)
					pButton.add(LC[i].lineKey.HideCheckbox);
				for(int i=0;i<4-lineNum;i++)
					pButton.add(new Label(" "));
			}
			else if(lineNum==5)
			{
				pButton.add(new Label(" "));
				pButton.add(ApplyButton);
				pButton.add(label);
				for(int i=0;i<lineNum;i++)
					pButton.add(LC[i].lineKey.HideCheckbox);
			}
			else
			{
				pButton.add(new Label(" "));
				pButton.add(new Label(" "));
				pButton.add(ApplyButton);
				int rowsofCheckbox=0;
				if(lineNum%6!=0){
					rowsofCheckbox= lineNum/6+1;
				}
				else{
					rowsofCheckbox=lineNum/6;
				}				
								
				for(int i=0;i<rowsofCheckbox;i++)
				{
					if(i==0)
						pButton.add(label);
					else
						pButton.add(new Label(" "));
					for(int j=0;j<6;j++)
					{
						if(i*6+j<lineNum)
							pButton.add(LC[i*6+j].lineKey.HideCheckbox);
						else
							pButton.add(new Label(" "));
					}
				}
									
			}//else						
			add("South",pButton);
			
			m_nTimeout = 1000;
			// Works out to m_bStop false and m_nTimeout 1000 because time is 1, so the chart
			// repaints every second until Apply sets a new interval.
			m_bStop = true;
			time=1;
			int nTime = time;
			m_bStop = false;
			if (nTime == 255){
						nTime = 1;
						m_bStop = true;
			}
			m_nTimeout = (nTime) * 1000;  					
		}	//try over
		catch (MalformedURLException e)
		{
			System.out.println("MalformedURLException " + e.getMessage() );
		}	
    }
   
	public void update(Graphics g)
	{
		// Clears the background before painting so old segments and labels do not remain under the
		// new frame.
		g.setColor(BgCr);
		g.clearRect(0,0,600,450);
		paint(g);
	}
	
	long initialMax()
	{
		if(lineName[0].equals("Utilization"))
			return 100;
		else
			return 1000;
	}
	
	/**
	 * Returns the Y-axis maximum for the current sample count. With no samples yet it returns the
	 * default without storing it, and at one sample it resets Max to that default. After that Max
	 * only grows to the largest value any chart's MaxValue reports, so a spike keeps the scale
	 * raised.
	 */
	long UpdateMax()					
	{					
		switch(drawcounter)
		{
			case 0:
				if(lineName[0].equals("Utilization"))
					return 100;
				else
					return 1000;
						
			case 1:		
				Max=initialMax();				
				return Max;
					
			default:				
				for(int i=0;i<lineNum;i++){
					if(LC[i].MaxValue()> Max)
						Max=LC[i].MaxValue();
				}						
				return Max;
		}//switch over		
	}//method Max over
	
	public void paint(Graphics g)
	{		
		// The first chart's counter decides how many segments are drawn; every line is assumed to
		// hold the same number of samples.
		drawcounter=LC[0].counter;
			
		g.setColor(new Color(40,180,148));	//title color
		g.setFont(itemFont);
		g.drawString(chartName,oX+graphwidth/4,oY-graphheight-25);
		g.setFont(graphFont);

		//clear part of Key area
		g.clearRect(oX+graphwidth+95,oY-graphheight,55,graphheight);
			
		//draw up part of Key
		if((!chartName.equals("Utilization"))&&(!lineName[0].equals("Utilization")))
		{				
			// More than 8 keys are packed 22 pixels apart starting 20 pixels higher; otherwise
			// they are spaced 30 pixels apart from the top of the graph.
			if(lineNum>8){
				for( int i=0;i<lineNum;i++)
					LC[i].ShowKey( g,oX+graphwidth+30,oY-graphheight-20+i*22,15);
			}
			else{
				for( int i=0;i<lineNum;i++)
					LC[i].ShowKey( g,oX+graphwidth+30,oY-graphheight+i*30,15);
			}
		}	
		else{					
			if(lineNum>8){
				for( int i=0;i<lineNum;i++)
					LC[i].ShowKey3( g,oX+graphwidth+30,oY-graphheight-20+i*22,15);
			}
			else{
				for( int i=0;i<lineNum;i++)
					LC[i].ShowKey3( g,oX+graphwidth+30,oY-graphheight+i*30,15);
			}
		}//else
							
		for(int i=0;i<lineNum;i++)
		{		
			//updata Max and scalaYOfLongData instance variable
			LC[i].scaleYOfLongData(UpdateMax());
					
			// Hidden lines have BgCr as their colour (set in action), so this reference test skips
			// their markers and, below, their segments.
			if(LC[i].lineColor!=BgCr){
				LC[i].ShowTriNoteOfLongData(g,oX+graphwidth+2,UpdateMax());
			}
		}		
		
		LC[0].drawXY(g,Color.black,Color.white);
		
		LC[0].drawX(g,xScales,new Color(100,100,100));
		LC[0].drawY2(g,UpdateMax(),yScales,new Color(100,100,100),Color.white,unitName);
			
		//show Timer label
		g.setFont(timerFont);
		LC[0].showTimer(g);
				
		// The sample count is capped at the point capacity, so at most RecordNum segments per line
		// are drawn.
		if(drawcounter>=RecordNum)
			drawcounter=RecordNum;
		
		if(drawcounter!=0){
			for(int i=0;i<drawcounter;i++)
			{
				for(int j=0;j<lineNum;j++){			
					if(LC[j].lineColor!=BgCr){
						LC[j].drawSegments(g,i);
					}
				}				
			}
		}				
	} 

	public void start()
	{
		if( thread == null )
		{
			// start only creates a thread when none exists; stop clears the field so a later start
			// can create a new one.
			thread = new Thread( this );
			thread.start();
		}		
	}//start over
	
	public void stop()
	{
		if( thread != null )
		{
			thread.stop();
		 	thread = null;
		}
	}//stop over
	
	public void run()	//thread run
    {
    	while(true)
       	{
			try
			{
				URLConnection urlConn =mURL.openConnection();
				urlConn.setUseCaches( false );
 				InputStreamReader isReader =new InputStreamReader( urlConn.getInputStream() );
				try (BufferedReader textReader =new BufferedReader( isReader ))
				{
													
				// Expects one numeric line per chart, in the same order as the Line parameters. A
				// parse or read failure skips the rest of this poll, so no data is shifted in that
				// cycle.
				for(int i=0;i<lineNum;i++)	//read File
				{
					temp[i]=textReader.readLine();
					utiliz[i] = Long.parseLong(temp[i]);
					dataValue[i]=utiliz[i];
				}
				}
				// counter and the chart data advance only after all lines were read successfully.
				counter++;	
				for(int i=0;i<lineNum;i++)
				{
					LC[i].shiftDataForward();
					LC[i].getData(dataValue[i]);				
				}		
				LC[0].getTimer();
				LC[0].shiftTimer();							
			}//try over
			catch (IOException e)
			{
				System.out.println("IOException " + e.getMessage() );
			}		
			catch (NumberFormatException e)
			{
				System.out.println("NumberFormatException " + e.getMessage() );
			}
			
			// Each pass adds 1000 to match the one-second sleep. With a 5s interval, m_nTimeout is
			// 5000 and a repaint happens on every fifth pass.
			timerCount +=1000;
			// After Apply the window restarts from zero and the reset charts are repainted at once
			// instead of waiting for the timer.
			if(applyIndex==1)//user apply its own record number
			{				
				timerCount=0;
				applyIndex=0;
				repaint();		
			}				
			if(timerCount==m_nTimeout)
			{
				timerCount=0;
				repaint();		
			}
			
			try
			{
				Thread.sleep(1000);//1 second delay
			}
			catch (InterruptedException e)
			{};
			
			// The thread suspends itself only when m_bStop is set.
			if( m_bStop )thread.suspend();
		}//while over		
	} //run over
	
	public boolean action(Event e,Object what)
	{
		if(IntervalChoice.getSelectedItem().equals(what))
		{
			// Index 0 is "1s", so time holds seconds; it is applied to m_nTimeout only when Apply
			// is pressed.
			time=1+ IntervalChoice.getSelectedIndex();
		}
		else if (RecordNumChoice.getSelectedItem().equals(what))
		{
			if(RecordNumChoice.getSelectedItem()=="200") RecordNum = 200;
			if(RecordNumChoice.getSelectedItem()=="130") RecordNum = 130;
			if(RecordNumChoice.getSelectedItem()=="100") RecordNum = 100;
			if(RecordNumChoice.getSelectedItem()=="80") RecordNum = 80;
			if(RecordNumChoice.getSelectedItem()=="50") RecordNum = 50;
			if(RecordNumChoice.getSelectedItem()=="40") RecordNum = 40;	
			if(RecordNumChoice.getSelectedItem()=="25") RecordNum = 25;
			if(RecordNumChoice.getSelectedItem()=="20") RecordNum = 20;
		}
		else if("Apply".equals(what))
		{			
			// X-axis ticks equal RecordNum/5, for example 200 records gives 40 ticks and 20
			// records gives 4.
			if(RecordNumChoice.getSelectedItem()=="200") xScales = 40;
			if(RecordNumChoice.getSelectedItem()=="130") xScales = 26;
			if(RecordNumChoice.getSelectedItem()=="100") xScales = 20;
			if(RecordNumChoice.getSelectedItem()=="80") xScales = 16;
			if(RecordNumChoice.getSelectedItem()=="50") xScales = 10;
			if(RecordNumChoice.getSelectedItem()=="40") xScales = 8;
			if(RecordNumChoice.getSelectedItem()=="25") xScales = 5;
			if(RecordNumChoice.getSelectedItem()=="20") xScales = 4;
				
			// A new axis is built for the chosen record count, and every chart is reset onto it so
			// they keep sharing one axis.
			XY=new XYaxis(oX,oY,graphwidth,graphheight,RecordNum);
			for(int i=0;i<lineNum;i++)
				LC[i].reset(XY,RecordNum);
							
			m_nTimeout = time * 1000;  
			applyIndex=1;
						
		}
		else
		{
					
			// Any other event, such as a checkbox toggle, recomputes the visibility of every line
			// from its checkbox; the change appears on the next repaint.
			for(int i=0;i<lineNum;i++)
			{
				if (LC[i].lineKey.HideCheckbox.getState() == false)
					LC[i].lineColor = BgCr;
				else
					LC[i].lineColor = Cr[i];
			}
		}
		// Returning false leaves the event unhandled, so AWT still passes it on to the parent
		// container.
		return false;
	}//action over
	
} 	//class MultipleLineChart over
