/*
 * Shared integer codes and default settings for the drawing and topology classes, which take them
 * in by implementing this interface rather than naming it. The code sets overlap: handle states (0
 * to 11), position identifiers (0 to 16), model and view modes, and device role codes all reuse
 * small numbers, so a value only has meaning alongside the field or parameter that holds it.
 * Element types 101 to 106 and LINETYPE 999 stand apart from the other sets.
 */
package singleip;

import java.awt.Color;
import java.awt.Font;
import java.io.File;

public interface Constants {
  // Element Types as drawn on Canvas.
  public static final int LINE = 101;
  public static final int RECTANGLE = 102;
  public static final int CIRCLE = 103;
  public static final int CURVE = 104;
  public static final int TEXT = 105;
  public static final int DEVICE = 106;

  // Default Identifiers
  public static final int DEFAULT_ELEMENT_TYPE = LINE;
  public static final Color DEFAULT_ELEMENT_COLOR = Color.blue;
  public static final Font DEFAULT_FONT = new Font("Times New Roman", Font.PLAIN, 12);
  /**
   * The File holds only a Windows-style absolute path fixed when the interface loads, and creating
   * it does not create any directory on disk.
   */
  public static final File DEFAULT_DIRECTORY = new File("C:/Sketches");
  public static final String DEFAULT_FILENAME = "Sketch.ske";
  public static final int DEFAULTSCALE = 20;
  // State Types for Handles.
  public static final int NORMAL = 0;
  /**
   * Handle state codes share values with the position identifiers below; MODIFY_TopLeft is 3 while
   * TopRight is also 3.
   */
  public static final int MOVE = 1;
  public static final int ROTATE = 2;
  public static final int MODIFY_TopLeft = 3;
  public static final int MODIFY_TopMiddle = 4;
  public static final int MODIFY_TopRight = 5;
  public static final int MODIFY_LeftMiddle = 6;
  public static final int MODIFY_RightMiddle = 7;
  public static final int MODIFY_BottomLeft = 8;
  public static final int MODIFY_BottomMiddle = 9;
  public static final int MODIFY_BottomRight = 10;
  public static final int ADD = 11;
  // Position identifiers
  public static final int TopLeftest = 0;
  public static final int TopLeft = 1;
  public static final int TopMiddle = 2;
  public static final int TopRight = 3;
  public static final int TopRightest = 4;
  public static final int LeftTop = 5;
  public static final int LeftMiddle = 6;
  public static final int LeftBottom = 7;
  public static final int RightTop = 8;
  public static final int RightMiddle = 9;
  public static final int RightBottom = 10;
  public static final int BottomLeftest = 11;
  public static final int BottomLeft = 12;
  public static final int BottomMiddle = 13;
  public static final int BottomRight = 14;
  public static final int BottomRightest = 15;
  public static final int CenterPosition = 16;
  /**
   * Its value 4 matches TopRightest and MODIFY_TopRight, so it must not be compared against
   * position or state codes.
   */
  public static final int Cursor_DR = 4;         // Cursor offset

  // Size
  public static final int NODE_RANGE =200;
  /**
   * The node width is half the range; 100 of 200.
   */
  public static final int NODE_WIDTH =100;

  //Group
  public static final int GROUPMODEL = 0;
  /**
   * These two model codes are 0 and 1, and the two view modes below are 1 and 2, so SHOWALL equals
   * DEVICEMODEL numerically.
   */
  public static final int DEVICEMODEL = 1;
  public static final int LINETYPE = 999;

  /**
   * The preference dialog's radio buttons use these two values for its pending view mode.
   */
  public static final int SHOWALL = 1;
  public static final int SHOWMEMBERONLY = 2;

  /**
   * Role codes run 0 to 7, then jump to 10, 11 and 12; no role uses 8 or 9.
   */
  public static final int CLUSTER = 0;
  public static final int L2COMMAND = 1;
  public static final int L2MEMBER = 2;
  public static final int L2CANDIDATE = 3;
  public static final int L3COMMAND = 4;
  public static final int L3MEMBER = 5;
  public static final int L3CANDIDATE = 6;
  public static final int DOMAIN = 7;
  public static final int UNKNOW = 10;
  public static final int L3XCOMMAND = 11;
  public static final int L3XMEMBER = 12;
}
