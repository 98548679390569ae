/*
 * Supplier choosing a serializer by its kind value: 0 yields Recommendation's recommendation id
 * serializer, and any other value yields the ServiceStatus enum serializer.
 */
package app.family2;

import com.orange.care.family.model.Recommendation;
import com.orange.labs.mrusagequality.model.ServiceStatus;

import kotlin.jvm.functions.Function0;

public final class RecommendationOrStatusFactory implements Function0 {
    public final int kind;

    public RecommendationOrStatusFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Recommendation.recommendationIdSerializer();
            default:
                return ServiceStatus.createEnumSerializer();
        }
    }
}
