/*
 * Defines a set of fixed int tables, IDS_1 to IDS_128, together with named slot numbers into some
 * of them. Each IDS_n_INDEX_k constant holds k, and its value is a valid slot of the array IDS_n
 * with the same n, so an entry is read as IDS_n[IDS_n_INDEX_k]. Every INDEX constant here is
 * smaller than the length of its array. Many slots have no constant, and most arrays have none at
 * all. There are no methods and no state beyond these static finals, so no call order matters.
 */
package app.resources;

/**
 * All members are static, so an instance of this class carries nothing. The INDEX ints are
 * compile-time constants that javac copies into any code that reads them, which means changing one
 * takes effect in a caller only after that caller is recompiled. The arrays are not copied this
 * way and are read at run time.
 */
public final class ResourceIds {
    /**
     * Declaration order has no effect on lookups, because each constant is a literal. The INDEX
     * constants for one array are spread across the file. For example, IDS_26_INDEX_23 is 23 and
     * reads IDS_26[23], which is 2130968773.
     */
    public static final int IDS_26_INDEX_23 = 23;
    /**
     * IDS_46 holds a single value, so 0 is its only valid slot. IDS_46[IDS_46_INDEX_0] is
     * 2130968672, the same value as IDS_44[IDS_44_INDEX_0], although the two arrays are separate
     * objects.
     */
    public static final int IDS_46_INDEX_0 = 0;
    public static final int IDS_89_INDEX_1 = 1;
    public static final int IDS_106_INDEX_2 = 2;
    public static final int IDS_116_INDEX_12 = 12;
    /**
     * Many constants share a value, such as 46 or 0. The value alone cannot tell which array a
     * constant belongs to; only the number in its name pairs it with an array.
     */
    public static final int IDS_118_INDEX_46 = 46;
    public static final int IDS_26_INDEX_24 = 24;
    /**
     * IDS_70 has 10 slots, and slots 1 to 4 and 6 to 9 have constants. Slot 0 (16843277) and slot
     * 5 (2130969442) have none, so code that needs them must use the literal index.
     */
    public static final int IDS_70_INDEX_1 = 1;
    public static final int IDS_89_INDEX_2 = 2;
    public static final int IDS_106_INDEX_3 = 3;
    public static final int IDS_116_INDEX_17 = 17;
    public static final int IDS_118_INDEX_47 = 47;
    public static final int IDS_26_INDEX_25 = 25;
    /**
     * IDS_47 holds two values, 2130969208 and 2130969295, and its constants 0 and 1 cover both
     * slots.
     */
    public static final int IDS_47_INDEX_0 = 0;
    public static final int IDS_70_INDEX_2 = 2;
    public static final int IDS_89_INDEX_3 = 3;
    public static final int IDS_106_INDEX_4 = 4;
    public static final int IDS_116_INDEX_19 = 19;
    public static final int IDS_118_INDEX_48 = 48;
    /**
     * IDS_19 has 7 slots, and IDS_19_INDEX_0 to IDS_19_INDEX_6 name every one of them. For
     * example, IDS_19[IDS_19_INDEX_6] is 2130969891, the last entry.
     */
    public static final int IDS_19_INDEX_0 = 0;
    public static final int IDS_26_INDEX_26 = 26;
    public static final int IDS_47_INDEX_1 = 1;
    public static final int IDS_70_INDEX_3 = 3;
    public static final int IDS_89_INDEX_4 = 4;
    public static final int IDS_106_INDEX_5 = 5;
    public static final int IDS_118_INDEX_49 = 49;
    public static final int IDS_19_INDEX_1 = 1;
    public static final int IDS_26_INDEX_27 = 27;
    public static final int IDS_70_INDEX_4 = 4;
    public static final int IDS_89_INDEX_5 = 5;
    public static final int IDS_106_INDEX_6 = 6;
    /**
     * IDS_117 holds only 2130969784, so IDS_117_INDEX_0 is the only slot that can be named for it.
     */
    public static final int IDS_117_INDEX_0 = 0;
    public static final int IDS_118_INDEX_50 = 50;
    public static final int IDS_19_INDEX_2 = 2;
    public static final int IDS_26_INDEX_28 = 28;
    /**
     * There is no IDS_70_INDEX_5 between the constants for slots 4 and 6. IDS_70[5] is 2130969442,
     * and it can only be reached by the literal index 5.
     */
    public static final int IDS_70_INDEX_6 = 6;
    public static final int IDS_89_INDEX_6 = 6;
    public static final int IDS_106_INDEX_7 = 7;
    public static final int IDS_118_INDEX_51 = 51;
    public static final int IDS_19_INDEX_3 = 3;
    public static final int IDS_26_INDEX_29 = 29;
    public static final int IDS_70_INDEX_7 = 7;
    public static final int IDS_89_INDEX_7 = 7;
    /**
     * IDS_118 has 63 slots. Constants exist for slots 0 to 52 and 55 to 62. For example,
     * IDS_118[IDS_118_INDEX_0] is 16842766.
     */
    public static final int IDS_118_INDEX_0 = 0;
    public static final int IDS_118_INDEX_52 = 52;
    public static final int IDS_19_INDEX_4 = 4;
    public static final int IDS_26_INDEX_30 = 30;
    /**
     * IDS_50 has three slots, and the constants for 0, 1 and 2 name all of them. IDS_50[2] is
     * 2130969141.
     */
    public static final int IDS_50_INDEX_0 = 0;
    public static final int IDS_70_INDEX_8 = 8;
    public static final int IDS_89_INDEX_8 = 8;
    public static final int IDS_118_INDEX_1 = 1;
    /**
     * The jump from 52 to 55 leaves IDS_118[53], which is 2130969614, and IDS_118[54], which is
     * 2130969617, without constants. IDS_118_INDEX_55 therefore reads 2130969689.
     */
    public static final int IDS_118_INDEX_55 = 55;
    public static final int IDS_19_INDEX_5 = 5;
    public static final int IDS_26_INDEX_31 = 31;
    public static final int IDS_50_INDEX_1 = 1;
    public static final int IDS_70_INDEX_9 = 9;
    public static final int IDS_89_INDEX_9 = 9;
    public static final int IDS_118_INDEX_2 = 2;
    public static final int IDS_118_INDEX_56 = 56;
    public static final int IDS_19_INDEX_6 = 6;
    public static final int IDS_26_INDEX_32 = 32;
    public static final int IDS_50_INDEX_2 = 2;
    public static final int IDS_89_INDEX_10 = 10;
    public static final int IDS_118_INDEX_3 = 3;
    public static final int IDS_118_INDEX_57 = 57;
    public static final int IDS_26_INDEX_33 = 33;
    /**
     * IDS_71 has 10 slots, and constants 0 to 9 name every one. Its first four values are the same
     * four that sit in IDS_68 at slots 1 to 4, so the same value has a different slot in each
     * array.
     */
    public static final int IDS_71_INDEX_0 = 0;
    public static final int IDS_89_INDEX_11 = 11;
    public static final int IDS_118_INDEX_4 = 4;
    public static final int IDS_118_INDEX_58 = 58;
    public static final int IDS_26_INDEX_34 = 34;
    public static final int IDS_71_INDEX_1 = 1;
    public static final int IDS_89_INDEX_12 = 12;
    public static final int IDS_118_INDEX_5 = 5;
    public static final int IDS_118_INDEX_59 = 59;
    public static final int IDS_26_INDEX_35 = 35;
    public static final int IDS_71_INDEX_2 = 2;
    public static final int IDS_89_INDEX_13 = 13;
    public static final int IDS_118_INDEX_6 = 6;
    public static final int IDS_118_INDEX_60 = 60;
    public static final int IDS_26_INDEX_36 = 36;
    public static final int IDS_71_INDEX_3 = 3;
    public static final int IDS_89_INDEX_14 = 14;
    public static final int IDS_118_INDEX_7 = 7;
    public static final int IDS_118_INDEX_61 = 61;
    /**
     * IDS_23 has 13 slots. Constants 0 to 11 exist, so slot 11 (2130969614) is named and slot 12
     * (2130969617) is not.
     */
    public static final int IDS_23_INDEX_0 = 0;
    public static final int IDS_26_INDEX_37 = 37;
    public static final int IDS_71_INDEX_4 = 4;
    public static final int IDS_89_INDEX_15 = 15;
    public static final int IDS_118_INDEX_8 = 8;
    public static final int IDS_118_INDEX_62 = 62;
    public static final int IDS_23_INDEX_1 = 1;
    /**
     * IDS_26_INDEX_38 is absent. IDS_26[37] is 2130969614 and IDS_26[38] is 2130969617, so only
     * the first of that pair has a constant, and IDS_26_INDEX_39 reads 2130969624.
     */
    public static final int IDS_26_INDEX_39 = 39;
    public static final int IDS_71_INDEX_5 = 5;
    public static final int IDS_89_INDEX_16 = 16;
    /**
     * IDS_115 has 26 slots, and constants 0 to 25 name all of them. Its values climb by one from
     * 2130969727 but skip 2130969750. Because of that gap, the value minus the first value equals
     * the slot only up to slot 22: slot 23 holds 2130969751.
     */
    public static final int IDS_115_INDEX_0 = 0;
    public static final int IDS_118_INDEX_9 = 9;
    public static final int IDS_23_INDEX_2 = 2;
    public static final int IDS_26_INDEX_40 = 40;
    public static final int IDS_71_INDEX_6 = 6;
    public static final int IDS_89_INDEX_17 = 17;
    public static final int IDS_115_INDEX_1 = 1;
    public static final int IDS_118_INDEX_10 = 10;
    /**
     * IDS_119 has three slots, and constants 0 to 2 name all of them. IDS_119[0] is 16842804,
     * which is also the first value of IDS_16, IDS_17, IDS_26 and IDS_121.
     */
    public static final int IDS_119_INDEX_0 = 0;
    public static final int IDS_23_INDEX_3 = 3;
    public static final int IDS_26_INDEX_41 = 41;
    public static final int IDS_71_INDEX_7 = 7;
    public static final int IDS_89_INDEX_18 = 18;
    public static final int IDS_115_INDEX_2 = 2;
    public static final int IDS_118_INDEX_11 = 11;
    public static final int IDS_119_INDEX_1 = 1;
    public static final int IDS_23_INDEX_4 = 4;
    public static final int IDS_71_INDEX_8 = 8;
    public static final int IDS_89_INDEX_19 = 19;
    public static final int IDS_115_INDEX_3 = 3;
    public static final int IDS_118_INDEX_12 = 12;
    public static final int IDS_119_INDEX_2 = 2;
    public static final int IDS_23_INDEX_5 = 5;
    /**
     * IDS_27 has 7 slots, and constants 0 to 6 cover them all. IDS_27[4] is 2130969610, a value
     * that IDS_69 also holds at its slot 1.
     */
    public static final int IDS_27_INDEX_0 = 0;
    public static final int IDS_71_INDEX_9 = 9;
    public static final int IDS_89_INDEX_20 = 20;
    public static final int IDS_115_INDEX_4 = 4;
    public static final int IDS_118_INDEX_13 = 13;
    public static final int IDS_23_INDEX_6 = 6;
    public static final int IDS_27_INDEX_1 = 1;
    public static final int IDS_115_INDEX_5 = 5;
    public static final int IDS_118_INDEX_14 = 14;
    public static final int IDS_23_INDEX_7 = 7;
    public static final int IDS_27_INDEX_2 = 2;
    public static final int IDS_115_INDEX_6 = 6;
    public static final int IDS_118_INDEX_15 = 15;
    public static final int IDS_23_INDEX_8 = 8;
    public static final int IDS_27_INDEX_3 = 3;
    /**
     * IDS_73 and IDS_74 hold the same two values in the same order, so IDS_73_INDEX_k and
     * IDS_74_INDEX_k read equal values. The arrays are still separate objects, so writing into one
     * does not change the other.
     */
    public static final int IDS_73_INDEX_0 = 0;
    public static final int IDS_115_INDEX_7 = 7;
    public static final int IDS_118_INDEX_16 = 16;
    public static final int IDS_23_INDEX_9 = 9;
    public static final int IDS_27_INDEX_4 = 4;
    public static final int IDS_73_INDEX_1 = 1;
    public static final int IDS_115_INDEX_8 = 8;
    public static final int IDS_118_INDEX_17 = 17;
    public static final int IDS_23_INDEX_10 = 10;
    public static final int IDS_27_INDEX_5 = 5;
    public static final int IDS_115_INDEX_9 = 9;
    public static final int IDS_118_INDEX_18 = 18;
    public static final int IDS_23_INDEX_11 = 11;
    public static final int IDS_27_INDEX_6 = 6;
    public static final int IDS_74_INDEX_0 = 0;
    public static final int IDS_115_INDEX_10 = 10;
    public static final int IDS_118_INDEX_19 = 19;
    public static final int IDS_74_INDEX_1 = 1;
    /**
     * IDS_95 holds only 2130969387. The same value sits at IDS_30[1], so IDS_95[0] and
     * IDS_30[IDS_30_INDEX_1] read equal values.
     */
    public static final int IDS_95_INDEX_0 = 0;
    public static final int IDS_115_INDEX_11 = 11;
    public static final int IDS_118_INDEX_20 = 20;
    /**
     * IDS_67 holds only 16843296. The same value sits at IDS_101[2], but IDS_101 has no INDEX
     * constants.
     */
    public static final int IDS_67_INDEX_0 = 0;
    public static final int IDS_115_INDEX_12 = 12;
    public static final int IDS_118_INDEX_21 = 21;
    /**
     * IDS_29 holds 2130968789 and 2130968792. Its constants 0 and 1 cover both slots.
     */
    public static final int IDS_29_INDEX_0 = 0;
    public static final int IDS_75_INDEX_0 = 0;
    public static final int IDS_115_INDEX_13 = 13;
    public static final int IDS_118_INDEX_22 = 22;
    /**
     * This is the first slot of IDS_26, which holds 16842804. IDS_26 has 42 slots, and its
     * constants cover slots 0 to 41 except 38.
     */
    public static final int IDS_26_INDEX_0 = 0;
    public static final int IDS_29_INDEX_1 = 1;
    /**
     * IDS_68 has 21 slots. Constants name slots 0 to 16, 19 and 20. Slots 17 and 18, which hold
     * 2130969614 and 2130969617, have none.
     */
    public static final int IDS_68_INDEX_0 = 0;
    public static final int IDS_75_INDEX_1 = 1;
    public static final int IDS_115_INDEX_14 = 14;
    public static final int IDS_118_INDEX_23 = 23;
    public static final int IDS_26_INDEX_1 = 1;
    public static final int IDS_68_INDEX_1 = 1;
    public static final int IDS_115_INDEX_15 = 15;
    public static final int IDS_118_INDEX_24 = 24;
    public static final int IDS_26_INDEX_2 = 2;
    /**
     * IDS_30 has three slots, and constants 0 to 2 cover them.
     */
    public static final int IDS_30_INDEX_0 = 0;
    public static final int IDS_68_INDEX_2 = 2;
    public static final int IDS_76_INDEX_0 = 0;
    /**
     * IDS_99 holds one value, 2130969188. IDS_100 also holds one value, 2130968679, and is named
     * by IDS_100_INDEX_0 further down.
     */
    public static final int IDS_99_INDEX_0 = 0;
    public static final int IDS_115_INDEX_16 = 16;
    public static final int IDS_118_INDEX_25 = 25;
    public static final int IDS_26_INDEX_3 = 3;
    public static final int IDS_30_INDEX_1 = 1;
    public static final int IDS_68_INDEX_3 = 3;
    public static final int IDS_76_INDEX_1 = 1;
    public static final int IDS_115_INDEX_17 = 17;
    public static final int IDS_118_INDEX_26 = 26;
    public static final int IDS_26_INDEX_4 = 4;
    public static final int IDS_30_INDEX_2 = 2;
    public static final int IDS_68_INDEX_4 = 4;
    public static final int IDS_76_INDEX_2 = 2;
    public static final int IDS_100_INDEX_0 = 0;
    public static final int IDS_115_INDEX_18 = 18;
    public static final int IDS_118_INDEX_27 = 27;
    public static final int IDS_26_INDEX_5 = 5;
    public static final int IDS_68_INDEX_5 = 5;
    public static final int IDS_115_INDEX_19 = 19;
    public static final int IDS_118_INDEX_28 = 28;
    public static final int IDS_26_INDEX_6 = 6;
    public static final int IDS_68_INDEX_6 = 6;
    public static final int IDS_77_INDEX_0 = 0;
    public static final int IDS_115_INDEX_20 = 20;
    public static final int IDS_118_INDEX_29 = 29;
    public static final int IDS_26_INDEX_7 = 7;
    public static final int IDS_68_INDEX_7 = 7;
    public static final int IDS_77_INDEX_1 = 1;
    /**
     * IDS_102 has 10 slots, and constants 0 to 9 name them all. Its values run from 2130968857 to
     * 2130968867 with 2130968862 left out, and that missing value sits at IDS_68[8].
     */
    public static final int IDS_102_INDEX_0 = 0;
    public static final int IDS_115_INDEX_21 = 21;
    public static final int IDS_118_INDEX_30 = 30;
    /**
     * IDS_11 has 8 slots, and constants 0 to 7 name every one. For example, IDS_11[IDS_11_INDEX_7]
     * is 2130969701.
     */
    public static final int IDS_11_INDEX_0 = 0;
    public static final int IDS_26_INDEX_8 = 8;
    public static final int IDS_68_INDEX_8 = 8;
    public static final int IDS_77_INDEX_2 = 2;
    public static final int IDS_102_INDEX_1 = 1;
    public static final int IDS_115_INDEX_22 = 22;
    public static final int IDS_118_INDEX_31 = 31;
    public static final int IDS_11_INDEX_1 = 1;
    public static final int IDS_26_INDEX_9 = 9;
    public static final int IDS_68_INDEX_9 = 9;
    public static final int IDS_102_INDEX_2 = 2;
    public static final int IDS_115_INDEX_23 = 23;
    public static final int IDS_118_INDEX_32 = 32;
    public static final int IDS_11_INDEX_2 = 2;
    public static final int IDS_26_INDEX_10 = 10;
    public static final int IDS_68_INDEX_10 = 10;
    public static final int IDS_102_INDEX_3 = 3;
    public static final int IDS_115_INDEX_24 = 24;
    public static final int IDS_118_INDEX_33 = 33;
    public static final int IDS_11_INDEX_3 = 3;
    public static final int IDS_26_INDEX_11 = 11;
    public static final int IDS_68_INDEX_11 = 11;
    public static final int IDS_79_INDEX_0 = 0;
    public static final int IDS_102_INDEX_4 = 4;
    public static final int IDS_115_INDEX_25 = 25;
    public static final int IDS_118_INDEX_34 = 34;
    public static final int IDS_11_INDEX_4 = 4;
    public static final int IDS_26_INDEX_12 = 12;
    public static final int IDS_68_INDEX_12 = 12;
    public static final int IDS_102_INDEX_5 = 5;
    public static final int IDS_118_INDEX_35 = 35;
    public static final int IDS_11_INDEX_5 = 5;
    public static final int IDS_26_INDEX_13 = 13;
    public static final int IDS_68_INDEX_13 = 13;
    public static final int IDS_102_INDEX_6 = 6;
    /**
     * IDS_116 has 22 slots. Constants cover 0 to 3, 5 to 10, 12, 17 and 19. For example,
     * IDS_116[4] is 16842905 and has no constant.
     */
    public static final int IDS_116_INDEX_0 = 0;
    public static final int IDS_118_INDEX_36 = 36;
    public static final int IDS_11_INDEX_6 = 6;
    public static final int IDS_26_INDEX_14 = 14;
    public static final int IDS_68_INDEX_14 = 14;
    public static final int IDS_102_INDEX_7 = 7;
    public static final int IDS_116_INDEX_1 = 1;
    public static final int IDS_118_INDEX_37 = 37;
    public static final int IDS_11_INDEX_7 = 7;
    public static final int IDS_26_INDEX_15 = 15;
    public static final int IDS_68_INDEX_15 = 15;
    public static final int IDS_102_INDEX_8 = 8;
    public static final int IDS_116_INDEX_2 = 2;
    public static final int IDS_118_INDEX_38 = 38;
    public static final int IDS_26_INDEX_16 = 16;
    public static final int IDS_68_INDEX_16 = 16;
    public static final int IDS_102_INDEX_9 = 9;
    public static final int IDS_116_INDEX_3 = 3;
    public static final int IDS_118_INDEX_39 = 39;
    public static final int IDS_26_INDEX_17 = 17;
    /**
     * The constants skip 17 and 18 here. IDS_68[19] is 2130969703, and IDS_68_INDEX_20 reads
     * 2130969704, the last entry.
     */
    public static final int IDS_68_INDEX_19 = 19;
    /**
     * There is no IDS_116_INDEX_4, so IDS_116[5] (16842906) comes right after the constant for
     * slot 3.
     */
    public static final int IDS_116_INDEX_5 = 5;
    public static final int IDS_118_INDEX_40 = 40;
    /**
     * IDS_13 holds 2130969289 and 2130969290, and its constants 0 and 1 cover both.
     */
    public static final int IDS_13_INDEX_0 = 0;
    public static final int IDS_26_INDEX_18 = 18;
    public static final int IDS_68_INDEX_20 = 20;
    public static final int IDS_116_INDEX_6 = 6;
    public static final int IDS_118_INDEX_41 = 41;
    public static final int IDS_13_INDEX_1 = 1;
    public static final int IDS_26_INDEX_19 = 19;
    /**
     * IDS_44 is {2130968672, 2130968673}. IDS_46 holds only the first of these, so IDS_44_INDEX_0
     * and IDS_46_INDEX_0 reach the same value in different arrays.
     */
    public static final int IDS_44_INDEX_0 = 0;
    public static final int IDS_116_INDEX_7 = 7;
    public static final int IDS_118_INDEX_42 = 42;
    public static final int IDS_26_INDEX_20 = 20;
    public static final int IDS_44_INDEX_1 = 1;
    /**
     * IDS_69 has three slots, and constants 0 to 2 cover all of them.
     */
    public static final int IDS_69_INDEX_0 = 0;
    public static final int IDS_116_INDEX_8 = 8;
    public static final int IDS_118_INDEX_43 = 43;
    public static final int IDS_26_INDEX_21 = 21;
    public static final int IDS_69_INDEX_1 = 1;
    /**
     * IDS_106 has 8 slots, and constants 0 to 7 name all of them. IDS_106[0] is 16843039, a value
     * that also appears in IDS_89 at slot 2, so the same value has a different slot in each array.
     */
    public static final int IDS_106_INDEX_0 = 0;
    public static final int IDS_116_INDEX_9 = 9;
    public static final int IDS_118_INDEX_44 = 44;
    public static final int IDS_26_INDEX_22 = 22;
    public static final int IDS_69_INDEX_2 = 2;
    /**
     * IDS_89 has 23 slots, and constants 0 to 20 exist. Slots 21 and 22 hold 2130969614 and
     * 2130969617 and have no constant. IDS_89[20] is 2130969402.
     */
    public static final int IDS_89_INDEX_0 = 0;
    public static final int IDS_106_INDEX_1 = 1;
    public static final int IDS_116_INDEX_10 = 10;
    public static final int IDS_118_INDEX_45 = 45;

    /**
     * The final modifier fixes only the reference. Every reader shares this one array, so a write
     * such as IDS_1[0] = x is seen by all other readers. IDS_1 holds 29 values rising from
     * 2130968654 to 2130969818, and no INDEX constant names any of its slots.
     */
    public static final int[] IDS_1 = new int[]{2130968654, 2130968661, 2130968662, 2130968840, 2130968841, 2130968842, 2130968843, 2130968844, 2130968845, 2130968900, 2130968954, 2130968955, 2130969027, 2130969150, 2130969157, 2130969163, 2130969164, 2130969167, 2130969180, 2130969199, 2130969328, 2130969436, 2130969483, 2130969490, 2130969491, 2130969707, 2130969710, 2130969808, 2130969818};
    /**
     * This single value also starts IDS_40 and IDS_62, but those are separate arrays.
     */
    public static final int[] IDS_2 = new int[]{16842931};
    public static final int[] IDS_3 = new int[]{16843071};
    /**
     * IDS_4 has length 0. Any index into it throws ArrayIndexOutOfBoundsException, and a loop over
     * it runs zero times.
     */
    public static final int[] IDS_4 = new int[]{};
    public static final int[] IDS_5 = new int[]{2130968654, 2130968661, 2130968800, 2130969150, 2130969710, 2130969818};
    public static final int[] IDS_6 = new int[]{2130969075, 2130969187};
    public static final int[] IDS_7 = new int[]{16842994, 2130968715, 2130968716, 2130969301, 2130969302, 2130969432, 2130969627, 2130969630};
    /**
     * IDS_8 and IDS_109 hold the same six values in the same order, but they are distinct arrays.
     */
    public static final int[] IDS_8 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] IDS_9 = new int[]{16842960, 16843161};
    public static final int[] IDS_10 = new int[]{16843161, 16843849, 16843850, 16843851};
    public static final int[] IDS_11 = new int[]{16842964, 16843919, 16844096, 2130969027, 2130969076, 2130969291, 2130969292, 2130969701};
    public static final int[] IDS_12 = new int[]{2130969695, 2130969696, 2130969698, 2130969699};
    public static final int[] IDS_13 = new int[]{2130969289, 2130969290};
    public static final int[] IDS_14 = new int[]{16843033, 2130969686, 2130969806, 2130969807};
    public static final int[] IDS_15 = new int[]{16843074, 2130969802, 2130969803, 2130969804};
    public static final int[] IDS_16 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static final int[] IDS_17 = new int[]{16842804, 2130968648, 2130968649, 2130968650, 2130968651, 2130968652, 2130969011, 2130969012, 2130969013, 2130969014, 2130969016, 2130969017, 2130969018, 2130969019, 2130969108, 2130969130, 2130969139, 2130969221, 2130969294, 2130969758, 2130969786};
    /**
     * IDS_18 starts with 16842839 and 16842926, and its values rise from there to 2130969910. No
     * constants name its slots, so callers must count positions themselves.
     */
    public static final int[] IDS_18 = new int[]{16842839, 16842926, 2130968576, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968612, 2130968616, 2130968617, 2130968618, 2130968619, 2130968647, 2130968684, 2130968708, 2130968709, 2130968710, 2130968711, 2130968712, 2130968718, 2130968719, 2130968746, 2130968755, 2130968808, 2130968809, 2130968810, 2130968811, 2130968812, 2130968813, 2130968814, 2130968821, 2130968822, 2130968830, 2130968855, 2130968951, 2130968952, 2130968953, 2130968956, 2130968958, 2130969021, 2130969022, 2130969024, 2130969025, 2130969026, 2130969163, 2130969178, 2130969297, 2130969298, 2130969299, 2130969300, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969460, 2130969461, 2130969462, 2130969482, 2130969484, 2130969501, 2130969503, 2130969504, 2130969505, 2130969606, 2130969607, 2130969608, 2130969609, 2130969662, 2130969663, 2130969725, 2130969769, 2130969771, 2130969772, 2130969773, 2130969775, 2130969776, 2130969777, 2130969778, 2130969781, 2130969782, 2130969820, 2130969821, 2130969822, 2130969823, 2130969892, 2130969901, 2130969902, 2130969903, 2130969904, 2130969905, 2130969906, 2130969907, 2130969908, 2130969909, 2130969910};
    public static final int[] IDS_19 = new int[]{2130968655, 2130968665, 2130968667, 2130969165, 2130969395, 2130969443, 2130969891};
    public static final int[] IDS_20 = new int[]{16843065, 2130969155, 2130969181, 2130969404, 2130969620, 2130969622, 2130969860, 2130969863, 2130969865};
    public static final int[] IDS_21 = new int[]{2130968663, 2130969027, 2130969087, 2130969088, 2130969089, 2130969090, 2130969091, 2130969158, 2130969454, 2130969456, 2130969457};
    public static final int[] IDS_22 = new int[]{2130968663, 2130969027, 2130969191, 2130969194, 2130969196, 2130969197, 2130969200, 2130969212, 2130969213, 2130969214, 2130969220, 2130969402};
    public static final int[] IDS_23 = new int[]{16843840, 2130968663, 2130968674, 2130968675, 2130968676, 2130968677, 2130968678, 2130968680, 2130968681, 2130968682, 2130969144, 2130969614, 2130969617};
    public static final int[] IDS_24 = new int[]{2130968620};
    public static final int[] IDS_25 = new int[]{16843071, 16843072, 2130968729, 2130968730, 2130968731, 2130968733, 2130968734, 2130968735, 2130968846, 2130968847, 2130968849, 2130968850, 2130968852};
    /**
     * Each IDS_26_INDEX_k constant above reads a slot of this array. For example, slot 41, the
     * last, holds 2130969787, and slot 38, 2130969617, is unnamed.
     */
    public static final int[] IDS_26 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968749, 2130968750, 2130968753, 2130968754, 2130968756, 2130968757, 2130968758, 2130968760, 2130968761, 2130968762, 2130968763, 2130968764, 2130968765, 2130968766, 2130968771, 2130968772, 2130968773, 2130968775, 2130968793, 2130968794, 2130968795, 2130968796, 2130968797, 2130968798, 2130968799, 2130969038, 2130969156, 2130969168, 2130969172, 2130969549, 2130969614, 2130969617, 2130969624, 2130969783, 2130969787};
    public static final int[] IDS_27 = new int[]{2130968748, 2130968767, 2130968768, 2130968769, 2130969610, 2130969631, 2130969632};
    public static final int[] IDS_28 = new int[]{2130969182, 2130969184, 2130969186};
    public static final int[] IDS_29 = new int[]{2130968789, 2130968792};
    public static final int[] IDS_30 = new int[]{2130968790, 2130969387, 2130969611};
    public static final int[] IDS_31 = new int[]{2130968804, 2130968805, 2130968853, 2130969078, 2130969079, 2130969080, 2130969081, 2130969082, 2130969083, 2130969084, 2130969398, 2130969601, 2130969603, 2130969702, 2130969808, 2130969809, 2130969819};
    public static final int[] IDS_32 = new int[]{2130969233, 2130969234};
    public static final int[] IDS_33 = new int[]{16843173, 16843551, 2130968621};
    public static final int[] IDS_34 = new int[]{16843015, 2130968713, 2130968720, 2130968721};
    /**
     * IDS_35 and IDS_38 share most values, but their slots do not line up. 16843551 is IDS_35[13],
     * while in IDS_38 the extra 16843189 and 16843190 push it to slot 15. A position taken from
     * one array must not be used on the other.
     */
    public static final int[] IDS_35 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968625, 2130968669, 2130968670, 2130968671, 2130968745, 2130968835, 2130968836, 2130969010, 2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969417, 2130969418, 2130969468, 2130969476, 2130969869, 2130969871, 2130969893};
    public static final int[] IDS_36 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843840, 2130968669, 2130968670, 2130968671, 2130968745, 2130968832, 2130968835, 2130968836, 2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969227, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969288};
    public static final int[] IDS_37 = new int[]{2130968838, 2130969480};
    /**
     * Compared with IDS_35, this array adds 16843189, 16843190 and 2130968912 and lacks
     * 2130969893, which is IDS_35's last value. Its values rise from first to last.
     */
    public static final int[] IDS_38 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968625, 2130968669, 2130968670, 2130968671, 2130968745, 2130968835, 2130968836, 2130968912, 2130969010, 2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969417, 2130969418, 2130969468, 2130969476, 2130969869, 2130969871};
    public static final int[] IDS_39 = new int[]{2130969217, 2130969700};
    public static final int[] IDS_40 = new int[]{16842931, 2130969230, 2130969231, 2130969232, 2130969277, 2130969286, 2130969287};
    public static final int[] IDS_41 = new int[]{2130968646, 2130968894, 2130968895, 2130968896, 2130968897, 2130968898, 2130968899, 2130968901, 2130968902};
    public static final int[] IDS_42 = new int[]{2130968644, 2130968645, 2130968668, 2130968807, 2130969015, 2130969143, 2130969661, 2130969790};
    public static final int[] IDS_43 = new int[]{2130968803, 2130969027, 2130969085, 2130969156, 2130969624, 2130969629};
    public static final int[] IDS_44 = new int[]{2130968672, 2130968673};
    public static final int[] IDS_45 = new int[]{16842766, 2130968663, 2130968664, 2130968683, 2130969027, 2130969038, 2130969092, 2130969093, 2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099, 2130969100, 2130969101, 2130969102, 2130969156, 2130969166, 2130969397, 2130969489, 2130969549, 2130969614, 2130969617, 2130969624, 2130969886};
    public static final int[] IDS_46 = new int[]{2130968672};
    public static final int[] IDS_47 = new int[]{2130969208, 2130969295};
    public static final int[] IDS_48 = new int[]{2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137};
    public static final int[] IDS_49 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969129, 2130969138, 2130969139, 2130969140, 2130969876};
    public static final int[] IDS_50 = new int[]{16843017, 16843264, 2130969141};
    public static final int[] IDS_51 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] IDS_52 = new int[]{16843173, 16844052};
    public static final int[] IDS_53 = new int[]{2130968623, 2130968700, 2130968854, 2130968891, 2130969452, 2130969550, 2130969551, 2130969552, 2130969895};
    public static final int[] IDS_54 = new int[]{2130969454, 2130969456, 2130969457};
    /**
     * IDS_55 has 18 slots. It includes 16843552 and 16843553 right after 16843551, values that
     * IDS_56 and IDS_58 leave out.
     */
    public static final int[] IDS_55 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968893, 2130969142, 2130969417, 2130969419, 2130969869, 2130969871};
    /**
     * IDS_56 and IDS_58 agree in their first 16 slots and differ in the last four. IDS_56[16] is
     * 2130969897, while IDS_58[16] is 2130969896.
     */
    public static final int[] IDS_56 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968893, 2130969142, 2130969417, 2130969419, 2130969869, 2130969871, 2130969897, 2130969898, 2130969899, 2130969900};
    public static final int[] IDS_57 = new int[]{2130968893, 2130969010, 2130969142, 2130969215, 2130969419, 2130969468, 2130969470, 2130969471, 2130969472, 2130969473, 2130969633, 2130969869};
    public static final int[] IDS_58 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968893, 2130969142, 2130969417, 2130969419, 2130969869, 2130969871, 2130969896, 2130969897, 2130969898, 2130969899};
    public static final int[] IDS_59 = new int[]{2130969142, 2130969419, 2130969420, 2130969421, 2130969445, 2130969447, 2130969448, 2130969873, 2130969874, 2130969875};
    public static final int[] IDS_60 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968669, 2130968670, 2130968671, 2130968745, 2130968835, 2130968836, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969396, 2130969400, 2130969403, 2130969407};
    public static final int[] IDS_61 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968955, 2130968957, 2130969401, 2130969623};
    public static final int[] IDS_62 = new int[]{16842931, 16842996, 16842997, 16843137};
    public static final int[] IDS_63 = new int[]{2130969179, 2130969183};
    public static final int[] IDS_64 = new int[]{16843436, 16843437};
    public static final int[] IDS_65 = new int[]{2130968656, 2130968657, 2130968658, 2130968659};
    public static final int[] IDS_66 = new int[]{2130969364, 2130969365, 2130969366, 2130969367, 2130969368};
    public static final int[] IDS_67 = new int[]{16843296};
    public static final int[] IDS_68 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968663, 2130968664, 2130968862, 2130969027, 2130969167, 2130969169, 2130969170, 2130969171, 2130969173, 2130969174, 2130969549, 2130969614, 2130969617, 2130969703, 2130969704};
    public static final int[] IDS_69 = new int[]{2130968747, 2130969610, 2130969632};
    /**
     * IDS_70 is the array that the IDS_70_INDEX constants read. It has 10 slots, and slots 0 and 5
     * have no constant.
     */
    public static final int[] IDS_70 = new int[]{16843277, 2130968903, 2130968904, 2130968905, 2130968906, 2130969442, 2130969502, 2130969911, 2130969912, 2130969913};
    public static final int[] IDS_71 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969192, 2130969201, 2130969202, 2130969209, 2130969210, 2130969214};
    public static final int[] IDS_72 = new int[]{16843237, 2130968732, 2130968749, 2130968751, 2130968752, 2130968753, 2130969549, 2130969614, 2130969617, 2130969697, 2130969703, 2130969704};
    /**
     * IDS_113 holds only 2130969887, which is the second value of both IDS_73 and IDS_74.
     */
    public static final int[] IDS_73 = new int[]{2130968720, 2130969887};
    public static final int[] IDS_74 = new int[]{2130968720, 2130969887};
    /**
     * IDS_75 is exactly the pair 2130969614, 2130969617. The same adjacent pair also appears in
     * IDS_23, IDS_26, IDS_45, IDS_68, IDS_72, IDS_89, IDS_103 and IDS_118, at a different slot in
     * each.
     */
    public static final int[] IDS_75 = new int[]{2130969614, 2130969617};
    public static final int[] IDS_76 = new int[]{16843958, 16844159, 2130969294};
    public static final int[] IDS_77 = new int[]{16842804, 16844159, 2130969294};
    public static final int[] IDS_78 = new int[]{2130968791, 2130969216};
    public static final int[] IDS_79 = new int[]{2130969435};
    public static final int[] IDS_80 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] IDS_81 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968589, 2130968609, 2130968611, 2130968622, 2130968839, 2130969173, 2130969174, 2130969444, 2130969621, 2130969825};
    public static final int[] IDS_82 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969488, 2130969705};
    public static final int[] IDS_83 = new int[]{2130969408, 2130969409, 2130969410, 2130969411, 2130969412, 2130969413};
    public static final int[] IDS_84 = new int[]{2130968625, 2130969010, 2130969416, 2130969418, 2130969468, 2130969869};
    public static final int[] IDS_85 = new int[]{2130969446, 2130969449};
    public static final int[] IDS_86 = new int[]{2130968628, 2130968892, 2130969227, 2130969414, 2130969417, 2130969625};
    public static final int[] IDS_87 = new int[]{2130968907, 2130969228};
    public static final int[] IDS_88 = new int[]{2130969755, 2130969756, 2130969757};
    /**
     * The IDS_89_INDEX constants read this array. Slot 0 holds 16842964, and slot 20 holds
     * 2130969402.
     */
    public static final int[] IDS_89 = new int[]{16842964, 16842973, 16843039, 2130969027, 2130969149, 2130969191, 2130969193, 2130969195, 2130969196, 2130969197, 2130969198, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969211, 2130969214, 2130969402, 2130969614, 2130969617};
    public static final int[] IDS_90 = new int[]{2130968788, 2130969754};
    public static final int[] IDS_91 = new int[]{2130969007, 2130969008, 2130969009, 2130969293, 2130969392, 2130969399, 2130969422, 2130969440, 2130969450, 2130969826, 2130969827, 2130969828};
    public static final int[] IDS_92 = new int[]{16843126, 16843465, 2130969451};
    public static final int[] IDS_93 = new int[]{2130969694};
    public static final int[] IDS_94 = new int[]{16842972, 16843551, 2130969266, 2130969417, 2130969893};
    public static final int[] IDS_95 = new int[]{2130969387};
    public static final int[] IDS_96 = new int[]{2130969405, 2130969890};
    public static final int[] IDS_97 = new int[]{2130969453, 2130969459};
    public static final int[] IDS_98 = new int[]{16842948, 16842987, 16842993, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969229, 2130969548, 2130969660, 2130969687};
    public static final int[] IDS_99 = new int[]{2130969188};
    public static final int[] IDS_100 = new int[]{2130968679};
    public static final int[] IDS_101 = new int[]{16842970, 16843039, 16843296, 16843364, 2130968793, 2130968831, 2130968908, 2130969146, 2130969175, 2130969226, 2130969498, 2130969499, 2130969604, 2130969605, 2130969706, 2130969714, 2130969894};
    /**
     * The slot numbers 0 to 9 of IDS_102_INDEX match these ten entries in order, so IDS_102[9] is
     * 2130968867.
     */
    public static final int[] IDS_102 = new int[]{2130968857, 2130968858, 2130968859, 2130968860, 2130968861, 2130968863, 2130968864, 2130968865, 2130968866, 2130968867};
    public static final int[] IDS_103 = new int[]{2130968846, 2130968847, 2130968848, 2130968849, 2130968850, 2130968851, 2130968852, 2130969614, 2130969617, 2130969703, 2130969704};
    public static final int[] IDS_104 = new int[]{16842766, 16842788, 16842927, 16843078, 16843486, 16843487, 2130969147, 2130969148, 2130969218, 2130969219, 2130969634, 2130969635, 2130969636, 2130969637, 2130969638, 2130969639, 2130969640, 2130969641, 2130969642, 2130969643, 2130969644, 2130969645, 2130969646, 2130969647, 2130969648, 2130969649, 2130969650, 2130969651, 2130969652, 2130969653, 2130969654, 2130969655, 2130969791, 2130969792, 2130969793, 2130969794, 2130969795, 2130969799, 2130969800, 2130969801, 2130969805, 2130969860, 2130969861, 2130969862, 2130969864};
    public static final int[] IDS_105 = new int[]{2130969657, 2130969658, 2130969659};
    public static final int[] IDS_106 = new int[]{16843039, 2130968610, 2130968626, 2130968660, 2130968663, 2130968664, 2130969027, 2130969393};
    public static final int[] IDS_107 = new int[]{16842927, 16842930, 16843071, 16843072, 16843126, 16843131, 16843362, 2130969483, 2130969665, 2130969666, 2130969667, 2130969668, 2130969669, 2130969670, 2130969671, 2130969672, 2130969673, 2130969674, 2130969675, 2130969676, 2130969677, 2130969678, 2130969679, 2130969680, 2130969681, 2130969682, 2130969683, 2130969684, 2130969685};
    public static final int[] IDS_108 = new int[]{16842960, 2130968837};
    public static final int[] IDS_109 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] IDS_110 = new int[]{16843161};
    public static final int[] IDS_111 = new int[]{2130968909};
    public static final int[] IDS_112 = new int[]{16843044, 16843045, 16843074, 2130969626, 2130969664, 2130969723, 2130969724, 2130969726, 2130969796, 2130969797, 2130969798, 2130969859, 2130969866, 2130969867};
    public static final int[] IDS_113 = new int[]{2130969887};
    public static final int[] IDS_114 = new int[]{16842754, 16842994, 16843087};
    /**
     * All 26 slots have IDS_115_INDEX constants. Slot 22 holds 2130969749, and slot 23 holds
     * 2130969751.
     */
    public static final int[] IDS_115 = new int[]{2130969727, 2130969728, 2130969729, 2130969730, 2130969731, 2130969732, 2130969733, 2130969734, 2130969735, 2130969736, 2130969737, 2130969738, 2130969739, 2130969740, 2130969741, 2130969742, 2130969743, 2130969744, 2130969745, 2130969746, 2130969747, 2130969748, 2130969749, 2130969751, 2130969752, 2130969753};
    /**
     * The IDS_116_INDEX constants read this array. For example, IDS_116[IDS_116_INDEX_17] is
     * 2130969130, and slots 20 and 21 (2130969786, 2130969877) have no constant.
     */
    public static final int[] IDS_116 = new int[]{16842901, 16842902, 16842903, 16842904, 16842905, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843660, 16843692, 16843869, 16843958, 16843959, 16844165, 2130969130, 2130969139, 2130969758, 2130969786, 2130969877};
    public static final int[] IDS_117 = new int[]{2130969784};
    /**
     * IDS_118 has 63 entries, from 16842766 at slot 0 to 2130969713 at slot 62, which is read by
     * IDS_118_INDEX_62.
     */
    public static final int[] IDS_118 = new int[]{16842766, 16842906, 16843088, 2130968689, 2130968690, 2130968691, 2130968692, 2130968693, 2130968694, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968868, 2130968869, 2130968870, 2130968871, 2130968872, 2130968873, 2130969030, 2130969031, 2130969032, 2130969033, 2130969034, 2130969035, 2130969039, 2130969040, 2130969041, 2130969042, 2130969043, 2130969044, 2130969045, 2130969077, 2130969151, 2130969152, 2130969153, 2130969154, 2130969159, 2130969160, 2130969161, 2130969162, 2130969463, 2130969464, 2130969465, 2130969466, 2130969467, 2130969477, 2130969478, 2130969479, 2130969485, 2130969486, 2130969487, 2130969614, 2130969617, 2130969689, 2130969690, 2130969691, 2130969692, 2130969693, 2130969711, 2130969712, 2130969713};
    /**
     * IDS_119 has three entries, each reached by IDS_119_INDEX_0 to IDS_119_INDEX_2.
     */
    public static final int[] IDS_119 = new int[]{16842804, 2130969036, 2130969037};
    public static final int[] IDS_120 = new int[]{16842927, 16843072, 2130968714, 2130968801, 2130968802, 2130968840, 2130968841, 2130968842, 2130968843, 2130968844, 2130968845, 2130969328, 2130969329, 2130969394, 2130969402, 2130969433, 2130969434, 2130969483, 2130969707, 2130969708, 2130969709, 2130969808, 2130969810, 2130969811, 2130969812, 2130969813, 2130969814, 2130969815, 2130969816, 2130969817};
    public static final int[] IDS_121 = new int[]{16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968663};
    public static final int[] IDS_122 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840};
    public static final int[] IDS_123 = new int[]{16842960, 2130968653, 2130968833, 2130968834, 2130969023, 2130969228, 2130969415, 2130969468, 2130969688, 2130969868, 2130969870};
    public static final int[] IDS_124 = new int[]{2130968837, 2130969544, 2130969545, 2130969546, 2130969547};
    /**
     * IDS_125 has no INDEX constants. Its values rise from 16842752 to 2130969788.
     */
    public static final int[] IDS_125 = new int[]{16842752, 16842851, 16842879, 16842964, 16842965, 16842966, 16842967, 16842968, 16842969, 16842970, 16842972, 16842976, 16843033, 16843071, 16843072, 16843285, 16843432, 16843433, 16843434, 16843685, 16843696, 16843697, 16843698, 16843699, 16843700, 16843840, 16843883, 16843884, 2130969455, 2130969458, 2130969788};
    public static final int[] IDS_126 = new int[]{16842964, 2130968663, 2130968664};
    /**
     * IDS_127 holds only 16842948. The same value is the first entry of IDS_35, IDS_36, IDS_38,
     * IDS_60 and IDS_98.
     */
    public static final int[] IDS_127 = new int[]{16842948};
    /**
     * IDS_128 is the last table. It has three slots and no INDEX constants, and its first value,
     * 16842960, also starts IDS_108 and IDS_123.
     */
    public static final int[] IDS_128 = new int[]{16842960, 16842994, 16842995};
}
