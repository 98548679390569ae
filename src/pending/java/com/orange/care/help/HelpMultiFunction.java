/*
 * One-argument callback whose behaviour is chosen by kind, each branch taking an ApiResult2 and
 * acting on the captured object. Kind 0 passes the result to HelpFragment.onContractsResult, kind
 * 1 opens the account check on a DashboardActivity for a Success, and any other kind drives a
 * DynamicLinkFragment: it shows a loader, tracks and routes a resolved link, or shows an error.
 * The captured object must be of the type its kind casts it to, or the cast throws.
 */
package com.orange.care.help;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.h0_2;
import androidx.lifecycle.o1_2;

import app.appointment.model.ApiResult2;
import app.deeplink2.DeeplinkResultHandler;
import app.deeplink2.DynamicLinkFragment;
import app.deeplink2.DynamicLinkFragment.ObserverWrapper;
import app.portfolio.otp.PortfolioViewModel;

import com.orange.care.account.model.CheckInformationsContact;
import com.orange.care.dashboard.ui.DashboardActivity;
import com.orange.care.deeplink.model.DynamicLink;
import com.orange.care.deeplink.model.DynamicLinkType;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import link.tracking.LinkTracking;

public final class HelpMultiFunction implements Function1 {
    public final int kind;
    public final Object captured;

    public HelpMultiFunction(Object obj, int i) {
        this.kind = i;
        this.captured = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        // Read once before the switch, so each branch casts the same captured object to its own
        // type.
        Object target = this.captured;
        switch (this.kind) {
            case 0:
                return HelpFragment.onContractsResult((HelpFragment) target, (ApiResult2) obj);
            case 1:
                ApiResult2 apiResult2 = (ApiResult2) obj;
                String lastAction = DashboardActivity.lastAction;
                // Only a Success carries the CheckInformationsContact payload; every other result
                // is ignored for this kind.
                if (apiResult2 instanceof ApiResult2.Success) {
                    ((DashboardActivity) target).openAccountCheckIfNeeded((CheckInformationsContact) ((ApiResult2.Success) apiResult2).data);
                }
                return Unit.INSTANCE;
            default: {
                DynamicLinkFragment fragment = (DynamicLinkFragment) target;
                // getValue is called on this holder only in the branch that waits for contracts.
                o1_2 viewModelLazy = fragment.portfolioViewModelLazy;
                ApiResult2 result = (ApiResult2) obj;
                // Loading shows the loader. Success tracks and routes the link, finishing the
                // activity unless it waits for contracts. Error shows the error. Any other subtype
                // throws.
                if (result instanceof ApiResult2.Loading) {
                    fragment.showLoader(false, true);
                } else if (result instanceof ApiResult2.Success) {
                    DynamicLink dynamicLink = (DynamicLink) ((ApiResult2.Success) result).data;
                    // Tracking runs before routing, using the fragment's tracking fields and two
                    // null arguments, so every Success is recorded, including the ones that then
                    // wait for contracts.
                    LinkTracking.trackLink(dynamicLink.getLink(), null, null, fragment.trackingPage, fragment.trackingSection, fragment.trackingChapter, fragment.trackingLabel, fragment.trackingOrigin);
                    DynamicLinkType linkType = dynamicLink.getLinkType();
                    int index;
                    // A null link type maps to -1 and is routed directly, the same way as mapped
                    // index 3.
                    if (linkType == null) {
                        index = -1;
                    } else {
                        // The WhenMappings table turns the enum ordinal into a branch index: 1 and
                        // 2 wait for contracts, 3 routes directly, and any other value throws.
                        index = DynamicLinkFragment.WhenMappings.$SwitchMap$com$orange$care$deeplink$model$DynamicLinkType[linkType.ordinal()];
                    }
                    if (index != -1) {
                        if (index == 1 || index == 2) {
                            // Wait for the contracts before handling the link
                            ((PortfolioViewModel) viewModelLazy.getValue()).getContracts();
                            // getContracts is called before the observer is registered on
                            // contractsResult; the DeeplinkResultHandler given to the observer
                            // keeps the fragment and the link for later handling.
                            h0_2 contracts = ((PortfolioViewModel) viewModelLazy.getValue()).contractsResult;
                            LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
                            DeeplinkResultHandler handler = new DeeplinkResultHandler(fragment, dynamicLink);
                            contracts.e(viewLifecycleOwner, new ObserverWrapper(handler));
                            // Returning here skips the requireActivity().finish() below.
                            return Unit.INSTANCE;
                        } else {
                            if (index != 3) {
                                throw new NoWhenBranchMatchedException();
                            }
                            // resolveTarget picks the destination from the link, and the raw link
                            // string is passed along with it.
                            fragment.navigate(fragment.resolveTarget(dynamicLink), dynamicLink.getLink());
                        }
                    } else {
                        fragment.navigate(fragment.resolveTarget(dynamicLink), dynamicLink.getLink());
                    }
                    // Runs for every Success that navigates directly, not when waiting for
                    // contracts.
                    fragment.requireActivity().finish();
                } else {
                    if (!(result instanceof ApiResult2.Error)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    // Only the error object inside the Error is forwarded to the fragment for
                    // display.
                    fragment.showError(((ApiResult2.Error) result).error);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
