/*
 * A JFrame subclass that adds no fields or behavior of its own.
 */
package singleip;

import javax.swing.JFrame;

public class Topology extends JFrame
{
}
