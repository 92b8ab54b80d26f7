/*
 * A popup panel that draws and handles touches for several dialogs, chosen by the id given to the
 * constructor: the item shop, the gem shop, the help page and the settings page. init() works out
 * the centred bounds from UI data and sets any per-dialog state. paint() draws the panel to fit
 * the current screen layout. pointerPressed() gives press feedback, and pointerPressedAfter()
 * applies purchases, closes the panel and opens follow-up panels, changing the shared counters in
 * Game.gameData.dat_int. doClose() runs one extra step when the item shop was closed with its
 * confirm button.
 */
package com.privozo.ui.myswing;

import cn.cmgame.billing.api.GameInterface;

import com.privozo.data.Lasso;
import com.privozo.data.Manage;
import com.privozo.game.Frame;
import com.privozo.game.Game;
import com.privozo.game.MyGame;
import com.privozo.game.Windows;
import com.privozo.game.com.GameControlCom;
import com.privozo.ui.Component;
import com.privozo.ui.special.UIPressed;
import com.privozo.ui.text.TextArea;
import com.privozo.util.JDraw;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;
import com.zenleRa.MyActivity;

public class UIMenu extends Component {
    /**
     * Values compared against the inherited id to choose which dialog this panel shows; init,
     * paint and both touch handlers branch on them. SkillList has no branch in any of them.
     */
    public static final byte SkillList = 0;
    public static final byte Help = 1;
    public static final byte Daoju = 2;
    public static final byte Set = 3;
    public static final byte buyGem = 4;
    /**
     * Sound switch state for the settings dialog. initSet loads it from Pub.closeMusic,
     * pointerPressed flips it, and paint draws image 10 only while it is true.
     */
    public boolean open = true;
    /**
     * Set only by the item shop's confirm button, just before close is raised, so that doClose can
     * tell that exit apart from other ways of closing. doClose resets it after use.
     */
    boolean closeThis = false;
    public short[][] button = null;
    public TextArea text = null;
    /**
     * Chooses what the item shop's confirm button does: 0 restores MyGame.Gamestate to
     * MyGame.oldState, and 1 opens a TaskUi prompt about spending 200 gold. Any other value only
     * closes the panel.
     */
    public int fromid = 0;
    /**
     * Text for the help dialog. initHelp overwrites whatever the String constructor stored here.
     */
    String mes = "";
    /**
     * Current gem price of the next level upgrade in the item shop, worked out from int_lv. It is
     * set in initDaoju and again after each upgrade bought.
     */
    private short nextGold = 0;
    /**
     * Passed on to the TaskUi prompts and to the shop panels this one opens. Only the
     * three-argument constructor sets it; with the other two it stays null.
     */
    MyGame game;

    /**
     * Sets only the dialog id, so fromid stays 0 and game stays null.
     */
    public UIMenu(short id) {
        this.id = id;
    }

    /**
     * Used when the panel opens other panels or TaskUi prompts, because those need game and the
     * confirm button needs fromid.
     */
    public UIMenu(short id, int fromid, MyGame game) {
        this.id = id;
        this.fromid = fromid;
        this.game = game;
    }

    /**
     * Stores a message string, but initHelp replaces mes if this panel is the help dialog.
     */
    public UIMenu(short id, String s) {
        this.id = id;
        mes = s;
    }

    /**
     * Starts a purchase through the billing library's GameInterface.doBilling on
     * MyActivity.instance. The result comes back through the callback, not as a return value.
     */
    public void payGame() {
        GameInterface.doBilling(MyActivity.instance, true, true, "000", new GameInterface.BillingCallback() {
            @Override
            public void onUserOperCancel(String s) {

            }

            @Override
            public void onBillingSuccess(String s) {
                // Only a successful purchase changes data: it adds 100 to slot 26 of dat_int.
                // Cancel and failure leave everything as it was.
                Game.gameData.dat_int[26] += 100;
            }

            @Override
            public void onBillingFail(String s) {

            }
        });
    }

    @Override
    public void init() {
        // The command fields are set for every id. After that only one of four dialog initialisers
        // runs, so for SkillList or an unknown id the bounds stay as they were.
        cmdLeft = 14;
        cmdRight = 15;
        leftCommand = 1000;
        rightCommand = 0;
        if (id == Daoju) {
            initDaoju();
        } else if (id == Help) {
            initHelp();
        } else if (id == Set) {
            initSet();
        } else if (id == buyGem) {
            initBuy();
        }
    }

    /**
     * Gem shop bounds come from UI entry 308, or entry 309 on the 480x320 layout. Elements 2 and 3
     * are its width and height.
     */
    private void initBuy() {
        short[] data = Manage.getOneUIData(308);
        if (Pub.resId == Pub.Screen_A480_320)
            data = Manage.getOneUIData(309);
        // Centres the panel. For example, a window 800 wide and a panel 600 wide gives left = (800
        // - 600) / 2 = 100.
        left = (getUIWindowWidth() - data[2]) / 2;
        top = (getUIWindowHeight() - data[3]) / 2;
        width = data[2];
        height = data[3];

    }

    /**
     * Item shop setup: centred bounds from UI entry 11, then the first upgrade price.
     */
    public void initDaoju() {
        short[] data = Manage.getOneUIData(11);
        left = (getUIWindowWidth() - data[2]) / 2;
        top = (getUIWindowHeight() - data[3]) / 2;
        width = data[2];
        height = data[3];
        // The price is lv * (lv * 2 + 4). For lv 3 that is 3 * (6 + 4) = 30 gems, and for lv 0 it
        // is 0. The upgrade is only sold while lv is below 10, so the largest price used is 9 * 22
        // = 198, which fits the short cast.
        nextGold = (short) (Game.gameData.dat_int[MyGame.int_lv] * (Game.gameData.dat_int[MyGame.int_lv] * 2 + 4));
    }

    /**
     * Help setup: centred bounds from UI entry 27, then a TextArea wrapped to fit inside the
     * panel.
     */
    public void initHelp() {
        short[] data = Manage.getOneUIData(27);
        left = (getUIWindowWidth() - data[2]) / 2;
        top = (getUIWindowHeight() - data[3]) / 2;
        width = data[2];
        height = data[3];
        text = new TextArea();
        // The string starts with TextArea.colorSign and one control character, and TextArea reads
        // these while laying out the text.
        mes = String.valueOf(TextArea.colorSign) + '\u0012'
                + "游戏玩法\n点击羊的头部,将羊套取获得金币.\n[游戏道具]\n1.魔法时钟:减少10分钟奖励关到来时间.\n2.双倍卡:使套羊获得的金币数量翻倍.\n3.草堆:将草堆拖拽至目标位置阻挡羊群前进";
        // Wraps at width - 80, which leaves room for the 50-pixel left offset that paint uses. The
        // -1 is passed through to setString as it stands.
        text.setString(mes, 0, 0, width - 80, -1);
        // Resizes the text area to the wrapped width and to the height setString worked out in
        // area[3]. This must come after setString, because area[3] is only filled in by it.
        text.changeArea(new short[]{0, 0, (short) (width - 80), text.area[3]});

    }

    /**
     * Settings setup: centred bounds from UI entry 9, and the sound switch loaded from the global
     * music flag.
     */
    public void initSet() {
        short[] data = Manage.getOneUIData(9);
        left = (getUIWindowWidth() - data[2]) / 2;
        top = (getUIWindowHeight() - data[3]) / 2;
        width = data[2];
        height = data[3];
        // open is the opposite of Pub.closeMusic, so the switch image shows when music is on.
        open = !Pub.closeMusic;
        System.out.println("open=" + open);

    }

    @Override
    public short[] getIndexPosition(int index) {
        return null;
    }

    @Override
    public int getSelectedIndex() {
        return 0;
    }

    @Override
    public Object getSelectedObject() {
        return null;
    }

    /**
     * Draws at an explicit origin. paint(MyGraphics) passes left and top, so every offset below is
     * relative to the panel's top-left corner.
     */
    @Override
    public void paint(MyGraphics g, int x, int y) {
        // Help and settings switch on Pub.Screen_A800_480 for their offsets and use the smaller
        // offsets otherwise. Their close button image is 21 in both layouts, and paint,
        // pointerPressed and pointerPressedAfter use the same offsets for it.
        if (id == buyGem) {
            paintBuyGem(g, x, y);
        } else if (id == Daoju) {
            paintDaoju(g, x, y);
        } else if (id == Help) {
            JDraw.drawImage(g, 27, x, y);
            if (Pub.resId == Pub.Screen_A800_480) {
                JDraw.drawImage(g, 21, x + 227, y + 385);
            } else {
                JDraw.drawImage(g, 21, x + 140, y + 250);
            }
            text.paint(g, (short) (x + 50), (short) (y + 80));

        } else if (id == Set) {
            JDraw.drawImage(g, 9, x, y);
            if (Pub.resId == Pub.Screen_A800_480) {
                if (open)
                    JDraw.drawImage(g, 10, x + 373, y + 118);
                JDraw.drawImage(g, 21, x + 228, y + 215);
            } else {
                if (open)
                    JDraw.drawImage(g, 10, x + 240, y + 74);
                JDraw.drawImage(g, 21, x + 140, y + 140);
            }

        }
    }

    /**
     * Gem shop drawing. Row buttons sit at x + 820 with 106-pixel spacing when Pub.resId is 0, and
     * at x + 400 with about 60-pixel spacing otherwise. The last drawNumbers shows the current
     * int_baoshi count.
     */
    private void paintBuyGem(MyGraphics g, int x, int y) {
        if (Pub.resId == 0) {
            JDraw.drawImage(g, 308, x, y);
            JDraw.drawImage(g, 297, x + 820, y + 40);
            JDraw.drawImage(g, 297, x + 820, y + 146);
            JDraw.drawImage(g, 297, x + 820, y + 252);
            JDraw.drawImage(g, 297, x + 820, y + 358);
            JDraw.drawImage(g, 298, x + 800, y + 448);
            JDraw.drawNumbers(g, Game.gameData.dat_int[MyGame.int_baoshi], 107, x + 420, y + 470);
        } else {
            JDraw.drawImage(g, 309, x, y);
            JDraw.drawImage(g, 294, x + 400, y + 25);
            JDraw.drawImage(g, 294, x + 400, y + 85);
            JDraw.drawImage(g, 294, x + 400, y + 150);
            JDraw.drawImage(g, 294, x + 400, y + 210);
            JDraw.drawImage(g, 296, x + 380, y + 270);
            JDraw.drawNumbers(g, Game.gameData.dat_int[MyGame.int_baoshi], 107, x + 245, y + 280);
        }
    }

    /**
     * Draws at the panel's own position, which init set by centring.
     */
    @Override
    public void paint(MyGraphics g) {
        paint(g, left, top);
    }

    /**
     * Draws the item shop. It has four rows, one each for hay bales, double cards, the level
     * upgrade and gold, and each row shows its price, the current count or level with its cap, and
     * a buy button. It also has the gem-pack button, the confirm button and the gem balance.
     */
    public void paintDaoju(MyGraphics g, int x, int y) {
        short[] data = Manage.getOneUIData(11);
        JDraw.drawImage(g, 11, x, y);
        // The prices drawn are 15, 15, nextGold and 20. These match the gem amounts
        // pointerPressedAfter takes for the four rows in the same order.
        if (Pub.resId == Pub.Screen_A800_480) {
            JDraw.drawNumbers(g, 15, 15, x + 703, y + 65);
            JDraw.drawNumbers(g, 15, 15, x + 703, y + 171);
            JDraw.drawNumbers(g, nextGold, 15, x + 703, y + 277);
            JDraw.drawNumbers(g, 20, 15, x + 703, y + 383);
            JDraw.drawNumbers(g, Game.gameData.dat_int[MyGame.int_caonum], 15, x + 560, y + 65);
            JDraw.drawImage(g, 106, x + 590, y + 65);
            JDraw.drawNumbers(g, 99, 15, x + 610, y + 65);
            JDraw.drawNumbers(g, Game.gameData.dat_int[MyGame.int_Vipnum], 15, x + 560, y + 171);
            JDraw.drawImage(g, 106, x + 590, y + 171);
            JDraw.drawNumbers(g, 99, 15, x + 610, y + 171);
            JDraw.drawNumbers(g, Game.gameData.dat_int[MyGame.int_lv], 15, x + 560, y + 277);
            JDraw.drawImage(g, 106, x + 590, y + 277);
            JDraw.drawNumbers(g, 10, 15, x + 610, y + 277);
            JDraw.drawImage(g, Game.gameData.dat_int[MyGame.int_lv] + 107, 138, y + 240);
            // Gold of 1,000,000 or more has at least seven digits. Those numbers are drawn 20
            // pixels further left so they stay inside the slot.
            int x1 = 0;
            if (Game.gameData.dat_int[MyGame.int_gold] >= 1000000)
                x1 = -20;
            JDraw.drawNumbers(g, Game.gameData.dat_int[MyGame.int_gold], 15, x + 560 + x1, y + 383);
            JDraw.drawImage(g, 297, x + 820, y + 40);
            JDraw.drawImage(g, 297, x + 820, y + 146);
            JDraw.drawImage(g, 105, x + 820, y + 252);
            JDraw.drawImage(g, 297, x + 820, y + 358);
            JDraw.drawImage(g, 298, x + 800, y + 448);
            JDraw.drawNumbers(g, Game.gameData.dat_int[MyGame.int_baoshi], 107, x + 420, y + 470);
        } else {
            short temp = 0;
            // The English layout moves the count columns 15 pixels right. The price column and
            // buttons do not move.
            if (Windows.isEnglisgVersion)
                temp = 15;
            JDraw.drawNumbers(g, 15, 15, x + 360, y + 38);
            JDraw.drawNumbers(g, 15, 15, x + 360, y + 100);
            JDraw.drawNumbers(g, nextGold, 15, x + 360, y + 162);
            JDraw.drawNumbers(g, 20, 15, x + 360, y + 224);
            JDraw.drawNumbers(g, Game.gameData.dat_int[MyGame.int_caonum], 15, x + 265 + temp, y + 38);
            JDraw.drawImage(g, 106, x + 285 + temp, y + 38);
            JDraw.drawNumbers(g, 99, 15, x + 300 + temp, y + 38);
            JDraw.drawNumbers(g, Game.gameData.dat_int[MyGame.int_Vipnum], 15, x + 265 + temp, y + 100);
            JDraw.drawImage(g, 106, x + 285 + temp, y + 100);
            JDraw.drawNumbers(g, 99, 15, x + 300 + temp, y + 100);
            JDraw.drawNumbers(g, Game.gameData.dat_int[MyGame.int_lv], 15, x + 265 + temp, y + 162);
            JDraw.drawImage(g, 106, x + 285 + temp, y + 162);
            JDraw.drawNumbers(g, 10, 15, x + 300 + temp, y + 162);
            JDraw.drawImage(g, Game.gameData.dat_int[MyGame.int_lv] + 107, 85, y + 145);
            int x1 = 0;
            if (Game.gameData.dat_int[MyGame.int_gold] >= 1000000)
                x1 = -20;
            JDraw.drawNumbers(g, Game.gameData.dat_int[MyGame.int_gold], 15, x + 270 + x1 + temp, y + 224);
            JDraw.drawImage(g, 294, x + 400, y + 25);
            JDraw.drawImage(g, 294, x + 400, y + 85);
            JDraw.drawImage(g, 105, x + 400, y + 150);
            JDraw.drawImage(g, 294, x + 400, y + 210);
            JDraw.drawImage(g, 296, x + 380, y + 270);
            JDraw.drawNumbers(g, Game.gameData.dat_int[MyGame.int_baoshi], 107, x + 245, y + 280);
        }

    }

    /**
     * Applies the effect of a touch on whichever dialog this is. Each hit test passes the touch
     * point with a 2-by-2 size against a button rectangle at (left + dx, top + dy), sized from a
     * UI data entry, and the offsets match those in paint.
     */
    @Override
    public boolean pointerPressedAfter(int x, int y) {
        // result is never reassigned, so the method returns true in every case.
        boolean result = true;
        // Help and settings only have a close button; a hit sets close.
        if (id == Help) {
            short[] data = Manage.getOneUIData(27);
            data = Manage.getOneUIData(21);
            if (Pub.resId == Pub.Screen_A800_480) {
                if (Pub.isIntersection(x, y, 2, 2, left + 227, top + 385, data[2], data[3])) {
                    close = true;
                }
            } else {
                if (Pub.isIntersection(x, y, 2, 2, left + 140, top + 250, data[2], data[3])) {
                    close = true;

                }

            }
        } else if (id == Set) {
            short[] data = Manage.getOneUIData(21);
            if (Pub.resId == Pub.Screen_A800_480) {
                if (Pub.isIntersection(x, y, 2, 2, left + 228, top + 215, data[2], data[3])) {
                    close = true;
                }
            } else {
                if (Pub.isIntersection(x, y, 2, 2, left + 140, top + 140, data[2], data[3])) {
                    close = true;

                }

            }
        }
        else if (id == Daoju) {
            // Item shop, 800x480 layout. The four row buttons are separate if blocks, not else-if,
            // so each one is tested on its own.
            if (Pub.resId == Pub.Screen_A800_480) {
                short[] data = Manage.getOneUIData(12);
                if (Pub.isIntersection(x, y, 2, 2, left + 820, top + 40, data[2], data[3])) {
                    // Hay bales: one bought per tap for 15 gems, and only while fewer than 100 are
                    // held and at least 15 gems remain. Otherwise the tap does nothing.
                    if (Game.gameData.dat_int[MyGame.int_caonum] < 100 && Game.gameData.dat_int[MyGame.int_baoshi] >= 15) {
                        Game.gameData.dat_int[MyGame.int_caonum]++;
                        Game.gameData.dat_int[MyGame.int_baoshi] -= 15;
                    }
                }
                if (Pub.isIntersection(x, y, 2, 2, left + 820, top + 146, data[2], data[3])) {
                    if (Game.gameData.dat_int[MyGame.int_Vipnum] < 100 && Game.gameData.dat_int[MyGame.int_baoshi] >= 15) {
                        Game.gameData.dat_int[MyGame.int_Vipnum]++;
                        Game.gameData.dat_int[MyGame.int_baoshi] -= 15;
                    }
                }
                // The upgrade needs a level below 10 and at least nextGold gems.
                // Lasso.Change_Lasuo() runs first, then the old price is taken off the gem count.
                if (Pub.isIntersection(x, y, 2, 2, left + 820, top + 252, data[2], data[3])) {
                    if (Game.gameData.dat_int[MyGame.int_lv] < 10 && Game.gameData.dat_int[MyGame.int_baoshi] >= nextGold) {
                        Lasso.Change_Lasuo();
                        Game.gameData.dat_int[MyGame.int_baoshi] -= nextGold;
                        // The price is recomputed from int_lv after Change_Lasuo, so it reflects
                        // whatever level that call leaves. For example, if lv becomes 4, the next
                        // price is 4 * 12 = 48.
                        nextGold = (short) (Game.gameData.dat_int[MyGame.int_lv] * (Game.gameData.dat_int[MyGame.int_lv] * 2 + 4));
                    }
                }
                if (Pub.isIntersection(x, y, 2, 2, left + 820, top + 358, data[2], data[3])) {
                    // Trades 20 gems for 100 gold. There is no cap on the gold total.
                    if (Game.gameData.dat_int[MyGame.int_baoshi] >= 20) {
                        Game.gameData.dat_int[MyGame.int_gold] += 100;
                        Game.gameData.dat_int[MyGame.int_baoshi] -= 20;
                    }
                }
                // Gem-pack button. When qid is 1 it replaces this panel with a gem shop panel, and
                // otherwise it starts payGame in this layout.
                data = Manage.getOneUIData(14);
                if (Pub.isIntersection(x, y, 2, 2, left + 30, top + 456, data[2], data[3])) {
                    if (GameControlCom.qid == 1) {
                        close = true;
                        UIMenu ui12 = new UIMenu(buyGem, 0, game);
                        ui12.init();
                        Windows.getWindow().frame.ui.addCom(ui12);
                    } else {
                        payGame();
                    }
                }
                // Confirm button. The steps run in order: mark closeThis so doClose reacts, act on
                // fromid, then set close.
                data = Manage.getOneUIData(74);
                if (Pub.isIntersection(x, y, 2, 2, left + 800, top + 448, data[2], data[3])) {
                    closeThis=true;
                    switch (fromid) {
                        case 0:
                            MyGame.Gamestate = MyGame.oldState;
                            break;
                        case 1:
                            // 200 gold is the threshold here. A player with enough gets a type 1
                            // prompt asking to spend it, and one without enough gets a type 2
                            // prompt saying they lack the gold. Nothing is taken off here.
                            if (Game.gameData.dat_int[MyGame.int_gold] >= 200) {
                                TaskUi tip = null;
                                if (Windows.isEnglisgVersion) {
                                    tip = new TaskUi(game, "It will cost 200 coins to enter \nthe Bonus level 10 minutes \nearly?", 1);
                                } else {
                                    tip = new TaskUi(game, "消耗200金币减少10分钟奖励关到\n来时间?", 1);
                                }
                                tip.init();
                                Windows.getWindow().frame.ui.addCom(tip);
                            } else {
                                TaskUi tip = null;
                                if (Windows.isEnglisgVersion) {
                                    tip = new TaskUi(game, "Want to enter the bonus level \nin advance?It will cost you 20\n0 coins.You haven't got enoug\nh coins,please buy more in shop", 2);
                                } else {
                                    tip = new TaskUi(game, "减少奖励关的到来时间,需要200金\n币.你的金币不足请进入商城购买.", 2);
                                }
                                tip.init();
                                Windows.getWindow().frame.ui.addCom(tip);
                            }
                            break;
                    }
                    close=true;
                }
            } else {
                // Smaller-screen item shop. It has the same rules and prices as above, but uses
                // its own button offsets, and the gem-pack button calls
                // GameControlCom.buy.buyIt(1) instead of payGame.
                short[] data = Manage.getOneUIData(12);
                if (Pub.isIntersection(x, y, 2, 2, left + 400, top + 25, data[2], data[3])) {
                    if (Game.gameData.dat_int[MyGame.int_caonum] < 100 && Game.gameData.dat_int[MyGame.int_baoshi] >= 15) {
                        Game.gameData.dat_int[MyGame.int_caonum]++;
                        Game.gameData.dat_int[MyGame.int_baoshi] -= 15;
                    }
                }
                if (Pub.isIntersection(x, y, 2, 2, left + 400, top + 85, data[2], data[3])) {
                    if (Game.gameData.dat_int[MyGame.int_Vipnum] < 100 && Game.gameData.dat_int[MyGame.int_baoshi] >= 15) {
                        Game.gameData.dat_int[MyGame.int_Vipnum]++;
                        Game.gameData.dat_int[MyGame.int_baoshi] -= 15;
                    }
                }
                if (Pub.isIntersection(x, y, 2, 2, left + 400, top + 150, data[2], data[3])) {
                    if (Game.gameData.dat_int[MyGame.int_lv] < 10 && Game.gameData.dat_int[MyGame.int_baoshi] >= nextGold) {
                        Lasso.Change_Lasuo();
                        Game.gameData.dat_int[MyGame.int_baoshi] -= nextGold;
                        nextGold = (short) (Game.gameData.dat_int[MyGame.int_lv] * (Game.gameData.dat_int[MyGame.int_lv] * 2 + 4));
                    }
                }
                if (Pub.isIntersection(x, y, 2, 2, left + 400, top + 210, data[2], data[3])) {
                    if (Game.gameData.dat_int[MyGame.int_baoshi] >= 20) {
                        Game.gameData.dat_int[MyGame.int_gold] += 100;
                        Game.gameData.dat_int[MyGame.int_baoshi] -= 20;
                    }
                }
                data = Manage.getOneUIData(14);
                if (Pub.isIntersection(x, y, 2, 2, left + 12, top + 273, data[2], data[3])) {
                    if (GameControlCom.qid == 1) {
                        close = true;
                        UIMenu ui12 = new UIMenu(buyGem, 0, game);
                        ui12.init();
                        Windows.getWindow().frame.ui.addCom(ui12);
                    } else {
                        GameControlCom.buy.buyIt(1);
                    }
                }
                // Confirm button for this layout. Its fromid handling matches the 800x480 branch,
                // and only the English prompt wording is wrapped differently.
                data = Manage.getOneUIData(74);
                if (Pub.isIntersection(x, y, 2, 2, left + 380, top + 270, data[2], data[3])) {
                    closeThis=true;
                    switch (fromid) {
                        case 0:
                            MyGame.Gamestate = MyGame.oldState;
                            break;
                        case 1:
                            if (Game.gameData.dat_int[MyGame.int_gold] >= 200) {
                                TaskUi tip = null;
                                if (Windows.isEnglisgVersion) {
                                    tip = new TaskUi(game, "It will cost 200 coins to enter the \nBonus level 10 minutes early?", 1);
                                } else {
                                    tip = new TaskUi(game, "消耗200金币减少10分钟奖励关到\n来时间?", 1);
                                }
                                tip.init();
                                Windows.getWindow().frame.ui.addCom(tip);
                            } else {
                                TaskUi tip = null;
                                if (Windows.isEnglisgVersion) {
                                    tip = new TaskUi(game, "Want to enter the bonus level in \nadvance?It will cost you 200 coins.\nYou haven't got enough coins,please \nbuy more in shop.", 2);
                                } else {
                                    tip = new TaskUi(game, "减少奖励关的到来时间,需要200金\n币.你的金币不足请进入商城购买.", 2);
                                }
                                tip.init();
                                Windows.getWindow().frame.ui.addCom(tip);
                            }
                            break;
                    }
                    close=true;
                }
            }
        } else if (id == buyGem) {
            if (Pub.resId == 0) {
                Game.gameData.dat_int[MyGame.int_baoshi] += 100;
            } else {
                // Gem shop on layouts other than resId 0: the four rows are an else-if chain, so
                // one touch starts at most one buyIt call, with index 0 to 3 from top to bottom.
                short[] data = Manage.getOneUIData(12);
                if (Pub.isIntersection(x, y, 2, 2, left + 400, top + 25, data[2], data[3])) {
                    GameControlCom.buy.buyIt(0);
                } else if (Pub.isIntersection(x, y, 2, 2, left + 400, top + 85, data[2], data[3])) {
                    GameControlCom.buy.buyIt(1);
                } else if (Pub.isIntersection(x, y, 2, 2, left + 400, top + 150, data[2], data[3])) {
                    GameControlCom.buy.buyIt(2);
                } else if (Pub.isIntersection(x, y, 2, 2, left + 400, top + 210, data[2], data[3])) {
                    GameControlCom.buy.buyIt(3);
                }
                // The bottom button closes the gem shop and opens a new item shop panel. It passes
                // fromid 0, so confirming there later just restores MyGame.oldState.
                data = Manage.getOneUIData(74);
                if (Pub.isIntersection(x, y, 2, 2, left + 380, top + 270, data[2], data[3])) {
                    close = true;
                    UIMenu ui12 = new UIMenu(Daoju, 0, game);
                    ui12.init();
                    Windows.getWindow().frame.ui.addCom(ui12);
                }
            }

        }
        // result was never changed, so true is returned for every touch.
        return result;
    }

    /**
     * Press feedback only: it plays a sound, and where no UIPressed animation is running it queues
     * one over the pressed button. It changes no game data except the settings sound switch, which
     * flips here; purchases and closing happen in pointerPressedAfter.
     */
    @Override
    public boolean pointerPressed(int x, int y) {
        if (id == Help) {
            short[] data = Manage.getOneUIData(27);
            data = Manage.getOneUIData(21);
            if (Pub.resId == Pub.Screen_A800_480) {
                if (Pub.isIntersection(x, y, 2, 2, left + 227, top + 385, data[2], data[3])) {
                    Frame.playSound(116);
                    // hasUIAnimal keeps to one press animation at a time. A second press during an
                    // animation still plays its sound but adds no new animation.
                    if (!uimanage.hasUIAnimal()) {
                        UIPressed uip = new UIPressed(x, y, left + 227, top + 385, 79, this);
                        uimanage.addUIAnimalCom(uip);
                    }
                }
            } else {
                if (Pub.isIntersection(x, y, 2, 2, left + 140, top + 250, data[2], data[3])) {
                    Frame.playSound(116);
                    if (!uimanage.hasUIAnimal()) {
                        UIPressed uip = new UIPressed(x, y, left + 142, top + 251, 297, this);
                        uimanage.addUIAnimalCom(uip);
                    }
                }

            }
        } else if (id == Set) {
            // Settings: the sound switch sends frame command 30001 when turning sound on and 30002
            // when turning it off, and flips open to match.
            if (Pub.resId == Pub.Screen_A800_480) {
                // The switch hit box is a fixed 60x60 area near the place where paint draws image
                // 10.
                if (Pub.isIntersection(x, y, 2, 2, left + 373, top + 120, 60, 60)) {
                    if (!open) {
                        Windows.getWindow().frame.doCommand(30001);
                        open = true;
                    } else {
                        open = false;
                        Windows.getWindow().frame.doCommand(30002);
                    }
                }
                // Close button. The hit size comes from UI entry 9, and the animation is placed
                // one pixel left of the drawn button.
                short[] data = Manage.getOneUIData(9);
                if (Pub.isIntersection(x, y, 2, 2, left + 228, top + 215, data[2], data[3])) {
                    Frame.playSound(116);
                    if (!uimanage.hasUIAnimal()) {
                        UIPressed uip = new UIPressed(x, y, left + 227, top + 215, 79, this);
                        uimanage.addUIAnimalCom(uip);
                    }
                }
            } else {
                if (Pub.isIntersection(x, y, 2, 2, 295, 145, 40, 40)) {
                    if (!open) {
                        Windows.getWindow().frame.doCommand(30001);
                        System.out.println("开启声音了11111111111111111111111111111111111");
                        open = true;
                    } else {
                        System.out.println("关掉声音了11111111111111111111111111111111111");
                        open = false;
                        Windows.getWindow().frame.doCommand(30002);
                    }
                }
                short[] data = Manage.getOneUIData(9);
                if (Pub.isIntersection(x, y, left + 140, top + 140, data[2], data[3])) {
                    Frame.playSound(116);
                    if (!uimanage.hasUIAnimal()) {
                        UIPressed uip = new UIPressed(x, y, left + 142, top + 141, 297, this);
                        uimanage.addUIAnimalCom(uip);
                    }
                }
            }
        }  else if (id == Daoju) {
            // Item shop, 800x480. Row buttons play sound 103 and the confirm button plays sound
            // 116. Each row starts its animation with the image drawn for that button.
            if (Pub.resId == Pub.Screen_A800_480) {
                short[] data = Manage.getOneUIData(12);
                if (Pub.isIntersection(x, y, 2, 2, left + 820, top + 40, data[2], data[3])) {
                    Frame.playSound(103);
                    if (!uimanage.hasUIAnimal()) {
                        UIPressed uip = new UIPressed(x, y, left + 820, top + 40, 12, this);
                        uimanage.addUIAnimalCom(uip);
                        // Returning as soon as an animation is queued means at most one animation
                        // starts per press on this layout. If an animation is already running, the
                        // checks go on to the other buttons.
                        return true;
                    }
                }
                data = Manage.getOneUIData(12);
                if (Pub.isIntersection(x, y, 2, 2, left + 820, top + 146, data[2], data[3])) {
                    Frame.playSound(103);
                    if (!uimanage.hasUIAnimal()) {
                        UIPressed uip = new UIPressed(x, y, left + 820, top + 146, 12, this);
                        uimanage.addUIAnimalCom(uip);
                        return true;
                    }
                }
                if (Pub.isIntersection(x, y, 2, 2, left + 820, top + 252, data[2], data[3])) {
                    Frame.playSound(103);
                    if (!uimanage.hasUIAnimal()) {
                        UIPressed uip = new UIPressed(x, y, left + 820, top + 252, 105, this);
                        uimanage.addUIAnimalCom(uip);
                        return true;
                    }
                }
                data = Manage.getOneUIData(12);
                if (Pub.isIntersection(x, y, 2, 2, left + 820, top + 358, data[2], data[3])) {
                    Frame.playSound(103);
                    if (!uimanage.hasUIAnimal()) {
                        UIPressed uip = new UIPressed(x, y, left + 820, top + 358, 12, this);
                        uimanage.addUIAnimalCom(uip);
                        return true;
                    }
                }
                data = Manage.getOneUIData(14);
                if (Pub.isIntersection(x, y, 2, 2, left + 35, top + 456, data[2], data[3])) {
                    Frame.playSound(103);
                    if (!uimanage.hasUIAnimal()) {
                        UIPressed uip = new UIPressed(x, y, left + 35, top + 455, 14, this);
                        uimanage.addUIAnimalCom(uip);
                        return true;
                    }
                }
                // The confirm button does not return early. It is the last check, so nothing
                // follows it anyway.
                data = Manage.getOneUIData(74);
                if (Pub.isIntersection(x, y, 2, 2, left + 800, top + 448, data[2], data[3])) {
                    Frame.playSound(116);
                    if (!uimanage.hasUIAnimal()) {
                        UIPressed uip = new UIPressed(x, y, left + 800, top + 448, 74, this);
                        uimanage.addUIAnimalCom(uip);
                    }
                }


            } else {
                // Smaller-screen item shop. These checks never return early, and some animations
                // are placed a pixel or more off the hit box so they line up with the drawn image.
                short[] data = Manage.getOneUIData(12);
                if (Pub.isIntersection(x, y, 2, 2, left + 400, top + 25, data[2], data[3])) {
                    Frame.playSound(103);
                    if (!uimanage.hasUIAnimal()) {
                        UIPressed uip = new UIPressed(x, y, left + 399, top + 24, 12, this);
                        uimanage.addUIAnimalCom(uip);
                    }
                }
                data = Manage.getOneUIData(12);
                if (Pub.isIntersection(x, y, 2, 2, left + 400, top + 85, data[2], data[3])) {
                    Frame.playSound(103);
                    if (!uimanage.hasUIAnimal()) {
                        UIPressed uip = new UIPressed(x, y, left + 399, top + 84, 12, this);
                        uimanage.addUIAnimalCom(uip);
                    }
                }
                if (Pub.isIntersection(x, y, 2, 2, left + 400, top + 150, data[2], data[3])) {
                    Frame.playSound(103);
                    if (!uimanage.hasUIAnimal()) {
                        UIPressed uip = new UIPressed(x, y, left + 400, top + 150, 105, this);
                        uimanage.addUIAnimalCom(uip);
                    }
                }
                data = Manage.getOneUIData(12);
                if (Pub.isIntersection(x, y, 2, 2, left + 400, top + 210, data[2], data[3])) {
                    Frame.playSound(103);
                    if (!uimanage.hasUIAnimal()) {
                        UIPressed uip = new UIPressed(x, y, left + 399, top + 209, 12, this);
                        uimanage.addUIAnimalCom(uip);
                    }
                }
                data = Manage.getOneUIData(14);
                if (Pub.isIntersection(x, y, 2, 2, left + 11, top + 273, data[2], data[3])) {
                    Frame.playSound(103);
                    if (!uimanage.hasUIAnimal()) {
                        UIPressed uip = new UIPressed(x, y, left + 21, top + 270, 14, this);
                        uimanage.addUIAnimalCom(uip);
                    }
                }
                data = Manage.getOneUIData(74);
                if (Pub.isIntersection(x, y, 2, 2, left + 380, top + 270, data[2], data[3])) {
                    Frame.playSound(116);
                    if (!uimanage.hasUIAnimal()) {
                        UIPressed uip = new UIPressed(x, y, left + 380, top + 269, 74, this);
                        uimanage.addUIAnimalCom(uip);
                    }
                }
            }
        } else if(id==buyGem){
            // Gem shop on the resId 0 layout. All row buttons, including the bottom-left one, use
            // UI entry 12 sizes and animate with image 12.
            if(Pub.resId==0){
                short[] data = Manage.getOneUIData(12);
                if (Pub.isIntersection(x, y, 2, 2, left + 820, top + 40, data[2], data[3])) {
                    Frame.playSound(103);
                    if (!uimanage.hasUIAnimal()) {
                        UIPressed uip = new UIPressed(x, y, left + 820, top + 40, 12, this);
                        uimanage.addUIAnimalCom(uip);
                    }
                }
                data = Manage.getOneUIData(12);
                if (Pub.isIntersection(x, y, 2, 2, left + 820, top + 146, data[2], data[3])) {
                    Frame.playSound(103);
                    if (!uimanage.hasUIAnimal()) {
                        UIPressed uip = new UIPressed(x, y, left + 820, top + 146, 12, this);
                        uimanage.addUIAnimalCom(uip);
                    }
                }
                if (Pub.isIntersection(x, y, 2, 2, left + 820, top + 252, data[2], data[3])) {
                    Frame.playSound(103);
                    if (!uimanage.hasUIAnimal()) {
                        UIPressed uip = new UIPressed(x, y, left + 820, top + 252, 12, this);
                        uimanage.addUIAnimalCom(uip);
                    }
                }
                data = Manage.getOneUIData(12);
                if (Pub.isIntersection(x, y, 2, 2, left + 820, top + 358, data[2], data[3])) {
                    Frame.playSound(103);
                    if (!uimanage.hasUIAnimal()) {
                        UIPressed uip = new UIPressed(x, y, left + 820, top + 358, 12, this);
                        uimanage.addUIAnimalCom(uip);
                    }
                }
                data = Manage.getOneUIData(12);
                if (Pub.isIntersection(x, y, 2, 2, left + 35, top + 456, data[2], data[3])) {
                    Frame.playSound(103);
                    if (!uimanage.hasUIAnimal()) {
                        UIPressed uip = new UIPressed(x, y, left + 35, top + 456, 12, this);
                        uimanage.addUIAnimalCom(uip);
                    }
                }
                data = Manage.getOneUIData(74);
                if (Pub.isIntersection(x, y, 2, 2, left + 800, top + 456, data[2], data[3])) {
                    Frame.playSound(116);
                    if (!uimanage.hasUIAnimal()) {
                        UIPressed uip = new UIPressed(x, y, left + 800, top + 450, 74, this);
                        uimanage.addUIAnimalCom(uip);
                    }
                }


            }else{
                // Gem shop on the other layout. The buttons match the else-if chain in
                // pointerPressedAfter, but here each is tested on its own.
                short[] data = Manage.getOneUIData(12);
                if (Pub.isIntersection(x, y, 2, 2, left + 400, top + 25, data[2], data[3])) {
                    Frame.playSound(103);
                    if (!uimanage.hasUIAnimal()) {
                        UIPressed uip = new UIPressed(x, y, left + 400, top + 25, 12, this);
                        uimanage.addUIAnimalCom(uip);
                    }
                }
                data = Manage.getOneUIData(12);
                if (Pub.isIntersection(x, y, 2, 2, left + 400, top + 85, data[2], data[3])) {
                    Frame.playSound(103);
                    if (!uimanage.hasUIAnimal()) {
                        UIPressed uip = new UIPressed(x, y, left + 400, top + 85, 12, this);
                        uimanage.addUIAnimalCom(uip);
                    }
                }
                if (Pub.isIntersection(x, y, 2, 2, left + 400, top + 150, data[2], data[3])) {
                    Frame.playSound(103);
                    if (!uimanage.hasUIAnimal()) {
                        UIPressed uip = new UIPressed(x, y, left + 400, top + 150, 12, this);
                        uimanage.addUIAnimalCom(uip);
                    }
                }
                data = Manage.getOneUIData(12);
                if (Pub.isIntersection(x, y, 2, 2, left + 400, top + 210, data[2], data[3])) {
                    Frame.playSound(103);
                    if (!uimanage.hasUIAnimal()) {
                        UIPressed uip = new UIPressed(x, y, left + 400, top + 210, 12, this);
                        uimanage.addUIAnimalCom(uip);
                    }
                }
                data = Manage.getOneUIData(12);
                if (Pub.isIntersection(x, y, 2, 2, left + 11, top + 273, data[2], data[3])) {
                    Frame.playSound(103);
                    if (!uimanage.hasUIAnimal()) {
                        UIPressed uip = new UIPressed(x, y, left + 20, top + 273, 12, this);
                        uimanage.addUIAnimalCom(uip);
                    }
                }
                data = Manage.getOneUIData(74);
                if (Pub.isIntersection(x, y, 2, 2, left + 380, top + 270, data[2], data[3])) {
                    Frame.playSound(116);
                    if (!uimanage.hasUIAnimal()) {
                        UIPressed uip = new UIPressed(x, y, left + 380, top + 270, 74, this);
                        uimanage.addUIAnimalCom(uip);
                    }
                }
            }
        }



        // true is returned for every touch, whether it hit a button or not.
        return true;
    }

    /**
     * Acts only for the item shop, and only when closing came from its confirm button, so other
     * ways of closing do nothing here.
     */
    @Override
    public void doClose() {
        if(id==Daoju) {
            // The flag is cleared before the call, so a later doClose call does not repeat the
            // handAddAdv call until the confirm button sets the flag again.
            if (closeThis) {
                closeThis=false;
                // Skipped when GameControlCom.sdk is null, so closing still works without that
                // object.
                if(GameControlCom.sdk!=null) {
                    GameControlCom.sdk.handAddAdv(1);
                }
                System.out.println("doClose");
            }
        }
    }
}
