/*
 * Marks a node that visitAncestors stops at and then calls.
 */
package app.node.visit

import tree.IndicationNode
import tree.NodeCoordinator

 interface AncestorHandler : IndicationNode
{
	suspend fun handleAncestor(ancestorNode: NodeCoordinator, sizeSupplier: DefaultSizeSupplier)
}
