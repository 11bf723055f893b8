/*
 * Declares an empty listener type that ImageCarousel keeps as its data-set-changed listener.
 */
package ru.ixvivex.flugersale.base.widget.imagecarousel;

public interface ICarouselDataSetChangedListener {
}
