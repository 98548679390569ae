package app.core;

/**
 * The conversation screen as the time-to-respond presenter knows it (TtrPresenter.provider): the
 * receivers read the screen's conversation through it (FragmentRefCallback).
 */
public interface TtrProvider {
}
