/*
 * Plays a sprite animation from a SpriteData and draws its current frame, keeping all timing
 * counters in the inherited data_byte and data_short slots. Each game tick, nextFrame first
 * applies any action queued by setAction. It then either spends a held tick or moves the frame
 * counters along the chosen animation row, counting finished loops against the play count set by
 * init. When that count reaches zero, endOfAnimation hides the sprite and tells one owner. paint
 * and paintAlpha look up the current frame's parts and hand each one to drawImage, which places
 * and transforms the part for the facing direction.
 */
package com.privozo.engine;

import com.privozo.data.Figure;
import com.privozo.data.ImageData;
import com.privozo.data.Manage;
import com.privozo.data.SpriteData;
import com.privozo.data.com.PlayerCarry;
import com.privozo.game.Frame;
import com.privozo.ui.Component;
import com.privozo.util.JDraw;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

public class SpriteX extends Player {

    /**
     * Supplies animationData rows of (frame index, ticks) pairs, frameData, imageData, imageId,
     * coxBox and start. With a null sprite, geometry is 0 and painting draws nothing, but
     * nextFrame still indexes it.
     */
    public SpriteData sprite = null;
    /**
     * -1 means no action is pending; any other value replaces the current animation at the start
     * of the next nextFrame.
     */
    public byte readyAction = -1;

    public SpriteX(SpriteData sprite) {
        this.sprite = sprite;
    }

    /**
     * Only the field matching the argument's runtime type is set, and earlier owners are not
     * cleared, so repeated calls can leave several owners set. endOfAnimation then notifies only
     * the first non-null one, in the order figure, gameFrame, component, playerCarry.
     */
    @Override
    public void init(Object figure, short time) {
        if (figure instanceof Figure) {
            this.figure = (Figure) figure;
        } else if (figure instanceof Frame) {
            this.gameFrame = (Frame) figure;
        } else if (figure instanceof Component) {
            this.component = (Component) figure;
        } else if (figure instanceof PlayerCarry) {
            this.playerCarry = (PlayerCarry) figure;
        }
        // Becomes the play count: FOREVER loops without end, and 1 ends after one pass.
        Pub.setShortData(data_short, short_playerTimes, time);
    }

    @Override
    public void setPosition(int x, int y) {
        Pub.setShortData(data_short, short_x, (short) x);
        Pub.setShortData(data_short, short_y, (short) y);
    }

    /**
     * Only stored; paint(MyGraphics) reads it back through getDir.
     */
    @Override
    public void setDir(byte dir) {
        Pub.setByteData(data_byte, byte_curDir, dir);
    }

    /**
     * Deferred so the switch happens at a tick boundary; use setNextAction to change at once.
     */
    @Override
    public void setAction(byte action) {
        readyAction = action;
    }

    /**
     * Hidden first, so paintAlpha draws nothing more even if the owner keeps the object.
     */
    @Override
    public void endOfAnimation() {
        Pub.setByteData(data_byte, byte_visible, NOVISIBLE);
        if (figure != null) {
            figure.endOfAnimation(this);
        } else if (gameFrame != null) {
            gameFrame.endOfAnimation(this);
        } else if (component != null) {
            component.endOfAnimation(this);
        } else if (playerCarry != null) {
            playerCarry.endOfAnimation(this);
        }
    }

    /**
     * coxBox holds x, y, width and height of the whole sprite box.
     */
    @Override
    public short getStartX() {
        return sprite != null ? sprite.coxBox[0] : 0;
    }

    @Override
    public short getStartY() {
        return sprite != null ? sprite.coxBox[1] : 0;
    }

    /**
     * The width may be stored negative, so its absolute value is returned; getHeight does the same
     * with the height.
     */
    @Override
    public short getWidth() {
        return sprite != null ? (short) Pub.getAbs(sprite.coxBox[2]) : 0;
    }

    @Override
    public short getHeight() {
        return sprite != null ? (short) Pub.getAbs(sprite.coxBox[3]) : 0;
    }

    /**
     * This is the position within the current animation row, not the sprite frame id stored at
     * that position.
     */
    @Override
    public int getFrame() {
        return Pub.getByteData(data_byte, byte_curAllFrame);
    }

    @Override
    public void nextFrame() {
        // Applying a queued action restarts all three frame counters so the new row is read from
        // its first pair.
        if (readyAction != -1) {
            Pub.setByteData(data_byte, byte_curFrame, (byte) 0);
            Pub.setByteData(data_byte, byte_curCountFrame, (byte) 0);
            Pub.setByteData(data_byte, byte_curAllFrame, (byte) 0);
            Pub.setByteData(data_byte, byte_curAnimation, readyAction);
            readyAction = -1;
        }
        // While a hold is active the tick is spent here: no callbacks run and no counters move.
        byte stopFrame = Pub.getByteData(data_byte, byte_stopFrame);
        if (stopFrame > 0) {
            stopFrame--;
            Pub.setByteData(data_byte, byte_stopFrame, stopFrame);
        } else {
            // Callbacks see the counters before this tick's increment, so the first call of a row
            // gets 0 and 0.
            if (figure != null) {
                figure.doActionForFlyWeapon(Pub.getByteData(data_byte, byte_curCountFrame), Pub.getByteData(data_byte, byte_curAllFrame), this);
                figure.doAction(Pub.getByteData(data_byte, byte_curCountFrame), Pub.getByteData(data_byte, byte_curAllFrame), this);
            }
            // byte_curFrame counts ticks within the current row entry; byte_curCountFrame counts
            // ticks since the animation started and is not cleared at a loop end.
            Pub.setByteData(data_byte, byte_curFrame, (byte) (Pub.getByteData(data_byte, byte_curFrame) + 1));
            Pub.setByteData(data_byte, byte_curCountFrame, (byte) (Pub.getByteData(data_byte, byte_curCountFrame) + 1));
            // The odd entry of each pair is the tick length. For a row {5, 2, 6, 3}, frame 5 shows
            // for 2 ticks: after the second tick curFrame is 2 and 2 <= 2, so curAllFrame moves to
            // 1 and curFrame restarts at 0.
            if (sprite.animationData[getAnimation()][2 * Pub.getByteData(data_byte, byte_curAllFrame) + 1] <= Pub.getByteData(data_byte, byte_curFrame)) {
                Pub.setByteData(data_byte, byte_curAllFrame, (byte) (Pub.getByteData(data_byte, byte_curAllFrame) + 1));
                Pub.setByteData(data_byte, byte_curFrame, (byte) 0);
            }
            // A row of n pairs holds n frames, so the loop ends when curAllFrame reaches length /
            // 2, which is 2 for the row above.
            if (Pub.getByteData(data_byte, byte_curAllFrame) >= sprite.animationData[getAnimation()].length / 2) {//循环结束
                short playerTimes = Pub.getShortData(data_short, short_playerTimes);
                // A count of 3 plays three passes and calls endOfAnimation when the third pass
                // ends.
                if (playerTimes != FOREVER) {
                    playerTimes--;
                    Pub.setShortData(data_short, short_playerTimes, playerTimes);
                    if (playerTimes == 0) {
                        endOfAnimation();
                    }
                } else {
                    // Only for looping animations: a buff switches to ACT_RUN, which takes effect
                    // on the next call.
                    if (Pub.getBooleanData(data_byte, byte_isBuff)) {
                        setAction(ACT_RUN);
                    }
                }
                // Called at the end of every pass, including the final one after endOfAnimation.
                if (figure != null) {
                    figure.endOfAction(this);
                }
                // Restarts the row for the next pass, so curAllFrame never stays at the
                // out-of-range value that paintAlpha would otherwise skip.
                Pub.setByteData(data_byte, byte_curFrame, (byte) 0);
                Pub.setByteData(data_byte, byte_curAllFrame, (byte) 0);
            }
            // After each tick that advanced, a remaining hold reloads stopFrame from the maximum.
            // With a maximum of 2 and a hold time of 3, the next three advancing ticks are each
            // followed by 2 held ticks.
            byte stopTime = Pub.getByteData(data_byte, byte_stopFrameTime);
            if (stopTime > 0) {
                stopTime--;
                Pub.setByteData(data_byte, byte_stopFrameTime, stopTime);
                Pub.setByteData(data_byte, byte_stopFrame, Pub.getByteData(data_byte, byte_maxStopFrame));
            }
        }
    }

    /**
     * Draws at the stored position and direction, fully opaque and with no figure.
     */
    @Override
    public void paint(MyGraphics g) {
        short x = Pub.getShortData(data_short, short_x);
        short y = Pub.getShortData(data_short, short_y);
        paint(g, x, y, getDir());
    }

    /**
     * Nothing is drawn when hidden, when the animation index lies past the rows, or when
     * curAllFrame points past the row. A direction of DIR_DOWN matches no branch and draws
     * nothing.
     */
    public void paintAlpha(MyGraphics g, int x, int y, byte dir, int alpha, Figure figure) {
        if (sprite != null && Pub.getByteData(data_byte, byte_visible) != NOVISIBLE) {
            int animation = getAnimation();
            int f = Pub.getByteData(data_byte, byte_curAllFrame);
            if (animation <= sprite.animationData.length - 1 && (f * 2) <= (sprite.animationData[animation].length - 1)) {
                // The even entry of a pair is the sprite frame to show.
                int spindex = sprite.animationData[animation][f * 2];
                short[] data = sprite.frameData[spindex];
                // Parts start at offset 8 in groups of four (image entry, dx, dy, region), so a
                // row of 16 shorts holds 2 parts, at offsets 8 and 12.
                int max = (data.length - 8) / 4;
                short[] rect = sprite.getCoxBox(spindex);
                for (int i = 0; i < max; i++) {
                    int sp = i * 4 + 8;
                    // The image entry used below holds an imageId index, the source x and y, then
                    // the width and height.
                    short[] imgD = sprite.imageData[data[sp]];
                    int px = x;
                    int py = y;
                    if (rect[1] + rect[3] > 0) {
                    }
                    if (figure != null) {
                        imgD = getChangePic(imgD, figure);
                    }
                    if (dir == DIR_RIGHT) {
                        drawImage(g, px, py, data[sp + 3], imgD, NormalDir, dir, data[sp + 1], data[sp + 2], rect, alpha);
                    } else if (dir == DIR_LEFT) {
                        // The origin is moved left by the sprite width so drawImage can mirror the
                        // part's offset within the box.
                        drawImage(g, px - getWidth(), py, data[sp + 3], imgD, LeftRightDir, dir, data[sp + 1], data[sp + 2], rect, alpha);
                    } else if (dir == DIR_UP) {
                        drawImage(g, px, py, data[sp + 3], imgD, UpDownDir, dir, data[sp + 1], data[sp + 2], rect, alpha);
                    }
                }
            }
        }
    }

    /**
     * The direction table turns the part's region code into a branch. Each branch sets the clip to
     * the part's box before drawing, so only that box of the source image is shown.
     */
    public void drawImage(MyGraphics g, int x, int y, short region, short[] imgD, byte[] regions, byte dir, int dx, int dy, short[] rect, int alpha) {
        // sprite.start offsets the sprite's local image ids into Manage's global image table.
        int imageId = sprite.imageId[imgD[0]] + sprite.start;
        int startx = imgD[1];
        int starty = imgD[2];
        ImageData img;
        // A changePic entry swaps in another image, and its second and third values shift the
        // source position.
        if (Manage.changePic[imageId] == null) {
            img = Manage.getImage(imageId, g);
        } else {
            img = Manage.getChangeImage(Manage.changePic[imageId][0] + sprite.start, g);
            startx += Manage.changePic[imageId][1];
            starty += Manage.changePic[imageId][2];
        }
        int x1 = x + dx;
        // Mirrors the part's offset inside the box. With x 100, width 40, rect[2] 40 and dx 10,
        // paintAlpha passes 60, so x1 is 40 + 60 - 10 = 90. The LeftRightRegion branch then puts
        // the part's right edge at 90, mirroring a left edge at 110 about x 100.
        if (dir == DIR_LEFT) {
            x1 = 2;
            x1 = rect[x1] + (x - dx);
        }
        int y1 = y + dy;
        // Flips the vertical offset in the same way, measured from the top of the frame box.
        if (dir == DIR_UP) {
            y1 = 3;
            y1 = (y - dy) - rect[y1];
        }
        if (regions[region] == Normal) {
            JDraw.setClip(g, x1, y1, imgD[3], imgD[4]);
            JDraw.drawImage(g, img, x1, y1, startx, starty, imgD[3], imgD[4], alpha);
        } else if (regions[region] == LeftRightRegion) {
            x1 -= imgD[3];
            JDraw.setClip(g, x1, y1, imgD[3], imgD[4]);
            JDraw.drawRGBRegion(g, img, x1, y1, startx, starty, imgD[3], imgD[4], (byte) 2, alpha);
        } else if (regions[region] == UpDownRegion || regions[region] == 7) {
            JDraw.setClip(g, x1, y1 - imgD[4], imgD[3], imgD[4]);
            JDraw.drawRGBRegion(g, img, x1, y1 - imgD[4], startx, starty, imgD[3], imgD[4], (byte) 1, alpha);
        } else {
            // For codes 3, 5, 6 and 8, the clip is imgD[4] wide by imgD[3] tall. A code outside 0
            // to 8 draws nothing.
            if (regions[region] == 3) {
                x1 -= imgD[4];
                JDraw.setClip(g, x1 , y1, imgD[4], imgD[3]);
                JDraw.drawRGBRegion(g, img, x1, y1, startx, starty, imgD[3], imgD[4], (byte) 5, alpha);
            } else if (regions[region] == 4) {
                x1 -= imgD[3];
                y1 -= imgD[4];
                JDraw.setClip(g, x1, y1, imgD[3], imgD[4]);
                JDraw.drawRGBRegion(g, img, x1, y1, startx, starty, imgD[3], imgD[4], (byte) 3, alpha);
            } else if (regions[region] == 5) {
                y1 -= imgD[3];
                JDraw.setClip(g, x1, y1, imgD[4], imgD[3]);
                JDraw.drawRGBRegion(g, img, x1, y1, startx, starty, imgD[3], imgD[4], (byte) 6, alpha);
            } else if (regions[region] == 6) {
                x1 -= imgD[4];
                y1 -= imgD[3];
                JDraw.setClip(g, x1, y1, imgD[4], imgD[3]);
                JDraw.drawRGBRegion(g, img, x1, y1, startx, starty, imgD[3], imgD[4], (byte) 7, alpha);
            } else if (regions[region] == 8) {
                JDraw.setClip(g, x1, y1, imgD[4], imgD[3]);
                JDraw.drawRGBRegion(g, img, x1, y1, startx, starty, imgD[3], imgD[4], (byte) 4, alpha);
            }
        }
    }

    private short[] getChangePic(short[] imgD, Figure figure) {
        return imgD;
    }

    @Override
    public void paint(MyGraphics g, int x, int y, byte dir) {
        paintAlpha(g, x, y, dir, 255, null);
    }

    /**
     * A figure's alpha of 0 is treated as unset and drawn fully opaque at 255.
     */
    @Override
    public void paint(MyGraphics g, int x, int y, byte dir, Figure figure) {
        if (figure != null) {
            if (Pub.getShortData(figure.data_short, Figure.short_alpha) != 0) {
                paintAlpha(g, x, y, dir, Pub.getShortData(figure.data_short, Figure.short_alpha), figure);
            } else {
                paintAlpha(g, x, y, dir, 255, figure);
            }
        } else {
            paintAlpha(g, x, y, dir, 255, figure);
        }
    }

    /**
     * Takes effect immediately and keeps the play count, but leaves readyAction alone, so an
     * action already queued still replaces this one on the next nextFrame.
     */
    @Override
    public void setNextAction(byte action) {
        Pub.setByteData(data_byte, byte_curFrame, (byte) 0);
        Pub.setByteData(data_byte, byte_curCountFrame, (byte) 0);
        Pub.setByteData(data_byte, byte_curAllFrame, (byte) 0);
        Pub.setByteData(data_byte, byte_curAnimation, action);
    }
}
