/*
 * Wraps a non-cancelable AlertDialog built from a layout resource id. The constructor builds it at
 * once, show() displays it and destroy() dismisses it.
 */
package gk.gkcurrentaffairs.util;

import android.content.Context;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;

public class DownloadView {

  private AlertDialog alertDialog;
  private Context context;
  private int layout;

  public DownloadView(Context context, int layout) {
    this.context = context;
    this.layout = layout;
    init();
  }

  private void init() {
    AlertDialog.Builder builder;
    // From Lollipop on, the dialog uses the platform Material light alert theme; older versions
    // take the context's default.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
      builder = new AlertDialog.Builder(context,
          android.R.style.Theme_Material_Light_Dialog_Alert);
    } else {
      builder = new AlertDialog.Builder(context);
    }

    builder.setView(layout);
    builder.setCancelable(false);
    alertDialog = builder.create();
  }

  /**
   * Only a dialog that is showing gets dismissed and released; otherwise the reference stays and
   * show() still works.
   */
  public void destroy() {
    if (alertDialog != null && alertDialog.isShowing()) {
      alertDialog.dismiss();
      alertDialog = null;
    }
  }

  public void show() {
    if (alertDialog != null) {
      alertDialog.show();
    }
  }

}
