/*
 * Grid of TableCell labels in which row 0 and column 0 hold headers and the cells with both
 * indices at least 1 hold data. The show methods style the header and data labels, the get methods
 * copy values in from a two-dimensional array using the same indices, and the reset methods clear
 * the data cells only.
 */
import java.awt.Color;
import java.awt.Font;

class Table
{
    
    
    int tableNum;
    int RowTotal;
    int ColumTotal;
    String tableName;
    TableCell[][] Cells;
    
    
    int w;
    int h=0 ;


	/**
	 * rowName needs at least RowTotal entries and columName at least ColumTotal, since every cell
	 * takes its row and column name from them.
	 */
	Table(int tableNum,int RowTotal,int ColumTotal,String rowName[],String columName[])
									 
    {
     this.tableNum       =   tableNum ;
     this.RowTotal       =   RowTotal ;
     this.ColumTotal     =   ColumTotal ;
     this.tableName      =   tableName ;

     // The table name ends up as the first row name and is shown in the corner cell by
     // showTableName.
     tableName           =   rowName[0] ;
   
     Cells        =   new TableCell[RowTotal][ColumTotal] ;

     for(int i=0 ; i<RowTotal ; i++)
	  {
	   for(int j=0 ; j<ColumTotal ; j++)
	    	Cells[i][j] = new TableCell(i, j, rowName[i], columName[j]) ;
	  }
    }
    
    void showTableName(Color cr,Color crText,Font font)
    {
     Cells[0][0].CellLabel.setBackground(cr) ;
     Cells[0][0].CellLabel.setForeground(crText) ;
     Cells[0][0].CellLabel.setFont(font) ;
     Cells[0][0].CellLabel.setText(tableName+"") ;
    }
    void showRowName(Color cr,Color crText,Font font)
    {
     // Starts at 1 so the corner cell keeps the table name.
     for(int i=1 ; i<RowTotal ; i++)
      	Cells[i][0].showRowName(cr,crText,font) ;
    }    
    void showColumName(Color cr,Color crText,Font font)
    {
     for(int i=1 ; i<ColumTotal ; i++)
      	Cells[0][i].showColumName(cr,crText,font) ;
    }
    void showData(Color crBg1,Color crBg2,Color crText1,Color crText2,
    															Font font1,Font font2)
    {
     for(int i=1 ; i<RowTotal ; i++)
      	for(int j=1 ; j<ColumTotal ; j++)
    	   Cells[i][j].showData(crBg1,crBg2,crText1,crText2,font1,font2) ;   
    	
    }
    
    void showStringData(Color crBg1,Color crBg2,Color crText1,Color crText2,
    															Font font1,Font font2)
    {
     for(int i=1 ; i<RowTotal ; i++)
      	for(int j=1 ; j<ColumTotal ; j++)
    	   Cells[i][j].showStringData(crBg1,crBg2,crText1,crText2,font1,font2) ;   
    }
    
    /**
     * dataInput must be at least RowTotal by ColumTotal; its row 0 and column 0 are ignored.
     */
    void getData(long dataInput[][])
    {
     for(int i=1 ; i<RowTotal ; i++)
      	for(int j=1 ; j<ColumTotal ; j++)
		  Cells[i][j].getData(dataInput[i][j]) ; 	
    }     
   
    void getStringData(String dataInput[][])
    {
     for(int i=1 ; i<RowTotal ; i++)
      	for(int j=1 ; j<ColumTotal ; j++)
		  Cells[i][j].getStringData(dataInput[i][j]) ; 	
    }     
    
    /**
     * Clears numeric values only; resetStr clears the string values.
     */
    void reset()
    {
     for(int i=1 ; i<RowTotal ; i++)
      	for(int j=1 ; j<ColumTotal ; j++)
		  Cells[i][j].resetData() ; 
    }
    
    void resetStr()
    {
     for(int i=1 ; i<RowTotal ; i++)
      	for(int j=1 ; j<ColumTotal ; j++)
		  Cells[i][j].resetStringData() ; 
    }

}
