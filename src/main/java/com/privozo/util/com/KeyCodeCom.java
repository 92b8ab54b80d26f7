/*
 * Abstract key mapping: init prepares tables, getKeyCode translates codes.
 */
package com.privozo.util.com;

public abstract class KeyCodeCom {

    public abstract void init();
    
    public abstract byte getKeyCode(int keyCode);
}
