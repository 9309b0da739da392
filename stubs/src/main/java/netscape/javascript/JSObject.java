/*
 * Stand-in for the browser Java Plug-in's LiveConnect window object
 * (netscape.javascript.JSObject). The page's JavaScript belongs to the
 * browser and the switch: this window prints each call it is asked to make
 * on standard output as name(arg1, arg2, ...).
 */
package netscape.javascript;

import java.applet.Applet;

public class JSObject
{
    public static JSObject getWindow(Applet applet) throws JSException
    {
        return new JSObject();
    }

    /**
     * Prints and returns null; the plug-in instead runs the JavaScript function and returns its
     * result.
     */
    public Object call(String methodName, Object[] args) throws JSException
    {
        StringBuffer line = new StringBuffer(methodName + "(");
        for (int i = 0; args != null && i < args.length; i++) {
            if (i > 0)
                line.append(", ");
            line.append(args[i]);
        }
        System.out.println(line.append(")"));
        return null;
    }
}
