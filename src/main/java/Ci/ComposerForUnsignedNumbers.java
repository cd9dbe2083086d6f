/*
 * Subclass of e_2 that renders byte, short, int and long values as their unsigned decimal form and
 * sends the text to h or f depending on forceQuoting.
 */
package Ci;

/**
 * Prints values as unsigned decimal text; forceQuoting only chooses between h and f as the target.
 */
public final class ComposerForUnsignedNumbers extends e_2 {
    public final boolean forceQuoting;

    public ComposerForUnsignedNumbers(c_2 output, boolean forceQuoting) {
        super(output);
        this.forceQuoting = forceQuoting;
    }

    /**
     * Masking with 255 widens the byte without sign extension, so byte -1 prints as 255 and 127
     * stays 127.
     */
    @Override
    public final void b(byte b) {
        if (this.forceQuoting) {
            h(String.valueOf(b & 255));
        } else {
            f(String.valueOf(b & 255));
        }
    }

    /**
     * The long mask 4294967295 keeps the low 32 bits as a non-negative long; int -1 becomes
     * 4294967295 and Integer.MIN_VALUE becomes 2147483648.
     */
    @Override
    public final void d(int i) {
        if (this.forceQuoting) {
            h(Long.toString(i & 4294967295L, 10));
        } else {
            f(Long.toString(i & 4294967295L, 10));
        }
    }

    /**
     * Zero and positive longs already equal their unsigned value, so only negatives take the
     * manual path, which writes digits right to left into a 64-char buffer; an unsigned long needs
     * at most 20.
     */
    @Override
    public final void e(long value) {
        String str;
        if (this.forceQuoting) {
            if (value == 0) {
                str = "0";
            } else if (value > 0) {
                str = Long.toString(value, 10);
            } else {
                // Negative values are written as unsigned 64-bit numbers.
                char[] digits = new char[64];
                int i = 63;
                long quotient = Long.divideUnsigned(value, 10);
                // The first digit comes from the unsigned remainder; for -1, read as
                // 18446744073709551615, it is 5 and the quotient becomes 1844674407370955161.
                digits[63] = Character.forDigit((int) Long.remainderUnsigned(value, 10), 10);
                while (true) {
                    // After one unsigned division the quotient is below 2^63, so a positive check
                    // is enough to stop once it reaches zero.
                    if (quotient <= 0) {
                        break;
                    }
                    long nextQuotient = Long.divideUnsigned(quotient, 10);
                    i--;
                    digits[i] = Character.forDigit((int) Long.remainderUnsigned(quotient, 10), 10);
                    quotient = nextQuotient;
                }
                // i points at the leading digit, so 64 - i is the digit count, 20 for -1.
                int length = 64 - i;
                str = new String(digits, i, length);
            }
            h(str);
        } else {
            if (value == 0) {
                str = "0";
            } else if (value > 0) {
                str = Long.toString(value, 10);
            } else {
                char[] digits = new char[64];
                int i = 63;
                long quotient = Long.divideUnsigned(value, 10);
                digits[63] = Character.forDigit((int) Long.remainderUnsigned(value, 10), 10);
                while (true) {
                    if (quotient <= 0) {
                        break;
                    }
                    long nextQuotient = Long.divideUnsigned(quotient, 10);
                    i--;
                    digits[i] = Character.forDigit((int) Long.remainderUnsigned(quotient, 10), 10);
                    quotient = nextQuotient;
                }
                str = new String(digits, i, 64 - i);
            }
            f(str);
        }
    }

    /**
     * Same masking with 65535: short -1 prints as 65535.
     */
    @Override
    public final void g(short s) {
        if (this.forceQuoting) {
            h(String.valueOf(s & 65535));
        } else {
            f(String.valueOf(s & 65535));
        }
    }
}
