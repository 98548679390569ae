package app.model.factory;

import com.orange.care.mlb.model.ElbedexModel;

import kotlin.jvm.functions.Function0;

public final class ElbedexFactory implements Function0 {

    @Override
    public final Object invoke() {
        // Fetches ElbedexModel's connection-type serializer on every call, with nothing cached.
        return ElbedexModel.connectionTypeSerializer();
    }
}
