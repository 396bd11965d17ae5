package de.dfki.util.io;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.BitSet;

/**
 Output stream that provided urlencoded output
 */
public class URLEncoderOutputStream extends FilterOutputStream {
    private static BitSet dontNeedEncoding;
    /**
     * 32; subtracting it turns the hex digits 'a'..'f' from forDigit into 'A'..'F'.
     */
    private final static int caseDiff = ('a' - 'A');

    static {
        dontNeedEncoding = new BitSet(256);
        int i;
        for (i = 'a'; i <= 'z'; i++) {
            dontNeedEncoding.set(i);
        }
        for (i = 'A'; i <= 'Z'; i++) {
            dontNeedEncoding.set(i);
        }
        for (i = '0'; i <= '9'; i++) {
            dontNeedEncoding.set(i);
        }
        dontNeedEncoding.set(' '); /* encoding a space to a + is done
         * in the encode() method */
        dontNeedEncoding.set('-');
        dontNeedEncoding.set('_');
        dontNeedEncoding.set('.');
        dontNeedEncoding.set('*');
    }// static

    public URLEncoderOutputStream(OutputStream os) {
        super(os);
    }// -------------------------------------------

    /**
     * An overload, not an override. write(int) routes here, and FilterOutputStream's array writes
     * call write(int) per byte, so every byte is encoded.
     */
    public void write(byte b)
            throws IOException {
        encode(b, out);
    }// -------------------------------------------

    public void write(int i)
            throws IOException {
        write((byte) i);
    }// -------------------------------------------

    public static void encode(byte b, OutputStream os)
            throws IOException {
        // Maps the signed byte to 0..255 for the BitSet lookup; for example, -1 becomes 255.
        int c = b < 0 ? b + 256 : b;
        if (dontNeedEncoding.get(c)) {
            if (c == ' ') {
                c = '+';
            }
            os.write(c);
        } else {
            // Encode this character.
            os.write('%');
            // Masking with 0xF discards sign extension. For example, byte -23 (0xE9) is written as
            // "%E9", and '/' as "%2F".
            char ch = Character.forDigit((b >> 4) & 0xF, 16);
            // converting to use uppercase letter as part of
            // the hex value if ch is a letter.
            if (Character.isLetter(ch)) {
                ch -= caseDiff;
            }
            os.write(ch);
            ch = Character.forDigit(b & 0xF, 16);
            if (Character.isLetter(ch)) {
                ch -= caseDiff;
            }
            os.write(ch);
        }
    }// end of encode
}// end of class URLEncoderOutputStream
