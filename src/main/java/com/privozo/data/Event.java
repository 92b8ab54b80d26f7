/*
 * Runs scripted story events from the shared queue Game.autoDo, working only on the head element
 * each time scanEvent is called. addEvents checks a story's prerequisite, copies its steps to the
 * tail of the queue, appends an Over marker and lists the id in Manage.myEvents[0]. scanEvent
 * turns string steps into dialogues and sends short[] records by their slot-0 state: one-shot
 * records go to doOneEvent, and listen records go to doMonitoredEvent. A listen record stays at
 * the head and is updated on each call until its condition is met, so everything behind it waits.
 * The Over marker calls doFinish, which moves the id from myEvents[0] into the finished list
 * myEvents[1].
 */
package com.privozo.data;

import com.privozo.engine.Calculate;
import com.privozo.engine.MapEngine;
import com.privozo.engine.Player;
import com.privozo.engine.SpriteX;
import com.privozo.engine.motionwelder.MPlayer;
import com.privozo.engine.motionwelder.MSpriteData;
import com.privozo.game.Frame;
import com.privozo.game.Game;
import com.privozo.game.Windows;
import com.privozo.game.com.GameControlCom;
import com.privozo.ui.text.Dialogue;
import com.privozo.ui.textCom.Dialogue_Other;
import com.privozo.util.KeyCode;
import com.privozo.util.Pub;

import java.util.Vector;

public class Event {
	/**
	 * Queue records keep their state in slot 0, a type or listen code in slot 1 and, for DoEvent
	 * records, an event code in slot 2. Because each group is read from its own slot, equal values
	 * in different groups do not clash: 3, for example, is both Event_State_Over and
	 * Event_GetMission. Inside one group the first matching if-branch decides what a shared value
	 * means.
	 */
	public final static byte Event_Procedures_Ahead_Completes=0;//事件已完成
	public final static byte Event_State_NoCompelet=1;//未开始
	public final static byte Event_State_Listen=2;//监听状态
	public final static byte Event_State_Over=3;//任务/事件完成,由他来判断是否完成任务
	public final static byte Event_GetMission=3;//玩家领取任务，后边接任务id
	public final static byte Event_MissionOver=4;//任务完成，后边接任务id
	public final static byte Event_Type_Talk=4;//事件类型:自动执行剧情对话
	/**
	 * In slot 1 of a NoCompelet record, 5 sends the record to doOneEvent and 6 sends it to doKeys.
	 * doUnfinished dispatches no other slot-1 value.
	 */
	public final static byte Event_Type_DoEvent=5;//事件类型:自动执行其他事件
	public final static byte Event_Type_Key=6;//事件类型：按键
	public final static byte Event_OpenDialog=6;//打开对话
	public final static byte Event_OpenMap_Move_To_Map=7;//打开地图并移动到传送点,移动到地图
	public final static byte Event_PlayAnimals=8;//播放动画:动画id,x,y[,动画id,x,y...]
	public final static byte Event_Screen_Move_To_Area=9;//屏移动到指定点:x,y
	public final static byte Event_Screen_Move_To_Me=10;//屏移动到自用
	public final static byte Event_Move_To_Map=11;//移动到地图，后边接目标地图(小地图)
	/**
	 * doOneEvent skips any record whose event code is 1, so that code is never run or passed on to
	 * gamecom.
	 */
	public final static byte Event_BlackScreen_LightScreen=1;//黑屏，后边接地图id,出生点(转换为百分比)
	public final static byte Event_BlackScreen_RollConent_MoveMap_LightScreen=12;
	public final static byte Event_BlackScreen_RollContent=5;//黑屏，内容卷，后边接内容
	public final static byte Event_RollContent_Width=13;//内容卷宽度，后边接宽度
	public final static byte Event_Listen_MoveMap=11;//监听，小地图移动
	public final static byte Event_Listen_BlackScreen=12;//监听，黑屏
	public final static byte Event_Listen_ContentVerticalRoll=13;//监听,卷帘上下卷起
	public final static byte Event_Listen_ContentHorizontalRoll=14;//监听，卷帘左右卷起
	public final static byte Event_Listen_AnimalIsOver=15;//监听，动画播放完毕
	public final static byte Event_Open_Choose_Dialog=16;//对话，打开选择框前需要先关闭消息栏，后边接选择事件号，字符串数量，多个字符串
	public final static byte Event_FlashMap_BackToFisrtMap=17;//跳转地图，回到初始地图，用于新手任务
	public final static byte Event_NearNpc_MissionOver=18;//任务，指定距离内的npc
	public final static byte Event_SummonMonster=19;//战斗,召唤怪物，后边接怪物id，怪物数量
	
	public final static byte Event_MonsterRevive=20;//战斗,怪物复活 参数为怪物id集合
	public final static byte Event_Screen_Move_To_NPC=21;//屏移动到指定id的npc
	public final static byte Event_Screen_Move_To_NPC_And_Move=22;//屏移动到对话的npc
	public final static byte Event_ChangeGroup=23;//隐藏和关闭一组界面,id序列
	public final static byte Event_Drop=24;//掉落
	public final static byte Event_SummonThoseMonster=25;//战斗,召唤一组怪物，首参是地图id,后边是怪物id，怪物数量...以此类推
	public final static byte Event_PlayAnimalsOnNPC=27;//在NPC上播放动画:动画id,npc id...
	public final static byte Event_NPC_Disappear=28;//NPC隐藏:dbId...
	public final static byte Event_NPC_Visible=29;//NPC显示:dbId...
	public final static byte Event_AutoSave=30;
	public final static byte Event_HintSave=31;
	public final static byte Event_MonsterAllDead=34;
	
	public final static byte Event_BlackScreen=56;//黑屏
	public static final byte Event_LightScreen=57;//亮屏
	
	public final static byte Event_GetGoodsHint=35;
	public final static byte Event_OpenMap=36;
	public final static byte Event_ResetSkill=37;
	public final static byte Event_KeyTeacher=38;//按键教学，长度为5时，5位键值的组合方式，int，键值为大于0时取绝对值且执行按键消失，为小于0取绝对值且执行按键出现
	public final static byte Event_SetMapCamera=39;
	public final static byte Event_SetPosition=40;//移动该对象到目标点：目标地图id,x,y
	public final static byte Event_SetPositionNearNPC=41;//移动该对象到目标npc附近：目标地图id,Npc的id,area:距离半径
	public final static byte Event_ChangeNPCDir=42;//改变NPCdir:id,h,v,time
	public final static byte Event_AddAnimalOnPerson=43;//为自用添加动画组，数量3的整数倍，动画id,x轴偏移，y轴偏移[,动画id,x轴偏移，y轴偏移]
	public final static byte Event_WaitForAnimationEnd=44;//等待动画结束播放
	public final static byte Event_AddNPCToThisMap=45;//向本地图添加NPC,大角色初始动作数字,合角色id(-1为默认)[ [,坐标x,坐标y],intdata,...]
	public final static byte Event_SetPersonAction=46;//设置自用动作：默认，起点，终点
	public final static byte Event_ScreenMoveAndLockNPC=47;//屏移动,左下角锁，锁定A，B,destX,destY
	public final static byte Event_Unchain=49;//脱离绑定;byte[dbid,dbid...]
	public final static byte Event_PlayAnimalAndMove=50;//播放动画并移动
	public final static byte Event_AddMonsterToMap=51;//场景添加怪物，少样的怪物数比战斗要多时会随机添加几个,dbId,h,v,
	public final static byte Event_AddBuffToSB=52;//给人添加Buff,dbid,k,v,time{{k,v,time},{k,v,time}}
	public final static byte Event_removeAllBuff=53;//去掉所有Buff,dbid
	public final static byte Event_MoveScreenFast=54;//移动镜头:x,y
	public final static byte Event_AddUI=55;//INT:小游戏id
	public final static byte Event_CloseUI=58;//关闭界面
	public final static byte Event_PlayAnimalOnMap=59;//地图上播放动画id,x,y,[动画id,x,Y[...]]
	public final static byte Event_NotPaintShadow=60;//不画阴影
	public final static byte Event_PaintShadow=61;//画阴影
	public final static byte Event_BlackScreenForaTime=64;//黑屏n毫秒
	public final static byte Event_EarthQuick=65;//n,m,震动n次震动幅度为m
	public final static byte Event_InVedio=66;//播放视频
	public final static byte Event_setMapStartXy=67;//设置地图起点:{ox,oy}
	public final static byte Event_OpenStarrySky=68;//打开星空
	public final static byte Event_SetAllMonLocker=69;//设置所有怪的对象锁定状态，true||false
	public final static byte Event_SetMansterTo=70;//设置某种怪的家园
	public final static byte Event_AddWhiteUI=71;//加载中的白页:dbId
	public final static byte Event_ChangeMusic=72;//改变音乐:musicId
	public final static byte Event_DelMapPlayerById=73;//去掉地图上的动画:dbIds
	public final static byte Event_AddListenMonsForDead=74;//向地图添加死亡事件:monsterIds
	public final static byte Event_AddTalkBlackScreen=75;//向地图增加讲话黑边字条
	public final static byte Event_SetTransVisible=76;//设置传送点可见性
	public final static byte Event_ChangeAttribute=77;//改变属性
	public final static short Event_AddChapters=78;//添加章节
	public final static short Event_AddHint=79;//添加提示
	public final static short Event_AddCoin=80;//加堆栈Coin
	public final static short Event_DelAnimal_OnMap=81;//地图上去掉AnimalId
	public final static short Event_ChangeWaitTimes=82;//快进控制
	public final static short Event_WaitTimeToDoEvent=83;//等待时间做事件
	public final static short Event_PlayAnimals_oneTime=84;//播放动画
	public final static short Event_PlaySoundEffect=85;//播放音效
	public final static byte Event_DelAnimalOnScreen=63;//去掉动画
	
	
	/**=========================事件监听================================================*/
	public final static byte Event_Listen_WaitTime=29;//时间(帧)延后
	public final static byte Event_Listen_LockNPC=30;//所定NPC,数量，ID
	public final static byte Event_Listen_LargeMapMove=20;//大地图移动，增加和减少:INT
	public final static byte Event_Listen_LightScreen=21;//屏幕亮变:INT
	
	public final static byte Event_Listen_OpenStarrySky=31;//打开星空 :允许，结束 allow||true
	public final static byte Event_Listen_WhiteScreen=32;//白屏：允许继续，否则不允许
	public final static byte Event_Listen_MonsterDead=33;//怪物死了,怪物Id
	public final static byte Event_Listen_UIEmpty=34;//批处理是否空:型号
	public final static short Event_Listen_WaitTimeToDo=35;//等待帧数,到时执行后续事件
	public final static byte Event_Listen_GetGoodsHint=27;
	public final static byte Event_Listen_GameOver=28;

	public final static byte Event_Listen_ChangeMapCamera=24;//更改对象附近的地图镜头:id,x,y
	public final static byte Event_Listen_ChangeMeToNPC=23;//镜头更改为目标NPCID
	public final static byte Event_Listen_NPCToVisibleFalse=25;//npc透明false:id,time
	public final static byte Event_Listen_NPCToVisibleTrue=26;//npc透明true:id,time
	
	/**================================新手引导===============================================*/
	public final static short Event_Listen_Move_Screen_To_Area=5000;//监听，屏移动到指定点:x,y,到达后等待帧数
	public final static short Event_Listen_Move_Screen_Fast_To_Area=5002;//监听，屏极速移动到指定点
	public final static short Event_Listen_Move_To_Area=4500;//监听玩家移动到目标点,dbid,area,dbid,area
	/**
	 * Shares 4500 with Event_Listen_Move_To_Area. doMonitoredEvent treats slot-1 value 4500 only
	 * as groups of id, x, y.
	 */
	public final static short Event_NPC_Move_This_To=4500;//玩家可操作角色移动到指定点,dbid,x,y,...,参数为多组
	public final static short Event_NPC_Move_NPC_To=4501;//监听NPC移动到另一个NPC上,起始dbid,目标dbid,起始dbid,目标dbid,...
	public final static short Event_NPC_Move_NPC_To_Correct=4502;//监听NPC移动到另一个NPC上,起始dbid,目标dbid,x,y,起始dbid,目标dbid,...多组参数
	public final static short Event_Listen_GotoNext=5001;//当条件满足时检查是否移动好了跳过等待时间
	/**
	 * Same value as Event_Listen_ButtonControl_START. This is the listen code that autoKey and
	 * doKeys write.
	 */
	public final static short Event_NPC_ButtonControl_START=4000;//按住指定按钮一段时间,dbid,key,num,   开始符
	public final static short Event_NPC_ButtonControl_LEFT=4001;//按住指定按钮一段时间,dbid，key,num，
	public final static short Event_NPC_ButtonControl_OVER=4499;//按住指定按钮一段时间,dbid，key,num，结束符
	public final static short Event_Listen_ButtonControl_START=4000;
	public final static short Event_Listen_ButtonControl_OVER=4499;


	/**================================事件检索============================================*/
	public static void scanEvent(){
		// Nothing runs while the queue is empty or a dialogue is still in Game.talks, so each
		// string step waits for the previous talk to close.
		if(Game.autoDo!=null&&Game.autoDo.size()!=0&&(Game.talks==null||Game.talks.size()<=0)){
			Object obj=Game.autoDo.elementAt(0);
			if(obj!=null){
				if(obj instanceof String){
					//对话
					if(Game.talks==null){
						Game.talks=new Vector();
					}
					// Uses the Dialogue_two class if getThisClass can supply it, and falls back to
					// a plain Dialogue otherwise.
					Object objs=GameControlCom.getThisClass("com.privozo.ui.text.Dialogue_two");
					if(objs!=null){
						Dialogue_Other dig=(Dialogue_Other)objs;
						dig.initTalk((String)obj);
						Game.talks.addElement(dig);
					}else{
						Dialogue dig=new Dialogue((String)obj);
						Game.talks.addElement(dig);
					}
					Game.autoDo.removeElementAt(0);
				}else if(obj instanceof short[]){
					short[] temp=(short[])obj;
					// Only Over records are removed here. A NoCompelet record is removed inside
					// doUnfinished, and a listen record is removed by doMonitoredEvent once its
					// condition is met.
					if(temp[0]==Event_State_NoCompelet){
						//继续执行任务
						doUnfinished(temp);
					}else if(temp[0]==Event_State_Listen){
						//监听
						doMonitoredEvent(temp);
					}else if(temp[0]==Event_State_Over){
						//完成
						doFinish(temp[1]);
						Game.autoDo.removeElementAt(0);
					}
				}else if(obj instanceof Object[]){
					//请求自动做事件
				}
			}
		}
	}
	/**=======================键盘事件控制====================================*/
	public static void autoKey(Figure fig,int key,int times){
		// Builds [Listen, 4000, 3, dbId, key, times]. The 3 is the group length (dbId, key,
		// count), which doMonitoredEvent uses to step to the next group.
		short[] temp=new short[6];
		temp[0]=Event_State_Listen;
		temp[1]=Event_NPC_ButtonControl_START;
		temp[2]=3;
		temp[3]=Pub.getShortData(fig.data_short,Figure.short_dbId);
		temp[4]=(short)key;
		temp[5]=(short)times;
		Game.autoDo.addElement(temp);
	}
	/**=======================接续执行事件====================================*/
	private static void doUnfinished(short[] temp){
		// The head must go before dispatch, because doOneEvent and doKeys insert new records at
		// index 0; removing afterwards would delete the new record instead.
		Game.autoDo.removeElementAt(0);
		if(temp[1]==Event_Type_DoEvent){
			doOneEvent(temp);
		}else if(temp[1]==Event_Type_Key){
			doKeys(temp);
		}
	}
	/**=======================执行key事件====================================*/
	private static void doKeys(short[] temp){
		// This is the same record with slot 0 switched to Listen and slot 1 to the button listen
		// code, so doMonitoredEvent handles it from the next scan on.
		short[] tp=new short[temp.length];
		tp[0]=Event_State_Listen;
		tp[1]=Event_NPC_ButtonControl_START;
		// The payload is copied unchanged, so from slot 2 onward it must already follow the
		// [length, dbId, key, count...] group layout.
		System.arraycopy(temp,2,tp,2,tp.length-2);
		Game.autoDo.insertElementAt(tp,0);
	}
	/**=======================执行监听事件====================================*/
	private static void doMonitoredEvent(short[] temp){
		if(temp[1]==Event_Listen_MoveMap||temp[1]==Event_Listen_BlackScreen||temp[1]==Event_Listen_ContentVerticalRoll||
				temp[1]==Event_Listen_ContentHorizontalRoll||temp[1]==Event_Listen_AnimalIsOver){
			//地图移动监听、黑屏监听、卷帘监听
		}else if(temp[1]==Event_Listen_Move_Screen_To_Area){
			//屏移动到指定点
			int x=MapEngine.getAllOx(),y=MapEngine.getAllOy();
			// The camera moves at most 20 per call on each axis. For example, with the origin at
			// 100 and the target at 50, the origin goes 100, 80, 60, and the last gap of 10 is
			// then closed in one step.
			if(Math.abs(x-temp[2])>=20){//每帧移动20
				if(x-temp[2]>0){
					Game.map.setMoveScene(-20,0,true);
				}else{
					Game.map.setMoveScene(20,0,true);
				}
			}else{
				// The exact step is measured from MapEngine.ox, not from getAllOx.
				Game.map.setMoveScene(temp[2]-MapEngine.ox,-10000,false);
			}
			if(Math.abs(y-temp[3])>=20){
				if(y-temp[3]>0){
					Game.map.setMoveScene(0,-20,true);
				}else{
					Game.map.setMoveScene(0,20,true);
				}
			}else{
				Game.map.setMoveScene(-10000,temp[3]-MapEngine.oy,false);
			}
			// On arrival, an optional slot 4 holds wait frames that count down before removal.
			// Records of length 4, or with 0 in slot 4, are removed on the first call at the
			// target.
			if(x==temp[2]&&y==temp[3]){
				if(temp.length>4&&temp[4]>0){
					temp[4]--;
				}else{
					Game.autoDo.removeElementAt(0);
				}
			}
		}else if(temp[1]==Event_NPC_ButtonControl_START){//自动控制按键
			// Each group is [length, dbId, key1, count1, key2, count2...], where length counts
			// every slot after itself. Each call presses the current key once for every figure
			// found.
			for(int i=2;i<temp.length;i++){
				int length=temp[i];
				// t is the index just past this group. For autoKey's record, i=2 and length=3, so
				// t=6, which is the array's length.
				int t=i+1+length;
				Figure fig=Game.getThisMapFigureForDBId(temp[i+1]);
				if(fig!=null){
					fig.keyPressed(KeyCode.getAutoKey(temp[i+2]));
					Pub.setBooleanData(fig.data_byte,Figure.byte_autoKeyMode,true);
					temp[i+3]--;
					if(temp[i+3]==0){
						// With length 3 only one key/count pair is left, so the whole group is
						// dropped and the figure is made to stand with auto mode turned off.
						// Otherwise only the finished pair is removed and the next key starts on
						// the following call.
						if(length==3){
							temp=Pub.delShortger(temp,i,4);
							t=t-4;
							fig.setStand((byte)0);
							Pub.setBooleanData(fig.data_byte,Figure.byte_autoKeyMode,false);
						}else{
							temp=Pub.delShortger(temp,i+2,2);
							temp[i]=(short)(temp[i]-2);
							t=t-2;
						}
					}
				}else{
					// A dbId with no figure on this map drops its whole group, which is length+1
					// slots.
					temp=Pub.delShortger(temp,i,length+1);
					t=t-length-1;
				}
				// The loop's i++ then lands exactly on the next group's length slot.
				i=t-1;
			}
			// Only slots 0 and 1 being left means every group has finished. Otherwise the array is
			// written back, because delShortger's result was assigned to temp and may not be the
			// array in the queue.
			if(temp.length==2){
				Game.autoDo.removeElementAt(0);
			}else{
				Game.autoDo.setElementAt(temp,0);
			}
		}else if(temp[1]==Event_NPC_Move_NPC_To){
			for(int i=2;i<temp.length;i++){
				Figure fig=Game.getThisMapFigure(temp[i]);
				if(fig!=null){
					Figure figs=Game.getThisMapFigure(temp[i+1]);
					if(figs!=null){
						// A pair of mover id and target id is dropped once goHere returns true, or
						// when either figure is missing.
						if(Calculate.goHere(fig,figs,(short)0)){
							temp=Pub.delShortger(temp,i,2);
							i=i-2;
						}
					}else{
						temp=Pub.delShortger(temp,i,2);
						i=i-2;
					}
				}else{
					temp=Pub.delShortger(temp,i,2);
					i=i-2;
				}
				// After a drop, i-=2, then +1, then the loop's ++ leaves i on the same index,
				// which now holds the next pair. Without a drop, i moves on by 2.
				i=i+1;
			}
			if(temp.length==2){
				Game.autoDo.removeElementAt(0);
			}else{
				Game.autoDo.setElementAt(temp,0);
			}
		}else if(temp[1]==Event_NPC_Move_NPC_To_Correct){
			// Groups are [mover, target, dx, dy]. The destination is the target's getAx/getAy plus
			// the offset.
			for(int i=2;i<temp.length-2;i++){
				System.out.println("i = "+i);
				Figure fig=Game.getThisMapFigure(temp[i]);
				if(fig!=null){
					Figure figs=Game.getThisMapFigure(temp[i+1]);
					if(figs!=null){
						if(Calculate.goHere(fig,figs.getAx()+temp[i+2],figs.getAy()+temp[i+3])){
							temp=Pub.delShortger(temp,i,4);
							i=i-4;
						}
					}else{
						temp=Pub.delShortger(temp,i,4);
						i=i-4;
					}
				}else{
					temp=Pub.delShortger(temp,i,4);
					i=i-4;
				}
				// Same stepping as above, with group size 4: a drop keeps i in place, and
				// otherwise i moves on by 4.
				i=i+3;
			}
			if(temp.length==2){
				Game.autoDo.removeElementAt(0);
			}else{
				Game.autoDo.setElementAt(temp,0);
			}
		}else if(temp[1]==Event_NPC_Move_This_To){
			for(int i=2;i<temp.length;i++){
				Figure fig=Game.getThisMapFigure(temp[i]);
				if(fig!=null){
					// Auto mode stays on while the figure walks and is cleared only when goHere
					// reports arrival. A missing figure's group is dropped without touching the
					// flag.
					Pub.setBooleanData(fig.data_byte,Figure.byte_autoKeyMode,true);
					if(Calculate.goHere(fig,temp[i+1],temp[i+2])){
						temp=Pub.delShortger(temp,i,3);
						Pub.setBooleanData(fig.data_byte,Figure.byte_autoKeyMode,false);
						i=i-3;
					}
				}else{
					temp=Pub.delShortger(temp,i,3);
					i=i-3;
				}
				i=i+2;
			}
			if(temp.length==2){
				Game.autoDo.removeElementAt(0);
			}else{
				Game.autoDo.setElementAt(temp,0);
			}
		}else if(temp[1]==Event_Listen_WaitTime){
			// A count of n keeps the record for n+1 calls. For example, 2 goes to 1, then 0, and
			// the third call removes it.
			if(temp[2]>0){
				temp[2]--;
			}else{
				Game.autoDo.removeElementAt(0);
			}
		}else if(temp[1]==Event_Listen_WaitTimeToDo){
			// [Listen, 35, frames, code, args...]. When the count reaches 0, [NoCompelet, DoEvent,
			// code, args...] is appended at the tail, and the next scan sees 0 and removes this
			// record. A count that starts at 0 is removed without running anything. pos is one
			// shorter than temp, as the frame count is dropped.
			if(temp[2]>0){
				temp[2]--;
				if(temp[2]==0&&temp.length>3){
					short[] pos=new short[temp.length-1];
					pos[0]=Event_State_NoCompelet;
					pos[1]=Event_Type_DoEvent;
					for(int i=3;i<temp.length;i++){
						pos[i-1]=temp[i];
					}
					Game.autoDo.addElement(pos);
				}
			}else{
				Game.autoDo.removeElementAt(0);
			}
		}
	}
	/**========================执行单事件==================================*/
	private static void doOneEvent(short[] event){
		System.out.println("执行事件："+event[2]);
		if(event!=null&&event[2]!=Event_BlackScreen_LightScreen){
			if(event[2]==Event_GetMission){
				//玩家领取任务
				Task task=Task.initTask(event[3],false);
				String name=Task.getTaskName(task)+" 接受成功";
				Frame.setYellowTextOnScreen(name);
				Manage.myTask.addElement(task);
			}else if(event[2]==Event_MissionOver){
				//任务完成
				Task task=null;
				// Looks for an existing task with this id and takes the first match.
				for(int i=0;i<Manage.myTask.size();i++){
					Task t=(Task)(Manage.myTask.elementAt(i));
					if(Pub.getShortData(t.data_short,Task.short_id)==event[3]){
						task=t;
						break;
					}
				}
				// A task that was never accepted is created with the flag true, marked complete
				// and added to the list, so either way it ends up complete in myTask.
				if(task==null){
					task=Task.initTask(event[3],true);
					String name=Task.getTaskName(task)+" 任务完成";
					Frame.setYellowTextOnScreen(name);
					Pub.setByteData(task.data_byte,Task.byte_complete,Task.Task_Complete);
					Manage.myTask.addElement(task);
				}else{
					Pub.setByteData(task.data_byte,Task.byte_complete,Task.Task_Complete);
					//完成任务
					String name=Task.getTaskName(task)+" 任务完成";
					Frame.setYellowTextOnScreen(name);
				}
			}else if(event[2]==Event_Type_DoEvent){
			}else if(event[2]==Event_Type_Key){
			}else if(event[2]==Event_OpenDialog){
				//打开对话
			}else if(event[2]==Event_OpenMap_Move_To_Map){
			}else if(event[2]==Event_PlayAnimals){
				//播放动画
				int max=(event.length-3)/3;//每组为动画id，x，y
				for(int i=0;i<max;i++){
					// Passes -1 as the fourth argument, where Event_PlayAnimals_oneTime passes 1.
					Game.initOnScreenAnimal(Pub.getAbs(event[i*3+3]),event[i*3+4],event[i*3+5],(short)-1,(byte)0,Windows.getWindow().frame);
				}
			}else if(event[2]==Event_Screen_Move_To_Area){
				//屏移动到指定点
				int endx=event[3]+Windows.width/2;
				int endy=event[4]+Windows.height/2;
				if(endx>Game.map.width){endx=Game.map.width;}
				if(endy>Game.map.height){endy=Game.map.height;}
				endx=endx-Windows.width;
				endy=endy-Windows.height;
				if(endx<0){endx=0;}
				if(endy<0){endy=0;}
				short[] pos=null;
				// event[5], if present, becomes the wait frames after arrival. Without it slot 4
				// stays 0, so the record is removed on arrival.
				if(event.length>5){//带到达后的等待帧数
					pos=new short[5];
					pos[0]=Event_State_Listen;
					pos[1]=Event_Listen_Move_Screen_To_Area;
					pos[2]=(short)endx;
					pos[3]=(short)endy;
					pos[4]=event[5];
				}else{
					pos=new short[5];
					pos[0]=Event_State_Listen;
					pos[1]=Event_Listen_Move_Screen_To_Area;
					pos[2]=(short)endx;
					pos[3]=(short)endy;
				}
				// Inserted at the head, so the camera move blocks the rest of the queue until it
				// is done.
				Game.autoDo.insertElementAt(pos,0);
			}else if(event[2]==Event_Screen_Move_To_Me){
			}else if(event[2]==Event_Move_To_Map){
			}else if(event[2]==Event_BlackScreen_RollConent_MoveMap_LightScreen){
			}else if(event[2]==Event_RollContent_Width){
			}else if(event[2]==Event_MonsterRevive){
				//怪物复活
				int max=event.length-3;
				for(int i=0;i<max;i++){
					Figure fig=Game.getThisMapFigureForDBId(event[i+3]);
					if(fig!=null){
						fig.revive();
						fig.setStand((byte)0);
					}
				}
			}else if(event[2]==Event_Screen_Move_To_NPC){
				int index=3;
				// Looked up with getThisMapDataFigure and centred on getCrossX/getCrossY, using
				// the same clamping as Event_Screen_Move_To_Area.
				Figure fig=Game.getThisMapDataFigure(event[index]);
				if(fig==null){
					System.out.println("没有找到指定ID的NPC");
				}else{
					int endx=fig.getCrossX()+Windows.width/2;
					int endy=fig.getCrossY()+Windows.height/2;
					if(endx>Game.map.width){endx=Game.map.width;}
					if(endy>Game.map.height){endy=Game.map.height;}
					endx=endx-Windows.width;
					endy=endy-Windows.height;
					if(endx<0){endx=0;}
					if(endy<0){endy=0;}
					short[] pos=null;
					// This record has four slots and no wait slot, so it is removed as soon as the
					// camera reaches the target.
					pos=new short[4];
					pos[0]=Event_State_Listen;
					pos[1]=Event_Listen_Move_Screen_To_Area;
					pos[2]=(short)endx;
					pos[3]=(short)endy;
					Game.autoDo.insertElementAt(pos,0);
				}
			}else if(event[2]==Event_ChangeGroup){
			}else if(event[2]==Event_Drop){
			}else if(event[2]==Event_SummonThoseMonster){
			}else if(event[2]==Event_PlayAnimalsOnNPC){
				// event[3] is the animation id, and every slot from 4 on is an NPC id that
				// receives it.
				int max=event.length-4;
				for(int i=0;i<max;i++){
					Figure fig=Game.getThisMapDataFigure(event[i+4]);
					if(fig!=null){
						fig.addOneAnimation(event[3],null);
					}
				}
			}else if(event[2]==Event_NPC_Disappear){
				int max=event.length-3;//id
				for(int i=0;i<max;i++){
					Figure fig=Game.getThisMapFigureForDBId(event[i+3]);
					if(fig!=null){
						Pub.setBooleanData(fig.data_byte, Figure.byte_visible, false);
					}
				}
			}else if(event[2]==Event_NPC_Visible){
				int max=event.length-3;//id
				for(int i=0;i<max;i++){
					Figure fig=Game.getThisMapFigureForDBId(event[i+3]);
					if(fig!=null){
						Pub.setBooleanData(fig.data_byte, Figure.byte_visible, true);
					}
				}
			}else if(event[2]==Event_MonsterAllDead||event[2]==Event_AddMonsterToMap){
			}else if(event[2]==Event_PlayAnimalOnMap){
				// Builds each Player with this class's initOnScreenAnimal, facing 0, and adds it
				// to the map's animal list rather than to the on-screen list.
				int max=(event.length-3)/3;
				for(int i=0;i<max;i++){
					Game.map.animal.addElement(initOnScreenAnimal(event[i*3+3],event[i*3+4],event[i*3+5],(byte)0,Windows.getWindow().frame));
				}
			}else if(event[2]==Event_DelAnimal_OnMap){
				int max=event.length-3;
				for(int i=0;i<max;i++){
					int animalId=event[i+3];
					// Removes every Player with a matching id. m-- makes up for the left shift
					// after each removal so the next element is not skipped.
					for(int m=0;m<Game.map.animal.size();m++){
						Player spx=(Player)Game.map.animal.elementAt(m);
						if(Pub.getShortData(spx.data_short,Player.short_id)==animalId){
							Game.map.animal.removeElementAt(m);
							m--;
						}
					}
				}
			}else if(event[2]==Event_MoveScreenFast){
				//移动镜头
				Game.map.setCameraXY(event[3],event[4]);
			}else if(event[2]==Event_ChangeWaitTimes){
				//控制EVENT.
				Windows.waitTimes=event[3];
			}else if(event[2]==Event_DelAnimalOnScreen){
				int max=event.length-3;
				for(int i=0;i<max;i++){
					int animalId=event[i+3];
					for(int m=0;m<Game.onScreenAnim.size();m++){
						Player spx=(Player)Game.onScreenAnim.elementAt(m);
						if(Pub.getShortData(spx.data_short,Player.short_id)==animalId){
							Game.onScreenAnim.removeElementAt(m);
							m--;
						}
					}
				}
			}else if(event[2]==Event_WaitTimeToDoEvent){
				//加入等待事件
				short[] pos=new short[event.length+2-3];
				pos[0]=Event_State_Listen;
				pos[1]=Event_Listen_WaitTimeToDo;
				for(int i=3;i<event.length;i++){
					pos[i-1]=event[i];
				}
				// At the head the countdown holds back the whole queue, while the delayed event is
				// appended at the tail and runs after whatever is queued by then.
				Game.autoDo.insertElementAt(pos,0);
			}else if(event[2]==Event_PlayAnimals_oneTime){
				//播放动画
				int max=(event.length-3)/3;//每组为动画id，x，y
				for(int i=0;i<max;i++){
					Game.initOnScreenAnimal(Pub.getAbs(event[i*3+3]),event[i*3+4],event[i*3+5],(short)1,(byte)0,Windows.getWindow().frame);
				}
			}else if(event[2]==Event_PlaySoundEffect){
				Frame.playSound(event[3]);
			}else{
				// Only codes that match no branch above reach gamecom. Codes whose branches are
				// empty are taken here and do nothing.
				if(Game.gamecom!=null){
					Game.gamecom.doOneGameEvent(event);
				}
			}
		}
	}
	//================================播放动画事件=================================================
	public static Player initOnScreenAnimal(int id,int x,int y,byte dir,Frame frame){
		// Row id of comm table 0 decides the sprite type, and the same id selects the sprite data.
		CommData cmd=Manage.getCommDataForOneExcel(0);
		short[] temp=cmd.data_shorts[id];
        Player spx;//首值为-1时用SpriteX,否则用MPlayer
        if(temp[0]==-1){
       		spx=new SpriteX((SpriteData)Manage.getSpriteData(id));
        }else{
        	spx=new MPlayer((MSpriteData)Manage.getSpriteData(id));
        }
        Pub.setShortData(spx.data_short,Player.short_id,(short)id);
        Pub.setByteData(spx.data_byte,Player.byte_visible,(byte)1);
        spx.init(frame,(short)-1);
        // For example, with a screen width of 240, x = −2030 becomes 240 − 30 = 210.
        if(x<-2000){//小于-2000时从屏幕右边缘算起
        	x=Windows.width+(x+2000);
        }
        // The two checks cannot both apply, since −1000 is not below −2000. With width 240 and a
        // 40-wide sprite, x becomes 120 − 20 = 100.
        if(x==(short)-1000){//位于屏幕最中央
        	x=Windows.width/2-spx.getWidth()/2;
        }
        if(y==(short)-1000){//位于屏幕最中央
        	y=Windows.height/2-spx.getHeight()/2;
        }
        // Coordinates are stored as shorts, so values outside the short range wrap.
        Pub.setShortData(spx.data_short,Player.short_x,(short)x);
        Pub.setShortData(spx.data_short,Player.short_y,(short)y);
        Pub.setByteData(spx.data_byte,Player.byte_curDir,dir);
		return spx;
	}
	
	/**=====================================================检查新事件开启=========================================================*/
	public static boolean addEvents(int eventId){
		// Story ids are 1-based: id n is story element n−1.
		Vector eventDatas=(Vector)Manage.storys.elementAt(eventId-1);//故事
		// An event already in progress (myEvents[0]) or already finished (myEvents[1]) is not
		// queued again.
		for(int i=0;i<Manage.myEvents[0].length;i++){
			if(eventId==Manage.myEvents[0][i]){
				return false;
			}
		}
		for(int i=0;i<Manage.myEvents[1].length;i++){
			if(eventId==Manage.myEvents[1][i]){
				return false;
			}
		}
		boolean isCan=false;
		short[] tmp=(short[])eventDatas.elementAt(0);
		// Slot 1 of the header is a prerequisite id that must be in the finished list. −1 means no
		// prerequisite, and any other negative value blocks the event.
		if(tmp[1]>=0){
			for(int i=0;i<Manage.myEvents[1].length;i++){
				if(tmp[1]==Manage.myEvents[1][i]){
					isCan=true;
					break;
				}
			}
		}else if(tmp[1]==-1){
			isCan=true;
		}
		if(isCan){
			if(Game.autoDo==null){
				Game.autoDo=new Vector();
			}
			for(int m=1;m<eventDatas.size();m++){
				Object o=eventDatas.elementAt(m);
				if(o instanceof short[]){
					// Listen branches change records in place (counters are decremented), so
					// short[] steps are cloned to keep the stored story unchanged for later runs.
					o=((short[])o).clone();
				}
				Game.autoDo.addElement(o);
			}
			// This closing marker makes scanEvent call doFinish once every earlier step has left
			// the queue.
			Game.autoDo.addElement(new short[]{Event_State_Over,(short)eventId});
			// Marks the event as in progress, which blocks repeats until doFinish runs.
			Manage.myEvents[0]=Pub.addShortger(Manage.myEvents[0],(short)eventId);
			return true;
		}
		return false;
	}
	/**=============================================判断事件是否完成,判断记录================================================*/
	private static void doFinish(short id){
		Vector eventDatas=(Vector)Manage.storys.elementAt(id-1);//故事
		short[] tmp=(short[])eventDatas.elementAt(0);
		// Events with no prerequisite (−1) are never added to the finished list, so after doFinish
		// they can pass addEvents again.
		if(tmp[1]!=-1){
			Manage.myEvents[1]=Pub.addShortger(Manage.myEvents[1],id);
		}
		// Removes only the first matching entry from the in-progress list.
		for(int i=0;i<Manage.myEvents[0].length;i++){
			if(id==Manage.myEvents[0][i]){
				Manage.myEvents[0]=Pub.delShortger(Manage.myEvents[0],(short)i);
				break;
			}
		}
	}
}
