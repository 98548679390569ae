/*
 * Supplier that picks one of two enum serializers by its kind value: 0 yields the mobile phone
 * carrier type serializer, and any other value yields the Quality enum serializer.
 */
package app.family2;

import com.orange.care.family.model.MobilePhoneCarrier;
import com.orange.labs.mrusagequality.model.Quality;

import kotlin.jvm.functions.Function0;

public final class CarrierOrQualityFactory implements Function0 {
    public final int kind;

    public CarrierOrQualityFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return MobilePhoneCarrier.mobilePhoneCarrierTypeSerializer();
            default:
                return Quality.createEnumSerializer();
        }
    }
}
