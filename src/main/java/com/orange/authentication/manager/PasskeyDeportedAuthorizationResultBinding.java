/*
 * Binds the was_passkey_deported_use_case_authorization_result_fragment layout to typed fields,
 * one for each child view the layout must contain. inflate builds the view tree from that layout
 * and passes its root to bind. bind looks up eighteen child views by ID in a fixed order, then
 * either builds the binding from all of them or throws a NullPointerException naming the first ID
 * it could not find. The root must be a NestedScrollView, since bind casts it to one. Once built,
 * the binding only holds view references and does no further work.
 */
package com.orange.authentication.manager;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Every public field is non-null after construction, because the private constructor is called
 * only from bind, and bind passes only views it has already checked against null.
 */
public final class PasskeyDeportedAuthorizationResultBinding implements ViewBinding {
    /**
     * clFor, clFrom and clOn are the ConstraintLayouts under cl_for, cl_from and cl_on; bind
     * fetches them first, in that order, before any text or image view.
     */
    public final ConstraintLayout clFor;
    public final ConstraintLayout clFrom;
    /**
     * title1, title2 and title3 come from the IDs of the same names. They are distinct from
     * wasTitle, which bind takes from was_title as its very last lookup.
     */
    public final TextView title1;
    /**
     * The three wasAuthorizationRequest titles map to the for, from and on title IDs, and bind
     * looks them up right after title3.
     */
    public final TextView wasAuthorizationRequestFromTitle;
    public final ConstraintLayout clOn;
    public final TextView title2;
    public final TextView title3;
    public final TextView wasAuthorizationRequestForTitle;
    /**
     * bind casts this view to AppCompatButton, so the view under was_result_button must be that
     * class or a subclass, or bind throws ClassCastException instead of returning.
     */
    public final AppCompatButton wasResultButton;
    public final ImageView wasSdkRefusedIcon;
    /**
     * The layout must place a LottieAnimationView, or a subclass, under was_sdk_result_animation
     * for the cast in bind to succeed.
     */
    public final LottieAnimationView wasSdkResultAnimation;
    public final RelativeLayout wasSdkRl;
    /**
     * bind looks up the four icon views in the order internet, laptop, location, then refused,
     * with the be-aware text fetched between location and refused.
     */
    public final ImageView wasSdkLocationIcon;
    public final TextView wasSdkPasskeyResultBeAwareText;
    public final ImageView wasSdkInternetIcon;
    public final ImageView wasSdkLaptopIcon;
    public final TextView wasTitle;
    public final TextView wasAuthorizationRequestOnTitle;
    /**
     * Private and returned by getRoot, which narrows the ViewBinding return type to
     * NestedScrollView so callers need no cast.
     */
    private final NestedScrollView rootView;
    /**
     * Parameters follow bind's lookup order rather than the field declaration order, and many
     * share a type. Swapping two TextView or ImageView arguments therefore compiles but binds the
     * wrong view. A new view needs a field, a parameter at its lookup position and the matching
     * argument in bind.
     */
    private PasskeyDeportedAuthorizationResultBinding(NestedScrollView rootView, ConstraintLayout forLayout, ConstraintLayout fromLayout, ConstraintLayout onLayout, TextView firstTitle, TextView secondTitle, TextView thirdTitle, TextView authorizationRequestForTitle, TextView authorizationRequestFromTitle, TextView authorizationRequestOnTitle, AppCompatButton resultButton, ImageView sdkInternetIcon, ImageView sdkLaptopIcon, ImageView sdkLocationIcon, TextView passkeyResultBeAwareText, ImageView sdkRefusedIcon, LottieAnimationView sdkResultAnimation, RelativeLayout sdkRl, TextView title) {
        this.rootView = rootView;
        this.clFor = forLayout;
        this.clFrom = fromLayout;
        this.clOn = onLayout;
        this.title1 = firstTitle;
        this.title2 = secondTitle;
        this.title3 = thirdTitle;
        this.wasAuthorizationRequestForTitle = authorizationRequestForTitle;
        this.wasAuthorizationRequestFromTitle = authorizationRequestFromTitle;
        this.wasAuthorizationRequestOnTitle = authorizationRequestOnTitle;
        this.wasResultButton = resultButton;
        this.wasSdkInternetIcon = sdkInternetIcon;
        this.wasSdkLaptopIcon = sdkLaptopIcon;
        this.wasSdkLocationIcon = sdkLocationIcon;
        this.wasSdkPasskeyResultBeAwareText = passkeyResultBeAwareText;
        this.wasSdkRefusedIcon = sdkRefusedIcon;
        this.wasSdkResultAnimation = sdkResultAnimation;
        this.wasSdkRl = sdkRl;
        this.wasTitle = title;
    }

    /**
     * Returns the view that bind received. For a binding made by inflate, that is the freshly
     * inflated root, whether or not it was attached.
     */
    @Override
    public NestedScrollView getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with attachToRoot false, so the inflater only uses parent for layout params, then
     * calls addView itself when attachToParent is true. parent may be null only when
     * attachToParent is false, since addView would otherwise be called on null.
     */
    public static PasskeyDeportedAuthorizationResultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.was_passkey_deported_use_case_authorization_result_fragment, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // bind runs after the optional addView, so when a required view is missing, the exception
        // is thrown with the inflated tree already added to parent.
        return bind(view);
    }

    /**
     * Each lookup searches the views below rootView by ID. The first lookup that returns null ends
     * the method with a NullPointerException whose message holds that ID's resource name, so later
     * IDs are never checked. Example: with cl_from and title1 both absent, cl_for is found, the
     * cl_from lookup returns null, and only cl_from is reported.
     */
    public static PasskeyDeportedAuthorizationResultBinding bind(View rootView) {
        // A view found under the ID but of another class throws ClassCastException at this cast,
        // not the NullPointerException that a missing view gets.
        ConstraintLayout clFor = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.cl_for);
        if (clFor != null) {
            ConstraintLayout clFrom = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.cl_from);
            if (clFrom != null) {
                ConstraintLayout clOn = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.cl_on);
                if (clOn != null) {
                    TextView title1 = (TextView) ViewBindings.findChildViewById(rootView, R.id.title1);
                    if (title1 != null) {
                        TextView title2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.title2);
                        if (title2 != null) {
                            TextView title3 = (TextView) ViewBindings.findChildViewById(rootView, R.id.title3);
                            if (title3 != null) {
                                TextView wasAuthorizationRequestForTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.was_authorization_request_for_title);
                                if (wasAuthorizationRequestForTitle != null) {
                                    TextView wasAuthorizationRequestFromTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.was_authorization_request_from_title);
                                    if (wasAuthorizationRequestFromTitle != null) {
                                        TextView wasAuthorizationRequestOnTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.was_authorization_request_on_title);
                                        if (wasAuthorizationRequestOnTitle != null) {
                                            AppCompatButton wasResultButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.was_result_button);
                                            if (wasResultButton != null) {
                                                ImageView wasSdkInternetIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.was_sdk_internet_icon);
                                                if (wasSdkInternetIcon != null) {
                                                    ImageView wasSdkLaptopIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.was_sdk_laptop_icon);
                                                    if (wasSdkLaptopIcon != null) {
                                                        ImageView wasSdkLocationIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.was_sdk_location_icon);
                                                        if (wasSdkLocationIcon != null) {
                                                            TextView wasSdkPasskeyResultBeAwareText = (TextView) ViewBindings.findChildViewById(rootView, R.id.was_sdk_passkey_result_be_aware_text);
                                                            if (wasSdkPasskeyResultBeAwareText != null) {
                                                                ImageView wasSdkRefusedIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.was_sdk_refused_icon);
                                                                if (wasSdkRefusedIcon != null) {
                                                                    LottieAnimationView wasSdkResultAnimation = (LottieAnimationView) ViewBindings.findChildViewById(rootView, R.id.was_sdk_result_animation);
                                                                    if (wasSdkResultAnimation != null) {
                                                                        RelativeLayout wasSdkRl = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.was_sdk_rl);
                                                                        if (wasSdkRl != null) {
                                                                            TextView wasTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.was_title);
                                                                            if (wasTitle != null) {
                                                                                // Reached only after all eighteen lookups succeed.
                                                                                // rootView is cast to NestedScrollView here, so a
                                                                                // root of another type passes every check and then
                                                                                // throws ClassCastException.
                                                                                return new PasskeyDeportedAuthorizationResultBinding((NestedScrollView) rootView, clFor, clFrom, clOn, title1, title2, title3, wasAuthorizationRequestForTitle, wasAuthorizationRequestFromTitle, wasAuthorizationRequestOnTitle, wasResultButton, wasSdkInternetIcon, wasSdkLaptopIcon, wasSdkLocationIcon, wasSdkPasskeyResultBeAwareText, wasSdkRefusedIcon, wasSdkResultAnimation, wasSdkRl, wasTitle);
                                                                            }
                                                                            // The throws stand after their if blocks, so they
                                                                            // appear in reverse of the lookup order. This one,
                                                                            // for was_title, matches the innermost check, and
                                                                            // the last throw matches the first lookup.
                                                                            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.was_title));
                                                                        }
                                                                        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.was_sdk_rl));
                                                                    }
                                                                    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.was_sdk_result_animation));
                                                                }
                                                                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.was_sdk_refused_icon));
                                                            }
                                                            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.was_sdk_passkey_result_be_aware_text));
                                                        }
                                                        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.was_sdk_location_icon));
                                                    }
                                                    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.was_sdk_laptop_icon));
                                                }
                                                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.was_sdk_internet_icon));
                                            }
                                            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.was_result_button));
                                        }
                                        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.was_authorization_request_on_title));
                                    }
                                    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.was_authorization_request_from_title));
                                }
                                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.was_authorization_request_for_title));
                            }
                            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title3));
                        }
                        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title2));
                    }
                    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title1));
                }
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cl_on));
            }
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cl_from));
        }
        // Runs when the very first lookup fails. getResourceName renders the integer ID as a
        // package:type/entry name, so the message shows which view is missing.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cl_for));
    }
}
