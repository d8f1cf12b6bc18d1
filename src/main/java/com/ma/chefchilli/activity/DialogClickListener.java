/*
 * Dialog button handler that does nothing, so the dialog simply closes; the
 * DeleteMenuClickListener it keeps is never read here.
 */
package com.ma.chefchilli.activity;

import android.content.DialogInterface;

class DialogClickListener implements DialogInterface.OnClickListener{
	final DeleteMenuClickListener owner;
	DialogClickListener(DeleteMenuClickListener owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog,
			int which) {
		// Nothing to do; the dialog just closes
	}
}
