package com.bridato.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.bridato.R;

/**
 * Progress dialog of the last splash screen.
 */
public class ProgressForLastSplash extends Dialog {

	public ProgressForLastSplash(Context context) {
		super(context, R.style.ProgressHUD);
	}

	/**
	 * Opens a dialog that shows the message and returns it, so the caller can dismiss it.
	 */
	public static ProgressForLastSplash show(Context context, CharSequence message,
			boolean indeterminate, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		// Shares open with the first splash dialog and differs only in the layout and message ids,
		// so any change to open affects both dialogs.
		return ProgressForFirstSplash.open(new ProgressForLastSplash(context),
				R.layout.progress_hud_second, R.id.message_second, message, cancelable,
				cancelListener);
	}
}
