/*
 * The carrousel adapter calls this with the item whose image was tapped.
 */
package com.orange.ob1.ui

interface CarrouselOnClickListener {
  fun onCarrouselClickItem(item: CarrouselItem)
}
