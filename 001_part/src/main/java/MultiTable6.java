/*
 * Shows a grid of numeric tables in an applet and refreshes them from a text resource on a timer.
 * init reads the table count, sizes and row and column names from applet parameters, builds one
 * Table per index and lays their cell labels into a GridBag panel under a control bar. A thread
 * created in start keeps reading values from the DataPath URL into dataValue, scales them by time,
 * and calls repaint. paint then hands fonts, colours and the fresh values to each Table. Pressing
 * OK changes the interval and scale used by later cycles and resets every table.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class MultiTable6 extends Applet implements Runnable
{
 int time;                           //刷新时间间隔(秒),同时作为数据的倍数
 int mDelay,counter;                  //以毫秒为单位
 int majorTable,minRecordTime;        //majorTable是主表号
 int portNum,slotNum,tableNum,rowNum,columNum;
 int[] RowNum,ColumNum,h;
 String[][] RowName,ColumName;        //String 类型的行名，列名
 String[][][] temp;                   //网页的参数DataPath所读出的数据
 long[][][] dataValue ,total;        //测量所得数据，统计的数据
 Table[] T;
 Thread thread;
 Panel[] panel;
 Panel controlPanel,tablePanel;
 Choice IntervalChoice;
 Button OkButton;
 
 Font itemFont,dataFont,graphFont,timerFont; 
 Font titleFont,rowFont,columFont,dataFont1,dataFont2;
 Color BgCr,titleBgCr,titleFgCr,rowBgCr,rowFgCr,columBgCr,columFgCr,dataBgCr1,dataFgCr1,dataBgCr2,dataFgCr2;
 Color[] Cr=new Color[10];
 
 long[][] current;                   //当前数据
 long[][] average;                   //平均值
 long[][] peak;                      //最大值
 boolean m_bStop;
 int m_nTimeout;
 URL mURL;
 String mFilename;
 
 public void init()
 {
   super.init();
   try{
	   mDelay=10000;
	   mFilename=getParameter("DataPath");
	   //构造完整的URL
	   mURL = new URL(getDocumentBase(),mFilename);
       majorTable=Integer.parseInt(getParameter("MajorTable")); 
	   //显示第几个Port
       portNum=Integer.parseInt(getParameter("PortNum"));
       slotNum=Integer.parseInt(getParameter("SlotNum"));
	   //共有几个表格需要显示
       tableNum=Integer.parseInt(getParameter("TableNum"));
	   //设置字体大小及其颜色
       itemFont=new Font("Arial",Font.BOLD,15);
       dataFont=new Font("TimesNewRoman",Font.PLAIN,15);
       graphFont=new Font("TimesNewRoman",Font.PLAIN,12);
       timerFont=new Font("TimesNewRoman",Font.ITALIC,12);
       
       BgCr=new Color(85,85,85);//灰-背景
	   //表格数据区字体颜色
       Cr[0]=new Color(218,253,179);
       Cr[1]=new Color(255,153,153);
       Cr[2]=new Color(51,204,255);
       Cr[3]=new Color(0,225,0);
       Cr[4]=new Color(255,0,102);
       Cr[5]=new Color(255,204,0);
       Cr[6]=new Color(204,153,255);
       Cr[7]=new Color(247,123,0);
	   Cr[8]=new Color(51,204,255);
       
	   setBackground(BgCr);
	   setLayout(new BorderLayout(0,15)); 
	   GridBagLayout gbag=new GridBagLayout(); 
	   GridBagConstraints gc=new GridBagConstraints(); 
	   //Fill the component horizontally and vertically
	   gc.fill=GridBagConstraints.BOTH;  
	   gc.gridx=0;
	   gc.gridy=0;  
	   gc.insets=new Insets(10,20,5,20); 
	   
	   tablePanel=new Panel(); 
	   tablePanel.setLayout(gbag);  
	   controlPanel=new Panel();  
	   controlPanel.setLayout(new FlowLayout(FlowLayout.CENTER));  
	   panel=new Panel[tableNum];   
	   temp=new String[tableNum][][];    
	   dataValue=new long[tableNum][][];           
	   total=new long[tableNum][][];       
	   RowName=new String[tableNum][];     
	   ColumName=new String[tableNum][]; 
	   T=new Table[tableNum];  
	   RowNum=new int[tableNum];   
	   ColumNum=new int[tableNum];
	   
	   current=new long[tableNum][];       
	   average=new long[tableNum][];       
	   peak=new long[tableNum][];      
	   
	   for(int i=0;i<tableNum;i++)
	   {
		String tableIndex=Integer.toString(i);
		RowNum[i]=Integer.parseInt(getParameter("Table"+tableIndex+"RowNum"));
		// Every table takes its column count from the one ColumNum parameter; only the row count
		// is per table, as in Table0RowNum.
		ColumNum[i]=Integer.parseInt(getParameter("ColumNum"));
		
		rowNum=RowNum[i];
		columNum=ColumNum[i];

		RowName[i]=new String[rowNum];
		ColumName[i]=new String[columNum];

		temp[i]=new String[rowNum][columNum];
		dataValue[i]=new long[rowNum][columNum];
		current[i]=new long[rowNum];
		total[i]=new long[rowNum][columNum];  
		average[i]=new long[rowNum];
		peak[i]=new long[rowNum];
		
		for(int j=0;j<rowNum;j++)
		{
		  String rowIndex=Integer.toString(j);
		  RowName[i][j]=getParameter("Table"+tableIndex+"Row"+rowIndex);
		  current[i][j]=0;
		  average[i][j]=0;
		  peak[i][j]=0;
		  for(int k=0;k<columNum;k++)
		  {
			String columIndex=Integer.toString(k);
			// Column names are keyed by table index then column index with no separator, so table
			// 1, column 2 reads Colum12; the inner loop writes the same names again for each row.
			ColumName[i][k]=getParameter("Colum"+tableIndex+columIndex);
			dataValue[i][j][k]=0;
			total[i][j][k]=0;
		  }
		}
	
		//此处对T[i]调用了class Table 的构造函数 
		T[i]=new Table(i,rowNum,columNum,RowName[i],ColumName[i]);
	   }
	 
	   Label lab1=new Label("Packet Analysis of Port "+portNum+" ");
	   lab1.setForeground(new Color(241,238,167));
	   lab1.setFont(new Font("Arial",Font.BOLD,15));
	   Label lab2=new Label("Packet Analysis of Port "+portNum+" --- Slot "+slotNum+" ");
	   lab2.setForeground(new Color(241,238,167));
	   lab2.setFont(new Font("Arial",Font.BOLD,15));
	   Label lab3=new Label("Time Interval",Label.CENTER);
	   lab3.setForeground(new Color(241,238,167));
	   OkButton=new Button("OK");
	   IntervalChoice=new Choice();
	   // Offers 1s to 60s; action turns the selected index plus one into the interval.
	   for(int l=0;l<60;l++){
	     IntervalChoice.addItem(l+1+"s");
	   }
	   if(slotNum==0)
		   controlPanel.add(lab1);
	   else
		   controlPanel.add(lab2);
	   controlPanel.add(lab3);
	   controlPanel.add(IntervalChoice);
	   controlPanel.add(OkButton);   
	    
	   controlPanel.setBackground(BgCr);
	
	   for(int i=0;i<tableNum;i++)
	   {
	     rowNum=RowNum[i];
		 columNum=ColumNum[i];

		 // Tables with more than two columns span a whole GridBag row; narrower ones go two to a
		 // row.
		 if(columNum>2)
		 {
		   panel[i]=new Panel();
		   panel[i].setLayout(new GridLayout(rowNum,columNum,2,2));
		   gc.gridy=i;
		   gc.gridwidth=GridBagConstraints.REMAINDER;//占满本行剩余部分
		   gc.weightx=1;
		   gc.weighty=rowNum;
		   gbag.setConstraints(panel[i],gc);
		   tablePanel.add(panel[i]);
		 }
		 else
		 {
		   panel[i]=new Panel();
		   panel[i].setLayout(new GridLayout(rowNum,columNum,2,2));
		   // Traced for narrow tables: i=0 gives gridx 1, gridy 0; i=1 gives gridx 0, gridy 0; i=2
		   // gives gridx 0, gridy 1; i=3 gives gridx 1, gridy 1.
		   if((i+1)/2==1)
			 gc.gridx=0;
		   else
			 gc.gridx=1;
		   gc.weightx=1;
		   gc.gridy=i/2;
		   gc.weighty=rowNum;
		   // gc is shared across iterations, so these insets and the gridx set here stay in effect
		   // for later tables, wide ones included.
		   gc.insets=new Insets(10,10,5,10);
		   gbag.setConstraints(panel[i],gc);
		   tablePanel.add(panel[i]);
		 }
		tablePanel.setBackground(BgCr);
		
		//将Table中Cell的数据项显示在panel上
		for(int j=0;j<rowNum;j++)
		{
		  // Labels are added row by row, matching the row-major order in which GridLayout fills
		  // its cells.
		  for(int k=0;k<columNum;k++)
			panel[i].add(T[i].Cells[j][k].CellLabel);
		 }
	  }  
	  this.add("North",controlPanel);
	  this.add("Center",tablePanel);
	  m_nTimeout = 1000;
      time=1;	
	  m_bStop = true;
	  time=1;
	  int tp = 0;
      m_bStop = false;
	      
	  if(time == 255)  //time为255时使用1秒的时间基准,并在刷新一次后挂起
      {  
	     tp = 1;
 	     m_bStop = true;
      }
	  else
	   tp = time;
	   // Because time is 1 at this point, the first refresh interval is 1000 ms.
	   m_nTimeout = 1000 * tp;//设置刷新的时间间隔
   }//try
   catch(java.net.MalformedURLException e){System.out.println("MalformedURLException "+e.getMessage());}
  } 
 
  public void update(Graphics g){
    g.setColor(BgCr);
	// Clears a fixed 600 by 450 area, not the applet's actual size, before painting.
	g.clearRect(0,0,600,450);
	paint(g);
  }

  public void paint(Graphics g)
  { 
    //TableName区域参数的设置
    titleBgCr=new Color(241,238,167);
    titleFgCr=new Color(35,28,123);
    titleFont=new Font("Arial",Font.BOLD,14);
    //RowName区域参数的设置
    rowBgCr=new Color(241,238,167);
    rowFgCr=new Color(35,28,123);
    rowFont=new Font("Arial",Font.PLAIN,14);
    //ColumName区域参数的设置
    columBgCr=rowBgCr;
    columFgCr=rowFgCr;
    columFont=rowFont;
    //DataValue区域参数的设置
    dataBgCr1=new Color(45,75,157);
    dataFgCr1=new Color(245,243,194);
    dataFont1=new Font("Arial",Font.PLAIN,12);
    dataBgCr2=rowFgCr;
    dataFgCr2=new Color(0,255,255);
    dataFont2=dataFont1;
	
    // 此处交由Table负责构造
	for(int k=0;k<tableNum;k++)
	{
	  // Colours and fonts are rebuilt on each paint and passed to every Table before its values.
	  T[k].showTableName(titleBgCr,titleFgCr,titleFont);
	  T[k].showRowName(rowBgCr,rowFgCr,rowFont);
	  T[k].showColumName(columBgCr,columFgCr,columFont);
	  T[k].showData(dataBgCr1,dataBgCr1,dataFgCr1,dataFgCr2,dataFont1,dataFont2);
      // Hands table k the latest scaled values written by the reader thread.
      T[k].getData(dataValue[k]);    
	}
  } 
 
 public void start(){
	// Only one reader thread is created; calling start while it exists does nothing.
	if(thread==null){
	     thread=new Thread(this);
		 thread.start();
	 }
  }

 public void stop(){
	if(thread!=null){
	     // Clearing the reference lets the next start create a new thread.
	     thread.stop();
		 thread=null;
	 }
  }

 public void run(){
	while (true)
	 {
	  try
	   {
		//用于打开URL所指向的资源
	    URLConnection urlConn = mURL.openConnection();
	    // Caching is off so each cycle fetches the resource anew.
	    urlConn.setUseCaches(false);
	    try(DataInputStream st=new DataInputStream(urlConn.getInputStream())){
	    //第0行和第0列为名称,数据从第1行第1列开始逐行读取
	    for(int n=0;n<tableNum;n++) 
		{
		  rowNum=RowNum[n];
		  columNum=ColumNum[n];
		  // Row 0 and column 0 hold names, so each table consumes (rows-1)*(columns-1) lines; two
		  // 3 by 3 tables need 4 lines each, 8 in all, read in table, row, column order.
		  for(int m=1;m<rowNum;m++)
		  { 
		    for(int p=1;p<columNum;p++)
		    {
			  // At end of stream readLine returns null and parseLong throws NumberFormatException,
			  // caught below; values already read in this cycle stay in dataValue.
			  temp[n][m][p]=st.readLine();//读取某一值
			  dataValue[n][m][p]=Long.parseLong(temp[n][m][p]);
			  // Scaling by time means that with a 5-second interval a read value of 7 is stored as
			  // 35.
			  dataValue[n][m][p]=time*dataValue[n][m][p];
		
		    }
		  }
		}
	    }//关闭流 
	   }
       catch(IOException ex){System.out.println("IOException "+ex.getMessage());}
       catch(NumberFormatException ex){System.out.println("NumberFormatException "+ex.getMessage());}
	    
        // repaint runs whether or not the read succeeded, so a failed cycle shows the previous
        // values again.
        repaint();
        try{Thread.sleep(m_nTimeout);}
		catch(InterruptedException e){
		}
        // When m_bStop is set, the thread suspends itself after one refresh.
        if(m_bStop) {
		  thread.suspend();
	    }
	 }
  }
 

  public boolean action(Event ev,Object arg) 
  {
    if("OK".equals(arg)){
	   // The Choice index is zero-based, so picking 5s gives index 4, time 5 and a 5000 ms sleep,
	   // starting with the next cycle.
	   time=IntervalChoice.getSelectedIndex();
	   time++;
	   m_nTimeout=1000*time;
	   for(int j=0;j<tableNum;j++)
	   T[j].reset();
	}
	// Returning false marks the event as unhandled, so AWT passes it on to the containing
	// component.
	return false;
  }
}
