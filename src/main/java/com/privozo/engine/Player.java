/*
 * Holds the per-object state of an animated game object in four primitive arrays (byte, short,
 * int, long), each read and written by slot constants through Pub helpers. set() hands the same
 * array references to a CommData, and reset() takes them back from it, so both objects see one
 * copy of the state. The constructor builds the arrays, links them, marks the object visible and
 * stores 100 in the short_scal slot. Painting, frame stepping and geometry methods here are empty
 * or return zero or false, and subclasses such as SpriteX supply the real behaviour.
 */
package com.privozo.engine;

import com.privozo.data.CommData;
import com.privozo.data.Figure;
import com.privozo.data.com.PlayerCarry;
import com.privozo.game.Frame;
import com.privozo.ui.Component;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

public class Player {

    public static final byte int_MonsterId = 0;
    public static final byte short_dataId = 1;
    public static final byte short_parentId = 2;
    public static final byte short_x = 3;
    public static final byte short_y = 4;
    public static final byte short_id = 5;
    public static final byte short_scal = 6;
    /**
     * The prefix names the array a slot belongs to, so short_playerTimes, byte_stopFrame and
     * int_MonsterId all being 0 refer to three different arrays, not to one value.
     */
    public static final byte short_playerTimes = 0;
    /**
     * Values for the short_playerTimes play count: FOREVER is never counted down, while ONE_TIMES
     * ends the animation after one full pass.
     */
    public static final short FOREVER = -1;
    public static final short ONE_TIMES = 1;
    public static final byte byte_stopFrame = 0;
    public static final byte byte_relative = 1;
    public static final byte byte_place = 2;
    public static final byte byte_back = 3;
    public static final byte byte_visible = 4;
    public static final byte byte_layer = 5;
    public static final byte byte_status = 6;
    public static final byte byte_curDir = 7;
    public static final byte byte_curFrame = 8;
    public static final byte byte_curCountFrame = 9;
    public static final byte byte_curAllFrame = 10;
    public static final byte byte_curAnimation = 11;
    public static final byte byte_isBuff = 12;
    public static final byte byte_stopFrameTime = 13;
    public static final byte byte_maxStopFrame = 14;
    public static final byte RELATIVE_NOT = 0;
    public static final byte RELATIVE = 1;
    public static final byte RELATIVE_DIR_LEFT = 2;
    public static final byte RELATIVE_DIR_RIGHT = 3;
    public static final byte RELATIVE_DIR_OPPOSITE = 4;
    public static final byte DIR_RIGHT = 0;
    public static final byte DIR_LEFT = 1;
    public static final byte DIR_UP = 2;
    public static final byte DIR_DOWN = 3;
    /**
     * These share the 3 to 8 range with the region codes read from the direction tables, and
     * Clockwise_90 equals DIR_DOWN, so a field must hold only one of the two kinds.
     */
    public static final byte Clockwise_90 = 3;
    public static final byte Clockwise_180 = 4;
    public static final byte Clockwise_270 = 5;
    public static final byte Anticlockwise_90 = 6;
    public static final byte Anticlockwise_180 = 7;
    public static final byte Anticlockwise_270 = 8;
    public static final byte PLACE_MID = 0;
    public static final byte PLCE_UP = 1;
    public static final byte PLACE_DOWN = 2;
    public static final byte PLACE_LEFT = 3;
    public static final byte PLACE_RIGHT = 4;
    public static final byte ACT_STAND = 0;
    public static final byte ACT_RUN = 1;
    public static final byte ACT_ATTACK_1 = 2;
    public static final byte ACT_ATTACK_2 = 3;
    public static final byte ACT_ATTACK_3 = 4;
    public static final byte ACT_ATTACK_4 = 5;
    public static final byte ACT_HIT = 6;
    public static final byte ACT_HIT_FLY = 7;
    public static final byte ACT_START_STAND = 8;
    public static final byte ACT_DIE = 9;
    public static final byte ACT_SKILL_1 = 10;
    public static final byte ACT_SKILL_2 = 11;
    public static final byte ACT_SKILL_3 = 12;
    public static final byte ACT_OBSTRUCT = 13;
    /**
     * Sized by the *_Nums counts when constructed and shared by reference with comData by set().
     */
    public byte[] data_byte;
    public short[] data_short;
    public int[] data_int;
    public long[] data_long;
    public short[] animations = null;
    public Figure figure = null;
    public Frame gameFrame = null;
    public Component component = null;
    public PlayerCarry playerCarry = null;
    public Object carry = null;
    /**
     * Indexed by a sprite part's region code; the value picks the drawing branch in
     * SpriteX.drawImage. With LeftRightDir, region 0 yields 1 (LeftRightRegion) and region 1
     * yields 0 (Normal), so a part's plain and mirrored forms swap when the sprite faces left.
     * NormalDir leaves every code as it is.
     */
    public static final byte[] LeftRightDir = {
        1, 0, 4, 8, 7, 6, 5, 4, 3
    };	//LEFT_RIGHT
    public static final byte[] NormalDir = {
        0, 1, 2, 3, 4, 5, 6, 7, 8
    };		//NORMAL
    public static final byte[] UpDownDir = {
        7, 4, 0, 3, 4, 5, 6, 7, 8
    };		//UP_DOWN
    public static final byte NORMAL = 0;
    public static final byte LEFT_RIGHT = 1;
    public static final byte UP_DOWN = 2;
    public static final byte NOVISIBLE = 0;
    public static final byte VISIBLE = 1;
    public static final byte Normal = 0;
    public static final byte Back_Front = 0;
    public static final byte Back_Back = 1;
    public static final byte LeftRightRegion = 1;
    public static final byte UpDownRegion = 2;
    /**
     * Each count must exceed the highest slot index used with its array: 15 covers byte slots 0 to
     * 14. These are static and mutable, so a change only affects objects constructed afterwards.
     */
    public static byte data_byte_Nums = 15;
    public static byte data_short_Nums = 9;
    public static byte data_int_Nums = 1;
    public static byte data_long_Nums = 1;
    public CommData comData = null;

    /**
     * Every slot not set here starts at zero, so a new object faces DIR_RIGHT, plays ACT_STAND and
     * has a play count of 0. The arrays must exist before set() runs, or comData would receive
     * nulls.
     */
    public Player() {
        data_byte = new byte[data_byte_Nums];
        data_short = new short[data_short_Nums];
        data_int = new int[data_int_Nums];
        data_long = new long[data_long_Nums];
        comData = new CommData();
        set();
        Pub.setByteData(data_byte, byte_visible, VISIBLE);
        Pub.setShortData(data_short, short_scal, (short) 100);
    }

    /**
     * Only references are shared, so a write through either comData or this object is seen by
     * both.
     */
    public void set() {
        comData.dat_byte = data_byte;
        comData.dat_int = data_int;
        comData.dat_short = data_short;
        comData.dat_long = data_long;
    }

    /**
     * Runs the opposite way to set(): after comData's arrays are replaced, this makes the
     * accessors here read and write the new arrays.
     */
    public void reset() {
        this.data_byte = comData.dat_byte;
        this.data_int = comData.dat_int;
        this.data_short = comData.dat_short;
        this.data_long = comData.dat_long;
    }

    public byte getAnimation() {
        return Pub.getByteData(data_byte, byte_curAnimation);
    }

    public byte getDir() {
        return Pub.getByteData(data_byte, byte_curDir);
    }

    public short getAniId() {
        return Pub.getShortData(data_short, short_id);
    }

    public short getDataId() {
        return Pub.getShortData(data_short, short_dataId);
    }

    /**
     * Does nothing in this class. getFrame, the start coordinates and the sizes return 0, and
     * isEndFrame returns false, until a subclass overrides them.
     */
    public void paint(MyGraphics g) {
    }

    public void init(Object figure, short time) {
    }

    /**
     * The casts keep only the low 16 bits, so 40000 is stored as -25536.
     */
    public void setPosition(int x, int y) {
        Pub.setShortData(data_short, short_x, (short) x);
        Pub.setShortData(data_short, short_y, (short) y);
    }

    public short getX() {
        return Pub.getShortData(data_short, short_x);
    }

    public short getY() {
        return Pub.getShortData(data_short, short_y);
    }

    public void setDir(byte dir) {
    }

    public int getFrame() {
        return 0;
    }

    public void setAction(byte action) {
    }

    public void setNextAction(byte action) {
    }

    public void endOfAnimation() {
    }

    public short getStartX() {
        return 0;
    }

    public short getStartY() {
        return 0;
    }

    public short getWidth() {
        return 0;
    }

    public short getHeight() {
        return 0;
    }

    public void nextFrame() {
    }

    public void paint(MyGraphics g, int x, int y, byte dir, Figure figure) {
    }

    public void paintAlpha(MyGraphics g, int x, int y, byte dir, Figure figure, int alpha) {
    }

    public void paint(MyGraphics g, int x, int y, byte dir) {
    }

    /**
     * Sets how many more times the frame hold is reloaded from byte_maxStopFrame as frames
     * advance.
     */
    public void setStopFrameTime(byte num) {
        Pub.setByteData(data_byte, byte_stopFrameTime, num);
    }

    /**
     * Writes both the maximum and the current hold count, so the hold begins on the very next tick
     * rather than after the next reload.
     */
    public void setMaxStopFrame(byte num) {
        Pub.setByteData(data_byte, byte_maxStopFrame, num);
        Pub.setByteData(data_byte, byte_stopFrame, num);
    }

    /**
     * Ticks still left in the current hold; 0 means frames advance normally.
     */
    public byte getStopFrame() {
        return Pub.getByteData(data_byte, byte_stopFrame);
    }

    public boolean isEndFrame() {
        return false;
    }
}
