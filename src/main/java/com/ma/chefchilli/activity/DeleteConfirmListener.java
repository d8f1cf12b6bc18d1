package com.ma.chefchilli.activity;

import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.Toast;

/** Dialog box to confirm of delete action.*/
class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final RecipeLongClickListener parent;
    private final int position;

    DeleteConfirmListener(final RecipeLongClickListener parent, final int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int i) {
        // The position captured at long-press time picks the entry whose recipe id is
        // passed to removeFavourite.
        parent.activity.removeFavourite(parent.activity.recipes.get(position).getRecipeId());
        // All three selection lists are cleared together so they stay aligned.
        parent.activity.recipeIds.clear();
        parent.activity.recipeTitles.clear();
        parent.activity.checkedPositions.clear();
        final Toast t = Toast.makeText(parent.activity, R.string.deleted_successfully_msg,
                Toast.LENGTH_LONG);
        t.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        t.show();
    }
}
