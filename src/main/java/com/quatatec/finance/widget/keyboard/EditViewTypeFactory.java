/*
 * Applies an edit-field type to an XNKeyBoardEditText as an input-method code. parseEditViewType
 * turns an int back into a type. The enum indexes differ from the codes: KEYBOARD has index 1 but
 * sets method 2.
 */
package com.quatatec.finance.widget.keyboard;

public class EditViewTypeFactory {

	public enum EditViewType {
		
		DEFAULT(-1), KEYBOARD(1), IDENTIFY(2), AMOUNT(3);

		private int index;

		EditViewType(int index) {
			this.index = index;
		}

		public static EditViewType parseEditViewType(int index) {
			EditViewType[] types = EditViewType.values();
			for (EditViewType t : types) {
				if (t.index == index) {
					return t;
				}
			}
			// An unknown index, such as 0, gives null.
			return null;
		}
	}

	public static void createEditText(XNKeyBoardEditText editText,
			EditViewType type) {
		// A null type matches no branch, so nothing is set.
		if (type == EditViewType.DEFAULT) {
			editText.setInputMethod(-1);
		} else if (type == EditViewType.KEYBOARD) {
			editText.setInputMethod(2);
		} else if (type == EditViewType.IDENTIFY) {
			editText.setInputMethod(3);
		} else if (type == EditViewType.AMOUNT) {
			editText.setInputMethod(4);
		}
	}
}
