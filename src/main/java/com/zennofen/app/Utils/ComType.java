/*
 * Integer codes from zero to ten, one for each kind of edit operation; the values are all
 * distinct, so one code names one operation.
 */
package com.zennofen.app.Utils;

public class ComType
{
    static public int	TYPE_THUMB		=	0;
    static public int	TYPE_TRIM		=	1;
    static public int	TYPE_SPEED		=	2;
    static public int	TYPE_SOUND		=	3;
    static public int	TYPE_ROTATE		=	4;
    static public int	TYPE_RESIZE		=	5;
    static public int	TYPE_GIF		=	6;
    static public int	TYPE_CROP		=	7;
    static public int	TYPE_CAPTURE	=	8;
    static public int	TYPE_REVERSE	=	9;
    static public int	TYPE_SOUND_ADD	=	10;
}
