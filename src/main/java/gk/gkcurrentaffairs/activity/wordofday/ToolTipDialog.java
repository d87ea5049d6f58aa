/*
 * Full-screen dialog with no title that shows one drawable and one line of text and closes when
 * its root layout is tapped. The caller supplies the drawable resource and text in the
 * constructor. On Lollipop and later the constructor also tints the status bar.
 */
package gk.gkcurrentaffairs.activity.wordofday;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import gk.gkcurrentaffairs.R;

public class ToolTipDialog extends Dialog implements  View.OnClickListener{

    boolean flag = true;
    int drawableImage = 0;
    Activity activity;
    String textDisplay = "";

    public ToolTipDialog(Activity context, int drawableImage, String textDisplay) {
        super(context);
        activity = context;
        this.drawableImage = drawableImage;
        this.textDisplay = textDisplay;
        // Runs in the constructor, before onCreate, because the Dialog window already exists by
        // then.
        setStatusBarCustom(Color.argb(400, 0, 0, 0));
    }

    private void setStatusBarCustom(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // The status bar colour is applied only when this flag is set on the window.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }


    @Override
    public void onClick(View view) {

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_tooltip);
        findViewById(R.id.iv_tooltip).setBackground(ContextCompat.getDrawable(activity,drawableImage));
        ((TextView) findViewById(R.id.tv_tooltip)).setText(textDisplay);
        // Set after setContentView so that the tooltip layout fills the whole screen, not the
        // default dialog size.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ((RelativeLayout) findViewById(R.id.layout_tooltip)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records that the dialog was closed by a tap on the layout.
                flag = false;
                dismiss();
            }
        });
    }
}
