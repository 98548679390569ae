/*
 * Lazily supplies bounds for a coordinator, preferring the caller's function over the
 * coordinator's layout size.
 */
package app.node.visit

import geometry.Bounds
import geometry.BoundsFactory
import tree.NodeCoordinator
import unit.SizeConversions

class DefaultSizeSupplier(
	val supplier: (() -> Bounds?)?,
	val node: NodeCoordinator
) : () -> Bounds?
{
	override fun invoke(): Bounds?
	{
		// Falls back only when the supplier is absent or yields null. A detached coordinator then
		// gives null; otherwise the bounds sit at offset 0 with its layout size.
		return supplier?.invoke() ?: node
            .let { if(it.nodes().isAttached) it else null }?.let()
		{
			val size = it.layoutSize
			BoundsFactory.fromOffsetAndSize(0L, SizeConversions.toSize(size))
		}
	}
}
