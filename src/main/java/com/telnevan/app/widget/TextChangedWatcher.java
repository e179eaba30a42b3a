/*
 * Formats EditText input by inserting grouping spaces, and forwards other input types to a
 * ChangedEditTextListener. For card types, beforeTextChanged empties a shared buffer and counts
 * the old spaces, and onTextChanged appends the new text and flags a length change.
 * afterTextChanged then strips and reinserts the spaces, writes the result back and moves the
 * cursor past any added spaces. For phone type, onTextChanged builds the spaced text and passes it
 * with a cursor index to the listener, which applies it. setListener must be called first, because
 * with no input type every callback returns at once.
 */
package com.telnevan.app.widget;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.telnevan.app.common.AppUtils;
import com.telnevan.app.intface.ChangedEditTextListener;

public class TextChangedWatcher implements TextWatcher{
	private ChangedEditTextListener changedEditTextListener;	
	private InputType inputType ;
	private EditText editText;
	int beforeTextLength=0;
	int onTextLength = 0;
	boolean isChanged = false;
	int location = 0;//记录光标的位置
	private char[] tempChar;
	private StringBuffer buffer = new StringBuffer();

	int konggeNumberB = 0;
	
	@Override
	public void afterTextChanged(Editable s) {
		if (inputType == null) {
			return;
		}
		switch(inputType)
		{
		case bankCardTpye:
		case IDcardType:
			if(isChanged){
					if (editText!=null) {
						location = editText.getSelectionEnd();
					}				
					int index = 0;
					while (index < buffer.length()) {
						if (buffer.charAt(index) == ' ') {
							buffer.deleteCharAt(index);
						} else {
							index++;
						}
					}
					
					index = 0;
					int konggeN = 0;				
					while(index < buffer.length())
					{						
						if(inputType == InputType.bankCardTpye)
						{
							// Inserting and then stepping past the space puts each group of four
							// characters after it, so "1234567890123456" becomes "1234 5678 9012
							// 3456".
							if (index ==4 || index ==9 || index ==14  || index == 19) {
								buffer.insert(index, ' ');
								konggeN++;
							}
						}else if(inputType ==InputType.IDcardType){
							// An 18-character ID becomes six characters, eight, then four: "123456
							// 78901234 5678".
							if (index==6|| index== 15) {
								buffer.insert(index, ' ');
								konggeN++;
							}					
						}
						index++;	
					}
					
					// Typing "5" after "1234" adds one space where the old text had none, so the
					// cursor moves from 5 to 6.
					if(konggeN > konggeNumberB){
						location += (konggeN - konggeNumberB);					
					}
					tempChar= new char[buffer.length()];
					buffer.getChars(0, buffer.length(), tempChar, 0);
					String str = buffer.toString();
					if (location > str.length()) {
						location = str.length();
					}else if (location <0) {
						location = 0;
					}
					if (editText!=null) {	
						if (!TextUtils.isEmpty(str) 
								&& inputType == InputType.IDcardType
								&& str.contains("x")) {
							str = AppUtils.normalizeIdCard(str);
						}
						// If this watcher is attached to editText, setText re-enters the callbacks
						// while isChanged is still true, so the nested onTextChanged clears it and
						// the nested afterTextChanged does not format again.
						editText.setText(str);
						Editable etable = editText.getText();
						Selection.setSelection(etable, location);
						if (changedEditTextListener!=null) {
							changedEditTextListener.afterChanged(etable,inputType);
						}
					}
					isChanged=false;
				}
			break;
			default:
				if (changedEditTextListener!=null) {
					changedEditTextListener.afterChanged(s,inputType);
				}
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		if (inputType == null) {
			return;
		}
		switch(inputType)
		{
		case bankCardTpye:
		case IDcardType:
			// Emptying the buffer here makes onTextChanged's append hold only the new text.
			beforeTextLength = s.length();		
			if (buffer.length() > 0) {
				buffer.delete(0, buffer.length());
			}
			konggeNumberB = 0;				
			for (int i = 0; i < s.length(); i++) {
				if (s.charAt(i) == ' ')
					konggeNumberB++;
			}
			break;
		default:
			if (changedEditTextListener!=null) {
				changedEditTextListener.beforeChanged(s,start,count,after,inputType);
			}
			break;
		}	
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {	
		if (s==null || inputType==null) {
			return;
		}
		switch(inputType)
		{
		case bankCardTpye:
		case IDcardType:
			onTextLength = s.length();
			buffer.append(s.toString());
			if (onTextLength == beforeTextLength || isChanged) {
				isChanged = false;
				break;
			} 		
			isChanged = true;
			break;
			
		// Keeps positions 3 and 8 and drops other spaces, and adds a space before the fourth and
		// ninth characters, so "12345678901" becomes "123 4567 8901".
		case phoneType:
				StringBuilder builder = new StringBuilder();
				for(int i = 0;i<s.length();i++){
					if(i == 3||i==8 || s.charAt(i)!=' '){
						builder.append(s.charAt(i));
						if(builder.length()==4||builder.length()==9){
							if(builder.charAt(builder.length()-1)!= ' '){
								builder.insert(builder.length()-1, ' ');
							}						
						}
					}
				}
				if(!builder.toString().equals(s.toString())){
					// Typing the fourth digit into "123" gives start 3 and a space at builder
					// index 3 with before 0, so index becomes 5, just after the new digit.
					int index = start+1;
					if(builder.charAt(start)== ' '){
						if(before==0){
							index++;
						}else{
							index--;
						}
					}else{
						if(before==1){
							index--;
						}
					}
					if (changedEditTextListener!=null) {
						changedEditTextListener.onChanged(builder.toString(),index,inputType);
					}
				}							
			break;
		default:
			break;
		}
	}
		
	/**
	 * A null editText still lets card text be formatted, but the text is not written back and
	 * afterChanged is not called.
	 */
	public void setListener(ChangedEditTextListener listener, InputType inputtype,EditText editTx) {
		this.changedEditTextListener = listener;
		this.inputType = inputtype;
		this.editText = editTx;
	}

	public enum InputType{
		phoneType,IDcardType,verificationCode,passwordTpye,bankCardTpye,defaultType
	}
}
