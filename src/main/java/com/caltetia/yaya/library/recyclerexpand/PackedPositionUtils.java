package com.caltetia.yaya.library.recyclerexpand;

class PackedPositionUtils {
    
    public static final long INVALID_PACKED_POSITION = -1;

    private static final long LOW_32_BITS_MASK = 0xffffffffL;
    /** Largest positive int value. */
    private static final long INT_MAX_MASK = 0x7fffffffL;
    
    /** High (sign) bit of a flat position value. */
    static final int SIGN_BIT = 0x80000000;

    /**
     * Packs a group and child position: the child goes into the high 32 bits,
     * the group into the low 32 bits.
     */
    public static long getPackedPositionForChild(int groupPos, int childPos) {
        // Masking keeps a negative group from sign-extending over the child bits; child 2, group 5
        // gives 0x0000000200000005.
        return
            (long) childPos << 32 |
            ((long) groupPos & LOW_32_BITS_MASK);
    }

    /**
     * Packs a group position; the high 32 bits are all set to mark it as a group.
     */
    public static long getPackedPositionForGroup(int groupPos) {
        // The child half reads back as -1, which marks a group; group 5 gives 0xffffffff00000005.
        return 0xffffffff00000000L
                | ((long) groupPos & LOW_32_BITS_MASK);
    }

    public static int getPackedPositionChild(long packedPosition) {
        // Unsigned shift then int cast restores the child, or -1 for a packed group.
        return (int) (packedPosition >>> 32);
    }

    public static int getPackedPositionGroup(long packedPosition) {
        return (int) (packedPosition & LOW_32_BITS_MASK);
    }

    public static long getCombinedChildId(long groupId, long childId) {
        // The group id keeps 31 bits, so the result is never negative; the child id fills the low
        // 32 bits.
        return (groupId & INT_MAX_MASK) << 32 | (childId & LOW_32_BITS_MASK);
    }

    public static long getCombinedGroupId(long groupId) {
        // The low 32 bits are all set, so a group id never equals a child id from the same group.
        return (groupId & INT_MAX_MASK) << 32 | (LOW_32_BITS_MASK);
    }

    public static boolean isSignBitSet(int flatListPos) {
        return (flatListPos & SIGN_BIT) != 0;
    }
    
    public static int maskSignBit(int flatListPos) {
        // Same result as maskSignBitFlat.
        return flatListPos & 0x7fffffff;
    }
    
    /**
     * Clears the sign bit of a flat position value.
     * @param flatListPos A flat position value.
     * @return The remaining 31 bits.
     */
    public static int maskSignBitFlat(int flatListPos) {
        return flatListPos & 0x7fffffff;
    }
    
    private PackedPositionUtils() {}
    
}
