/*
 * Holds four constant lookup tables, built once when the class is initialized, that each map an
 * integer key to an array of related integers. Three of them share one nested key layout. Keys at
 * a step of 4 are single members, and a key between two of them stands for that pair. Wider keys
 * such as 42 and 50 cover four or eight members. The wide, medium and large tables differ only in
 * how far they expand a key through that nesting, while the small table holds a sliding window
 * over keys 1 to 14; no table reads another, so assignment order carries no dependency.
 */
package app.tables;

import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Fixed lookup tables that map each number to the group of numbers related to it.
 */
public final class NeighborTables {
   /**
    * Maps each key to the flattened set of single-member keys it covers: a single key gives only
    * itself, a pair key such as 38 gives {36, 40}, 42 gives the four members 36 to 48, and 50
    * gives all eight from 36 to 64 at a step of 4.
    */
   @NotNull
   public static final Map<Integer, Integer[]> wideNeighborMap;
   /**
    * Shares its keys and its single and pair rows with wideNeighborMap, but a four- or
    * eight-member key gives only the two keys one level down instead of every member, so reaching
    * the single keys takes repeated lookups: 50 gives {42, 58}, then 42 gives {38, 46}, then 38
    * gives {36, 40}.
    */
   @NotNull
   public static final Map<Integer, Integer[]> mediumNeighborMap;
   /**
    * Maps each key to every key it overlaps at any level. The row lists its descendants in
    * post-order, then the key itself, then each enclosing group from narrowest to widest. So 38
    * gives 36, 40, 38, 42, 50.
    */
   @NotNull
   public static final Map<Integer, Integer[]> largeNeighborMap;
   /**
    * Maps each key from 1 to 14 to an ascending window of nearby keys that always includes the key
    * itself.
    */
   @NotNull
   public static final Map<Integer, Integer[]> smallNeighborMap;

   static {
      // MapsKt.mapOf keeps these pairs in order, and when a key repeats, the later pair's array
      // replaces the earlier one, so a new row must use a key not already listed. Keys ascend in
      // blocks 36 to 64, 100 to 128, 132 to 144 and 149 to 161, plus a lone 165 that maps only to
      // itself. Only the 36 and 100 blocks have an eight-member key.
      wideNeighborMap = MapsKt.mapOf(new Pair[]{
            TuplesKt.to(36, new Integer[]{36}),
            TuplesKt.to(38, new Integer[]{36, 40}),
            TuplesKt.to(40, new Integer[]{40}),
            TuplesKt.to(42, new Integer[]{36, 40, 44, 48}),
            TuplesKt.to(44, new Integer[]{44}),
            TuplesKt.to(46, new Integer[]{44, 48}),
            TuplesKt.to(48, new Integer[]{48}),
            TuplesKt.to(50, new Integer[]{36, 40, 44, 48, 52, 56, 60, 64}),
            TuplesKt.to(52, new Integer[]{52}),
            TuplesKt.to(54, new Integer[]{52, 56}),
            TuplesKt.to(56, new Integer[]{56}),
            TuplesKt.to(58, new Integer[]{52, 56, 60, 64}),
            TuplesKt.to(60, new Integer[]{60}),
            TuplesKt.to(62, new Integer[]{60, 64}),
            TuplesKt.to(64, new Integer[]{64}),
            TuplesKt.to(100, new Integer[]{100}),
            TuplesKt.to(102, new Integer[]{100, 104}),
            TuplesKt.to(104, new Integer[]{104}),
            TuplesKt.to(106, new Integer[]{100, 104, 108, 112}),
            TuplesKt.to(108, new Integer[]{108}),
            TuplesKt.to(110, new Integer[]{108, 112}),
            TuplesKt.to(112, new Integer[]{112}),
            TuplesKt.to(114, new Integer[]{100, 104, 108, 112, 116, 120, 124, 128}),
            TuplesKt.to(116, new Integer[]{116}),
            TuplesKt.to(118, new Integer[]{116, 120}),
            TuplesKt.to(120, new Integer[]{120}),
            TuplesKt.to(122, new Integer[]{116, 120, 124, 128}),
            TuplesKt.to(124, new Integer[]{124}),
            TuplesKt.to(126, new Integer[]{124, 128}),
            TuplesKt.to(128, new Integer[]{128}),
            TuplesKt.to(132, new Integer[]{132}),
            TuplesKt.to(134, new Integer[]{132, 136}),
            TuplesKt.to(136, new Integer[]{136}),
            TuplesKt.to(138, new Integer[]{132, 136, 140, 144}),
            TuplesKt.to(140, new Integer[]{140}),
            TuplesKt.to(142, new Integer[]{140, 144}),
            TuplesKt.to(144, new Integer[]{144}),
            TuplesKt.to(149, new Integer[]{149}),
            TuplesKt.to(151, new Integer[]{149, 153}),
            TuplesKt.to(153, new Integer[]{153}),
            TuplesKt.to(155, new Integer[]{149, 153, 157, 161}),
            TuplesKt.to(157, new Integer[]{157}),
            TuplesKt.to(159, new Integer[]{157, 161}),
            TuplesKt.to(161, new Integer[]{161}),
            TuplesKt.to(165, new Integer[]{165})});
      // Each group row names the pair key at the middle of each half of its range: 42 spans 36 to
      // 48, whose halves 36 to 40 and 44 to 48 have pair keys 38 and 46. Likewise 114 gives {106,
      // 122}, the four-member keys of 100 to 112 and 116 to 128.
      mediumNeighborMap = MapsKt.mapOf(new Pair[]{
            TuplesKt.to(36, new Integer[]{36}),
            TuplesKt.to(38, new Integer[]{36, 40}),
            TuplesKt.to(40, new Integer[]{40}),
            TuplesKt.to(42, new Integer[]{38, 46}),
            TuplesKt.to(44, new Integer[]{44}),
            TuplesKt.to(46, new Integer[]{44, 48}),
            TuplesKt.to(48, new Integer[]{48}),
            TuplesKt.to(50, new Integer[]{42, 58}),
            TuplesKt.to(52, new Integer[]{52}),
            TuplesKt.to(54, new Integer[]{52, 56}),
            TuplesKt.to(56, new Integer[]{56}),
            TuplesKt.to(58, new Integer[]{54, 62}),
            TuplesKt.to(60, new Integer[]{60}),
            TuplesKt.to(62, new Integer[]{60, 64}),
            TuplesKt.to(64, new Integer[]{64}),
            TuplesKt.to(100, new Integer[]{100}),
            TuplesKt.to(102, new Integer[]{100, 104}),
            TuplesKt.to(104, new Integer[]{104}),
            TuplesKt.to(106, new Integer[]{102, 110}),
            TuplesKt.to(108, new Integer[]{108}),
            TuplesKt.to(110, new Integer[]{108, 112}),
            TuplesKt.to(112, new Integer[]{112}),
            TuplesKt.to(114, new Integer[]{106, 122}),
            TuplesKt.to(116, new Integer[]{116}),
            TuplesKt.to(118, new Integer[]{116, 120}),
            TuplesKt.to(120, new Integer[]{120}),
            TuplesKt.to(122, new Integer[]{118, 126}),
            TuplesKt.to(124, new Integer[]{124}),
            TuplesKt.to(126, new Integer[]{124, 128}),
            TuplesKt.to(128, new Integer[]{128}),
            TuplesKt.to(132, new Integer[]{132}),
            TuplesKt.to(134, new Integer[]{132, 136}),
            TuplesKt.to(136, new Integer[]{136}),
            TuplesKt.to(138, new Integer[]{134, 142}),
            TuplesKt.to(140, new Integer[]{140}),
            TuplesKt.to(142, new Integer[]{140, 144}),
            TuplesKt.to(144, new Integer[]{144}),
            TuplesKt.to(149, new Integer[]{149}),
            TuplesKt.to(151, new Integer[]{149, 153}),
            TuplesKt.to(153, new Integer[]{153}),
            TuplesKt.to(155, new Integer[]{151, 159}),
            TuplesKt.to(157, new Integer[]{157}),
            TuplesKt.to(159, new Integer[]{157, 161}),
            TuplesKt.to(161, new Integer[]{161}),
            TuplesKt.to(165, new Integer[]{165})});
      // Values are not sorted. For 50, the row first gives 36, 40, 38, then 44, 48, 46, then 42.
      // The upper half follows in the same way, and the row ends with 50 itself. The key set is
      // narrower than in the other two tables. The 132 block holds only 132, 134, 136 and 140, so
      // Map.get returns null for 138, 142 and 144. The 149 block tops out at 155, which is why 149
      // gives only 149, 151, 155.
      largeNeighborMap = MapsKt.mapOf(new Pair[]{
            TuplesKt.to(36, new Integer[]{36, 38, 42, 50}),
            TuplesKt.to(38, new Integer[]{36, 40, 38, 42, 50}),
            TuplesKt.to(40, new Integer[]{40, 38, 42, 50}),
            TuplesKt.to(42, new Integer[]{36, 40, 38, 44, 48, 46, 42, 50}),
            TuplesKt.to(44, new Integer[]{44, 46, 42, 50}),
            TuplesKt.to(46, new Integer[]{44, 48, 46, 42, 50}),
            TuplesKt.to(48, new Integer[]{48, 46, 42, 50}),
            TuplesKt.to(50, new Integer[]{36, 40, 38, 44, 48, 46, 42, 52, 56, 54, 60, 64, 62, 58, 50}),
            TuplesKt.to(52, new Integer[]{52, 54, 58, 50}),
            TuplesKt.to(54, new Integer[]{52, 56, 54, 58, 50}),
            TuplesKt.to(56, new Integer[]{56, 54, 58, 50}),
            TuplesKt.to(58, new Integer[]{52, 56, 54, 60, 64, 62, 58, 50}),
            TuplesKt.to(60, new Integer[]{60, 62, 58, 50}),
            TuplesKt.to(62, new Integer[]{60, 64, 62, 58, 50}),
            TuplesKt.to(64, new Integer[]{64, 62, 58, 50}),
            TuplesKt.to(100, new Integer[]{100, 102, 106, 114}),
            TuplesKt.to(102, new Integer[]{100, 104, 102, 106, 114}),
            TuplesKt.to(104, new Integer[]{104, 102, 106, 114}),
            TuplesKt.to(106, new Integer[]{100, 104, 102, 108, 112, 110, 106, 114}),
            TuplesKt.to(108, new Integer[]{108, 110, 106, 114}),
            TuplesKt.to(110, new Integer[]{108, 112, 110, 106, 114}),
            TuplesKt.to(112, new Integer[]{112, 110, 106, 114}),
            TuplesKt.to(114, new Integer[]{100, 104, 102, 108, 112, 110, 106, 116, 120, 118, 124, 128, 126, 122, 114}),
            TuplesKt.to(116, new Integer[]{116, 118, 122, 114}),
            TuplesKt.to(118, new Integer[]{116, 120, 118, 122, 114}),
            TuplesKt.to(120, new Integer[]{120, 118, 122, 114}),
            TuplesKt.to(122, new Integer[]{116, 120, 118, 124, 128, 126, 122, 114}),
            TuplesKt.to(124, new Integer[]{124, 126, 122, 114}),
            TuplesKt.to(126, new Integer[]{124, 128, 126, 122, 114}),
            TuplesKt.to(128, new Integer[]{128, 126, 122, 114}),
            TuplesKt.to(132, new Integer[]{132, 134}),
            TuplesKt.to(134, new Integer[]{132, 136, 134}),
            TuplesKt.to(136, new Integer[]{136, 134}),
            TuplesKt.to(140, new Integer[]{140}),
            TuplesKt.to(149, new Integer[]{149, 151, 155}),
            TuplesKt.to(151, new Integer[]{149, 153, 151, 155}),
            TuplesKt.to(153, new Integer[]{153, 151, 155}),
            TuplesKt.to(155, new Integer[]{149, 153, 151, 157, 161, 159, 155}),
            TuplesKt.to(157, new Integer[]{157, 159, 155}),
            TuplesKt.to(159, new Integer[]{157, 161, 159, 155}),
            TuplesKt.to(161, new Integer[]{161, 159, 155}),
            TuplesKt.to(165, new Integer[]{165})});
      // For keys 1 to 11 the list runs from max(1, k − 4) to min(13, k + 4). Key 3 gives 1 to 7,
      // key 9 gives 5 to 13, and key 10 stops at 13 rather than 14. Keys 12 and 13 reach up to 14,
      // and key 14 lists only 12, 13 and 14, so these last three rows are written out directly and
      // do not follow that window.
      smallNeighborMap = MapsKt.mapOf(new Pair[]{
            TuplesKt.to(1, new Integer[]{1, 2, 3, 4, 5}),
            TuplesKt.to(2, new Integer[]{1, 2, 3, 4, 5, 6}),
            TuplesKt.to(3, new Integer[]{1, 2, 3, 4, 5, 6, 7}),
            TuplesKt.to(4, new Integer[]{1, 2, 3, 4, 5, 6, 7, 8}),
            TuplesKt.to(5, new Integer[]{1, 2, 3, 4, 5, 6, 7, 8, 9}),
            TuplesKt.to(6, new Integer[]{2, 3, 4, 5, 6, 7, 8, 9, 10}),
            TuplesKt.to(7, new Integer[]{3, 4, 5, 6, 7, 8, 9, 10, 11}),
            TuplesKt.to(8, new Integer[]{4, 5, 6, 7, 8, 9, 10, 11, 12}),
            TuplesKt.to(9, new Integer[]{5, 6, 7, 8, 9, 10, 11, 12, 13}),
            TuplesKt.to(10, new Integer[]{6, 7, 8, 9, 10, 11, 12, 13}),
            TuplesKt.to(11, new Integer[]{7, 8, 9, 10, 11, 12, 13}),
            TuplesKt.to(12, new Integer[]{8, 9, 10, 11, 12, 13, 14}),
            TuplesKt.to(13, new Integer[]{9, 10, 11, 12, 13, 14}),
            TuplesKt.to(14, new Integer[]{12, 13, 14})});
   }
}
