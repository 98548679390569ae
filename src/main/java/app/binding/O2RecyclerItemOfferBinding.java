package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.orange.ob1.ui.Ob1ListItem;

// View Binding of layout o2_recycler_item_offer (one offer row of the offer screen), built by OfferAdapter.
// Where the view holder names a view by its role, the comment gives the view's id.
public final class O2RecyclerItemOfferBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final LinearLayout o2ContentPushAlert;
    public final LinearLayout o2ContentPushHelping;
    public final LinearLayout o2ContentPushPricing;
    public final Button changeOffer;  // o2_recycler_item_offer_bt_change_offer
    public final Button reloadButton;
    public final Ob1ListItem fourGHome;  // o2_recycler_item_offer_cli_4gHomeDetail
    public final Ob1ListItem addOption;
    public final Ob1ListItem advantages;
    public final Ob1ListItem subscribeOffer;  // o2_recycler_item_offer_cli_changeOffer
    public final Ob1ListItem crossSell;  // o2_recycler_item_offer_cli_crossSellOpen
    public final Ob1ListItem favoriteNumbers;
    public final Ob1ListItem fixe;  // o2_recycler_item_offer_cli_fixeDetail
    public final Ob1ListItem heroesServices;
    public final Ob1ListItem o2RecyclerItemOfferCliIncludeServices;
    public final Ob1ListItem internet;  // o2_recycler_item_offer_cli_internetDetail
    public final Ob1ListItem mobile;  // o2_recycler_item_offer_cli_mobileDetail
    public final Ob1ListItem o2RecyclerItemOfferCliOpenSplit;
    public final Ob1ListItem o2RecyclerItemOfferCliRoaming;
    public final Ob1ListItem o2RecyclerItemOfferCliSubscribeTv;
    public final Ob1ListItem usageControls;  // o2_recycler_item_offer_cli_usageControl
    public final ImageView expandIcon;  // o2_recycler_item_offer_iv_displayDetail
    public final ImageView offerImage;  // o2_recycler_item_offer_iv_offer
    public final LinearLayout o2RecyclerItemOfferLlBulletDetails;
    public final LinearLayout o2RecyclerItemOfferLlBulletDetailsPrepaid;
    public final LinearLayout expandToggle;  // o2_recycler_item_offer_ll_detailAction
    public final LinearLayout o2RecyclerItemOfferLlDiscountDetails;
    public final LinearLayout prepaidGroup;  // o2_recycler_item_offer_ll_prepaid
    public final LinearLayout discountGroup;  // o2_recycler_item_offer_ll_priceDetails
    public final TextView elbedexRentedBadge;  // o2_recycler_item_offer_tv_elbedexIncluded
    public final TextView migrationLabel;  // o2_recycler_item_offer_tv_migrationPriceDetails
    public final TextView offerName;
    public final TextView priceView;  // o2_recycler_item_offer_tv_priceValue
    public final TextView reloadDescription;  // o2_recycler_item_offer_tv_reloadLabel
    public final TextView endDate;  // o2_recycler_item_offer_tv_validationPrepaid
    public final Space pushesContainer;  // o2_spacer_pushes

    public O2RecyclerItemOfferBinding(LinearLayout rootView, LinearLayout o2ContentPushAlert, LinearLayout o2ContentPushHelping, LinearLayout o2ContentPushPricing, Button changeOffer, Button reloadButton, Ob1ListItem fourGHome, Ob1ListItem addOption, Ob1ListItem advantages, Ob1ListItem subscribeOffer, Ob1ListItem crossSell, Ob1ListItem favoriteNumbers, Ob1ListItem fixe, Ob1ListItem heroesServices, Ob1ListItem o2RecyclerItemOfferCliIncludeServices, Ob1ListItem internet, Ob1ListItem mobile, Ob1ListItem o2RecyclerItemOfferCliOpenSplit, Ob1ListItem o2RecyclerItemOfferCliRoaming, Ob1ListItem o2RecyclerItemOfferCliSubscribeTv, Ob1ListItem usageControls, ImageView expandIcon, ImageView offerImage, LinearLayout o2RecyclerItemOfferLlBulletDetails, LinearLayout o2RecyclerItemOfferLlBulletDetailsPrepaid, LinearLayout expandToggle, LinearLayout o2RecyclerItemOfferLlDiscountDetails, LinearLayout prepaidGroup, LinearLayout discountGroup, TextView elbedexRentedBadge, TextView migrationLabel, TextView offerName, TextView priceView, TextView reloadDescription, TextView endDate, Space pushesContainer) {
        this.rootView = rootView;
        this.o2ContentPushAlert = o2ContentPushAlert;
        this.o2ContentPushHelping = o2ContentPushHelping;
        this.o2ContentPushPricing = o2ContentPushPricing;
        this.changeOffer = changeOffer;
        this.reloadButton = reloadButton;
        this.fourGHome = fourGHome;
        this.addOption = addOption;
        this.advantages = advantages;
        this.subscribeOffer = subscribeOffer;
        this.crossSell = crossSell;
        this.favoriteNumbers = favoriteNumbers;
        this.fixe = fixe;
        this.heroesServices = heroesServices;
        this.o2RecyclerItemOfferCliIncludeServices = o2RecyclerItemOfferCliIncludeServices;
        this.internet = internet;
        this.mobile = mobile;
        this.o2RecyclerItemOfferCliOpenSplit = o2RecyclerItemOfferCliOpenSplit;
        this.o2RecyclerItemOfferCliRoaming = o2RecyclerItemOfferCliRoaming;
        this.o2RecyclerItemOfferCliSubscribeTv = o2RecyclerItemOfferCliSubscribeTv;
        this.usageControls = usageControls;
        this.expandIcon = expandIcon;
        this.offerImage = offerImage;
        this.o2RecyclerItemOfferLlBulletDetails = o2RecyclerItemOfferLlBulletDetails;
        this.o2RecyclerItemOfferLlBulletDetailsPrepaid = o2RecyclerItemOfferLlBulletDetailsPrepaid;
        this.expandToggle = expandToggle;
        this.o2RecyclerItemOfferLlDiscountDetails = o2RecyclerItemOfferLlDiscountDetails;
        this.prepaidGroup = prepaidGroup;
        this.discountGroup = discountGroup;
        this.elbedexRentedBadge = elbedexRentedBadge;
        this.migrationLabel = migrationLabel;
        this.offerName = offerName;
        this.priceView = priceView;
        this.reloadDescription = reloadDescription;
        this.endDate = endDate;
        this.pushesContainer = pushesContainer;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final LinearLayout getRoot() {
        return rootView;
    }
}
