/*
 * Supplies fixed values for the fingerprint view code: a cycle duration of 60 * 1000, which is
 * 60000, and a per-frame time of 40, and 60000 is exactly 1500 times 40. It also holds six
 * display-mode codes that take each value from 0 to 5 once, and colorMap, which maps an int index
 * to a color string. Every member is static, so callers read them through the class without an
 * instance. The static initializer fills the map once, when the class is first initialized, before
 * any code can read it.
 */
package com.teltavik.supertv.fp.view;

import java.util.HashMap;

/**
 * The mode codes are declared out of numeric order (0, 1, 4, 2, 5, 3), so compare them by value,
 * never by where they appear.
 */
public class Constant {

    /*指纹显示周期时间*/
    public static final int INVISIBLE_MODE_DURATION = 60 * 1000;
    /*每桢的时间*/
    public static final int ONE_FRAME_TIME = 40;
    /*字符串显示*/
    public static final int VISIBLE_CARDNO = 0;
    /*字符串不显示，强制点显示*/
    public static final int INVISIBLE_CARDNO = 1;
    /*强制矩阵码显示*/
    public static final int VISIBLE_MATRIX = 4;
    /*强制点显示*/
    public static final int VISIBLE_POINT = 2;
    /*矩阵码不显示，强制字符串显示*/
    public static final int INVISIBLE_MATRIX = 5;
    /*字符串和点均不显示*/
    public static final int INVISIBLE_POINT = 3;

    /**
     * Keys run from 0 to 223 with no gaps and follow the ascending order of the hex values, so a
     * larger key never gives a smaller RGB number: key 0 is #000000 and key 223 is #ffffff. Of the
     * 224 values, 216 use only the channel steps 00, 33, 66, 99, cc and ff (6 × 6 × 6), and the
     * other eight sit at their sorted place among them. HashMap promises no iteration order, so
     * code that needs this order must look colors up by key.
     */
    public static final HashMap<Integer, String> colorMap = new HashMap<>();

    static {
        // Keys 0 to 38 all have red 00, and within each green step blue climbs 00, 33, 66, 99, cc,
        // ff; keys 0 to 6 are the blue run for green 00 with one extra value inside it.
        colorMap.put(0, "#000000");
        colorMap.put(1, "#000033");
        colorMap.put(2, "#000066");
        // #000080 is off the 33-step grid; sitting between #000066 and #000099, it shifts every
        // later key up by one compared with a table of grid colors alone.
        colorMap.put(3, "#000080");
        colorMap.put(4, "#000099");
        colorMap.put(5, "#0000cc");
        colorMap.put(6, "#0000ff");
        // Key 7 starts green 33, which repeats the six blue steps at keys 7 to 12.
        colorMap.put(7, "#003300");
        colorMap.put(8, "#003333");
        colorMap.put(9, "#003366");
        colorMap.put(10, "#003399");
        colorMap.put(11, "#0033cc");
        colorMap.put(12, "#0033ff");

        colorMap.put(13, "#006600");
        colorMap.put(14, "#006633");
        colorMap.put(15, "#006666");
        colorMap.put(16, "#006699");
        colorMap.put(17, "#0066cc");
        colorMap.put(18, "#0066ff");
        // #008000 and #008080 at keys 19 and 20 are two more off-grid values, sorted after #0066ff
        // and before the green 99 run that starts at key 21.
        colorMap.put(19, "#008000");
        colorMap.put(20, "#008080");
        colorMap.put(21, "#009900");
        colorMap.put(22, "#009933");
        colorMap.put(23, "#009966");
        colorMap.put(24, "#009999");
        colorMap.put(25, "#0099cc");
        colorMap.put(26, "#0099ff");

        colorMap.put(27, "#00cc00");
        colorMap.put(28, "#00cc33");
        colorMap.put(29, "#00cc66");
        colorMap.put(30, "#00cc99");
        colorMap.put(31, "#00cccc");
        colorMap.put(32, "#00ccff");
        colorMap.put(33, "#00ff00");
        colorMap.put(34, "#00ff33");
        colorMap.put(35, "#00ff66");
        colorMap.put(36, "#00ff99");
        colorMap.put(37, "#00ffcc");
        colorMap.put(38, "#00ffff");

        // Key 39 starts red 33: keys 39 to 74 are its 36 grid colors, six green steps times six
        // blue steps, with no extra values.
        colorMap.put(39, "#330000");
        colorMap.put(40, "#330033");
        colorMap.put(41, "#330066");
        colorMap.put(42, "#330099");
        colorMap.put(43, "#3300cc");
        colorMap.put(44, "#3300ff");
        colorMap.put(45, "#333300");
        colorMap.put(46, "#333333");
        colorMap.put(47, "#333366");
        colorMap.put(48, "#333399");
        colorMap.put(49, "#3333cc");
        colorMap.put(50, "#3333ff");

        colorMap.put(51, "#336600");
        colorMap.put(52, "#336633");
        colorMap.put(53, "#336666");
        colorMap.put(54, "#336699");
        colorMap.put(55, "#3366cc");
        colorMap.put(56, "#3366ff");
        colorMap.put(57, "#339900");
        colorMap.put(58, "#339933");
        colorMap.put(59, "#339966");
        colorMap.put(60, "#339999");
        colorMap.put(61, "#3399cc");
        colorMap.put(62, "#3399ff");

        colorMap.put(63, "#33cc00");
        colorMap.put(64, "#33cc33");
        colorMap.put(65, "#33cc66");
        colorMap.put(66, "#33cc99");
        colorMap.put(67, "#33cccc");
        colorMap.put(68, "#33ccff");
        colorMap.put(69, "#33ff00");
        colorMap.put(70, "#33ff33");
        colorMap.put(71, "#33ff66");
        colorMap.put(72, "#33ff99");
        colorMap.put(73, "#33ffcc");
        colorMap.put(74, "#33ffff");

        // Red 66 fills keys 75 to 110 in the same 36-color pattern.
        colorMap.put(75, "#660000");
        colorMap.put(76, "#660033");
        colorMap.put(77, "#660066");
        colorMap.put(78, "#660099");
        colorMap.put(79, "#6600cc");
        colorMap.put(80, "#6600ff");
        colorMap.put(81, "#663300");
        colorMap.put(82, "#663333");
        colorMap.put(83, "#663366");
        colorMap.put(84, "#663399");
        colorMap.put(85, "#6633cc");
        colorMap.put(86, "#6633ff");

        colorMap.put(87, "#666600");
        colorMap.put(88, "#666633");
        colorMap.put(89, "#666666");
        colorMap.put(90, "#666699");
        colorMap.put(91, "#6666cc");
        colorMap.put(92, "#6666ff");
        colorMap.put(93, "#669900");
        colorMap.put(94, "#669933");
        colorMap.put(95, "#669966");
        colorMap.put(96, "#669999");
        colorMap.put(97, "#6699cc");
        colorMap.put(98, "#6699ff");

        colorMap.put(99, "#66cc00");
        colorMap.put(100, "#66cc33");
        colorMap.put(101, "#66cc66");
        colorMap.put(102, "#66cc99");
        colorMap.put(103, "#66cccc");
        colorMap.put(104, "#66ccff");
        colorMap.put(105, "#66ff00");
        colorMap.put(106, "#66ff33");
        colorMap.put(107, "#66ff66");
        colorMap.put(108, "#66ff99");
        colorMap.put(109, "#66ffcc");
        colorMap.put(110, "#66ffff");

        // Keys 111 to 114 are #800000, #800080, #808000 and #808080, off-grid values whose red
        // byte 80 sorts between the 66 and 99 blocks.
        colorMap.put(111, "#800000");
        colorMap.put(112, "#800080");
        colorMap.put(113, "#808000");
        colorMap.put(114, "#808080");

        // Red 99 fills keys 115 to 150.
        colorMap.put(115, "#990000");
        colorMap.put(116, "#990033");
        colorMap.put(117, "#990066");
        colorMap.put(118, "#990099");
        colorMap.put(119, "#9900cc");
        colorMap.put(120, "#9900ff");
        colorMap.put(121, "#993300");
        colorMap.put(122, "#993333");
        colorMap.put(123, "#993366");
        colorMap.put(124, "#993399");
        colorMap.put(125, "#9933cc");
        colorMap.put(126, "#9933ff");

        colorMap.put(127, "#996600");
        colorMap.put(128, "#996633");
        colorMap.put(129, "#996666");
        colorMap.put(130, "#996699");
        colorMap.put(131, "#9966cc");
        colorMap.put(132, "#9966ff");
        colorMap.put(133, "#999900");
        colorMap.put(134, "#999933");
        colorMap.put(135, "#999966");
        colorMap.put(136, "#999999");
        colorMap.put(137, "#9999cc");
        colorMap.put(138, "#9999ff");

        colorMap.put(139, "#99cc00");
        colorMap.put(140, "#99cc33");
        colorMap.put(141, "#99cc66");
        colorMap.put(142, "#99cc99");
        colorMap.put(143, "#99cccc");
        colorMap.put(144, "#99ccff");
        colorMap.put(145, "#99ff00");
        colorMap.put(146, "#99ff33");
        colorMap.put(147, "#99ff66");
        colorMap.put(148, "#99ff99");
        colorMap.put(149, "#99ffcc");
        colorMap.put(150, "#99ffff");

        // #c0c0c0 at key 151 sorts between #99ffff and #cc0000, so the red cc block runs from key
        // 152 to 187.
        colorMap.put(151, "#c0c0c0");
        colorMap.put(152, "#cc0000");
        colorMap.put(153, "#cc0033");
        colorMap.put(154, "#cc0066");
        colorMap.put(155, "#cc0099");
        colorMap.put(156, "#cc00cc");
        colorMap.put(157, "#cc00ff");
        colorMap.put(158, "#cc3300");
        colorMap.put(159, "#cc3333");
        colorMap.put(160, "#cc3366");
        colorMap.put(161, "#cc3399");
        colorMap.put(162, "#cc33cc");
        colorMap.put(163, "#cc33ff");

        colorMap.put(164, "#cc6600");
        colorMap.put(165, "#cc6633");
        colorMap.put(166, "#cc6666");
        colorMap.put(167, "#cc6699");
        colorMap.put(168, "#cc66cc");
        colorMap.put(169, "#cc66ff");
        colorMap.put(170, "#cc9900");
        colorMap.put(171, "#cc9933");
        colorMap.put(172, "#cc9966");
        colorMap.put(173, "#cc9999");
        colorMap.put(174, "#cc99cc");
        colorMap.put(175, "#cc99ff");

        colorMap.put(176, "#cccc00");
        colorMap.put(177, "#cccc33");
        colorMap.put(178, "#cccc66");
        colorMap.put(179, "#cccc99");
        colorMap.put(180, "#cccccc");
        colorMap.put(181, "#ccccff");
        colorMap.put(182, "#ccff00");
        colorMap.put(183, "#ccff33");
        colorMap.put(184, "#ccff66");
        colorMap.put(185, "#ccff99");
        colorMap.put(186, "#ccffcc");
        colorMap.put(187, "#ccffff");

        // From key 188 red is ff, and its 36 grid colors end at key 223 with #ffffff.
        colorMap.put(188, "#ff0000");
        colorMap.put(189, "#ff0033");
        colorMap.put(190, "#ff0066");
        colorMap.put(191, "#ff0099");
        colorMap.put(192, "#ff00cc");
        colorMap.put(193, "#ff00ff");

        colorMap.put(194, "#ff3300");
        colorMap.put(195, "#ff3333");
        colorMap.put(196, "#ff3366");
        colorMap.put(197, "#ff3399");
        colorMap.put(198, "#ff33cc");
        colorMap.put(199, "#ff33ff");

        colorMap.put(200, "#ff6600");
        colorMap.put(201, "#ff6633");
        colorMap.put(202, "#ff6666");
        colorMap.put(203, "#ff6699");
        colorMap.put(204, "#ff66cc");
        colorMap.put(205, "#ff66ff");
        colorMap.put(206, "#ff9900");
        colorMap.put(207, "#ff9933");
        colorMap.put(208, "#ff9966");
        colorMap.put(209, "#ff9999");
        colorMap.put(210, "#ff99cc");
        colorMap.put(211, "#ff99ff");

        colorMap.put(212, "#ffcc00");
        colorMap.put(213, "#ffcc33");
        colorMap.put(214, "#ffcc66");
        colorMap.put(215, "#ffcc99");
        colorMap.put(216, "#ffcccc");
        colorMap.put(217, "#ffccff");
        colorMap.put(218, "#ffff00");
        colorMap.put(219, "#ffff33");
        colorMap.put(220, "#ffff66");
        colorMap.put(221, "#ffff99");
        colorMap.put(222, "#ffffcc");
        // 223 is the highest key, so get with 224 or any negative index returns null; a caller
        // must keep indexes within 0 to 223 or handle a null result.
        colorMap.put(223, "#ffffff");

    }

}
