/*
 * Handles the add-step button of the contribute screen. A blank description is refused with a
 * toast; otherwise the trimmed text becomes a new PreparationStep at the end of the activity's
 * preparationSteps, and the field is cleared.
 */
package com.ma.chefchilli.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.ma.chefchilli.R;
import com.ma.chefchilli.adapter.PreparationStepAdapter;
import com.ma.chefchilli.dto.PreparationStep;

class AddStepClickListener implements View.OnClickListener {
    final ContributeActivity activity;

    AddStepClickListener(ContributeActivity contributeActivity) {
        this.activity = contributeActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.descriptionView.getText().toString().trim().equalsIgnoreCase("")) {
            Toast toast = Toast.makeText(activity, R.string.enter_all_preparation_step_values, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            PreparationStep step = new PreparationStep(activity.descriptionView.getText().toString().trim(), "");
            activity.preparationSteps.add(step);

            // The step adapter is built and attached on the first step and only notified after
            // that, so it must already exist whenever the list holds more than one step.
            if (activity.preparationSteps.size() == 1) {
                activity.preparationAdapter = new PreparationStepAdapter(activity, activity.preparationSteps);
                activity.methodList.setAdapter(activity.preparationAdapter);
            } else {
                activity.preparationAdapter.notifyDataSetChanged();
            }
            activity.descriptionView.setText("");
        }

    }
}
