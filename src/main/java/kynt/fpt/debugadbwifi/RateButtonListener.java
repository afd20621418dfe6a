/*
 * Click handler that forwards a rating-button click to RatingDialogFragment.onRateClicked for its
 * dialog.
 */
package kynt.fpt.debugadbwifi;

import android.view.View;

final class RateButtonListener implements View.OnClickListener {
   final RatingDialogFragment dialog;

   RateButtonListener(RatingDialogFragment dialog) {
      this.dialog = dialog;
   }

   public final void onClick(View it) {
      RatingDialogFragment.onRateClicked(this.dialog);
   }
}
