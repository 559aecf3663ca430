/*
 * Builds, once per class load, a fixed array of 49 strings and hands it out through getStatements.
 * A static initializer puts together eight table strings. Each one joins fragments returned by
 * StringDecoder2.decodeString around the tableName of one OndotTables member, and the eight are
 * then placed among 41 further decoded fragments in a single array. All data lives in static
 * fields written only by that initializer, so every instance shares it. A
 * DatabaseQueryConstants$ParseException from any decode call is caught and discarded, which leaves
 * every field not yet assigned at its default null.
 */
package com.beltera.mcs;

import com.beltera.mcs.database.DatabaseQueryConstants$ParseException;
import com.beltera.mcs.database.OndotTables;

/**
 * Holds no instance state of its own. An instance serves only to reach the package-private
 * getStatements, which reads the static array, so only classes in com.beltera.mcs can obtain the
 * statements.
 */
public class OndotTableStatements {
    
    /**
     * Each of these eight fields holds one assembled table string and is assigned exactly once,
     * inside the static block. Within this class they are read only when the statements array is
     * built.
     */
    private static String lTableSql;
    private static String mTableSql;
    private static String nTableSql;
    private static String sTableSql;
    private static String tTableSql;
    private static String uTableSql;
    private static String vTableSql;
    private static String wTableSql;
    
    /**
     * The 49-element array that getStatements returns. It stays null until the static block
     * reaches its assignment, and it stays null for good if a decode call throws before then.
     */
    private static String[] statements;

    static {
        // The JVM runs this block once, under its class-initialization lock, before the class is
        // first used, so the fields are fully set before any thread can call getStatements. One
        // catch covers every decode call, so a single failure abandons all the assignments that
        // follow it.
        try {
            // A plain left-to-right concatenation: a decoded fragment, then the tableName of
            // OndotTables.L, then more fragments. Literal single spaces sit only between some of
            // them, and fragments without a space between them run together, so adding, moving or
            // dropping a space changes the text. Reading OndotTables.L here forces OndotTables to
            // be initialized before this string is finished.
            lTableSql = "" + StringDecoder2.decodeString(81,"") + OndotTables.L.tableName + 
                    StringDecoder2.decodeString(41,"") + StringDecoder2.decodeString(1749,"") + " " + StringDecoder2.decodeString(199,"") + " " + 
                    StringDecoder2.decodeString(705,"") + " " + StringDecoder2.decodeString(4,"") + StringDecoder2.decodeString(351,"") + 
                    StringDecoder2.decodeString(84,"") + " " + StringDecoder2.decodeString(3,"") + StringDecoder2.decodeString(72,"") + 
                    StringDecoder2.decodeString(615,"") + " " + StringDecoder2.decodeString(5,"") + StringDecoder2.decodeString(200,"") + 
                    StringDecoder2.decodeString(437,"") + " " + StringDecoder2.decodeString(21,"") + StringDecoder2.decodeString(174,"") + 
                    StringDecoder2.decodeString(57,"") + " " + StringDecoder2.decodeString(1769,"") + StringDecoder2.decodeString(105,"") + 
                    StringDecoder2.decodeString(6,"") + " " + StringDecoder2.decodeString(185,"") + StringDecoder2.decodeString(3,"") + StringDecoder2.decodeString(35,"") + 
                    "" + StringDecoder2.decodeString(-89,"") + StringDecoder2.decodeString(2255,"") + StringDecoder2.decodeString(-75,"") + " " + StringDecoder2.decodeString(369,"") + 
                    "" + StringDecoder2.decodeString(5,"") + StringDecoder2.decodeString(5,"") + StringDecoder2.decodeString(2457,"") + " " + StringDecoder2.decodeString(583,"") + 
                    " " + StringDecoder2.decodeString(2835,"") + StringDecoder2.decodeString(-59,"") + StringDecoder2.decodeString(12,"") + 
                    StringDecoder2.decodeString(90,"") + StringDecoder2.decodeString(26,"") + StringDecoder2.decodeString(1537,"");
            // Built the same way around OndotTables.M. The same decode argument can occur more
            // than once in one string (5 appears several times here), and each occurrence is a
            // separate call evaluated in left-to-right order.
            mTableSql = "" + StringDecoder2.decodeString(35,"") + OndotTables.M.tableName + 
                    StringDecoder2.decodeString(3721,"") + StringDecoder2.decodeString(219,"") + " " + StringDecoder2.decodeString(29,"") + " " + StringDecoder2.decodeString(1323,"") + 
                    " " + StringDecoder2.decodeString(4,"") + StringDecoder2.decodeString(5,"") + StringDecoder2.decodeString(105,"") + " " + StringDecoder2.decodeString(83,"") + StringDecoder2.decodeString(5,"") + StringDecoder2.decodeString(49,"") + " " + StringDecoder2.decodeString(6,"") + StringDecoder2.decodeString(105,"") + 
                    StringDecoder2.decodeString(5,"") + " " + StringDecoder2.decodeString(517,"") + StringDecoder2.decodeString(88,"") + StringDecoder2.decodeString(2475,"") + " " + 
                    StringDecoder2.decodeString(6,"") + StringDecoder2.decodeString(34,"") + StringDecoder2.decodeString(37,"") + " " + StringDecoder2.decodeString(1881,"") + 
                    StringDecoder2.decodeString(6,"") + StringDecoder2.decodeString(5,"") + " " + StringDecoder2.decodeString(100,"") + StringDecoder2.decodeString(135,"") + 
                    StringDecoder2.decodeString(19,"") + " " + StringDecoder2.decodeString(275,"") + StringDecoder2.decodeString(49,"") + StringDecoder2.decodeString(36,"") + " " + StringDecoder2.decodeString(2597,"") + StringDecoder2.decodeString(72,"") + StringDecoder2.decodeString(4,"") + "" + StringDecoder2.decodeString(549,"") + 
                    StringDecoder2.decodeString(139,"") + StringDecoder2.decodeString(113,"") + " " + StringDecoder2.decodeString(297,"") + "" + StringDecoder2.decodeString(969,"") + StringDecoder2.decodeString(29,"") + StringDecoder2.decodeString(225,"") + " " + StringDecoder2.decodeString(-40,"") + " " + StringDecoder2.decodeString(133,"") + 
                    StringDecoder2.decodeString(7,"") + StringDecoder2.decodeString(4,"") + StringDecoder2.decodeString(4,"") + StringDecoder2.decodeString(46,"") + StringDecoder2.decodeString(169,"") + StringDecoder2.decodeString(22,"") + StringDecoder2.decodeString(5,"");
            // Same pattern for OndotTables.N. This string is built after lTableSql and mTableSql,
            // yet it is placed ahead of both in the array, at index 35.
            nTableSql = "" + StringDecoder2.decodeString(4,"") + OndotTables.N.tableName + 
                    StringDecoder2.decodeString(4,"") + StringDecoder2.decodeString(156,"") + " " + StringDecoder2.decodeString(231,"") + " " + StringDecoder2.decodeString(2065,"") + 
                    " " + StringDecoder2.decodeString(54,"") + StringDecoder2.decodeString(78,"") + StringDecoder2.decodeString(735,"") + " " + 
                    StringDecoder2.decodeString(30,"") + StringDecoder2.decodeString(4,"") + StringDecoder2.decodeString(351,"") + " " + StringDecoder2.decodeString(13,"") + 
                    StringDecoder2.decodeString(44,"") + StringDecoder2.decodeString(-25,"") + " " + StringDecoder2.decodeString(375,"") + StringDecoder2.decodeString(89,"") + " " + 
                    StringDecoder2.decodeString(-74,"") + StringDecoder2.decodeString(111,"") + " " + StringDecoder2.decodeString(1855,"") + StringDecoder2.decodeString(181,"") + " " + 
                    StringDecoder2.decodeString(5,"") + StringDecoder2.decodeString(28,"") + StringDecoder2.decodeString(2205,"") + " " + StringDecoder2.decodeString(91,"") + 
                    StringDecoder2.decodeString(585,"") + StringDecoder2.decodeString(100,"") + " " + StringDecoder2.decodeString(221,"") + StringDecoder2.decodeString(112,"");
            // Same pattern for OndotTables.S. Arguments include negative values such as -103 and
            // -81, passed as written. This string and tTableSql end up next to each other in the
            // array, at indexes 43 and 44.
            sTableSql = "" + StringDecoder2.decodeString(141,"") + OndotTables.S.tableName + 
                    StringDecoder2.decodeString(129,"") + StringDecoder2.decodeString(5,"") + " " + StringDecoder2.decodeString(31,"") + " " + StringDecoder2.decodeString(100,"") + 
                    " " + StringDecoder2.decodeString(1023,"") + StringDecoder2.decodeString(3,"") + StringDecoder2.decodeString(6,"") + " " + 
                    StringDecoder2.decodeString(73,"") + StringDecoder2.decodeString(-103,"") + StringDecoder2.decodeString(37,"") + " " + StringDecoder2.decodeString(6,"") + 
                    StringDecoder2.decodeString(211,"") + StringDecoder2.decodeString(82,"") + " " + StringDecoder2.decodeString(2597,"") + StringDecoder2.decodeString(3,"") + 
                    StringDecoder2.decodeString(117,"") + " " + StringDecoder2.decodeString(637,"") + StringDecoder2.decodeString(387,"") + StringDecoder2.decodeString(957,"") + " " + 
                    StringDecoder2.decodeString(33,"") + StringDecoder2.decodeString(79,"") + StringDecoder2.decodeString(-81,"") + " " + StringDecoder2.decodeString(55,"") + 
                    StringDecoder2.decodeString(59,"");
            // Same pattern for OndotTables.T. Its fragments follow the same spacing rule, with
            // separators only where a literal space is written.
            tTableSql = "" + StringDecoder2.decodeString(6,"") + OndotTables.T.tableName + 
                    StringDecoder2.decodeString(23,"") + StringDecoder2.decodeString(2585,"") + " " + StringDecoder2.decodeString(957,"") + " " + StringDecoder2.decodeString(1519,"") + 
                    " " + StringDecoder2.decodeString(175,"") + StringDecoder2.decodeString(11,"") + StringDecoder2.decodeString(-7,"") + 
                    " " + StringDecoder2.decodeString(3,"") + StringDecoder2.decodeString(1311,"") + StringDecoder2.decodeString(969,"") + " " + 
                    StringDecoder2.decodeString(58,"") + StringDecoder2.decodeString(77,"") + StringDecoder2.decodeString(6,"") + " " + StringDecoder2.decodeString(31,"") + 
                    StringDecoder2.decodeString(1125,"") + StringDecoder2.decodeString(61,"") + " " + StringDecoder2.decodeString(-53,"") + StringDecoder2.decodeString(6,"") + 
                    StringDecoder2.decodeString(-45,"") + " " + StringDecoder2.decodeString(-50,"") + StringDecoder2.decodeString(-12,"") + StringDecoder2.decodeString(51,"") + 
                    " " + StringDecoder2.decodeString(6,"") + StringDecoder2.decodeString(21,"");
            // The U, V and W strings are shorter, with fewer fragments after the table name, but
            // they follow the same joining rules as the longer ones.
            uTableSql = "" + StringDecoder2.decodeString(14,"") + OndotTables.U.tableName + 
                    StringDecoder2.decodeString(48,"") + StringDecoder2.decodeString(3,"") + " " + StringDecoder2.decodeString(2601,"") + " " + StringDecoder2.decodeString(-20,"") + " " + 
                    StringDecoder2.decodeString(156,"") + StringDecoder2.decodeString(165,"") + StringDecoder2.decodeString(621,"") + " " + StringDecoder2.decodeString(1,"") + 
                    StringDecoder2.decodeString(165,"");
            // Built around OndotTables.V; it is placed at index 47, directly after the U string.
            vTableSql = "" + StringDecoder2.decodeString(181,"") + OndotTables.V.tableName + 
                    StringDecoder2.decodeString(51,"") + StringDecoder2.decodeString(363,"") + " " + StringDecoder2.decodeString(1209,"") + " " + 
                    StringDecoder2.decodeString(167,"") + " " + StringDecoder2.decodeString(1813,"") + StringDecoder2.decodeString(86,"") + StringDecoder2.decodeString(62,"") + 
                    " " + StringDecoder2.decodeString(3,"") + StringDecoder2.decodeString(99,"");
            // Built around OndotTables.W; it becomes the last element of the array, at index 48.
            wTableSql = "" + StringDecoder2.decodeString(295,"") + OndotTables.W.tableName + 
                    StringDecoder2.decodeString(5,"") + StringDecoder2.decodeString(17,"") + " " + StringDecoder2.decodeString(273,"") + " " + StringDecoder2.decodeString(77,"") + " " + 
                    StringDecoder2.decodeString(-83,"") + StringDecoder2.decodeString(159,"") + StringDecoder2.decodeString(127,"") + " " + StringDecoder2.decodeString(741,"") + StringDecoder2.decodeString(-17,"");
            
            // Assigned only after all eight table strings exist, so on the normal path none of
            // them goes into the array as null. Indexes 0 through 34 are decoded fragments. The
            // assembled strings sit at 35 (N), 38 (L), 39 (M), 43 (S), 44 (T), 46 (U), 47 (V) and
            // 48 (W), and decoded fragments fill 36, 37, 40 to 42 and 45. Inserting or removing an
            // element shifts every later index, so any code that relies on positions must be
            // checked after such a change.
            statements = new String[]{StringDecoder2.decodeString(-1,""), 
                    StringDecoder2.decodeString(5,""), StringDecoder2.decodeString(2565,""), StringDecoder2.decodeString(3,""), StringDecoder2.decodeString(1081,""), 
                    StringDecoder2.decodeString(23,""), StringDecoder2.decodeString(1591,""), StringDecoder2.decodeString(42,""), StringDecoder2.decodeString(1155,""), 
                    StringDecoder2.decodeString(43,""), StringDecoder2.decodeString(5,""), StringDecoder2.decodeString(-2,""), 
                    StringDecoder2.decodeString(22,""), StringDecoder2.decodeString(4,""), StringDecoder2.decodeString(-73,""), StringDecoder2.decodeString(101,""), 
                    StringDecoder2.decodeString(17,""), StringDecoder2.decodeString(-68,""), StringDecoder2.decodeString(903,""), StringDecoder2.decodeString(45,""), 
                    StringDecoder2.decodeString(119,""), StringDecoder2.decodeString(-29,""), StringDecoder2.decodeString(5,""), StringDecoder2.decodeString(1147,""), 
                    StringDecoder2.decodeString(82,""), StringDecoder2.decodeString(4,""), StringDecoder2.decodeString(3,""), 
                    StringDecoder2.decodeString(6,""), StringDecoder2.decodeString(-32,""), StringDecoder2.decodeString(3969,""), StringDecoder2.decodeString(10,""), 
                    StringDecoder2.decodeString(127,""), StringDecoder2.decodeString(55,""), StringDecoder2.decodeString(204,""), StringDecoder2.decodeString(158,""), 
                    nTableSql, StringDecoder2.decodeString(30,""), StringDecoder2.decodeString(1023,""), lTableSql, 
                    mTableSql, StringDecoder2.decodeString(561,""), StringDecoder2.decodeString(5,""), StringDecoder2.decodeString(1643,""), 
                    sTableSql, tTableSql, StringDecoder2.decodeString(-50,""), uTableSql, vTableSql, wTableSql};
        } catch (DatabaseQueryConstants$ParseException e1) {}
    }

    /**
     * Returns the shared static array itself, not a copy, so a caller that writes to an element
     * changes what every later caller sees. It returns null when decoding failed before the array
     * was assigned.
     */
    String[] getStatements() {return statements;}
}
