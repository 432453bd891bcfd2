/*
 * Stand-in for the BeeFramework progress dialog: a ProgressDialog with the given message, which
 * aq.progress shows while a request runs.
 */
package com.insthub.BeeFramework.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

public class MyProgressDialog {
	public Dialog mDialog;

	public MyProgressDialog(Context context, String message) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.setCancelable(false);
		mDialog = dialog;
	}
}
