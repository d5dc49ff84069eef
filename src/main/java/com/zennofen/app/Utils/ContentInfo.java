/*
 * Holds one item's file, date, duration and thumbnail as strings and turns them into one
 * '&'-joined line (GetWriteInfo) or reads them back from such a line (SetReadInfo).
 */
package com.zennofen.app.Utils;

public class ContentInfo {
    public String strFile = "";
    public String strDate = "";
    public String strDuration = "";

    public String strThumb = "";

    ContentInfo() {

    }

    public String GetWriteInfo() {
        return strFile + "&" + strDate + "&" + strDuration + "&" + strThumb;
    }

    public void SetReadInfo(String strLine) {
        String[] strContents = strLine.split("&", -1);
        // The limit of -1 keeps trailing empty pieces, so "a&b&c&" gives four pieces, the last
        // one empty; pieces past the fourth are ignored.
        if(strContents.length < 4) {
            return;
        }

        strFile = strContents[0];
        strDate = strContents[1];
        strDuration = strContents[2];
        strThumb = strContents[3];
    }
}
