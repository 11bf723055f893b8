/*
 * Orders values according to kind: 0 compares VisitsItem objects by visitDate in reverse, and any
 * other value compares byte arrays by length and then by signed byte value.
 */
package app.util.future;

import java.util.Comparator;

import ru.ixvivex.flugersale.trader.activity.registry.list.visits.VisitsItem;

public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (kind)
        {
            case 0:
                // Newest visits first
                return ((VisitsItem) o2).visitDate.compareTo(((VisitsItem) o1).visitDate);
            default: {
                // Shorter arrays first, then byte by byte
                byte[] left = (byte[]) o1;
                byte[] right = (byte[]) o2;
                if (left.length == right.length) {
                    for (int i = 0; i < left.length; i++) {
                        byte leftByte = left[i];
                        byte rightByte = right[i];
                        if (leftByte != rightByte) {
                            // Bytes are signed, so 0x80 sorts before 0x01: -128 minus 1 gives
                            // -129, which is negative.
                            return leftByte - rightByte;
                        }
                    }
                    return 0;
                }
                // Both lengths are non-negative ints, so their difference cannot overflow.
                return left.length - right.length;
            }
        }

    }
}
