/*
 * Builds small HTML fragments that wrap text in font tags, choosing the colour either directly or
 * from an order status code.
 */
package com.syrorio.androidapp.util.html;

public class HtmlUtil {
    public static String parseColor(String content, String color) {
        return "<font color="+color+">" + content + "</font>";
    }

    public static String parseRed(String content) {
        return parseColor(content, "#F10000");
    }

    public static String parseOrderColor(String content, int status) {
        // Statuses 2, 1, 0 and -1 each map to their own colour; any other value keeps this red
        // default.
        String colorStr = "#F10000";
        switch (status) {
            case 2:
                colorStr = "#0cbb67";
                break;
            case 1:
                colorStr = "#3dacfe";
                break;
            case 0:
                colorStr = "#f41212";
                break;
            case -1:
                colorStr = "#ff9946";
                break;
        }
        return parseColor(content, colorStr);
    }
    /**
     * Appends top after text inside two nested big tags, so top renders two size steps larger
     * within the same font element.
     */
    public static String htmlText(String text,String top){
        StringBuffer result=new StringBuffer();
        result.append("<font>");
        result.append(text);
        result.append("<big>");
        result.append("<big>");
        result.append(top);
        result.append("</big>");
        result.append("</big>");
        result.append("</font>");

        return result.toString();
    }

}
