/*
 * Loads a table of timed tasks from a binary file into static arrays shared by every instance, and
 * gives each instance its own timing and state flags behind getters and setters. init_Task must
 * run before the static arrays are read; until then they are null and count is 0.
 */
package com.privozo.data;

import com.privozo.engine.Player;
import com.privozo.util.JFile;
import com.privozo.util.Pub;

import java.io.DataInputStream;
import java.io.InputStream;

public class Task_Sheep {
		//UTF-8格式
		public static String[] task_msg = null;//读取任务信息
		public static int[] time = null;//任务时间
		public static short[][] data = null;//read data
		public static short[] gold = null;//gold;
		public static short count = 0;//任务条数
		private int limtTime =0;//任务时间限制
		private int ActiveTime =0;//激活任务开始时间
		private boolean finshed = false;//完成状态
		private boolean open =false;
		private boolean close = false;
		public Player player = null;
		private boolean doTask =false;
		private String finsh_msg =null;//完成任务对话信息
		private int display_Time = 0;//显示时间
	
		/**
		 * read file
		 * @param path
		 * @throws Exception
		 */
		public static void init_Task(String path)throws Exception{
			InputStream in = JFile.loadFileForStream(path);
			DataInputStream dis = new DataInputStream(in);
			// The file is read section by section, each section holding count entries in this
			// order: length-prefixed UTF-8 messages, int times, length-prefixed short arrays, then
			// one gold short per task. The reads must keep this order.
			count = dis.readShort();
			task_msg = new String[count];//任务信息
			data = new short[count][];
			time = new int[count];
			gold = new short[count];
			byte[] temp = null;
			for(int i = 0;i < count;i++){
				// Lengths come from signed shorts, so they range up to 32767.
				int length = dis.readShort();
				temp = new byte[length];
				dis.readFully(temp);
				String msg = Pub.dencodeUTF(temp);
				task_msg[i] = msg;
			}
			for(int i =0;i < count;i++){
				int t = dis.readInt();
				// Every stored time is offset by 45000; for example, a stored 15000 becomes 60000.
				time[i] = 45000 + t;
			}
			for(int j = 0; j < count;j++){
				int length = dis.readShort();
				data[j] = new short[length];
				for(int i =0;i < length;i++){
					data[j][i] = dis.readShort();
				}
			}
			for(int i =0;i < count;i++){
				short g = dis.readShort();
				gold[i] = g;
			}
			dis.close();		
		}

		public boolean isDoTask() {
			return doTask;
		}
		public void setDoTask(boolean doTask) {
			this.doTask = doTask;
		}
		public boolean isOpen() {
			return open;
		}
		public void setOpen(boolean open) {
			this.open = open;
		}
		public boolean isClose() {
			return close;
		}
		public void setClose(boolean close) {
			this.close = close;
		}
		public String getFinsh_msg() {
			return finsh_msg;
		}
		public void setFinsh_msg(String finsh_msg) {
			this.finsh_msg = finsh_msg;
		}

		public int getLimtTime() {
			return limtTime;
		}

		public void setLimtTime(int limtTime) {
			this.limtTime = limtTime;
		}

		public int getActiveTime() {
			return ActiveTime;
		}

		public void setActiveTime(int activeTime) {
			ActiveTime = activeTime;
		}

		public boolean isFinshed() {
			return finshed;
		}

		public void setFinshed(boolean finshed) {
			this.finshed = finshed;
		}
}
