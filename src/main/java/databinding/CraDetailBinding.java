package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.orange.ob1.ui.Ob1BulletedListItem;
import com.orange.ob1.ui.Ob1LinkButton;

/**
 * Views of useractivity_cra_detail_fragment (transaction detail). The arguments follow the layout's
 * ids in alphabetical order: annuaire_label, contact_btn, contact_text, cra_merchant_name,
 * cra_offre_name, cra_price, cra_reference, cra_transaction_date, cra_transaction_type,
 * cra_under_picto, merchant_annuaire_bloc, merchant_contact_bloc, merchant_subscribe_bloc,
 * subscribe_btn, subscribe_label, support_url_bloc, tel_bloc, usageControl_link.
 */
public final class CraDetailBinding implements ViewBinding {
    public final ScrollView root;
    public final TextView annuaireText;
    public final TextView websiteButton;
    public final TextView contactBloc;
    public final TextView merchantName;
    public final TextView offerName;
    public final TextView priceText;
    public final TextView reference;
    public final TextView dateText;
    public final TextView transactionTypeLabel;
    public final ImageView restrictionIcon;
    public final RelativeLayout annuaireRow;
    public final LinearLayout annuaireHint;
    public final LinearLayout subscribeRow;
    public final Ob1LinkButton subscribeButton;
    public final TextView subscribeText;
    public final Ob1BulletedListItem supportRow;
    public final Ob1BulletedListItem phoneRow;
    public final TextView usageControlText;

    public CraDetailBinding(ScrollView root, TextView annuaireText, TextView websiteButton, TextView contactBloc,
            TextView merchantName, TextView offerName, TextView priceText, TextView reference, TextView dateText,
            TextView transactionTypeLabel, ImageView restrictionIcon, RelativeLayout annuaireRow,
            LinearLayout annuaireHint, LinearLayout subscribeRow, Ob1LinkButton subscribeButton,
            TextView subscribeText, Ob1BulletedListItem supportRow, Ob1BulletedListItem phoneRow,
            TextView usageControlText) {
        this.root = root;
        this.annuaireText = annuaireText;
        this.websiteButton = websiteButton;
        this.contactBloc = contactBloc;
        this.merchantName = merchantName;
        this.offerName = offerName;
        this.priceText = priceText;
        this.reference = reference;
        this.dateText = dateText;
        this.transactionTypeLabel = transactionTypeLabel;
        this.restrictionIcon = restrictionIcon;
        this.annuaireRow = annuaireRow;
        this.annuaireHint = annuaireHint;
        this.subscribeRow = subscribeRow;
        this.subscribeButton = subscribeButton;
        this.subscribeText = subscribeText;
        this.supportRow = supportRow;
        this.phoneRow = phoneRow;
        this.usageControlText = usageControlText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
