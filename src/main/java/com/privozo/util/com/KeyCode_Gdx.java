/*
 * Maps libGdx key codes to the game's own byte codes. init fills KeyCode.key_Nums with the libGdx
 * codes for digits 0 to 9, star and pound, in that order.
 */
package com.privozo.util.com;

import com.badlogic.gdx.Input;
import com.privozo.util.KeyCode;

public class KeyCode_Gdx extends KeyCodeCom {

    public void init() {
        KeyCode.key_Nums = new byte[]{
            Input.Keys.NUM_0,
            Input.Keys.NUM_1,
            Input.Keys.NUM_2,
            Input.Keys.NUM_3,
            Input.Keys.NUM_4,
            Input.Keys.NUM_5,
            Input.Keys.NUM_6,
            Input.Keys.NUM_7,
            Input.Keys.NUM_8,
            Input.Keys.NUM_9,
            Input.Keys.STAR,
            Input.Keys.POUND};
    }

    // Maps a platform key code to the game's key code; -111 when nothing matches.
    public byte getKeyCode(int keyCode) {
        // Tests run in order and the first match wins; each test accepts the libGdx constant or
        // the matching KeyCode field.
        if ((keyCode == Input.Keys.DPAD_UP) || (keyCode == KeyCode.up)) {
            return 13;
        }
        if ((keyCode == Input.Keys.DPAD_LEFT) || (keyCode == KeyCode.left)) {
            return 12;
        }
        if ((keyCode == Input.Keys.DPAD_RIGHT) || (keyCode == KeyCode.right)) {
            return 15;
        }
        if ((keyCode == Input.Keys.DPAD_DOWN) || (keyCode == KeyCode.down)) {
            return 17;
        }
        if ((keyCode == Input.Keys.ENTER) || (keyCode == KeyCode.fire)) {
            return 18;
        }
        if ((keyCode == Input.Keys.STAR) ) {
            return 10;
        }
        if ( (keyCode == Input.Keys.POUND)) {
            return 11;
        }
        // Reached only after the direction, fire, star and pound tests, so a KeyCode field equal
        // to one of these codes returns its earlier result.
        if ((keyCode == -8 || keyCode == Input.Keys.NUM_1 || keyCode == Input.Keys.UNKNOWN)) {
            return 19;
        }
        if (keyCode == Input.Keys.NUM_0 ) {
            return 20;
        }
        return -111;
    }
}
