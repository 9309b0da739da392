/*
 * Shows a modal "Input password" dialog that reports its result through the MainApplet passed in.
 * Building the dialog clears theApp.password, and the masked field starts from that empty value.
 * OK copies the typed text into theApp.password and sets passwordStatus to true. Cancel empties
 * the password and sets passwordStatus to false. Both buttons then dispose the dialog. Closing the
 * window frame only runs cancel(), so passwordStatus keeps its earlier value.
 */
package singleip;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class PasswordDialog extends JDialog implements ActionListener {

	/**
	 * Receives the password and status; jbInit dereferences it, so it must be set before jbInit
	 * runs.
	 */
	MainApplet theApp;

	JPanel panel1 = new JPanel();

	BorderLayout borderLayout1 = new BorderLayout();

	JPanel jPanel1 = new JPanel();

	XYLayout xYLayout1 = new XYLayout();

	JLabel jLabel1 = new JLabel();

	PasswordCaseField textField1 = new PasswordCaseField();

	JButton jButton1 = new JButton();

	JButton jButton2 = new JButton();

	public PasswordDialog(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		try {
			jbInit();
			pack();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public PasswordDialog(MainApplet theApp) {
		this.theApp = theApp;
		// Window events are enabled so processWindowEvent sees WINDOW_CLOSING even with no window
		// listener registered.
		this.enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		pack();
	}

	public PasswordDialog() {
		this(null, "", false);
	}

	void jbInit() throws Exception {

		this.setModal(true);

		this.setResizable(false);

		this.setTitle("Input password");

		panel1.setLayout(borderLayout1);

		jPanel1.setLayout(xYLayout1);

		jLabel1.setText("Password");

		// Clearing before the setText below means a password from an earlier prompt never appears
		// prefilled.
		theApp.password = "";

		textField1.setText(theApp.password);

		jButton1.setText("OK");

		jButton2.setText("Cancel");

		jButton1.addActionListener(this);

		jButton2.addActionListener(this);

		getContentPane().add(panel1);

		jPanel1.add(jLabel1, new XYConstraints(8, 12, -1, -1));

		jPanel1.add(textField1, new XYConstraints(79, 11, 198, 27));

		jPanel1.add(jButton2, new XYConstraints(160, 45, 76, 27));

		jPanel1.add(jButton1, new XYConstraints(76, 45, 76, 27));

		getContentPane().add(jPanel1, "Center");

	}

	protected void processWindowEvent(WindowEvent e) {
		// cancel() runs before the default handling, so the dialog is disposed rather than only
		// hidden.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			cancel();
		}
		super.processWindowEvent(e);
	}

	void cancel() {
		dispose();
	}

	class PasswordCaseField extends TextField {

		public PasswordCaseField() {
			super();
			// Each typed character is shown as '*', while getText still returns the real text.
			setEchoChar('*');
		}

		public PasswordCaseField(int col) {
			super(col);
			setEchoChar('*');
		}

		protected void processEvent(AWTEvent event) {
			if (event.getID() == AWTEvent.KEY_EVENT_MASK)
				;
			super.processEvent(event);
		}

		protected void processActionEvent(ActionEvent evt) {
			super.processActionEvent(evt);
		}

		protected String paramString() {
			return super.paramString();
		}

	}

	/**
	 * Sources are matched by identity against the two buttons; any other source does nothing.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == jButton2) {
			theApp.password = "";
			theApp.passwordStatus = false;
			cancel();
		}

		else if (e.getSource() == jButton1) {
			theApp.password = textField1.getText();
			theApp.passwordStatus = true;
			cancel();
		}
	}

	void confirm() {

	}
}
