/*
 * Builds and runs a panel driven by data. uiData supplies bounds, padding, soft-key commands and
 * background drawing rows, and show holds the child widgets. init needs uiData and show set first:
 * it lays the widgets out in list order, each placed absolutely or after the previous one, and
 * starts a ten-frame slide-in. paint draws the background, then the widgets shifted by the scroll
 * offset deviate_y, then an optional overlay. Key and pointer input does nothing during the
 * slide-in; afterwards it moves focus among shown, focusable widgets, scrolling a partly hidden
 * widget into view in 10-pixel steps before it takes focus.
 */
package com.privozo.ui.myswing;

import com.privozo.data.CommData;
import com.privozo.data.Manage;
import com.privozo.game.Windows;
import com.privozo.script.KGState;
import com.privozo.ui.Component;
import com.privozo.ui.widget.ImageShow;
import com.privozo.ui.widget.InputShow;
import com.privozo.ui.widget.LabelShow;
import com.privozo.ui.widget.ListShow;
import com.privozo.ui.widget.TextShow;
import com.privozo.ui.widget.Widget;
import com.privozo.util.KeyCode;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

import java.util.Vector;

public class CommonUI extends Component {
	/**
	 * Slots of uiData read by init and paint; CUI_start_x to CUI_height go through
	 * Pub.getSpecialNums against the window size, and CUI_pwidth and CUI_pheight are inner padding
	 * applied on both sides.
	 */
	public static final byte CUI_bgDrawId=0;
	
	public static final byte CUI_start_x=1;
	public static final byte CUI_start_y=2;
	public static final byte CUI_width=3;
	public static final byte CUI_height=4;
	
	public static final byte CUI_pwidth=5;
	public static final byte CUI_pheight=6;
	public static final byte CUI_OpenAnimal=7;
	public static final byte CUI_CloseAnimal=8;
	public static final byte CUI_leftCommnad=9;
	public static final byte CUI_rightCommmand=10;
	public static final byte CUI_leftCommandShow=11;
	public static final byte CUI_rightCommandShow=12;
	/**
	 * Slot holding the count of inline background rows when uiData[CUI_bgDrawId] is -1; the rows
	 * follow from the next slot on.
	 */
	public static final byte CUI_drawBgDataLength=15;
	public static final byte CUI_OnTopShow=14;
	
	/**
	 * Vertical scroll offset, copied into each widget's py on every paint and changed by
	 * setShowCompleteWidget.
	 */
	public int deviate_x;
	public int deviate_y;

	
	/**
	 * Values of showData[Widget.w_type] that getInitWidget maps to widget classes.
	 */
	public static final byte Com_Label=0;
	public static final byte Com_TextShow=1;
	public static final byte Com_InputShow=2;
	public static final byte Com_ListItem=3;
	public static final byte Com_Image=4;
	
	/**
	 * Height and width of the widget last placed by initWidget; the next relatively placed widget
	 * steps past them.
	 */
	public short start_height;
	public short start_width;
	
	public Vector show=null;
	public short curFoucs=0;
	

	/**
	 * -1000 marks that no relatively placed widget has been laid out yet, so the cursor still
	 * starts at the padded top-left corner.
	 */
	public short start_x=-1000;
	public short start_y=-1000;
	public short [][]drawBg=null;
	/**
	 * Frames left in the opening slide; while positive, paint draws only the background and the
	 * key and pointer handlers do nothing.
	 */
	public short times=0;
	
	public short uiData[]=null;
	
	public byte[] other = null;
	
	public CommonUI(){

	}
	public void init()
	{
		if(this.uiData!=null){
			short bgId=uiData[CommonUI.CUI_bgDrawId];
			super.setBounds(Pub.getSpecialNums(uiData[CommonUI.CUI_start_x],Windows.width),
					Pub.getSpecialNums(uiData[CommonUI.CUI_start_y],Windows.height),
					Pub.getSpecialNums(uiData[CommonUI.CUI_width],Windows.width),
					Pub.getSpecialNums(uiData[CommonUI.CUI_height],Windows.height));
			this.leftCommand=uiData[CommonUI.CUI_leftCommnad];
			this.rightCommand=uiData[CommonUI.CUI_rightCommmand];
			this.cmdLeft=uiData[CommonUI.CUI_leftCommandShow];
			this.cmdRight=uiData[CommonUI.CUI_rightCommandShow];
			if(bgId==-1){
				// Inline layout is a row count, then each row as its length followed by its
				// values, e.g. uiData[15]=2, [16]=3, [17..19] row 0, [20]=1, [21] row 1.
				this.drawBg=new short[uiData[CommonUI.CUI_drawBgDataLength]][];
				int index=CommonUI.CUI_drawBgDataLength+1;
				for(int i=0;i<drawBg.length;i++)
				{
					this.drawBg[i]=new short[uiData[index]];
					index++;
					for(int m=0;m<drawBg[i].length;m++)
					{
						this.drawBg[i][m]=uiData[index];
						index++;
					}
				}
			}
			else{
				this.drawBg=Manage.getScriptData(bgId);
			}
			// Resetting the layout cursor lets init run again and lay the widgets out afresh from
			// the corner.
			this.start_x=-1000;
			this.start_y=-1000;
			this.start_width=0;
			this.start_height=0;
			if(this.show!=null)
			for(int i=0;i<show.size();i++)
			{
				// Order matters: a widget with a negative start coordinate is placed relative to
				// the one laid out just before it.
				initWidget((Widget)show.elementAt(i));
			}
			this.times=10;
		}
	}
	
	/**
	 * Decodes widget records, each a short count and that many shorts of showData, then a short
	 * count of CommData entries; each entry holds length-prefixed byte, short, int (4 bytes each)
	 * and string arrays, strings being UTF bytes with a short byte length. Each record builds a
	 * widget that replaces the previous one, so the result comes from the last record, or is null
	 * for an empty array.
	 */
	public Widget getInitWidget(byte[] temp)
	{
		Widget wid=null;
		short index=0;
		
		while(index<temp.length)
		{
			Widget wids=new Widget();
			short len=Pub.bytesToShort(temp, index);
			index+=2;
			wids.showData=new short[len];
			for(int i=0;i<len;i++)
			{
				wids.showData[i]=Pub.bytesToShort(temp, index);
				index+=2;
			}
			len=Pub.bytesToShort(temp, index);
			index+=2;
			wids.con=new CommData[len];
			for(int i=0;i<wids.con.length;i++)
			{
				CommData tm=new CommData();
				len=Pub.bytesToShort(temp, index);
				tm.dat_byte=new byte[Pub.bytesToShort(temp, index)];
				index+=2;
				System.arraycopy(temp, index, tm.dat_byte, 0, tm.dat_byte.length);
				index+=tm.dat_byte.length;
				tm.dat_short=new short[Pub.bytesToShort(temp, index)];
				index+=2;
				for(int m=0;m<tm.dat_short.length;m++)
				{
					tm.dat_short[m]=Pub.bytesToShort(temp, index);
					index+=2;
				}
				tm.dat_int=new int[Pub.bytesToShort(temp, index)];
				index+=2;
				for(int m=0;m<tm.dat_int.length;m++)
				{
					tm.dat_int[m]=Pub.bytesToInt(temp, index);
					index+=4;
				}
				tm.dat_string=new String[Pub.bytesToShort(temp, index)];
				index+=2;
				for(int m=0;m<tm.dat_string.length;m++)
				{
					int l=Pub.bytesToShort(temp, index);
					index+=2;
					tm.dat_string[m]=Pub.dencodeUTF(temp,index, l);
					index+=l;
				}
				wids.con[i]=tm;
			}
			wid=getInitWidget(wids.showData, wids.con);
		}
		return wid;
	}
	public Widget getInitWidget(short[] temp,CommData[] data)
	{
		Widget wid=null;
		// temp[Widget.w_type] must be one of the Com_* constants. Any other value leaves wid null and fails on
		// the next assignment.
		if(temp[Widget.w_type]==CommonUI.Com_Label)
		{
			wid=new LabelShow();
		}
		else if(temp[Widget.w_type]==CommonUI.Com_TextShow)
		{
			wid=new TextShow();
		}
		else if(temp[Widget.w_type]==CommonUI.Com_InputShow)
		{
			wid=new InputShow();
		}
		else if(temp[Widget.w_type]==CommonUI.Com_ListItem)
		{
			wid=new ListShow();
		}
		else if(temp[Widget.w_type]==CommonUI.Com_Image)
		{
			wid=new ImageShow();
		}
		wid.showData=temp;
		wid.con=data;
		return wid;
	}
	/**
	 * Returns the first widget whose showData[Widget.w_id] equals id, or null. show must not be null.
	 */
	public Widget getIdWidget(short id)
	{
		Widget wid=null;
		for(int i=0;i<show.size();i++)
		{
			wid=(Widget)show.elementAt(i);
			if(wid.showData[Widget.w_id]==id){
				return wid;
			}
		}
		return null;
	}
	
	/**
	  * 进行各个小的窗口初始化
	  */
	public void initWidget(Widget wid){
		// Sizes resolve against the inner area, the panel size less the padding on both sides.
		int w=Pub.getSpecialNums(wid.showData[Widget.w_width], this.width-this.uiData[CUI_pwidth]*2);
		int h=Pub.getSpecialNums(wid.showData[Widget.w_height], this.height-this.uiData[CUI_pheight]*2);
		
		// A negative start x places the widget |x| pixels past the right edge of the previous one.
		// E.g. left 10, padding 5: the first such widget with -4 sits at 15+4+0=19; if it is 40
		// wide, a next -4 widget lands at 19+4+40=63.
		if(wid.showData[Widget.w_start_x]<0)
		{
			if(start_x==-1000)
			{
				start_x=(short)(this.left+uiData[CUI_pwidth]);
			}
			start_x+=(short)(Pub.getAbs(wid.showData[Widget.w_start_x])+this.start_width);
		}
		else
		{
			// A non-negative value is an absolute offset inside the padded area and resets the
			// cursor, so later relative widgets continue from here.
			start_x=(short)(this.left+uiData[CUI_pwidth]+Pub.getSpecialNums(wid.showData[Widget.w_start_x], this.width-this.uiData[CUI_pwidth]*2));
		}
		// The same rule holds vertically, stepping past the previous widget's height.
		if(wid.showData[Widget.w_start_y]<0)
		{
			if(start_y==-1000)
			{
				start_y=(short)(this.top+uiData[CUI_pheight]);
			}
			start_y+=Pub.getAbs(wid.showData[Widget.w_start_y])+this.start_height;
		}
		else
		{
			start_y=(short)(this.top+uiData[CUI_pheight]+Pub.getSpecialNums(wid.showData[Widget.w_start_y], this.height-this.uiData[CUI_pheight]*2));
		}
		// Recorded after positioning so they apply to the next widget, not this one.
		this.start_height=(short)h;
		this.start_width=(short)w;
		wid.comp=this;
		wid.setBounds(start_x, start_y, w, h);
		wid.init();
	}
	public short[] getIndexPosition(int index){
		return null;
	}
	/**
	 * Both selection methods read the focused widget's cur; getSelectedObject uses it to index
	 * that widget's con array.
	 */
	public int getSelectedIndex()
	{
		Widget wid=(Widget)this.show.elementAt(this.curFoucs);
		return wid.cur;
	}
	public Object getSelectedObject()
	{
		Widget wid=(Widget)this.show.elementAt(this.curFoucs);
		return wid.con[wid.cur];
	}
	/**
	 * Paints one background row chosen by draw[0]. A row of type 5 draws only when draw[3] is 0,
	 * with its text from Manage.getIndexString(draw[4]); any other type goes straight to
	 * paintOneRow.
	 */
	public void drawState(MyGraphics g,short[] draw,int x,int y,int w,int h){
		if(draw[0]==5){
			if(draw[3]==3)
			{
			}
			else if(draw[3]==4)
			{
				if(draw[4]==1)
				{
				}
			}
			else if(draw[3]==0)
			{
				KGState.drawState.paintOneRow(g, draw, x, y, w, h, Manage.getIndexString(draw[4]));
			}
		}
		else if(draw[0]==7){
			KGState.drawState.paintOneRow(g, draw, x, y, w, h);
		}else if(draw[0]==8){
			KGState.drawState.paintOneRow(g, draw, x, y, w, h);
		}else{
			KGState.drawState.paintOneRow(g, draw, x, y, w, h);
		}
		
	}
	public void paint(MyGraphics g) {
		// Slide-in: the background is drawn height/10*times pixels above its place, e.g. height
		// 200 starts 200 up and moves 20 down per frame; widgets are skipped until times reaches
		// 0.
		if(times>0&&this.drawBg!=null)
		{
			for(int i=0;i<drawBg.length;i++){
				drawState(g,drawBg[i],left,top-height/10*times,width,height);
			}
			times--;
			return;
		}
		if(this.drawBg!=null)
		for(int i=0;i<drawBg.length;i++){
			drawState(g,drawBg[i],left,top,width,height);
		}
		if(show!=null)
		for(int i=0;i<show.size();i++)
		{

			Widget wid=(Widget)show.elementAt(i);
			if(wid!=null){
				// py carries the scroll offset so drawing and hit tests use the scrolled position.
				wid.py=deviate_y;
			// Only widgets overlapping the panel are painted, clipped to the padded inner area.
			if(Pub.isIntersection(this.left, this.top, this.width, this.height,wid.x+wid.px,wid.y+wid.py, wid.w, wid.h)){
					wid.paint(g, left+uiData[CUI_pwidth], top+uiData[CUI_pheight],
							width-uiData[CUI_pwidth]*2, height-uiData[CUI_pheight]*2);	
				}
			}
		}
		// Overlay rows from script data, drawn above the widgets when the slot is not negative;
		// paint needs uiData set.
		if(this.uiData[CUI_OnTopShow]>-1)
		{
			short [][]drawb=Manage.getScriptData(this.uiData[CUI_OnTopShow]);
			for(int i=0;i<drawb.length;i++)
				drawState(g,drawb[i],left,top,width,height);
		}
	}
	/**
	 * up true searches backwards, false forwards, for the next shown, focusable widget; with none
	 * found, the end widget (first or last) is scrolled one step toward full view instead.
	 */
	public void toNextFoucs(boolean up)
	{
		if(show!=null)
		{
			if(!up)
			{
				for(int i=curFoucs+1;i<show.size();i++)
				{
					Widget wid=(Widget)this.show.elementAt(i);
					// A widget takes focus only when showData[Widget.w_allowFoucs] and showData[Widget.w_show] are both 1.
					if(wid.showData[Widget.w_show]==1&&wid.showData[Widget.w_allowFoucs]==1){
						this.setWidgetFoucs(wid);
						return;
					}
				
				}
				Widget wid=(Widget)this.show.elementAt(show.size()-1);
				this.setShowCompleteWidget(wid);
				return;
			}else{
				for(int i=curFoucs-1;i>-1;i--)
				{
					Widget wid=(Widget)this.show.elementAt(i);
					if(wid.showData[Widget.w_show]==1&&wid.showData[Widget.w_allowFoucs]==1){
						this.setWidgetFoucs(wid);
						return;
					}
				
				}
				Widget wid=(Widget)this.show.elementAt(0);
				this.setShowCompleteWidget(wid);
				return;
			}
			
		}
	}
	/**
	 * Scrolls wid toward full view inside the padded area, judging by wid.py as last set by paint.
	 * A widget past the inner bottom moves deviate_y up 10 per call until it would pass the
	 * bottom-aligning offset, then snaps there; the top edge works the same way downward. E.g.
	 * inner bottom 190 with a widget at y 220, 20 high gives a target of -50, reached from 0 in
	 * five steps. Returns true on a snap or when both edges are already inside.
	 */
	public boolean setShowCompleteWidget(Widget wid){
		byte isIn=0;
		
		if(wid.y+wid.py+wid.h>this.top+this.height-this.uiData[CUI_pheight]){
			if(deviate_y<=this.top+this.height-this.uiData[CUI_pheight]-wid.y-wid.h){
				deviate_y=this.top+this.height-this.uiData[CUI_pheight]-wid.y-wid.h;	
				return true;
			}
			deviate_y-=10;
		}else{
			isIn++;
		}
		if(wid.y+wid.py<this.top+this.uiData[CUI_pheight]){
			if(deviate_y>this.top+this.uiData[CUI_pheight]-wid.y)	
			{
				deviate_y=this.top+this.uiData[CUI_pheight]-wid.y;	
				return true;
			}
			else
			{
				deviate_y+=10;
			}
		}else{
			isIn++;
		}
		return isIn==2;
	}
	/**
	 * While setShowCompleteWidget still scrolls, this returns early, so repeated calls first
	 * scroll and then move focus; curFoucs becomes wid's index and every other widget loses focus.
	 */
	public void setWidgetFoucs(Widget wid){
		for(int i=0;i<this.show.size();i++){
			Widget widg=(Widget)this.show.elementAt(i);
			if(widg==wid){
				if(!setShowCompleteWidget(wid))
					return;
				}
		}
		for(int i=0;i<this.show.size();i++){
			Widget widg=(Widget)this.show.elementAt(i);
			if(widg!=wid)
				widg.setNoFoucs();
			else{
				curFoucs=(short)i;
				widg.setFoucs();
			}
		}

	}
	public Widget getFoucsWidget(){
		return (Widget)this.show.elementAt(this.curFoucs);
	}
	public boolean keyPressed(int key,int keyCode)
	{
		if(show!=null&&times<=0)
		{
			Widget wid=(Widget)this.show.elementAt(this.curFoucs);
			// When the focused widget's showMove returns true, the key goes no further.
			if(wid.showMove())
			{
				return true;
			}
			// Key_Fire runs the widget's order showData[Widget.w_fireId] when it is positive.
			if(key==KeyCode.Key_Fire){
				if(wid.showData[Widget.w_fireId]>0)
				{
					this.uimanage.deal.doDefineOrder(wid.showData[Widget.w_fireId], this);
				}
				return true;
			}
			// The widget's result picks the focus move: 1 goes back to an earlier widget, any
			// other positive value forward, zero or negative nothing.
			int next=wid.keyPressed(key,keyCode);
			if(next>0)
				this.toNextFoucs(next==1);
		}
		return true;
	}
	
	public boolean pointerPressed(int x,int y)
	{
		// The press targets the first shown, focusable widget under it at its scrolled position;
		// on a miss curf keeps the focused index. A press on the focused widget is passed on,
		// while one on another widget only moves focus.
		if(this.times<=0){
		if(this.show!=null){
			int curf=this.curFoucs;
			for(int i=0;i<this.show.size();i++)
			{
				Widget wid=(Widget)this.show.elementAt(i);
				if(wid.showData[Widget.w_show]==1&&wid.showData[Widget.w_allowFoucs]==1)
				if(Pub.isIntersection(x, y, wid.x+wid.px, wid.y+wid.py, wid.w, wid.h))
				{
					curf=i;
					break;
				}
				
			}
			if(show.size()==0) return true;
			Widget wid=(Widget)this.show.elementAt(curf);
			if(curf==this.curFoucs)
				wid.pointerPressed(x, y);
			else
				setWidgetFoucs(wid);
		}
		return true;
		}
		return true;
	}
	public boolean pointerReleased(int x,int y)
	{
		return true;
	}
	public boolean pointerDragged(int x,int y)
	{
		return true;
	}
}
