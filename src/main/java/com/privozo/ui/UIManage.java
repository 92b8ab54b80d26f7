/*
 * Keeps the game's on-screen UI components in two stacked layers: main panels and a second layer
 * for hint popups. Arriving components wait in an entry queue and closing ones wait in an exit
 * queue while they animate, and a stack holds pending press effects. Each paint call moves
 * components between these queues and layers, draws from the topmost full-screen panel upward, and
 * keeps the command bar's softkeys in step with the top component. Key and pointer input goes to a
 * pending press effect or entry animation first (which swallow it), then to the top hint, and then
 * to the command bar or top main panel. initUI must run before painting or input handling, because
 * cmdBar, frame and deal are set there.
 */
package com.privozo.ui;

import com.privozo.data.GetData;
import com.privozo.data.Manage;
import com.privozo.game.Frame;
import com.privozo.game.Windows;
import com.privozo.game.com.GameControlCom;
import com.privozo.ui.myswing.CommonUI;
import com.privozo.ui.special.UIPressed;
import com.privozo.ui.text.ChooseAlert;
import com.privozo.ui.widget.Widget;
import com.privozo.util.KeyCode;
import com.privozo.util.MyGraphics;

import java.util.Vector;

public class UIManage {

	/** UI动画 */
	public static boolean hasAddAnimal = true;
	public static int curWindowTime = -1;

	/**
	 * Created in initUI; it mirrors the softkeys of the top painted component, or the frame's
	 * softkeys when no panels are open.
	 */
	public CommandBar cmdBar = null;

	private Vector panels = new Vector(); // 主控件
	private Vector panelsTwo = new Vector(); // 第二层控件
	private Vector closePanels = new Vector();
	private Vector addPanels = new Vector();
	/**
	 * Number of components with modeType 1 now held; addModeCom refuses a new one while this is
	 * nonzero, and each remove or close path decrements it.
	 */
	private byte hintModeNums = 0;
	public DealUI deal = null;
	public Frame frame = null;
	/**
	 * Stack of press effects; paint draws only the last one and, once it closes, replays its saved
	 * press point.
	 */
	public Vector pressed = new Vector();
	
	/**
	 * frame is stored first, and the command bar is built last so it can read this manager.
	 */
	public void initUI(Frame frame, boolean logo) {
		this.frame = frame;
		initDealUI(logo);
		cmdBar = new CommandBar(this);
	}

	/**
	 * 删除panel对象
	 */
	public void removeAll() {
		synchronized (panels) {
			panels.removeAllElements();
		}
	}

	/**
	 * hintModeNums drops only when comp was really in v, but comp is still closed either way: it
	 * is queued for a closing animation when animations are on and comp.animal is set, otherwise
	 * doClose runs at once.
	 */
	public void remove(Vector v, Component comp) {
		if (comp != null) {
			synchronized (v) {
				if (v.removeElement(comp) && comp.modeType == 1)
					hintModeNums--;
				System.out.println("doclose2");
				if (hasAddAnimal && comp.animal) {
					closePanels.addElement(comp);
				} else {
					comp.doClose();
				}
			}
		}
	}

	/**
	 * Press effects in pressed are not counted, so this can be true while one is still playing.
	 */
	public boolean isEmpty() {
		if (panelsTwo.size() > 0)
			return false;
		if (addPanels.size() > 0)
			return false;
		if (closePanels.size() > 0) 
			return false;
		return panels.size() == 0;
	}

	public void paint(MyGraphics g) {
		paint(g, true);
	}

	/**
	 * Work is done in this order: finish closing animations, move arrived components into their
	 * layer, paint main panels then hints, the command bar, the press effect, and last the
	 * arriving components on top.
	 */
	public void paint(MyGraphics g, boolean hasCmdBar) {
		
		int i;
		// paintClose returning true means the closing animation is done; the component is then
		// dropped and closed, and i-- keeps the loop on the element that shifted into slot i.
		for (i = 0; i < closePanels.size(); i++) {
			Component comp = (Component) closePanels.elementAt(i);
			if (hasAddAnimal) {
				if (comp.paintClose(g)) {
					closePanels.removeElementAt(i);
					comp.doClose();
					i--;
				}
			} else {
				closePanels.removeElementAt(i);
				comp.doClose();
				i--;
			}

		}
		// Once setMove reports true, the component leaves the entry queue and joins the hint layer
		// if its hint flag is set, otherwise it is placed by addShowCom.
		for (i = 0; i < addPanels.size(); i++) {
			Component comp = (Component) addPanels.elementAt(i);
			if (comp.setMove()) {
				if (comp.hint) {
					addOneHintCom(comp);
				} else {
					addShowCom(comp);
				}
				addPanels.removeElementAt(i);
				i--;
			}
		}
		if (panels.size() > 0) {
			// Panels under the topmost full-screen one are hidden, so painting starts there; with
			// [A full, B, C full, D] the index is 2 and only C and D are drawn.
			int start = getFullScreenIndex(panels);
			paintComs(g, start, panels);
		}
		if (panelsTwo.size() > 0)
			paintComs(g, 0, panelsTwo);
		// With nothing open, the softkeys fall back to those of the frame.
		if (panels.size() == 0 && panelsTwo.size() == 0) {
			reSetCmd();
		}

		if (hasCmdBar && cmdBar != null)
			cmdBar.paint(g);
		if (pressed.size() > 0) {
			// The press is delivered only after its effect finishes: to the effect's owning
			// component if it has one, otherwise to the window.
			UIPressed comp = (UIPressed) pressed.elementAt(pressed.size() - 1);
			comp.paint(g);
			if (comp.close) {
				pressed.removeElementAt(pressed.size() - 1);
				if(comp.coms != null){
					comp.coms.pointerPressedAfter(comp.px, comp.py);
				}else{
					Windows.getWindow().windows_to_PointerPressed(comp.px, comp.py);
				}
			}
		}
		for (i = 0; i < addPanels.size(); i++) {
			Component comp = (Component) addPanels.elementAt(i);
			comp.paintMove(g);
		}		
	}

	public boolean hasUIAnimal() {
		return pressed.size() > 0;
	}
	
	/**
	 * 重设softkey
	 * 
	 */
	public void reSetCmd() {
		if (cmdBar != null) {
			if (cmdBar.cmdLeft != frame.cmdBarleft
					|| cmdBar.cmdRight != frame.cmdBarRight)
				cmdBar.setCmdBar(frame.cmdBarleft, frame.cmdBarRight);
		}
	}

	/**
	 * 获取UI大小
	 * 
	 * @return
	 */
	public int getUIsize() {
		return panels != null ? panels.size() : 0;
	}

	/**
	 * Scans from the top down, skipping null entries, and returns -1 when no component is full
	 * screen.
	 */
	public int getFullScreenIndex(Vector my) {
		int i = my.size() - 1;
		for (; i > -1; i--) {
			Component comp = (Component) my.elementAt(i);
			if (comp != null)
				if (comp.isFullScreen) {
					break;
				}
		}
		return i;
	}

	/**
	 * 渲染对象
	 * 
	 * @param g
	 */
	public void paintComs(MyGraphics g, int start, Vector my) {
		if (start < 0)
			start = 0;
		Component comp;
		for (int i = start; i < my.size(); i++) {
			comp = (Component) my.elementAt(i);
			// The test is on start, not i: with 15 components and start 3 nothing is drawn (3 > 5
			// fails), yet close flags are still handled below.
			if (start > my.size() - 10) {// 起始位置在最后10个之内才渲染
				comp.paint(g);
				// The command bar copies the softkeys of the element at the top index of the
				// vector being painted.
				if (i == my.size() - 1) {
					if (comp.cmdLeft != cmdBar.cmdLeft
							|| comp.cmdRight != cmdBar.cmdRight) {
						cmdBar.setCmdBar(comp.cmdLeft, comp.cmdRight);
					}
				}
			}
			// A component that flagged itself closed during its paint is removed here; i--
			// compensates for the shift.
			if (comp.close) {
				close(comp);
				i--;
			}
		}
	}

	/**
	 * 增加提示窗口类型
	 * 
	 * @param comp
	 */
	public void addHintCom(Component comp) {
		comp.hint = true;
		comp.setUIManage(this);
		addOneHintCom(comp);
	}

	private void addOneHintCom(Component comp) {
		comp.setUIManage(this);
		synchronized (this.panelsTwo) {
			this.panelsTwo.addElement(comp);
		}
	}
	
	public void addUIAnimalCom(Component uiAnimal){
		synchronized (pressed) {
			pressed.addElement(uiAnimal);
		}
	}

	/**
	 * Ignored silently while another modal component is held; the count rises already when the
	 * component is queued, not when it appears.
	 */
	public void addModeCom(Component comp) {
		if (hintModeNums == 0) {
			comp.setUIManage(this);
			comp.modeType = 1;
			hintModeNums++;
			if (hasAddAnimal) {
				this.addPanels.addElement(comp);
			} else {
				addShowCom(comp);
			}
		}
	}

	/**
	 * 添加UI对象
	 * 
	 * @param comp
	 */
	public void addCom(Component comp) {
		// With animations on, the component waits in addPanels until paint sees setMove finish;
		// otherwise it is placed at once.
		comp.setUIManage(this);
		if (hasAddAnimal) {
			this.addPanels.addElement(comp);
		} else {
			addShowCom(comp);
		}
	}

	private void addShowCom(Component comp) {
		comp.setUIManage(this);
		// While hints are open, a new component joins the hint layer so it stays above them;
		// otherwise every main panel gets resetRepeat before the new one is pushed on top.
		if (panelsTwo.size() <= 0) {
			Component coms;
			synchronized (this.panels) {
				for (int i = panels.size() - 1; i > -1; i--) {
					coms = (Component) panels.elementAt(i);
					coms.resetRepeat();
				}
				panels.addElement(comp);
			}
		} else {
			synchronized (this.panelsTwo) {
				this.panelsTwo.addElement(comp);
			}
		}
	}

	/**
	 * Searches the hint layer top-down first, then panel top-down, returning the first component
	 * with that id; a null panel gives null without any search.
	 */
	public Component get(short id, Vector panel) {
		Component comp;
		if (panel == null) {
			comp = null;
		} else {
			int i;
			if (panelsTwo.size() > 0) {
				for (i = panelsTwo.size() - 1; i > -1; i--) {
					comp = (Component) panelsTwo.elementAt(i);
					if (comp != null)
						if (comp.id == id) {
							return comp;
						}
				}
			}
			if (panel.size() > 0) {
				for (i = panel.size() - 1; i > -1; i--) {
					comp = (Component) panel.elementAt(i);
					if (comp != null)
						if (comp.id == id) {
							return comp;
						}
				}
			}
			comp = null;
		}
		return comp;
	}

	public Component get(short type) {
		Component comp;
		try {
			// Any exception from the search is printed and turned into a null result.
			comp = get(type, panels);
		} catch (Exception ex) {
			ex.printStackTrace();
			comp = null;
		}
		return comp;
	}

	/**
	 * Only main panels are reinitialised, bottom to top.
	 */
	public void reInitAll() {
		if (panels.size() > 0) {
			for (int i = 0; i < panels.size(); i++) {
				((Component) panels.elementAt(i)).reInit();
			}
		}
	}

	/**
	 * Checks both layers, so hintModeNums drops once for each layer the component was actually
	 * removed from.
	 */
	private void close(Component comp) {
		synchronized (this.panelsTwo) {
			if (panelsTwo.removeElement(comp)) {
				if (comp.modeType == 1)
					hintModeNums--;
				if (hasAddAnimal && comp.animal) {
					closePanels.addElement(comp);
				} else {
					comp.doClose();
				}
			}
		}
		synchronized (this.panels) {
			if (panels.removeElement(comp)) {
				if (comp.modeType == 1)
					hintModeNums--;
				if (hasAddAnimal && comp.animal) {
					closePanels.addElement(comp);
				} else {
					comp.doClose();
				}
			}
		}
	}

	/**
	 * 关闭最后一个
	 */
	public void close() {
		// Closes the top hint if one is open, otherwise the top main panel.
		Component comp;
		synchronized (this.panelsTwo) {
			if (panelsTwo.size() > 0) {
				comp = (Component) panelsTwo.elementAt(panelsTwo.size() - 1);
				panelsTwo.removeElementAt(panelsTwo.size() - 1);
				if (comp.modeType == 1)
					hintModeNums--;
				if (hasAddAnimal && comp.animal) {
					closePanels.addElement(comp);
				} else {
					comp.doClose();
				}
				return;
			}
		}
		synchronized (this.panels) {
			if (panels.size() > 0) {
				comp = (Component) panels.elementAt(panels.size() - 1);
				panels.removeElementAt(panels.size() - 1);
				if (comp.modeType == 1)
					hintModeNums--;
				if (hasAddAnimal && comp.animal) {
					closePanels.addElement(comp);
				} else {
					comp.doClose();
				}
			}
		}
	}

	/**
	 * Only the top main panel runs on each call; hints do not.
	 */
	public void doRun() {
		synchronized (this.panels) {
			if (this.panels.size() > 0) {
				Component comp = (Component) this.panels.elementAt(panels.size() - 1);
				comp.doRun(); 
			}
		}
	}
	
	/**
	 * Closes hints first, then main panels, each calling doClose directly with no closing
	 * animation; the entry and exit queues are left as they are.
	 */
	public void closeAll() {
		synchronized (this.panelsTwo) {
			if (panelsTwo.size() > 0) {
				closeEach(panelsTwo);
				panelsTwo.removeAllElements();
			}
		}
		synchronized (this.panels) {
			if (panels.size() > 0) {
				closeEach(panels);
				panels.removeAllElements();
			}
		}
	}

	private void closeEach(Vector v) {
		for (int i = v.size() - 1; i > -1; i--) {
			Component comp = (Component) v.elementAt(i);
			if (comp.modeType == 1)
				hintModeNums--;
			comp.doClose();
		}
	}

	/**
	 * The handler class is looked up by name, menu handler when logo is true and game handler
	 * otherwise; if the lookup gives null, deal keeps its previous value.
	 */
	public void initDealUI(boolean logo) {
		Object obj;
		if (logo) {
			obj = GameControlCom.getThisClass("com.privozo.ui.DealMenu");
			if (obj != null){
				deal = (DealUI) obj;
				deal.setUIManage(this);
			}
		} else {
			obj = GameControlCom.getThisClass("com.privozo.ui.DealGame");
			if (obj != null){
				deal = (DealUI) obj;
				deal.setUIManage(this);
			}
		}
	}

	/**
	 * A component's keyPressed returning true means it is finished; this returns true when the top
	 * hint kept the key and stays open, and false when there is no hint or the hint finished (it
	 * is not closed here).
	 */
	public boolean keyPressedHint(int keyCode) {
		if (panelsTwo.size() > 0) {
			Component comp = (Component) panelsTwo.elementAt(panelsTwo.size() - 1);
			return !comp.keyPressed(KeyCode.getKeyCode(keyCode), keyCode);
		} else
			return false;
	}

	/**
	 * A pending press effect or entry animation swallows the key and reports it handled.
	 */
	public boolean keyPressed(int keyCode) {
		boolean hasKey = false;
		if(pressed.size() > 0){
			Component component = (Component) pressed.elementAt(0); 
			hasKey = true;
		}else if (addPanels.size() > 0) {
			hasKey = true;
		} else {
			Component comp;
			if (panelsTwo.size() > 0) {
				comp = (Component) panelsTwo.elementAt(panelsTwo.size() - 1);
				if (!comp.keyPressed(KeyCode.getKeyCode(keyCode), keyCode)) {
					return true;
				} else {
					// The finished hint is closed and the same key then falls through to the
					// command bar or main panels.
					close(comp);
				}
			}
			byte cmdBarButton = KeyCode.getCmdBarKey(keyCode);
			if (cmdBarButton != -1) {
				// The command goes to deal with the top hint, else the top main panel, as target;
				// with no main panel the target is null and hasKey stays false. The boolean is
				// true when the bar key index is 0.
				if (panels.isEmpty()) {
					deal.doCommand(cmdBar.getCmdBarID(cmdBarButton),
							(cmdBarButton == 0 ? true : false), null);
				} else {
					if (panelsTwo.size() > 0) {
						deal.doCommand(
								cmdBar.getCmdBarID(cmdBarButton),
								(cmdBarButton == 0 ? true : false),
								(Component) panelsTwo
										.elementAt(panelsTwo.size() - 1));
					} else {
						deal.doCommand(
								cmdBar.getCmdBarID(cmdBarButton),
								(cmdBarButton == 0 ? true : false),
								(Component) panels
										.elementAt(panels.size() - 1));
					}
					hasKey = true;
				}
			} else if (panels.size() > 0) {
				comp = (Component) panels.elementAt(panels.size() - 1);
				hasKey = comp.keyPressed(KeyCode.getKeyCode(keyCode), keyCode);
			} else {
				// With no panels open, keys that getNums maps to 0 or more become frame function
				// keys.
				int keys = KeyCode.getNums(keyCode);
				if (keys >= 0)
					frame.doFunctionKeys(keys);
			}
		}
		return hasKey;
	}

	/**
	 * The component is built and initialised before addCom, so it is ready when it starts to
	 * animate in.
	 */
	public CommonUI initCommonUI(int id) {
		CommonUI comp = getCommonUI(id);
		comp.init();
		addCom(comp);
		return comp;
	}

	public CommonUI getCommonUI(int id) {
		CommonUI comp = new CommonUI();
		comp.id = (short) id;
		short[][] uiIndex;
		Widget wid;
		uiIndex = Manage.getWidgetData(0);
		// Rows of widget table 0 are indexed from id 1000, so id 1000 reads row 0; a null row
		// leaves a CommonUI with only its id.
		short[] temp = uiIndex[id - 1000];
		if (temp != null) {
			if (comp.show == null)
				comp.show = new Vector();
			comp.uiData = temp;
			// temp[15] locates the list: if temp[15] is 3, composition is 18, the focus widget id
			// is temp[19], and widget ids run from temp[20] to the end.
			int composition = temp[15] + 15;
			uiIndex = Manage.getWidgetData(1);
			int fouceIndex = temp[composition + 1];
			boolean hasSetFoucs = false;
			for (int i = composition + 2; i < temp.length; i++) {
				wid = new Widget();

				wid.showData = uiIndex[temp[i]];
				short gindex = wid.showData[Widget.w_getCon];
				short[][] getDatas = Manage.getWidgetData(2);
				// Below 10000 the value indexes table 2 and GetData fetches the widget's data;
				// otherwise the widget is built with null data.
				if (gindex < 10000) {
					wid = comp.getInitWidget(wid.showData, GetData.getData(getDatas[gindex]));
				} else {
					wid = comp.getInitWidget(wid.showData, null);
				}
				// Only the first widget whose showData[Widget.w_allowFoucs] is 1 and whose id matches the focus id
				// gets focus. Every other widget is explicitly unfocused.
				if (wid.showData[Widget.w_allowFoucs] == 1 && fouceIndex == temp[i]
						&& !hasSetFoucs) {
					wid.setFoucs();
					// curFoucs is the position in show, e.g. i = 22 with composition 18 gives 2.
					comp.curFoucs = (short) (i - composition - 2);
					hasSetFoucs = true;
				} else {
					wid.setNoFoucs();
				}
				comp.show.addElement(wid);
			}
		}
		return comp;
	}
	
	/**
	 * Pointer events are swallowed while anything is animating in; otherwise the top hint gets
	 * them first and is closed when it reports finished, letting the event reach the main panels.
	 */
	public boolean doPress(int x, int y, int mode) {
		if (addPanels.size() > 0) {
			return true;
		} else {
			if (panelsTwo.size() > 0) {
				if (!doPressAll(panelsTwo, x, y, mode))
					return true;
				else
					close((Component) panelsTwo.elementAt(panelsTwo.size() - 1));
			}
			return doPressAll(panels, x, y, mode);
		}
	}

	public boolean doPressAll(Vector v, int x, int y, int mode) {
		Component comp;
		if (!Windows.uiScalMode) {
			// Scale factors are in thousandths: uiScal_x 1500 turns x = 100 into 150.
			if (Windows.uiScal_x != 1)x = Windows.uiScal_x * x / 1000;
			if (Windows.uiScal_y != 1)y = Windows.uiScal_y * y / 1000;
		}
		if (v.size() > 0) {
			for (int i = v.size() - 1; i > -1; i--) {
				// Events go to the top component of v; mode 0, 1 and 2 select press, release and
				// drag.
				comp = (Component) v.elementAt(v.size() - 1);
				if (mode == 0) {
					if (comp.pointerPressed(x, y)) {
						return true;
					}
				} else if (mode == 1) {
					if (comp.pointerReleased(x, y)) {
						return true;
					}
				} else if (mode == 2) {
					if (comp.pointerDragged(x, y)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	
	public boolean pointerPressed(int x, int y) {
		// A pending press effect swallows new presses until paint replays its own press.
		if(pressed.size() > 0){
			Component component = (Component) pressed.elementAt(0);
			return true;
		}
		// The command bar gets the press before any panel.
		return (this.cmdBar != null && this.cmdBar.pointerPressed(x, y))
				|| doPress(x, y, 0);
	}

	public boolean pointerReleased(int x, int y) {
		return cmdBar.pointerReleased(x, y) || doPress(x, y, 1);
	}

	public boolean pointerDragged(int x, int y) {
		return doPress(x, y, 2);
	}

	/**
	 * 获取最上层对象
	 * 
	 * @return
	 */
	public Component getLostCom() {
		// Returns the top main panel; hints are ignored.
		return (this.panels == null || this.panels.isEmpty()) ? null
				: (Component) this.panels.elementAt(this.panels.size() - 1);
	}

	/**
	 * 动画完毕后执行
	 */
	public void endOfAnimation() {
		if (this.panels != null)
			if (this.panels.isEmpty()) {

			}
	}

	/**
	 * 取到顶层全屏
	 * 
	 * @return
	 */
	public boolean hasFullScreen() {
		return getFullScreenIndex(panels) != -1 ? true : false;
	}

	/**
	 * Every alert variant builds a ChooseAlert, sets its title, content and buttons with their
	 * action ids, and adds it through addCom so it animates in like any component.
	 */
	public void setAlert(String title, String con, String[] button, short[] doId) {
		setAlert(title, con, button, doId, null);
	}

	public void setAlert(String title, String con, short[] button, short[] doId) {
		ChooseAlert choose = new ChooseAlert();
		choose.setTitle(title);
		choose.setAlert(con, button, doId);
		this.addCom(choose);
	}

	public void setAlertWidthCmd(String title, String con, byte[] cmdId,
			short[] doId, Object obj) {
		ChooseAlert choose = new ChooseAlert();
		choose.setTitle(title);
		choose.setAlert(con, cmdId, doId);
		choose.setCarray(obj);
		this.addCom(choose);
	}

	public void setAlertWidthCmd(String title, String con, short[] button,
			short[] doId, byte[] cmdId, Object obj) {
		ChooseAlert choose = new ChooseAlert();
		choose.setTitle(title);
		choose.setAlert(con, button, doId);
		// cmdId and doId need at least two entries: index 0 sets the left softkey and its command,
		// index 1 the right.
		choose.cmdLeft = cmdId[0];
		choose.cmdRight = cmdId[1];
		choose.leftCommand = doId[0];
		choose.rightCommand = doId[1];
		// obj is attached to the alert through setCarray.
		choose.setCarray(obj);
		this.addCom(choose);
	}

	public void setAlertWidthCmd(String title, String con, String[] button,
			short[] doId, short[] cmdId, Object obj) {
		ChooseAlert choose = new ChooseAlert();
		choose.setTitle(title);
		choose.setAlert(con, button, doId);
		choose.cmdLeft = cmdId[0];
		choose.cmdRight = cmdId[1];
		choose.leftCommand = doId[0];
		choose.rightCommand = doId[1];
		choose.setCarray(obj);
		this.addCom(choose);
	}

	public void setAlert(String title, String con, short[] button,
			short[] doId, Object obj) {
		ChooseAlert choose = new ChooseAlert();
		choose.setTitle(title);
		choose.setAlert(con, button, doId);
		choose.setCarray(obj);
		this.addCom(choose);
	}

	public void setAlert(String title, String con, String[] button,
			short[] doId, Object obj) {
		ChooseAlert choose = new ChooseAlert();
		choose.setTitle(title);
		choose.setAlert(con, button, doId);
		choose.setCarray(obj);
		this.addCom(choose);
	}
}
