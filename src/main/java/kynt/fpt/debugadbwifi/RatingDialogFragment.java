/*
 * Dialog fragment that shows the about layout and sends its button to the app's store page.
 * onAttach keeps the context that supplies the package name. onViewCreated makes the window
 * background transparent and wires the button through a small view cache. onResume sizes the
 * window before the dialog resumes, onStop dismisses the dialog, and onDestroyView empties the
 * cache so views from a destroyed layout are not reused.
 */
package kynt.fpt.debugadbwifi;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import e.a.intrinsics.NullChecksKt;

import java.util.HashMap;

public final class RatingDialogFragment extends DialogFragment {
   private Context hostContext;
   private HashMap viewCache;

   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // A null inflater throws IllegalArgumentException naming this method.
      NullChecksKt.checkParameterIsNotNull(inflater, "inflater");
      return inflater
              .inflate(R.layout.fragment_about_dialog, container,
                      false);
   }

   public void onAttach(Context context) {
      super.onAttach(context);
      this.hostContext = context;
   }

   public void onViewCreated(View view, Bundle savedInstanceState) {
      NullChecksKt.checkParameterIsNotNull(view, "view");
      super.onViewCreated(view, savedInstanceState);
      Dialog dialog = this.getDialog();
      // getDialog is null when the fragment is not shown as a dialog, and that case throws
      // IllegalStateException here.
      NullChecksKt.checkNotNull(dialog, "dialog");
      Window window = dialog.getWindow();
      window.setBackgroundDrawableResource(android.R.color.transparent);
      Button ratingButton = (Button)this.findCachedView(R.id.ratingBar);
      ratingButton.setOnClickListener(new RateButtonListener(this));
   }

   public void onResume() {
      Dialog dialog = this.getDialog();
      NullChecksKt.checkNotNull(dialog, "dialog");
      Window window = dialog.getWindow();
      Point size = new Point();
      // A missing window throws through throwUnreachable before any layout change.
      if (window == null) {
         NullChecksKt.throwUnreachable();
      }

      WindowManager windowManager = window.getWindowManager();
      NullChecksKt.checkNotNull(windowManager, "window!!.windowManager");
      windowManager.getDefaultDisplay().getSize(size);
      double width = (double)size.x;
      // For example, a 1080 px wide display gives a width of (int)(1080 * 0.85) = 918 px, with
      // height wrapping the content.
      window.setLayout((int)(width * 0.85D), WindowManager.LayoutParams.WRAP_CONTENT);
      window.setGravity(Gravity.CENTER);
      super.onResume();
   }

   public void onStop() {
      super.onStop();
      // The dialog does not outlive a stop. Allowing state loss lets the dismiss run after the
      // host has saved its state.
      dismissAllowingStateLoss();
   }

   public void onDestroyView() {
      super.onDestroyView();
      this.clearViewCache();
   }

   public static final void onRateClicked(RatingDialogFragment fragment) {
      fragment.openPlayStore();
   }

   private final void openPlayStore() {
      // Tries the market scheme first, using the package name from the context stored in onAttach.
      Uri uri = Uri.parse(new StringBuilder().append("market://details?id=").append(hostContext != null ? hostContext.getPackageName() : null).toString());
      Intent rateAppIntent = new Intent("android.intent.action.VIEW", uri);
      if (Build.VERSION.SDK_INT >= 21) {
          // On API 21 and above, these flags open the store in its own task and keep it out of
          // this app's history.
          rateAppIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                  | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
      }

      try {
          this.startActivity(rateAppIntent);
      } catch (ActivityNotFoundException e) {
          uri = Uri.parse(new StringBuilder().append("http://play.google.com/store/apps/details?id=").append(hostContext != null ? hostContext.getPackageName() : null).toString());
          Intent playStoreIntent = new Intent("android.intent.action.VIEW", uri);
          this.startActivity(playStoreIntent);
      }

   }

   public View findCachedView(int id) {
      // The map is created lazily and keyed by view id.
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(id);
      // A miss searches the fragment's root view. A null result is stored but looked up again next
      // time, because get then returns null. The method returns null before the view exists.
      if (view == null) {
         View root = this.getView();
         if (root == null) {
            return null;
         }

         view = root.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   public void clearViewCache() {
      if (this.viewCache != null) {
         this.viewCache.clear();
      }

   }
}
