/**
 *  This class serves as a thread to make the Flash effect
 */
public class FlashThread4 implements Runnable
{
    private BorderTable m_Table;
    /**
     * volatile, so a setFlag call from another thread is seen by the run loop.
     */
    private volatile boolean b_stop;
    private int percentage = 0;
  
  /**
   * Constructor
   *
   * @param m_Table table
   * @param b_stop init boolean value
   */
    public FlashThread4( BorderTable m_Table, boolean b_stop )
    {
        this.m_Table = m_Table;
        this.b_stop = b_stop;
    }
  
  /**
   * get thread control flag
   *
   * @return thread flag
   */
    public boolean getFlag()
    {
        return b_stop;
    }
  
  /**
   * set thread control flag
   *
   * @param b_stop
   */
    public void setFlag( boolean b_stop )
    {
        this.b_stop = b_stop;
    }

    /**
     * Thread executing code
     *
     */
    public void run()
    {
        try
        {
            // The flag is checked once per pass, so stopping can take up to the 2 s sleep.
            while ( !b_stop )
            {
                // The counter shows 0, 3, …, 99 and then 102 trips this test. That is 34 steps,
                // about 68 s.
                if ( percentage >= 100 )
                {
                    // Cell (0,1) needs at least one row and two columns; otherwise SetItem just
                    // returns false.
                    m_Table.SetItem( 0, 1, "Waiting . . ." );
                }
                else
                {
                    m_Table.SetItem( 0, 1, percentage + "%" );
                    percentage += 3;
                }
                m_Table.repaint( );
                Thread.sleep( 2000 );
            }
        }
        catch(Exception excpt)
        {
            // Any exception, including an interrupt during sleep, ends the thread.
            excpt.printStackTrace( );
        }
    }
}
