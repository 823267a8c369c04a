/*
 * Converts between bytes and standard Base64 text, using the 64-character table below and '='
 * padding. encode turns each 3 bytes into 4 characters and puts a space after every 15 groups.
 * decode skips whitespace before each 4-character group, which absorbs those spaces. decodeTo
 * streams the bytes into a ByteArrayOutputStream, using decode_char for each character.
 */
package app.codec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64Util {

    /**
     * The index is the 6-bit value: 0-25 upper case, 26-51 lower case, 52-61 digits, 62 '+', 63
     * '/'. decode_char inverts exactly this order.
     */
    private static final char[] alphabet =   
        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
    public static String encode(byte[] data) {  
          int len = data.length;
        // The capacity is only a hint: output is about 4/3 of the input plus spaces, and
        // StringBuffer grows as needed.
        StringBuffer buf = new StringBuffer((len * 3) / 2);
        // This is the last index at which a full 3-byte group can still start. For 7 bytes end is
        // 4, so groups start at 0 and 3 and one byte is left over.
        int end = len - 3;
        int i = 0;  
        int b1, b2, b3;  
        int n = 0;  

        while (i <= end) {  
          b1 = ((int) data[i++]) & 0xff;  
          b2 = ((int) data[i++]) & 0xff;  
          b3 = ((int) data[i++]) & 0xff;

        // Splits the 24 bits into four 6-bit indexes. For "Man" (77, 97, 110) they are 19, 22, 5
        // and 46, giving "TWFu".
        buf.append(alphabet[(b1 >> 2) & 0x3f]);
        buf.append(alphabet[((b1 << 4) | (b2 >> 4)) & 0x3f]);
        buf.append(alphabet[((b2 << 2) | (b3 >> 6)) & 0x3f]);
        buf.append(alphabet[b3 & 0x3f]);

        // 每输出 15 组字符后插入一个空格
        if (n++ >= 14) {
          n = 0;
          buf.append(' ');
        }
      }

      // With two bytes left, 16 bits fill three characters, the last padded with zero bits, then
      // one '=' is added. "Ma" gives "TWE=".
      if (i == len - 2) {
        b1 = ((int) data[i++]) & 0xff;
        b2 = ((int) data[i++]) & 0xff;

        buf.append(alphabet[(b1 >> 2) & 0x3f]);
        buf.append(alphabet[((b1 << 4) | (b2 >> 4)) & 0x3f]);
        buf.append(alphabet[(b2 << 2) & 0x3f]);
        buf.append('=');
      } else if (i == len - 1) {
        b1 = ((int) data[i++]) & 0xff;

        buf.append(alphabet[(b1 >> 2) & 0x3f]);
        buf.append(alphabet[(b1 << 4) & 0x3f]);
        buf.append("==");
      }  
      return buf.toString(); 


    }  
   
        /** 
        * 将单个 BASE64 字符转换为对应的 6 位数值
        */
    private static int decode_char(char ch) {
            int val = -1;     

            //Associate the appropriate value for the character ch
            //attached to a variable 'val'

            if( ch >= 'A' && ch <= 'Z' )
                  {
                val = ch - 'A';
            } 
              else if( ch >= 'a' && ch <= 'z' )
                  {
                val = ch - 'a' + 26;
            } 
              else if( ch >= '0' && ch <= '9') {
                val = ch - '0' + 26 + 26;
            } 
              else {
                switch(ch)
                  {
                    case '+':  val = 62; break;
                    case '/':  val = 63; break;
                    // '=' maps to 0 so padding adds no bits, and decodeTo stops before writing the
                    // byte that padding would fill.
                    case '=':  val = 0; break;
                    // Any other character, including whitespace inside a group, aborts decoding
                    // with a RuntimeException.
                    default:   throw new RuntimeException("unexpected code: " + ch);
                }
            }  
            return val;

        }

        /** 
        *   Decodes a Base64 string and returns the resulting bytes. 
         *
         *  @param str a Base64 String to be decoded. 
        */ 
        public static byte[] decode(String str) {

            // decodeTo writes only to this in-memory stream, and its checked IOException is
            // rethrown unchecked.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try
            {
                decodeTo(str,baos);
            }
            catch (IOException ioe)
            {
                throw new RuntimeException();
            }
            byte[] data = baos.toByteArray();
            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return data;

        }

        private static void decodeTo(String s, OutputStream out)
              throws IOException {
            int i = 0;
            int len = s.length();
            int a, b, c, d;

            while (true) {
                // Skips every character up to and including space before each group, so whitespace
                // is allowed only between groups.
                while (i < len && s.charAt(i) <= ' ')
                    i++;

                if (i == len)
                    break;

                // Reads four characters at once, so a trailing group shorter than four makes
                // charAt throw StringIndexOutOfBoundsException. "TWFu" yields bits 0x4D616E.
                a = decode_char(s.charAt(i)) << 18;
                b = decode_char(s.charAt(i + 1)) << 12;
                c = decode_char(s.charAt(i + 2)) << 6;
                d = decode_char(s.charAt(i + 3));

                int bits = a + b + c + d;

                out.write((bits >> 16) & 0xff);
                // '=' in the third slot means one byte and in the fourth means two. Either one
                // ends the whole loop, so text after a padded group is ignored.
                if (s.charAt(i + 2) == '=')
                    break;
                out.write((bits >> 8) & 0xff);
                if (s.charAt(i + 3) == '=')
                    break;
                out.write(bits & 0xff);
                i += 4;
            }
        }
}
