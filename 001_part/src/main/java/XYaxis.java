/*
 * Pixel geometry of a plot whose origin (ox, oy) is its bottom-left corner, with y growing upward
 * as screen y shrinks. The constructor fixes a horizontal step per record. The draw methods paint
 * the frame, the vertical grid and the horizontal grid with value labels, and the scale methods
 * map a value to a screen y inside the same box.
 */
import java.awt.Color;
import java.awt.Graphics;

class XYaxis
{
    int ox;
    int width;
    int oy;
    int height;
    int xInterval;
    int yInterval;
    int currentX;
    int nextX;
    
    XYaxis(int oxInput,int oyInput,int widthInput,int heightInput,int recordNum)
    {
	ox = oxInput;
	oy = oyInput;
	width = widthInput;
	height = heightInput;
	// Integer division, e.g. width 450 with 200 records gives 2 pixels and leaves 50 pixels
	// unused; a record count of zero throws ArithmeticException.
	xInterval  = width/recordNum;
	yInterval = 1;
	currentX = ox;
	nextX = currentX + xInterval ;
    }
    
    XYaxis()
    {
	ox = 0;
	oy = 0;
	width = 100;
	height = 100;
	xInterval  = 1;
	yInterval = 1;
	currentX = ox;
	nextX = currentX + xInterval ;
    }
   /**
    * Only recomputes nextX from currentX; currentX itself is not advanced here.
    */
   void MoveX()
   {
   	nextX = currentX + xInterval ;
   }   
   

  void drawXY(Graphics g, Color cr1, Color cr2)
   {
	 g.setColor(cr2);
	 // Outline drawn just outside the filled area, so the fill does not cover it.
	 g.drawRect(ox - 1, oy - height - 2, width + 2, height + 4);
	 g.setColor(cr1);    
	 g.fillRect(ox, oy - height, width, height);    
   }
   
   void drawXScales(Graphics g,int recordNum,Color cr)
   {
    int num;
    g.setColor(cr);
    // One line every five records counted from the right edge, e.g. 200 records give 39 lines.
    num = recordNum/5;
	for(int i=1;i<num;i++)
	   {
	     g.drawLine(ox+width-i*5*xInterval,oy,ox+width-i*5*xInterval,oy-height);
	   }	

   }    


   void drawXScales(Graphics g,int recordNum,int xScales,Color cr)
   {
    int num;
    int x;

    // Records per grid step, e.g. 200 records and xScales 40 give 199 / 40 = 4, so lines fall
    // every 4 * xInterval pixels leftward from the right edge.
    num = (recordNum-1)/xScales;
    x=ox+width;
	int i=1;
	// The step test stops the loop when the step is zero pixels, e.g. when there are no more
	// records than xScales.
	while (x > ox && num*xInterval > 0) 
	{
	 x=ox+width-i*num*xInterval; 
	 g.setColor(cr);   		
	 g.drawLine(x, oy, x, oy - height);  
	 i++;
	 }
   }     
   
   /**
    * Draws ySacles + 1 grid lines from bottom to top and labels them by magnitude: plain up to
    * 10000, thousands up to 10,000,000, millions above. The unit caption, 60 pixels below the
    * origin, is redrawn on each pass.
    */
   void drawYScalesOfLongData(Graphics g,long maxValue,int ySacles,Color cr1,Color cr2,String UnitName)
   {
   	long Max=maxValue;
	for (int i = 0; i <= ySacles; i++) 
	{
	    g.setColor(cr1);   
	    g.drawLine(ox + 1, oy -i * height / ySacles,ox + width - 1, oy -i * height / ySacles);	
	    g.setColor(cr2);
	    if(maxValue<=10000)
	     {
	      g.drawString(i * Max / ySacles + " ", ox - 45,oy -i * height / ySacles);		   
		  if(UnitName.equals("Utilization"))
		   	g.drawString("Unit:(%)",ox-45,oy+60);		
		   else 
		   	g.drawString("Unit:(bytes)",ox-45,oy+60);
		 }
		if(maxValue>10000 && maxValue<=10000000)
		{
		 // Rounds Max down to whole thousands, e.g. 25400 with 10 steps gives 25000 and a first
		 // label of 2.5K.
		 Max = Max-Max%1000;
	     g.drawString((float)i * Max / (1000 * ySacles) + "K", ox - 45,oy -i * height / ySacles);		   		  		
		 g.drawString("K: 1000 bytes",ox-45,oy+60);		  
        }
		if(maxValue>10000000)
		{
		 Max = Max-Max%1000000;	 
	     g.drawString((float)i * Max / (1000000 * ySacles) +"M", ox - 45,oy -i * height / ySacles);		   		  		
		 g.drawString("M: 1000,000 bytes",ox-45,oy+60);		  		
		}
	}
   }

   /**
    * Same layout as drawYScalesOfLongData, but "percent" shows as %, "none" suppresses the unit
    * name, and any other unit name is printed as given.
    */
   void drawYScalesOfLongData2(Graphics g,long maxValue,int ySacles,Color cr1,Color cr2,String UnitName)
   {
     long Max=maxValue;
	 for (int i = 0; i <= ySacles; i++) 
	  {
	   g.setColor(cr1);   
	    g.drawLine(ox + 1, oy -i * height / ySacles,ox + width - 1, oy -i * height / ySacles);	
	    g.setColor(cr2);
	    if(maxValue<=10000)
	     {
	      g.drawString(i * Max / ySacles + " ", ox - 45,oy -i * height / ySacles);		   
		  
		  if(UnitName.equals("percent"))
		   	g.drawString("Unit:(%)",ox-45,oy+60);		
		   else if(!UnitName.equals("none"))	
		    	g.drawString("Unit:("+UnitName+")",ox-45,oy+60);
		  
		}
		if(maxValue>10000 && maxValue<=10000000)
		{
		 Max = Max-Max%1000;
	     g.drawString((float)i * Max / (1000 * ySacles) + "K", ox - 45,oy -i * height / ySacles);		   		  		
	
		 if(!UnitName.equals("none"))
		  g.drawString("K: 1000("+UnitName+")",ox-45,oy+60);	
		  else
		   g.drawString("K: 1000 ",ox-45,oy+60);	 	 		
        }
		if(maxValue>10000000)
		{
		 Max = Max-Max%1000000;	 
	     g.drawString((float)i * Max / (1000000 * ySacles) +"M", ox - 45,oy -i * height / ySacles);		   		  		
		 
		 if(!UnitName.equals("none"))
		 g.drawString("M: 1000,000("+UnitName+")",ox-45,oy+60);	
		 else
		  g.drawString("M: 1000,000 ",ox-45,oy+60);	
		 		  		
		}
	  }

   }
   

    int scaleYOfLongData(long u,long max)
    {
         // E.g. oy 300, height 200, u 50, max 100 gives 200; values above max land above the plot,
         // and max 0 throws ArithmeticException.
         return (int)(oy - height * u / max);
    }
         
     int scaleYOfIntData(int u,int max)
     {
         return oy - height * u / max;
     }    

	/**
	 * Labels 0 at the bottom and max at the top, with grid lines only between them; with ySacles
	 * of 1 or less, only the 0 label is drawn.
	 */
	void drawYScalesOfIntData(Graphics g,int max,int ySacles,Color cr1,Color cr2)
	{
         g.setColor(cr2);
		 g.drawString("0 ",ox-50,oy);
		 for (int i = 1; i < ySacles; i++) 
			{
	    	 g.setColor(cr1);   
	    	 g.drawLine(ox + 1, oy -i * height / ySacles,
						     ox + width - 1, oy -i * height / ySacles);	
	    	 g.setColor(cr2);
			 g.drawString(max+ " ",ox-50,oy-height);
	         g.drawString(i * max / ySacles + " ", ox - 50,
	      						oy -i * height / ySacles);		   
			}
	}

}
