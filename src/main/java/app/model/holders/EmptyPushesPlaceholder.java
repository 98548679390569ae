package app.model.holders;

/**
 * Row added where the offer pushes would be when the offer has no pushes list; the adapters give
 * it its own view type and draw a separator for it.
 */
public final class EmptyPushesPlaceholder {
}
