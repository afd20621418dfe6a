package kynt.fpt.debugadbwifi;

import android.view.View;

import androidx.fragment.app.DialogFragment;

final class AboutClickListener implements View.OnClickListener {
    final MainActivity activity;

   AboutClickListener(MainActivity activity) {
      this.activity = activity;
   }

   public final void onClick(View it) {
      this.activity.setState(new RatingDialogFragment());
      DialogFragment dialog = this.activity.getState();
      if (dialog != null) {
         dialog.show(this.activity.getSupportFragmentManager(), "AboutDialogFragment");
      }

   }
}
