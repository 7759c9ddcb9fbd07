/*
 * Lists CPU architecture families, each with lists of supported and fallback integer ids and ABI
 * names. Every list is built from an empty array, so all of them are empty.
 */
package app.player;

import java.util.Arrays;
import java.util.List;

public enum CpuArch {
    ARM(new Integer[] {}, new Integer[]{
    }),

    X86(new Integer[] { }, new Integer[] {
    }),
    MIPS(new Integer[] { }, new Integer[] {
    }),

    UNKNOWN(new Integer[0], new Integer[0])
    ;

    public final List supportedIds;
    public final List fallbackIds;
    public final List abiNames;

    CpuArch(Integer[] supportedIds, Integer[] fallbackIds) {
        this.supportedIds = Arrays.asList(supportedIds);
        this.fallbackIds = Arrays.asList(fallbackIds);
        String[] abis = new String[0];
        this.abiNames = Arrays.asList(abis);
    }
}
