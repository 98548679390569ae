package shop.ui;

import androidx.navigation.NavController;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TextChangeHandler implements Function1<Object, Unit> {
    public final ShopHomeFragment viewModel;
    public final NavController inputField$delegate;
    public final ScreenDepartment screenDepartment;

    public TextChangeHandler(ShopHomeFragment shopHomeFragment, NavController navController, ScreenDepartment screenDepartment) {
        this.viewModel = shopHomeFragment;
        this.inputField$delegate = navController;
        this.screenDepartment = screenDepartment;
    }

    /**
     * Every value is forwarded together with the controller and with the department's title (the
     * section name), which is read from screenDepartment at call time, not at construction.
     */
    @Override
    public final Unit invoke(Object obj) {
        String str = this.screenDepartment.getTitle();
        this.viewModel.navigateToDestination(obj, this.inputField$delegate, str);
        return Unit.INSTANCE;
    }
}
