package kynt.fpt.debugadbwifi;

import android.view.View;

final class AboutClickListener implements View.OnClickListener {
    final MainActivity activity;

   AboutClickListener(MainActivity activity) {
      this.activity = activity;
   }

   public final void onClick(View it) {
      MainActivity.setState(this.activity, (b.i.a.d_2)(new RatingDialogFragment()));
      b.i.a.d_2 dialog = MainActivity.getState(this.activity);
      if (dialog != null) {
         dialog.a(this.activity.d(), "AboutDialogFragment");
      }

   }
}
