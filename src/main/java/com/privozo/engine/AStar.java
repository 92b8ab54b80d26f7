/*
 * Finds a grid path with an A*-style search: init turns a map of three bytes per cell into a
 * blocked/free grid, and finePath searches from a start cell to a target cell. finePath seeds the
 * open list from the start's neighbours, then repeatedly calls AAsterisk_t, which closes the
 * current cell, opens or re-parents its neighbours and returns the open cell with the lowest g+h.
 * Each opened cell records a parent direction code in direct, and getResult follows those codes
 * back from the target to build the path. The score and list arrays are instance state reused by
 * every search on the same map.
 */
package com.privozo.engine;

import java.lang.reflect.Array;
import java.util.Vector;

//开启列表中折现格子的适应函数
/*    C(n) C(n) C(n)
 *     D _ _ _ _ _ _
 *     e _ _ _ _ _ _
 *     p _ _ _ _ _ _
 *     t _ _ _ _ _ _
 *     h _ _ _ _ _ _
 *       g(n1->n2)+h(n2)
 *        Curent Node
 *      C(n)为当前格子n1,n2,n3.....
 */

public class AStar {
	/**
	 * Per-cell path cost and Manhattan distance to the current target, indexed [y][x] like every
	 * grid here.
	 */
	private short[][] gScore;
	private short[][] hScore;
	/**
	 * closeList marks expanded cells and flag is 1 while a cell is open; direct holds the parent
	 * code (1 above, 2 below, 3 left, 4 right, 5 up-left, 6 up-right, 7 down-left, 8 down-right),
	 * or 0 for a cell never reached.
	 */
	private boolean[][] closeList;
	private byte[][] direct, flag;

	/**
	 * Byte coordinates can address only cell indices 0 to 127 on each axis.
	 */
	private byte begin_x = 0, begin_y = 0, end_x = 0, end_y = 0;

	private byte[][] map = null;

	private int openListLength = 0, closeListLength = 0;

	/**
	 * Reason left by the last isBalk rejection; finePath does not clear it between searches.
	 */
	public String msg = null;

	/**
	 * When false, the search also steps diagonally.
	 */
	boolean dir4 = false;

	/**
	 * Cells of the last path, target first.
	 */
	public Vector rs = new Vector();

	/**
	 * Each cell takes three bytes in maps, row-major with w cells per row, and a third byte of 1
	 * marks it blocked: for w=4, cell i=6 reads maps[20] and lands in map[1][2]. The work arrays
	 * are dropped so the next finePath allocates them at the new size.
	 */
	public void init(byte[] maps, int w, int h) {
		map = new byte[h][w];
		for (int i = 0; i < maps.length / 3; i++) {
			map[i / w][i % w] = (byte) (maps[i * 3 + 2] == 1 ? 1 : 0);
		}
		rs = new Vector();
		closeList = null;
		flag = null;
		gScore = null;
		hScore = null;
		direct = null;

	}

	private void addInCloseList(int x, int y) {
		closeList[y][x] = true;
		closeListLength++;
	}

	private void addInOpenList(int x, int y) {
		flag[y][x] = 1;
		openListLength++;
	}

	private void removeFromOpenList(int x, int y) {
		flag[y][x] = 0;
		openListLength--;
	}

	/**
	 * Rejects a cell that is off the grid, already expanded or blocked, checked in that order, and
	 * records which in msg.
	 */
	private boolean isBalk(int sx, int sy, int x, int y) {
		boolean flag = false;
		if ((x < 0) || (x >= map[0].length) || (y < 0) || (y >= map.length)) {
			flag = true;
			msg = "超过范围";
		} else if (closeList[y][x] == true) {
			msg = "没有路径1";
			flag = true;
		} else if (map[y][x] == 1) {
			msg = "没有路径2";
			flag = true;
		}
		return flag;
	}

	public boolean hasGood(int id) {
		boolean ret = true;
		return ret;
	}

	private void setFather(int x, int y, int f) {
		direct[y][x] = (byte) f;
	}

	private void getGHF(int x, int y, int tx, int ty) {
		gScore[y][x] = (short) getG(x, y);
		hScore[y][x] = (short) getH(x, y, tx, ty);
	}

	/**
	 * g is the parent's g, found by stepping along the direct code, plus 1 only when this cell is
	 * blocked; cells admitted by isBalk are never blocked, so they copy the parent's g. With dir4
	 * set, code 5 yields only that 1 or 0, and an unset code yields the raw map value.
	 */
	private int getG(int x, int y) {
		int l = map[y][x] == 1 ? 1 : 0;
		int ret = 0;
		switch (direct[y][x]) {
		case 1:
			ret = gScore[y - 1][x] + l;
			break;
		case 2:
			ret = gScore[y + 1][x] + l;
			break;
		case 3:
			ret = gScore[y][x - 1] + l;
			break;
		case 4:
			ret = gScore[y][x + 1] + l;
			break;
		case 5:
			ret = dir4 ? l : gScore[y - 1][x - 1] + l;
			break;
		case 6:
			ret = gScore[y - 1][x + 1] + l;
			break;
		case 7:
			ret = gScore[y + 1][x - 1] + l;
			break;
		case 8:
			ret = gScore[y + 1][x + 1] + l;
			break;
		default:
			ret = map[y][x];
			break;
		}

		return ret;
	}

	/**
	 * Manhattan distance: from (1,1) to (4,3) it is 3+2=5.
	 */
	private int getH(int x, int y, int tx, int ty) {

		return Math.abs(x - tx) + Math.abs(y - ty);
	}

	/**
	 * Returns the path as {x,y} pairs from target back to start, or null when start equals target
	 * or the target has no parent. synchronized because every search reuses the same arrays.
	 */
	public synchronized byte[][] finePath(byte bx, byte by, byte tx, byte ty) {
		begin_x = bx;
		begin_y = by;
		end_x = tx;
		end_y = ty;
		System.gc();
		closeListLength = 0;
		openListLength = 0;
		// Arrays are allocated on the first search after init and reused afterwards.
		if (closeList == null) {
			closeList = new boolean[map.length][map[0].length];
		}
		if (flag == null) {
			flag = new byte[map.length][map[0].length];
		}
		if (gScore == null) {
			gScore = new short[map.length][map[0].length];
		}
		if (hScore == null) {
			hScore = new short[map.length][map[0].length];
		}
		if (direct == null) {
			direct = new byte[map.length][map[0].length];
		}

		int i;
		byte[] tmp = new byte[map[0].length];
		boolean[] tb = new boolean[map[0].length];

		// Copying zeroed rows clears open flags, parent codes and closed marks left by the
		// previous search.
		for (i = 0; i < map.length; i++) {
			System.arraycopy(tmp, 0, flag[i], 0, tmp.length);
			System.arraycopy(tmp, 0, direct[i], 0, tmp.length);
			System.arraycopy(tb, 0, closeList[i], 0, tb.length);
		}
		tmp = null;
		tb = null;

		// h is precomputed for every cell here; getGHF later writes the same value again for cells
		// it opens.
		for (i = 0; i < map.length; i++) {
			for (int j = 0; j < map[i].length; j++) {
				gScore[i][j] = 0;
				hScore[i][j] = (short) (Math.abs(i - ty) + Math.abs(j - tx));
			}
		}

		// The start is opened, then closed below, without a balk check, so the search runs even
		// from a blocked start.
		addInOpenList(bx, by);

		// Each free neighbour gets the code pointing back to the start: the cell to the right gets
		// 3 because its parent lies one step left.
		if (!isBalk(bx, by, bx + 1, by)) {
			addInOpenList(bx + 1, by);
			setFather(bx + 1, by, 3);
			getGHF(bx + 1, by, tx, ty);
		}

		if (!isBalk(bx, by, bx - 1, by)) {
			addInOpenList(bx - 1, by);
			setFather(bx - 1, by, 4);
			getGHF(bx - 1, by, tx, ty);
		}

		if (!isBalk(bx, by, bx, by + 1)) {
			addInOpenList(bx, by + 1);
			setFather(bx, by + 1, 1);
			getGHF(bx, by + 1, tx, ty);
		}

		if (!isBalk(bx, by, bx, by - 1)) {
			addInOpenList(bx, by - 1);
			setFather(bx, by - 1, 2);
			getGHF(bx, by - 1, tx, ty);
		}

		if (!dir4) {
			if (!isBalk(bx, by, bx - 1, by - 1)) {
				addInOpenList(bx - 1, by - 1);
				setFather(bx - 1, by - 1, 8);
				getGHF(bx - 1, by - 1, tx, ty);
			}

			if (!isBalk(bx, by, bx + 1, by - 1)) {
				addInOpenList(bx + 1, by - 1);
				setFather(bx + 1, by - 1, 7);
				getGHF(bx + 1, by - 1, tx, ty);
			}

			if (!isBalk(bx, by, bx - 1, by + 1)) {
				addInOpenList(bx - 1, by + 1);
				setFather(bx - 1, by + 1, 6);
				getGHF(bx - 1, by + 1, tx, ty);
			}

			if (!isBalk(bx, by, bx + 1, by + 1)) {
				addInOpenList(bx + 1, by + 1);
				setFather(bx + 1, by + 1, 5);
				getGHF(bx + 1, by + 1, tx, ty);
			}
		}
		removeFromOpenList(bx, by);
		addInCloseList(bx, by);

		int ttx = bx;
		int tty = by;
		int minf = 65535;

		// Picks the open cell with the lowest g+h, keeping the first in row-major order on ties;
		// with start (2,2) and target (5,2), the right neighbour has f=0+2=2 and wins.
		for (i = 0; i < map.length; i++) {
			for (int j = 0; j < map[i].length; j++) {
				if (flag[i][j] == 1 && (minf > (gScore[i][j] + hScore[i][j]))) {
					minf = gScore[i][j] + hScore[i][j];
					ttx = j;
					tty = i;
				}
			}
		}

		// If no neighbour could be opened, temp stays at the start and the loop below stops at
		// once.
		int[] temp = openListLength != 0 ? AAsterisk_t(ttx, tty, tx, ty) : new int[] { ttx, tty };

		// Expands until the cell chosen next is the target or the open list is empty; the target
		// is not expanded, as its parent was set when it was opened.
		while (true) {
			if (temp[0] != tx || temp[1] != ty) {
				if (openListLength != 0) {
					temp = AAsterisk_t(temp[0], temp[1], tx, ty);
				} else {
					break;
				}
			} else {
				break;
			}
		}

		System.gc();

		// The path is read from the target whether or not the loop reached it; getResult gives
		// null when the target has no parent.
		return getResult(end_x, end_y);
	}

	/**
	 * Expands one cell: closes it, opens unseen free neighbours with their parent code, and
	 * re-parents an already open neighbour when the test below passes. Returns the open cell with
	 * the lowest g+h, or the expanded cell itself when none is open.
	 */
	private int[] AAsterisk_t(int ttx, int tty, int tx, int ty) {
		removeFromOpenList(ttx, tty);
		addInCloseList(ttx, tty);

		if (!isBalk(ttx, tty, ttx + 1, tty)) {
			if (flag[tty][ttx + 1] == 0) {
				addInOpenList(ttx + 1, tty);
				setFather(ttx + 1, tty, 3);
				getGHF(ttx + 1, tty, tx, ty);
			} else if (flag[tty][ttx + 1] == 1) {
				// Already open: this cell becomes its parent only if this cell's g plus the
				// neighbour's map value is below the neighbour's stored g.
				if (gScore[tty][ttx] + map[tty][ttx + 1] < gScore[tty][ttx + 1]) {
					setFather(ttx + 1, tty, 3);
					getGHF(ttx + 1, tty, tx, ty);
				}
			}
		}

		if (!isBalk(ttx, tty, ttx - 1, tty)) {
			if (flag[tty][ttx - 1] == 0) {
				addInOpenList(ttx - 1, tty);
				setFather(ttx - 1, tty, 4);
				getGHF(ttx - 1, tty, tx, ty);
			} else if (flag[tty][ttx - 1] == 1) {
				if (gScore[tty][ttx] + map[tty][ttx - 1] < gScore[tty][ttx - 1]) {
					setFather(ttx - 1, tty, 4);
					getGHF(ttx - 1, tty, tx, ty);
				}
			}
		}

		if (!isBalk(ttx, tty, ttx, tty + 1)) {
			if (flag[tty + 1][ttx] == 0) {
				addInOpenList(ttx, tty + 1);
				setFather(ttx, tty + 1, 1);
				getGHF(ttx, tty + 1, tx, ty);
			} else if (flag[tty + 1][ttx] == 1) {
				if (gScore[tty][ttx] + map[tty + 1][ttx] < gScore[tty + 1][ttx]) {
					setFather(ttx, tty + 1, 1);
					getGHF(ttx, tty + 1, tx, ty);
				}
			}
		}

		if (!isBalk(ttx, tty, ttx, tty - 1)) {
			if (flag[tty - 1][ttx] == 0) {
				addInOpenList(ttx, tty - 1);
				setFather(ttx, tty - 1, 2);
				getGHF(ttx, tty - 1, tx, ty);
			} else if (flag[tty - 1][ttx] == 1) {
				if (gScore[tty][ttx] + map[tty - 1][ttx] < gScore[tty - 1][ttx]) {
					setFather(ttx, tty - 1, 2);
					getGHF(ttx, tty - 1, tx, ty);
				}
			}
		}

		if (!dir4) {
			if (!isBalk(ttx, tty, ttx - 1, tty - 1)) {
				if (flag[tty - 1][ttx - 1] == 0) {
					addInOpenList(ttx - 1, tty - 1);
					setFather(ttx - 1, tty - 1, 8);
					getGHF(ttx - 1, tty - 1, tx, ty);
				} else if (flag[tty - 1][ttx - 1] == 1) {
					if (gScore[tty - 1][ttx - 1] + map[tty - 1][ttx - 1] < gScore[tty - 1][ttx - 1]) {
						setFather(ttx - 1, tty - 1, 8);
						getGHF(ttx - 1, tty - 1, tx, ty);
					}
				}
			}

			if (!isBalk(ttx, tty, ttx + 1, tty - 1)) {
				if (flag[tty - 1][ttx + 1] == 0) {
					addInOpenList(ttx + 1, tty - 1);
					setFather(ttx + 1, tty - 1, 7);
					getGHF(ttx + 1, tty - 1, tx, ty);
				} else if (flag[tty - 1][ttx + 1] == 1) {
					if (gScore[tty - 1][ttx + 1] + map[tty - 1][ttx + 1] < gScore[tty - 1][ttx + 1]) {
						setFather(ttx + 1, tty - 1, 7);
						getGHF(ttx + 1, tty - 1, tx, ty);
					}
				}
			}

			if (!isBalk(ttx, tty, ttx - 1, tty + 1)) {
				if (flag[tty + 1][ttx - 1] == 0) {
					addInOpenList(ttx - 1, tty + 1);
					setFather(ttx - 1, tty + 1, 6);
					getGHF(ttx - 1, tty + 1, tx, ty);
				} else if (flag[tty + 1][ttx - 1] == 1) {
					if (gScore[tty + 1][ttx - 1] + map[tty + 1][ttx - 1] < gScore[tty + 1][ttx - 1]) {
						setFather(ttx - 1, tty + 1, 6);
						getGHF(ttx - 1, tty + 1, tx, ty);
					}
				}
			}

			if (!isBalk(ttx, tty, ttx + 1, tty + 1)) {
				if (flag[tty + 1][ttx + 1] == 0) {
					addInOpenList(ttx + 1, tty + 1);
					setFather(ttx + 1, tty + 1, 5);
					getGHF(ttx + 1, tty + 1, tx, ty);
				} else if (flag[tty + 1][ttx + 1] == 1) {
					if (gScore[tty + 1][ttx + 1] + map[tty + 1][ttx + 1] < gScore[tty + 1][ttx + 1]) {
						setFather(ttx + 1, tty + 1, 5);
						getGHF(ttx + 1, tty + 1, tx, ty);
					}
				}
			}
		}
		// Starts at the expanded cell, so an empty open list returns it unchanged and finePath's
		// loop then stops.
		int bx = ttx, by = tty;
		int minf = 65535;
		for (int i = 0; i < map.length; i++) {
			for (int j = 0; j < map[i].length; j++) {
				if (flag[i][j] == 1 && (minf > (gScore[i][j] + hScore[i][j]))) {
					minf = gScore[i][j] + hScore[i][j];
					bx = j;
					by = i;
				}
			}
		}
		return new int[] { bx, by };
	}

	/**
	 * Walks parent codes from (x,y) toward the start, appending each cell to rs, then appends the
	 * start; t[0] is the target and the last entry the start.
	 */
	private byte[][] getResult(byte x, byte y) {
		byte[][] t = null;
		rs.removeAllElements();
		if (x == begin_x && y == begin_y) {
			return t;
		}
		byte[] rt = FatherNode(x, y, rs);
		while (true) {
			// An unreached target keeps code 0, so FatherNode hands back the same cell and the
			// check below sees the target again.
			if ((rt[0] != begin_x) || (rt[1] != begin_y)) {
				// 回溯又回到终点，说明没有路径
				if (rt[0] == end_x && rt[1] == end_y) {
					return t;
				}
				rt = FatherNode(rt[0], rt[1], rs);
			} else {
				break;
			}
		}
		rs.addElement(new byte[] { begin_x, begin_y });
		t = new byte[rs.size()][];
		for (int i = 0; i < rs.size(); i++) {
			t[i] = (byte[]) rs.elementAt(i);
		}
		// Writes the same elements the loop above already placed.
		rs.copyInto(t);
		return t;
	}

	/**
	 * Appends (x,y) to v, then returns the parent's coordinates by undoing the code's step; code 0
	 * returns (x,y) itself.
	 */
	private byte[] FatherNode(byte x, byte y, Vector v) {
		v.addElement(new byte[] { x, y });
		byte tx = x, ty = y;
		switch (direct[y][x]) {
		case 1:
			ty--;
			break;
		case 2:
			ty++;
			break;
		case 3:
			tx--;
			break;
		case 4:
			tx++;
			break;
		case 5:
			tx--;
			ty--;
			break;
		case 6:
			tx++;
			ty--;
			break;
		case 7:
			tx--;
			ty++;
			break;
		case 8:
			tx++;
			ty++;
			break;
		default:
			break;
		}

		return new byte[] { tx, ty };
	}
}
