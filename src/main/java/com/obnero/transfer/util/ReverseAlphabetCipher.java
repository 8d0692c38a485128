/*
 * Provides a character substitution over ASCII letters and digits that can be undone, plus a
 * dotted-quad formatter for an int. A static initializer fills three mirror tables once, when the
 * class loads. encode and decode index into these tables by offset from 'a', 'A' or '0'. Every
 * other char passes through unchanged.
 */
package com.obnero.transfer.util;

/**
 * Maps letters to the mirrored letter of the opposite case (a->Z, A->z)
 * and digits to the mirrored digit (0->9).
 */
public final class ReverseAlphabetCipher {
    /**
     * Index i holds the letter i places back from 'z', so lowerMirror[0] is 'z' and
     * lowerMirror[25] is 'a'; upperMirror does the same counting back from 'Z'.
     */
    private static char[] lowerMirror = new char[26];
    private static char[] upperMirror = new char[26];
    private static char[] digitMirror = new char[10];

    static {
        char lowerBase = 'z';
        char upperBase = 'Z';
        for (int i = 0; i < lowerMirror.length; i++) {
            lowerMirror[i] = lowerBase;
            upperMirror[i] = upperBase;
            lowerBase--;
            upperBase--;
        }
        char digitBase = '9';
        for (int i = 0; i < digitMirror.length; i++) {
            digitMirror[i] = digitBase;
            digitBase--;
        }
    }

    public static String ipToString(int ip) {
        StringBuilder sb = new StringBuilder();
        sb.append(ip & 0xFF).append(".");
        sb.append((ip >> 8) & 0xFF).append(".");
        sb.append((ip >> 16) & 0xFF).append(".");
        sb.append((ip >> 24) & 0xFF);
        return sb.toString();
    }

    public static String encode(String in) {
        int ch;
        char[] out = new char[in.length()];
        for(int i = 0; i < out.length; i++) {
            ch = in.charAt(i);
            if (ch >= 'a' && ch <= 'z')
                out[i] = upperMirror[ch - 'a'];
            else if (ch >= 'A' && ch <= 'Z')
                out[i] = lowerMirror[ch - 'A'];
            else if (ch >= '0' && ch <= '9')
                out[i] = digitMirror[ch - '0'];
            else
                out[i] = (char) ch;
        }
        return new String(out);
    }

    /**
     * Runs the same lookups as encode; since 'a' maps to 'Z' and 'Z' maps back to 'a' (likewise
     * '0' to '9' and back), applying it to encoded text restores the input.
     */
    public static String decode(String in) {
        int ch;
        char[] out = new char[in.length()];
        for(int i = 0; i < out.length; i++) {
            ch = in.charAt(i);
            if (ch >= 'a' && ch <= 'z')
                out[i] = upperMirror[ch - 'a'];
            else if (ch >= 'A' && ch <= 'Z')
                out[i] = lowerMirror[ch - 'A'];
            else if (ch >= '0' && ch <= '9')
                out[i] = digitMirror[ch - '0'];
            else
                out[i] = (char) ch;
        }
        return new String(out);
    }
}
