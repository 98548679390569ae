package app.kpi2;

/**
 * Server side of the information manager binder; EQualOneService attaches it under its descriptor.
 */
public final class InformationStub extends RemoteService.Stub {
}
