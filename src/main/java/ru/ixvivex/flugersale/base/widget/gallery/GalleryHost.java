package ru.ixvivex.flugersale.base.widget.gallery;

/**
 * Владелец галереи {@link GalleryWidget}: узнаёт о её закрытии, чтобы обновить свои изображения.
 */
public interface GalleryHost {
    /**
     * Called from the gallery's onDismiss on every close, including when it closes itself after
     * its last image is deleted.
     */
    void onGalleryClosed();
}
