package com.bridato.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.bridato.R;

/**
 * Progress dialog of the door splash screen.
 */
public class ProgressForFirstSplash extends Dialog {

	public ProgressForFirstSplash(Context context) {
		super(context, R.style.ProgressHUD);
	}

	/**
	 * Opens a dialog that shows the message and returns it, so the caller can dismiss it.
	 */
	public static ProgressForFirstSplash show(Context context, CharSequence message,
			boolean indeterminate, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		// indeterminate is not used; the layout alone decides what the progress looks like.
		return open(new ProgressForFirstSplash(context), R.layout.progress_hud_first,
				R.id.message_first, message, cancelable, cancelListener);
	}

	/**
	 * Shows the layout in the dialog with the message in its message view.
	 */
	static <T extends Dialog> T open(T dialog, int layout, int messageView,
			CharSequence message, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		// The content must be set before the lookup below, and the message view must be a TextView
		// in that layout.
		dialog.setContentView(layout);
		((TextView) dialog.findViewById(messageView)).setText(message);
		dialog.setCancelable(cancelable);
		// A null listener is accepted and means nothing runs on cancel.
		dialog.setOnCancelListener(cancelListener);
		dialog.show();
		return dialog;
	}
}
