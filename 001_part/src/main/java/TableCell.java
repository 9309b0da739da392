/*
 * One table cell backed by an AWT Label, holding a numeric value and a string value. Each getData
 * or getStringData call increments changeColor, and the show methods pick the first or second
 * color and font set from its parity, so a cell's style flips every time it receives a value. The
 * header methods set the label text to the row or column name instead.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Label;

class TableCell 
{
    
 int rowNum;
 int columNum;
 String rowName;
 String columName;
 long dataValue;
 String dataString;
 Label CellLabel;
 /**
  * Count of values received; only its parity is read, to choose the style.
  */
 int changeColor=0;
    
    TableCell(int rowNum,int columNum,String rowName,String columName)
    {
	this.rowName = rowName ;
	this.columName = columName ;
	this.rowNum = rowNum ;
	this.columNum = columNum ;
	dataValue = 0 ; 

	// Until a show method runs, the label reads rowName/columName.
	CellLabel = new Label(rowName+"/"+columName,Label.CENTER) ;
	
	// A single space is the blank placeholder that resetStringData restores.
	dataString = " " ;
    }  

    void getData(long data1)
    {
	 dataValue = data1;
	 // Each new value flips the style parity, so an updated cell changes color on its next show.
	 changeColor++;
	}
    
	void getStringData(String data1)
	{
	 dataString = data1 ;
	 changeColor++;
	}    
   
	void resetData()
	{
      dataValue = 0 ;
	}  
    	
    void resetStringData()
    {
	  dataString = " " ;
    }

    void showData(Color crl1,Color crl2,Color crText1,Color crText2,Font font1,Font font2)
    {
	 	// Even counts use the first set and odd counts the second; both row parities get the same
	 	// style, e.g. three updates give an odd count and the second set.
	 	if(changeColor%2==0)
	 	{
		 if(rowNum%2 ==0)
		  {
		   CellLabel.setBackground(crl1);
		   CellLabel.setForeground(crText1);
		   CellLabel.setFont(font1);   
		  }		
		 else
		  {
		   CellLabel.setBackground(crl1);
		   CellLabel.setForeground(crText1);
		   CellLabel.setFont(font1);   
		  }
	 	}
	 	else
	 	{
		 if(rowNum%2 ==0)
		 {
		  CellLabel.setBackground(crl2);
		  CellLabel.setForeground(crText2);
		  CellLabel.setFont(font2);
		 }
		 else
		 {
		   CellLabel.setBackground(crl2);
		   CellLabel.setForeground(crText2);
		   CellLabel.setFont(font2);   
		 }
	 	}  
	// The label always shows the latest number, even when it is unchanged since the last update.
	CellLabel.setText(dataValue+"") ;
    }
    
     void showStringData(Color crl1,Color crl2,Color crText1,Color crText2,Font font1,Font font2)
    {
	 	if(changeColor%2==0)
	 	{
		 if(rowNum%2 ==0)
		  {
		   CellLabel.setBackground(crl1);
		   CellLabel.setForeground(crText1);
		   CellLabel.setFont(font1);   
		  }		
		 else
		  {
		   CellLabel.setBackground(crl1);
		   CellLabel.setForeground(crText1);
		   CellLabel.setFont(font1);   
		  }
	 	}
	 	else
	 	{
		 if(rowNum%2 ==0)
		 {
		  CellLabel.setBackground(crl2);
		  CellLabel.setForeground(crText2);
		  CellLabel.setFont(font2);
		 }
		 else
		 {
		   CellLabel.setBackground(crl2);
		   CellLabel.setForeground(crText2);
		   CellLabel.setFont(font2);   
		 }
	 	}  
	CellLabel.setText(dataString+"") ;
    }
	  
   void showRowName(Color cr,Color crText,Font font)
   {
	 CellLabel.setBackground(cr);
	 CellLabel.setForeground(crText);
	 CellLabel.setFont(font); 
     CellLabel.setText(rowName+"") ;
	
   }
    
   void showColumName(Color cr,Color crText,Font font)
   {
	 CellLabel.setBackground(cr);
	 CellLabel.setForeground(crText);
	 CellLabel.setFont(font); 
     CellLabel.setText(columName+"") ;
	
   }

}
