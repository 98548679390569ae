/*
 * Button handler that starts a VIEW intent on the URI held in a string resource, then dismisses
 * the owning fragment; PdfEventHandler attaches it to its no-reader dialog.
 */
package app.deeplink3;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.orange.mysosh.R;

public final class OpenMarketClickListener implements DialogInterface.OnClickListener {

    public final PdfDialogFragment owner;

    public OpenMarketClickListener(PdfDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Opens the store page so a PDF reader can be installed
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(owner.getString(R.string.billGoMarket)));
        owner.startActivity(intent);
        owner.dismiss();
    }
}
