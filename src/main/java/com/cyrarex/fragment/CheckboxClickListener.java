package com.cyrarex.fragment;

import android.view.View;

import vn.cyrarex.nhaccuatui.R;

/**
 * Toggles the owner's checked flag, passes 1 or 0 to adapter.selectAll, and sets the matching
 * checkbox image.
 */
final class CheckboxClickListener implements View.OnClickListener {
  private ActionFragment owner;

  CheckboxClickListener(ActionFragment actionFragment) {
    owner = actionFragment;
  }

  @Override
  public final void onClick(View v) {
    owner.checked = !owner.checked;
    if (owner.checked) {
      owner.adapter.selectAll(1);
      owner.checkBox.setImageResource(R.drawable.checkbox_selected);
    } else {
      owner.adapter.selectAll(0);
      owner.checkBox.setImageResource(R.drawable.checkbox_unselected);
    }
  }
}
