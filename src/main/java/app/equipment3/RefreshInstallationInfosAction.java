/*
 * A no-argument callback that first runs a captured refresh callback and then asks the equipment
 * view model to load elbedex installation infos for the captured serial number.
 */
package app.equipment3;

import app.restart.EquipmentViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RefreshInstallationInfosAction implements Function0<Unit> {
    public final Function0<Unit> $onRefresh;
    public final EquipmentViewModel $repository;
    public final String $serialNumber;

    public RefreshInstallationInfosAction(Function0<Unit> onRefresh, EquipmentViewModel repository, String serialNumber) {
        this.$onRefresh = onRefresh;
        this.$repository = repository;
        this.$serialNumber = serialNumber;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        // The refresh callback runs before the load request on every invocation, including when
        // the serial number is null.
        this.$onRefresh.invoke();
        EquipmentViewModel repository = this.$repository;
        String serialNumber = this.$serialNumber;
        // A null serial number is sent as an empty string, so getElbedexInstallationInfos always
        // receives a non-null argument.
        if (serialNumber == null) {
            serialNumber = "";
        }
        repository.getElbedexInstallationInfos(serialNumber);
        return Unit.INSTANCE;
    }
}
