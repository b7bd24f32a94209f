/*
 * Holds fixed integer id arrays and, for many of them, named positions into those arrays, so that
 * callers can read a single entry by a named index instead of a bare number. The static block
 * fills all thirty-four arrays once, when the class is initialized, and within each array the ids
 * are listed in ascending order. Every index constant is a plain literal equal to the number in
 * its own name, and it only has meaning together with the array that has the same ordinal word.
 * The same id can sit at different positions in different arrays: 2130903257 is at position 22 of
 * ATTRS_FIRST but at position 17 of ATTRS_THIRTY_FIRST.
 */
package app.resource;

/**
 * Attribute id arrays, each followed by the positions of single attributes within it.
 */
public abstract class ResourceIds {
   /**
    * ATTRS_FIRST has 29 entries, so positions 0 to 28 are valid, but only 16 of them are named
    * here. For example, ATTRS_FIRST[ATTRS_FIRST_INDEX_0] is 2130903092 and
    * ATTRS_FIRST[ATTRS_FIRST_INDEX_28] is the last entry, 2130903330. These are compile-time
    * constants that Java copies into the calling code, so any code using them must be recompiled
    * after a value changes.
    */
   public static final int ATTRS_FIRST_INDEX_0 = 0;
   public static final int ATTRS_FIRST_INDEX_1 = 1;
   public static final int ATTRS_FIRST_INDEX_2 = 2;
   public static final int ATTRS_FIRST_INDEX_3 = 3;
   public static final int ATTRS_FIRST_INDEX_7 = 7;
   public static final int ATTRS_FIRST_INDEX_9 = 9;
   public static final int ATTRS_FIRST_INDEX_10 = 10;
   public static final int ATTRS_FIRST_INDEX_13 = 13;
   public static final int ATTRS_FIRST_INDEX_15 = 15;
   public static final int ATTRS_FIRST_INDEX_17 = 17;
   public static final int ATTRS_FIRST_INDEX_20 = 20;
   public static final int ATTRS_FIRST_INDEX_22 = 22;
   public static final int ATTRS_FIRST_INDEX_25 = 25;
   public static final int ATTRS_FIRST_INDEX_26 = 26;
   public static final int ATTRS_FIRST_INDEX_27 = 27;
   public static final int ATTRS_FIRST_INDEX_28 = 28;
   /**
    * ATTRS_SECOND and ATTRS_THIRD each hold a single entry, so 0 is their only valid position.
    */
   public static final int ATTRS_SECOND_INDEX_0 = 0;
   public static final int ATTRS_THIRD_INDEX_0 = 0;
   /**
    * ATTRS_FIFTH has six entries. Position 1 (2130903094) has no constant, while positions 0 and 2
    * to 5 do.
    */
   public static final int ATTRS_FIFTH_INDEX_0 = 0;
   public static final int ATTRS_FIFTH_INDEX_2 = 2;
   public static final int ATTRS_FIFTH_INDEX_3 = 3;
   public static final int ATTRS_FIFTH_INDEX_4 = 4;
   public static final int ATTRS_FIFTH_INDEX_5 = 5;
   /**
    * ATTRS_NINTH has four entries. Positions 1 to 3 are named, and position 0 (16843033) is not.
    */
   public static final int ATTRS_NINTH_INDEX_1 = 1;
   public static final int ATTRS_NINTH_INDEX_2 = 2;
   public static final int ATTRS_NINTH_INDEX_3 = 3;
   /**
    * Every one of the seven positions of ATTRS_ELEVENTH is named, from 0 through 6.
    */
   public static final int ATTRS_ELEVENTH_INDEX_0 = 0;
   public static final int ATTRS_ELEVENTH_INDEX_1 = 1;
   public static final int ATTRS_ELEVENTH_INDEX_2 = 2;
   public static final int ATTRS_ELEVENTH_INDEX_3 = 3;
   public static final int ATTRS_ELEVENTH_INDEX_4 = 4;
   public static final int ATTRS_ELEVENTH_INDEX_5 = 5;
   public static final int ATTRS_ELEVENTH_INDEX_6 = 6;
   /**
    * ATTRS_TWELFTH has 22 entries. The constants cover positions 1 to 15, 18 and 19, and they
    * leave 0, 16, 17, 20 and 21 unnamed. For example, ATTRS_TWELFTH[ATTRS_TWELFTH_INDEX_19] is
    * 2130903218.
    */
   public static final int ATTRS_TWELFTH_INDEX_1 = 1;
   public static final int ATTRS_TWELFTH_INDEX_2 = 2;
   public static final int ATTRS_TWELFTH_INDEX_3 = 3;
   public static final int ATTRS_TWELFTH_INDEX_4 = 4;
   public static final int ATTRS_TWELFTH_INDEX_5 = 5;
   public static final int ATTRS_TWELFTH_INDEX_6 = 6;
   public static final int ATTRS_TWELFTH_INDEX_7 = 7;
   public static final int ATTRS_TWELFTH_INDEX_8 = 8;
   public static final int ATTRS_TWELFTH_INDEX_9 = 9;
   public static final int ATTRS_TWELFTH_INDEX_10 = 10;
   public static final int ATTRS_TWELFTH_INDEX_11 = 11;
   public static final int ATTRS_TWELFTH_INDEX_12 = 12;
   public static final int ATTRS_TWELFTH_INDEX_13 = 13;
   public static final int ATTRS_TWELFTH_INDEX_14 = 14;
   public static final int ATTRS_TWELFTH_INDEX_15 = 15;
   public static final int ATTRS_TWELFTH_INDEX_18 = 18;
   public static final int ATTRS_TWELFTH_INDEX_19 = 19;
   /**
    * ATTRS_THIRTEENTH has 127 entries and only this one named position. Position 117 is the 118th
    * entry, 2130903351, with nine entries after it, so inserting or removing any entry before it
    * changes which id this constant reaches.
    */
   public static final int ATTRS_THIRTEENTH_INDEX_117 = 117;
   /**
    * ATTRS_FOURTEENTH holds a single entry, so 0 is its only valid position.
    */
   public static final int ATTRS_FOURTEENTH_INDEX_0 = 0;
   /**
    * All eight positions of ATTRS_SEVENTEENTH are named, from 0 through 7.
    */
   public static final int ATTRS_SEVENTEENTH_INDEX_0 = 0;
   public static final int ATTRS_SEVENTEENTH_INDEX_1 = 1;
   public static final int ATTRS_SEVENTEENTH_INDEX_2 = 2;
   public static final int ATTRS_SEVENTEENTH_INDEX_3 = 3;
   public static final int ATTRS_SEVENTEENTH_INDEX_4 = 4;
   public static final int ATTRS_SEVENTEENTH_INDEX_5 = 5;
   public static final int ATTRS_SEVENTEENTH_INDEX_6 = 6;
   public static final int ATTRS_SEVENTEENTH_INDEX_7 = 7;
   /**
    * All nine positions of ATTRS_EIGHTEENTH are named. Position 5 holds 2130903158, which is also
    * position 11 of ATTRS_FIRST.
    */
   public static final int ATTRS_EIGHTEENTH_INDEX_0 = 0;
   public static final int ATTRS_EIGHTEENTH_INDEX_1 = 1;
   public static final int ATTRS_EIGHTEENTH_INDEX_2 = 2;
   public static final int ATTRS_EIGHTEENTH_INDEX_3 = 3;
   public static final int ATTRS_EIGHTEENTH_INDEX_4 = 4;
   public static final int ATTRS_EIGHTEENTH_INDEX_5 = 5;
   public static final int ATTRS_EIGHTEENTH_INDEX_6 = 6;
   public static final int ATTRS_EIGHTEENTH_INDEX_7 = 7;
   public static final int ATTRS_EIGHTEENTH_INDEX_8 = 8;
   /**
    * ATTRS_TWENTIETH has exactly two entries, and both positions are named.
    */
   public static final int ATTRS_TWENTIETH_INDEX_0 = 0;
   public static final int ATTRS_TWENTIETH_INDEX_1 = 1;
   /**
    * All six positions of ATTRS_TWENTY_FIRST are named. Position 0 here is 16842766, which sits at
    * position 1 of ATTRS_TWENTY_SECOND.
    */
   public static final int ATTRS_TWENTY_FIRST_INDEX_0 = 0;
   public static final int ATTRS_TWENTY_FIRST_INDEX_1 = 1;
   public static final int ATTRS_TWENTY_FIRST_INDEX_2 = 2;
   public static final int ATTRS_TWENTY_FIRST_INDEX_3 = 3;
   public static final int ATTRS_TWENTY_FIRST_INDEX_4 = 4;
   public static final int ATTRS_TWENTY_FIRST_INDEX_5 = 5;
   /**
    * All 23 positions of ATTRS_TWENTY_SECOND are named, from 0 through 22. It is the largest array
    * whose positions are all covered.
    */
   public static final int ATTRS_TWENTY_SECOND_INDEX_0 = 0;
   public static final int ATTRS_TWENTY_SECOND_INDEX_1 = 1;
   public static final int ATTRS_TWENTY_SECOND_INDEX_2 = 2;
   public static final int ATTRS_TWENTY_SECOND_INDEX_3 = 3;
   public static final int ATTRS_TWENTY_SECOND_INDEX_4 = 4;
   public static final int ATTRS_TWENTY_SECOND_INDEX_5 = 5;
   public static final int ATTRS_TWENTY_SECOND_INDEX_6 = 6;
   public static final int ATTRS_TWENTY_SECOND_INDEX_7 = 7;
   public static final int ATTRS_TWENTY_SECOND_INDEX_8 = 8;
   public static final int ATTRS_TWENTY_SECOND_INDEX_9 = 9;
   public static final int ATTRS_TWENTY_SECOND_INDEX_10 = 10;
   public static final int ATTRS_TWENTY_SECOND_INDEX_11 = 11;
   public static final int ATTRS_TWENTY_SECOND_INDEX_12 = 12;
   public static final int ATTRS_TWENTY_SECOND_INDEX_13 = 13;
   public static final int ATTRS_TWENTY_SECOND_INDEX_14 = 14;
   public static final int ATTRS_TWENTY_SECOND_INDEX_15 = 15;
   public static final int ATTRS_TWENTY_SECOND_INDEX_16 = 16;
   public static final int ATTRS_TWENTY_SECOND_INDEX_17 = 17;
   public static final int ATTRS_TWENTY_SECOND_INDEX_18 = 18;
   public static final int ATTRS_TWENTY_SECOND_INDEX_19 = 19;
   public static final int ATTRS_TWENTY_SECOND_INDEX_20 = 20;
   public static final int ATTRS_TWENTY_SECOND_INDEX_21 = 21;
   public static final int ATTRS_TWENTY_SECOND_INDEX_22 = 22;
   /**
    * ATTRS_TWENTY_THIRD has nine entries, and only positions 1, 5, 7 and 8 are named. Position 8
    * is the last entry, 2130903288.
    */
   public static final int ATTRS_TWENTY_THIRD_INDEX_1 = 1;
   public static final int ATTRS_TWENTY_THIRD_INDEX_5 = 5;
   public static final int ATTRS_TWENTY_THIRD_INDEX_7 = 7;
   public static final int ATTRS_TWENTY_THIRD_INDEX_8 = 8;
   /**
    * ATTRS_TWENTY_FOURTH has three entries, and position 1 is skipped. Index 0 gives 16843126 and
    * index 2 gives 2130903248.
    */
   public static final int ATTRS_TWENTY_FOURTH_INDEX_0 = 0;
   public static final int ATTRS_TWENTY_FOURTH_INDEX_2 = 2;
   /**
    * ATTRS_TWENTY_SIXTH has two entries, and both positions are named.
    */
   public static final int ATTRS_TWENTY_SIXTH_INDEX_0 = 0;
   public static final int ATTRS_TWENTY_SIXTH_INDEX_1 = 1;
   /**
    * All 17 positions of ATTRS_TWENTY_SEVENTH are named, from 0 through 16.
    */
   public static final int ATTRS_TWENTY_SEVENTH_INDEX_0 = 0;
   public static final int ATTRS_TWENTY_SEVENTH_INDEX_1 = 1;
   public static final int ATTRS_TWENTY_SEVENTH_INDEX_2 = 2;
   public static final int ATTRS_TWENTY_SEVENTH_INDEX_3 = 3;
   public static final int ATTRS_TWENTY_SEVENTH_INDEX_4 = 4;
   public static final int ATTRS_TWENTY_SEVENTH_INDEX_5 = 5;
   public static final int ATTRS_TWENTY_SEVENTH_INDEX_6 = 6;
   public static final int ATTRS_TWENTY_SEVENTH_INDEX_7 = 7;
   public static final int ATTRS_TWENTY_SEVENTH_INDEX_8 = 8;
   public static final int ATTRS_TWENTY_SEVENTH_INDEX_9 = 9;
   public static final int ATTRS_TWENTY_SEVENTH_INDEX_10 = 10;
   public static final int ATTRS_TWENTY_SEVENTH_INDEX_11 = 11;
   public static final int ATTRS_TWENTY_SEVENTH_INDEX_12 = 12;
   public static final int ATTRS_TWENTY_SEVENTH_INDEX_13 = 13;
   public static final int ATTRS_TWENTY_SEVENTH_INDEX_14 = 14;
   public static final int ATTRS_TWENTY_SEVENTH_INDEX_15 = 15;
   public static final int ATTRS_TWENTY_SEVENTH_INDEX_16 = 16;
   /**
    * ATTRS_THIRTIETH has 16 entries. Positions 0 to 5 and 10 to 15 are named, and 6 to 9 are not.
    */
   public static final int ATTRS_THIRTIETH_INDEX_0 = 0;
   public static final int ATTRS_THIRTIETH_INDEX_1 = 1;
   public static final int ATTRS_THIRTIETH_INDEX_2 = 2;
   public static final int ATTRS_THIRTIETH_INDEX_3 = 3;
   public static final int ATTRS_THIRTIETH_INDEX_4 = 4;
   public static final int ATTRS_THIRTIETH_INDEX_5 = 5;
   public static final int ATTRS_THIRTIETH_INDEX_10 = 10;
   public static final int ATTRS_THIRTIETH_INDEX_11 = 11;
   public static final int ATTRS_THIRTIETH_INDEX_12 = 12;
   public static final int ATTRS_THIRTIETH_INDEX_13 = 13;
   public static final int ATTRS_THIRTIETH_INDEX_14 = 14;
   public static final int ATTRS_THIRTIETH_INDEX_15 = 15;
   /**
    * ATTRS_THIRTY_FIRST has 30 entries. Every position from 0 to 29 is named except 1, which holds
    * 16843072.
    */
   public static final int ATTRS_THIRTY_FIRST_INDEX_0 = 0;
   public static final int ATTRS_THIRTY_FIRST_INDEX_2 = 2;
   public static final int ATTRS_THIRTY_FIRST_INDEX_3 = 3;
   public static final int ATTRS_THIRTY_FIRST_INDEX_4 = 4;
   public static final int ATTRS_THIRTY_FIRST_INDEX_5 = 5;
   public static final int ATTRS_THIRTY_FIRST_INDEX_6 = 6;
   public static final int ATTRS_THIRTY_FIRST_INDEX_7 = 7;
   public static final int ATTRS_THIRTY_FIRST_INDEX_8 = 8;
   public static final int ATTRS_THIRTY_FIRST_INDEX_9 = 9;
   public static final int ATTRS_THIRTY_FIRST_INDEX_10 = 10;
   public static final int ATTRS_THIRTY_FIRST_INDEX_11 = 11;
   public static final int ATTRS_THIRTY_FIRST_INDEX_12 = 12;
   public static final int ATTRS_THIRTY_FIRST_INDEX_13 = 13;
   public static final int ATTRS_THIRTY_FIRST_INDEX_14 = 14;
   public static final int ATTRS_THIRTY_FIRST_INDEX_15 = 15;
   public static final int ATTRS_THIRTY_FIRST_INDEX_16 = 16;
   public static final int ATTRS_THIRTY_FIRST_INDEX_17 = 17;
   public static final int ATTRS_THIRTY_FIRST_INDEX_18 = 18;
   public static final int ATTRS_THIRTY_FIRST_INDEX_19 = 19;
   public static final int ATTRS_THIRTY_FIRST_INDEX_20 = 20;
   public static final int ATTRS_THIRTY_FIRST_INDEX_21 = 21;
   public static final int ATTRS_THIRTY_FIRST_INDEX_22 = 22;
   public static final int ATTRS_THIRTY_FIRST_INDEX_23 = 23;
   public static final int ATTRS_THIRTY_FIRST_INDEX_24 = 24;
   public static final int ATTRS_THIRTY_FIRST_INDEX_25 = 25;
   public static final int ATTRS_THIRTY_FIRST_INDEX_26 = 26;
   public static final int ATTRS_THIRTY_FIRST_INDEX_27 = 27;
   public static final int ATTRS_THIRTY_FIRST_INDEX_28 = 28;
   public static final int ATTRS_THIRTY_FIRST_INDEX_29 = 29;
   /**
    * ATTRS_THIRTY_THIRD has three entries, and all three positions are named.
    */
   public static final int ATTRS_THIRTY_THIRD_INDEX_0 = 0;
   public static final int ATTRS_THIRTY_THIRD_INDEX_1 = 1;
   public static final int ATTRS_THIRTY_THIRD_INDEX_2 = 2;
   /**
    * ATTRS_THIRTY_FOURTH has three entries, and all three positions are named.
    */
   public static final int ATTRS_THIRTY_FOURTH_INDEX_0 = 0;
   public static final int ATTRS_THIRTY_FOURTH_INDEX_1 = 1;
   public static final int ATTRS_THIRTY_FOURTH_INDEX_2 = 2;
   /**
    * These blank finals must each be assigned exactly once in the static block below. Final fixes
    * only the array reference; it does not fix the contents. Twelve arrays have no index constants
    * at all: the fourth, sixth, seventh, eighth, tenth, fifteenth, sixteenth and nineteenth, the
    * twenty-fifth, twenty-eighth and twenty-ninth, and the thirty-second.
    */
   public static final int[] ATTRS_FIRST;
   public static final int[] ATTRS_SECOND;
   public static final int[] ATTRS_THIRD;
   public static final int[] ATTRS_FOURTH;
   public static final int[] ATTRS_FIFTH;
   public static final int[] ATTRS_SIXTH;
   public static final int[] ATTRS_SEVENTH;
   public static final int[] ATTRS_EIGHTH;
   public static final int[] ATTRS_NINTH;
   public static final int[] ATTRS_TENTH;
   public static final int[] ATTRS_ELEVENTH;
   public static final int[] ATTRS_TWELFTH;
   public static final int[] ATTRS_THIRTEENTH;
   public static final int[] ATTRS_FOURTEENTH;
   public static final int[] ATTRS_FIFTEENTH;
   public static final int[] ATTRS_SIXTEENTH;
   public static final int[] ATTRS_SEVENTEENTH;
   public static final int[] ATTRS_EIGHTEENTH;
   public static final int[] ATTRS_NINETEENTH;
   public static final int[] ATTRS_TWENTIETH;
   public static final int[] ATTRS_TWENTY_FIRST;
   public static final int[] ATTRS_TWENTY_SECOND;
   public static final int[] ATTRS_TWENTY_THIRD;
   public static final int[] ATTRS_TWENTY_FOURTH;
   public static final int[] ATTRS_TWENTY_FIFTH;
   public static final int[] ATTRS_TWENTY_SIXTH;
   public static final int[] ATTRS_TWENTY_SEVENTH;
   public static final int[] ATTRS_TWENTY_EIGHTH;
   public static final int[] ATTRS_TWENTY_NINTH;
   public static final int[] ATTRS_THIRTIETH;
   public static final int[] ATTRS_THIRTY_FIRST;
   public static final int[] ATTRS_THIRTY_SECOND;
   public static final int[] ATTRS_THIRTY_THIRD;
   public static final int[] ATTRS_THIRTY_FOURTH;

   static {
      // Reading an index constant does not initialize this class, but the first read of any array
      // field runs this block first. When you edit an array, keep its ascending order and move
      // every index constant of that array that comes after the change. Adding an id to
      // ATTRS_FIRST before position 22, for example, pushes 2130903257 to 23.
      ATTRS_FIRST = new int[]{2130903092, 2130903094, 2130903095, 2130903145, 2130903146, 2130903147, 2130903148, 2130903149, 2130903150, 2130903152, 2130903157, 2130903158, 2130903178, 2130903196, 2130903197, 2130903198, 2130903199, 2130903200, 2130903207, 2130903210, 2130903235, 2130903245, 2130903257, 2130903260, 2130903261, 2130903290, 2130903293, 2130903321, 2130903330};
      ATTRS_SECOND = new int[]{16842931};
      ATTRS_THIRD = new int[]{16843071};
      // ATTRS_FOURTH and ATTRS_EIGHTH are zero-length. A loop over either does nothing, and
      // indexing either at any position throws ArrayIndexOutOfBoundsException, which is why
      // neither has index constants.
      ATTRS_FOURTH = new int[0];
      ATTRS_FIFTH = new int[]{2130903092, 2130903094, 2130903128, 2130903196, 2130903293, 2130903330};
      ATTRS_SIXTH = new int[]{2130903180, 2130903208};
      ATTRS_SEVENTH = new int[]{16842994, 2130903107, 2130903108, 2130903223, 2130903224, 2130903242, 2130903280, 2130903281};
      ATTRS_EIGHTH = new int[0];
      ATTRS_NINTH = new int[]{16843033, 2130903286, 2130903319, 2130903320};
      ATTRS_TENTH = new int[]{16843074, 2130903316, 2130903317, 2130903318};
      // Every entry of ATTRS_ELEVENTH is at or below 16843667, with none in the 2130903040-and-up
      // range used by most other arrays. Its first entry, 16842804, is also the first entry of
      // ATTRS_TWELFTH.
      ATTRS_ELEVENTH = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
      ATTRS_TWELFTH = new int[]{16842804, 2130903087, 2130903088, 2130903089, 2130903090, 2130903091, 2130903162, 2130903163, 2130903164, 2130903165, 2130903167, 2130903168, 2130903169, 2130903170, 2130903179, 2130903181, 2130903183, 2130903192, 2130903212, 2130903218, 2130903299, 2130903310};
      // This array is built from a 127-entry literal. Removing one of the first 118 entries shifts
      // ATTRS_THIRTEENTH_INDEX_117 onto the next id, and removing more than nine of them can push
      // it past the end.
      ATTRS_THIRTEENTH = new int[]{16842839, 16842926, 2130903040, 2130903041, 2130903042, 2130903043, 2130903044, 2130903045, 2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903054, 2130903055, 2130903056, 2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062, 2130903063, 2130903064, 2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070, 2130903071, 2130903072, 2130903075, 2130903076, 2130903077, 2130903078, 2130903079, 2130903086, 2130903099, 2130903100, 2130903101, 2130903102, 2130903103, 2130903104, 2130903110, 2130903111, 2130903124, 2130903125, 2130903132, 2130903133, 2130903134, 2130903135, 2130903136, 2130903137, 2130903138, 2130903139, 2130903140, 2130903142, 2130903151, 2130903154, 2130903155, 2130903156, 2130903159, 2130903161, 2130903173, 2130903174, 2130903175, 2130903176, 2130903177, 2130903198, 2130903206, 2130903219, 2130903220, 2130903221, 2130903222, 2130903225, 2130903226, 2130903227, 2130903228, 2130903229, 2130903230, 2130903231, 2130903232, 2130903233, 2130903253, 2130903254, 2130903255, 2130903256, 2130903258, 2130903265, 2130903266, 2130903267, 2130903268, 2130903272, 2130903273, 2130903274, 2130903275, 2130903283, 2130903284, 2130903297, 2130903300, 2130903301, 2130903302, 2130903303, 2130903304, 2130903305, 2130903306, 2130903307, 2130903308, 2130903309, 2130903331, 2130903332, 2130903333, 2130903334, 2130903349, 2130903351, 2130903352, 2130903353, 2130903354, 2130903355, 2130903356, 2130903357, 2130903358, 2130903359, 2130903360};
      ATTRS_FOURTEENTH = new int[]{2130903080};
      ATTRS_FIFTEENTH = new int[]{16843016, 2130903121, 2130903122, 2130903123};
      ATTRS_SIXTEENTH = new int[]{16843015, 2130903105, 2130903112, 2130903113};
      ATTRS_SEVENTEENTH = new int[]{2130903084, 2130903085, 2130903098, 2130903131, 2130903166, 2130903194, 2130903282, 2130903312};
      ATTRS_EIGHTEENTH = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130903158, 2130903160, 2130903240, 2130903278};
      ATTRS_NINETEENTH = new int[]{16842931, 16842996, 16842997, 16843137};
      ATTRS_TWENTIETH = new int[]{16843436, 16843437};
      ATTRS_TWENTY_FIRST = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
      // This array repeats 16842766, 16842960, 16843156, 16843230 and 16843231 from
      // ATTRS_TWENTY_FIRST one position later (for example, 16842960 is at 1 there and 2 here),
      // because 16842754 comes first.
      ATTRS_TWENTY_SECOND = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130903053, 2130903073, 2130903074, 2130903082, 2130903144, 2130903201, 2130903202, 2130903247, 2130903277, 2130903335};
      ATTRS_TWENTY_THIRD = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130903259, 2130903288};
      ATTRS_TWENTY_FOURTH = new int[]{16843126, 16843465, 2130903248};
      ATTRS_TWENTY_FIFTH = new int[]{2130903287};
      ATTRS_TWENTY_SIXTH = new int[]{2130903249, 2130903252};
      ATTRS_TWENTY_SEVENTH = new int[]{16842970, 16843039, 16843296, 16843364, 2130903127, 2130903143, 2130903153, 2130903195, 2130903203, 2130903217, 2130903262, 2130903263, 2130903270, 2130903271, 2130903289, 2130903294, 2130903350};
      ATTRS_TWENTY_EIGHTH = new int[]{16842930, 16843126, 16843131, 16843362, 2130903257};
      ATTRS_TWENTY_NINTH = new int[]{16843044, 16843045, 16843074, 2130903279, 2130903285, 2130903295, 2130903296, 2130903298, 2130903313, 2130903314, 2130903315, 2130903336, 2130903337, 2130903338};
      // The last four ids here, 2130903183, 2130903192, 2130903299 and 2130903310, are also the
      // entries at positions 16, 17, 20 and 21 of ATTRS_TWELFTH. In this array they sit at the
      // named positions 12 to 15.
      ATTRS_THIRTIETH = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130903183, 2130903192, 2130903299, 2130903310};
      // The six ids 2130903145 to 2130903150 also appear in ATTRS_FIRST, at positions 3 to 8 there
      // but 5 to 10 here. Always pair each index constant with its own array.
      ATTRS_THIRTY_FIRST = new int[]{16842927, 16843072, 2130903106, 2130903129, 2130903130, 2130903145, 2130903146, 2130903147, 2130903148, 2130903149, 2130903150, 2130903235, 2130903236, 2130903239, 2130903241, 2130903243, 2130903244, 2130903257, 2130903290, 2130903291, 2130903292, 2130903321, 2130903322, 2130903323, 2130903324, 2130903325, 2130903326, 2130903327, 2130903328, 2130903329};
      ATTRS_THIRTY_SECOND = new int[]{16842752, 16842970, 2130903250, 2130903251, 2130903311};
      ATTRS_THIRTY_THIRD = new int[]{16842964, 2130903096, 2130903097};
      // 16842960 appears here at position 0, at position 1 of ATTRS_TWENTY_FIRST and at position 2
      // of ATTRS_TWENTY_SECOND. 16842994 is position 1 here and position 0 of ATTRS_SEVENTH.
      ATTRS_THIRTY_FOURTH = new int[]{16842960, 16842994, 16842995};
   }
}
