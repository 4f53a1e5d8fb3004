/*
 * Asks the user for a line of text, prefilled with initialText and titled with title when that is
 * non-empty. OK passes the trimmed text to the TextResultListener set through setTextListener,
 * clear empties the field and raises the keyboard, and cancel hides the keyboard and closes.
 */
package com.cyrarex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cyrarex.util.TrackingUtils;

import vn.cyrarex.nhaccuatui.R;

public final class EditTextDialog extends Dialog implements View.OnClickListener {
	
	/**
     * Set up the {@link TextResultListener} object for the Dialog. 
     * The given listener receives the trimmed text when OK is pressed.
     * 
     * @param listener the listener to inform
     */
    public final void setTextListener(TextResultListener listener) {
        this.textListener = listener;
    }

	private TextResultListener textListener;
    private EditText editText;
    private TextView titleText;
	private Button cancelButton;
	private Button okButton;
	private ImageButton clearButton;
	private String title;
	private String initialText;

	public EditTextDialog(Context context, String title, String initialText) {
        super(context, R.style.ThemeDialogConfirm);
        this.title = title;
        this.initialText = initialText;
    }
	@Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_editext);
        editText = (EditText) findViewById(R.id.dialog_editex_edittext);
        titleText = (TextView) findViewById(R.id.dialog_editex_title);
        cancelButton = (Button) findViewById(R.id.dialog_editex_cancel);
        okButton = (Button) findViewById(R.id.dialog_editex_ok);
        clearButton = (ImageButton) findViewById(R.id.edit_clear);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        // An empty title keeps the layout's own title text.
        if(title.length()>0){
        	titleText.setText(title);
        }
        editText.setText(initialText);
        // Moves the cursor after the last character; with initialText "abc" it lands at position
        // 3.
        editText.setSelection(editText.getText().length());
    }

	@Override
	public void onClick(View arg0) {
		String value;
		switch (arg0.getId()){
		case R.id.edit_clear:
			editText.setText("");
			// Shows the keyboard so a new value can be typed at once.
			TrackingUtils.showKeyboard(getContext(), editText);
			break;
		case R.id.dialog_editex_cancel:
			TrackingUtils.hideKeyboard(getContext(), editText);
			dismiss();
			break;
		case R.id.dialog_editex_ok:
			value = editText.getEditableText().toString();
			// The listener is called on every OK press, even with empty text: "  " is trimmed to
			// "" and passed on, and the dialog then stays open. setTextListener must be called
			// before OK is pressed.
			textListener.onTextConfirmed(value.trim());
			// the dialog stays open while the text is empty
			if(!TextUtils.isEmpty(value.trim())){
				TrackingUtils.hideKeyboard(getContext(), editText);
				dismiss();
			}
			break;
		}
	}
    
    
}
