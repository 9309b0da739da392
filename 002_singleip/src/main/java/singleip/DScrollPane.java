/*
 * Declares an empty JScrollPane subclass that adds no behaviour of its own.
 */
package singleip;

import javax.swing.JScrollPane;

public class DScrollPane extends JScrollPane
{
}
