/*
 * Replaces every character outside ASCII digits, ASCII letters and . - _ space / with %, keeping
 * the length, so a:b*c becomes a%b%c; null stays null and empty stays empty.
 */
package com.quaranix.activesafety.util;

public class CleanPath {

    public static String cleanString(String path){
        if (path == null) {return null;}
        String cleanPath = "";
        for (int i = 0; i < path.length(); i++) {
            cleanPath += cleanChar(path.charAt(i));
        }
        return cleanPath;
    }


    private static char cleanChar(char charAt) {
        // The loops cover the ASCII codes for 0 to 9, A to Z and a to z, so non-ASCII letters such
        // as é fall through to %.
        for (int i =48; i < 58; i++) if ((char) i == charAt) return (char) i;              // int del 0 al 9
        for (int i =65; i < 91; i++) if ((char) i == charAt) return (char) i;              // may a z
        for (int i =97; i < 123; i++) if ((char) i == charAt) return (char) i;             // min a z
        switch (charAt){
            case '.':
            case '-':
            case '_':
            case ' ':
            case '/':
                return charAt;
            default: return '%';
        }
    }
}
