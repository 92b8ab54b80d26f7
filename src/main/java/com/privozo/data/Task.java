/*
 * Tracks quest state for the player and decides which quest markers each task NPC on the current
 * map should show. Static lookups read columns of the task table in Manage.taskData, initTask
 * turns one table row into a Task whose per-instance byte and short slots hold progress, and held
 * tasks live in the shared Manage.myTask vector. scanThisMapNpcTaskInfo walks the map's figures
 * and, for each NPC of type 2, compares held tasks with the tasks that NPC gives or completes. It
 * writes the byte_doTask, byte_canCompleteTask and byte_canGetTask flags into the NPC's data_byte.
 * The helpers below it are linear scans over the task table or over Manage.myTask.
 */
package com.privozo.data;

import com.privozo.engine.MapEngine;
import com.privozo.game.Game;
import com.privozo.util.Pub;

import java.util.Vector;

public class Task {
	/**
	 * These counts size the arrays of each Task at construction; because they are non-final
	 * statics, a change to them only affects Tasks built afterwards.
	 */
	public static byte data_byte_Nums = 5; // byte数组的存储数量
	public static byte data_short_Nums = 6; // short数组的存储数量
	public static byte data_int_Nums = 0; // int数组的存储数量
	
	/**
	 * Task_* values are column indexes into one row of the task table: they are the type argument
	 * of getShortData and the index into the short[] rows returned by getThisNpcGetTask. Column 5
	 * is named separately as Task_GetExp.
	 */
	public static final byte Task_Id=0;	//任务id
	public static final byte Task_NameId=1;	//名称id
	public static final byte Task_DescribeId=2;	//任务说明id
	public static final byte Task_PurposeId=3;	//任务目的id
	public static final byte Task_RewardGoodsId=4;	//任务奖励id
	public static final byte Task_KillMonsterId=6;	//任务击杀id
	public static final byte Task_KillMonsterNums=7;	//任务击杀数量
	public static final byte Task_GetGoodsId=8;	//收集物品id
	public static final byte Task_GetGoodsNums=9;	//收集数量
	public static final byte Task_TaskNpcOneId=10;	//NPC1id
	public static final byte Task_TaskNpcTwoId=11;	//NPC2id
	public static final byte Task_TaskNpcThreeId=12;	//NPC3id
	public static final byte Task_TaskGetTalkID=13;	//接任务nNPC对话
	public static final byte Task_TaskUncompleteTalkID=14;	//未完成任务NPC对话
	public static final byte Task_TaskCompleteTalkID=15;	//完成任务NPC对话
	public static final byte Task_TaskGetNPCId=16;	//领取任务NPC
	public static final byte Task_TaskCompleteNPCId=17;	//完成任务NPC
	public static final byte Task_TaskLastTaskID=18;	//上个任务
	public static final byte Task_TaskType=19;	//任务类型
	public static final byte Task_TaskNPCOneTalkId=20;	//任务第一个NPC对话
	public static final byte Task_TaskNPCTwoTalkId=21;	//任务第二个NPC对话
	public static final byte Task_TaskNPCThreeTalkId=22;	//任务第三个NPC对话
	public static final byte Task_TaskShowOnMapId=23;	//任务显示地图ID
	public static final byte Task_TaskShowSignPicId=24;	//任务标志显示
	public static final byte Task_TaskLine=25;	//任务线（主线/支线）
	public static final byte Task_TaskGetExpHigh=26;//获取经验升级任务
	
	public static final byte Task_LineMinor=0;	//支线任务
	public static final byte Task_LineMain=1;	//主线任务
	
	public static final byte Task_TypeKillMonster=0;	//任务类型:0-击杀怪物任务
	public static final byte Task_TypeCollection=1;	//任务类型:1-收集物品任务
	public static final byte Task_TypeTalk=2;	//任务类型:2-对话
	public static final byte Task_TypeKillAndCollection=3;	//任务类型:3-收集且击杀任务
	public static final byte Task_TypeTalkAndSend=4;	//任务类型:4-对话并且送物品
	public static final byte Task_TypeTalkAndGive=5;	//任务类型:5-对话并且给物品
	
	public static final byte Task_TypeSpecial=6;//特殊任务,只接一次
	
	
	public static final byte Task_GetExp=5;	//任务奖励经验
	
	/**
	 * Status codes kept in data_byte[byte_complete]; initTask starts every task at Task_Doing (0),
	 * and the NPC scan tests for Task_Lasting and Task_Complete.
	 */
	public static final byte Task_Doing=0;	//任务类别:0-未完成
	
	public static final byte Task_Complete=1;	//任务类别:1-已完成
	public static final byte Task_CannotGet=2;	//任务类别:2-不能领取
	public static final byte Task_UnGet=3;	//任务类别:3-不能领取
	public static final byte Task_Lasting=4;	//任务类别:4-正在进行中的任务
	
	/**
	 * short_* slots index the per-instance data_short (length 6), so valid values are 0 to 5.
	 */
	public static final byte short_id=0; //任务ID
	public static final byte short_killMonsterNums=1; //怪物数量
	public static final byte short_surplusGoodsNums=2; //物品剩余数量
	public static final byte short_getGoodsId=3; //需要物品ID
	public static final byte short_getGoodsNums=4; //需要物品数量
	public static final byte short_killMonsterID=5; //需要杀物ID
	
	/**
	 * The byte_* slots 0, 1, 2, 3 and 4 fill all five entries of data_byte: three NPC-talked
	 * flags, the status code and the type code.
	 */
	public static final byte byte_complete =3; // 任务完成情况 0:未完成，1:已完成, 2:不能领取,3 : 不能领取,4 : 正在进行中的任务
	
	public static final byte byte_talkNpcOne =0;
	public static final byte byte_talkNpcTwo =1;
	public static final byte byte_talkNpcThree =2;
	public static final byte byte_taskType =4;
	
	public byte[] data_byte = new byte[Task.data_byte_Nums]; // 不同的数据
	
	public short[] data_short = new short[Task.data_short_Nums];
	
	public int[] data_int = new int[Task.data_int_Nums];
	
	public CommData comData = new CommData();
	
	public CommData comData1 = new CommData();
	
	/**
	 * The per-goods arrays stay null unless initTask finds a negative goods id and calls
	 * setCommData1; each index j describes one kind of goods.
	 */
	public byte[] byte_GoodsNums= null;//剩余物品数量
	
	public short[] short_GoodsIds= null;//收集物品ID
	
	public int[] int_maxNum= null;
	
	public int data_byte_GoodsNums_nums= 0;//剩余物品数量数组长度
	public int data_short_GoodsIds_nums= 0;//收集物品ID数组长度
	public int data_int_maxNum_nums= 0;//最大数量数组长度
	
	public short taskId=0;//任务Id
	public String name= null;//任务名称
	public String purpose= null;//任务说明
	public short killMonsterId=0;//杀怪Id
	public short killMonsterNums=0;//杀怪要求数量
	public short getGoodsId =0;//拾取物品Id
	public short getGoodsNums=0;//拾取物品要求数量
	public short[] rewardGoodsIds =null;//奖励物品
	public int exp =0;//经验
	
	public short[] npc=null;//接受任务相关NPC
	public String[] getTaskTalk = null;//对话
	public String[] unCompleteTaskTalk = null;
	public String[] completeTaskTalk =null;
	public short getNPCId =0;
	public short completeNpcId =0;//完成任务相关NPC
	public short lastTaskID =0;///前置任务
	public short taskType=0;
	public String[] npc_first_Talk = null;//对话对象，NPC1
	public String[] npc_second_Talk = null;//对话对象，NPC2
	public String[] npc_third_Talk = null;//对话对象，NPC3
	public short showMapId = 0,taskPicId =0;
	public short taskLine =0;
	public short completeDoEvent =0;
	
	
	public Task(){
		set();
	}
	
	/*
	 * 设置节点
	 */
	public void set(){
	    // comData shares the very arrays held by this Task, so writes through either one are seen
	    // by both.
	    comData.dat_byte = data_byte;
	    comData.dat_int = data_int;
	    comData.dat_short = data_short;
	}
	/*
	 * 设置节点
	 */
	public void setCommData1(byte byte_nums,short short_nums){
		// The short count sizes both the goods-id and the max-count arrays, which keeps them
		// parallel; the byte count sizes only the remaining-count array. Call init afterwards so
		// comData1 refers to the new arrays.
		data_byte_GoodsNums_nums = byte_nums;
		data_short_GoodsIds_nums= short_nums;
		data_int_maxNum_nums= short_nums;
		byte_GoodsNums = new byte[data_byte_GoodsNums_nums];
		short_GoodsIds = new short[data_short_GoodsIds_nums];
		int_maxNum=new int[data_int_maxNum_nums];
	}
	
	public void init(){
	    // Must run after setCommData1; before that these fields are still null, and comData1 would
	    // be given nulls.
	    comData1.dat_byte = byte_GoodsNums;
	    comData1.dat_short = short_GoodsIds;
	    comData1.dat_int = int_maxNum;
		}
	/**
	 * 重读配置表
	 */
	public void reset() {
		// The reverse of set: when comData's arrays have been replaced, this points the Task's own
		// fields at them again.
		data_byte = comData.dat_byte;
		data_int = comData.dat_int;
		data_short = comData.dat_short;
	}
	
	/**
	 * 初始化任务数据
	 * @param task_id
	 * @return
	 */
	public static Task initTask(short task_id,boolean isRepeat) {
		// The constructor has already linked comData to the arrays that are filled below.
		Task task = new Task();
		task.data_short[Task.short_id] = task_id;
		// 杀怪任务
		task.data_short[Task.short_killMonsterNums] = getShortData(task_id,Task_KillMonsterNums);
		// 收集物
		task.data_short[Task.short_getGoodsNums] = getShortData(task_id,Task_GetGoodsNums);
		// Remaining goods starts equal to the required amount; for example, a requirement of 5
		// sets both slot 2 and slot 4 to 5.
		task.data_short[Task.short_surplusGoodsNums] = getShortData(task_id,Task_GetGoodsNums);
		// 需要物品ID，负数表示多物品收集索引
		task.data_short[Task.short_getGoodsId]=getShortData(task_id,Task_GetGoodsId);
		// A negative goods id names a row of the TaskGoodsIndex table that holds id/count pairs.
		// For example, id -2 selects temp[1], and a row {5,3,9,1} yields two goods: id 5 needing 3
		// and id 9 needing 1. An odd trailing entry is dropped by the length/2 division.
		if(task.data_short[Task.short_getGoodsId]<0){
			short[][] temp = Manage.getData(Manage.TaskGoodsIndex);
			short shortt = (short)Math.abs(Pub.getShortData(task.data_short, Task.short_getGoodsId));
			short[] sss = temp[shortt-1];
			task.setCommData1((byte)(sss.length/2), (short)(sss.length/2));
			for(int j  = 0; j < sss.length/2; j++){
				short id = sss[j*2];
				short num = sss[j*2+1];
				task.byte_GoodsNums[j] = (byte)num; // 设置此任务收集对应物品的数量
				task.int_maxNum[j] = num; // 收集物品对应的最大数量
				task.short_GoodsIds[j] = id; // 设置此任务收集对应物品的ID
			}
			task.init();
		}
		// 任务完成情况
		task.data_byte[Task.byte_complete] =  0; // 0:未完成，1:已完成
		// Only table types 2, 0 and 3 are copied; any other type leaves slot byte_taskType at 0,
		// which reads as Task_TypeKillMonster.
		if(Task.getShortData(task_id, Task.Task_TaskType) == 2){//对话任务
			Pub.setByteData(task.data_byte, byte_taskType, Task_TypeTalk);
		}else if(Task.getShortData(task_id, Task.Task_TaskType) == 0){//击杀任务
			Pub.setByteData(task.data_byte, byte_taskType, Task_TypeKillMonster);
		}else if(Task.getShortData(task_id, Task.Task_TaskType) == 3){//击杀或者收集
			Pub.setByteData(task.data_byte, byte_taskType, Task_TypeKillAndCollection);
		}
		Pub.setByteData(task.data_byte, Task.byte_talkNpcOne , (byte)0);//false
		Pub.setByteData(task.data_byte, Task.byte_talkNpcTwo , (byte)0);//false
		Pub.setByteData(task.data_byte, Task.byte_talkNpcThree, (byte)0);//false
		return task;
	}
	
	/*
	 * 得到short数据
	 */
	public static short getShortData(short idx,byte type){
		// Reads one column, given by type, of the task-table row for task idx.
		return Pub.getCommDataShortData(Manage.taskData,idx,type);
	}
	/*
	 * 得到short[]数据
	 */
	public static short[] getManyShortData(short idx,byte type){
		return Pub.getCommDataShortsData(Manage.taskData,idx,type);
	}
	
	/**
	 * 获取任务名称
	 * @param task
	 * @return
	 */
	public static String getTaskName(Task task) {
		return Pub.getCommDataStringData(Manage.taskData,task.getId(),Task_NameId);
	}
	
	/**
	 * 获取任务内容
	 * @param task
	 * @return
	 */
	public static String getTaskContent(Task task) {
		return Pub.getCommDataStringData(Manage.taskData,task.getId(),Task_DescribeId);
	}
	
	/**
	 * 获取任务目的
	 * @param task
	 * @return
	 */
	public static String getTaskPurpose(Task task) {
		return Pub.getCommDataStringData(Manage.taskData,task.getId(),Task_PurposeId);
	}
	/**
	 * 获取任务ID
	 */
	public short getId() {
		return Pub.getShortData(data_short,short_id);
	}
	
	/**
	 * 获取任务是否完成
	 */
	public byte getComplete() {
		return Pub.getByteData(data_byte,byte_complete);
	}
	
	/**
	 * 获取任务是类型
	 */
	public byte getType() {
		return Pub.getByteData(data_byte,byte_taskType);
	}
	/*
	 * 扫描此地图中的NPC
	 */
	public static void scanThisMapNpcTaskInfo(){
        // Each call recomputes NPC flags from Manage.myTask and the task table; any flag it does
        // not touch for an NPC keeps its earlier value.
        MapEngine map = Game.map;
		Task tasks = null;
		Figure n = null;
		Task t1 = null;
		// Created here because isIhaveThisIdTask, getThisIdTask and the loops below iterate
		// Manage.myTask without a null check.
		if(Manage.myTask == null){//如果身上没任务Vector--create
			Manage.myTask = new Vector<Task>();
		}
		for(int i = 0; i < map.player.size(); i++) {//扫描此地图的玩家找Npc
			n = (Figure) map.player.elementAt(i);
			// Only figures whose type is 2 take part in task marking.
			if(n.getType()==2) {//Npc类型为任务类型的
				if(!Manage.myTask.isEmpty()){//身上有任务
					/*
					 * 先扫描完成任务
					 */
					for(int j  = 0 ;j < Manage.myTask.size(); j++){//身上任务数组
						tasks = (Task) Manage.myTask.elementAt(j);//身上任务
						//获取任务接受NPCid，是否为扫描此NPCid
						if(tasks.getComplete() == Task_Lasting //任务接受状态
								&&Task.getShortData(tasks.getId(), Task.Task_TaskGetNPCId) == n.getId()){
							System.out.println("任务ID："+tasks.getId()+",接受Npcid："+Task.getShortData(tasks.getId(), Task.Task_TaskGetNPCId));
							Pub.setByteData(n.data_byte, Figure.byte_doTask, (byte)0);
						}
						//身上任务的完成状态 和 NPC完成任务id 是否值为此任务完成NPCid 找NPC  判断是否有任务可以完成 
						if((tasks.getComplete() == Task_Lasting || tasks.getType()==Task_TypeTalk)
								&&Task.getShortData(tasks.getId(), Task.Task_TaskCompleteNPCId) == n.getId()){
							if(tasks.getType() != Task.Task_TypeTalk || tasks.getComplete()!=Task_Complete ){
								Pub.setByteData(n.data_byte, Figure.byte_canCompleteTask, (byte)1);
								break;
							}
						}
					}
					
					Vector v = Task.getThisNpcGetTask(n);//此NPC可领取的任务
					// Offers are only evaluated when no completion mark was set, so completing
					// takes precedence over offering at the same NPC.
					if(Pub.getByteData(n.data_byte, Figure.byte_canCompleteTask) != 1 && !v.isEmpty()){
						boolean ishave = false;
						for(int j =0; j < v.size(); j++){//扫描领任务NPC下一个可已领取的任务(有前置任务)
							short[] task = (short[])v.elementAt(j);
							ishave=false;
							// Linear search for the offered task among held tasks; t1 is only
							// meaningful when ishave becomes true.
							for(int k  = 0 ;k < Manage.myTask.size(); k++){//任务数组
								t1 = (Task) Manage.myTask.elementAt(k);//身上任务
								if(t1.getId()==task[Task.Task_Id]){//身上有这个任务
									ishave=true;
									t1 = (Task) Manage.myTask.elementAt(k);//身上任务
									break;
								}
							}
							if(!ishave){//没任务
								//判断这个任务有没有前置任务
								if(task[Task.Task_TaskLastTaskID]!=0){//有
									//判断前置任务
									if(Task.isIhaveThisIdTask(task[Task.Task_TaskLastTaskID])){//身上有这个前置任务
										Task t = Task.getThisIdTask(task[Task.Task_TaskLastTaskID]);//身上这个前置任务
										if(t!= null){//有此任务
											if(t.getComplete()==Task.Task_Complete){//任务完成了
												scanCanGetTaskInfo(task,n);//执行领取任务
											}
										}
									}										
								}else{//无，执行领取任务
									scanCanGetTaskInfo(task, n);
								}
							}else{//有相同任务
								if(t1!=null){ //任务id相同
									//判断任务完成状态
									if(Pub.getByteData(t1.data_byte, byte_complete) == Task.Task_Complete){//已经完成
										Pub.setByteData(n.data_byte, Figure.byte_doTask, (byte)0);
										continue;
									}else{
										if(task[Task.Task_TaskType]==2){//对话任务
											//对话任务涉及的NPC都标记为可完成
											Figure n1 = null;
											// The three NPC columns 10, 11 and 12 are consecutive,
											// so Task_TaskNpcOneId+k reads each one; NPCs that are
											// not on this map come back null and are skipped.
											for(int k=0;k < 3;k++){
												n1 = Game.getThisMapFigureForDBId(task[Task.Task_TaskNpcOneId+k]);
												if(n1!=null){
													Pub.setByteData(n1.data_byte, Figure.byte_canCompleteTask, (byte)1);
												}
											}
											Vector t = thisNpcHasOtherTaskCanGet(n);
											// With nothing else to offer, the get mark is cleared
											// and doTask becomes 0 while the held task is
											// Task_Lasting, or 1 otherwise. When other tasks are
											// open, each is passed to scanCanGetTaskInfo and
											// doTask is cleared.
											if(t.size()==0){
												Pub.setByteData(n.data_byte, Figure.byte_canGetTask, (byte)0);
												if(t1.getComplete()==Task_Lasting){//进行中
													Pub.setByteData(n.data_byte, Figure.byte_doTask, (byte)0);
												}else{
													Pub.setByteData(n.data_byte, Figure.byte_doTask, (byte)1);
												}
												continue;
											}else{
												for(int k = 0; k < t.size();k++){//此Npc下所有任务
													short[] ta = (short[])t.elementAt(k);
													scanCanGetTaskInfo(ta, n);
												}
												Pub.setByteData(n.data_byte, Figure.byte_doTask, (byte)0);
												continue;
											}
										}else{//任务不是对话类型
											Vector t = thisNpcHasOtherTaskCanGet(n);
											if(t.size()==0){//此NPC下未完成任务无可接新任务
												Pub.setByteData(n.data_byte, Figure.byte_canGetTask, (byte)0);
												if(t1.getComplete()==Task_Lasting){//进行中
													Pub.setByteData(n.data_byte, Figure.byte_doTask, (byte)0);
												}else{
													Pub.setByteData(n.data_byte, Figure.byte_doTask, (byte)1);
												}
											}else{
												for(int k = 0; k < t.size();k++){//此Npc下所有任务
													short[] ta = (short[])t.elementAt(k);
													scanCanGetTaskInfo(ta, n);
												}
												Pub.setByteData(n.data_byte, Figure.byte_doTask, (byte)0);
											}
										}	
									}
								}
							}
						}
					}
				}else{//接任务
					// No tasks are held, so isIhaveThisIdTask is false for every id, and only
					// tasks without a prerequisite reach scanCanGetTaskInfo here.
					Task tt = null;
					Vector v = getThisNpcGetTask(n);//根据npcid得到此npc下所有任务
					if(v.isEmpty()){
						continue;
					}
					for(int j = 0; j < v.size(); j++){//循环可接受的任务
						short[] task = (short[])v.elementAt(j);//任务CommData
						//判断有没有前置任务
						if(task[Task.Task_TaskLastTaskID]!=0){
							//判断身上有没有这个前置任务
							
							if(Task.isIhaveThisIdTask(task[Task.Task_TaskLastTaskID])){//此npc的任务ID+
								//判断是否完成这个前置任务,如果完成,可执行领取这个任务(即立即在领取任务完成)
								tt = Task.getThisIdTask(task[Task.Task_TaskLastTaskID]);
								if(tt!=null){
									if(tt.getComplete() == Task_Complete){
										scanCanGetTaskInfo(task, n);
									}
								}
							}
						}else{
							scanCanGetTaskInfo(task, n);//扫描接受任务NPC
						}	
					}
				}
			}
		}
	}
	/**
	 * 获取此NPC完成任务
	 * @param n
	 * @return
	 */
	public static Vector getThisNpcCompleteTask(Figure n) {
		// Collects whole CommData rows, whereas getThisNpcGetTask collects their dat_short arrays;
		// callers must cast accordingly.
		Vector v = new Vector();
		CommData[] cmd = Manage.getCommData(Manage.taskData);
		int id = Pub.getShortData(n.data_short, Figure.short_dbId);//ID
		for(int i = 0; i < cmd.length; i++) {//循环所有任务,得到此Npc为完成任务NPC的任务
			int completeTaskNPCid = cmd[i].dat_short[Task.Task_TaskCompleteNPCId];
			if(id == completeTaskNPCid) {
				v.addElement(cmd[i]);
			}
		}
		return v;
	}
	
	/**
	 * 此NPC下，除己有还有没有可以接的任务
	 * @param n
	 * @return
	 */
	public static Vector  thisNpcHasOtherTaskCanGet(Figure n) {
		// Applies the same offer rule as the scan: the task is not already held, and its
		// prerequisite is either absent or held at Task_Complete.
		Vector v = new Vector();//返回此npc下可接受的任务
		Vector vv = getThisNpcGetTask(n);//此npc下所有可接任务
		short[] task = null;
		for(int i  = 0; i < vv.size(); i++){
			task = (short[])vv.elementAt(i);
			if(!Task.isIhaveThisIdTask(task[Task.Task_Id])){//没有此任务
				//判断这个任务有没有前置任务
				if(task[Task.Task_TaskLastTaskID]!=0){//有
					//身上有没有这个前置任务
					if(Task.isIhaveThisIdTask(task[Task.Task_TaskLastTaskID])){//身上有这个前置任务
						Task t = Task.getThisIdTask(task[Task.Task_TaskLastTaskID]);//身上这个前置任务
						if(t!= null){//有此任务
							if(t.getComplete()==Task.Task_Complete){//任务完成了
								v.addElement(task);//返回此任务
							}
						}else{
							System.out.println("前置任务取出空,前置任务 有问题,请检查任务："+task[Task.Task_TaskLastTaskID] +"的前置任务:"+t.getId());
						}

					}
				}else{
					v.addElement(task);
				}
			}
		}
		return v;
	}
	/**
	 * 扫描可接的任务
	 */
	public static void scanCanGetTaskInfo(short[] task, Figure n) {
		//判断任务类型
		if(task[Task.Task_TaskLine] == Task.Task_LineMain){//主线任务
			// Main-line offers set 1, and side-line offers set 2 only over a value other than 1,
			// so 1 wins in either order: side then main ends at 1, and main then side stays at 1.
			Pub.setByteData(n.data_byte, Figure.byte_canGetTask, (byte)1);//可接的任务	
		}else{							
			//判断东西之前有没有被设置过					
			if(Pub.getByteData(n.data_byte, Figure.byte_canGetTask) != 1){//如果没有设置为1
				Pub.setByteData(n.data_byte, Figure.byte_canGetTask, (byte)2);//支线任务
			}
		}							
	}
	/**
	 * 是否有此ID的任务
	 * @param id
	 * @return
	 */
	public static boolean isIhaveThisIdTask(short id){
		// The first match by id decides; Manage.myTask must be non-null before this is called.
		boolean b = false;
		for(int i = 0; i < Manage.myTask.size(); i++){
			Task t = (Task) Manage.myTask.elementAt(i);//身上任务
			if(t.getId()==id){
				b = true;
				return b;
			}
		}
		return b;
	}
	/**
	 * 得到身上此ID任务
	 * @param id
	 * @return
	 */
	public static Task getThisIdTask(short id){
		// Returns the first held task with this id, or null when none matches.
		Task t = null;
		for(int i = 0; i < Manage.myTask.size(); i++){
			t = (Task) Manage.myTask.elementAt(i);//身上任务
			if(t.getId()==id){
				return t;
			}
		}
		return null;
	}
	
	
	/**
	 * 获取此Npc与任务相关的
	 * @param n
	 * @return
	 */
	public static Vector getThisNpcTask(Figure n) {
		// A task whose giving and completing NPC are both this NPC is added only once, since the
		// two tests share one if.
		Vector v = new Vector();
		CommData[] cmd = Manage.getCommData(Manage.taskData);
		int id = Pub.getShortData(n.data_short, Figure.short_dbId);//ID
		for(int i = 0; i < cmd.length; i++) {//循环所有任务,得到此Npc为接受或完成任务Npc的所有任务
			int getTaskNPCid = cmd[i].dat_short[Task.Task_TaskGetNPCId];
			int completeTaskNPCid = cmd[i].dat_short[Task.Task_TaskCompleteNPCId];
			if(id == getTaskNPCid || id == completeTaskNPCid) {
				v.addElement(cmd[i]);
			}
		}
		return v;
	}
	/**
	 * 获取此Npc可领取的任务
	 * @param n
	 * @return
	 */
	public static Vector getThisNpcGetTask(Figure n) {
		// Adds each row's dat_short, so callers can index it directly with the Task_* column
		// constants.
		Vector v = new Vector();
		CommData[] cmd = Manage.getCommData(Manage.taskData);
		int id = Pub.getShortData(n.data_short, Figure.short_dbId);//ID
		for(int i = 0; i < cmd.length; i++) {//循环所有任务,得到此Npc为接受任务Npc的任务
			int getTaskNPCid = cmd[i].dat_short[Task.Task_TaskGetNPCId];
			if(id == getTaskNPCid) {
				v.addElement(cmd[i].dat_short);
			}
		}
		return v;
	}
	
	public static boolean scanMyTask(byte taskType,int dialog_id){
		// Always returns false; neither argument is read.
		return false;
	}
		
}
