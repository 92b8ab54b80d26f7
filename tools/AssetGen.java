import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.stream.Stream;
import java.util.zip.Deflater;

import javax.imageio.ImageIO;

/**
 * Writes the game's asset files (src/main/assets/m0) from the readable descriptions in
 * tools/assets/*.txt. Run from the project's root:
 *
 *     java tools/AssetGen.java
 *
 * A description is a list of blocks; each starts with the file it writes ("fat", "sprite",
 * "mwsprite", "raw", "png", "font") and goes on to the next such line. '#' starts a comment;
 * strings are in double quotes (\n, \" and \\ escape). The formats are those of ../shared/DATA.md.
 *
 *   fat NAME.fat            zlib of sheets; "sheet" starts a sheet, "row" a row; in a row:
 *     bytes|shorts|ints|longs N...     the row's number sections
 *     string "..."                     one more string
 *     byterows|shortrows               then one row a line: "N..." or "I: N..." to place it
 *                                      at index I, "I..J: N..." at I to J (skipped rows are
 *                                      empty); "." is an empty row
 *   sprite PATH.bin         SpriteData: "images ID...", "clip IMG SX SY W H", "frame X Y W H"
 *                           then "part CLIP DX DY REGION" lines, "anim FRAME TICKS ..."
 *   mwsprite PATH.bin       MotionWelder tables: "anim FIRST LAST", "frame POOL DELAY DX DY",
 *                           "pool" then "region CLIP X Y FLAG" lines, "clip X Y W H",
 *                           "box W H"
 *   raw PATH                big-endian values: "s8|s16|s32 N...", "utf16 \"...\"" (int16
 *                           length, then UTF-8)
 *   png PATH W H RRGGBB ["word"]   a solid rectangle, the word centred on it; the word
 *                           "0123456789" makes a digit strip: one digit centred in each tenth
 *   uitable NAME.fat        the UI table (sheet 0 of ui.fat; the blocks of all descriptions
 *                           are joined, an id given twice is an error): "ID W H RRGGBB
 *                           ["word"]" a line
 *                           makes row ID {0, 0, W, H, ID, 0, 255, ID, ID} and ui/ID.png;
 *                           "img=N" points the row at image N instead (no png), "p=N" and
 *                           "c=N" set the pressed and chosen images
 *   font PATH SIZE LATIN.ttf CJK.ttc   cha.dat: every char of the sources' and descriptions'
 *                           strings, 1 bit a pixel
 */
public class AssetGen {
	static final Path OUT = Paths.get("src/main/assets/m0");
	static final TreeSet<Character> CHARS = new TreeSet<Character>();

	public static void main(String[] args) throws Exception {
		List<Path> descriptions = new ArrayList<Path>();
		try (Stream<Path> s = Files.list(Paths.get("tools/assets"))) {
			s.filter(p -> p.toString().endsWith(".txt")).sorted().forEach(descriptions::add);
		}
		List<String[]> fonts = new ArrayList<String[]>();
		for (Path d : descriptions) {
			List<List<String>> lines = new ArrayList<List<String>>();
			for (String line : Files.readAllLines(d, StandardCharsets.UTF_8)) {
				List<String> t = tokens(line);
				if (!t.isEmpty())
					lines.add(t);
			}
			for (int i = 0; i < lines.size();) {
				List<String> head = lines.get(i++);
				int end = i;
				while (end < lines.size() && !isBlockStart(lines.get(end).get(0)))
					end++;
				List<List<String>> body = lines.subList(i, end);
				i = end;
				switch (head.get(0)) {
				case "fat": write(head.get(1), zlib(fat(body))); break;
				case "sprite": write(head.get(1), sprite(body)); break;
				case "mwsprite": write(head.get(1), mwsprite(body)); break;
				case "raw": write(head.get(1), raw(body)); break;
				case "png": png(head); break;
				case "uitable": uitable(head.get(1), body); break;
				case "font": fonts.add(head.toArray(new String[0])); break;
				default: throw new IllegalArgumentException(d + ": " + head);
				}
			}
		}
		for (String name : uiTables.keySet())
			write(name, zlib(fat(uiTables.get(name))));
		for (String[] f : fonts)
			font(f);
	}

	static boolean isBlockStart(String word) {
		return word.equals("fat") || word.equals("sprite") || word.equals("mwsprite")
				|| word.equals("raw") || word.equals("png") || word.equals("font")
				|| word.equals("uitable");
	}

	/** Words and quoted strings (kept with a leading quote); '#' outside a string ends the line. */
	static List<String> tokens(String line) {
		List<String> t = new ArrayList<String>();
		for (int i = 0; i < line.length();) {
			char c = line.charAt(i);
			if (c == '#')
				break;
			if (Character.isWhitespace(c)) {
				i++;
			} else if (c == '"') {
				StringBuilder s = new StringBuilder("\"");
				for (i++; line.charAt(i) != '"'; i++) {
					char e = line.charAt(i);
					if (e == '\\') {
						e = line.charAt(++i);
						if (e == 'n')
							e = '\n';
					}
					s.append(e);
				}
				i++;
				t.add(s.toString());
				for (char ch : s.substring(1).toCharArray())
					CHARS.add(ch);
			} else {
				int j = i;
				while (j < line.length() && !Character.isWhitespace(line.charAt(j)))
					j++;
				t.add(line.substring(i, j));
				i = j;
			}
		}
		return t;
	}

	static String text(String token) {
		if (!token.startsWith("\""))
			throw new IllegalArgumentException("not a string: " + token);
		return token.substring(1);
	}

	static int num(String token) {
		return token.startsWith("0x") ? Integer.parseInt(token.substring(2), 16) : Integer.parseInt(token);
	}

	static void write(String path, byte[] bytes) throws IOException {
		Path p = OUT.resolve(path);
		Files.createDirectories(p.getParent());
		Files.write(p, bytes);
	}

	static byte[] zlib(byte[] data) {
		Deflater d = new Deflater(Deflater.BEST_COMPRESSION);
		d.setInput(data);
		d.finish();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		while (!d.finished())
			out.write(buf, 0, d.deflate(buf));
		d.end();
		return out.toByteArray();
	}

	// ---- .fat ----

	static class Row {
		ByteArrayOutputStream[] sections = new ByteArrayOutputStream[7];
		List<List<Integer>> rows = new ArrayList<List<Integer>>();
		int rowsSection = -1;

		DataOutputStream section(int i) {
			if (sections[i] == null)
				sections[i] = new ByteArrayOutputStream();
			return new DataOutputStream(sections[i]);
		}

		void closeRows() throws IOException {
			if (rowsSection < 0)
				return;
			DataOutputStream o = section(rowsSection);
			o.writeInt(rows.size());
			for (List<Integer> r : rows) {
				o.writeInt(r.size() * (rowsSection == 5 ? 1 : 2));
				for (int v : r) {
					if (rowsSection == 5)
						o.writeByte(v);
					else
						o.writeShort(v);
				}
			}
			rows.clear();
			rowsSection = -1;
		}

		byte[] bytes() throws IOException {
			closeRows();
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			DataOutputStream o = new DataOutputStream(b);
			for (ByteArrayOutputStream s : sections) {
				o.writeInt(s == null ? 0 : s.size());
				if (s != null)
					o.write(s.toByteArray());
			}
			return b.toByteArray();
		}
	}

	static byte[] fat(List<List<String>> body) throws IOException {
		List<List<Row>> sheets = new ArrayList<List<Row>>();
		Row row = null;
		for (List<String> l : body) {
			String w = l.get(0);
			if (w.equals("sheet")) {
				sheets.add(new ArrayList<Row>());
				continue;
			}
			if (w.equals("row")) {
				row = new Row();
				sheets.get(sheets.size() - 1).add(row);
				continue;
			}
			if (row.rowsSection >= 0 && !w.equals("byterows") && !w.equals("shortrows")
					&& !w.equals("bytes") && !w.equals("shorts") && !w.equals("ints")
					&& !w.equals("longs") && !w.equals("string")) {
				int from = 0, count = 1;
				if (w.endsWith(":")) {
					String[] range = w.substring(0, w.length() - 1).split("\\.\\.");
					int at = num(range[0]);
					count = range.length == 1 ? 1 : num(range[1]) - at + 1;
					while (row.rows.size() < at)
						row.rows.add(new ArrayList<Integer>());
					from = 1;
				}
				List<Integer> r = new ArrayList<Integer>();
				for (int i = from; i < l.size(); i++)
					if (!l.get(i).equals("."))
						r.add(num(l.get(i)));
				for (int i = 0; i < count; i++)
					row.rows.add(r);
				continue;
			}
			row.closeRows();
			DataOutputStream o;
			switch (w) {
			case "bytes":
				o = row.section(0);
				for (String v : l.subList(1, l.size())) o.writeByte(num(v));
				break;
			case "shorts":
				o = row.section(1);
				for (String v : l.subList(1, l.size())) o.writeShort(num(v));
				break;
			case "ints":
				o = row.section(2);
				for (String v : l.subList(1, l.size())) o.writeInt(num(v));
				break;
			case "longs":
				o = row.section(3);
				for (String v : l.subList(1, l.size()))
					o.writeLong(Long.reverseBytes(Long.parseLong(v)));
				break;
			case "string":
				o = row.section(4);
				byte[] s = text(l.get(1)).getBytes(StandardCharsets.UTF_8);
				o.writeInt(s.length);
				o.write(s);
				break;
			case "byterows": row.rowsSection = 5; break;
			case "shortrows": row.rowsSection = 6; break;
			default: throw new IllegalArgumentException("fat: " + l);
			}
		}
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(b);
		for (List<Row> sheet : sheets) {
			ByteArrayOutputStream sb = new ByteArrayOutputStream();
			DataOutputStream so = new DataOutputStream(sb);
			so.writeInt(sheet.size());
			for (Row r : sheet) {
				byte[] rb = r.bytes();
				so.writeInt(rb.length);
				so.write(rb);
			}
			o.writeInt(sb.size());
			o.write(sb.toByteArray());
		}
		return b.toByteArray();
	}

	static final java.util.Map<String, List<List<String>>> uiTables = new java.util.TreeMap<String, List<List<String>>>();
	static final java.util.Map<Integer, List<String>> uiRows = new java.util.TreeMap<Integer, List<String>>();

	static void uitable(String name, List<List<String>> body) throws IOException {
		List<List<String>> fat = uiTables.get(name);
		if (fat == null) {
			fat = new ArrayList<List<String>>();
			fat.add(List.of("sheet"));
			fat.add(List.of("row"));
			fat.add(List.of("shortrows"));
			uiTables.put(name, fat);
		}
		for (List<String> l : body) {
			if (uiRows.put(num(l.get(0)), l) != null)
				throw new IllegalArgumentException("UI id given twice: " + l);
			String id = l.get(0), w = l.get(1), h = l.get(2);
			String img = id, pressed = null, chosen = null;
			boolean draw = true;
			for (String o : l.subList(3, l.size())) {
				if (o.startsWith("img=")) {
					img = o.substring(4);
					draw = false;
				} else if (o.startsWith("p=")) {
					pressed = o.substring(2);
				} else if (o.startsWith("c=")) {
					chosen = o.substring(2);
				}
			}
			uiRows.put(num(id), List.of(id + ":", "0", "0", w, h, img, "0", "255",
					pressed == null ? img : pressed, chosen == null ? img : chosen));
			if (draw) {
				List<String> png = new ArrayList<String>(List.of("png", "ui/" + id, w, h, l.get(3)));
				if (l.size() > 4 && l.get(4).startsWith("\""))
					png.add(l.get(4));
				png(png);
			}
		}
		// Rows in id order, since "ID:" rows can only go forward.
		fat.subList(3, fat.size()).clear();
		fat.addAll(uiRows.values());
	}

	// ---- sprites ----

	static byte[] sprite(List<List<String>> body) throws IOException {
		List<Integer> images = new ArrayList<Integer>();
		List<int[]> clips = new ArrayList<int[]>();
		List<List<int[]>> frames = new ArrayList<List<int[]>>();
		List<int[]> anims = new ArrayList<int[]>();
		for (List<String> l : body) {
			int[] v = new int[l.size() - 1];
			for (int i = 0; i < v.length; i++)
				v[i] = num(l.get(i + 1));
			switch (l.get(0)) {
			case "images": for (int x : v) images.add(x); break;
			case "clip": clips.add(v); break;
			case "frame":
				List<int[]> f = new ArrayList<int[]>();
				f.add(new int[] { v[0], v[1], v[2], v[3], 0, 0, 0, 0 });
				frames.add(f);
				break;
			case "part": frames.get(frames.size() - 1).add(v); break;
			case "anim": anims.add(v); break;
			default: throw new IllegalArgumentException("sprite: " + l);
			}
		}
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(b);
		o.writeShort(images.size());
		for (int i : images) o.writeShort(i);
		o.writeShort(clips.size());
		for (int[] c : clips) for (int x : c) o.writeShort(x);
		o.writeShort(frames.size());
		for (List<int[]> f : frames) {
			o.writeShort(f.size() - 1);
			for (int[] p : f) for (int x : p) o.writeShort(x);
		}
		o.writeShort(anims.size());
		for (int[] a : anims) {
			o.writeShort(a.length / 2);
			for (int x : a) o.writeShort(x);
		}
		return b.toByteArray();
	}

	static byte[] mwsprite(List<List<String>> body) throws IOException {
		List<Integer> anim = new ArrayList<Integer>(), frame = new ArrayList<Integer>(),
				index = new ArrayList<Integer>(), pool = new ArrayList<Integer>(),
				clip = new ArrayList<Integer>(), box = new ArrayList<Integer>();
		for (List<String> l : body) {
			List<Integer> to;
			switch (l.get(0)) {
			case "anim": to = anim; break;
			case "frame": to = frame; break;
			case "pool":
				index.add(pool.size());
				index.add(pool.size());
				continue;
			case "region": to = pool; break;
			case "clip": to = clip; break;
			case "box": to = box; break;
			default: throw new IllegalArgumentException("mwsprite: " + l);
			}
			for (String v : l.subList(1, l.size()))
				to.add(num(v));
			if (to == pool)
				index.set(index.size() - 1, pool.size());
		}
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(b);
		for (List<Integer> t : List.of(anim, frame, index, pool, clip, box)) {
			o.writeShort(t.size());
			for (int v : t) o.writeShort(v);
		}
		return b.toByteArray();
	}

	// ---- raw ----

	static byte[] raw(List<List<String>> body) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(b);
		for (List<String> l : body) {
			for (String v : l.subList(1, l.size())) {
				switch (l.get(0)) {
				case "s8": o.writeByte(num(v)); break;
				case "s16": o.writeShort(num(v)); break;
				case "s32": o.writeInt(num(v)); break;
				case "utf16":
					byte[] s = text(v).getBytes(StandardCharsets.UTF_8);
					o.writeShort(s.length);
					o.write(s);
					break;
				default: throw new IllegalArgumentException("raw: " + l);
				}
			}
		}
		return b.toByteArray();
	}

	// ---- images ----

	static void png(List<String> l) throws IOException {
		int w = num(l.get(2)), h = num(l.get(3));
		Color c = new Color(Integer.parseInt(l.get(4), 16));
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		g.setColor(c);
		g.fillRect(0, 0, w, h);
		if (l.size() > 5) {
			String word = text(l.get(5));
			boolean light = c.getRed() * 299 + c.getGreen() * 587 + c.getBlue() * 114 > 128000;
			g.setColor(light ? Color.BLACK : Color.WHITE);
			g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			int size = Math.max(8, Math.min(h * 3 / 5, 28));
			g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, size));
			FontMetrics m = g.getFontMetrics();
			while (m.stringWidth(word) > w - 2 && size > 6) {
				g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, --size));
				m = g.getFontMetrics();
			}
			int y = (h - m.getHeight()) / 2 + m.getAscent();
			if (word.equals("0123456789")) {
				for (int i = 0; i < 10; i++)
					g.drawString(word.substring(i, i + 1), w / 10 * i + (w / 10 - m.charWidth(word.charAt(i))) / 2, y);
			} else {
				g.drawString(word, (w - m.stringWidth(word)) / 2, y);
			}
		}
		g.dispose();
		Path p = OUT.resolve(l.get(1) + ".png");
		Files.createDirectories(p.getParent());
		ImageIO.write(img, "png", p.toFile());
	}

	// ---- cha.dat ----

	static void font(String[] f) throws Exception {
		int size = num(f[2]);
		Font latin = Font.createFont(Font.TRUETYPE_FONT, new File(f[3])).deriveFont(Font.PLAIN, size * 0.9f);
		Font cjk = Font.createFonts(new File(f[4]))[0].deriveFont(Font.PLAIN, size * 0.95f);
		// Every char of the Java sources' string and char literals, beside the descriptions'.
		try (Stream<Path> s = Files.walk(Paths.get("src/main/java"))) {
			for (Path p : (Iterable<Path>) s.filter(x -> x.toString().endsWith(".java"))::iterator)
				for (String line : Files.readAllLines(p, StandardCharsets.UTF_8))
					for (String lit : literals(line))
						for (char c : lit.toCharArray())
							CHARS.add(c);
		}
		String letters = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
		ByteArrayOutputStream pc = new ByteArrayOutputStream(), pa = new ByteArrayOutputStream(),
				pf = new ByteArrayOutputStream(), puns = new ByteArrayOutputStream();
		byte[] index = new byte[(40960 - 19968) * 2];
		for (char c : letters.toCharArray())
			pc.write(glyph(latin, c, size / 2, size));
		int n = 0;
		for (char c : CHARS) {
			if (c >= 19968 && c < 40960) {
				pa.write(glyph(cjk, c, size, size));
				n++;
				index[(c - 19968) * 2] = (byte) (n >> 8);
				index[(c - 19968) * 2 + 1] = (byte) n;
			} else if (c > ' ' && letters.indexOf(c) < 0 && c < 128) {
				// The game matches punctuation by byte, so only ASCII punctuation has a glyph.
				pf.write(glyph(latin, c, size / 2, size));
				puns.write(c);
			}
		}
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(b);
		o.write(new byte[] { (byte) size, (byte) size, (byte) size, (byte) size, (byte) size, (byte) size });
		o.writeInt(pc.size());
		o.writeInt(pa.size());
		o.writeInt(pf.size());
		o.writeInt(index.length);
		o.write(pc.toByteArray());
		o.write(pa.toByteArray());
		o.write(pf.toByteArray());
		o.write(index);
		o.write(puns.toByteArray());
		write(f[1], b.toByteArray());
		System.out.println(f[1] + ": " + n + " CJK glyphs, " + puns.size() + " punctuation");
	}

	/** The contents of the string and char literals on a line. */
	static List<String> literals(String line) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < line.length(); i++) {
			char q = line.charAt(i);
			if (q == '/' && i + 1 < line.length() && line.charAt(i + 1) == '/')
				break;
			if (q != '"' && q != '\'')
				continue;
			StringBuilder s = new StringBuilder();
			for (i++; i < line.length() && line.charAt(i) != q; i++) {
				if (line.charAt(i) == '\\')
					i++;
				else
					s.append(line.charAt(i));
			}
			out.add(s.toString());
		}
		return out;
	}

	/** One glyph of a cell size x size wide (drawn in its left w pixels), rows of whole bytes. */
	static byte[] glyph(Font font, char c, int w, int size) {
		BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_BYTE_GRAY);
		Graphics2D g = img.createGraphics();
		g.setFont(font);
		g.setColor(Color.WHITE);
		FontMetrics m = g.getFontMetrics();
		int x = Math.max(0, (w - m.charWidth(c)) / 2);
		g.drawString(String.valueOf(c), x, (size - m.getHeight()) / 2 + m.getAscent());
		g.dispose();
		int rowBytes = (size + 7) / 8;
		byte[] bits = new byte[rowBytes * size];
		for (int y = 0; y < size; y++)
			for (int xx = 0; xx < size; xx++)
				if ((img.getRaster().getSample(xx, y, 0)) > 96)
					bits[y * rowBytes + xx / 8] |= 0x80 >> (xx % 8);
		return bits;
	}
}
