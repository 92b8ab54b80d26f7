/*
 * Loading screen built on GaugeWait. The first-gauge view clears the screen and builds animation
 * 208 once. The big view draws background image 87, a bar from image 88 filled to
 * JFile.getProgress() percent, and the animation riding at the bar's filled end, with offsets that
 * differ for the 800x480 and 480x320 screen ids in Pub.resId. paintBigGauge reads logplayer, so
 * paintFirstGauge (which calls initlog) must have run first.
 */
package com.privozo.ui;

import com.privozo.data.CommData;
import com.privozo.data.ImageData;
import com.privozo.data.Manage;
import com.privozo.data.SpriteData;
import com.privozo.engine.Player;
import com.privozo.engine.SpriteX;
import com.privozo.engine.motionwelder.MPlayer;
import com.privozo.engine.motionwelder.MSpriteData;
import com.privozo.game.Windows;
import com.privozo.util.JDraw;
import com.privozo.util.JFile;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

public class GaugeTwo extends GaugeWait {
  public Player logplayer = null;

  public int time = 0;

  public void setShow() {

    // Resets the frame counter each time the gauge is shown.
    time = 0;
  }

  public void paintFirstGauge(MyGraphics g) {
    JDraw.fillRect(g, 0, 0, Windows.UIwidth, Windows.UIheight, 0);
    if (logplayer == null) {
      initlog(208, 0, 0);
    }

  }

  /**
   * per is a percentage of w. Example: w 200 and per 50 give wper 100, so the first 97 pixels come
   * from the image's left part and the last 3 from its right edge through the negative source
   * offset.
   */
  public static void drawBlood(MyGraphics g, int x, int y, int w, int per, int imageName) { //画条

    int wper = w * per / 100;
    // Nothing is drawn when w*per/100 rounds down to 0, for example per 0.
    if (wper == 0) {
      return;
    }
    ImageData img = Manage.getImage(imageName,g);
    if (wper > 6) {
      JDraw.setClip(g, x, y, wper - 3, img.getHeight());
      JDraw.drawImage(g, img, x, y, 0, 0, wper - 3, img.getHeight());
      JDraw.setClip(g, x + wper - 3, y, 3, img.getHeight());
      JDraw.drawImage(g, img, x + wper - 3, y, -img.getWidth() + 3, 0, 3,
                      img.getHeight());
    } else {
      JDraw.setClip(g, x, y, 3, img.getHeight());
      JDraw.drawImage(g, img, x, y, 0, 0, 3, img.getHeight());
      JDraw.setClip(g, x + 3, y, 3, img.getHeight());
      JDraw.drawImage(g, img, x + 3, y, -img.getWidth() + 3, 0, 3,
                      img.getHeight());
    }

  }

  public void paintBigGauge(MyGraphics g) {

    // datas[2] and datas[3] serve as width and height to centre element 87; datas1[2] is the width
    // of bar element 88.
    short datas[] = Manage.getOneUIData(87);
    short datas1[] = Manage.getOneUIData(88);
    JDraw.fillRect(g, 0, 0, Windows.UIwidth, Windows.UIheight, 0);

    JDraw.drawImage(g, 87, (Windows.UIwidth - datas[2]) / 2,
                           (Windows.UIheight - datas[3]) / 2);
    time++;
    int per = JFile.getProgress();

    // Bar length is element 88's width minus 20, or minus 68 on 480x320.
    int len = datas1[2] - 20;

    switch (Pub.resId) {
      case Pub.Screen_A800_480:

        drawBlood(g, (Windows.UIwidth - datas[2]) / 2 - 3,
                         (Windows.UIheight - datas[3]) / 2 + 225, len, per, 88);
        // Above 4 percent the animation follows the bar's filled end; otherwise it stays at the
        // bar's start.
        if(per > 4){
          logplayer.paint(g,(Windows.UIwidth - datas[2]) / 2 - 20 + len*per/100,
                              (Windows.UIheight - datas[3]) / 2 + 250+logplayer.getHeight(), (byte) 0);
        }
        else{
          logplayer.paint(g, (Windows.UIwidth-datas[2])/2,(Windows.UIheight-datas[3])/2+250+logplayer.getHeight(),(byte)0);
        }
        break;
      case Pub.Screen_A480_320:
        len = datas1[2] - 68;
        drawBlood(g, (Windows.UIwidth - datas[2]) / 2 - 5, 200, len, per, 88);
        if(per > 4){
          logplayer.paint(g,(Windows.UIwidth - datas[2]) / 2 - 15 + len*per/100,
                              230, (byte) 0);
        }
        else{
          logplayer.paint(g, (Windows.UIwidth-datas[2])/2-3,230,(byte)0);
        }

        break;
    }
    // Advances the animation once per paint; on other screen ids only this runs, and it still
    // needs logplayer to exist.
    logplayer.nextFrame();
  }

  public void initlog(int id,int x,int y){
    CommData cmd = Manage.getCommDataForOneExcel(0);
    // A first value of -1 in row id of sheet 0 selects a SpriteX player; any other value selects
    // the motionwelder MPlayer.
    short[] temp = cmd.data_shorts[id];
    Player ani;
    if(temp[0] == -1)
      ani = new SpriteX((SpriteData)Manage.getSpriteData(id));
    else
      ani = new MPlayer((MSpriteData)Manage.getSpriteData(id));
    ani.init(this,(short)-1);
    // Only id 208 is kept, centred on the UI area; for other ids the built player is not stored.
    if(id == 208){
      int mx = Windows.UIwidth/2;
      int my = Windows.UIheight/2;
      ani.setPosition(mx,my);

      logplayer = ani;
    }
  }
}
