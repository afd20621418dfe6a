/*
 * Click handler that creates a new RatingDialogFragment, stores it on the activity, and shows
 * whatever the activity then holds under the tag "AboutDialogFragment".
 */
package kynt.fpt.debugadbwifi;

import android.view.View;

final class AboutClickListener implements View.OnClickListener {
    final MainActivity activity;

   AboutClickListener(MainActivity activity) {
      this.activity = activity;
   }

   public final void onClick(View it) {
      this.activity.setAboutDialog(new RatingDialogFragment());
      RatingDialogFragment dialog = this.activity.getAboutDialog();
      if (dialog != null) {
         dialog.show(this.activity.getSupportFragmentManager(), "AboutDialogFragment");
      }

   }
}
