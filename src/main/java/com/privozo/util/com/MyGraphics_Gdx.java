/*
 * Draws images, filled rectangles and text onto a libGDX SpriteBatch for the game's MyGraphics
 * API. It turns y-down screen coordinates into libGDX's y-up ones by subtracting from maxHeight.
 * Callers set the batch with setSpriteBatch and the screen height with setSize, and call initRect
 * before any rectangle fill. setClip stores sx, sy, sw and sh: the anchored drawImage clips
 * against them, and the rotated drawImage uses them as the source region size. Each draw sets
 * linear filtering, then sets the sprite's region, tint, rotation and bounds and draws it straight
 * into the batch.
 */
package com.privozo.util.com;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix3;
import com.badlogic.gdx.math.Matrix4;
import com.privozo.data.ImageData;
import com.privozo.data.ImageData_Gdx;
import com.privozo.game.Windows;
import com.privozo.util.JFont;
import com.privozo.util.MyGraphics;

public class MyGraphics_Gdx extends MyGraphics
{
	/**
	 * Shared 2x2 white image that fills tint to the wanted color and stretch to the rectangle; it
	 * stays null until initRect runs.
	 */
	public static ImageData_Gdx fillSprite = null;

	public static float d = 1;



	public int sx;
	public int sy;
	public int sw;
	public int sh;
	/**
	 * Current color as 0xRRGGBB; fillRect and drawString mask off any higher bits.
	 */
	public int color = 0;
	public SpriteBatch spriteBatch;
	public int maxWidth = 0;
	/**
	 * Screen height from setSize, against which every y is flipped: maxHeight 480, y 100 and
	 * height 40 give a libGDX y of 480 - 40 - 100 = 340.
	 */
	public int maxHeight = 0;

	public Matrix4 max = new Matrix4();

	public Matrix3 max3 = new Matrix3();
	public MyGraphics_Gdx()
	{
	}

	public void initRect()
	{
		if (fillSprite == null)
		{
			pix = new Pixmap(2, 2, Pixmap.Format.RGBA8888);
			pix.setColor(Color.WHITE.r, Color.WHITE.g, Color.WHITE.b, Color.WHITE.a);
			pix.fill();
			fillSprite = new ImageData_Gdx();
			fillSprite.setImage(pix);
		}
	}

	public Pixmap pix = null;

	public void setSpriteBatch(SpriteBatch s)
	{
		spriteBatch = s;
	}

	public void setSize(int w, int h)
	{
		maxWidth = w;
		maxHeight = h;
	}

	public void setColor(int color)
	{
		this.color = color;
	}

	public void setClip(int x, int y, int w, int h)
	{
		sx = x;
		sy = y;
		sw = w;
		sh = h;
	}

	public void drawArc(int x, int y, int w, int h, int sdu, int odu)
	{
	}

	public void drawLine(int x, int y, int x1, int y1)
	{
	}

	public void drawRGBImage(ImageData img, int x, int y, int sx, int sy, int sw, int sh, float degree, int alpha)
	{
	}

	public void drawImage(ImageData img, int x, int y, float degree)
	{
		drawImage(img, (float) x, (float) y, degree);
	}

	public void drawImage(ImageData img, float x, float y, float degree)
	{
		setSmooth();

		ImageData_Gdx imgd = (ImageData_Gdx) img;
		Sprite sprite = (Sprite) img.getImage();

		// The source region and drawn size come from the clip fields sw and sh, not from the
		// image, so setClip must run first.
		sprite.setRegion(0, 0, sw, sh);

		if (img.scal != 100)
		{
			sprite.setBounds(x, y, (sw * img.scal) / 100, (sh * img.scal) / 100);
		} else
		{
			sprite.setBounds(x, y, sw, sh);
		}
		sprite.flip(false, false);

		// When sh is 0 or taller than the image, the bottom edge uses imgd.height if enforcePot is
		// set and mPow2Height otherwise, instead of sh.
		if (sh > img.getHeight() || sh == 0)
		{
			if (ImageData_Gdx.enforcePot)
			{
				sprite.setPosition((int) x, (int) (maxHeight - (imgd.height + y)));
			} else
			{
				sprite.setPosition((int) x, (int) (maxHeight - (imgd.mPow2Height + y)));
			}

		} else
		{
			sprite.setPosition((int) x, (int) (maxHeight - (sh + y)));
		}

		sprite.setRotation(degree);

		sprite.draw(spriteBatch);

	}

	public void drawImage(ImageData img, int x, int y, int anthor)
	{
		setSmooth();

		Sprite image = (Sprite) img.getImage();

		int ax = 0;
		int ay = 0;
		int aw;
		int ah;

		aw = sw;
		ah = sh;
		// ax and ay are how far the clip's left and top edges lie inside the image; they stay 0
		// when the image starts inside the clip.
		if (x <= sx)
		{
			ax = sx - x;
		}
		if (y <= sy)
		{
			ay = sy - y;
		}

		// Example: clip sx 10, sw 100 and an image 50 wide at x 0 give 50 >= 10 and 50 < 110, so
		// aw = 40 and ax = 10, drawing source columns 10 to 49 at x 10; an image wholly left of
		// the clip returns without drawing.
		if (x < sx)
		{
			if (img.getWidth() + x < sx)
			{
				return;
			} else if (img.getWidth() + x < sx + sw)
			{
				aw = img.getWidth() + x - sx;
			} else
			{
				aw = sw;
			}
		} else
		{
			// An image starting right of the clip's right edge returns; otherwise aw is the full
			// width or what is left up to sx + sw.
			if (x > sx + sw)
			{
				return;
			} else if (img.getWidth() + x < sx + sw)
			{
				aw = img.getWidth();
			} else
			{
				aw = sx + sw - x;
			}
		}

		// Rows are clipped the same way against sy and sh.
		if (y < sy)
		{
			if (img.getHeight() + y < sy)
			{
				return;
			} else if (img.getHeight() + y < sy + sh)
			{
				ah = img.getHeight() + y - sy;
			} else
			{
				ah = sh;
			}
		} else
		{
			if (y > sy + sh)
			{
				return;
			} else if (img.getHeight() + y < sy + sh)
			{
				ah = img.getHeight();
			} else
			{
				ah = sy + sh - y;
			}
		}

		// Goes through the seven-argument drawImage, which passes alpha 256, so the sprite's
		// current tint is kept.
		drawImage(img, x + ax, y + ay, ax, ay, aw, ah);
	}

	public void drawRect(int x, int y, int w, int h)
	{

	}

	public void fillRect(int x, int y, int w, int h)
	{

		// initRect must have run, since fillSprite starts null.
		setSmooth();
		Color color2 = spriteBatch.getColor();
		Sprite sprite = (Sprite) fillSprite.getImage();
		if (sprite != null)
		{
			// Channels are divided by 256, so 0xFF gives about 0.996 rather than 1.
			float r = ((color & 0x00FF0000) >> 16) / 256.0f;
			float g = ((color & 0x0000FF00) >> 8) / 256.0f;
			float b = ((color & 0x000000FF)) / 256.0f;
			sprite.setColor(r, g, b, 1);

			// The tint set above survives because this path passes alpha 256; it also stays on
			// fillSprite after the draw.
			drawImage(fillSprite, x, y, 0, 0, w, h);
		}
	}

	public void drawString(String s, int x, int y, int anthor)
	{

		setSmooth();
		Color color2 = spriteBatch.getColor();
		// The RGB color is applied fully opaque.
		spriteBatch.setColor(((color >> 16) & 0xFF) / 255f, ((color >> 8) & 0xFF) / 255f, (color & 0xFF) / 255f, 1);

		((JFont_Gdx) JFont.jfont.font).paint(this, s, x, maxHeight - y, Windows.width, Windows.height);

		// Puts back the batch color saved above, so later batch draws are not tinted with the text
		// color.
		spriteBatch.setColor(color2);

	}

	public void drawChar(char s, int x, int y, int anthor)
	{
	}

	private void drawRGBRegion(ImageData img, int stx, int sty, int stw, int sth, int region, float x, float y,
			int alpha)
	{

		ImageData_Gdx imgd = (ImageData_Gdx) img;
		Sprite sprite = (Sprite) img.getImage();
		setSmooth();
		sprite.setRegion(stx, sty, stw, sth);
		// Alpha is divided by 256, so 255 gives about 0.996 opacity.
		sprite.setColor(1, 1, 1, alpha / 256f);

		// The scaled sizes replace stw and sth, so the offsets below and the final bounds both use
		// them.
		if (img.scal != 100)
		{
			stw = stw * img.scal / 100;
			sth = sth * img.scal / 100;

		}
		/*
		 * 0、重置 1、上下翻转 2、水平翻转 3、顺时针旋转180度 4、顺时针旋转270度后水平翻转 5、顺时针旋转90度 6、顺时针旋转270度
		 * 7、顺时针旋转90度后水平翻转
		 */

		if (region == 5)
		{
			sprite.flip(false, false);

			// libGDX rotates counterclockwise, so negative angles turn the image clockwise; -90 is
			// a quarter turn clockwise.
			sprite.setRotation(-90);

			// The x and y shifts move the rotated image to the requested corner. They use
			// imgd.width and imgd.height when enforcePot is set, and mPow2Width and mPow2Height
			// otherwise.
			if (ImageData_Gdx.enforcePot)
			{
				x -= (imgd.width - imgd.height) / 2;
				y += (imgd.width - sth) + (imgd.height - imgd.width) / 2;
			} else
			{
				x -= (imgd.mPow2Width - imgd.mPow2Height) / 2;
				y += (imgd.mPow2Width - sth) + (imgd.mPow2Height - imgd.mPow2Width) / 2;
			}
		} else if (region == 3)
		{
			sprite.flip(false, false);

			sprite.setRotation(-180);
			if (ImageData_Gdx.enforcePot)
			{
				// Example: with enforcePot, a 64x32 image and a 32x32 region at scale 100 move x
				// left by 32 and y by 0.
				x -= imgd.width - stw;
				y += imgd.height - sth;

			} else
			{
				x -= imgd.mPow2Width - stw;
				y += imgd.mPow2Height - sth;
			}

		} else if (region == 6)
		{
			sprite.flip(false, false);

			sprite.setRotation(-270);
			if (ImageData_Gdx.enforcePot)
			{
				x -= (imgd.width - imgd.height) / 2 + (imgd.height - sth);
				y -= (imgd.width - imgd.height) / 2 + sth - stw;
			} else
			{
				x -= (imgd.mPow2Width - imgd.mPow2Height) / 2 + (imgd.mPow2Height - sth);
				y -= (imgd.mPow2Width - imgd.mPow2Height) / 2 + sth - stw;
			}
		} else if (region == 7)
		{
			sprite.flip(true, false);

			sprite.setRotation(-90);
			if (ImageData_Gdx.enforcePot)
			{
				x -= (imgd.width - imgd.height) / 2;
				y += ((imgd.width - imgd.height) / 2 + imgd.height - sth);

			} else
			{
				x -= (imgd.mPow2Width - imgd.mPow2Height) / 2;
				y += ((imgd.mPow2Width - imgd.mPow2Height) / 2 + imgd.mPow2Height - sth);
			}
		} else if (region == 4)
		{
			sprite.flip(true, false);

			sprite.setRotation(-270);
			if (ImageData_Gdx.enforcePot)
			{
				x -= ((imgd.width - imgd.height) / 2 + imgd.height - sth);
				y -= ((imgd.width - imgd.height) / 2 + sth - stw);

			} else
			{
				x -= ((imgd.mPow2Width - imgd.mPow2Height) / 2 + imgd.mPow2Height - sth);
				y -= ((imgd.mPow2Width - imgd.mPow2Height) / 2 + sth - stw);
			}
		} else if (region == 2)
		{
			sprite.flip(true, false);
			sprite.setRotation(0);

		} else if (region == 1)
		{
			sprite.flip(false, true);
			sprite.setRotation(0);
		} else if (region == 0)
		{
			sprite.setRotation(0);
		}

		int w1 = stw;
		int h1 = sth;
		// Bounds use the possibly scaled stw and sth, and y is flipped against maxHeight after the
		// offsets above.
		sprite.setBounds(x, maxHeight - sth - y, w1, h1);
		sprite.draw(spriteBatch);
		// Resets the tint so later draws of the same image are not left faded.
		sprite.setColor(1, 1, 1, 1);

	}

	private void drawRGBRegion(ImageData img, int stx, int sty, int stw, int sth, int region, int x, int y, int alpha)
	{
		drawRGBRegion(img, stx, sty, stw, sth, region, (float) x, (float) y, alpha);
	}

	public void drawRegion(ImageData img, int sx, int sy, int sw, int sh, int region, int x, int y, int anthor)
	{
		drawRGBRegion(img, sx, sy, sw, sh, region, x, y, 255);
	}

	public void drawRegion(ImageData img, int sx, int sy, int sw, int sh, int region, float x, float y, int alpha)
	{
		drawRGBRegion(img, sx, sy, sw, sh, region, x, y, alpha);
	}

	public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle, int color)
	{
	}

	public void translate(int x, int y)
	{
	}

	public void fillRGBRect(int x, int y, int w, int h, int color, int alpha)
	{
		setSmooth();
		Color color2 = spriteBatch.getColor();
		Sprite sprite = (Sprite) fillSprite.getImage();
		if (sprite != null)
		{
			float r = ((color & 0x00FF0000) >> 16) / 256.0f;
			float g = ((color & 0x0000FF00) >> 8) / 256.0f;
			float b = ((color & 0x000000FF)) / 256.0f;
			float a = alpha / 256f;
			sprite.setColor(r, g, b, a);

			drawImage(fillSprite, x, y, 0, 0, w, h);
		}
	}

	public void drawRGBString(String s, int x, int y, int color, int alpha)
	{
	}

	public void drawRGBImage(ImageData img, int x, int y, int alpha)
	{
	}

	public void drawRGBRegion(ImageData img, int sx, int sy, int sw, int sh, int region, int x, int y, int anthor,
			int alpha)
	{
		drawRGBRegion(img, sx, sy, sw, sh, region, x, y, alpha);
	}

	public void setScale(short scal)
	{
	};

	public void drawImage(ImageData img, float x, float y, int sx, int sy, int sw1, int sh1, int alpha)
	{

		setSmooth();
		ImageData_Gdx imgd = (ImageData_Gdx) img;
		// Returns without drawing if the image or its sprite is null.
		if (imgd == null)
			return;
		Sprite sprite = (Sprite) img.getImage();
		if (sprite == null)
			return;
		float sw = sw1;
		float sh = sh1;
		sprite.setRegion(sx, sy, sw1, sh1);
		sprite.flip(false, false);

		// 256 means: keep the sprite's current color
		if (alpha != 256)
		{
			sprite.setColor(1, 1, 1, alpha / 256f);
		}
		sprite.setRotation(0);

		// Example: scal 50, sw 80 and sh 40 at y 100 with maxHeight 480 give a 40 by 20 box whose
		// bottom is at 360.
		if (img.scal != 100)
		{
			sprite.setBounds(x, maxHeight - y - (img.scal * sh / 100f), img.scal * sw / 100f, img.scal * sh / 100f);
		} else
		{
			sprite.setBounds(x, maxHeight - y - sh, sw, sh);
		}

		sprite.draw(spriteBatch);

	}

	public void setSmooth()
	{
		// Linear filtering is set on whatever texture is bound to GL_TEXTURE_2D when this runs.
		Gdx.graphics.getGLCommon().glTexParameterf(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE_MAG_FILTER, GL20.GL_LINEAR);
		Gdx.graphics.getGLCommon().glTexParameterf(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE_MIN_FILTER, GL20.GL_LINEAR);

	}

	public void drawImage(ImageData img, int x, int y, int sx, int sy, int sw1, int sh1)
	{
		drawImage(img, x, y, sx, sy, sw1, sh1, 256);
	}

	@Override
	public void drawRGBImage(ImageData img, int x, int y, int sx, int sy, int sw, int sh, int alpha)
	{

		setSmooth();
		Sprite sprite = (Sprite) img.getImage();

		sprite.setRegion(sx, sy, sw, sh);
		sprite.flip(false, false);

		sprite.setRotation(0);
		// Unlike the seven-argument drawImage, this always tints with alpha/256 and resets to
		// opaque white after drawing.
		sprite.setColor(1, 1, 1, alpha / 256f);

		if (img.scal != 100)
		{
			// Scaling uses integer math here: scal 50 and sw 25 give a width of 12.
			sprite.setBounds(x, maxHeight - y - (img.scal * sh / 100), (img.scal * sw / 100), (img.scal * sh / 100));
		} else
		{
			sprite.setBounds(x, maxHeight - y - sh, sw, sh);
		}
		sprite.draw(spriteBatch);
		sprite.setColor(1, 1, 1, 1);
	}
}
