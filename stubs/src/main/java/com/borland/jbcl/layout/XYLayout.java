/*
 * Stand-in for JBuilder's layout library (com.borland.jbcl.layout), which no
 * package registry serves: places each component at its XYConstraints.
 * The container's preferred size is the one set with setWidth/setHeight,
 * else the extent of its components.
 */
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.util.HashMap;

public class XYLayout implements LayoutManager2
{
    private int width, height;

    private HashMap constraints = new HashMap();

    public void setWidth(int width)
    {
        this.width = width;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }

    public void addLayoutComponent(Component component, Object constraint)
    {
        if (constraint instanceof XYConstraints)
            constraints.put(component, constraint);
    }

    public void addLayoutComponent(String name, Component component)
    {
    }

    public void removeLayoutComponent(Component component)
    {
        constraints.remove(component);
    }

    private Rectangle getBounds(Component component)
    {
        XYConstraints c = (XYConstraints) constraints.get(component);
        if (c == null)
            c = new XYConstraints(0, 0, -1, -1);
        Dimension preferred = component.getPreferredSize();
        return new Rectangle(c.x, c.y, c.width < 0 ? preferred.width : c.width,
                             c.height < 0 ? preferred.height : c.height);
    }

    public Dimension preferredLayoutSize(Container parent)
    {
        Dimension size = new Dimension(width, height);
        if (width <= 0 || height <= 0) {
            Rectangle extent = new Rectangle();
            for (int i = 0; i < parent.getComponentCount(); i++)
                extent.add(getBounds(parent.getComponent(i)));
            if (width <= 0)
                size.width = extent.x + extent.width;
            if (height <= 0)
                size.height = extent.y + extent.height;
        }
        Insets insets = parent.getInsets();
        size.width += insets.left + insets.right;
        size.height += insets.top + insets.bottom;
        return size;
    }

    public Dimension minimumLayoutSize(Container parent)
    {
        return preferredLayoutSize(parent);
    }

    public Dimension maximumLayoutSize(Container parent)
    {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public void layoutContainer(Container parent)
    {
        Insets insets = parent.getInsets();
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Component component = parent.getComponent(i);
            Rectangle bounds = getBounds(component);
            bounds.translate(insets.left, insets.top);
            component.setBounds(bounds);
        }
    }

    public float getLayoutAlignmentX(Container parent)
    {
        return 0.5f;
    }

    public float getLayoutAlignmentY(Container parent)
    {
        return 0.5f;
    }

    public void invalidateLayout(Container parent)
    {
    }
}
