package shop.ui;

import app.nav.i1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TextChangeHandler implements Function1 {
    public final ShopHomeFragment viewModel;
    public final i1_2 inputField$delegate;
    public final ScreenDepartment screenDepartment;

    public TextChangeHandler(ShopHomeFragment shopHomeFragment, i1_2 navController, ScreenDepartment screenDepartment) {
        this.viewModel = shopHomeFragment;
        this.inputField$delegate = navController;
        this.screenDepartment = screenDepartment;
    }

    /**
     * Every value is forwarded together with the controller and with contractId, which is read
     * from screenDepartment at call time, not at construction.
     */
    @Override
    public final Object invoke(Object obj) {
        String str = this.screenDepartment.contractId;
        this.viewModel.navigateToDestination(obj, this.inputField$delegate, str);
        return Unit.INSTANCE;
    }
}
