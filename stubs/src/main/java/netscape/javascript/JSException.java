/*
 * Stand-in for the browser Java Plug-in's LiveConnect exception
 * (netscape.javascript.JSException), which the browser supplies at run time.
 */
package netscape.javascript;

public class JSException extends RuntimeException
{
    public JSException(String message)
    {
        super(message);
    }
}
