/*
 * Dialog button listener holding a package name, a kind and a web address, all fixed at
 * construction. A click may start a view intent through renamephotos.appContext, and it always
 * dismisses the dialog afterwards.
 */
package cz.zalrazo.renamephotos;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Buttons of the info-server message: kind 1 opens the store page of the named package (the
 * store app, else its web page), or the web address when no package is named; kind 4 closes the
 * dialog.
 */
public final class UrlOpenListener implements DialogInterface.OnClickListener {
    public final String play;
    public final int kind;
    public final String www;

    public UrlOpenListener(String play, int kind, String www) {
        this.play = play;
        this.kind = kind;
        this.www = www;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 1) {
            // Both strings must be non-null, since trim is called on them. A blank package falls
            // through to the web address, and when both are blank the click only dismisses.
            if (play.trim().length() > 0) {
                try {
                    renamephotos.appContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + play.trim())));
                } catch (ActivityNotFoundException e) {
                    // Reached when no installed app handles the market: scheme; the same package
                    // then opens as an https store page.
                    renamephotos.appContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + play.trim())));
                }
            } else if (www.trim().length() > 0) {
                renamephotos.appContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(www.trim())));
            }
        }
        dialog.dismiss();
    }
}
