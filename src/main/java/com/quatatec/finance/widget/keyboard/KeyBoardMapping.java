/*
 * Translates the ASCII codes sent by the custom keyboard into Android KeyEvent key codes. The
 * static block fills one shared table when the class loads, and getKeyCode looks codes up in it.
 * The table holds digits, lowercase letters and punctuation that each have their own key.
 * Uppercase letters and shifted symbols have no entry.
 */
package com.quatatec.finance.widget.keyboard;

import android.util.SparseArray;
import android.view.KeyEvent;

public class KeyBoardMapping {

	/**
	 * Keyed by ASCII code, with the matching KeyEvent constant as the value; the table is shared
	 * by all callers.
	 */
	private static SparseArray<Integer> sKeyBoardMappping = new SparseArray<Integer>();
	static {
		// Digits are ASCII 48 to 57, so 48 gives KEYCODE_0 and 57 gives KEYCODE_9.
		sKeyBoardMappping.put(48, KeyEvent.KEYCODE_0); 	// 0
		sKeyBoardMappping.put(49, KeyEvent.KEYCODE_1); 	// 1
		sKeyBoardMappping.put(50, KeyEvent.KEYCODE_2); 	// 2
		sKeyBoardMappping.put(51, KeyEvent.KEYCODE_3); 	// 3
		sKeyBoardMappping.put(52, KeyEvent.KEYCODE_4); 	// 4
		sKeyBoardMappping.put(53, KeyEvent.KEYCODE_5); 	// 5
		sKeyBoardMappping.put(54, KeyEvent.KEYCODE_6); 	// 6
		sKeyBoardMappping.put(55, KeyEvent.KEYCODE_7); 	// 7
		sKeyBoardMappping.put(56, KeyEvent.KEYCODE_8); 	// 8
		sKeyBoardMappping.put(57, KeyEvent.KEYCODE_9); 	// 9
	    // The key is ASCII 91, the plain square bracket, which maps to the bracket key.
	    sKeyBoardMappping.put(91, KeyEvent.KEYCODE_LEFT_BRACKET);//【
	    sKeyBoardMappping.put(93, KeyEvent.KEYCODE_RIGHT_BRACKET);//】
	    sKeyBoardMappping.put(92, KeyEvent.KEYCODE_BACKSLASH);//、
	    sKeyBoardMappping.put(59, KeyEvent.KEYCODE_SEMICOLON);//；
	    sKeyBoardMappping.put(61, KeyEvent.KEYCODE_EQUALS);//=
	    sKeyBoardMappping.put(96, KeyEvent.KEYCODE_GRAVE);//`
	    sKeyBoardMappping.put(44, KeyEvent.KEYCODE_COMMA);//，
	    sKeyBoardMappping.put(64, KeyEvent.KEYCODE_AT);//@
	    sKeyBoardMappping.put(45, KeyEvent.KEYCODE_MINUS);//-
	    sKeyBoardMappping.put(39, KeyEvent.KEYCODE_APOSTROPHE);//'
	    sKeyBoardMappping.put(47, KeyEvent.KEYCODE_SLASH);///
	    // These three symbols have dedicated KeyEvent codes, so they need no shift state.
	    sKeyBoardMappping.put(35, KeyEvent.KEYCODE_POUND);//#
	    sKeyBoardMappping.put(42, KeyEvent.KEYCODE_STAR);//*
	    sKeyBoardMappping.put(43, KeyEvent.KEYCODE_PLUS);//+
	    sKeyBoardMappping.put(46, KeyEvent.KEYCODE_PERIOD);//。
	    
	    // Only lowercase codes 97 to 122 are listed. An uppercase letter, such as 65, finds no
	    // entry.
	    sKeyBoardMappping.put(97, KeyEvent.KEYCODE_A); 	//a
	    sKeyBoardMappping.put(98, KeyEvent.KEYCODE_B); 	
	    sKeyBoardMappping.put(99, KeyEvent.KEYCODE_C); 	
	    sKeyBoardMappping.put(100,KeyEvent.KEYCODE_D); 	
	    sKeyBoardMappping.put(101,KeyEvent.KEYCODE_E); 	
	    sKeyBoardMappping.put(102,KeyEvent.KEYCODE_F); 	
	    sKeyBoardMappping.put(103,KeyEvent.KEYCODE_G); 	
	    sKeyBoardMappping.put(104,KeyEvent.KEYCODE_H);  	
	    sKeyBoardMappping.put(105,KeyEvent.KEYCODE_I);  	
	    sKeyBoardMappping.put(106,KeyEvent.KEYCODE_J);  
	    sKeyBoardMappping.put(107,KeyEvent.KEYCODE_K);  	
	    sKeyBoardMappping.put(108,KeyEvent.KEYCODE_L);  	
	    sKeyBoardMappping.put(109,KeyEvent.KEYCODE_M);  	
	    sKeyBoardMappping.put(110,KeyEvent.KEYCODE_N);  	
	    sKeyBoardMappping.put(111,KeyEvent.KEYCODE_O);  	
	    sKeyBoardMappping.put(112,KeyEvent.KEYCODE_P);  
	    sKeyBoardMappping.put(113,KeyEvent.KEYCODE_Q);  	
	    sKeyBoardMappping.put(114,KeyEvent.KEYCODE_R);  	
	    sKeyBoardMappping.put(115,KeyEvent.KEYCODE_S);  
	    sKeyBoardMappping.put(116,KeyEvent.KEYCODE_T);  	
	    sKeyBoardMappping.put(117,KeyEvent.KEYCODE_U);  	
	    sKeyBoardMappping.put(118,KeyEvent.KEYCODE_V);  	
	    sKeyBoardMappping.put(119,KeyEvent.KEYCODE_W);
	    sKeyBoardMappping.put(120,KeyEvent.KEYCODE_X);  	
	    sKeyBoardMappping.put(121,KeyEvent.KEYCODE_Y);
	    sKeyBoardMappping.put(122,KeyEvent.KEYCODE_Z);
        
	}

	/**
	 * 方法描述：根据自定键盘输入的ascii code 映射到系统的keycode
	 * 
	 * @param keyCode
	 * @return
	 * @see KeyBoardMapping
	 */
	public static Integer getKeyCode(int keyCode) {
		// SparseArray.get returns null for an absent key, so an unmapped code such as 33 gives
		// null. Unboxing that null into an int throws NullPointerException.
		return sKeyBoardMappping.get(keyCode);
	}

    /**
     * Instance method that returns the static table itself, so a put through it changes lookups
     * for every caller.
     */
    public SparseArray<Integer> getKeyBoardMappping() {
        return sKeyBoardMappping;
    }
}
