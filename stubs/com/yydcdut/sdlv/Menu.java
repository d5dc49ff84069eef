/*
 * Stand-in for the slide menu of the SlideAndDragListView library, which no registry here serves.
 * The layer list uses no menu buttons, so it only holds its flag.
 */
package com.yydcdut.sdlv;

public class Menu {
    boolean m_bWannaOver;

    public Menu(boolean bWannaOver) {
        m_bWannaOver = bWannaOver;
    }
}
