/*
 * Polls DataPath once a second and draws the first line of the reply at (5, 15). run loops while
 * myThread is the running thread, so stop ends polling by clearing that field. Reading "Finished"
 * sets finish and calls stop, after which start calls do nothing.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class dlkLoopbackResults extends Applet implements Runnable {
    int delay;
    String mFilename;
    String printMsg;
    URL mURL;
    Thread myThread;
    boolean finish = false;

    public void init() {
	try {
	    mFilename = getParameter("DataPath");
	    mURL = new URL(getDocumentBase(),mFilename);
	} catch (MalformedURLException e) {
	    System.out.println("MalformedURLException " +e.getMessage());
	};
    }

    public void start() {
	// finish is never cleared, so once it is set the applet does not poll again.
	if(!finish) {
	    if (myThread == null) {
		myThread = new Thread(this);
	    }

	    myThread.start();
	}
    }

    public void stop() {
	myThread = null;
    }

    public void run() {
	Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

	while (Thread.currentThread() == myThread) {
	    try {
		URLConnection Conn = mURL.openConnection();
		Conn.setUseCaches(false);
		BufferedReader dis = new BufferedReader(new InputStreamReader(Conn.getInputStream()));
		printMsg = dis.readLine();

		if (printMsg.equals("Finished")) {
		    finish = true;
		}

		dis.close();

	    } catch(IOException e) {
		System.out.println("IOException " + e.getMessage());
	    };

	    // After stop, the loop still repaints and sleeps once before its condition fails.
	    if (finish) stop();
		repaint();

	    try {
		Thread.currentThread().sleep(1000);
	    } catch (InterruptedException e) {
	    };

	}
    }

    public void paint(Graphics g) {
	g.setFont(new Font("Arial",Font.PLAIN,14));
	g.setColor(new Color(0xff,0xff,0xdf));
	// nothing to draw until the first result has been read
	if (printMsg != null)
	    g.drawString(printMsg,5,15);
    }

}
