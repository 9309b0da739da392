/*
 * Shows numeric values read from a URL as a set of grid tables in an applet, refreshed on an
 * interval the user picks. init reads applet parameters to size the per-table arrays, builds one
 * Table per table and lays its cell labels into panels under a control bar. The thread created by
 * start downloads the data file on each pass, parses one long per line into dataValue, calls
 * repaint and sleeps m_nTimeout milliseconds. paint then hands each table's values to its Table.
 * action changes m_nTimeout when OK is pressed, and the thread uses the new value at its next
 * sleep.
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

public class MultiTable3 extends Applet
	implements Runnable {
  
    Thread thread;
    
  
    int                mDelay;
    String             mFilename;
    URL                mURL;
    int                minRecordTime, time;
    /**
     * rowNum and columNum are scratch fields overwritten with the current table's sizes inside
     * each table loop, both in init and in the reader thread.
     */
    int 	           portNum, slotNum, tableNum, rowNum, columNum, majorTable;
    
    /**
     * RowNum[i] and ColumNum[i] hold the sizes of table i, and init allocates every per-table
     * array below from them.
     */
    int[]              RowNum;
    int[]              ColumNum;
    int[]              h;
    
    String[][]         RowName;
    String[][]         ColumName;
    /**
     * temp holds the raw text line last read for each cell, indexed [table][row][column], and
     * dataValue holds the parsed number for the same cell.
     */
    String[][][]       temp;
    long[][][]         dataValue;
    /**
     * Indexed [table][row] and zeroed in init.
     */
    long[][]           current;
    long[][]           average;
    long[][]           peak;
    long[][][]         total;
    
    Table[]            T;
    Panel[]            panel;
    Panel              controlPanel, tablePanel;
    
    Choice             IntervalChoice;
    Button             OkButton;
    
    // define fonts and color
    Font itemFont, dataFont, graphFont, timerFont, titleFont, rowFont, columFont, dataFont1, dataFont2;
    Color BgCr, titleBgCr, titleFgCr, rowBgCr, rowFgCr, columBgCr, columFgCr, dataBgCr1, dataFgCr1, dataBgCr2, dataFgCr2;
    
    /**
     * Ten slots, of which init fills indices 0 to 8, so Cr[9] stays null.
     */
    Color[]            Cr;
    
    int counter;
    
    /**
     * When m_bStop is true the reader thread suspends itself after each sleep; init leaves it
     * false.
     */
    boolean m_bStop;
    /**
     * Milliseconds the reader thread sleeps between downloads, always time * 1000.
     */
    int 		m_nTimeout;
    
	public MultiTable3() {
		super();
		
		// Allocated here so that init can fill the palette entries.
		Cr= new Color[10];			
	}
    
	//initilize
	public void init() {
	    super.init();	
	    
	    // Only MalformedURLException is caught, so a missing or non-numeric parameter makes
	    // parseInt throw NumberFormatException out of init.
	    try {
	        mDelay = 10000;
	        mFilename = getParameter("DataPath");
	        // DataPath is resolved against the page's document base, so a relative name points to
	        // a file beside the HTML page.
	        mURL = new URL(getDocumentBase(), mFilename);
	        majorTable = Integer.parseInt(getParameter("MajorTable"));
	        portNum = Integer.parseInt(getParameter("PortNum"));
	        slotNum = Integer.parseInt(getParameter("SlotNum"));
	        tableNum = Integer.parseInt(getParameter("TableNum"));
	    
	        //create Fonts and Colors
	        itemFont = new Font("Arial", Font.BOLD, 15);
	        dataFont = new Font("TimesNewRoman", Font.PLAIN, 15);
	        graphFont = new Font("TimesNewRoman", Font.PLAIN, 12);
	        timerFont = new Font("TimesNewRoman", Font.ITALIC, 12);

	    
	        BgCr = new Color(85, 85, 85);
	        
	        Cr[0]= new Color(218, 253, 179);	
	        Cr[1]= new Color(255, 153, 153);	
	        Cr[2]= new Color(51, 204, 255);
	        Cr[3]= new Color(0, 225, 0);	
	        Cr[4]= new Color(255, 0, 102);	
	        Cr[5]= new Color(255, 204, 0);
	        Cr[6]= new Color(204, 153, 255);
	        Cr[7]= new Color(247, 123, 0);
	        Cr[8]= new Color(51, 204, 255);
	        
	        setBackground(BgCr);	
	        	    
	        setLayout(new BorderLayout(0, 15));
	        GridBagLayout layout = new GridBagLayout();
	        GridBagConstraints constraints = new GridBagConstraints();
	        constraints.fill = GridBagConstraints.BOTH;
	        constraints.gridx = 0; constraints.gridy = 0;

	        constraints.insets = new Insets(10, 20, 5, 20);
	    
	        tablePanel = new Panel(); 
	        tablePanel.setLayout(layout);
	        controlPanel = new Panel();
	        controlPanel.setLayout(new FlowLayout(FlowLayout.CENTER));	    
	        panel = new Panel[tableNum];
	    
	        temp = new String[tableNum][][];
	        dataValue = new long[tableNum][][];
	        total = new long[tableNum][][];
	        RowName = new String[tableNum][];
	        ColumName= new String[tableNum][];
	        
	        T = new Table[tableNum];
	        RowNum=new int[tableNum];
	        ColumNum=new int[tableNum];
	        current = new long[tableNum][];
	        average = new long[tableNum][];
	        peak = new long[tableNum][];   
	        		
	        for(int i=0; i<tableNum; i++) {
  	        String tableIndex = Integer.toString(i);
	        // Each table reads its own Table{i}RowNum, but all tables share the single ColumNum
	        // parameter and the same Colum{k} header names. For example, Table1RowNum=4 with
	        // ColumNum=3 gives table 1 arrays of 4 x 3.
	        RowNum[i] = Integer.parseInt(getParameter("Table"+tableIndex+"RowNum"));
	        ColumNum[i] = Integer.parseInt(getParameter("ColumNum"));
			rowNum=RowNum[i];
			columNum=ColumNum[i];
			RowName[i]=new String[rowNum];
			ColumName[i]= new String[columNum];
	        temp[i]= new String[rowNum][columNum];
	        dataValue[i]= new long[rowNum][columNum];
	        current[i]= new long[rowNum];
	        total[i]= new long[rowNum][columNum];
	        average[i]= new long[rowNum];
	        peak[i]= new long[rowNum];
	        
			for(int j=0; j<rowNum; j++){
			  
			  String rowIndex =Integer.toString(j);
			  RowName[i][j] = getParameter("Table"+tableIndex+"Row"+rowIndex);			  
			  //init current
			  current[i][j]=0; average[i][j]=0; peak[i][j]=0;
			  
			  for(int k=0; k<columNum; k++) {
				String columIndex = Integer.toString(k);
				ColumName[i][k]=getParameter("Colum"+columIndex);
				dataValue[i][j][k]=0;
				total[i][j][k]=0;
			  }//for
			}//for	
	        // The Table is built only after the names are filled in, because the name arrays are
	        // passed to it.
	        T[i] = new Table(i, rowNum, columNum, RowName[i], ColumName[i]);
			
	        }//for

	     
			//for bulletin
		    Label usrLabel = new Label("Authenticator Statistics of Port "+portNum+" ");
		    usrLabel.setForeground(new Color(241, 238, 167));
		    usrLabel.setFont(new Font("Arial", Font.BOLD, 15));
		    
		    Label usrLabel2 = new Label("Authenticator Statistics of S1P "+ (portNum-slotNum-1) + " ");
		    usrLabel2.setForeground(new Color(241, 238, 167));
		    usrLabel2.setFont(new Font("Arial", Font.BOLD, 15));
		    
	        Label IntervalLabel = new Label("Time Interval", Label.CENTER);
	        IntervalLabel.setForeground(new Color(241, 238, 167));
	        OkButton = new Button("OK");
	        IntervalChoice = new Choice();
	        // The items run from 1s to 60s, so selected index n means n+1 seconds in action.
	        for(int i=0; i< 60; i++)
	            IntervalChoice.addItem((i+1)+ "s");
	        
	        // The plain port label is used when portNum <= slotNum+1. Otherwise the second label
	        // shows portNum-slotNum-1; for example, portNum 5 and slotNum 2 show 2.
	        if (portNum <= slotNum+1) {
			    controlPanel.add(usrLabel);
			} else 
			    controlPanel.add(usrLabel2);
	        
	        controlPanel.add(IntervalLabel);
	        controlPanel.add(IntervalChoice);
	        controlPanel.add(OkButton);
	        controlPanel.setBackground(BgCr);	    
	    	    
	        for (int i=0; i<tableNum; i++) {
	            rowNum=RowNum[i];
	            columNum=ColumNum[i];				
				// constraints is reused across iterations, so gridx, gridwidth and insets set for
				// one table carry into the next unless overwritten. Tables wider than two columns
				// take a full row at gridy=i. Narrower ones are paired: (i+1)/2==1 holds only for
				// i=1 and i=2. So i=0 goes to (1,0), i=1 to (0,0), i=2 to (0,1) and i=3 to (1,1).
				if(columNum>2) {
	                panel[i] = new Panel();
	                panel[i].setLayout(new GridLayout(rowNum, columNum, 2, 2));
	                constraints.gridy=i;
	                constraints.gridwidth=GridBagConstraints.REMAINDER;	//last column
	                constraints.weightx=1.0;
	                // Weighting by row count gives taller tables a proportionally larger share of
	                // spare vertical space.
	                constraints.weighty=(double)rowNum;
	                layout.setConstraints(panel[i], constraints);
	                tablePanel.add(panel[i]); 
		        } else {
			        panel[i] = new Panel();
	                panel[i].setLayout(new GridLayout(rowNum, columNum, 2, 2));
                    if((i+1)/2==1)
			            constraints.gridx=0;
			        else
			            constraints.gridx=1;
			        constraints.weightx=1.0;
			        constraints.gridy=i/2;
			        constraints.weighty=(double)rowNum;
			        constraints.insets = new Insets(10, 10, 5, 10);	    
                    layout.setConstraints(panel[i], constraints);
	                tablePanel.add(panel[i]);
				}
				tablePanel.setBackground(BgCr);	
	
	            // Only columns 1 and up are added to the panel, so the column 0 label of each row
	            // is not placed, although the GridLayout still has columNum columns.
	            for (int j=0; j<rowNum; j++)
	                for (int k=1; k<columNum; k++)
	                    panel[i].add(T[i].Cells[j][k].CellLabel);	   

	        }//for	
	        add("North", controlPanel);		
			add("Center", tablePanel);
	
			
			m_nTimeout  = 1000;
			time      = 1;
			m_bStop     = true;
	    
	        // Net result of this sequence: time is 1, m_nTimeout is 1000 and m_bStop is false, so
	        // the thread refreshes every second without suspending.
	        m_bStop = false;
	        if(time == 255) {
	            time = 1;
	            m_bStop = true;
	        }
	        
	        m_nTimeout = time * 1000;
	        
	        
		} catch (MalformedURLException e) {
	        System.out.println ("MalformedURLException " + e.getMessage());
	    }
	}
	
	
    /**
     * clearRect fills with the component background, which init set to BgCr, over a fixed 600 x
     * 450 area before painting.
     */
    public void update(Graphics g) {
        g.setColor(BgCr);
        g.clearRect( 0, 0, 600, 450);
        paint(g);
    }

	/**
	 * Colours and fonts are rebuilt on every paint. Freshly read values reach a table only here
	 * through getData, after the reader thread calls repaint.
	 */
	public void paint(Graphics g) {
	    //for table title
	    titleBgCr = new Color(241, 238, 167);
        titleFgCr = new Color(35, 28, 123);
        titleFont = new Font("Arial", Font.BOLD, 14);
		
        //for row
        rowBgCr = new Color(241, 238, 167);
        rowFgCr = new Color(35, 28, 123); 
        rowFont = new Font("Arial", Font.PLAIN, 14);
        //for column
        columBgCr = rowBgCr;
	    columFgCr = rowFgCr;
        columFont = rowFont;
	    //for row data 1
        dataBgCr1 = new Color(45, 75, 157);
        dataFgCr1 = new Color(245, 243, 194);
        dataFont1 = new Font("Arial", Font.PLAIN, 12);
        //for row data 2
        dataBgCr2 = dataBgCr1;
        dataFgCr2 = new Color(0, 255, 255);
        
        dataFont2 = dataFont1;
	        

	    for(int i=0; i<tableNum; i++) {	
	        T[i].showColumName(columBgCr, columFgCr, columFont);
	        T[i].showData(dataBgCr1, dataBgCr2, dataFgCr1, dataFgCr2, dataFont1, dataFont2);
            T[i].getData(dataValue[i]); 
 	    }//for  
    }
    

    /**
     * A thread is created only when none exists, so repeated start calls do not run two reader
     * loops.
     */
    public void start() {
        if(thread == null) {
            thread = new Thread( this );
            thread.start();
        }
	}
	
	
	public void stop() {
        if(thread != null) {
            thread.stop();
            // The field is cleared so that a later start creates a fresh thread.
            thread = null;
        }
	}
	

	public void run() {
	    int i, j, k;

	    while(true) {
	        try {
	            URLConnection connection = mURL.openConnection();
	            // Caching is turned off so each pass fetches the current file rather than a cached
	            // copy.
	            connection.setUseCaches(false);
	            try (DataInputStream in = new DataInputStream( connection.getInputStream() )) {
				
				for(i=0; i< tableNum; i++) {
				    rowNum=RowNum[i];
				    columNum=ColumNum[i];
				    // Reading starts at row 1 and column 1, so each table consumes
				    // (rowNum-1)*(columNum-1) lines in table, row, column order. A 4 x 3 table
				    // takes 6 lines, and its row 0 and column 0 values stay 0.
				    for(j=1; j<rowNum; j++) {
						for(k=1; k<columNum; k++) { //read data, one value per line
						    temp[i][j][k]= in.readLine();
						    // If the file is short, readLine returns null, and parseLong rejects
						    // it with NumberFormatException.
						    dataValue[i][j][k]=Long.parseLong(temp[i][j][k]);
						}
				    }	
				}			
				
	            }
	        } catch (IOException e) {
	            // A failure ends the pass at that point, values already parsed in this pass are
	            // kept, and repaint still runs.
	            System.out.println("IOException "+ e.getMessage());
	        } catch (NumberFormatException e) {
	            System.out.println("NumberFormatException "+ e.getMessage());
	        }
	        
		        repaint();
		    
 			// m_nTimeout is read on every pass, so a change made by action applies from the next
 			// sleep.
 			try { Thread.sleep( m_nTimeout ); } 
 			catch ( InterruptedException e ) {}
        		
 			//suspend thread 
 			if (m_bStop) thread.suspend(); 
    	
		}
	}


    public boolean action(Event e, Object o) {
        // For a Button action event the argument is its label, so this matches a press of OK.
        if ("OK".equals(o)) {
      	    
        // reset interval time after user clicks "OK" button
      	    time = 1 + IntervalChoice.getSelectedIndex();
      	    m_nTimeout = time * 1000;

            for (int i=0; i<tableNum; i++) {
                T[i].reset();
            }
      	    
      	} 
      	// Returning false lets the event keep propagating to the container.
      	return false;
    }
	
}//class
