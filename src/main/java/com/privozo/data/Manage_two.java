/*
 * Loads startup configuration. initOther reads the sheets of /peizhi.fat into the static table,
 * pass and zuobiao arrays, then loads the sheep task file. It then registers change-pic entries
 * that depend on the screen resolution and finally reads the experience table.
 */
package com.privozo.data;

import com.privozo.data.com.Manage_Other;
import com.privozo.game.MyGame;
import com.privozo.util.JFile;
import com.privozo.util.Pub;

import java.io.DataInputStream;
import java.util.Vector;

public class Manage_two extends Manage_Other {
	public static short[][] pass = null;
	public static short[][] table = null;
	public static short[][] zuobiao = null;

	public void initExpData(String filePath) {
		// The file holds a short count followed by that many ints, which are stored in
		// MyGame.ExpData; read errors are only printed.
		DataInputStream dis = JFile.loadFileForStream(filePath);
		try {
			short len = dis.readShort();
			MyGame.ExpData = new int[len];
			for (int i = 0; i < len; i++)
				MyGame.ExpData[i] = dis.readInt();
			dis.close();
			dis = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initOther() {
		Vector v = JFile.readMultiFileData("/peizhi.fat");
		Vector v1 = new Vector();
		int i;
		if (v != null) {
			for (i = 0; i < v.size(); i++) {
				v1.addElement(JFile.getThisSheetValue((byte[]) v.elementAt(i)));
			}
		}
		v.removeAllElements();
		// Sheets 0, 1 and 2 feed table, pass and zuobiao, each taken from the first CommData of
		// its sheet, so the file must hold at least three sheets.
		CommData[] cmd = (CommData[]) v1.elementAt(0);
		table = cmd[0].data_shorts;
		CommData[] cmd1 = (CommData[]) v1.elementAt(1);
		pass = cmd1[0].data_shorts;
		CommData[] cmd2 = (CommData[]) v1.elementAt(2);
		zuobiao = cmd2[0].data_shorts;
		// 任务界面
		try {
			Task_Sheep.init_Task("/task_sheep.bin");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// For each resolution the calls run in the order shown, and some indexes are registered
		// twice with different second arguments.
		if (Pub.resId == Pub.Screen_A800_480) {
			for (i = 0; i < 9; i++) {
				// 需要换图的编号
				Manage.initChangePic(i, 600);
			}
			for (i = 0; i < 8; i++) {
				// 需要换图的编号
				Manage.initChangePic(i, 0);
			}
		} else {
			for (i = 0; i < 3; i++) {
				// 需要换图的编号
				Manage.initChangePic(i, 0);
			}
			Manage.initChangePic(7, 0);
			Manage.initChangePic(8, 0);
			Manage.initChangePic(10, 0);
			Manage.initChangePic(11, 0);
			Manage.initChangePic(12, 0);
			Manage.initChangePic(9, 0);
			for (i = 0; i < 8; i++) {
				// 需要换图的编号
				Manage.initChangePic(i, 600);
			}
			Manage.initChangePic(10, 600);
			Manage.initChangePic(100, 600);
		}
		for (i = 0; i < 1; i++) {
			// 需要换图的编号
			Manage.initChangePic(i, 4000);
		}
		initExpData("/ExpData.bin");// 经验
	}
}
