/*
 * Renders text through libGdx in one of two modes chosen by GameControlCom.isEng: a BitmapFont
 * loaded from eng.fnt and eng.png, or bitmap glyphs parsed from cha.dat. In glyph mode, init
 * parses the file through initData and allocates arrays indexed by char value. paint then builds
 * each glyph on first use through creatChar, which picks paintOneChinese, paintOneLetter or
 * paintOnePun by char range, and caches the Pixmap and Texture per char. charWidth and stringWidth
 * measure with the same size fields that paint advances by, and renewTexture disposes the cached
 * textures so paint rebuilds them.
 */
package com.privozo.util.com;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.privozo.data.ImageData_Gdx;
import com.privozo.data.Manage;
import com.privozo.game.com.GameControlCom;
import com.privozo.util.JFile;
import com.privozo.util.JFont;
import com.privozo.util.MyGraphics;

public class JFont_Gdx implements JFontCom  {

    private BitmapFont bfont;
    /**
     * Per-char caches indexed directly by char value; a null texture slot means not yet built or
     * no glyph exists.
     */
    public Pixmap[] pix=null;
    public Texture[] charTexture =null;

    /**
     * Two bytes per char from 19968 up, read as a big-endian glyph number plus one into pa; zero
     * marks a char with no glyph.
     */
    public byte[] index=null;
    /**
     * Glyph bitmaps: pc holds letters and digits, pa Chinese glyphs, pf other chars, each stored
     * row by row at one bit per pixel.
     */
    public byte[] pc = null;
    public byte pcw, pch;
    /**
     * Each M2 value is derived from the matching height and serves both as the pixmap side and as
     * the vertical draw offset in paint.
     */
    public short pcwM2;
    public byte[] pa = null;
    public byte paw, pah;
    public short pawM2;
    public byte[] pf = null;
    public byte pfw, pfh;
    public short pfwM2;
    /**
     * Chars whose position in this table selects their glyph in pf.
     */
    public byte[] curPun=null;
    
    /**
     * These defaults of 12 hold until initData reads the real sizes from the font file.
     */
    public JFont_Gdx() {
        this.pcw = 12;
        this.pch = 12;
        this.pcwM2=12;
        this.paw = 12;
        this.pah = 12;
        this.pawM2=12;
        this.pfw = 12;
        this.pfh = 12;
        this.pfwM2=12;
    }

    public void init() {

        if (GameControlCom.isEng) {
            bfont = new BitmapFont(JFile_Gdx.getOneFileHandle("/eng.fnt"), JFile_Gdx.getOneFileHandle("/eng.png"), false);
        } else {
            byte[] temp = JFile.loadFile("/cha.dat");
            initData(temp);
            // 70000 slots exceed every char value, so any char can index these arrays directly.
            charTexture = new Texture[70000];
            pix= new Pixmap[70000];
        }

    }
    
    /**
     * Chars from 40960 up get no glyph, so their texture stays null and paint advances them by
     * pfw.
     */
    public void creatChar(char cha){
        if(cha>=19968){
            if(cha>=40960){
            }else{
                paintOneChinese(cha, 0, 0, paw, pah);
            }
        }else{
            if ((cha >= '0' && cha <= '9') || (cha >= 'a' && cha <= 'z') || (cha >= 'A' && cha <= 'Z')) {
                paintOneLetter(cha, 0, 0, pcw, pch);
            } else {
                paintOnePun(cha, 0, 0, pfw, pfh);
            }
        }
    }

    public void paint(MyGraphics g, String s, int x, int y, int w, int h) {
        char cha;
        int sx=x;
        if (GameControlCom.isEng) {
            for (int i = 0; i < s.length(); i++) {
                cha=s.charAt(i);
                if (cha==' ') {
                    // A space advances half the cap height, matching charWidth.
                    x+=(int)bfont.getCapHeight()/2;
                } else {
                MyGraphics_Gdx gdx=(MyGraphics_Gdx)g;
                int color=gdx.color;
                gdx.setSmooth();
                // The color is packed as 0xRRGGBB and scaled by 1/256; for example 0xFF8000 gives
                // rr=255/256, gg=0.5 and bb=0.
                float rr=((0x00ff0000 & color)>>16)/256.0f;
                float gg= ((0x0000ff00 & color)>>8)/256.0f;
                float bb=(0x000000ff & color)/256.0f;
                bfont.setColor(rr, gg, bb, 1f);

                // Drawing one char at a time and advancing by charWidth keeps spacing equal to
                // what stringWidth reports.
                bfont.drawMultiLine(gdx.spriteBatch, cha+"", x, y);
                x+=charWidth(cha);
                }
            }
        } else {
            
            for (int i = 0; i < s.length(); i++) {
                cha=s.charAt(i);
                if (cha==' ') {
                    sx+=pfw/2;
                } else{
                
                // Checked twice because creatChar can leave the slot null when the char has no
                // glyph.
                if (charTexture[cha]==null) {
                    creatChar(cha);
                    
                }
                if (charTexture[cha]==null) {
                    sx+=pfw;
                }else{
                    MyGraphics_Gdx gdx=(MyGraphics_Gdx)g;
                    int color=gdx.color;
                    gdx.setSmooth();
                    float rr=((0x00ff0000 & color)>>16)/256.0f;
                    float gg= ((0x0000ff00 & color)>>8)/256.0f;
                    float bb=(0x000000ff & color)/256.0f;
                    gdx.spriteBatch.setColor(rr, gg, bb, 1f);

                    // Chinese glyphs advance the full paw, while letters and other chars advance
                    // half their width; for example pcw=12 advances 6.
                    if (cha>=19968) {
                        if (cha>=40960) {
                        }else{
                            gdx.spriteBatch.draw(charTexture[cha], sx, y-pawM2);
                            sx+=paw;
                        }
                    }else{
                        // if letter
                        if ((cha >= '0' && cha <= '9') || (cha >= 'a' && cha <= 'z') || (cha >= 'A' && cha <= 'Z')) {
                            gdx.spriteBatch.draw(charTexture[cha], sx, y-pcwM2);
                            sx+=pcw>>1;
                        } else {
                            gdx.spriteBatch.draw(charTexture[cha], sx, y-pfwM2);
                            sx+=pfw>>1;
                        }
                    }
                }
                }
            }
        }
    }

    
    /**
     * Layout: six size bytes, then four big-endian ints at offsets 6, 10, 14 and 18 giving the
     * lengths of the pc, pa, pf and index blocks, which follow in that order from offset 22. Any
     * exception stops parsing and leaves the fields assigned so far.
     */
    public void initData(byte[] temp) {
        try {
            
            Manage.isDrawFont=true;
            pcw = temp[0];
            pch = temp[1];
            paw = temp[2];
            pah = temp[3];
            pfw = temp[4];
            pfh = temp[5];
            System.out.println("字体大小 -  "+pcw+"   "+pch+"  "+paw+"  "+pah+"   "+pfw+"   "+pfh);
            
            // The M2 values are taken from the heights pch, pfh and pah, not from the widths.
            pcwM2=(short) ImageData_Gdx.pow2(pch);
            pfwM2=(short) ImageData_Gdx.pow2(pfh);
            pawM2=(short) ImageData_Gdx.pow2(pah);
            byte[] tt = new byte[4];

            System.arraycopy(temp, 6, tt, 0, 4);
            int pclength = getInt(tt);
            System.arraycopy(temp, 10, tt, 0, 4);
            int palength = getInt(tt);
            System.arraycopy(temp, 14, tt, 0, 4);
            int pflength = getInt(tt);
            System.arraycopy(temp, 18, tt, 0, 4);
            int indexLength = getInt(tt);
            pc = new byte[pclength];
            pa = new byte[palength];
            pf = new byte[pflength];
            index=new byte[indexLength];
            int pos=22;
            System.arraycopy(temp, pos, pc, 0, pclength);
            pos+=pclength;
            System.arraycopy(temp, pos, pa, 0, palength);
            pos+=palength;
            System.arraycopy(temp, pos, pf, 0, pflength);
            pos+=pflength;
            System.arraycopy(temp, pos, index, 0, indexLength);
            pos+=indexLength;
            // Every byte after the index block becomes curPun.
            tt = new byte[temp.length-pos];
            System.arraycopy(temp, pos, tt, 0, tt.length);
            curPun=tt;
        } catch (Exception e) {
        }
    }

    /**
     * Reads the bytes as a big-endian unsigned number; for example {0,0,1,2} gives 258. Null or
     * more than four bytes returns 0.
     */
    public int getInt(byte[] buf) {
        int r = 0;
        if (buf == null || buf.length > 4) {
            return 0;
        }
        for (int i = 0; i < buf.length; i++) {
            r <<= 8;
            r |= buf[i] & 0xff;
        }
        return r;
    }
    /**
     * Bit masks ordered most significant first, so bit 7 of each byte is the leftmost pixel of its
     * eight.
     */
    int []verify = {0x80, 0x40, 0x20, 0x10, 0x08, 0x04, 0x02, 0x01};

    public void paintOneLetter(char c, int x, int y, int w, int h) {
        // A cached pixmap survives renewTexture, so only a new texture is built from it.
        if (pix[c] == null) {
            Pixmap pixmap=new Pixmap(pcwM2, pcwM2, Pixmap.Format.RGBA8888);
            pixmap.setColor(Color.WHITE.r, Color.WHITE.g, Color.WHITE.b, Color.WHITE.a);
            // Bytes per row, rounded up: pcw=12 gives 2.
            int max = pcw / 8 + (pcw % 8 == 0 ? 0 : 1);
            int pos = 0;
            // Glyph order is digits 0 to 9, capitals 10 to 35 and small letters 36 to 61; for
            // example 'a' gives 36.
            if (c <= '9') {
                pos = c + 0 - 48;
            } else if (c <= 'Z') {
                pos = c + 10 - 65;
            } else if (c <= 'z') {
                pos = c + 36 - 97;
            }

            for (int i = 0; i < pch; i++) {
                for (int m = 0; m < max; m++) {
                    for (int n = 0; n < 8; n++) {
                        // Glyph pos starts at byte pch*pos*max and row i at max*i after that; with
                        // pch=12, max=2 and pos=36 the glyph starts at byte 864.
                        if ((pc[pch * pos * max + max * i + m] & verify[n]) == verify[n]) {
                            pixmap.drawPixel(x + n + m * 8, y + i);
                        }
                    }
                }
            }
            pix[c]=pixmap;
            charTexture[c]=new Texture( pixmap);
            charTexture[c].setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            
        }else{
            charTexture[c]=new Texture( pix[c]);
            charTexture[c].setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            
        }
    }

    public void paintOnePun(char c, int x, int y, int w, int h) {
        Pixmap pixmap=new Pixmap(pfwM2, pfwM2, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.WHITE.r, Color.WHITE.g, Color.WHITE.b, Color.WHITE.a);
        int max = pfw / 8 + (pfw % 8 == 0 ? 0 : 1);
        int pos = 0;
        // The first match wins; if nothing matches, pos stays 0 and glyph 0 is drawn.
        for (int i = 0; i < curPun.length; i++) {
            if(c==curPun[i]){
                pos=i;
                break;
            }
        }
        for (int i = 0; i < pfh; i++) {
            for (int m = 0; m < max; m++) {
                for (int n = 0; n < 8; n++) {
                    if ((pf[pfh * pos * max + max * i + m] & verify[n]) == verify[n]) {
                            pixmap.drawPixel(x + n + m * 8, y + i);
                    }
                }
            }
        }
        // Unlike letters, the pixmap is rebuilt on every call, so the old one is disposed first.
        if (pix[c]!=null) {
            pix[c].dispose();
        }
        pix[c]=pixmap;
        charTexture[c]=new Texture( pixmap);
        
    }

     public void paintOneChinese(char c, int x, int y, int w, int h) {
        Pixmap pixmap=new Pixmap(pawM2, pawM2, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.WHITE.r, Color.WHITE.g, Color.WHITE.b, Color.WHITE.a);
        int max = paw / 8 + (paw % 8 == 0 ? 0 : 1);
        int pos = 0;
        // For example c=19970 reads index[4] and index[5]; bytes 0 and 7 give pos 6, and bytes 0
        // and 0 give -1.
        pos=(index[(c-19968)*2]&0xff)*256+(index[(c-19968)*2+1]&0xff)-1;
        // The unused pixmap is freed and the texture slot stays null, so paint advances by pfw
        // without drawing.
        if (pos==-1) {pixmap.dispose(); return;}
        for (int i = 0; i < pah; i++) {
            for (int m = 0; m < max; m++) {
                for (int n = 0; n < 8; n++) {
                    if ((pa[pah * pos * max + max * i + m] & verify[n]) == verify[n]) {
                        pixmap.drawPixel(x + n + m * 8, y + i);
                    }
                }
            }
        } 
         if (pix[c]!=null) {
             pix[c].dispose();
         }
         pix[c]=pixmap;
         charTexture[c]=new Texture( pixmap);
         charTexture[c].setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }



    @Override
    public JFont getFont(int face, int style, int size) {
        JFont jfont=new JFont();
        // Each call reloads the font data and, in glyph mode, allocates fresh cache arrays.
        init();
        return jfont;
    }

    @Override
    public int getHeight() {
        // In English mode the height is the cap height plus 4; in glyph mode it is pch.
        return GameControlCom.isEng? ((int)bfont.getCapHeight()+4): pch;
        
    }

    @Override
    public int stringWidth(String s) {
        int len=0;
        for (int i = 0; i < s.length();i++) {
            len+=charWidth(s.charAt(i));
        }
        return len;
    }

    @Override
    public int charWidth(char t) {
        int len;
        
        if (GameControlCom.isEng) {
            if (t==' ') {
                len=(int)bfont.getCapHeight()/2;
            }else{
                CharSequence text=t+"";
                // The width is the measured bounds of the char as a one-char string.
                BitmapFont.TextBounds tx= bfont.getBounds(text);
                len=(int)tx.width;
            }
        } else {
            byte paw=this.paw;
            // Chars 19968..40960 measure paw; chars above 40960 have no glyph and measure pfw, as
            // paint advances; letters measure half of pcw, other chars half of pfw.
            if (t>=19968&&t<=40960) {
                len = paw;
                if (t==' ') {
                    len =paw/2;
                }
            } else if (t > 40960) {
                len =pfw;
            } else if ((t >= '0' && t <= '9') || (t >= 'a' && t <= 'z') || (t >= 'A' && t <= 'Z')) {
                len =pcw>>1;
            } else {
                len =pfw>>1;
            }
        }
        return len;
    }

    @Override
    public void setPaint(Object obj) {
        init();
    }
    @Override
    public void renewTexture(){
        // English mode holds no per-char textures.
        if (GameControlCom.isEng) {
        }else{
            for (int i = 0; i < pix.length; i++) {
                if (pix!=null&&charTexture[i]!=null) {
                    // Pixmaps are kept, so paintOneLetter can rebuild its textures from them.
                    charTexture[i].dispose();
                    charTexture[i]=null;
                }
            }
        }
    }

}
